/*
 * Posts a device messaging token to the server along with the session's app name, version, user id
 * and auth token. The constructor loads the shared session statics first, so sendToken can read
 * them.
 */
package app.user;

import android.content.Context;

import app.net.api.FriendsClient;
import app.net.request.UpdateFcmTokenContent;

import java.io.IOException;

public final class GcmTokenRequest extends UserSession {
    public final String gcmToken;

    public GcmTokenRequest(Context context, String gcmToken) {
        super(context);
        this.gcmToken = gcmToken;
    }

    /**
     * Returns false when no auth token is available or execute throws IOException, and true once
     * execute returns.
     */
    public final boolean sendToken() {
        boolean success;
        String authToken = getAuthToken(appContext);
        if (authToken == null) return false;

        UpdateFcmTokenContent content = new UpdateFcmTokenContent();
        content.setAppPrefix(appName);
        content.setAppVersion(versionCode);
        content.setId(userCode);
        content.setToken(authToken);
        content.setFcmToken(gcmToken);

        try {
            new FriendsClient(friendsClientBuilder).updateFcmToken(content).execute();
            success = true;
        } catch (IOException e) {
            success = false;
        }
        return success;
    }
}
