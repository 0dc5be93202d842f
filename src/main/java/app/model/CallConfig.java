/*
 * Call setup values parsed from JSON by the Google HTTP client. The parser fills each @Key field
 * whose name matches a JSON key and keeps any other keys as unknown entries. Values the response
 * omits stay null, so callers of boxed getters such as getInitiator and getVideoWidth must check
 * for null before unboxing. iceServers arrives as one string, not as a list.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class CallConfig extends GenericJson {

    @Key
    private String iceServers;
    @Key
    private Boolean initiator;
    @Key
    private String result;
    @Key
    private String status;

    @Key
    private String wsUrl;
    @Key
    private Integer videoHeight;
    @Key
    private Integer videoWidth;

    @Override
    public final CallConfig clone() {
        return (CallConfig) super.clone();
    }

    @Override
    public final CallConfig set(String fieldName, Object value) {
        return (CallConfig) super.set(fieldName, value);
    }

    public final String getIceServers() {
        return iceServers;
    }

    public final Boolean getInitiator() {
        return initiator;
    }

    public final String getResult() {
        return result;
    }

    public final String getStatus() {
        return status;
    }

    public final Integer getVideoHeight() {
        return videoHeight;
    }

    public final Integer getVideoWidth() {
        return videoWidth;
    }

    public final String getWsUrl() {
        return wsUrl;
    }
}
