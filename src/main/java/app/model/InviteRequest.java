/*
 * Request body for an invite that carries both the caller's id and JID and the remote party's
 * remoteId and remoteJid, together with the token. Every @Key field has a setter. GenericJson
 * writes each field under its field name and leaves out any that are still null, so unset fields
 * do not appear in the body.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class InviteRequest extends GenericJson {

    @Key
    private String fbId;
    @Key
    private String firebaseId;
    @Key
    private String id;
    // The boxed Boolean fields stay null until they are set, which keeps them out of the JSON
    // instead of sending false.
    @Key
    private Boolean inviteRequest;
    @Key
    private Boolean isPetName;
    @Key
    private String name;

    @Key
    private String myJid;
    @Key
    private String packageName;
    @Key
    private String remoteId;
    @Key
    private String remoteJid;
    @Key
    private String token;

    @Override
    public final InviteRequest clone() {
        return (InviteRequest) super.clone();
    }

    // Returns this after setting the value, so calls can be chained.
    @Override
    public final InviteRequest set(String fieldName, Object value) {
        return (InviteRequest) super.set(fieldName, value);
    }

    public final void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public final void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setInviteRequest(Boolean inviteRequest) {
        this.inviteRequest = inviteRequest;
    }

    public final void setIsPetName(Boolean isPetName) {
        this.isPetName = isPetName;
    }

    public final void setMyJid(String myJid) {
        this.myJid = myJid;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public final void setRemoteJid(String remoteJid) {
        this.remoteJid = remoteJid;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
