/*
 * Response reporting an upload outcome. getUploaded returns a boxed Boolean that is null when the
 * key is absent, so unboxing it without a check throws NullPointerException.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class UploadResult extends GenericJson {

    @Key
    private Boolean uploaded;

    @Override
    public final UploadResult clone() {
        return (UploadResult) super.clone();
    }

    @Override
    public final UploadResult set(String fieldName, Object value) {
        return (UploadResult) super.set(fieldName, value);
    }

    public final Boolean getUploaded() {
        return uploaded;
    }
}
