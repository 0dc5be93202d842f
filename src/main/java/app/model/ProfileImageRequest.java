/*
 * Request body that refers to an uploaded image by gcsImageUri and downloadUrl, together with the
 * caller's identifiers and token. GenericJson writes each @Key field under its name and omits null
 * ones.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ProfileImageRequest extends GenericJson {

    @Key
    private String downloadUrl;
    @Key
    private String firebaseId;
    @Key
    private String gcsImageUri;
    @Key
    private String id;
    // setProfile is boxed, so it is sent only after setSetProfile has been called. Leaving it null
    // omits the key rather than sending false.
    @Key
    private Boolean setProfile;
    @Key
    private String token;

    @Override
    public final ProfileImageRequest clone() {
        return (ProfileImageRequest) super.clone();
    }

    @Override
    public final ProfileImageRequest set(String fieldName, Object value) {
        return (ProfileImageRequest) super.set(fieldName, value);
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public final void setGcsImageUri(String gcsImageUri) {
        this.gcsImageUri = gcsImageUri;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setSetProfile(Boolean setProfile) {
        this.setProfile = setProfile;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
