/*
 * Holds process-wide session data read by every request and task in this package: shared HTTP
 * client builders, app name and version, user id, name, gender, derived code and device id. The
 * first constructor call loads all of it once from preferences and the package manager, and later
 * instances only capture the application context. getAuthToken hands out a Firebase ID token. It
 * reuses the stored token until its expiry; otherwise it asks Firebase and stores the result.
 */
package app.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.net.api.FriendsClient;
import app.net.profile.ApiClient;
import com.quaviro.livetalk.PreferenceUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.util.concurrent.ExecutionException;

public class UserSession {
    public static final ApiClient.ApiClientConfig apiClientBuilder;
    public static final FriendsClient.FriendsClientBuilder friendsClientBuilder;
    /**
     * Guards the one-time load in the constructor.
     */
    public static final Object lock;
    public static String applicationName;

    public static int versionCode;

    /**
     * Because it is volatile, a thread that reads it as non-null also sees every field written
     * before it in the constructor.
     */
    public static volatile String userCode;
    public static String userName;
    public static String loginType;
    public static String androidId;
    public static String gender;
    public static String genderCode;
    public final Context appContext;
    public static String appName;

    static {
        // Both API clients share one transport and JSON factory
        NetHttpTransport transport = new NetHttpTransport();
        AndroidJsonFactory jsonFactory = new AndroidJsonFactory();
        friendsClientBuilder = new FriendsClient.FriendsClientBuilder(transport, jsonFactory);
        apiClientBuilder = new ApiClient.ApiClientConfig(transport, jsonFactory);
        lock = new Object();
    }

    @SuppressLint("HardwareIds")
    public UserSession(Context context) {
        appContext = context.getApplicationContext();
        // userCode serves as the loaded marker. It is assigned last, after appName, gender,
        // versionCode, applicationName, androidId, loginType, userName and genderCode. The outer check
        // skips the lock once it is set, and the inner recheck stops a waiting thread from loading
        // everything again.
        if (userCode == null) {
            synchronized (lock) {
                if (userCode != null) {
                    return;
                }

                appName = PreferenceUtils.getAppFlavor(appContext);
                // The in-memory value comes first. Otherwise the "GENDER" preference is read and
                // cached back into PreferenceUtils.gender, which may leave gender null.
                String cachedGender = PreferenceUtils.gender;
                if(cachedGender==null) {
                    cachedGender=PreferenceUtils.getPrefs(appContext.getApplicationContext()).getString("GENDER", null);
                    PreferenceUtils.gender=cachedGender;
                }
                gender = cachedGender;

                try {
                    PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                    // On NameNotFoundException, versionCode keeps its earlier value, which is 0 on
                    // the first load.
                    versionCode = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }

                // Keeps only the last five digits of the version: versionCode 1234567 with app
                // name X gives X/34567. Both client builders receive it.
                applicationName = appName + '/' + (versionCode % 100000);
                apiClientBuilder.setApplicationName(applicationName);
                friendsClientBuilder.setApplicationName(applicationName);

                androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                loginType = PreferenceUtils.getIdentityProvider(appContext);
                // userName is read only for non-anonymous logins. Otherwise it keeps its previous
                // value.
                if (!"anonymous".equals(loginType)) {
                    userName = PreferenceUtils.getLiveTalkUserName(appContext);
                }

                String loadedCode = PreferenceUtils.getLiveTalkUserId(appContext);
                // Gender prefix followed by the first digit of the user id, or '0' if it has none
                if ("male".equals(gender)) {
                    StringBuilder builder = new StringBuilder("m");
                    char firstDigit = '0';
                    for (int i = 0; i < loadedCode.length(); i++) {
                        char ch = loadedCode.charAt(i);
                        if (ch >= '0' && ch <= '9') {
                            firstDigit = ch;
                            break;
                        }

                    }
                    builder.append(firstDigit);
                    genderCode = builder.toString();
                } else {
                    StringBuilder builder = new StringBuilder("f");
                    char firstDigit = '0';
                    for (int i = 0; i < loadedCode.length(); i++) {
                        char ch = loadedCode.charAt(i);
                        if (ch >= '0' && ch <= '9') {
                            firstDigit = ch;
                            break;
                        }

                    }
                    builder.append(firstDigit);
                    genderCode = builder.toString();
                }
                userCode = loadedCode;
            }
        }
    }

    /**
     * The method is static synchronized, so callers take turns and only one can refresh at a time.
     * It returns null when no Firebase user is signed in or any token step fails.
     */
    public static synchronized String getAuthToken(Context context) {
        // Local clock plus the stored server offset, so expiry is judged by server time.
        long time = System.currentTimeMillis() + PreferenceUtils.getServerTimeOffset(context);
        // A cached expiry of 0 means it has not been loaded yet. It is then read from the
        // "FIREBASE_TOKEN_EXPIRY" preference and cached; if that preference is absent it stays 0,
        // and a fetch follows.
        long expiryTime = PreferenceUtils.tokenExpiry != 0 ? PreferenceUtils.tokenExpiry : (PreferenceUtils.tokenExpiry = PreferenceUtils.getPrefs(context.getApplicationContext()).getLong("FIREBASE_TOKEN_EXPIRY", 0));
        // Example: with expiry 5000 ms and adjusted time 4000, the stored token is returned
        // without a Firebase call.
        if (time <= expiryTime) {
            return PreferenceUtils.getFirebaseToken(context);
        }

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }

        // Passing false lets Firebase return its current token without forcing a refresh.
        Task<GetTokenResult> tokenTask = user.getIdToken(false);
        try {
            Tasks.await(tokenTask);
        } catch (ExecutionException | InterruptedException ignored) {
                /* Ignored */
            return null;
        }

        GetTokenResult tokenResult;
        try {
            tokenResult = tokenTask.getResult();
        } catch (Exception ignored) {
                /* Ignored */
            return null;
        }

        if (tokenResult == null) {
            return null;
        }

        try {
            // The expiration timestamp is in seconds, hence the multiplication by 1000; a token
            // already past it triggers a forced refresh.
            if (System.currentTimeMillis() + PreferenceUtils.getServerTimeOffset(context) > (tokenResult.getExpirationTimestamp() * 1000)) {
                tokenTask = user.getIdToken(true);
                try {
                    Tasks.await(tokenTask);
                } catch (ExecutionException | InterruptedException e) {
                    return null;
                }
                try {
                    tokenResult = tokenTask.getResult();
                } catch (Exception ignored) {
                /* Ignored */
                    return null;
                }

                if (tokenResult == null) {
                    return null;
                }
            }
        } catch (NullPointerException ignored) {
                /* Ignored */
            return null;
        }

        String token = tokenResult.getToken();
        // The expiry is stored in milliseconds, the same unit as the comparison at the top of this
        // method.
        PreferenceUtils.saveFirebaseToken(token, tokenResult.getExpirationTimestamp() * 1000, tokenResult.getSignInProvider(), context);
        return token;
    }
}
