/*
 * Builds the screen shown after a call ends: it fills in the remote user's name, picture, location
 * and duration from the launching intent, gates the Continue button behind a countdown, and places
 * an end-of-call native or banner ad. The ads are loaded elsewhere and reached through static
 * fields on CallActivity, which this activity reads while it runs and clears in onDestroy once it
 * has displayed them. onCreate starts the countdown through enableContinueButton, and onStart puts
 * up a please-wait overlay when an interstitial is ready and posts a delayed task. onResume, or a
 * failed show, removes that overlay. Leaving goes through checkUEHAndFinish, and a two-step
 * Report/Block dialog chain records the choice in Global.reportedUser.
 */
package org.bradarex.apprtc;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.Random;

public class CallEndAlert extends AppCompatActivity {

    private static final String TAG = "CallEndAlert";
    /**
     * Filled from the intent in onCreate and used only to build the report string
     * "remoteClientId,value".
     */
    String remoteClientId = "";
    /**
     * Set on the UI thread once an ad view is actually attached; onDestroy uses them to decide
     * whether to destroy and null the shared CallActivity ad objects.
     */
    boolean bannerAdsShowed = false, nativeAdsShowed = false;
    /**
     * Set once in onStart and never reset, so a later onStart on this instance, such as on return
     * from the interstitial, does not raise the overlay again.
     */
    private boolean showingInterstitial = false;
    /**
     * Checkbox state of the Report/Block dialog, reset to false each time that dialog is built.
     */
    boolean reportChecked, blockChecked;
    /**
     * False while the please-wait overlay is up, so back and home-up presses are ignored;
     * hidePleaseWaitView sets it back to true.
     */
    private boolean isBackButtonAllowed = true;
    /**
     * Marks that an interstitial was shown, so the next onResume hides the overlay; onResume
     * consumes it by setting it back to false.
     */
    private boolean adShown = false;
    private ImageView blurPleaseWaitBackground;
    private Button pleaseWaitButton;

    /**
     * Read from the intent; chooses between a plain finish and relaunching the app's launcher
     * activity in checkUEHAndFinish.
     */
    private boolean calledByUEH;

    /**
     * Background countdown thread, created only when no end-call ad is loaded yet; interrupted and
     * nulled by onBackPressed and onDestroy.
     */
    private Thread waitThread;
    /**
     * Net count of checked reasons in the reason dialog: +1 per check and -1 per uncheck, so two
     * checks and one uncheck leave 1.
     */
    private int anyContentSelected = 0;
    /**
     * Guards against stacking Report/Block dialogs; it stays true from the first dialog until the
     * dialog chain exits on any path.
     */
    public boolean reportClicked = false;

    /**
     * The first back press during the countdown only sets this and shows a hint; the next press
     * leaves.
     */
    private boolean backPressed = false;

    /**
     * Seconds left on the Continue button. The wait thread writes it and onBackPressed reads it on
     * the UI thread; a value of 0 or less means Continue is enabled.
     */
    int countdown = 1;

    /**
     * Static cache of the application package name, filled lazily on first use by either method
     * that needs it.
     */
    private static String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int callEndAlertLoaded = 89;
        AnrTracker.getInstance().logActivity(callEndAlertLoaded);

