/*
 * Request body for an account update, serialized by the Google HTTP client JSON support. Each @Key
 * field becomes a JSON key with the same name, and fields still null are not written. Callers fill
 * it through the setters or through set, so only the values they supply appear in the body.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings("unused")
public final class AccountUpdate extends GenericJson {

    @Key
    private Boolean answered;
    @Key
    private String appPrefix;
    @Key
    private String firebaseId;
    @Key
    private String id;
    @Key
    private String name;

    @Key
    private String packageName;
    @Key
    private String remoteId;
    @Key
    private String token;
    /**
     * Boxed Boolean, so an unset flag stays null and is left out of the JSON instead of being sent
     * as false.
     */
    @Key
    private Boolean isPetName;

    @Override
    public final AccountUpdate clone() {
        return (AccountUpdate) super.clone();
    }

    @Override
    public final AccountUpdate set(String fieldName, Object value) {
        return (AccountUpdate) super.set(fieldName, value);
    }

    public final void setAnswered(Boolean value) {
        answered = value;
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

    public final void setName(String value) {
        name = value;
    }

    public final void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
