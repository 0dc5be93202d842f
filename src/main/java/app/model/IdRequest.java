package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Request body that names the user only: id and token, as the other request bodies carry them.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class IdRequest extends GenericJson {

    @Key
    private String firebaseId;
    @Key
    private String id;
    @Key
    private String token;

    @Override
    public final IdRequest clone() {
        return (IdRequest) super.clone();
    }

    @Override
    public final IdRequest set(String fieldName, Object value) {
        return (IdRequest) super.set(fieldName, value);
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
