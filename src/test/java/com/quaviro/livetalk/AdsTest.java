package com.quaviro.livetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quaviro.livetalk.db.AppDatabase;
import com.quaviro.livetalk.db.CallHistory;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.testing.AppDriver;
import com.quaviro.livetalk.testing.AppTest;
import com.quaviro.livetalk.testing.PeerPhone;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bradarex.apprtc.CallActivity;
import org.bradarex.apprtc.CallEndAlert;
import org.bradarex.apprtc.Global;
import org.bradarex.apprtc.R;
import org.bradarex.apprtc.ads.TbMobileAds;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app-open ad, consent and the ad networks, end-call ads, the rewarded ad. */
public class AdsTest extends AppTest {
    private static final String NETWORKS = "[{\"name\":\"Mintegral\",\"index\":2,\"accountId\":\"m-app,m-key\",\"adUnitIds\":[]},"
            + "{\"name\":\"Unity\",\"index\":3,\"accountId\":\"game-1\",\"adUnitIds\":[]},"
            + "{\"name\":\"InMobi\",\"index\":1,\"accountId\":\"inmobi-1\","
            + "\"adUnitIds\":[{\"admobAdUnitId\":\"ca-app-pub-1/2\",\"networkAdUnitId\":\"1234\"}]}]";

    /** The network list is final, so StaticState leaves it as it is: the next process starts with none. */
    @After
    public void noNetworksInTheNextProcess() {
        TbMobileAds.adNetworks.clear();
    }

    /** With consent still to give nothing starts; once given, the networks of ad_networks_config start in their order. */
    @Test
    public void consentThenAdNetworksFromTheConfig() {
        UserMessagingPlatform.requireConsent();
        // an earlier run loaded the defaults; the server's config names the networks
        PreferenceUtils.getPrefs(driver.app()).edit().putLong("versionCode", 101L).putBoolean("remoteConfigDefaultsSet", true).commit();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ad_networks_config", NETWORKS));
        signIn("Google", "Female");
        AppDriver.waitFor("remote config applied", () -> BillingManager.getInstance().productDetailsList != null);
        assertNull(MobileAds.getInitializationStatus());
        assertTrue(TbMobileAds.adNetworks.isEmpty());
        assertNull(HomeActivity.mRewardedAd);

        UserMessagingPlatform.giveConsent();
        AppDriver.waitFor("networks ready", () -> TbMobileAds.adNetworks.size() == 3
                && TbMobileAds.adNetworks.stream().allMatch(n -> n.getInitializationState() == AdapterStatus.State.READY));
        List<String> order = new ArrayList<>();
        TbMobileAds.adNetworks.forEach(n -> order.add(n.adapterClass));
        assertEquals(List.of("InMobi", "Mintegral", "Unity"), order);
        assertEquals("m-app", TbMobileAds.adNetworks.get(1).config.getString("app_id"));
        assertEquals("m-key", TbMobileAds.adNetworks.get(1).config.getString("app_key"));
        AppDriver.waitFor("rewarded ad", () -> HomeActivity.mRewardedAd != null);
    }

