/*
 * Request body for a user search. searchText and country narrow the search, and lastDocCursor
 * shares its name with the field in UserSearchResponse, so a value read through getLastDocCursor
 * can be set here. GenericJson writes each @Key field under its name and omits nulls, so leaving
 * lastDocCursor null sends no cursor.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class UserSearchRequest extends GenericJson {

    @Key
    private String country;
    @Key
    private String lastDocCursor;
    @Key
    private String searchText;

    @Key
    private String appPrefix;
    @Key
    private String firebaseId;
    @Key
    private String id;
    // name has no setter, so it is written only when filled through set.
    @Key
    private String name;
    @Key
    private String token;

    @Override
    public final UserSearchRequest clone() {
        return (UserSearchRequest) super.clone();
    }

    @Override
    public final UserSearchRequest set(String fieldName, Object value) {
        return (UserSearchRequest) super.set(fieldName, value);
    }

    public final void setAppPrefix(String appPrefix) {
        this.appPrefix = appPrefix;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLastDocCursor(String lastDocCursor) {
        this.lastDocCursor = lastDocCursor;
    }

    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
