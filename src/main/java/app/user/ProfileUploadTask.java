/*
 * Uploads a new display name for the current user on a background thread. It builds a
 * ProfileRequest to load the session statics, fetches an auth token, and posts a ProfileUpdateBody
 * through ApiClient rather than FriendsClient. The result is true only when the call completes; a
 * missing token or an IOException gives false.
 */
package app.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import app.net.profile.ApiClient;
import app.net.profile.model.ProfileUpdateBody;

import java.io.IOException;

public final class ProfileUploadTask extends AsyncTask<Void, Void, Boolean> {
    public final String displayName;
    @SuppressLint("StaticFieldLeak")
    public final Context context;

    public ProfileUploadTask(Context context, String displayName) {
        this.context = context;
        this.displayName = displayName;
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        ProfileRequest request = new ProfileRequest(context, displayName);
        Boolean status = false;
        String authToken = UserSession.getAuthToken(request.appContext);
        if (authToken != null) {
            ProfileUpdateBody content = new ProfileUpdateBody();
            content.setId(UserSession.userCode);
            content.setAppVersion(UserSession.versionCode);
            content.setToken(authToken);
            content.setDisplayName(request.displayName);
            content.setAppPrefix(UserSession.appName);
            try {
                // Only IOException is caught here; runtime exceptions from the client propagate
                // out of doInBackground.
                new ApiClient(UserSession.apiClientBuilder).updateProfile(content).execute();
                status = true;
            } catch (IOException e) {
                status = false;
            }
        }
        return status;
    }
}
