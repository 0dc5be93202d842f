/*
 * Request body that describes a media item by url and size, together with a name, a prefix, a
 * remoteId and the caller's identifiers and token. GenericJson writes each @Key field under its
 * name and leaves null ones out, so unset fields are absent from the body.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class MediaRequest extends GenericJson {

    // isFriend is a String, not a Boolean, so whatever text the caller sets is sent as a JSON
    // string.
    @Key
    private String isFriend;
    @Key
    private String name;
    @Key
    private String prefix;
    @Key
    private String remoteId;

    @Key
    private String firebaseId;
    @Key
    private String id;
    @Key
    private String token;

    // Boxed Integer: a null size is omitted from the JSON, while 0 is sent as 0.
    @Key
    private Integer size;
    @Key
    private String url;

    @Override
    public final MediaRequest clone() {
        return (MediaRequest) super.clone();
    }

    @Override
    public final MediaRequest set(String fieldName, Object value) {
        return (MediaRequest) super.set(fieldName, value);
    }

    public final void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public final void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public final void setSize(Integer size) {
        this.size = size;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
