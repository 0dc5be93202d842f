/*
 * Response with result and status strings parsed from JSON by the Google HTTP client. Both getters
 * return null when their key is missing, and extra keys stay reachable through GenericJson's get.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class SimpleResponse extends GenericJson {

    @Key
    private String result;
    @Key
    private String status;

    @Override
    public final SimpleResponse clone() {
        return (SimpleResponse) super.clone();
    }

    @Override
    public final SimpleResponse set(String fieldName, Object value) {
        return (SimpleResponse) super.set(fieldName, value);
    }

    public final String getResult() {
        return result;
    }

    public final String getStatus() {
        return status;
    }
}
