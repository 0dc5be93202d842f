/*
 * JSON body returned by the connect calls and parsed by the Google HTTP client: each @Key field is
 * filled from the JSON key of the same name, and each getter returns its field unchanged.
 */
package model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Response of connectUser and connectAnonymous. Getters return null for any key the response lacks.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class ConnectResponse extends GenericJson {

    // Boolean rather than boolean, so an absent key stays null; unboxing it, as in if
    // (getAvatarEnabled()), throws NullPointerException.
    @Key
    private Boolean avatarEnabled;
    @Key
    private String avatarPath;
    @Key
    private String city;
    @Key
    private String message;
    @Key
    private Boolean offerwallPlayOnly;
    @Key
    private String peerId;
    @Key
    private Boolean peerIsFriend;
    @Key
    private String peerName;
    @Key
    private String peerRegion;
    @Key
    private String roomId;
    // "SUCCESS" once matched, "SUSPENDED" for a suspended account.
    @Key
    private String status;

    // super.clone copies this object, so the cast to ConnectResponse cannot fail.
    @Override
    public final GenericJson clone() {
        return (ConnectResponse) super.clone();
    }

    // GenericJson.set writes a declared @Key field by name and keeps any other name among the
    // unknown keys; the cast only narrows the returned object.
    @Override
    public final GenericJson set(String fieldName, Object value) {
        return (ConnectResponse) super.set(fieldName, value);
    }

    public final Boolean getAvatarEnabled() {
        return avatarEnabled;
    }

    public final String getAvatarPath() {
        return avatarPath;
    }

    public final String getCity() {
        return city;
    }

    public final String getMessage() {
        return message;
    }

    public final Boolean getOfferwallPlayOnly() {
        return offerwallPlayOnly;
    }

    public final String getPeerId() {
        return peerId;
    }

    public final Boolean getPeerIsFriend() {
        return peerIsFriend;
    }

    public final String getPeerName() {
        return peerName;
    }

    public final String getPeerRegion() {
        return peerRegion;
    }

    public final String getRoomId() {
        return roomId;
    }

    public final String getStatus() {
        return status;
    }
}
