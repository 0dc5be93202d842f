/*
 * Response carrying a single result string parsed from JSON. getResult returns null when the key
 * is absent, and any other keys are kept as unknown GenericJson entries.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ResultResponse extends GenericJson {

    @Key
    private String result;

    @Override
    public final ResultResponse clone() {
        return (ResultResponse) super.clone();
    }

    @Override
    public final ResultResponse set(String fieldName, Object value) {
        return (ResultResponse) super.set(fieldName, value);
    }

    public final String getResult() {
        return result;
    }
}
