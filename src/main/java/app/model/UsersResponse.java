/*
 * Response with status and users parsed from JSON. users is declared as a String, so callers
 * receive it as one string rather than as a list. Both getters return null when their key is
 * absent.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class UsersResponse extends GenericJson {

    @Key
    private String status;

    @Key
    private String users;

    @Override
    public final UsersResponse clone() {
        return (UsersResponse) super.clone();
    }

    @Override
    public final UsersResponse set(String fieldName, Object value) {
        return (UsersResponse) super.set(fieldName, value);
    }

    public final String getStatus() {
        return status;
    }

    public final String getUsers() {
        return users;
    }
}
