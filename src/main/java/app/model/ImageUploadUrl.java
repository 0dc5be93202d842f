/*
 * Request body carrying an image download URL with the caller's identifiers and token. GenericJson
 * writes each @Key field under its name and omits null ones.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ImageUploadUrl extends GenericJson {

    @Key
    private String downloadUrl;
    @Key
    private String firebaseId;
    @Key
    private String id;
    @Key
    private String token;

    @Override
    public final ImageUploadUrl clone() {
        return (ImageUploadUrl) super.clone();
    }

    // Returns this so calls can be chained. A fieldName that matches no @Key field is stored as an
    // extra key and serialized with the rest.
    @Override
    public final ImageUploadUrl set(String fieldName, Object value) {
        return (ImageUploadUrl) super.set(fieldName, value);
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
