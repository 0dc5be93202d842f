/*
 * Runs the home screen. It wires up bottom navigation and asks for camera, audio, Bluetooth and
 * notification permissions. It gathers ad consent and copies Firebase Remote Config values into
 * the static Global and PreferenceUtils fields. From there it starts ads, in-app billing, friend
 * sync, coin tracking and the options-menu account actions. initializeEssentialVariables starts a
 * background HandlerThread whose first queued task restores stored preferences, so every remote
 * config task posted later to that handler runs after it, in post order. The defaults load and the
 * fetch complete asynchronously and queue work on that thread: initializeFirebaseRemoteData
 * applies and may persist config, and a later task sets up TfLiteHelper and the NSFW model
 * download. consentInformation and firebaseRemoteConfig are set in onCreate before those callbacks
 * read them, and several values (rewarded ad, ad flags, version code) are static, so they outlive
 * one instance.
 */
package com.quaviro.livetalk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.quaviro.livetalk.db.AppDatabase;
import com.quaviro.livetalk.db.CoinDao;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.db.FriendsSyncListener;
import com.quaviro.livetalk.ui.billing.SkuActivity;
import com.quaviro.livetalk.ui.home.HomeFragment;
import com.quaviro.livetalk.ui.requests.RequestsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.ml.modeldownloader.CustomModel;
import com.google.firebase.ml.modeldownloader.CustomModelDownloadConditions;
import com.google.firebase.ml.modeldownloader.DownloadType;
import com.google.firebase.ml.modeldownloader.FirebaseModelDownloader;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import billing.BillingClient;
import billing.BillingResultFactory;
import billing.BillingServiceListener;
import billing.ProductDetailsItem;

import purchases.PendingPurchasesConfig;

import app.net.api.FriendsClient;
import app.net.request.DeleteAccountContent;
import app.user.GcmRegistrationTask;
import app.user.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bradarex.apprtc.CallActivity;
import org.bradarex.apprtc.Global;
import org.bradarex.apprtc.TfLiteHelper;
import org.bradarex.apprtc.ads.TbMobileAds;

/**
 * The isTaskRoot check in onCreate keeps one instance per task. As a BillingStateListener it is
 * added to BillingManager's listeners once remote config defaults are applied, and
 * onProductDetailsPopulated re-renders the menu when products arrive.
 */
public class HomeActivity extends AppCompatActivity implements BillingManager.BillingStateListener {

    /**
     * Request code passed with each requestPermissions call here; onRequestPermissionsResult acts
     * only on results carrying this code.
     */
    private static final int PERMISSIONS_REQUEST = 8954;
    private static final String TAG = "HomeActivity";
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000; converts the NSFW day counts from remote config
     * to milliseconds and spaces update suggestions one day apart in onResume.
     */
    private static final long MILLISECONDS_IN_A_DAY = 86400000L;
    /**
     * Static, so populateAppVersionCode queries the package manager only while it is still null; a
     * failed lookup leaves it null and the next onCreate tries again.
     */
    public static Integer appVersionCode;
    /**
     * Created as the last step of onCreate with the remote config instance; onResume reads its
     * flags and config to decide whether to check for an app update.
     */
    public AppUpdateHelper appUpdateHandler;
    private FriendEventsHandler callEventsHandler;
    /**
     * Overwritten from random_max_call_connect_time whenever remote config data is applied; 5
     * holds only until then.
     */
    public int randomConnectTime = 5;
    public Boolean tokenExpiredWhenConnecting = false;
    /**
     * Assigned in showAdsConsentForm during onCreate. initializeFirebaseRemoteData,
     * onConsentFormDismissed and the ad helpers call canRequestAds on it without a null check,
     * while onCreateOptionsMenu hides the privacy item when it is still null.
     */
    private ConsentInformation consentInformation;
    /**
     * Visibility chosen for the buy-coins item by the last onCreateOptionsMenu; while it is false,
     * onProductDetailsPopulated may invalidate the menu to decide again.
     */
    private boolean isBuyCoinMenuItemVisible = false;
    /**
     * From friends_feature_enabled_boolean; true until remote config data is first applied.
     */
    public boolean friendsFeatureEnabled = true;
    /**
     * From face_detection_feature_enabled; the menu's face detection toggle is shown only when
     * this is true and mandatory_face_detection is false.
     */
    public boolean enableFaceDetection = true;
    /**
     * From action_enablechat_allow_to_show; when true, onCreateOptionsMenu shows the enable-chat
     * item to anonymous users and hides it from the rest.
     */
    public boolean enablechat = true;
    /**
     * From mandatory_face_detection; when true, applying config forces Global.faceDetectionEnabled
     * on, stores faceDetection as true and hides the toggle.
     */
    public boolean mandatory_face_detection = true;
    /**
     * True when remote or local NSFW detection ends up enabled after the sign-in day rules; gates
     * TfLiteHelper setup and the model download queued after each fetch.
     */
    public boolean nsfwDetectionEnabled = false;
    //time in milliseconds the user last signed in.
    private long signInTimestamp = -1L;
    /**
     * From nsfw_use_gpu_delegate; picks TfLiteHelper.initialize over initializeWithoutGpuSupport.
     */
    private boolean useGpuDelegate = false;

    /**
     * Static, from show_ads_after_call_interval; it is assigned through this in
     * initializeFirebaseRemoteData, so the last config applied by any instance wins.
     */
    public static int intervalAdsShow = 1;
    /**
     * Static, from show_max_ads_per_session.
     */
    public static int totalAdsShowSession = 10;
    /**
     * While true, onUserLeaveHint does not forward the hint to HomeFragment; onUserLeaveHint sets
     * it back to false every time it runs.
     */
    public static Boolean startingActivity = false;
    /**
     * Static so a loaded rewarded ad is shared across activities; loadRewardAd skips loading while
     * it is non-null, and a failed load sets it back to null.
     */
    public static RewardedAd mRewardedAd;
    /**
     * Static, from reward_ad_with_inapp_enabled_boolean; loadRewardAd does nothing while it is
     * false, so no rewarded ad loads before config is applied.
     */
    public static boolean rewardAdEnabled = false;
    /**
     * From admob_ads_id_rewarded_lt; passed as the ad unit to RewardedAd.load.
     */
    public static String rewardAdUnitID = "";
    /**
     * Set just before RewardedAd.load and cleared in both load callbacks, so a second loadRewardAd
     * call during a load returns early.
     */
    public static boolean adsLoading = false;
    /**
     * Latest value emitted by coinDao.count(), set through forwardObserveCoinBalance; null until
     * the first emission.
     */
    public Integer coinBalance;
    /**
     * From price_friend_request.
     */
    public int priceFriendReq;
    /**
     * Obtained in initFirebaseRemoteConfig and handed to AppUpdateHelper at the end of onCreate.
     */
    public FirebaseRemoteConfig firebaseRemoteConfig;
    // name of the nsfw model on the remote config.
    private String nsfwRemoteConfigModelName;
    /**
     * Null until remote config is first applied. Each applied value that differs from it, the
     * first included, re-arms isMobileAdsInitializeCalled so the networks are initialized again.
     */
    private String adNetworksConfig = null;
    /**
     * Comma-split sku_list; null until config data is applied, then handed to
     * BillingManager.productIds when a new billing client is built.
     */
    private List<String> skuList;
    /**
     * Lets initializeAdNetworks run the SDK initialization once per armed state;
     * initializeFirebaseRemoteData clears it when ad_networks_config changes.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Single background thread that runs stored-preference loading, remote config application and
     * NSFW setup one after another; onDestroy quits it.
     */
    private HandlerThread remoteConfigUpdater;
    /**
     * Posts to remoteConfigUpdater; tasks run in the order posted, and the remote config flow
     * relies on that order.
     */
    private Handler remoteConfigUpdaterHandler;
    /**
     * Kept with timeOffsetListener so onDestroy can detach the listener from the same reference.
     */
    DatabaseReference timeOffsetRef;
    ValueEventListener timeOffsetListener;