        setContentView(R.layout.call_ended_detail);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        // The button starts in whatever state the layout gives it until waitForTimer updates it;
        // once enabled, a click leaves the screen.
        MaterialButton continueS = findViewById(R.id.btn_cancel);
        continueS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUEHAndFinish();
            }
        });

        TextView tvTime = findViewById(R.id.tv_time);
        // The "time" extra is shown as given and also reused in the details line below.
        String time = getIntent().getStringExtra("time");
        tvTime.setText(time);

        String disconnected_msg = getIntent().getStringExtra("disconnected_msg");
        TextView disconnectedMsg = findViewById(R.id.call_end_disconnected);
        disconnectedMsg.setText(disconnected_msg);

        remoteClientId = getIntent().getStringExtra("remoteClientId");

        calledByUEH = getIntent().getBooleanExtra("calledByUEH", false);

        String remoteName = getIntent().getStringExtra("remoteName");
        TextView remoteNameTextView = findViewById(R.id.remote_name);
        remoteNameTextView.setText(remoteName);

        // The feedback card appears only on screens taller than 660 dp; otherwise it is removed
        // from the layout.
        if (showCardView()) {
            findViewById(R.id.card_view_response).setVisibility(View.VISIBLE);
            String msg = "Did you have fun with "+remoteName+"?";
            TextView response = findViewById(R.id.response_msg);
            response.setText(msg);
        } else {
            findViewById(R.id.card_view_response).setVisibility(View.GONE);
        }

        // For example, location "Paris" and time "42" give "Paris", a line break, then "Duration:
        // 42 seconds"; a missing location extra appears as the text null.
        String remote_details = getIntent().getStringExtra("remoteLocation") + "\n" + "Duration: " + getIntent().getStringExtra("time") + " seconds";

        TextView remote_details_tv = findViewById(R.id.remote_details);
        remote_details_tv.setText(remote_details);

        String remotePicture = getIntent().getStringExtra("remotePicture");
        // remotePicture is a drawable resource name resolved at runtime within this app's package.
        int remotePictureResourceId = getResources().getIdentifier("drawable/" + remotePicture, null, getPackageName());
        ImageView remotePictureImageView = findViewById(R.id.remote_photo);
        remotePictureImageView.setImageResource(remotePictureResourceId);
        View continueCta = findViewById(R.id.cta);
        continueCta.setOnClickListener(new DialogClickListener(CallEndAlert.this,2));

        blurPleaseWaitBackground = findViewById(R.id.blurPleaseWaitBackground);
        pleaseWaitButton = findViewById(R.id.please_wait_button);

        // Called last because waitForTimer looks up btn_cancel and the ad methods look up the ad
        // placeholder, so the layout must already be set.
        enableContinueButton();
    }

    /**
     * When opened by the handler flagged calledByUEH, restarts the app from its launcher activity
     * in a fresh task. It falls back to a plain finish when there is no launch intent, no
     * component or the class cannot be loaded. Otherwise it just finishes.
     */
    private void checkUEHAndFinish() {
        if (calledByUEH) {
            int callEndAlertUEHFinished = 91;
            AnrTracker.getInstance().logActivity(callEndAlertUEHFinished);
            try {
                if (packageName == null) {
                    packageName = getApplicationContext().getPackageName();
                }

                PackageManager pm = getPackageManager();

                Intent intent = pm.getLaunchIntentForPackage(packageName);
                if (intent == null || intent.getComponent() == null) {
                    finish();
                    return;
                }

                String name = intent.getComponent().getClassName();

                // Loads the launcher activity class by the name taken from the package's launch
                // intent.
                final Intent intent_main = new Intent(this, Class.forName(name));
                // NEW_TASK with CLEAR_TASK removes the existing task's activities so the launcher
                // activity becomes the only one.
                intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent_main);
                finish();
            } catch(ClassNotFoundException cne) {
                cne.printStackTrace();
                finish();
            }
        } else {
            int callEndAlertFinished = 92;
            AnrTracker.getInstance().logActivity(callEndAlertFinished);
            finish();
        }
    }

    /**
     * Shows at most one end-call ad, in priority order: native, then AdMob banner, then ironSource
     * banner. Each kind is checked through its CallActivity loaded flag.
     */
    private void displayNativeOrBannerAdsAdmobEndCall() {
        if (CallActivity.isNativeAdLoaded) {
            runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loaded flag and the ad object are separate statics, so the object is
                    // checked again before use.
                    if (CallActivity.unifiedNativeAdStatic != null) {
                        int endCallNativeAdsLoaded = 99;
                        AnrTracker.getInstance().logActivity(endCallNativeAdsLoaded);
                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder_end_call);
                        NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                        populateUnifiedNativeAdView(CallActivity.unifiedNativeAdStatic, nativeAdView);
                        // Clearing first keeps repeated calls from stacking ads in the
                        // placeholder.
                        frameLayout.removeAllViews();
                        frameLayout.addView(nativeAdView);
                        nativeAdsShowed = true;
                    }
                }
            }));
        } else if (CallActivity.isBannerAdLoaded) {
            displayBannerAdsAdmobEndCall();
        } else if (CallActivity.ironSourceBannerLoaded) {
            displayBannerAdsIronSource();
        }
    }

    /**
     * Decides how long Continue stays disabled. Three paths enable it at once and display any
     * loaded ad: the hard-coded package name, the intent flag being absent or false, and an ad
     * already being loaded. Only when the flag is true and no ad is loaded does it bump the call
     * counters and start a random countdown thread that keeps polling for an ad.
     */
    private void enableContinueButton() {

        int randomWaitTime = Global.randomMaxEndCallToContinue;

        if (packageName == null) {
            packageName = getApplicationContext().getPackageName();
        }

        // For this exact package name the countdown and the call counters are skipped entirely.
        if ("com.quaviro.livetalk".equals(packageName)) {
            countdown = 0;
            waitForTimer(countdown);
            runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    CallEndAlert.this.displayNativeOrBannerAdsAdmobEndCall();
                }
            }));
            return;
        }

        // A boolean extra that defaults to false, so an intent without it also takes the
        // immediate-continue path.
        boolean isFromMediaPlayer = getIntent().getBooleanExtra("com.tinybyte.tartc.livetalk", false);

        if (!isFromMediaPlayer) {
            countdown = 0;
            waitForTimer(countdown);
            runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    CallEndAlert.this.displayNativeOrBannerAdsAdmobEndCall();
                }
            }));
            return;
        }

        // Lifetime and daily call counters are incremented only on the countdown path, by a read,
        // add one and write through apply.
        long totalCall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("totalLifetimeCalls", 0);
        long totalDayCall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("totalDayCall", 0);

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putLong("totalLifetimeCalls", totalCall + 1).putLong("totalDayCall", totalDayCall + 1).apply();

        if (!CallActivity.isNativeAdLoaded && !CallActivity.isBannerAdLoaded && !CallActivity.ironSourceBannerLoaded) {

            final int finalRandomWaitTime = randomWaitTime;
            waitThread = new Thread() {
                @Override
                public void run() {
                    // The wait is drawn from 1 to finalRandomWaitTime-1 seconds; with a maximum of
                    // 5, nextInt(4) gives 0 to 3, plus 1 gives 1 to 4.
                    countdown = new Random().nextInt(finalRandomWaitTime - 1) + 1;
                    boolean isAdsShowed = false;
                    // With a start of 3, the loop shows 3, 2, 1 and then 0, one second apart.
                    // After the tick that shows 0, countdown becomes -1 and the while test ends
                    // the loop, whether or not an ad appeared; the continue below only returns to
                    // that test.
                    while (countdown >= 0) {
                        waitForTimer(countdown);
                        countdown = countdown - 1;

                        // Polls the shared loaded flags once per tick and displays an ad at most
                        // once per countdown.
                        if (!isAdsShowed) {
                            if (CallActivity.isNativeAdLoaded || CallActivity.isBannerAdLoaded || CallActivity.ironSourceBannerLoaded) {
                                isAdsShowed = true;
                                runOnUiThread(new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CallEndAlert.this.displayNativeOrBannerAdsAdmobEndCall();
                                    }
                                }));
                            }
                        }
                        try {
                            // An interrupt from onBackPressed or onDestroy during the sleep ends
                            // the countdown at once.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            break;
                        }

                        // Catches an interrupt that lands after the sleep has returned.
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        if (countdown > -1 || !isAdsShowed) {
                            continue;
                        }
                        break;
                    }
                }
            };
            waitThread.start();
        } else {
            countdown = 0;
            waitForTimer(countdown);
            runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    CallEndAlert.this.displayNativeOrBannerAdsAdmobEndCall();
                }
            }));
        }
    }

    /**
     * Undoes onStart's overlay. It clears interstitialEndCall so the same interstitial is not
     * offered again, re-allows back presses, and shows the action bar with an up button. Runs from
     * onResume after a shown ad and from both show-failure callbacks.
     */
    private void hidePleaseWaitView() {
        int showInterstitial = 97;
        AnrTracker.getInstance().logActivity(showInterstitial);
        CallActivity.interstitialEndCall = null;
        isBackButtonAllowed = true;
        blurPleaseWaitBackground.setVisibility(View.GONE);
        pleaseWaitButton.setVisibility(View.GONE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().show();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Registers each asset view with the NativeAdView, then fills it. Each optional asset (body,
     * call to action, icon, price, store, rating, advertiser) is hidden when the ad returns null
     * for it and shown otherwise.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd,
                                             NativeAdView adView) {

        int populateView = 101;
        AnrTracker.getInstance().logActivity(populateView);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attaching the ad after its asset views are registered and filled lets the SDK track the
        // registered views.
        adView.setNativeAd(nativeAd);

        MediaContent mediaContent = nativeAd.getMediaContent();

        // The video lifecycle callback is attached only when the media content has video.
        if (mediaContent != null && mediaContent.hasVideoContent()) {
            mediaContent.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * At density 2.0 the threshold is 1320 px, so a 1280 px-high screen hides the card and a 1920
     * px-high screen shows it; the comparison is strictly greater than.
     */
    private boolean showCardView() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int pixels_of_660_dp = (int) (660 * displayMetrics.density);
        return displayMetrics.heightPixels > pixels_of_660_dp;
    }

    /**
     * Tries the AdMob interstitial first, then an ironSource interstitial if that is enabled and
     * ready. With neither available it leaves through checkUEHAndFinish.
     * interstitialAdsShownCalled is reset on entry and set true only when the AdMob ad came from a
     * non-AdMob mediation adapter.
     */
    private void showInterstitialAd() {
        CallActivity.interstitialAdsShownCalled = false;

        if (CallActivity.interstitialEndCall != null && Global.showAdmobAds) {

            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    int videoPlay = 94;
                    AnrTracker.getInstance().logActivity(videoPlay);

                    CallActivity.interstitialAdsShownCalled = false;

                    CallActivity.interstitialEndCall = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    int videoError = 95;
                    AnrTracker.getInstance().logActivity(videoError);
                    hidePleaseWaitView();
                    CallActivity.interstitialEndCall = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    int videoPlaying = 96;
                    AnrTracker.getInstance().logActivity(videoPlaying);
                }
            };

            // The callback is attached before show() so every full-screen event reaches it.
            CallActivity.interstitialEndCall.setFullScreenContentCallback(fullScreenContentCallback);

            // Set before show() so the onResume that follows dismissal hides the overlay.
            adShown = true;

            ResponseInfo responseInfo = CallActivity.interstitialEndCall.getResponseInfo();

            int showAdsEndCall = 93;
            AnrTracker.getInstance().logActivity(showAdsEndCall);

            CallActivity.interstitialEndCall.show(CallEndAlert.this);

            // A null responseInfo also falls to the else branch and sets the flag, as does an
            // adapter name without "admobadapter" in any case.
            if (responseInfo != null && (responseInfo.getMediationAdapterClassName() == null || responseInfo.getMediationAdapterClassName().toLowerCase().contains("admobadapter"))) {
                // served by the admob adapter or by an unnamed adapter: nothing to flag
            } else {
                CallActivity.interstitialAdsShownCalled = true;
                int adsShown = 106;
                AnrTracker.getInstance().logActivity(adsShown);
            }

        } else if (Global.showAdmobAds && Global.ironsource_interstitial_enabled && IronSource.isInterstitialReady()) {

            // The listener is registered before the show call so its failure and success callbacks
            // apply to this show.
            IronSource.setLevelPlayInterstitialListener(levelPlayInterstitialListener);

            IronSource.showInterstitial(Global.ironsource_interstitial_adunit_id);

        } else if (Global.showAdmobAds) {
            // Ads are on but no interstitial is ready; lastLiveTalkTime is reset to 0 before
            // leaving.
            Global.lastLiveTalkTime = 0;
            checkUEHAndFinish();
        } else {
            checkUEHAndFinish();
        }
    }

    /**
     * Only onAdShowFailed and onAdShowSucceeded change this activity's state; success sets adShown
     * so onResume removes the overlay.
     */
    LevelPlayInterstitialListener levelPlayInterstitialListener = new LevelPlayInterstitialListener() {
        @Override
        public void onAdClicked(AdInfo adInfo) {
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            String errorMsg = ironSourceError.getErrorMessage();
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
        }

        @Override
        public void onAdReady(AdInfo adInfo) {
            String adSourceName = adInfo.getAdNetwork();
        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            hidePleaseWaitView();
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
            adShown = true;
            String adSourceName = adInfo.getAdNetwork();
        }
    };


    /**
     * The parameter shadows the field and is captured by the posted runnable. The update is posted
     * with runOnUiThread because callers include the background wait thread. A value of 0 or less
     * enables a bold "Continue"; 3 disables the button with "Continue in 3 secs".
     */
    private void waitForTimer(int countdown) {

        int callEndAlertCount = 100;
        AnrTracker.getInstance().logActivity(callEndAlertCount);

        runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                MaterialButton waitLayout = findViewById(R.id.btn_cancel);
                if (countdown <= 0) {
                    waitLayout.setClickable(true);
                    waitLayout.setEnabled(true);
                    waitLayout.setText("Continue");
                    waitLayout.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    waitLayout.setClickable(false);
                    waitLayout.setEnabled(false);
                    waitLayout.setText("Continue in " +countdown+" secs");
                }
            }
        }));
    }

    @Override
    public void onBackPressed() {
        if (!isBackButtonAllowed) {
            return;
        }

        if (backPressed || countdown <= 0) {
            if (waitThread != null) {
                waitThread.interrupt();
                waitThread = null;
            }
            waitForTimer(0);
            checkUEHAndFinish();
        } else {
            backPressed = true;
            textViewAlertMessage("Press again to Continue.");
        }
    }

    /**
     * The snackbar is anchored to the CTA view from the layout.
     */
    public void textViewAlertMessage(String msg) {
        int canceledDialog = 78;
        AnrTracker.getInstance().logActivity(canceledDialog);
        Snackbar.make(findViewById(R.id.cta), msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Second step of the report flow: the user must tick at least one reason before Submit records
     * anything. value is the code from the first dialog (1 report, 2 block, 3 both). For example,
     * client "abc" with value 3 stores "abc,3", unless the isMediaPlayerEnabled extra is true.
     */
    public void reportBlockContents(final int value, final String msg) {
        anyContentSelected = 0;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_App_MaterialAlertDialog);
        builder.setTitle("What went wrong?");
        CharSequence[] items = new CharSequence[] { "sexual behaviour",
                "offensive language", "harassment", "nudity",
                "objectionable content", "others"};
        // All reasons start unchecked, which matches the counter being reset to 0 above.
        boolean[] checks = {false, false, false, false,
                false, false};

        builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                reportClicked = false;
            }
        });

        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Clearing the guard on every exit lets the Report/Block dialog open again later.
                reportClicked = false;

                if (anyContentSelected <= 0) {
                    CallEndAlert.this.textViewAlertMessage("Please select at least one option and try again.");
                } else {

                    boolean mediaPlayerEnabled = getIntent().getBooleanExtra("isMediaPlayerEnabled", false);
                    if (!mediaPlayerEnabled) {
                        Global.reportedUser = remoteClientId + "," + value;
                    }

                    CallEndAlert.this.textViewAlertMessage(msg);
                }
            }
        });

        // Only the count of checked reasons is kept, not which reasons they were.
        builder.setMultiChoiceItems(items, checks, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    anyContentSelected++;
                } else {
                    anyContentSelected--;
                }
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                reportClicked = false;
            }
        });
        builder.show();
    }

    /**
     * First step of the report flow, guarded by reportClicked. Report only maps to 1, Block only
     * to 2 and both to 3, each with a matching thank-you message handed to reportBlockContents.
     */
    public void reportOrBlockWithOptions() {
        int reportBlock = 76;
        AnrTracker.getInstance().logActivity(reportBlock);
        if (reportClicked) {
            return;
        }

        reportClicked = true;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_App_MaterialAlertDialog);
        builder.setTitle("Select appropriate action");
        CharSequence[] items = new CharSequence[] { "Report", "Block" };
        boolean[] checks = {false, false};
        reportChecked = false;
        blockChecked = false;

        builder.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                reportClicked = false;
            }
        });

        builder.setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // With nothing ticked the guard is cleared here, since no second dialog will
                // follow to clear it.
                if ((!reportChecked) && (!blockChecked)) {
                    reportClicked = false;
                    CallEndAlert.this.textViewAlertMessage("Please select at least one option and try again.");
                } else {
                    String msg = "Thank you, this User will be ";
                    int value = 1;
                    if (reportChecked && blockChecked) {
                        msg = msg + "reported and blocked.";
                        value = 3;
                    } else if (reportChecked) {
                        msg = msg + "reported.";
                        value = 1;
                    } else {
                        msg = msg + "blocked.";
                        value = 2;
                    }
                    // reportClicked stays true here; the reason dialog clears it when it closes.
                    CallEndAlert.this.reportBlockContents(value, msg);
                }
            }
        });

        builder.setMultiChoiceItems(items, checks, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // which follows the order of items: 0 is Report, 1 is Block.
                if (which == 0) {
                    reportChecked = isChecked;
                } else if (which == 1) {
                    blockChecked = isChecked;
                }
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                reportClicked = false;
            }
        });
        builder.show();
    }

    /**
     * Replaces the feedback prompt with a thank-you and hides the negative-response row; the
     * clicked view is not used.
     */
    public void onClickExperienceResponse(View view) {
        String msg = "Thanks for your feedback!";
        TextView response = findViewById(R.id.response_msg);
        response.setText(msg);
        findViewById(R.id.negative_response_layout_view).setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes through onBackPressed, so it is blocked during the overlay and needs
        // two presses during the countdown.
        if (item.getItemId() == android.R.id.home) {
            int homeButton = 104;
            AnrTracker.getInstance().logActivity(homeButton);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {

        if (waitThread != null) {
            waitThread.interrupt();
            waitThread = null;
        }

        if (bannerAdsShowed) {

            CallActivity.isBannerAdLoaded = false;

            if (CallActivity.mAdViewBannerEndCall != null) {
                int callEndAlertDestroyed = 90;
                AnrTracker.getInstance().logActivity(callEndAlertDestroyed);
                CallActivity.mAdViewBannerEndCall.destroy();
            }
            CallActivity.mAdViewBannerEndCall = null;

            CallActivity.ironSourceBannerLoaded = false;
            if (CallActivity.bannerIronSource != null) {
                IronSource.destroyBanner(CallActivity.bannerIronSource);
                CallActivity.bannerIronSource = null;
            }
        }

        if (nativeAdsShowed) {
            CallActivity.isNativeAdLoaded = false;
            if (CallActivity.unifiedNativeAdStatic != null) {
                int callEndAlertDestroyed = 90;
                AnrTracker.getInstance().logActivity(callEndAlertDestroyed);
                CallActivity.unifiedNativeAdStatic.destroy();
            }
            CallActivity.unifiedNativeAdStatic = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause and resume to the ironSource SDK as its lifecycle calls.
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        IronSource.onResume(this);

        // Runs once per shown ad, because the flag is cleared before the overlay is hidden.
        if (adShown) {
            adShown = false;
            hidePleaseWaitView();
        }
    }

    @Override
    public void onStart() {
        // On the first start with ads enabled and an interstitial available from either network,
        // it raises the overlay, blocks back presses and posts a task to run 1.5 s later.
        // Otherwise, if no interstitial is in progress, it shows the action bar with an up button
        // instead.
        super.onStart();
        if (!showingInterstitial && Global.showAdmobAds && (CallActivity.interstitialEndCall != null ||
                (Global.ironsource_interstitial_enabled && IronSource.isInterstitialReady()))) {

            showingInterstitial = true;
            isBackButtonAllowed = false;

            int callEndAlertLoaded = 102;
            AnrTracker.getInstance().logActivity(callEndAlertLoaded);

            blurPleaseWaitBackground.setVisibility(View.VISIBLE);
            // swallow taps on the overlay while the interstitial is pending
            blurPleaseWaitBackground.setOnClickListener(v -> {

            });

            pleaseWaitButton.setVisibility(View.VISIBLE);
            // The delay runs on the please-wait button's handler, so it is posted only after the
            // overlay is visible.
            pleaseWaitButton.postDelayed(new MultiTargetRunnable(this, 4), 1500);

        } else if (!showingInterstitial) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                int callEndAlertLoaded = 103;
                AnrTracker.getInstance().logActivity(callEndAlertLoaded);
                getSupportActionBar().show();
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

    }

    /**
     * Static entry points let other classes reach these private handlers through an instance.
     */
    public static void handleReportClick(CallEndAlert callEndAlert, View view) {
        callEndAlert.onReportButtonClicked(view);
    }

    private void onReportButtonClicked(View view) {
        reportOrBlockWithOptions();
    }

    public static void runShowInterstitialAd(CallEndAlert callEndAlert) {
        callEndAlert.showInterstitialAd();
    }

    /**
     * A View can have only one parent, so the shared banner is removed from any earlier container
     * before being added; addView would throw otherwise.
     */
    private void displayBannerAdsAdmobEndCall() {
        runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                if (CallActivity.mAdViewBannerEndCall != null) {
                    int endCallBannerAdsLoaded = 98;
                    AnrTracker.getInstance().logActivity(endCallBannerAdsLoaded);
                    FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder_end_call);
                    frameLayout.removeAllViews();
                    ViewGroup bannerViewParent = (ViewGroup) CallActivity.mAdViewBannerEndCall.getParent();
                    if (bannerViewParent != null) {
                        bannerViewParent.removeView(CallActivity.mAdViewBannerEndCall);
                    }
                    frameLayout.addView(CallActivity.mAdViewBannerEndCall);
                    bannerAdsShowed = true;
                }
            }
        }));
    }

    /**
     * Makes the placeholder visible, clears it and moves the shared ironSource banner into it,
     * detaching it from any earlier parent first.
     */
    private void displayBannerAdsIronSource() {
        runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                if (CallActivity.bannerIronSource != null) {
                    FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder_end_call);
                    frameLayout.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;

                    if (frameLayout.getChildCount() > 0) {
                        frameLayout.removeAllViews();
                    }

                    if (CallActivity.bannerIronSource != null) {
                        if (CallActivity.bannerIronSource.getParent() != null) {
                            ((ViewGroup) CallActivity.bannerIronSource.getParent()).removeView(CallActivity.bannerIronSource);
                        }
                        frameLayout.addView(CallActivity.bannerIronSource);
                    }

                    bannerAdsShowed = true;
                }
            }
        }));
    }

}
