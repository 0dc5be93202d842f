/*
 * Response with result and status strings parsed from JSON. Only result has a getter; status can
 * be read through GenericJson's get, and a missing key leaves its field null.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class StatusResponse extends GenericJson {

    @Key
    private String result;
    @Key
    private String status;

    @Override
    public final StatusResponse clone() {
        return (StatusResponse) super.clone();
    }

    @Override
    public final StatusResponse set(String fieldName, Object value) {
        return (StatusResponse) super.set(fieldName, value);
    }

    public final String getResult() {
        return result;
    }
}
