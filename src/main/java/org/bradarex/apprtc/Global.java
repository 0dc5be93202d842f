/*
 * Holds plain static fields that start at the defaults written here and keep any value assigned to
 * them until the process ends. getSharedPreference builds a new PreferenceUtils from the
 * application context on every call.
 */
package org.bradarex.apprtc;

import android.content.Context;

import com.quaviro.livetalk.PreferenceUtils;

/**
 * Process-wide settings. HomeActivity fills most of them from remote config; the call screens
 * read them. Boxed values stay null until HomeActivity publishes or loads them.
 */
public final class Global {
    public static boolean forceLogin = false;
    public static String identityProvider = null;
    public static String liveTalkUserId = null;
    public static String reportedUser = null;
    public static long lastLiveTalkTime = 0L;
    /**
     * AppRTCAudioManager reads this value only in its constructor to choose the default audio
     * device.
     */
    public static boolean useSpeakerPhone = true;
    public static boolean showAdmobAds = false;
    public static long lastAdsLoadedTime = 0L;
    public static long loadedAdsBufferTime = 0L;
    // Seconds of connected call time a user without premium features gets
    public static int call_free_time = 5 * 60;

    public static String nsfwModelPath = null;
    /**
     * These boxed flags must be checked for null before being used as booleans, since unboxing
     * null throws a NullPointerException.
     */
    public static Boolean nsfwRemoteDetectionEnabled = null;
    public static Boolean faceDetectionEnabled = null;
    public static Boolean enableOtherAdsNetwork = null;
    public static boolean nsfwLocalDetectionEnabled = false;
    public static float nsfwThresholdRemoteClass0 = 0.6f;
    public static float nsfwThresholdRemoteClass1 = 0.6f;
    public static float nsfwThresholdLocalClass0 = 0.6f;
    public static float nsfwThresholdLocalClass1 = 0.6f;
    public static float nsfwThresholdConfYOLO = 0.5f;
    public static float nsfwThresholdIOUYOLO = 0.5f;
    public static int nsfwMaxFpsRemote = 1;
    public static int nsfwMaxFpsLocal = 1;
    public static long nsfwMaxBlurTime = 10L;
    public static boolean nsfwFileUploadEnabled = false;
    public static long nsfwFileUploadInterval = 2000L;
    public static int nsfwFileUploadCompressionQuality = 80;
    public static float nsfwFileUploadMinScore = 0.6f;
    public static float nsfwFileUploadMaxScore = 0.7f;

    public static boolean faceDetectionFeatureEnabled = false;
    public static boolean faceDetectionFeatureEnabled_withNSFW = false;
    public static boolean faceDetectionStopAfterSomeCalls = false;
    public static boolean faceDetectionStopAfterSomeDays = false;
    /**
     * 60 * 60 * 10 is 36000 seconds.
     */
    public static int faceDetectionBlurRemoveEnableAfterSeconds = 60 * 60 * 10;
    public static int faceDetectionMaxFps = 1;
    public static float minFaceSize = 0.1f;
    public static float minFaceSize_withNSFW = 0.1f;
    public static float blurTransparency = 0.5f;

    /**
     * CallService copies both values into each call's intent as the custom start and maximum video
     * bitrates; the default is 0.
     */
    public static int videoBitrateStart = 0;
    public static int videoBitrateMax = 0;
    public static int randomMaxEndCallToContinue = 10;
    public static String bannerAdFormat = null;
    public static String ironSourceAPIKey = null;
    public static boolean ironsource_banner_enabled = false;
    public static String ironsource_banner_adunit_id = null;
    public static boolean ironsource_interstitial_enabled = false;
    public static String ironsource_interstitial_adunit_id = null;

    /**
     * Global only holds static members and is never instantiated.
     */
    private Global() {
    }

    /**
     * The settings above as the call screens read them: the published value, else the one saved
     * in the preferences file.
     */
    public static PreferenceUtils getSharedPreference(Context context) {
        // Whatever context the caller passes, PreferenceUtils receives the application context.
        return new PreferenceUtils(context.getApplicationContext());
    }
}
