/*
 * Decides at start-up whether a sign-in is needed, runs the FirebaseUI sign-in flow when it is,
 * and stores the resulting session. onCreate sends the user straight to HomeActivity when a user
 * id is stored and no login is forced. Otherwise it tears down the billing connection and calls
 * startAuthActivity, whose result arrives in onActivityResult. A successful sign-in requests the
 * ID token, and onUserTaskComplete saves uid, name, token, expiry and provider, then shows the
 * gender picker. Picking a gender opens HomeActivity in a cleared task, while failures show a
 * toast and restart the flow.
 */
package com.quaviro.livetalk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import billing.BillingClient;
import billing.BillingResultFactory;
import billing.BillingServiceListener;
import billing.ConnectionReceiver;
import billing.ServiceConnectionManager;

import app.user.UserSession;
import com.firebase.ui.auth.util.data.ProviderAvailability;
import com.firebase.ui.auth.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.bradarex.apprtc.Global;

public class LoginActivity extends AppCompatActivity {
    /**
     * Request code of the sign-in flow; onActivityResult reacts only to results carrying it.
     */
    private static final int RC_SIGN_IN = 123;
    /**
     * Read from the FORCE_LOGIN_RESET extra in onCreate. When true, guest sign-in is not offered,
     * a cancelled sign-in still opens HomeActivity, and onDestroy resets Global.forceLogin and
     * Global.lastLiveTalkTime.
     */
    private boolean forceLoginReset;

    public LoginActivity() {
        this.forceLoginReset = false;
    }

