/*
 * Error payload parsed from JSON. details holds the text found under the key details and stays
 * null when the response omits that key.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ErrorDetails extends GenericJson {

    @Key
    private String details;

    @Override
    public final ErrorDetails clone() {
        return (ErrorDetails) super.clone();
    }

    @Override
    public final ErrorDetails set(String fieldName, Object value) {
        return (ErrorDetails) super.set(fieldName, value);
    }

    public final String getDetails() {
        return details;
    }
}
