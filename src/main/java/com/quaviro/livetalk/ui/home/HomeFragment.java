/*
 * Runs the home screen's matching flow. The Start button first passes through the update and rules
 * dialogs, then calls connect(), which launches a ConnectTask. The task builds a connect request
 * off the UI thread, posts it through ApiClient and, on a SUCCESS status, hands the room and peer
 * data to CallService. The flags autoConnect and connecting tie the pieces together: once the user
 * has started connecting, autoConnect stays set, so each onResume with no request in flight runs a
 * background countdown that calls connect() again; disconnect(), back presses and leaving the app
 * clear or adjust these flags and stop the countdown thread. onAttach must run first, because most
 * paths use the HomeActivity it stores. Each resume also consumes a pending user report from
 * Global, and each connect attempt updates static counters that decide whether ads are shown.
 */
package com.quaviro.livetalk.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.media.session.d_2;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quaviro.livetalk.AppUpdateHelper;
import com.quaviro.livetalk.ChoiceDialogClickListener;
import com.quaviro.livetalk.ClickDispatcher;
import com.quaviro.livetalk.HomeActivity;
import com.quaviro.livetalk.MiscDialogClickListener;
import com.quaviro.livetalk.NameUtils;
import com.quaviro.livetalk.PreferenceUtils;
import com.quaviro.livetalk.R;
import com.quaviro.livetalk.ViewClickDispatcher;
import com.quaviro.livetalk.db.Friend;
import com.quaviro.livetalk.db.FriendRepository;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.wang.avi.AVLoadingIndicatorView;

import app.callbacks.DialogClickListener;
import app.ui.HomeDialogClickListener;
import app.user.ProfileUploadTask;
import app.user.SilentCallback;
import app.user.SuspendedUserSession;
import app.user.UserSession;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net.profile.ApiClient;
import model.ConnectRequestBuilder;
import model.ConnectResponse;

import org.bradarex.apprtc.CallActivity;
import org.bradarex.apprtc.CallService;
import org.bradarex.apprtc.Global;

public class HomeFragment extends Fragment {

    /**
     * Host activity, set in onAttach; the cast there means the fragment can only be attached to a
     * HomeActivity.
     */
    private HomeActivity activity;

    private LinearLayout loadingLayout;
    private TextView matchingTextView;
    private Button startButton;
    private Button cancelButton;
    private AVLoadingIndicatorView loadingIndicatorView;
    /**
     * Set once the user has started connecting; while true and no request is in flight, onResume
     * starts the countdown that reconnects. disconnect() clears it.
     */
    private boolean autoConnect = false;
    /**
     * True from ConnectTask.onPreExecute until onPostExecute or disconnect(); it keeps the
     * countdown and onResume from starting a second request. It is boxed, so every test unboxes
     * it.
     */
    private Boolean connecting = false;
    /**
     * These counters are static, so they outlive a single fragment instance and carry over to any
     * HomeFragment created later in the same process.
     */
    private static int totalCallConnected = 0;
    private static int totalAdsShownExp = 0;
    private static int totalDayCall = 0;
    /**
     * Local date of the last daily reset in yyyy-MM-dd form; an empty string means it has not yet
     * been read from preferences.
     */
    private String lastResetDayCall = "";
    private AlertDialog alertDialog;

    /**
     * Countdown thread started by autoConnect(); every path that stops the countdown interrupts it
     * and sets it to null.
     */
    private Thread autoConnectThread;

