/*
 * Registration request body that bundles fbId, firebaseId, regId, gender, name, version and token
 * for JSON serialization. GenericJson writes each @Key field under its name and drops null fields.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class RegistrationRequest extends GenericJson {

    @Key
    private String fbId;
    @Key
    private String firebaseId;
    @Key
    private String gender;
    @Key
    private String id;
    @Key
    private String name;
    @Key
    private String regId;
    @Key
    private String token;
    // version is a boxed Integer, so an unset version is omitted rather than sent as 0.
    @Key
    private Integer version;

    @Override
    public final RegistrationRequest clone() {
        return (RegistrationRequest) super.clone();
    }

    // Returns this so calls can be chained. A fieldName that matches no @Key field is kept as an
    // extra key and serialized with the rest.
    @Override
    public final RegistrationRequest set(String fieldName, Object value) {
        return (RegistrationRequest) super.set(fieldName, value);
    }

    public final void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public final void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRegId(String regId) {
        this.regId = regId;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setVersion(Integer version) {
        this.version = version;
    }
}
