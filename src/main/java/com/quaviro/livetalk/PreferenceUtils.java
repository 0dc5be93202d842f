/*
 * Holds the user's session and settings in static fields, each filled lazily from one
 * SharedPreferences file the first time its getter runs and served from memory after that. The
 * user id and identity provider getters also copy their values into Global, which the instance
 * getters check before the file. Writers update the file and, for some keys, the matching field.
 * clearAll empties the file, resets the session fields and Global mirrors to unset, and clears the
 * stored friends.
 */
package com.quaviro.livetalk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.auth0.android.jwt.JWT;
import com.quaviro.livetalk.db.FriendRepository;

import org.bradarex.apprtc.Global;

public final class PreferenceUtils {
    public static Long tokenExpiry = 0L;
    public static String firebaseToken = null;
    public static String identityProvider = null;
    public static String appFlavor = null;

    /**
     * Boxed caches: null means not yet read, or cleared, so the matching getter reads the file
     * again.
     */
    public static String userId;
    public static String userName;
    public static String userAvatar;
    public static Long serverTimeOffset;
    public static Boolean fcmTokenSent;
    public static Boolean friendsEnabled;
    public static Boolean downloadFriends;
    public static String userKey;
    public static Boolean isPaying;
    public static String gender;
    public static Boolean goLiveAlertDisabled;
    public static String nsfwLocalModelName;
    public static Boolean remoteConfigDefaultsSet;
    /**
     * -1 marks these longs as unset, and clearAll restores -1.
     */
    public static long versionCode = -1L;
    public static long lastRemoteConfigFetchTime = -1L;

    public static long tokenTime = -1L;
    public static long lastSync = -1L;

