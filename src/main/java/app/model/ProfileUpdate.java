/*
 * Request body for a profile update that carries name, a pet-name flag, a video status flag and
 * the caller's identifiers and token. GenericJson writes each @Key field under its name and leaves
 * null fields out.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ProfileUpdate extends GenericJson {

    @Key
    private String appPrefix;
    @Key
    private String firebaseId;
    @Key
    private String id;
    // Both Boolean flags in this class are boxed, so each one is either sent as true or false or
    // left out when null.
    @Key
    private Boolean isPetName;
    @Key
    private String name;

    @Key
    private String packageName;
    @Key
    private String remoteId;
    @Key
    private String token;
    @Key
    private Boolean videoStatus;

    @Override
    public final ProfileUpdate clone() {
        return (ProfileUpdate) super.clone();
    }

    // Returns this. It reaches packageName, the one @Key field here without a setter.
    @Override
    public final ProfileUpdate set(String fieldName, Object value) {
        return (ProfileUpdate) super.set(fieldName, value);
    }

    public final void setAppPrefix(String appPrefix) {
        this.appPrefix = appPrefix;
    }

    public final void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setIsPetName(Boolean isPetName) {
        this.isPetName = isPetName;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setVideoStatus(Boolean videoStatus) {
        this.videoStatus = videoStatus;
    }
}
