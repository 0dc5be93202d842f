package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * One entry of UserSearchResponse.users. Getters return null for any key the entry lacks.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class User extends GenericJson {

    @Key
    private String id;
    @Key
    private String name;

    @Override
    public final User clone() {
        return (User) super.clone();
    }

    @Override
    public final User set(String fieldName, Object value) {
        return (User) super.set(fieldName, value);
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
