/*
 * Request body that uploads a list of friend numbers together with identifiers, a token and a
 * new-user flag. Each @Key field is written to JSON under its field name, and null fields are
 * omitted.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class FriendsUploadRequest extends GenericJson {

    @Key
    private String firebaseId;
    @Key
    private List<Object> friendsNumbers;
    @Key
    private String id;
    @Key
    private Boolean isNewUser;
    @Key
    private String token;

    @Override
    public final FriendsUploadRequest clone() {
        return (FriendsUploadRequest) super.clone();
    }

    @Override
    public final FriendsUploadRequest set(String fieldName, Object value) {
        return (FriendsUploadRequest) super.set(fieldName, value);
    }

    public final void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    // Takes a raw List and stores that list itself rather than a copy, so changes made to it after
    // this call show up in the request.
    public final void setFriendsNumbers(List friendsNumbers) {
        this.friendsNumbers = friendsNumbers;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