    // Maps the installed package name to a short flavor code
    public static String getAppFlavor(Context context) {
        // The result is cached only when the package matches one of the four names; otherwise
        // appFlavor stays null, and every call repeats the lookup and returns null. Example:
        // com.videoplayer.livetalk gives "ac".
        if (appFlavor == null) {
            try {
                String packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
                if (packageName.equals("com.quaviro.livetalk")) {
                    appFlavor = "lt";
                } else if (packageName.equals("com.videoplayer.livetalk")) {
                    appFlavor = "ac";
                } else if (packageName.equals("example.appmaker.livetalk")) {
                    appFlavor = "az";
                } else if (packageName.equals("example.appmaker.livetalk.chat")) {
                    appFlavor = "ar";
                }
                return appFlavor;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appFlavor;
    }

    public static SharedPreferences preferences = null;

    /**
     * The first caller's context opens the file. Later calls return that same object whatever
     * context they pass, and clearAll keeps it.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (preferences != null) {
            return preferences;
        }
        preferences = context.getSharedPreferences("com.quaviro.livetalk_preferences", Context.MODE_PRIVATE);
        return preferences;
    }

    public static String getFirebaseToken(Context context) {
        // A missing token is not cached: while nothing is stored, each call reads the file again
        // and returns null.
        if (firebaseToken != null) {
            return firebaseToken;
        }
        firebaseToken = getPrefs(context.getApplicationContext()).getString("FIREBASE_TOKEN", null);
        return firebaseToken;
    }

    public static boolean isFriendsFeatureEnabled(Context context) {
        if (friendsEnabled != null) {
            return friendsEnabled;
        }
        // Defaults to true when the key was never written.
        friendsEnabled = getPrefs(context.getApplicationContext()).getBoolean("FRIENDS_FEATURE_ENABLED", true);
        return friendsEnabled;
    }

    public static String getIdentityProvider(Context context) {
        if (identityProvider != null) {
            return identityProvider;
        }
        identityProvider = getPrefs(context.getApplicationContext()).getString("IDENTITY_PROVIDER", null);
        // Mirrored into Global; saveFirebaseToken and clearAll update the mirror as well.
        Global.identityProvider = identityProvider;
        return identityProvider;
    }

    public static long getServerTimeOffset(Context context) {
        if (serverTimeOffset != null) {
            return serverTimeOffset;
        }
        // Defaults to 0 when the key is absent.
        serverTimeOffset = getPrefs(context.getApplicationContext()).getLong("SERVER_TIME_OFFSET", 0L);
        return serverTimeOffset;
    }

    public static String getLiveTalkUserId(Context context) {
        if (userId != null) {
            return userId;
        }
        userId = getPrefs(context.getApplicationContext()).getString("LIVETALK_USER_ID", null);
        Global.liveTalkUserId = userId;
        return userId;
    }

    // Falls back to the "name" claim of the stored token when no user name was saved
    public static String getLiveTalkUserName(Context context) {
        if (userName != null) {
            return userName;
        } else {
            userName = getPrefs(context.getApplicationContext()).getString("LIVETALK_USER_NAME", null);
            if (userName == null) {
                // Built outside the try, so only a DecodeException from the claim read is caught.
                // Anything the JWT constructor throws reaches the caller.
                JWT jwt = new JWT(getFirebaseToken(context));
                try {
                    com.auth0.android.jwt.Claim claim = jwt.getClaim("name");
                    userName = claim.asString();
                } catch (com.auth0.android.jwt.DecodeException e) {
                    // Nothing is saved on a decode failure and userName stays null, so the next
                    // call reads the token again.
                    return null;
                }

                // A found claim is masked, so "Priya Sharma" becomes "Pri" plus two bullets; a
                // missing claim gives "User" plus three bullets.
                if (userName != null) {
                    userName = maskName(userName);
                } else {
                    String dot = Character.toString('\u2022');
                    userName = "User" + dot + dot + dot;
                }
                // The derived name is stored, so later runs read it from the file instead of the
                // token.
                getPrefs(context.getApplicationContext()).edit().putString("LIVETALK_USER_NAME", userName).apply();
            }
            return userName;
        }
    }

    public static boolean isFcmTokenSent(Context context) {
        if (fcmTokenSent != null) {
            return fcmTokenSent;
        }
        // Defaults to false when the key is absent.
        fcmTokenSent = getPrefs(context.getApplicationContext()).getBoolean("FCM_TOKEN_SENT_TO_LIVETALK_BACKEND", false);

        return fcmTokenSent;
    }

    public static void clearAll(Context context) {
        // apply updates the in-memory SharedPreferences at once and writes to disk later, so
        // getters called right after this already read their defaults.
        getPrefs(context).edit().clear().apply();
        // Fields return to their unset values so each getter reloads from the now-empty file;
        // appFlavor and the cached preferences object are kept.
        tokenExpiry = 0L;
        firebaseToken = null;
        identityProvider = null;
        Global.identityProvider = null;
        userId = null;
        Global.liveTalkUserId = null;
        userName = null;
        userAvatar = null;
        serverTimeOffset = null;
        fcmTokenSent = null;
        friendsEnabled = null;
        downloadFriends = null;
        userKey = null;
        isPaying = null;
        gender = null;
        goLiveAlertDisabled = null;
        nsfwLocalModelName = null;
        remoteConfigDefaultsSet = null;
        versionCode = -1L;
        lastRemoteConfigFetchTime = -1L;
        tokenTime = -1L;
        Global.nsfwModelPath = null;
        Global.faceDetectionEnabled = null;
        Global.nsfwRemoteDetectionEnabled = null;
        Global.enableOtherAdsNetwork = null;
        lastSync = -1L;
        (new FriendRepository(context)).clearFriends();
    }

    public static void setDownloadFriends(Context context, boolean enabled) {
        // Writes the file only; the downloadFriends field is left as it is.
        getPrefs(context.getApplicationContext()).edit().putBoolean("DOWNLOAD_FRIENDS_FROM_" +"FIREBASE", enabled).apply();
    }

    public static void setFcmTokenSent(Context context, boolean sent) {
        // Updates the field and the file together, so isFcmTokenSent returns the new value without
        // a reload.
        fcmTokenSent = sent;
        getPrefs(context.getApplicationContext()).edit().putBoolean("FCM_TOKEN_SENT_TO_LIVETALK_BACKEND", sent).apply();
    }

    public static void saveFirebaseToken(String token, long expiry, String provider, Context context) {
        tokenExpiry = expiry;
        firebaseToken = token;
        identityProvider = provider;
        Global.identityProvider = provider;
        // All three keys go through one editor, so they are applied together.
        getPrefs(context.getApplicationContext()).edit().putString("FIREBASE_TOKEN", firebaseToken).putLong("FIREBASE_TOKEN_EXPIRY", tokenExpiry).putString("IDENTITY_PROVIDER", identityProvider).apply();
    }

    public static void setPayingUser(Context context, boolean paying) {
        // Writes the file only; the isPaying field is not updated.
        getPrefs(context.getApplicationContext()).edit().putBoolean("IS_PAYING_USER", paying).apply();
    }

    private final Context context;

    /**
     * Bound to one context for Global.getSharedPreference. Each getter serves the value
     * HomeActivity published in Global, else the one saved in the file.
     */
    public PreferenceUtils(Context context) {
        this.context = context;
    }

    public boolean isNsfwRemoteDetectionEnabled() {
        Boolean enabled = Global.nsfwRemoteDetectionEnabled;
        // Global takes precedence when set; false is the default when the file has no value.
        return enabled != null ? enabled : getPrefs(context).getBoolean("nsfw_remote_detection_enabled", false);
    }

    public boolean isFaceDetectionEnabled() {
        Boolean enabled = Global.faceDetectionEnabled;
        // Defaults to true when neither Global nor the file holds a value.
        return enabled != null ? enabled : getPrefs(context).getBoolean("faceDetection", true);
    }

    public boolean enableOtherMediation() {
        Boolean enabled = Global.enableOtherAdsNetwork;
        // Defaults to false when neither source holds a value.
        return enabled != null ? enabled : getPrefs(context).getBoolean("enable_other_ads_network", false);
    }

    public String getNsfwModelPath() {
        String path = Global.nsfwModelPath;
        // Null when neither Global nor the file holds a path.
        return path != null ? path : getPrefs(context).getString("nsfw_model_path", null);
    }

    public void disableFaceDetection() {
        // Setting Global as well makes the face-detection getter return false at once, even if
        // Global had held true.
        Global.faceDetectionEnabled = false;
        getPrefs(context).edit().putBoolean("faceDetection", false).apply();
    }

    public String getIdentityProvider() {
        // Delegates to the static cached getter, which may also set Global.identityProvider.
        return getIdentityProvider(context);
    }

    // Keeps the first word and replaces its second half with bullets,
    // unless it contains characters outside 'A'..'z'
    public static String maskName(String fullName) {
        String dot = Character.toString('\u2022');
        // Only the first whitespace-separated word is kept; input that starts with whitespace has
        // an empty first word, and so gives an empty result.
        String name = fullName.split("\\s+")[0].trim();
        for (int index = 0; index < name.length(); ++index) {
            char ch = name.charAt(index);
            // The test is by char code, so the six symbols between 'Z' and 'a', such as '_', pass
            // as letters, while digits or accented letters like 'é' return the word unmasked.
            if (ch < 'A' || ch > 'z') {
                return name;
            }
        }
        // Half the length, rounded down, is replaced: "Meera" keeps "Mee" and gains two bullets. A
        // one-letter word comes back unchanged.
        int length = name.length() / 2;
        StringBuilder mask = new StringBuilder();
        for (int i = 1; i <= length; ++i) {
            mask.append(dot);
        }
        return name.substring(0, name.length() - length) + mask.toString();
    }
}
