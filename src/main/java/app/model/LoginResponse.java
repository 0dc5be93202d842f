/*
 * Login response parsed from JSON by the Google HTTP client. Each getter returns the value of the
 * matching key, or null when the response lacks that key. fbId is parsed too, but it has no getter
 * and can be reached only through GenericJson's get.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class LoginResponse extends GenericJson {

    @Key
    private String newUserId;
    @Key
    private String profilePic;
    @Key
    private String pwd;
    @Key
    private String server;
    @Key
    private String fbId;

    @Override
    public final LoginResponse clone() {
        return (LoginResponse) super.clone();
    }

    @Override
    public final LoginResponse set(String fieldName, Object value) {
        return (LoginResponse) super.set(fieldName, value);
    }

    public final String getNewUserId() {
        return newUserId;
    }

    public final String getProfilePic() {
        return profilePic;
    }

    public final String getPwd() {
        return pwd;
    }

    public final String getServer() {
        return server;
    }
}