    /**
     * Returns true only when the availability check returns 0. Otherwise it asks
     * GoogleApiAvailability to resolve the problem and returns false at once, without waiting for
     * the outcome.
     */
    private boolean checkPlayServices() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != 0) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The last screen of the sign-in path. Both buttons save the chosen gender and replace the
     * task with HomeActivity, and the male handler repeats the steps of ClickDispatcher2 kind 0.
     */
    private void showGenderSelectionView() {
        setContentView(R.layout.activity_gender);
        findViewById(R.id.female_button).setOnClickListener((view) -> onFemaleClick(this, view));
        findViewById(R.id.male_button).setOnClickListener((view) -> {
            findViewById(R.id.male_button).setSelected(true);
            Context applicationContext = getApplicationContext();
            PreferenceUtils.gender = "male";
            PreferenceUtils.getPrefs(applicationContext.getApplicationContext()).edit().putString("GENDER", "male").apply();
            startActivity((new Intent(this, HomeActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
    }

    /**
     * Builds the provider list and launches the FirebaseUI kickoff activity. The first entry comes
     * from AuthUI.IdpConfig.c_2().a() and the second is Facebook. Adding Facebook throws if the
     * provider is unknown to AuthUI, if the Facebook SDK is absent, or if the app id string is
     * still "CHANGE-ME".
     */
    private void startAuthActivity() {
        AuthUI.IdpConfig[] configs = new AuthUI.IdpConfig[2];
        configs[0] = new AuthUI.IdpConfig.c_2().a();
        Bundle facebookParams = new Bundle();
        if (!AuthUI.c.contains("facebook.com") && !AuthUI.d.contains("facebook.com")) {
            throw new IllegalArgumentException("Unknown provider: ".concat("facebook.com"));
        }
        if (!ProviderAvailability.IS_FACEBOOK_AVAILABLE) {
            throw new RuntimeException("Facebook provider cannot be configured without dependency. Did you forget to add 'com.facebook.android:facebook-login:VERSION' dependency?");
        }
        if (AuthUI.g.getString(R.string.facebook_application_id).equals("CHANGE-ME")) {
            throw new IllegalStateException("Facebook provider unconfigured. Make sure to add a `facebook_application_id` string. See the docs for more info: https://github.com/firebase/FirebaseUI-Android/blob/master/auth/README.md#facebook");
        }
        AuthUI.g.getString(R.string.facebook_login_protocol_scheme).equals("fbYOUR_APP_ID");
        configs[1] = new AuthUI.IdpConfig("facebook.com", facebookParams);
        List<AuthUI.IdpConfig> idpConfigs = Arrays.asList(configs);
        // Unless this is a forced reset, the list is rebuilt with a third "anonymous" entry, so
        // the user can also continue as a guest.
        if (!forceLoginReset) {
            AuthUI.IdpConfig[] guestConfigs = new AuthUI.IdpConfig[3];
            guestConfigs[0] = new AuthUI.IdpConfig.c_2().a();
            Bundle guestFacebookParams = new Bundle();
            if (!AuthUI.c.contains("facebook.com") && !AuthUI.d.contains("facebook.com")) {
                throw new IllegalArgumentException("Unknown provider: ".concat("facebook.com"));
            }
            if (!ProviderAvailability.IS_FACEBOOK_AVAILABLE) {
                throw new RuntimeException("Facebook provider cannot be configured without dependency. Did you forget to add 'com.facebook.android:facebook-login:VERSION' dependency?");
            }
            if (AuthUI.g.getString(R.string.facebook_application_id).equals("CHANGE-ME")) {
                throw new IllegalStateException("Facebook provider unconfigured. Make sure to add a `facebook_application_id` string. See the docs for more info: https://github.com/firebase/FirebaseUI-Android/blob/master/auth/README.md#facebook");
            }
            AuthUI.g.getString(R.string.facebook_login_protocol_scheme).equals("fbYOUR_APP_ID");
            guestConfigs[1] = new AuthUI.IdpConfig("facebook.com", guestFacebookParams);
            Bundle anonymousParams = new Bundle();
            if (!AuthUI.c.contains("anonymous") && !AuthUI.d.contains("anonymous")) {
                throw new IllegalArgumentException("Unknown provider: anonymous");
            }
            guestConfigs[2] = new AuthUI.IdpConfig("anonymous", anonymousParams);
            idpConfigs = Arrays.asList(guestConfigs);
        }

        AuthUI authUI = AuthUI.a(FirebaseApp.getInstance());
        ArrayList<AuthUI.IdpConfig> idpConfigs1 = new ArrayList<>();
        Preconditions.checkNotNull(idpConfigs, "idpConfigs cannot be null");
        // FirebaseUI does not allow guest sign-in as the only choice, so a list holding just
        // "anonymous" is rejected here.
        if (idpConfigs.size() == 1 && idpConfigs.get(0).a.equals("anonymous")) {
            throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
        }
        idpConfigs1.clear();
        // Copies providers while rejecting duplicates. The contains check relies on IdpConfig
        // equality, so a provider listed twice throws instead of appearing twice.
        for (AuthUI.IdpConfig idpConfig : idpConfigs) {
            if (idpConfigs1.contains(idpConfig)) {
                throw new IllegalArgumentException(android.support.v4.media.b_2.g(new StringBuilder("Each provider can only be set once. "), idpConfig.a, " was set twice."));
            }

            idpConfigs1.add(idpConfig);
        }

        FirebaseApp firebaseApp = authUI.a;
        Context applicationContext = firebaseApp.getApplicationContext();
        Object[] formatArgs = new Object[0];
        try {
            // The theme passed to FlowParameters must resolve to a style resource. A missing id
            // throws NotFoundException, which is turned into the same IllegalArgumentException.
            if (!"style".equals(applicationContext.getResources().getResourceTypeName(R.style.LoginTheme))) {
                throw new IllegalArgumentException(String.format("theme identifier is unknown or not a style definition", formatArgs));
            }
        } catch (Resources.NotFoundException e) {
            throw new IllegalArgumentException(String.format("theme identifier is unknown or not a style definition", formatArgs));
        }
        // Fall back to email sign-in when no provider is configured
        if (idpConfigs1.isEmpty()) {
            Bundle passwordParams = new Bundle();
            if (!AuthUI.c.contains("password") && !AuthUI.d.contains("password")) {
                throw new IllegalArgumentException("Unknown provider: ".concat("password"));
            }
            idpConfigs1.add(new AuthUI.IdpConfig("password", passwordParams));
        }

        // The request code must match the check in onActivityResult. The theme id here is the one
        // validated above.
        startActivityForResult(KickoffActivity.createIntent(firebaseApp.getApplicationContext(), new FlowParameters(firebaseApp.getName(), idpConfigs1, null, R.style.LoginTheme, R.drawable.ic_logo, "https://app.example/policy.html", "https://app.example/privacy.html", false, false, false, false, false, null, null, null)), RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A null response is handled below as the user leaving the flow without a result.
            IdpResponse idpResponse = IdpResponse.b(data);
            // Friend download is enabled only for non-anonymous providers that also pass the
            // second response check.
            if (resultCode == RESULT_OK) {
                if (idpResponse != null && !idpResponse.e().equals("anonymous") && !idpResponse.e) {
                    PreferenceUtils.setDownloadFriends(this, true);
                }

                // After RESULT_OK a Firebase user is expected to exist. getIdToken(false) may
                // reuse a cached token, and the answer arrives asynchronously in
                // onUserTaskComplete.
                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                currentUser.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        onUserTaskComplete(LoginActivity.this, currentUser, task);
                    }
                });
            } else if (idpResponse == null) {
                // No response and no success means the sign-in screen was closed. A forced reset
                // still continues to HomeActivity, and in every case this activity finishes.
                if (forceLoginReset) {
                    startActivity((new Intent(this, HomeActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }

                finish();
            } else if (idpResponse.f.a == 1) {
                // Error code 1 gets the no-connection message. Both error branches restart the
                // flow, so the user stays in sign-in until it succeeds or is cancelled.
                Toast.makeText(this, "No internet connection, try again.", Toast.LENGTH_SHORT).show();
                startAuthActivity();
            } else {
                Toast.makeText(this, "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                startAuthActivity();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        // Must be read before the check below and before startAuthActivity, which both depend on
        // it.
        forceLoginReset = getIntent().getBooleanExtra("FORCE_LOGIN_RESET", false);
        // A sign-in is needed when no user id is stored, when a global force-login flag is set, or
        // when the intent asks for a reset.
        if (PreferenceUtils.getLiveTalkUserId(this) == null || Global.forceLogin || forceLoginReset) {
            UserSession.userCode = null;
            // End the billing connection before signing in again
            BillingManager billingManager = BillingManager.getInstance();
            BillingClient billingClient = billingManager.billingClient;
            // Teardown runs only for a client that exists and reports ready. Otherwise the billing
            // state is left as it is.
            if (billingClient != null && billingClient.isReady()) {
                BillingClient client = billingManager.billingClient;
                client.logEvent(BillingResultFactory.create(12));
                try {
                    // Both broadcast receivers are unregistered with the same stored context.
                    if (client.connectionManager != null) {
                        ServiceConnectionManager connectionManager = client.connectionManager;
                        ConnectionReceiver primaryReceiver = connectionManager.primaryReceiver;
                        Context context = connectionManager.context;
                        primaryReceiver.unregister(context);
                        connectionManager.secondaryReceiver.unregister(context);
                    }
                    if (client.serviceConnection != null) {
                        BillingServiceListener serviceConnection = client.serviceConnection;
                        // Clearing the listener and setting the disconnected flag under the lock
                        // lets other threads see both changes together.
                        synchronized (serviceConnection.lock) {
                            serviceConnection.listener = null;
                            serviceConnection.disconnected = true;
                        }
                    }
                    // Unbinds only when both the connection and the service object exist. The
                    // connection is then nulled so it cannot be unbound twice.
                    if (client.serviceConnection != null && client.service != null) {
                        zzb.zzj("BillingClient", "Unbinding from service.");
                        client.applicationContext.unbindService(client.serviceConnection);
                        client.serviceConnection = null;
                    }
                    client.service = null;
                    ExecutorService executorService = client.executorService;
                    if (executorService != null) {
                        // shutdownNow interrupts running billing tasks and drops queued ones, and
                        // the reference is cleared afterwards.
                        executorService.shutdownNow();
                        client.executorService = null;
                    }
                } catch (Exception e) {
                    zzb.zzl("BillingClient", "There was an exception while ending connection!", e);
                } finally {
                    // Sits in finally, so the client state becomes 3 whether the teardown
                    // succeeded or threw.
                    client.clientState = 3;
                }
            }
            // The return keeps the HomeActivity path below from running while sign-in is in
            // progress.
            startAuthActivity();
            return;
        }

        // A stored session skips sign-in. HomeActivity is started without clearing the task, and
        // this activity finishes.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a forced reset clears the global flags, when this activity is destroyed.
        if (forceLoginReset) {
            Global.forceLogin = false;
            Global.lastLiveTalkTime = 0L;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // The names the dispatcher classes call: the female choice of the gender picker, and the
    // answer to the ID token request made in onActivityResult.
    public static void onFemaleClick(LoginActivity activity, View view) {
        // Mirrors the male handler: marks the button, stores "female" in the static field and
        // preferences, then replaces the task with HomeActivity.
        activity.findViewById(R.id.female_button).setSelected(true);
        Context applicationContext = activity.getApplicationContext();
        PreferenceUtils.gender = "female";
        PreferenceUtils.getPrefs(applicationContext.getApplicationContext()).edit().putString("GENDER", "female").apply();
        activity.startActivity((new Intent(activity, HomeActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /**
     * Called with the ID token task started in onActivityResult. On failure it shows a toast and
     * restarts sign-in.
     */
    public static void onUserTaskComplete(LoginActivity activity, FirebaseUser currentUser, Task<GetTokenResult> task) {
        if (task.isSuccessful()) {
            String userName;
            // A display name is passed through maskName. Without one, the name is built by e_2.e
            // from "User" and three bullet characters.
            if (currentUser.getDisplayName() != null) {
                userName = PreferenceUtils.maskName(currentUser.getDisplayName());
            } else {
                String bullet = Character.toString('\u2022');
                userName = androidx.activity.e_2.e("User", bullet, bullet, bullet);
            }

            String uid = currentUser.getUid();
            String token = task.getResult().getToken();
            // The expiration timestamp is in seconds, and multiplying by 1000 gives milliseconds,
            // so 3600 becomes 3,600,000.
            long tokenExpiry = task.getResult().getExpirationTimestamp() * 1000L;
            String signInProvider = task.getResult().getSignInProvider();
            // The session values are set both on PreferenceUtils and Global, so other code can
            // read them without going to preferences.
            PreferenceUtils.userId = uid;
            Global.liveTalkUserId = uid;
            PreferenceUtils.userName = userName;
            Global.forceLogin = false;
            PreferenceUtils.tokenExpiry = tokenExpiry;
            PreferenceUtils.firebaseToken = token;
            PreferenceUtils.identityProvider = signInProvider;
            Global.identityProvider = signInProvider;
            // Persists the same values. apply writes asynchronously, so the static fields set
            // above are what is current right after this call.
            PreferenceUtils.getPrefs(activity.getApplicationContext()).edit().putString("LIVETALK_USER_ID", uid).putString("LIVETALK_USER_NAME", userName)
                    .putString("FIREBASE_TOKEN", token).putLong("FIREBASE_TOKEN_EXPIRY", PreferenceUtils.tokenExpiry)
                    .putString("IDENTITY_PROVIDER", PreferenceUtils.identityProvider).apply();
            // The user reaches HomeActivity only after picking a gender in this view.
            activity.showGenderSelectionView();
        } else {
            Toast.makeText(activity, "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
            activity.startAuthActivity();
        }
    }
}
