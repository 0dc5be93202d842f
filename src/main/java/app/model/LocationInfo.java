/*
 * Location data exchanged as JSON, with city and code readable through getters. appPrefix,
 * firebaseId and token are also @Key fields, so they are read from or written to JSON under those
 * names.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class LocationInfo extends GenericJson {

    @Key
    private String appPrefix;
    @Key
    private String city;
    @Key
    private String code;

    @Key
    private String firebaseId;
    @Key
    private String token;

    @Override
    public final LocationInfo clone() {
        return (LocationInfo) super.clone();
    }

    @Override
    public final LocationInfo set(String fieldName, Object value) {
        return (LocationInfo) super.set(fieldName, value);
    }

    public final String getCity() {
        return city;
    }

    public final String getCode() {
        return code;
    }
}