    private boolean faceDetection = true;
    /**
     * Holds the inverse of the stored "face_detection_blur_remove_enable_after_totalcalls_boolean"
     * preference, refreshed by getTotalDayCalls.
     */
    private boolean check_blur_remove_after_totalcalls = true;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity type.
        activity = (HomeActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        startButton = view.findViewById(R.id.buttonStart);
        cancelButton = view.findViewById(R.id.buttonCancel);
        matchingTextView = view.findViewById(R.id.matchingTextView);
        loadingIndicatorView = view.findViewById(R.id.loadingIndicatorView);
        loadingLayout = view.findViewById(R.id.loadingLayout);

        // The dispatcher objects route clicks back into this fragment through the static handle*
        // entry points at the end of the class.
        startButton.setOnClickListener(new ClickDispatcher(this, 2));
        cancelButton.setOnClickListener(new ViewClickDispatcher(this, 2));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isInteractive is false when the screen is off, which separates a screen lock from other
        // reasons for pausing.
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isInteractive();

        // Pausing always stops the countdown; onResume starts a fresh one if autoConnect is still
        // set.
        if (autoConnectThread != null) {
            autoConnectThread.interrupt();
            autoConnectThread = null;
        }

        // Only a pause with the screen off cancels a pending match; a pause caused by another
        // activity leaves an in-flight ConnectTask running.
        if (!isScreenOn && connecting) {
            disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a call ends and the user comes back, autoConnect is still true and connecting is
        // false, so a new countdown starts.
        if (autoConnect && !connecting) {
            autoConnect();
        }
        reportUserIfAny();
    }

    /**
     * Public and not a Fragment override, so it only runs when the host forwards the event.
     * autoConnect survives only when CallActivity has flagged that an interstitial ad was shown.
     */
    public void onUserLeaveHint() {
        if(!CallActivity.interstitialAdsShownCalled)
            autoConnect = false;

        if (autoConnectThread != null) {
            autoConnectThread.interrupt();
            autoConnectThread = null;
        }

        // disconnect() clears autoConnect, so the value kept above is put back: after an
        // interstitial, onResume counts down again.
        boolean keepAutoConnect = autoConnect;
        disconnect();
        autoConnect = keepAutoConnect;
    }

    /**
     * Returns false when an auto-connect loop was active, so the first back press only stops
     * matching. disconnect() has then cleared autoConnect, so a second press returns true.
     */
    public boolean onBackPressed() {
        if (autoConnectThread != null) {
            autoConnectThread.interrupt();
            autoConnectThread = null;
        }
        boolean wasAutoConnect = autoConnect;
        disconnect();
        return !wasAutoConnect;
    }

    private void autoConnect() {
        // Counts down once per second on a background thread and hands the final connect() to the
        // UI thread.
        autoConnectThread = new Thread() {
            @Override
            public void run() {
                double random = Math.random();
                int connectRangeSec = 2;
                // Picks a whole number of seconds from 2 to randomConnectTime inclusive, because
                // Math.random() is below 1. For example, with randomConnectTime 10 and random 0.5:
                // (int)(0.5 * 9) + 2 = 6.
                int timer = (int) (random * (activity.randomConnectTime - connectRangeSec + 1)) + connectRangeSec;

                while (timer > 0) {
                    // The countdown text is refreshed only while auto-connect is wanted and no
                    // request is running; otherwise the loop keeps counting silently.
                    if (autoConnect && !connecting) {
                        waitForTimer(timer);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        break;
                    }
                    // Catches an interrupt that arrives after sleep returned but before the next
                    // tick.
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    --timer;
                    if (timer == 0) {
                        // Rechecked at zero, so a cancel or a manual connect during the countdown
                        // stops the automatic call.
                        if (autoConnect && !connecting) {
                            // The Thread object here is only used as a Runnable and is never
                            // started; its run() executes on the UI thread.
                            activity.runOnUiThread(new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    connect();
                                }
                            }));
                        }
                        break;
                    }
                }
            }
        };
        autoConnectThread.start();
    }

    private void waitForTimer(final int timer) {
        activity.runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                // Shows the cancel button but keeps it disabled while the countdown runs.
                updateUI(View.GONE, View.VISIBLE, true, View.VISIBLE, "Starting in " + timer + " sec");
            }
        }));
    }

    public void connect() {
        // Without permission, autoConnect is set so that the onResume after the permission request
        // starts a countdown and retries.
        if (!activity.isPermissionGranted()) {
            activity.requestPermission();
            autoConnect = true;
            return;
        }

        Context context = getContext();
        // getContext() is null when the fragment is detached, and then nothing is started.
        if (context != null) {
            new ConnectTask(context, activity.friendsFeatureEnabled).execute();
        }
    }

    /**
     * Result codes: 0 means a call was started, 1 means any failure and shows a toast, 2 means the
     * account is suspended and shows the server's message.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ConnectTask extends AsyncTask<Void, Void, Integer> {
        public final Context context;
        public final boolean friendsFeatureEnabled;
        /**
         * Created in doInBackground and read in onPostExecute for the suspension message.
         */
        public SuspendedUserSession request;

        public ConnectTask(Context context, boolean friendsFeatureEnabled) {
            super();
            this.context = context;
            this.friendsFeatureEnabled = friendsFeatureEnabled;
        }

        @Override
        public final void onPreExecute() {
            // Runs on the UI thread before the request, so the countdown and onResume see a match
            // in progress immediately.
            connecting = true;
            loadingIndicatorView.show();
            updateUI(View.GONE, View.VISIBLE, false, View.VISIBLE, "Matching...");
            // Ad bookkeeping runs on every attempt, before the server has answered.
            checkTotalCallsForShowingAds();
        }

        @Override
        public final Integer doInBackground(Void[] voids) {
            request = new SuspendedUserSession(context, friendsFeatureEnabled);
            String authToken = UserSession.getAuthToken(request.context);
            String userId = PreferenceUtils.getLiveTalkUserId(request.appContext);
            // Missing credentials are reported like a network failure, as result 1.
            if (authToken == null || userId == null) {
                return 1;
            }
            ConnectRequestBuilder builder = new ConnectRequestBuilder();
            builder.setGender(UserSession.gender);
            builder.setUserCode(UserSession.userCode);
            String androidId = UserSession.androidId;
            // Falls back to the user code when no Android ID is known.
            builder.setDeviceId(androidId != null ? androidId : UserSession.userCode);
            builder.setVersionCode(UserSession.versionCode);
            builder.setAuthToken(authToken);
            builder.setLoginType(UserSession.loginType);

            ConnectivityManager cm = (ConnectivityManager)
                    request.context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            boolean isWIFI = networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

            // Anything other than a connected Wi-Fi network is re-examined: connected mobile links
            // with one of the listed subtypes count as fast, and so does Wi-Fi found on this
            // second read.
            if (!isWIFI) {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        request.context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = false;

                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    int networkType = activeNetworkInfo.getType();
                    int networkSubtype = activeNetworkInfo.getSubtype();
                    boolean fourOrFiveG = false;

                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        fourOrFiveG = true;
                    } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        switch (networkSubtype) {
                            case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
                            case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G
                            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3G
                            case TelephonyManager.NETWORK_TYPE_HSPAP: // 3G
                            case TelephonyManager.NETWORK_TYPE_HSDPA: // 3.5G
                            case TelephonyManager.NETWORK_TYPE_HSPA: // 3.5G
                            case TelephonyManager.NETWORK_TYPE_HSUPA: // 3.5G
                            case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3G
                            case TelephonyManager.NETWORK_TYPE_EHRPD: // 3G
                            case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                                fourOrFiveG = true;
                                break;
                            default:
                                break;
                        }
                    }

                    if (fourOrFiveG) {
                        isConnected = true;
                    }
                }

                // From here on, isWIFI means "Wi-Fi or a listed mobile subtype". For example, LTE
                // gives true and the "1" suffix, while an unlisted subtype or no network gives
                // "0".
                isWIFI = isConnected;
            }

            if (isWIFI) {
                // The network class travels to the server as a one-character suffix on the app
                // name.
                builder.setAppName(UserSession.appName + "1");
            } else {
                builder.setAppName(UserSession.appName + "0");
            }

            ConnectResponse response;
            try {
                // The login type chooses between the anonymous and the user connect endpoints.
                boolean isAnonymous = "anonymous".equals(UserSession.loginType);
                if (isAnonymous) {
                    response = new ApiClient(UserSession.apiClientBuilder).connectAnonymous(builder).execute();
                } else {
                    response = new ApiClient(UserSession.apiClientBuilder).connectUser(builder).execute();
                }
            } catch (IOException ex) {
                return 1;
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(
                        new Exception(d_2.f(ex, new StringBuilder("connect in background:-"))));
                return 1;
            }
            // A null response, a null status, or any status other than SUCCESS or SUSPENDED falls
            // through to 1.
            if (response != null && response.getStatus() != null) {
                if ("SUCCESS".equals(response.getStatus())) {
                    HomeActivity.startingActivity = true;
                    Boolean isOfferwallPlayOnly = response.getOfferwallPlayOnly();
                    if (isOfferwallPlayOnly == null) {
                        isOfferwallPlayOnly = false;
                    }
                    boolean anonymousLogin = "anonymous".equals(UserSession.loginType);
                    // Both friend options need a non-anonymous login and the flag given to the
                    // task; isFriendsFeatureOn also requires the stored preference.
                    boolean isFriendsFeatureOn = !anonymousLogin && PreferenceUtils.isFriendsFeatureEnabled(request.context) && request.friendsFeatureEnabled;
                    boolean isFriendChatOn = !"anonymous".equals(UserSession.loginType) && request.friendsFeatureEnabled;
                    String userCity = response.getCity() != null ? response.getCity() : "";
                    String username = UserSession.userName;
                    String gender = UserSession.genderCode;
                    // With an avatar, the peer-facing name, gender key and city come from the
                    // avatar file name instead of the user's profile.
                    if (response.getAvatarEnabled()) {
                        String avatarPath = response.getAvatarPath();
                        String[] paths = avatarPath.split("/");
                        // Takes the last path segment up to its first dot; for example,
                        // "x/y/17.png" gives "17".
                        String name = paths[paths.length - 1].split("\\.")[0];
                        username = NameUtils.getAvatarName(name);
                        gender = NameUtils.getAvatarKey(name);
                        int index = Integer.parseInt(name);
                        List<String> cities = NameUtils.cities;
                        // The file name is parsed as an index into NameUtils.cities and wrapped
                        // when it is too large; for example, 17 with 10 cities picks index 7.
                        userCity = cities.get(index >= cities.size() ? index % cities.size() : index);
                    }
                    // The call runs from here in CallService; the task only reports 0 to
                    // onPostExecute.
                    CallService.getDefaultInstance().start(response.getRoomId(), true, request.appContext, null,
                            true, isOfferwallPlayOnly.booleanValue(), response.getAvatarEnabled(), isFriendsFeatureOn, isFriendChatOn, username,
                            userCity, gender, response.getPeerId(), response.getPeerName(), response.getAvatarPath(), response.getPeerRegion(), response.getPeerIsFriend(),
                            response.getMessage(), false, new SilentCallback());
                    return 0;
                } else if ("SUSPENDED".equals(response.getStatus())) {
                    // Kept on the task object because onPostExecute runs on another thread and
                    // reads it from there.
                    request.suspensionMessage = response.getMessage();
                    return 2;
                }
            }
            return 1;
        }

        @Override
        public final void onPostExecute(Integer responseValue) {
            // On success the views are left in the "Matching..." state, because the call flow
            // takes over from here.
            connecting = false;
            if (responseValue != 0) {
                if (responseValue == 2) {
                    showNotificationAlert("Account Alert", request.suspensionMessage);
                } else {
                    Toast toast = Toast.makeText(context, "Could not reach server, check your internet connection.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                // A null message keeps the text that is currently shown.
                updateUI(View.VISIBLE, View.GONE, false, View.GONE, null);
            }
        }
    }

    /**
     * Only the flags, the countdown thread and the views are reset; a ConnectTask that is already
     * running still completes, and its onPostExecute still runs.
     */
    public void disconnect() {
        connecting = false;
        autoConnect = false;
        if (autoConnectThread != null) {
            autoConnectThread.interrupt();
            autoConnectThread = null;
        }
        // Clears the host's flag for a token that expired while connecting.
        activity.tokenExpiredWhenConnecting = false;
        try {
            // Any exception from updateUI, such as views that are not yet inflated, is ignored, so
            // lifecycle callbacks can call disconnect() at any time.
            updateUI(View.VISIBLE, View.GONE, false, View.GONE, "Cancelling...");
        } catch (Exception ex) {
        }
    }

    /**
     * Must run on the UI thread; the background countdown calls it through runOnUiThread.
     */
    private void updateUI(int startButtonVisibility, int cancelButtonVisibility, boolean cancelButtonEnabled,
                          int loadingLayoutVisibility, String message) {
        startButton.setVisibility(startButtonVisibility);
        cancelButton.setEnabled(cancelButtonEnabled);
        cancelButton.setVisibility(cancelButtonVisibility);
        loadingLayout.setVisibility(loadingLayoutVisibility);
        if (message != null) {
            matchingTextView.setText(message);
        }
    }

    private void reportUserIfAny() {
        String reportUserInfo = Global.reportedUser;
        if (reportUserInfo == null || reportUserInfo.isEmpty()) {
            return;
        }
        // Cleared before processing, so each report is handled once even if what follows throws.
        Global.reportedUser = null;

        String userId = null;
        int reportType = 0;

        // Format: "userId" or "userId,type"
        String[] strings = reportUserInfo.split(",");
        if (strings.length == 1) {
            userId = strings[0];
            reportType = 2;
        } else if (strings.length >= 2) {
            userId = strings[0];
            int type = Integer.parseInt(strings[1]);
            if (type == 1) {
                reportType = 2;
            } else if (type == 2) {
                reportType = 3;
            } else if (type == 3) {
                reportType = 4;
            }
        }

        boolean needProfileInfo = reportType == 2 || reportType == 4;
        boolean needBlockUser = reportType == 3 || reportType == 4;

        if (needProfileInfo) {
            ProfileUploadTask task = new ProfileUploadTask(getContext(), userId);
            task.execute();
        }

        // Blocking is stored locally only for non-anonymous identity providers; the upload runs
        // either way.
        boolean isUserLogin = !"anonymous".equals(PreferenceUtils.getIdentityProvider(getActivity()));
        if (isUserLogin && needBlockUser) {
            blockUser(userId);
        }
    }

    private void blockUser(String otherUserId) {
        // Saves the other user with status 4 and the current time, then sets the call status for
        // that id to 4 as well.
        Friend friend = new Friend();
        friend.id = otherUserId;
        friend.status = 4;
        friend.time = System.currentTimeMillis();

        FriendRepository repository = new FriendRepository(getContext().getApplicationContext());
        repository.saveFriend(friend);

        repository.setCallStatus(4, otherUserId);
    }

    private void checkTotalCallsForShowingAds() {
        // Can run before onAttach or after detach, and then it does nothing.
        if (activity == null)
            return;

        long prevCallDuration = Global.lastLiveTalkTime;

        // A call is counted when the interval is 1, or when the previous call's duration is
        // positive or -1. Resetting the duration to 0 afterwards stops the same call from being
        // counted twice.
        if (HomeActivity.intervalAdsShow == 1 || prevCallDuration > 0 || prevCallDuration == -1) {
            ++totalCallConnected;
        }

        Global.lastLiveTalkTime = 0;

        // Ads show when the count is a multiple of intervalAdsShow and the session limit has not
        // been reached. For example, with interval 3 and limit 2, counts 3 and 6 show ads and 9
        // does not.
        if (totalCallConnected != 0 && (totalCallConnected % HomeActivity.intervalAdsShow) == 0
                && totalAdsShownExp < HomeActivity.totalAdsShowSession) {
            Global.showAdmobAds = true;
            ++totalAdsShownExp;
        } else if (totalCallConnected == 2) {
            totalCallConnected = HomeActivity.intervalAdsShow;
            Global.showAdmobAds = true;
        } else {
            Global.showAdmobAds = false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long adsLoadTimeMillis = Global.lastAdsLoadedTime;

        // A recorded load time other than -1 that lies before now drops the cached banner, native
        // and interstitial ad objects.
        if (adsLoadTimeMillis != -1 && adsLoadTimeMillis < currentTimeMillis) {
            CallActivity.isBannerAdLoaded = false;
            CallActivity.isNativeAdLoaded = false;
            CallActivity.mAdViewBannerEndCall = null;
            CallActivity.unifiedNativeAdStatic = null;
            CallActivity.interstitialEndCall = null;
        }

        // Consumes the flag that onUserLeaveHint reads, so only the first attempt after an
        // interstitial resets it.
        if(CallActivity.interstitialAdsShownCalled){
            CallActivity.interstitialEndCall = null;
            CallActivity.interstitialAdsShownCalled = false;
        }

    }

    private void getTotalDayCalls() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // Zero and the empty string mean the values have not been read yet, so preferences are
        // read only on first use or after a reset.
        if (totalDayCall == 0) {
            totalDayCall = (int) prefs.getLong("totalDayCall", 0);
        }
        if (lastResetDayCall.equals("")) {
            lastResetDayCall = prefs.getString("lasResetDayCall", "");
        }
        String currentDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // On a new local calendar day the counter and the blur flag are reset both in memory and
        // in preferences.
        if (!currentDay.equals(lastResetDayCall)) {
            lastResetDayCall = currentDay;
            totalDayCall = 0;
            prefs.edit().putString("lasResetDayCall", currentDay).putLong("totalDayCall", 0L)
                    .putBoolean("face_detection_blur_remove_enable_after_totalcalls_boolean", false).apply();
        }
        faceDetection = true;
        check_blur_remove_after_totalcalls = !prefs.getBoolean("face_detection_blur_remove_enable_after_totalcalls_boolean", false);
    }

    private void onCancelButtonClicked(View view) {
        onClickCancel();
    }

    private void onClickCancel() {
        disconnect();
    }

    /**
     * Blocks only a nested start made while onClickStart itself is running, because the whole
     * handler runs synchronously on the UI thread.
     */
    private boolean handlingStartButtonClick = false;

    private void onStartButtonClicked(View view) {
        if (!handlingStartButtonClick) {
            handlingStartButtonClick = true;
            onClickStart();
            handlingStartButtonClick = false;
        }
    }

    private void onClickStart() {
        int showUpdateDialog = 0;
        AppUpdateHelper appUpdateHandler = activity.appUpdateHandler;

        // A downloaded update blocks matching completely; the user sees only the forced update
        // dialog.
        if (appUpdateHandler.updateDownloaded) {
            showForceUpdateAlert();
            return;
        }

        // An installed update is suggested only once: the flag is cleared and the suggestion time
        // is saved before the dialog appears.
        if (appUpdateHandler.updateInstalled) {
            appUpdateHandler.saveLastSuggestTime();
            appUpdateHandler.updateInstalled = false;
            showUpdateDialog = 1;
        }

        if (showUpdateDialog != 0) {
            suggestForUpdate();
        } else {
            boolean shown = showAlertGoLive();
            // Connecting starts right away only when the rules alert is disabled; otherwise
            // accepting the alert starts it.
            if (!shown) {
                connect();
                autoConnect = true;
            }
        }
    }

    /**
     * Returns true when connecting must wait: no activity, the alert is already showing, or it was
     * just shown. PreferenceUtils.goLiveAlertDisabled caches the inverse of "showgolivealert", which
     * defaults to true, so the alert appears until it is accepted.
     */
    private boolean showAlertGoLive() {
        if (activity == null) {
            return true;
        }

        Context context = activity.getApplicationContext();

        // Read from preferences only once and then cached in the static field.
        Boolean alertDisabled = PreferenceUtils.goLiveAlertDisabled;
        if (alertDisabled == null) {
            alertDisabled = PreferenceUtils.goLiveAlertDisabled =
                    !PreferenceUtils.getPrefs(context).getBoolean("showgolivealert", true);
        }

        boolean showAlert = !alertDisabled;

        if (showAlert) {
            // Prevents stacking a second copy of the alert on repeated taps.
            if (alertDialog != null && alertDialog.isShowing()) {
                return true;
            }
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.LiveTalk_MaterialAlertDialog_Rounded);
            alertDialogBuilder.setIconAttribute(android.R.attr.alertDialogIcon);
            alertDialogBuilder.setTitle(R.string.app_name);
            alertDialogBuilder.setMessage("Be polite and respectful. Sexual, smoking, violent content or nudity display behaviours are strictly prohibited, otherwise your account will be banned.");
            alertDialogBuilder.setPositiveButton("ACCEPT", new HomeDialogClickListener(this, 0));
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        return showAlert;
    }

    private void onGoLiveConfirmed(DialogInterface dialogInterface, int whichButton) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Context context = activity.getApplicationContext();
        // Updates the cache and the stored preference together, so later starts skip the alert.
        PreferenceUtils.goLiveAlertDisabled = true;
        PreferenceUtils.getPrefs(context).edit().putBoolean("showgolivealert", false).apply();
        connect();
        autoConnect = true;
    }

    private static void dismissNotificationDialog(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    private void onForceUpdateConfirmed(DialogInterface dialogInterface, int whichButton) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppUpdateHelper appUpdateHandler = activity.appUpdateHandler;
        try {
            // On failure to launch the update flow, both update flags are cleared so the next
            // Start goes straight to the rules alert or connect.
            appUpdateHandler.appUpdateManager.startUpdateFlowForResult(appUpdateHandler.appUpdateInfo, 1,
                    appUpdateHandler.activity, 32043);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            appUpdateHandler.updateDownloaded = false;
            appUpdateHandler.updateInstalled = false;
        }
    }

    private void onSuggestedUpdateConfirmed(DialogInterface dialogInterface, int whichButton) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppUpdateHelper appUpdateHandler = activity.appUpdateHandler;
        try {
            appUpdateHandler.appUpdateManager.startUpdateFlowForResult(appUpdateHandler.appUpdateInfo, 1,
                    appUpdateHandler.activity, 32043);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            appUpdateHandler.updateDownloaded = false;
            appUpdateHandler.updateInstalled = false;
        }
    }

    /**
     * Declining the suggested update continues exactly as a Start without an update would.
     */
    private void onSuggestedUpdateDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (!showAlertGoLive()) {
            connect();
            autoConnect = true;
        }
    }

    private void showNotificationAlert(String title, String message) {
        // Skipped when the host is gone or finishing, because a dialog needs a live activity
        // window.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.LiveTalk_MaterialAlertDialog_Rounded);
        alertDialogBuilder.setIconAttribute(android.R.attr.alertDialogIcon);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new ChoiceDialogClickListener(4));
        alertDialogBuilder.create().show();
    }

    private void suggestForUpdate() {
        // Builds the dialog from getContext() rather than the stored activity.
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getContext(), R.style.LiveTalk_MaterialAlertDialog_Rounded);
        alertDialogBuilder.setIconAttribute(android.R.attr.alertDialogIcon);
        alertDialogBuilder.setTitle("Update available");
        alertDialogBuilder.setMessage("New version of this application is available, would you like to install it now?");
        alertDialogBuilder.setPositiveButton("YES", new DialogClickListener(this, 1));
        alertDialogBuilder.setNeutralButton("NO", new HomeDialogClickListener(this, 1));
        alertDialogBuilder.create().show();
    }

    private void showForceUpdateAlert() {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getContext(), R.style.LiveTalk_MaterialAlertDialog_Rounded);
        alertDialogBuilder.setIconAttribute(android.R.attr.alertDialogIcon);
        alertDialogBuilder.setTitle("Unsupported Version");
        alertDialogBuilder.setMessage("You need to update this application to continue using it, current version is no longer supported.");
        alertDialogBuilder.setPositiveButton("OK", new MiscDialogClickListener(this, 1));

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    // Entry points used by the click listener classes.
    public static void handleCancelClick(HomeFragment fragment, View view) {
        fragment.onCancelButtonClicked(view);
    }

    public static void handleStartClick(HomeFragment fragment, View view) {
        fragment.onStartButtonClicked(view);
    }

    public static void handleForceUpdateConfirmed(HomeFragment fragment, DialogInterface dialogInterface, int whichButton) {
        fragment.onForceUpdateConfirmed(dialogInterface, whichButton);
    }

    public static void handleSuggestedUpdateConfirmed(HomeFragment fragment, DialogInterface dialogInterface, int whichButton) {
        fragment.onSuggestedUpdateConfirmed(dialogInterface, whichButton);
    }

    /**
     * Static because dismissing needs only the dialog, not the fragment.
     */
    public static void handleNotificationDismissed(DialogInterface dialogInterface, int whichButton) {
        dismissNotificationDialog(dialogInterface, whichButton);
    }

    public static void handleGoLiveConfirmed(HomeFragment fragment, DialogInterface dialogInterface, int whichButton) {
        fragment.onGoLiveConfirmed(dialogInterface, whichButton);
    }

    public static void handleSuggestedUpdateDismissed(HomeFragment fragment, DialogInterface dialogInterface, int whichButton) {
        fragment.onSuggestedUpdateDismissed(dialogInterface, whichButton);
    }

    // Names the dialog listener classes call; each one forwards to its handle* entry point.
    public static void confirmGoLiveAlert(HomeFragment fragment, DialogInterface dialogInterface, int whichButton) {
        handleGoLiveConfirmed(fragment, dialogInterface, whichButton);
    }

    public static void dismissUpdateAndConnect(HomeFragment fragment, DialogInterface dialogInterface, int whichButton) {
        handleSuggestedUpdateDismissed(fragment, dialogInterface, whichButton);
    }

    public static void confirmForceUpdate(HomeFragment fragment, DialogInterface dialogInterface, int whichButton) {
        handleForceUpdateConfirmed(fragment, dialogInterface, whichButton);
    }

    public static void dismissNotificationAlert(DialogInterface dialogInterface, int whichButton) {
        handleNotificationDismissed(dialogInterface, whichButton);
    }

    public static void confirmSuggestedUpdate(HomeFragment fragment, DialogInterface dialogInterface, int whichButton) {
        handleSuggestedUpdateConfirmed(fragment, dialogInterface, whichButton);
    }
}
