/*
 * Request body for a friend search that pairs the search text with the caller's identifiers and
 * token. GenericJson writes each @Key field under its own name and leaves null fields out.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class FriendSearchRequest extends GenericJson {
    @Key
    private String searchText;

    @Key
    private String appPrefix;
    @Key
    private String firebaseId;
    @Key
    private String id;
    @Key
    private String name;
    @Key
    private String token;

    @Override
    public final FriendSearchRequest clone() {
        return (FriendSearchRequest) super.clone();
    }

    // Fills a @Key field that has no setter, such as name, and returns this. A fieldName that
    // matches no field is kept as an extra key and is still written.
    @Override
    public final FriendSearchRequest set(String fieldName, Object value) {
        return (FriendSearchRequest) super.set(fieldName, value);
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

    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
