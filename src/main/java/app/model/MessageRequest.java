/*
 * Request body for sending a message. body carries the text; myJid and remoteJid, with id and
 * remoteId, identify the two parties, and token and firebaseId go with them. GenericJson writes
 * each @Key field under its name and omits nulls.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class MessageRequest extends GenericJson {

    @Key
    private String body;
    @Key
    private String firebaseId;
    @Key
    private String id;
    // Held as a String like the other fields, so the value goes out as a JSON string rather than a
    // boolean.
    @Key
    private String isFriend;
    @Key
    private String name;

    @Key
    private String myJid;
    @Key
    private String packageName;
    @Key
    private String remoteId;
    @Key
    private String remoteJid;
    @Key
    private String token;

    @Override
    public final MessageRequest clone() {
        return (MessageRequest) super.clone();
    }

    // Returns this. Passing the name packageName reaches that field, which has no setter.
    @Override
    public final MessageRequest set(String fieldName, Object value) {
        return (MessageRequest) super.set(fieldName, value);
    }

    public final void setBody(String body) {
        this.body = body;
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

    public final void setMyJid(String myJid) {
        this.myJid = myJid;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public final void setRemoteJid(String remoteJid) {
        this.remoteJid = remoteJid;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