    /** With consent given before, the config's networks start once it is applied; an entry with no index is left out. */
    @Test
    public void consentGivenBeforeTheConfigsNetworksStartOnceApplied() {
        PreferenceUtils.getPrefs(driver.app()).edit().putLong("versionCode", 101L).putBoolean("remoteConfigDefaultsSet", true).commit();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ad_networks_config",
                NETWORKS.replace("]}]", "]},{\"name\":\"AppLovin\",\"accountId\":\"k\",\"adUnitIds\":[]}]")));
        signIn("Google", "Female");
        AppDriver.waitFor("networks ready", () -> TbMobileAds.adNetworks.size() == 3
                && TbMobileAds.adNetworks.stream().allMatch(n -> n.getInitializationState() == AdapterStatus.State.READY));
    }

    /** Without a config (the defaults' empty one) the plain SDK starts at once, with no networks of its own. */
    @Test
    public void withoutConfigThePlainSdkStarts() {
        signIn("Facebook", "Male");
        AppDriver.waitFor("sdk ready", () -> MobileAds.getInitializationStatus() != null);
        assertTrue(TbMobileAds.adNetworks.isEmpty());
    }

    /** FREE COINS: each rewarded ad earns a friend request, sent without spending coins; the next ad loads meanwhile. */
    @Test
    public void freeCoinsSendsTheFriendRequestWithoutSpending() throws Exception {
        HomeActivity home = signInWithRewardedAd();
        String uid = PreferenceUtils.getLiveTalkUserId(home);
        for (String peer : new String[] {"peer-1", "peer-2"}) {
            new PeerPhone(peer, "Bob").registerFcmToken();
            requestFriendWithRewardedAd(home, peer);
            AppDriver.waitFor("friend request", () -> server.requested(uid, peer));
            AppDriver.waitFor("request sent", () -> AppDriver.find(home.getWindow().getDecorView(), "ADD FRIEND") == null);
            assertEquals(0, balance(home));
            AppDriver.waitFor("the next rewarded ad", () -> HomeActivity.mRewardedAd != null);
        }
    }

    /** When the earned request cannot be sent, its price is credited instead. */
    @Test
    public void freeRequestThatFailsCreditsThePrice() throws Exception {
        HomeActivity home = signInWithRewardedAd();
        requestFriendWithRewardedAd(home, "gone-1");
        AppDriver.waitFor("credited", () -> balance(home) == 10);
        assertEquals(Integer.valueOf(10), BillingTest.remote("users/" + PreferenceUtils.getLiveTalkUserId(home) + "/c"));
        AppDriver.waitFor("offered again", () -> AppDriver.find(home.getWindow().getDecorView(), "ADD FRIEND") != null);
    }

    private HomeActivity signInWithRewardedAd() {
        HomeActivity home = signIn("Google", "Male");
        AppDriver.waitFor("balance, products and rewarded ad", () -> home.coinBalance != null
                && BillingManager.getInstance().productDetailsList != null && HomeActivity.mRewardedAd != null);
        return home;
    }

    /** A call with the peer in the history, no coins: ADD FRIEND, then FREE COINS and VIEW AD. */
    private void requestFriendWithRewardedAd(HomeActivity home, String peer) {
        CallHistory call = new CallHistory();
        call.time = System.currentTimeMillis();
        call.id = peer;
        call.name = "Bob";
        call.duration = 40;
        new FriendRepository(home).saveCallHistory(call);
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_friends);
        AppDriver.waitFor("call listed", () -> AppDriver.find(home.getWindow().getDecorView(), "ADD FRIEND") != null);
        AppDriver.click(home, "ADD FRIEND");

        AlertDialog lowBalance = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("FREE COINS", lowBalance.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        lowBalance.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        AlertDialog viewAd = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("VIEW AD", viewAd.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        viewAd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int balance(Activity a) {
        try {
            return AppDatabase.databaseWriteExecutor.submit(() -> AppDatabase.getInstance(a).coinDao().getBalance()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An ad call shows the preloaded native ad (before the banner) and the interstitial; other calls no interstitial. */
    @Test
    public void endCallScreenShowsTheNativeAdAndOnAnAdCallTheInterstitial() {
        HomeActivity home = signIn("Google", "Female");
        CallActivity.loadNativeOrBannerAdsAdmobEndCall("ca-app-pub-1/3", home, "ca-app-pub-1/4");
        CallActivity.loadBannerAdsAdmobEndCall("ca-app-pub-1/3", home, "ca-app-pub-1/4");
        CallActivity.loadInterstitialAdsAdmobEndCall("ca-app-pub-1/5", home);
        AppDriver.waitFor("end-call ads", () -> CallActivity.isNativeAdLoaded && CallActivity.isBannerAdLoaded
                && CallActivity.interstitialEndCall != null);

        Global.showAdmobAds = false;
        CallEndAlert plain = driver.launch(CallEndAlert.class, endCall());
        idleFor(1500);
        assertNotNull(CallActivity.interstitialEndCall);
        assertEquals(View.GONE, plain.findViewById(R.id.please_wait_button).getVisibility());
        ViewGroup slot = plain.findViewById(R.id.fl_adplaceholder_end_call);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof NativeAdView);
        plain.finish();

        Global.showAdmobAds = true;
        CallEndAlert adCall = driver.launch(CallEndAlert.class, endCall());
        assertEquals(View.VISIBLE, adCall.findViewById(R.id.please_wait_button).getVisibility());
        idleFor(1500);
        assertNull(CallActivity.interstitialEndCall);
    }

    /** The app-open ad shows on a launch once loaded, then not again until the interval has passed. */
    @Test
    public void appOpenAdWaitsForTheInterval() {
        signIn("Google", "Female");
        AppDriver.waitFor("remote config applied", () -> BillingManager.getInstance().productDetailsList != null);
        MyApplication app = (MyApplication) driver.app();
        // the first launch finds no ad yet and goes on at once; it starts a load
        assertTrue(launchSplashGoesOnAtOnce());
        assertEquals(-1L, app.lastAdImpressionTime);
        // the next shows it, and goes on once it is dismissed
        assertFalse(launchSplashGoesOnAtOnce());
        idleFor(1000);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        long shown = app.lastAdImpressionTime;
        assertTrue(shown > 0);
        // within interval_between_app_open_ads (3600 s) a reloaded ad is not shown
        assertTrue(launchSplashGoesOnAtOnce());
        assertEquals(shown, app.lastAdImpressionTime);
        // an hour later it is
        app.lastAdImpressionTime -= 3600 * 1000L;
        assertFalse(launchSplashGoesOnAtOnce());
        idleFor(1000);
        assertTrue(app.lastAdImpressionTime > shown - 3600 * 1000L);
    }

    private boolean launchSplashGoesOnAtOnce() {
        while (shadowOf(driver.app()).getNextStartedActivity() != null) {
            // earlier starts are not looked at
        }
        Activity splash = driver.launch(SplashActivity.class, null);
        Intent next = shadowOf(driver.app()).getNextStartedActivity();
        assertTrue(next == null || HomeActivity.class.getName().equals(next.getComponent().getClassName()));
        return next != null && splash.isFinishing();
    }

    private static Intent endCall() {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CallEndAlert.class)
                .putExtra("time", "00:40").putExtra("remoteClientId", "peer-1").putExtra("remoteName", "Bob")
                .putExtra("remoteLocation", "Localhost").putExtra("remotePicture", "avatar_1");
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