    /**
     * Subscribes to the database's .info/serverTimeOffset value. Each change is copied into
     * PreferenceUtils.serverTimeOffset and stored under SERVER_TIME_OFFSET until onDestroy removes
     * the listener.
     */
    private void addServerTimeOffsetListener() {
        timeOffsetRef = FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset");
        timeOffsetListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The offset arrives as a Double, and longValue drops the fraction, so 123.7 ms
                // becomes 123.
                long offset = dataSnapshot.getValue(Double.class).longValue();
                PreferenceUtils.serverTimeOffset = offset;
                // Stored so loadPersistedPreferences can restore the offset at the next start,
                // before the database reports it.
                PreferenceUtils.getPrefs(getApplicationContext()).edit().putLong("SERVER_TIME_OFFSET", offset).apply();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                //unused
            }
        };
        timeOffsetRef.addValueEventListener(timeOffsetListener);
    }

    /**
     * Sends the account deletion request on an AsyncTask background thread and reports on the main
     * thread. A null result means success; a signed-out or anonymous user also gets null, since
     * both skip the request.
     */
    private void callRequestUserDataServlet() {
        (new AsyncTask<Void, Void, Exception>() {
            @Override
            public Exception doInBackground(Void... voids) {
                Exception result = null;
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                if (firebaseUser != null) {
                    Context context = getApplicationContext();
                    String authType = PreferenceUtils.getIdentityProvider(context);// only for users that are not anonymous
                    if (!authType.equals("anonymous")) {
                        String facebookUid = null;
                        // Number of linked provider entries, used to choose where the provider uid
                        // is read from.
                        int itemAccountsLinked = firebaseUser.getProviderData().size();

                        // With exactly one entry and a top-level provider id of facebook.com, the
                        // uid of entry 0 is taken directly.
                        if (itemAccountsLinked == 1 && firebaseUser.getProviderId().equals("facebook.com"))//for only fb
                        {
                            facebookUid = firebaseUser.getProviderData().get(0).getUid();

                        } else//multiple accounts linked
                        {
                            // Otherwise every entry is scanned and the last one whose provider id
                            // contains facebook.com wins; with no match facebookUid stays null and
                            // is sent as null.
                            for (int i = 0; i < firebaseUser.getProviderData().size(); i++) {
                                if (firebaseUser.getProviderData().get(i).getProviderId().contains("facebook.com")) {
                                    facebookUid = firebaseUser.getProviderData().get(i).getUid();
                                }
                            }

                        }
                        // The stored user id, display name and email identify the account in the
                        // request body.
                        String userId = PreferenceUtils.getLiveTalkUserId(context);
                        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
                        String personGivenName = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
                        DeleteAccountContent requestUserDataContent = new DeleteAccountContent();
                        requestUserDataContent.setId(userId);
                        requestUserDataContent.useDefaultAppPrefix();
                        Context applicationContext = getApplicationContext();
                        // -1 marks the version code as not cached, so it is read from preferences
                        // and stays -1 if never stored; the long is narrowed to int for the
                        // request.
                        long versionCode = PreferenceUtils.versionCode;
                        if (versionCode == -1L) {
                            versionCode = PreferenceUtils.getPrefs(applicationContext).getLong("versionCode", -1L);
                            PreferenceUtils.versionCode = versionCode;
                        }
                        requestUserDataContent.setAppVersion((int) versionCode);
                        requestUserDataContent.setToken(PreferenceUtils.getFirebaseToken(getApplicationContext()));
                        requestUserDataContent.setName(personGivenName);
                        requestUserDataContent.setEmail(email);
                        requestUserDataContent.setIdentityProviderId(facebookUid);
                        // A new HTTP client with the platform JSON factory is built for each
                        // request.
                        FriendsClient.FriendsClientBuilder friendsClientBuilder = new FriendsClient.FriendsClientBuilder(new NetHttpTransport(), new AndroidJsonFactory());
                        try {
                            FriendsClient friendsClient = new FriendsClient(friendsClientBuilder);
                            // execute blocks this background thread until the server answers; any
                            // IOException becomes the generic message shown in the toast.
                            friendsClient.deleteAccount(requestUserDataContent).execute();
                        } catch (IOException exception) {
                            result = new Exception("Something went wrong, please try again!");

                        }
                    }


                }
                return result;
            }

            @Override
            public void onPostExecute(Exception e) {

                // On failure the exception's message is shown and the activity stays open.
                if (e != null)
                    Toast.makeText(HomeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(HomeActivity.this, "Account deletion request sent successfully", Toast.LENGTH_SHORT).show();
                    // On success stored preferences are cleared, then the activity finishes after
                    // 1000 ms through a Handler created here on the main thread.
                    PreferenceUtils.clearAll(getApplicationContext());
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        }).execute();
    }

    /**
     * Second confirmation before deletion. Here the neutral button is YES and starts the request,
     * while the positive button is NO and only closes the dialog.
     */
    private void confirmAccountDeleteAlertDialog() {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.LiveTalk_MaterialAlertDialog_Rounded);
        alertDialogBuilder.setTitle("Account delete");
        alertDialogBuilder
                .setMessage("Are you sure to proceed account deletion request?")
                .setNeutralButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        callRequestUserDataServlet();

                    }
                })
                .setPositiveButton("NO", null);
        alertDialogBuilder.show();

    }

    /**
     * First deletion step: the typed text must equal the stored user id exactly, case included. A
     * match opens confirmAccountDeleteAlertDialog; anything else shows a toast.
     */
    private void confirmAccountUserIdDialog() {
        final EditText input = new EditText(this);

        input.setInputType(InputType.TYPE_CLASS_TEXT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The width is in pixels, so its visible size depends on screen density.
        input.setWidth(100);
        input.setGravity(Gravity.CENTER);
        input.setMaxLines(1);
        input.setLayoutParams(params);
        input.setHint("enter user id");
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.LiveTalk_MaterialAlertDialog_Rounded);
        alertDialogBuilder.setTitle("Account delete");
        alertDialogBuilder
                .setMessage("Confirm UserID to proceed.\n(Menu:App>Settings>Help>Contact us)")
                .setView(input)
                .setNeutralButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        String m_Text = input.getText().toString();
                        if (PreferenceUtils.getLiveTalkUserId(getApplicationContext()).equals(m_Text)) {
                            confirmAccountDeleteAlertDialog();
                        } else {
                            Toast.makeText(HomeActivity.this, "Enter correct User Id", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setPositiveButton("CANCEL", null);

        alertDialogBuilder.show();
    }

    /**
     * Shows the user's id with a COPY button that puts it on the clipboard; CANCEL only closes the
     * dialog.
     */
    private void contactUsByEmail() {
        String id = PreferenceUtils.getLiveTalkUserId(this);
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this, R.style.LiveTalk_MaterialAlertDialog_Rounded);
        dialog.setMessage(id + " \n\nshare this User ID when contacting support.");
        dialog.setTitle("User ID");
        dialog.setPositiveButton("COPY", (dialogInterface, i) -> {

            // getSystemService may return null, in which case nothing is copied and no toast
            // appears.
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("profileId", id);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "User ID is copied on clipboard.", Toast.LENGTH_SHORT).show();
            }

        });
        dialog.setNeutralButton("CANCEL", (dialogInterface, i) -> {
        });
        dialog.create().show();
    }

    /**
     * Asks the first child of the primary navigation fragment to disconnect when it is a
     * HomeFragment; onOptionsItemSelected calls this before handling any item.
     */
    private void disconnectLive() {
        Fragment navHostFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment homeFragment = navHostFragment.getChildFragmentManager().getFragments().get(0);
        if (homeFragment instanceof HomeFragment)
            ((HomeFragment) homeFragment).disconnect();
    }

    /**
     * One-shot friends sync that runs only when DOWNLOAD_FRIENDS_FROM_FIREBASE is stored as true;
     * the default is false.
     */
    private void downloadFriendsFromFirebase() {
        if (!PreferenceUtils.getPrefs(this.getApplicationContext()).getBoolean("DOWNLOAD_FRIENDS_FROM_FIREBASE", false))
            return;
        Context context = this.getApplicationContext();
        FriendRepository repository = new FriendRepository(context);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Friends of the current user are stored under users/<user id>/f.
        DatabaseReference friendsRef = database.getReference("users/" + PreferenceUtils.getLiveTalkUserId(context) + "/f");
        ValueEventListener friendsListener = new FriendsSyncListener(repository);
        // Reads the node once; FriendsSyncListener receives the snapshot along with the local
        // repository.
        friendsRef.addListenerForSingleValueEvent(friendsListener);
    }

    /**
     * Downloads the NSFW model named by remote config when it differs from the model recorded
     * locally. Example: remote m2 with local m1 downloads; remote m2 with local m2, or an empty or
     * null remote name, does nothing.
     */
    private void downloadNsfwModel() {
        Context context = this.getApplicationContext();
        // The static cache is filled from preferences when null, so later calls skip the read.
        String localModelName = PreferenceUtils.nsfwLocalModelName;
        if (localModelName == null) {
            localModelName = PreferenceUtils.getPrefs(context).getString("nsfw_local_model_name", null);
            PreferenceUtils.nsfwLocalModelName = localModelName;
        }

        if (nsfwRemoteConfigModelName != null && !nsfwRemoteConfigModelName.isEmpty() && !nsfwRemoteConfigModelName.equals(localModelName)) {
            CustomModelDownloadConditions conditions = new CustomModelDownloadConditions.Builder().build();
            // Success goes to onNsfwModelDownloaded and failure to NsfwFailureListener; the
            // conditions builder adds no constraints.
            FirebaseModelDownloader.getInstance(FirebaseApp.getInstance())
                    .getModel(nsfwRemoteConfigModelName, DownloadType.LOCAL_MODEL, conditions)
                    .addOnSuccessListener(model -> onNsfwModelDownloaded(model))
                    .addOnFailureListener(new NsfwFailureListener());
        }
    }


    /**
     * Prepares remote config: sets the fetch interval, loads in-app defaults when needed, and
     * starts a fetch whose result goes to onRemoteConfigFetched.
     */
    private void initFirebaseRemoteConfig() {
        Context context = this.getApplicationContext();
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        long versionCode = PreferenceUtils.versionCode;
        if (versionCode == -1L) {
            versionCode = PreferenceUtils.getPrefs(context).getLong("versionCode", -1L);
            PreferenceUtils.versionCode = versionCode;
        }
        boolean remoteConfigDefaultsSet;
        // Defaults are loaded again unless the stored version code is 101 and the defaults flag is
        // set, the exact pair onRemoteConfigDefaultsLoaded stores. A first run reads -1 and so
        // loads them.
        if (versionCode != 101L) {
            PreferenceUtils.remoteConfigDefaultsSet = false;
            remoteConfigDefaultsSet = false;
        } else {
            Boolean defaultsSet = PreferenceUtils.remoteConfigDefaultsSet;
            if (defaultsSet == null) {
                defaultsSet = PreferenceUtils.getPrefs(context).getBoolean("remoteConfigDefaultsSet", false);
                PreferenceUtils.remoteConfigDefaultsSet = defaultsSet;
            }
            remoteConfigDefaultsSet = defaultsSet;
        }
        // Both branches continue through onRemoteConfigDefaultsSet: after a successful load with
        // updated true, or, when defaults are already set, from a main-looper post with updated
        // false.
        if (!remoteConfigDefaultsSet) {
            // Async; only a successful load continues, through onRemoteConfigDefaultsLoaded.
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                    .addOnCompleteListener(this::onRemoteConfigDefaultsLoaded);
        } else {
            (new Handler(Looper.getMainLooper())).post(this::onRemoteConfigDefaultsPresent);
        }
        // The fetch runs alongside the defaults load; neither waits for the other.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this::onRemoteConfigFetched);
    }

    /**
     * Loads the rewarded ad unless one is held, then initializes the ad SDKs from the current
     * adNetworksConfig field. The atomic getAndSet makes a second initialization a no-op until
     * initializeFirebaseRemoteData resets the flag after a config change.
     */
    @SuppressLint("MissingPermission")
    private void initializeAdNetworks(String networksConfig) {
        // Runs on every call, before the flag check, so each call can start a rewarded ad load
        // when none is held.
        loadRewardAd(this);
        // getAndSet returns the previous value, so only the first caller after each re-arm goes
        // on.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Initialization reads the adNetworksConfig field, which is null until remote config data
        // is first applied; the completion callback is empty.
        TbMobileAds.initialize(this, initializationStatus -> {
        }, adNetworksConfig);

        // Registers a fixed list of device IDs as test devices with the Mobile Ads SDK.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration
                        .Builder()
                        .setTestDeviceIds(Arrays.asList("DCBCD846A90E77EA3E9A65B12CFD2DE4",
                                "87331DEF75FF1631A21CE988A991EC95",
                                "A56DAB37830B1B2A806A4D0EBB28E8E7",
                                "F5EDC8D6AF778ED2EDB253BAF4529E92",
                                "FC6C8118DCCB2B248FDEFC5023FEA86A",
                                "BF2673737F4DB8987ABEBB507F17B752",
                                "A8AABCB925184D54C6E2EE7332598B9B",
                                "60E54E41B9703594DB04A16E11A97C7B",
                                "014D9CB15B40A301253D24E0FA4D4AF1",
                                "615915F6BDFB27F42CFFFD90E1F195BE",
                                "D379299087412EB1BCFCF19C52BA28B0",
                                "9EF3AFAFC4B3071EE5E3F745B2EBDE58",
                                "CC927FA06D5912EAF738E2B9E2D4CFBA",
                                "D30835B669095ADDC1758771CBF33E6C",
                                "E852B8C48C2AA56E6AB00D1165E0864D",
                                "FC773BD95EEEF9B40A0FA6EB0FFBAD85",
                                "A266E15724C63D52CC2C7249CB4D4688"

                        ))
                        .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

    }

    /**
     * Starts the updater thread, queues loadPersistedPreferences first on it, then cancels the
     * call notification. It must run before initFirebaseRemoteConfig, whose callbacks post to
     * remoteConfigUpdaterHandler.
     */
    private void initializeEssentialVariables() {
        remoteConfigUpdater = new HandlerThread("RemoteConfigUpdater");
        remoteConfigUpdater.start();
        // Handler to post operations to the remoteConfigUpdater thread.
        remoteConfigUpdaterHandler = new Handler(remoteConfigUpdater.getLooper());
        remoteConfigUpdaterHandler.post(this::loadPersistedPreferences);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification posted under CallActivity.NOTIFICATION_ID.
        notificationManager.cancel(CallActivity.NOTIFICATION_ID);
    }

    /**
     * Copies remote config values into Global, fields and statics. persist writes a subset to
     * preferences with the fetch time, and a non-null listener is wrapped in a runnable posted to
     * the main looper at the end. It calls canRequestAds, so consentInformation must already be
     * set.
     */
    private void initializeFirebaseRemoteData(boolean persist, RemoteConfigAppliedListener listener) {
        int randomMaxEndCall = (int) firebaseRemoteConfig.getLong("random_max_endcall_to_continue");
        // The value is parsed as a decimal string; Float.parseFloat throws NumberFormatException
        // on anything else.
        float blurValue = Float.parseFloat(firebaseRemoteConfig.getString("transparent_value_blur"));
        int faceDetectionFrequency = (int) firebaseRemoteConfig.getLong("face_detection_check_frequency");
        enableFaceDetection = firebaseRemoteConfig.getBoolean("face_detection_feature_enabled");
        int startBitrate = (int) firebaseRemoteConfig.getLong("EXTRA_VIDEO_START_BITRATE_CUSTOM");
        int maxBitrate = (int) firebaseRemoteConfig.getLong("EXTRA_VIDEO_MAX_BITRATE_CUSTOM");
        long loadedAdsBufferTime = firebaseRemoteConfig.getLong("loaded_ads_buffer_time");
        int faceDetectionBlurRemoveEnableAfterSeconds = (int) firebaseRemoteConfig.getLong("face_detection_blur_remove_enable_after_seconds");
        boolean enableOtherAdsNetwork = firebaseRemoteConfig.getBoolean("enable_other_ads_network");
        float minFaceSize = (float) firebaseRemoteConfig.getDouble("min_face_size");
        boolean nsfwRemoteDetectionEnabled = firebaseRemoteConfig.getBoolean("nsfw_remote_detection_enabled");
        boolean nsfwLocalDetectionEnabled = firebaseRemoteConfig.getBoolean("nsfw_local_detection_enabled");
        float nsfwThresholdRemoteClass0 = (float) firebaseRemoteConfig.getDouble("nsfw_threshold_remote_class_0");
        float nsfwThresholdRemoteClass1 = (float) firebaseRemoteConfig.getDouble("nsfw_threshold_remote_class_1");
        float nsfwThresholdLocalClass0 = (float) firebaseRemoteConfig.getDouble("nsfw_threshold_local_class_0");
        float nsfwThresholdLocalClass1 = (float) firebaseRemoteConfig.getDouble("nsfw_threshold_local_class_1");
        // -1 turns the day rule below off. Example: 3 days with last sign-in at T enables remote
        // detection once now >= T + 259,200,000 ms, even when the config flag is false.
        long nsfwRemoteEnableAfterDays = firebaseRemoteConfig.getLong("nsfw_remote_enable_after_days_of_login");
        // Same rule for local detection, with its own day count.
        long nsfwLocalEnableAfterDays = firebaseRemoteConfig.getLong("nsfw_local_enable_after_days_of_login");
        int nsfwMaxFpsRemote = (int) firebaseRemoteConfig.getLong("nsfw_max_fps_remote");
        int nsfwMaxFpsLocal = (int) firebaseRemoteConfig.getLong("nsfw_max_fps_local");
        int faceDetectionMaxFps = (int) firebaseRemoteConfig.getLong("face_detection_max_fps");
        useGpuDelegate = firebaseRemoteConfig.getBoolean("nsfw_use_gpu_delegate");
        long nsfwMaxBlurTime = firebaseRemoteConfig.getLong("nsfw_max_blur_time");
        long intervalBetweenAppOpenAds = firebaseRemoteConfig.getLong("interval_between_app_open_ads");
        boolean appOpenAdsEnabled = firebaseRemoteConfig.getBoolean("app_open_ads_enabled");
        String bannerAdFormat = firebaseRemoteConfig.getString("banner_ad_format");

        // App-open ad settings reach MyApplication only when consent allows ads; otherwise it
        // keeps its previous values.
        if (consentInformation.canRequestAds()) {
            MyApplication myApplication = (MyApplication) getApplication();
            myApplication.setAppOpenAdsEnabled(appOpenAdsEnabled);
            myApplication.setIntervalBetweenAds(intervalBetweenAppOpenAds);
        }

        boolean nsfwFileUploadEnabled = firebaseRemoteConfig.getBoolean("nsfw_file_upload_enabled");
        // Fallback upload settings are a 2000 ms interval, quality 80 and scores 0.6 to 0.7. They
        // go to Global and preferences whenever uploads are disabled, in place of the remote
        // values.
        long nsfwFileUploadInterval = 2000L;
        int nsfwFileUploadCompressionQuality = 80;
        float nsfwFileUploadMinScore = 0.6f;
        float nsfwFileUploadMaxScore = 0.7f;

        if (nsfwFileUploadEnabled) {
            nsfwFileUploadInterval = firebaseRemoteConfig.getLong("nsfw_file_upload_interval");
            nsfwFileUploadCompressionQuality = (int) firebaseRemoteConfig.getLong("nsfw_file_upload_compression_quality");
            nsfwFileUploadMinScore = (float) firebaseRemoteConfig.getDouble("nsfw_file_upload_min_score");
            nsfwFileUploadMaxScore = (float) firebaseRemoteConfig.getDouble("nsfw_file_upload_max_score");
        }

        // enabling remote detection if enough days have passed since
        // the user signed in.
        if (nsfwRemoteEnableAfterDays != -1
                && signInTimestamp != -1
                && nsfwRemoteEnableAfterDays * MILLISECONDS_IN_A_DAY +
                signInTimestamp <= System.currentTimeMillis()
        )
            nsfwRemoteDetectionEnabled = true;

        // enabling local detection on older users.
        if (nsfwLocalEnableAfterDays != -1
                && signInTimestamp != -1
                && nsfwLocalEnableAfterDays * MILLISECONDS_IN_A_DAY +
                signInTimestamp <= System.currentTimeMillis()
        )
            nsfwLocalDetectionEnabled = true;

        // Read after the day rules; decides below whether face detection is forced on.
        mandatory_face_detection = firebaseRemoteConfig.getBoolean("mandatory_face_detection");
        Global.minFaceSize = minFaceSize;
        Global.nsfwThresholdRemoteClass0 = nsfwThresholdRemoteClass0;
        Global.nsfwThresholdRemoteClass1 = nsfwThresholdRemoteClass1;
        Global.nsfwThresholdLocalClass0 = nsfwThresholdLocalClass0;
        Global.nsfwThresholdLocalClass1 = nsfwThresholdLocalClass1;
        Global.nsfwMaxFpsRemote = nsfwMaxFpsRemote;
        Global.nsfwMaxFpsLocal = nsfwMaxFpsLocal;
        Global.nsfwFileUploadEnabled = nsfwFileUploadEnabled;
        Global.nsfwFileUploadInterval = nsfwFileUploadInterval;
        Global.nsfwFileUploadCompressionQuality = nsfwFileUploadCompressionQuality;
        Global.nsfwFileUploadMinScore = nsfwFileUploadMinScore;
        Global.nsfwFileUploadMaxScore = nsfwFileUploadMaxScore;
        Global.nsfwLocalDetectionEnabled = nsfwLocalDetectionEnabled;
        Global.nsfwMaxBlurTime = nsfwMaxBlurTime;

        Global.faceDetectionMaxFps = faceDetectionMaxFps;
        Global.blurTransparency = blurValue;
        Global.faceDetectionFeatureEnabled = this.enableFaceDetection;
        Global.faceDetectionBlurRemoveEnableAfterSeconds = faceDetectionBlurRemoveEnableAfterSeconds;
        Global.loadedAdsBufferTime = loadedAdsBufferTime;
        Global.bannerAdFormat = bannerAdFormat;
        Global.randomMaxEndCallToContinue = randomMaxEndCall;
        Global.videoBitrateStart = startBitrate;
        Global.videoBitrateMax = maxBitrate;
        Global.nsfwRemoteDetectionEnabled = nsfwRemoteDetectionEnabled;
        Global.enableOtherAdsNetwork = enableOtherAdsNetwork;
        // Mandatory detection forces it on and clears both stop-after flags; otherwise
        // Global.faceDetectionEnabled keeps the value loaded from preferences or set from the
        // menu.
        if (mandatory_face_detection) {
            Global.faceDetectionEnabled = true;
            Global.faceDetectionStopAfterSomeCalls = false;
            Global.faceDetectionStopAfterSomeDays = false;
        }

        // These ad network values go to Global only and are not part of the persisted subset.
        Global.ironsource_banner_enabled = firebaseRemoteConfig.getBoolean("ironsource_banner_enabled");
        Global.ironSourceAPIKey = firebaseRemoteConfig.getString("ironsource_api_key");
        Global.ironsource_banner_adunit_id = firebaseRemoteConfig.getString("ironsource_banner_adunit_id");
        Global.ironsource_interstitial_enabled = firebaseRemoteConfig.getBoolean("ironsource_interstitial_enabled");
        Global.ironsource_interstitial_adunit_id = firebaseRemoteConfig.getString("ironsource_interstitial_adunit_id");
        Global.nsfwThresholdConfYOLO = (float) firebaseRemoteConfig.getDouble("nsfw_threshold_conf_yolo");
        Global.nsfwThresholdIOUYOLO = (float) firebaseRemoteConfig.getDouble("nsfw_threshold_iou_yolo");
        Global.faceDetectionFeatureEnabled_withNSFW = firebaseRemoteConfig.getBoolean("face_detection_feature_enabled_with_nsfw_model");
        Global.minFaceSize_withNSFW = (float) firebaseRemoteConfig.getDouble("min_face_size_with_nsfw_model");

        // Writes the values just read, plus the fetch time, to the preferences file named below.
        if (persist) {
            // Time of the last successful fetch; onRemoteConfigFetched compares it with the stored
            // value so the same fetch is not applied twice.
            Long lastRemoteConfigFetchTime = FirebaseRemoteConfig.getInstance().getInfo().getFetchTimeMillis();
            SharedPreferences sharedPreferences = this.getSharedPreferences("com.quaviro.livetalk_preferences", MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits")
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor
                    .putInt("random_max_endcall_to_continue", randomMaxEndCall)
                    .putFloat("transparent_value_blur", blurValue)
                    .putInt("face_detection_check_frequency", faceDetectionFrequency)
                    .putBoolean("face_detection_feature_enabled", this.enableFaceDetection)
                    .putInt("EXTRA_VIDEO_START_BITRATE_CUSTOM", startBitrate)
                    .putInt("EXTRA_VIDEO_MAX_BITRATE_CUSTOM", maxBitrate)
                    .putBoolean("enable_other_ads_network", enableOtherAdsNetwork)
                    .putLong("loaded_ads_buffer_time", loadedAdsBufferTime)
                    .putInt("face_detection_blur_remove_enable_after_seconds", faceDetectionBlurRemoveEnableAfterSeconds)
                    .putFloat("minFaceSize", minFaceSize)// cache the min face size
                    .putBoolean("nsfw_remote_detection_enabled", nsfwRemoteDetectionEnabled)
                    .putBoolean("nsfw_local_detection_enabled", nsfwLocalDetectionEnabled)
                    .putFloat("nsfw_threshold_remote_class_0", nsfwThresholdRemoteClass0)
                    .putFloat("nsfw_threshold_remote_class_1", nsfwThresholdRemoteClass1)
                    .putFloat("nsfw_threshold_local_class_0", nsfwThresholdLocalClass0)
                    .putFloat("nsfw_threshold_local_class_1", nsfwThresholdLocalClass1)
                    .putInt("nsfw_max_fps_remote", nsfwMaxFpsRemote)
                    .putInt("nsfw_max_fps_local", nsfwMaxFpsLocal)
                    .putInt("face_detection_max_fps", faceDetectionMaxFps)
                    .putBoolean("nsfw_file_upload_enabled", nsfwFileUploadEnabled)
                    .putInt("nsfw_file_upload_compression_quality", nsfwFileUploadCompressionQuality)
                    .putLong("nsfw_file_upload_interval", nsfwFileUploadInterval)
                    .putFloat("nsfw_file_upload_min_score", nsfwFileUploadMinScore)
                    .putFloat("nsfw_file_upload_max_score", nsfwFileUploadMaxScore)
                    .putLong("nsfw_max_blur_time", nsfwMaxBlurTime)
                    .putString("banner_ad_format", bannerAdFormat)
                    .putLong("lastRemoteConfigFetchTime", lastRemoteConfigFetchTime);
            // Mandatory detection is also stored as faceDetection true, the value the menu toggle
            // and the blur dialog read.
            if (mandatory_face_detection)
                editor.putBoolean("faceDetection", true);// when face detection is mandatory, cache it as enabled
            // apply writes asynchronously; the static fetch time is updated right after, so
            // onRemoteConfigFetched sees it without a disk read.
            editor.apply();
            PreferenceUtils.lastRemoteConfigFetchTime = lastRemoteConfigFetchTime;
        }


        // The ads-per-call interval and per-session cap are statics, so every instance shares the
        // last applied values.
        this.intervalAdsShow = (int) firebaseRemoteConfig.getLong("show_ads_after_call_interval");
        totalAdsShowSession = (int) firebaseRemoteConfig.getLong("show_max_ads_per_session");
        this.randomConnectTime = (int) firebaseRemoteConfig.getLong("random_max_call_connect_time");
        this.priceFriendReq = (int) firebaseRemoteConfig.getLong("price_friend_request");
        String skuListStr = firebaseRemoteConfig.getString("sku_list");
        // Arrays.asList gives a fixed-size list, and split drops trailing empties: "a,b," gives
        // [a, b], while "a,,b" keeps an empty middle entry.
        skuList = Arrays.asList(skuListStr.split(","));
        friendsFeatureEnabled = firebaseRemoteConfig.getBoolean("friends_feature_enabled_boolean");
        rewardAdEnabled = firebaseRemoteConfig.getBoolean("reward_ad_with_inapp_enabled_boolean");

        rewardAdUnitID = firebaseRemoteConfig.getString("admob_ads_id_rewarded_lt");
        enablechat = firebaseRemoteConfig.getBoolean("action_enablechat_allow_to_show");


        // Either source enables detection, and only then is the model name refreshed; otherwise
        // the previous name stays.
        nsfwDetectionEnabled = nsfwRemoteDetectionEnabled || nsfwLocalDetectionEnabled;
        if (nsfwDetectionEnabled) {
            nsfwRemoteConfigModelName = firebaseRemoteConfig.getString("nsfw_model_name");
            // below Android N the model name without the "_yolo" suffix is used
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && nsfwRemoteConfigModelName.contains("_yolo")) {
                // replace removes every occurrence, so "model_yolo" becomes "model".
                nsfwRemoteConfigModelName = nsfwRemoteConfigModelName.replace("_yolo", "");
            }
        }

        // A value that differs from the last one re-arms initialization, the first one included,
        // since consent given earlier may have started the ads with no config.
        if (!firebaseRemoteConfig.getString("ad_networks_config").equals(adNetworksConfig)) {
            isMobileAdsInitializeCalled.set(false);
        }
        // Stored after the comparison, so the next application compares against this value.
        adNetworksConfig = firebaseRemoteConfig.getString("ad_networks_config");
        // The runnable built around the listener is posted to the main looper, so it runs on the
        // main thread after this method returns.
        if (listener != null) {
            (new Handler(Looper.getMainLooper())).post(new androidx.core.widget.b_2(listener, 6));
        }
    }

    /**
     * Sets Global.forceLogin, opens LoginActivity in a cleared task with FORCE_LOGIN_RESET, then
     * finishes the caller; context must be an Activity for the cast to succeed. The dialog
     * arguments are not read.
     */
    private static void openLoginForUpgrade(Context context, DialogInterface dialogInterface, int i) {
        Global.forceLogin = true;
        Intent i1 = new Intent(context, LoginActivity.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i1.putExtra("FORCE_LOGIN_RESET", true);
        context.startActivity(i1);
        ((Activity) context).finish();
    }

    /**
     * Opens the given link in a viewer app.
     */
    public void onClickLicences(String id) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(id));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(HomeActivity.this, "Application not found to open this link.", Toast.LENGTH_SHORT).show();

        } catch (SecurityException e1) {
            Toast.makeText(HomeActivity.this, "Application not found to open this link.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows a share prompt; OK sends a plain-text share through a chooser, with the message picked
     * by app flavor. The view argument is not read, so the menu passes null.
     */
    public void onClickShareLink(View v) {
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this, R.style.LiveTalk_MaterialAlertDialog_Rounded);
        dialog.setTitle(R.string.app_name);

        dialog.setMessage(
                "Share this app with your friends and get more chance to meet highly recommended people.");
        dialog.setPositiveButton("OK", (dialogInterface, i) -> {
            Intent sharingIntent;
            sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            Context context = this.getApplicationContext();
            if (PreferenceUtils.appFlavor == null)
                PreferenceUtils.getAppFlavor(context);

            // Flavors lt, ac and az get a message with a link, ar gets a message without one, and
            // any other flavor gets empty text.
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    PreferenceUtils.appFlavor.equals("lt") ? "Hi, install LiveTalk to share live moments: https://share.example/lt" :
                            PreferenceUtils.appFlavor.equals("ac") ? "Hi, install LiveChat to video chat with random people : https://share.example/ac" :
                                    PreferenceUtils.appFlavor.equals("az") ? "Click on link to connect with people around you: https://share.example/az" :
                                            PreferenceUtils.appFlavor.equals("ar") ? "Click on link to connect with people around you: " : ""
            );
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name));
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, "Share with"));

        });

        dialog.create().show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView comes first, because setupBottomNavigation looks up the bar and the nav
        // host inside this layout.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);
        // Only the task root instance stays; a second instance finishes itself.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Navigation is bound before the action bar is shown, so the bar title follows the current
        // destination.
        setupBottomNavigation();
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        // Asks only when camera, audio or Bluetooth access is missing; requestPermission then also
        // adds notifications on API 33+.
        if (!isPermissionGranted()) {
            requestPermission();
        }
        // Must come before initFirebaseRemoteConfig, because remote config callbacks post to the
        // handler created here.
        this.initializeEssentialVariables();

        // Sets consentInformation, which initializeFirebaseRemoteData and the menu read later.
        this.showAdsConsentForm();
        String userId = PreferenceUtils.getLiveTalkUserId(this.getApplicationContext());
        FirebaseCrashlytics.getInstance().setUserId(userId);
        // Runs before remote config so the NSFW day rules see the sign-in time when config data is
        // applied.
        this.populateSignInTimestamp();
        this.initFirebaseRemoteConfig();
        // Fills the static appVersionCode when it is still null.
        this.populateAppVersionCode();
        // Sets Global.useSpeakerPhone back to true on each creation.
        Global.useSpeakerPhone = true;
        this.addServerTimeOffsetListener();
        // Starts GcmRegistrationTask with this activity.
        this.sendFcmTokenToServer();
        // One FriendEventsHandler per process, created with the first HomeActivity that gets here
        // and reused afterwards.
        if (FriendEventsHandler.instance == null) {
            FriendEventsHandler.instance = new FriendEventsHandler(this);
        }
        this.callEventsHandler = FriendEventsHandler.instance;//trigger the instance of call event handler
        // refresh the firebase token
        refreshFirebaseToken();
        // Starts observing the coin count, bound to this activity's lifecycle.
        this.observeCoinBalance();
        this.downloadFriendsFromFirebase();
        NotificationHelper.createNotificationChannels(this);
        // Last step, after initFirebaseRemoteConfig has set firebaseRemoteConfig; onResume relies
        // on this field.
        this.appUpdateHandler = new AppUpdateHelper(this, firebaseRemoteConfig);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        boolean isAnonymousUser = "anonymous".equals(PreferenceUtils.getIdentityProvider(this));
        MenuItem buyCoinItem = menu.findItem(R.id.action_buy_coins);
        List<ProductDetailsItem> productDetailsList = BillingManager.getInstance().productDetailsList;
        // Example: an anonymous user never sees buy coins, while a signed-in user sees it only
        // once BillingManager holds a non-empty product list.
        isBuyCoinMenuItemVisible = !isAnonymousUser && productDetailsList != null && productDetailsList.size() != 0;
        buyCoinItem.setVisible(isBuyCoinMenuItemVisible);
        MenuItem friendRequestToggle = menu.findItem(R.id.action_toggle_friends);
        if (isAnonymousUser) {
            friendRequestToggle.setVisible(false);
        } else {

            // The checkmark reflects the stored friends preference, not the friendsFeatureEnabled
            // field.
            friendRequestToggle.setChecked(PreferenceUtils.isFriendsFeatureEnabled(this));

        }
        // When enablechat is false the item keeps the visibility set in the menu resource.
        if (enablechat) {
            if (isAnonymousUser) {
                menu.findItem(R.id.action_enablechat).setVisible(true);
            } else {

                menu.findItem(R.id.action_enablechat).setVisible(false);
            }
        }
        menu.findItem(R.id.action_contact_us).setVisible(true);// enabling for both cases

        // Shown only when detection is offered but not mandatory. The checkmark comes from
        // faceDetection (default true), which is also copied into Global.faceDetectionEnabled.
        if (enableFaceDetection && !mandatory_face_detection) {
            menu.findItem(R.id.action_face_detection_toggle).setVisible(true);
            menu.findItem(R.id.action_face_detection_toggle)
                    .setChecked(Global.faceDetectionEnabled =
                            PreferenceUtils.getPrefs(this.getApplicationContext())
                                    .getBoolean("faceDetection", true));// show the saved face detection status
        } else {
            menu.findItem(R.id.action_face_detection_toggle).setVisible(false);
        }

        // App notification settings exist from API 26; below that, or for anonymous users, the
        // item keeps its resource visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isAnonymousUser) {
            menu.findItem(R.id.action_notification_settings).setVisible(true);
        }

        MenuItem privacyMenuItem = menu.findItem(R.id.action_privacy_settings);
        // Before showAdsConsentForm has run there is no consent information to ask.
        if (consentInformation == null) {
            privacyMenuItem.setVisible(false);
        } else {
            privacyMenuItem.setVisible(isPrivacyOptionsRequired());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Detaches the server time offset listener if one was added.
        removeServerTimeOffsetListener();
        // Lets queued remote config work finish, then ends the updater thread; null on the
        // early-finish path.
        if (remoteConfigUpdater != null) {
            remoteConfigUpdater.quitSafely();
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection, handled or not, first disconnects a live session through
        // disconnectLive.
        disconnectLive();
        switch (item.getItemId()) {
            case R.id.action_toggle_friends:
                toggleFriendsFeatureAvailability(item);
                return true;

            case R.id.action_buy_coins:
                startActivity(new Intent(this, SkuActivity.class));
                return true;
            case R.id.action_contact_us:
                contactUsByEmail();
                return true;
            case R.id.action_privacy_settings:
                // Opens the consent privacy options; the dismissal callback does nothing.
                UserMessagingPlatform.showPrivacyOptionsForm(
                        this,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(@Nullable FormError formError) {
                            }
                        }
                );
                return true;
            case R.id.action_confirm_user_id_delete:
                confirmAccountUserIdDialog();
                return true;
            case R.id.action_notification_settings:
                showNotificationSettings();
                return true;
            case R.id.action_licence:
                onClickLicences(getString(R.string.open_source_licences_url));
                return true;
            case R.id.action_live_history:
                startActivity(new Intent(this, RequestsActivity.class));
                return true;

            case R.id.action_share:
                onClickShareLink(null);
                return true;
            case R.id.action_privacy_policy:
                onClickLicences(getString(R.string.privacy_policy_url));
                return true;
            case R.id.action_terms:
                onClickLicences(getString(R.string.terms_url));
                return true;
            case R.id.action_enablechat:
                // Anonymous users are offered the login upgrade dialog with this message.
                askToUpgradeLogin(this, "You can send friend requests and chat anytime if you are logged in with Google or Facebook.\nWould you like to login?");
                return true;

            case R.id.action_face_detection_toggle:
                // Flips the stored face detection choice through a confirmation dialog.
                showFaceDetectionDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onProductDetailsPopulated() {
        // Check if we already know whether we should show the buy coins menu item.
        if (!isBuyCoinMenuItemVisible) {
            // We haven't yet decided whether to show or not, let's see if we can.
            List<ProductDetailsItem> productDetailsList = BillingManager.getInstance().productDetailsList;
            if (productDetailsList != null && productDetailsList.size() != 0) {
                // We now have all the data we need to decide whether to show the item. Invalidating
                // the options menu will force a re-render and hence test again for visibility.
                invalidateOptionsMenu();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check, if the request code matches one of the Permissions request.
        if (requestCode == PERMISSIONS_REQUEST) {
            //Re request the permission if user has denied it
            if (!isPermissionGranted()) {
                // While the system will still show a rationale for any of the three, the request
                // is made again; otherwise the user is sent to settings through a dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT))) {
                    requestPermission();
                } else {
                    // From API 31 the message also covers the Bluetooth connect permission.
                    String alertMessage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? getString(R.string.alert_permission_settings_connect_camera) : getString(R.string.alert_permission_settings_camera);

                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.LiveTalk_MaterialAlertDialog_Rounded);
                    alertDialogBuilder.setTitle(R.string.alert_permission_title)
                            .setCancelable(false)
                            .setMessage(alertMessage)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Context context = HomeActivity.this;
                                    try {
                                        // Opens this app's details page; if no activity handles
                                        // that, the general app list settings open instead.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + context.getApplicationContext().getPackageName()));
                                        context.startActivity(intent);
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                                    }
                                }
                            })
                            .show();
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUpdateHelper appUpdateHandler = this.appUpdateHandler;
        // Checks for an update unless this helper already requested one or
        // AppUpdateHelper.updateChecked is set.
        if (!appUpdateHandler.updateRequested && !AppUpdateHelper.updateChecked) {
            FirebaseRemoteConfig remoteConfig = appUpdateHandler.remoteConfig;
            // -1 is treated as no fetch yet, so nothing is decided until config exists.
            if (remoteConfig.getInfo().getFetchTimeMillis() != -1L) {
                // force_update skips the daily throttle and requests update info at once.
                if (!remoteConfig.getBoolean("force_update")) {
                    if (!remoteConfig.getBoolean("suggest_for_update")) {
                        return;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // The last suggestion time is read from default shared preferences once and
                    // cached in the static.
                    if (AppUpdateHelper.lastSuggestTime == -1L) {
                        AppUpdateHelper.lastSuggestTime = PreferenceManager.getDefaultSharedPreferences(appUpdateHandler.activity.getApplicationContext())
                                .getLong("suggest_for_update_last_time", -1L);
                    }
                    // suggest an update at most once a day
                    if (currentTimeMillis < AppUpdateHelper.lastSuggestTime + MILLISECONDS_IN_A_DAY) {
                        // Example: with a last suggestion at T, a resume at T + 23 h returns here
                        // and one at T + 24 h continues. -1 gives a limit of 86,399,999, which any
                        // current time passes.
                        return;
                    }
                }
                // Set before the async call so later resumes of this activity don't request again.
                appUpdateHandler.updateRequested = true;
                // The update info result goes to ResultDispatcher on success and to
                // FailureDispatcher on failure.
                appUpdateHandler.appUpdateManager.getAppUpdateInfo()
                        .addOnSuccessListener(new ResultDispatcher(appUpdateHandler, 0))
                        .addOnFailureListener(new FailureDispatcher(appUpdateHandler, 0));
            }
        }
    }

    @Override
    public void onUserLeaveHint() {
        // Forward the leave hint to the home fragment unless another activity is being started.
        if (!startingActivity) {
            Fragment navHostFragment = getSupportFragmentManager().getPrimaryNavigationFragment();//get the first fragment
            if (navHostFragment != null) {
                // The first child of the nav host is taken as the current screen.
                Fragment homeFragment = navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (homeFragment instanceof HomeFragment)
                    ((HomeFragment) homeFragment).onUserLeaveHint();
            }

        }

        // Reset on every call, so only the leave hint that follows an activity start is skipped.
        startingActivity = false;
    }

    @Override
    public void onBackPressed() {

        Fragment navHostFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        if (navHostFragment != null) {
            Fragment homeFragment = navHostFragment.getChildFragmentManager().getFragments().get(0);
            if (homeFragment instanceof HomeFragment) {
                HomeFragment home = (HomeFragment) homeFragment;
                if (home.onBackPressed()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Reads the int versionCode of this package into the static; on NameNotFoundException it stays
     * null.
     */
    private void populateAppVersionCode() {

        if (appVersionCode == null) {

            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                appVersionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the last sign-in time of the current Firebase user; with no user or no metadata,
     * signInTimestamp stays -1.
     */
    private void populateSignInTimestamp() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null)
            return;
        FirebaseUserMetadata firebaseUserMetadata = firebaseUser.getMetadata();
        if (firebaseUserMetadata == null) {
            return;
        }
        signInTimestamp = firebaseUserMetadata.getLastSignInTimestamp();
    }


    /**
     * Collects the missing permissions among camera, audio, Bluetooth connect (API 31+) and
     * notifications (API 33+). It then either shows one rationale dialog whose button requests the
     * whole list, or requests the list directly.
     */
    public void requestPermission() {
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        // Below API 31 Bluetooth connect is not a runtime permission, so it starts as granted.
        int bluetoothPermission = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT);
        }
        int notificationPermission ;
        if (Build.VERSION.SDK_INT >= 33)
        {
            notificationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            // Turned into a 1/0 flag like the others below.
            notificationPermission = notificationPermission == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        }else {

            // Below API 33 notifications need no runtime grant, so they count as granted.
            notificationPermission = 1;
        }


        //Check for granted permissions and build a list for not granted permissions
        permissionCamera = permissionCamera == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        audioPermission = audioPermission == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        bluetoothPermission = bluetoothPermission == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        final List<String> permissionsNeeded = new ArrayList<>();

        if (permissionCamera == 0) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (audioPermission == 0) {
            permissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (bluetoothPermission == 0) {
            permissionsNeeded.add(Manifest.permission.BLUETOOTH_CONNECT);
        }

        if (notificationPermission == 0) {
            permissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS);
        }



        // An empty list means everything is granted, and nothing is shown or requested.
        int count_permissions = permissionsNeeded.size();
        //Requesting permissions
        if (count_permissions > 0) {

            //For camera permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                // Rationale order is camera, then audio, then Bluetooth; only the first that
                // applies shows a dialog, and the method then returns.
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.LiveTalk_MaterialAlertDialog_Rounded);
                alertDialogBuilder.setTitle(R.string.alert_permission_title)
                        .setCancelable(false)
                        .setMessage(getString(R.string.alert_permission_camera))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(HomeActivity.this,
                                        permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                                        PERMISSIONS_REQUEST);
                            }
                        })
                        .show();
                return;
            }
            //For audio permission
            else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.LiveTalk_MaterialAlertDialog_Rounded);
                alertDialogBuilder.setMessage(getString(R.string.alert_permission_audio))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(HomeActivity.this,
                                        permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                                        PERMISSIONS_REQUEST);

                            }
                        })
                        .show();
                return;
            }//For bluetooth permission
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {

                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.LiveTalk_MaterialAlertDialog_Rounded);
                alertDialogBuilder.setMessage(getString(R.string.alert_permission_connect))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(HomeActivity.this,
                                        permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                                        PERMISSIONS_REQUEST);

                            }
                        })
                        .show();
                return;
            }
            // Fire off an async request to actually get the permission
            // This will show the standard permission request dialog UI
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]), PERMISSIONS_REQUEST);
        }

    }


    /**
     * True only when camera, audio and Bluetooth connect are all granted; Bluetooth counts as
     * granted below API 31, and notifications are not checked. Example: camera and Bluetooth
     * granted but audio denied gives a sum of 2, so false.
     */
    public boolean isPermissionGranted() {
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        int bluetoothPermission = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT);
        }

        //Check for granted permissions
        int sum = permissionCamera == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        sum += audioPermission == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        sum += bluetoothPermission == PackageManager.PERMISSION_GRANTED ? 1 : 0;

        return sum == 3;
    }

    /**
     * Shows a login prompt with the given message; LOGIN goes to openLoginForUpgrade with the same
     * context, and CANCEL only closes.
     */
    public void askToUpgradeLogin(Context context, String msg) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context, R.style.LiveTalk_MaterialAlertDialog_Rounded);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setTitle("Login");
        alertDialogBuilder.setPositiveButton("LOGIN", (dialogInterface, i) -> openLoginForUpgrade(context, dialogInterface, i));
        alertDialogBuilder.setNeutralButton("CANCEL", (dialogInterface, i) -> {
        });
        alertDialogBuilder.create().show();
    }

    /**
     * A null model is reported to Crashlytics and ignored. Otherwise the file path and model name
     * are stored in statics and preferences, so the next downloadNsfwModel finds the names equal
     * and skips the download.
     */
    private void onNsfwModelDownloaded(CustomModel model) {
        if (model == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("CustomModel is null on OnSuccess!"));
            return;
        }
        String path = model.getLocalFilePath();
        Context context = this.getApplicationContext();
        // Records the current remote config name as the local model name at the moment of success.
        String modelName = PreferenceUtils.nsfwLocalModelName = nsfwRemoteConfigModelName;
        Global.nsfwModelPath = path;
        PreferenceUtils.getPrefs(context).edit()
                .putString("nsfw_model_path", path)
                .putString("nsfw_local_model_name", modelName)
                .apply();
    }

    /**
     * Only a successful defaults load records the flag and version 101, so the next start skips
     * setDefaultsAsync; the defaults-set path then continues with updated true.
     */
    private void onRemoteConfigDefaultsLoaded(Task<Void> task) {
        if (task.isSuccessful()) {
            Context context = this.getApplicationContext();
            PreferenceUtils.remoteConfigDefaultsSet = true;
            PreferenceUtils.versionCode = 101L;
            PreferenceUtils.getPrefs(context).edit()
                    .putBoolean("remoteConfigDefaultsSet", true)
                    .putLong("versionCode", PreferenceUtils.versionCode)
                    .apply();
            onRemoteConfigDefaultsSet(true);
        }
    }


    /**
     * Applies fetched config unless this exact fetch was already applied, then queues NSFW setup
     * behind it on the updater thread. Example: not updated with a stored fetch time of 1000 equal
     * to the current 1000 skips; a current 2000 applies again.
     */
    private void onRemoteConfigFetched(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // True when the fetch activated new values, which are always applied.
            boolean updated = task.getResult();
            boolean alreadyApplied = false;
            if (!updated) {
                Context context = this.getApplicationContext();
                // -1 means the static is not loaded yet, so it is filled from preferences first.
                if (PreferenceUtils.lastRemoteConfigFetchTime == -1L) {
                    PreferenceUtils.lastRemoteConfigFetchTime = PreferenceUtils.getPrefs(context).getLong("lastRemoteConfigFetchTime", -1L);
                }
                alreadyApplied = PreferenceUtils.lastRemoteConfigFetchTime == FirebaseRemoteConfig.getInstance().getInfo().getFetchTimeMillis();
            }
            if (!alreadyApplied) {
                // Queued on the updater thread, so it runs after stored preferences are loaded and
                // after any earlier queued work.
                this.remoteConfigUpdaterHandler.post(new androidx.core.widget.b_2(this, 7));
            }
        } else {
            task.getException().getMessage();
        }

        // Queued on the updater thread behind the remote config application posted before it, so
        // nsfwDetectionEnabled and the model name are those of the applied config.
        remoteConfigUpdaterHandler.post(() -> {
            if (nsfwDetectionEnabled) {
                if (useGpuDelegate) {
                    TfLiteHelper.initialize(this);
                } else {
                    TfLiteHelper.initializeWithoutGpuSupport(this);
                }
                downloadNsfwModel();
            }
        });
    }

    /**
     * Runs first on the updater thread. Each static cache is filled from preferences only while it
     * still holds its unset marker (null, 0 or -1), so values already set in memory are kept.
     */
    private void loadPersistedPreferences() {
        SharedPreferences sharedPreferences = PreferenceUtils.getPrefs(this.getApplicationContext());
        if (PreferenceUtils.tokenExpiry == 0L) {
            PreferenceUtils.tokenExpiry = sharedPreferences.getLong("FIREBASE_TOKEN_EXPIRY", 0L);
        }

        if (PreferenceUtils.firebaseToken == null) {
            PreferenceUtils.firebaseToken = sharedPreferences.getString("FIREBASE_TOKEN", null);
        }

        if (PreferenceUtils.identityProvider == null) {
            PreferenceUtils.identityProvider = sharedPreferences.getString("IDENTITY_PROVIDER", null);
            // Global gets the same value only when the cache is first filled here.
            Global.identityProvider = PreferenceUtils.identityProvider;
        }

        if (PreferenceUtils.userId == null) {
            PreferenceUtils.userId = sharedPreferences.getString("LIVETALK_USER_ID", null);
            Global.liveTalkUserId = PreferenceUtils.userId;
        }

        if (PreferenceUtils.userName == null) {
            PreferenceUtils.userName = sharedPreferences.getString("LIVETALK_USER_NAME", null);
        }

        if (PreferenceUtils.gender == null) {
            PreferenceUtils.gender = sharedPreferences.getString("GENDER", null);
        }

        if (PreferenceUtils.serverTimeOffset == null) {
            // A missing offset defaults to 0.
            PreferenceUtils.serverTimeOffset = sharedPreferences.getLong("SERVER_TIME_OFFSET", 0L);
        }

        if (PreferenceUtils.fcmTokenSent == null) {
            PreferenceUtils.fcmTokenSent = sharedPreferences.getBoolean("FCM_TOKEN_SENT_TO_LIVETALK_BACKEND", false);
        }

        if (PreferenceUtils.friendsEnabled == null) {
            PreferenceUtils.friendsEnabled = sharedPreferences.getBoolean("FRIENDS_FEATURE_ENABLED", true);
        }

        if (PreferenceUtils.goLiveAlertDisabled == null) {
            // Stored as showgolivealert and inverted here, so an absent key gives false.
            PreferenceUtils.goLiveAlertDisabled = !sharedPreferences.getBoolean("showgolivealert", true);
        }

        if (PreferenceUtils.nsfwLocalModelName == null) {
            PreferenceUtils.nsfwLocalModelName = sharedPreferences.getString("nsfw_local_model_name", null);
        }

        if (PreferenceUtils.remoteConfigDefaultsSet == null) {
            PreferenceUtils.remoteConfigDefaultsSet = sharedPreferences.getBoolean("remoteConfigDefaultsSet", false);
        }

        if (PreferenceUtils.versionCode == -1L) {
            PreferenceUtils.versionCode = sharedPreferences.getLong("versionCode", -1L);
        }

        if (Global.nsfwModelPath == null) {
            Global.nsfwModelPath = sharedPreferences.getString("nsfw_model_path", null);
        }

        if (Global.faceDetectionEnabled == null) {
            Global.faceDetectionEnabled = sharedPreferences.getBoolean("faceDetection", true);// last saved face detection status
        }

        // Filled only when the key exists, so a never-stored value stays null rather than false.
        if (Global.nsfwRemoteDetectionEnabled == null && sharedPreferences.contains("nsfw_remote_detection_enabled")) {
            Global.nsfwRemoteDetectionEnabled = sharedPreferences.getBoolean("nsfw_remote_detection_enabled", false);
        }

        if (Global.enableOtherAdsNetwork == null && sharedPreferences.contains("enable_other_ads_network")) {
            Global.enableOtherAdsNetwork = sharedPreferences.getBoolean("enable_other_ads_network", false);
        }

        if (PreferenceUtils.lastRemoteConfigFetchTime == -1L) {
            PreferenceUtils.lastRemoteConfigFetchTime = sharedPreferences.getLong("lastRemoteConfigFetchTime", -1L);
        }

    }

    /**
     * Same share flow as the OK button of onClickShareLink; the dialog parameters are not read.
     */
    private void shareLinkFromDialog(DialogInterface dialogInterface, int i) {
        Intent sharingIntent;
        sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        Context context = this.getApplicationContext();
        if (PreferenceUtils.appFlavor == null)
            PreferenceUtils.getAppFlavor(context);

        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                PreferenceUtils.appFlavor.equals("lt") ? "Hi, install LiveTalk to share live moments: https://share.example/lt" :
                        PreferenceUtils.appFlavor.equals("ac") ? "Hi, install LiveChat to video chat with random people : https://share.example/ac" :
                                PreferenceUtils.appFlavor.equals("az") ? "Click on link to connect with people around you: https://share.example/az" :
                                        PreferenceUtils.appFlavor.equals("ar") ? "Click on link to connect with people around you: " : ""
        );
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.app_name));
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, "Share with"));

    }

    /**
     * Requires consentInformation to be set; true when the consent SDK reports that privacy
     * options must be offered.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Starts ads if consent allows, registers this activity with BillingManager, and builds a new
     * billing client unless a ready client already has products. Failures are reported to
     * onBillingSetupFinished directly, while a successful bind returns and leaves the rest to
     * BillingServiceListener.
     */
    private void onRemoteConfigDefaultsApplied() {
        if (consentInformation.canRequestAds()) {
            initializeAdNetworks(adNetworksConfig);
        }
        BillingManager billingManager = BillingManager.getInstance();
        billingManager.listeners.add(this);
        List<String> skuList = this.skuList;
        BillingClient currentClient = billingManager.billingClient;
        // A fresh BillingClient is created whenever the client is missing, not ready, or has
        // no product list yet.
        if (currentClient == null || !currentClient.isReady() || billingManager.productDetailsList == null) {
            // Context, repository, paying flag and product ids are set on the manager before the
            // client that reports to it is built.
            Context context = billingManager.context = getApplicationContext();
            billingManager.database = new FriendRepository(context);
            billingManager.purchased = PreferenceUtils.getPrefs(context).getBoolean("IS_PAYING_USER", false);
            billingManager.productIds = skuList;
            PendingPurchasesConfig pendingPurchasesConfig = new PendingPurchasesConfig();
            BillingClient billingClient = new BillingClient(pendingPurchasesConfig, this, billingManager);
            billingManager.billingClient = billingClient;
            // start the connection to the billing service
            if (billingClient.isReady()) {
                // A client that is already connected reports success at once, without binding.
                zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
                billingClient.logEvent(BillingResultFactory.create(6));
                billingManager.onBillingSetupFinished(com.android.billingclient.api.b_2.g);
            } else {
                // Per the log messages, clientState 1 means connecting and 3 means closed; each
                // ends with a failure result, and any other state starts a bind.
                int state = billingClient.clientState;
                // Default error code, kept when the resolved service carries no ServiceInfo.
                int errorCode = 1;
                if (state == 1) {
                    zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                    com.android.billingclient.api.BillingResult connectingResult = com.android.billingclient.api.b_2.c;
                    billingClient.logFailure(BillingResultFactory.createFailure(37, 6, connectingResult));
                    billingManager.onBillingSetupFinished(connectingResult);
                } else if (billingClient.clientState == 3) {
                    zzb.zzk("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    com.android.billingclient.api.BillingResult closedResult = com.android.billingclient.api.b_2.h;
                    billingClient.logFailure(BillingResultFactory.createFailure(38, 6, closedResult));
                    billingManager.onBillingSetupFinished(closedResult);
                } else {
                    // Marked as connecting before binding, so a later setup call on this client
                    // sees state 1.
                    billingClient.clientState = 1;
                    zzb.zzj("BillingClient", "Starting in-app billing setup.");
                    billingClient.serviceConnection = new BillingServiceListener(billingClient, billingManager);
                    // Resolves the billing bind action inside the com.android.vending package, and
                    // the first match is used.
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = billingClient.applicationContext.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            // Binds only to a service in that package with a class name; otherwise
                            // error 40 is used.
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName component = new ComponentName(packageName, name);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(component);
                                bindIntent.putExtra("playBillingLibraryVersion", billingClient.libraryVersion);
                                // A successful bind returns here, and setup continues in
                                // BillingServiceListener.
                                if (billingClient.applicationContext.bindService(bindIntent, billingClient.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                    zzb.zzj("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                                errorCode = 39;
                            } else {
                                zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                                errorCode = 40;
                            }
                        }
                    } else {
                        // No matching service was found, so error 41 is used.
                        errorCode = 41;
                    }
                    // After any failed bind attempt the state goes back to 0, then one failure
                    // result with the chosen code (39, 40, 41 or 1) reaches
                    // onBillingSetupFinished.
                    billingClient.clientState = 0;
                    zzb.zzj("BillingClient", "Billing service unavailable on device.");
                    com.android.billingclient.api.BillingResult unavailableResult = com.android.billingclient.api.b_2.b;
                    billingClient.logFailure(BillingResultFactory.createFailure(errorCode, 6, unavailableResult));
                    billingManager.onBillingSetupFinished(unavailableResult);
                }
            }
        }
    }

    /**
     * Called when the consent form closes, with or without an error. Ads start when consent now
     * allows, and the menu is rebuilt so the privacy item can appear.
     */
    private void onConsentFormDismissed(@Nullable FormError formError) {
        if (formError != null)
            logConsentError(formError);

        if (consentInformation.canRequestAds()) {
            initializeAdNetworks(adNetworksConfig);
        }

        if (isPrivacyOptionsRequired())
            invalidateOptionsMenu();
    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    /**
     * Type of the listener that initializeFirebaseRemoteData accepts.
     */
    public interface RemoteConfigAppliedListener {
        void onInitializationComplete();
    }

    /**
     * The same callback as ConsentListener implements it.
     */
    public interface InitializationCompleteListener extends RemoteConfigAppliedListener {
    }

    /**
     * Holds the activity a delayed FinishActivityTask finishes.
     */
    public static final class ActivityHolder {
        public Activity activity;
    }


    /**
     * The static forwarders below let code outside this class reach the private members; each one
     * only delegates to the member it names.
     */
    public static void forwardObserveCoinBalance(HomeActivity homeActivity, Integer balance) {
        homeActivity.setCoinBalance(balance);
    }

    public static void forwardFormErrorLog(FormError formError) {
        logConsentError(formError);
    }

    public static void forwardRemoteConfigFetchResult(HomeActivity homeActivity, Task<Boolean> task) {
        homeActivity.onRemoteConfigFetched(task);
    }

    public static void forwardLoadAdNetworks(HomeActivity homeActivity) {
        homeActivity.initializeAdsIfAllowed();
    }

    public static void forwardAskToUpgradeLoginNoop(DialogInterface dialogInterface, int i) {
        ignoreAskToUpgradeLogin(dialogInterface, i);
    }

    /**
     * updated becomes the persist flag of initializeFirebaseRemoteData.
     */
    public static void forwardApplyRemoteConfigData(HomeActivity homeActivity, boolean updated) {
        homeActivity.applyRemoteConfigData(updated);
    }

    public static void forwardNsfwModelDownloaded(HomeActivity homeActivity, CustomModel model) {
        homeActivity.onNsfwModelDownloaded(model);
    }

    public static void forwardFaceDetectionCancel(DialogInterface dialogInterface, int i) {
        dismissDialog(dialogInterface, i);
    }

    public static void forwardFaceDetectionPositive(DialogInterface dialogInterface, int i) {
        dismissDialog(dialogInterface, i);
    }

    public static void forwardEnableFriendsFeature(HomeActivity homeActivity, MenuItem item, DialogInterface dialogInterface, int i) {
        homeActivity.enableFriendsFromMenu(item, dialogInterface, i);
    }

    /**
     * Applies config with persistence on and a ConsentListener as the listener.
     */
    public static void forwardRemoteConfigUpdate(HomeActivity homeActivity) {
        homeActivity.fetchRemoteDataFromUpdater();
    }

    public static void forwardCopyUserId(HomeActivity homeActivity, String id, DialogInterface dialogInterface, int i) {
        homeActivity.copyUserIdToClipboard(id, dialogInterface, i);
    }

    public static void forwardToggleFriendsNoop(DialogInterface dialogInterface, int i) {
        noOpToggle(dialogInterface, i);
    }

    public static void forwardShowAdsConsentForm(HomeActivity homeActivity) {
        homeActivity.loadConsentForm();
    }

    public static void forwardRemoteConfigDefaultsPresent(HomeActivity homeActivity) {
        homeActivity.onRemoteConfigDefaultsPresent();
    }

    public static void forwardNavReselectNoop(MenuItem item) {
        noOpNavReselect(item);
    }

    public static void forwardDisableFriendsFeature(HomeActivity homeActivity, MenuItem item, DialogInterface dialogInterface, int i) {
        homeActivity.disableFriendsFromMenu(item, dialogInterface, i);
    }

    public static void forwardRemoteConfigDefaultsApplied(HomeActivity homeActivity) {
        homeActivity.onRemoteConfigDefaultsApplied();
    }

    public static void forwardLoadPersistedPreferences(HomeActivity homeActivity) {
        homeActivity.loadPersistedPreferences();
    }

    /**
     * Calls UserSession.getAuthToken with the given context.
     */
    public static void forwardRefreshFirebaseToken(Context context) {
        fetchAuthToken(context);
    }

    public static void forwardContactNoop(DialogInterface dialogInterface, int i) {
        noOpContact(dialogInterface, i);
    }

    public static void forwardAskToUpgradeLogin(Context context, DialogInterface dialogInterface, int i) {
        openLoginForUpgrade(context, dialogInterface, i);
    }

    public static void forwardShareLink(HomeActivity homeActivity, DialogInterface dialogInterface, int i) {
        homeActivity.shareLinkFromDialog(dialogInterface, i);
    }

    /**
     * Same consent gate as the other ad starts; the adNetworksConfig field is passed.
     */
    private void initializeAdsIfAllowed() {
        if (consentInformation.canRequestAds()) {
            initializeAdNetworks(adNetworksConfig);
        }
    }

    /**
     * The updated flag decides persistence, and a runnable built around this activity is the
     * listener.
     */
    private void applyRemoteConfigData(boolean updated) {
        initializeFirebaseRemoteData(updated, new androidx.activity.result.b_2(this, 3));
    }

    /**
     * Always persists, with a ConsentListener around this activity as the listener.
     */
    private void fetchRemoteDataFromUpdater() {
        initializeFirebaseRemoteData(true, new ConsentListener(this));
    }

    /**
     * Continues the defaults flow with updated false.
     */
    private void onRemoteConfigDefaultsPresent() {
        onRemoteConfigDefaultsSet(false);
    }

    private static void logConsentError(@android.annotation.SuppressLint("UnknownNullness") FormError error) {
        String.format("%s: %s", error.getErrorCode(), error.getMessage());
    }

    private static void ignoreAskToUpgradeLogin(DialogInterface dialogInterface, int i) {
    }

    private static void noOpContact(DialogInterface dialogInterface, int i) {
    }

    private static void noOpToggle(DialogInterface dialogInterface, int i) {
    }

    private static void noOpNavReselect(MenuItem item) {
    }

    private static void fetchAuthToken(Context context) {
        UserSession.getAuthToken(context);
    }

    /**
     * Dismisses only a non-null dialog; used by the face detection dialog's buttons and cancel
     * listener.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null)
            dialogInterface.dismiss();
    }

    /**
     * Unchecks the item, clears the static friends flag and stores FRIENDS_FEATURE_ENABLED as
     * false; the dialog arguments are not read.
     */
    private void disableFriendsFromMenu(MenuItem item, DialogInterface dialogInterface, int i) {
        item.setChecked(false);
        PreferenceUtils.friendsEnabled = false;
        PreferenceUtils.getPrefs(this.getApplicationContext()).edit().putBoolean("FRIENDS_FEATURE_ENABLED", false).apply();// setting the friends feature disabled
    }

    /**
     * Mirror of disableFriendsFromMenu that checks the item and stores true.
     */
    private void enableFriendsFromMenu(MenuItem item, DialogInterface dialogInterface, int i) {
        item.setChecked(true);
        PreferenceUtils.friendsEnabled = true;
        PreferenceUtils.getPrefs(this.getApplicationContext()).edit().putBoolean("FRIENDS_FEATURE_ENABLED", true).apply();// setting the friends feature enabled
    }


    /**
     * Queued on the updater thread, so it runs after loadPersistedPreferences and in order with
     * other config work.
     */
    private void onRemoteConfigDefaultsSet(boolean updated) {
        remoteConfigUpdaterHandler.post(new RunnableDispatcher(0, this, updated));
    }

    private void setCoinBalance(Integer balance) {
        coinBalance = balance;
    }

    /**
     * Starts GcmRegistrationTask with this activity as its context.
     */
    private void sendFcmTokenToServer() {
        GcmRegistrationTask registrationTask = new GcmRegistrationTask(this);
        registrationTask.execute();
    }

    /**
     * Loads one rewarded ad into the static mRewardedAd, skipping anonymous users, a disabled
     * reward feature, an ad already held and a load in progress. Example: a signed-in user,
     * feature enabled, no ad and not loading sets adsLoading to true, and the callbacks later
     * store the ad or null.
     */
    public static void loadRewardAd(Context context) {

        if ("anonymous".equals(PreferenceUtils.getIdentityProvider(context)))
            return;
        if (!HomeActivity.rewardAdEnabled || HomeActivity.mRewardedAd != null)
            return;
        if (adsLoading)//if ads already loading
            return;

        adsLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(context, rewardAdUnitID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mRewardedAd = null;
                        adsLoading = false;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        adsLoading = false;

                    }
                });
    }


    private void observeCoinBalance() {
        Context c = this.getApplicationContext();
        // Only the coin DAO is used; the other DAO getters are called and their results dropped.
        AppDatabase db = AppDatabase.getInstance(c);
        db.callHistoryDao();
        db.chatsDao();
        db.friendsDao();
        CoinDao coinDao = db.coinDao();
        db.purchaseDao();
        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed.
        coinDao.count().observe(this, integer -> {
            HomeActivity.forwardObserveCoinBalance(this, integer);
        });
    }

    private void refreshFirebaseToken() {
        Context applicationContext = getApplicationContext();
        // Runs on a new single-thread executor for every call, shut down once the task has run.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Runs the task with the application context off the main thread.
        executor.execute(new androidx.room.a_2(applicationContext, 4));
        // shutdown lets the submitted task finish and then ends the thread.
        executor.shutdown();
    }

    private void removeServerTimeOffsetListener() {
        if (timeOffsetRef != null && timeOffsetListener != null) {
            timeOffsetRef.removeEventListener(timeOffsetListener);
        }
    }

    /**
     * Binds the bottom bar and action bar to the nav controller; dashboard, friends and chats are
     * top-level destinations, so none of them shows an up arrow.
     */
    private void setupBottomNavigation() {
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // null keeps the icons' own colors instead of applying a tint.
        navView.setItemIconTintList(null);
        AppBarConfiguration mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_dashboard,
                R.id.navigation_friends,
                R.id.navigation_allChats)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        // Reselecting the current tab goes to StaticCallbackDispatcher(1).
        navView.setOnItemReselectedListener(new StaticCallbackDispatcher(1));
        // Opening with extra_notification_message set goes straight to the chats tab.
        if (this.getIntent().getBooleanExtra("extra_notification_message",false))
        {
            navController.navigate(R.id.navigation_allChats);
        }
    }

    /**
     * Loads the consent form and shows it only when the consent SDK requires it; dismissal goes to
     * onConsentFormDismissed.
     */
    private void loadConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this, this::onConsentFormDismissed);
    }

    /**
     * Requests a consent info update, with success going to ConsentListener and failure to
     * StaticCallbackDispatcher(0). It then checks canRequestAds at once, which can already be true
     * from consent given in an earlier session.
     */
    private void showAdsConsentForm() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentListener(this),
                new StaticCallbackDispatcher(0)
        );

        if (consentInformation.canRequestAds()) {
            initializeAdNetworks(adNetworksConfig);
        }
    }

    /**
     * Reads faceDetection (default true) into Global and offers the opposite state. The positive
     * button stores and applies it and rebuilds the menu, while Cancel and back only close.
     */
    private void showFaceDetectionDialog() {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.LiveTalk_MaterialAlertDialog_Rounded);
        alertDialogBuilder.setTitle("Blur effect");
        String alertMessage;
        String buttonText;
        boolean isFaceDetectionEnabled = Global.faceDetectionEnabled = PreferenceUtils.getPrefs(getApplicationContext()).getBoolean("faceDetection", true);
        if (isFaceDetectionEnabled) {
            alertMessage = "Blur effect enables you to see clear video only when other user is showing their face. It is recommended to keep it enabled. Are you sure you want to disable it?";
            buttonText = "Disable";
        } else {
            alertMessage = "Blur effect enables you to see clear video only when other user is showing their face. It is recommended to keep it enabled.";
            buttonText = "Enable";
        }
        alertDialogBuilder
                .setMessage(alertMessage)
                .setPositiveButton(buttonText, (dialogInterface, i) -> {
                    Global.faceDetectionEnabled = !isFaceDetectionEnabled;
                    PreferenceUtils.getPrefs(this.getApplicationContext()).edit().putBoolean("faceDetection", !isFaceDetectionEnabled).apply();
                    super.invalidateOptionsMenu();
                    dismissDialog(dialogInterface, i);
                })
                .setNeutralButton("Cancel", (dialogInterface, i) -> {
                    dismissDialog(dialogInterface, i);
                })
                .setOnCancelListener(dialogInterface -> {
                    dismissDialog(dialogInterface, 0);
                });
        alertDialogBuilder.create().show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showNotificationSettings() {
        // Opens this app's notification settings; it requires API 26, matching the check in
        // onCreateOptionsMenu.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }

    /**
     * A checked item offers DISABLE and an unchecked one offers ENABLE; only the positive button
     * changes anything, and CANCEL leaves the state as it was.
     */
    private void toggleFriendsFeatureAvailability(MenuItem item) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.LiveTalk_MaterialAlertDialog_Rounded);
        if (item.isChecked()) {
            alertDialogBuilder.setMessage("You will not be able to send or receive friend requests after Livetalk call. Would you like to disable it?");
            alertDialogBuilder.setPositiveButton("DISABLE", (dialogInterface, whichButton) -> {
                disableFriendsFromMenu(item, dialogInterface, whichButton);
            });

        } else {
            alertDialogBuilder
                    .setMessage("This will allow you to send and receive friend requests after Livetalk call. Would you like to enable it?")
                    .setPositiveButton("ENABLE", (dialogInterface, i) -> enableFriendsFromMenu(item, dialogInterface, i));
        }
        alertDialogBuilder.setTitle("Friend requests");
        alertDialogBuilder.setNeutralButton("CANCEL", (dialogInterface, i) -> {
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Same copy step as the COPY button in contactUsByEmail; the dialog arguments are not read.
     */
    private void copyUserIdToClipboard(String id, DialogInterface dialog, int i) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("profileId", id);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "User ID is copied on clipboard.", Toast.LENGTH_SHORT).show();
        }
    }
}// end of activity
