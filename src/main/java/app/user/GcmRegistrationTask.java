/*
 * Makes sure the server has this device's Firebase messaging token, but only for non-anonymous
 * logins. It reads the stored "GCM_ID" preference, fetches a token from FirebaseMessaging when
 * none is stored, and saves it. It then sends the token through GcmTokenRequest and sets the sent
 * flag only after a successful send, so a failed send is tried again on a later run.
 */
package app.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.quaviro.livetalk.PreferenceUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ExecutionException;

public final class GcmRegistrationTask extends AsyncTask<Void, Void, Void> {
    @SuppressLint("StaticFieldLeak")
    public final Context context;

    public GcmRegistrationTask(Context context) {
        // Only the application context is kept, so the task holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final Void doInBackground(Void... voids) {
        String loginType = PreferenceUtils.getIdentityProvider(context);
        if (!"anonymous".equals(loginType)) {
            if (!PreferenceUtils.isFcmTokenSent(context)) {
                SharedPreferences sharedPreferences = PreferenceUtils.getPrefs(context.getApplicationContext());
                String gcmToken = sharedPreferences.getString("GCM_ID", null);
                if (gcmToken == null || gcmToken.equals("")) {
                    // Tasks.await blocks this background thread until the fetch finishes; an
                    // interrupt or a failed fetch ends the task before anything is saved or sent.
                    Task<String> task = FirebaseMessaging.getInstance().getToken();
                    try {
                        Tasks.await(task);
                    } catch (ExecutionException | InterruptedException e) {
                        return null;
                    }

                    if (task.isSuccessful()) {
                        gcmToken = task.getResult();
                    }
                    // If the fetch did not succeed, the earlier null or empty value is written
                    // back unchanged.
                    PreferenceUtils.getPrefs(context.getApplicationContext()).edit().putString("GCM_ID", gcmToken).apply();
                }

                // The sent flag is read again right before sending.
                if (gcmToken != null && !PreferenceUtils.isFcmTokenSent(context)) {
                    GcmTokenRequest request = new GcmTokenRequest(context, gcmToken);
                    if (request.sendToken()) {
                        PreferenceUtils.setFcmTokenSent(context, true);
                    }
                }
            }
        }

        return null;
    }
}
