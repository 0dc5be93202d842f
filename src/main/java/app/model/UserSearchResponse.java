/*
 * Page of user search results parsed from JSON. users is parsed into a list of User objects, while
 * lastDocCursor and status are plain strings. Each one is null when the response omits its key.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

@SuppressWarnings("unused")
public final class UserSearchResponse extends GenericJson {

    static {
        // Caches the null placeholder of the user item type.
        Data.nullOf(User.class);
    }

    @Key
    private String lastDocCursor;
    @Key
    private String status;
    @Key
    private List<User> users;

    @Override
    public final UserSearchResponse clone() {
        return (UserSearchResponse) super.clone();
    }

    @Override
    public final UserSearchResponse set(String fieldName, Object value) {
        return (UserSearchResponse) super.set(fieldName, value);
    }

    public final String getLastDocCursor() {
        return lastDocCursor;
    }

    public final String getStatus() {
        return status;
    }

    /**
     * Returns the parsed list itself, or null when the key is absent.
     */
    public final List<User> getUsers() {
        return users;
    }
}
