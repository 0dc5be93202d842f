/*
 * Robolectric tests that drive the home screen through the inherited driver, sign-in and
 * process-restart helpers, checking screens, dialogs, preferences, the Global fields, the local
 * database and the backend's stored user. Each test signs in, acts through options-menu items,
 * dialog buttons or tab clicks, then waits for asynchronous results with AppDriver.waitFor before
 * asserting. The private helpers at the end locate the latest dialog's views, tap menu items, read
 * the current fragment, query the database, drain AsyncTask's serial queue and read the fragment's
 * private autoConnect flag. Each step relies on the one before having left the screen and dialog
 * state in place.
 */
package com.quaviro.livetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quaviro.livetalk.db.AppDatabase;
import com.quaviro.livetalk.db.FriendRecord;
import com.quaviro.livetalk.testing.AppDriver;
import com.quaviro.livetalk.testing.AppTest;
import com.quaviro.livetalk.ui.history.CallHistoryFragment;
import com.quaviro.livetalk.ui.home.HomeFragment;
import com.quaviro.livetalk.ui.messages.MessagesFragment;
import com.quaviro.livetalk.ui.requests.RequestsActivity;
import com.quaviro.livetalk.ui.requests.RequestsFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bradarex.apprtc.CallActivity;
import org.bradarex.apprtc.Global;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen, its start-up, settings and account. */
public class HomeTest extends AppTest {

    /** Start-up; the tabs, the friend requests screen and a message notification open their screens. */
    @Test
    public void homeStartsUpAndOpensItsScreens() throws Exception {
        // signIn comes from AppTest and returns the HomeActivity shown once sign-in with the given
        // provider and gender has finished.
        HomeActivity home = signIn("Google", "Female");
        // The expected START button, three tab labels and title appear in the order
        // AppDriver.texts walks the view tree, so a layout reorder changes this list.
        assertEquals(Arrays.asList("[START]", "Live", "Friends", "Chats", "LiveTalk"), AppDriver.texts(home.getWindow().getDecorView()));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String channel : new String[] {"channel_id_message", "channel_id_friend_request", "callalertchannel"}) {
            assertNotNull(channel, notifications.getNotificationChannel(channel));
        }
        // The app stores this offset as a long, so 1234.7 must arrive as 1234: the fraction is
        // dropped, and a rounding conversion would give 1235 and never satisfy the wait.
        FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset").setValue(1234.7);
        AppDriver.waitFor("offset", () -> PreferenceUtils.getPrefs(home).getLong("SERVER_TIME_OFFSET", 0L) == 1234L);

        assertTrue(shown(home) instanceof HomeFragment);
        AppDriver.click(home, "Friends");
        assertTrue(shown(home) instanceof CallHistoryFragment);
        AppDriver.click(home, "Chats");
        assertTrue(shown(home) instanceof MessagesFragment);
        AppDriver.click(home, "Live");
        assertTrue(shown(home) instanceof HomeFragment);

        // The requests screen opens as a separate activity, so driver.follow() picks up the
        // activity that the menu item started.
        menu(home, R.id.action_live_history);
        Activity requests = driver.follow();
        assertTrue(requests instanceof RequestsActivity);
        assertTrue(((FragmentActivity) requests).getSupportFragmentManager().getFragments().get(0) instanceof RequestsFragment);

        // The notification extra is only checked on a fresh launch, so the process restarts first
        // and the extra alone must select the Chats tab.
        restartProcess();
        HomeActivity fromNotification = driver.launch(HomeActivity.class,
                new Intent(driver.app(), HomeActivity.class).putExtra("extra_notification_message", true));
        assertTrue(shown(fromNotification) instanceof MessagesFragment);
    }

    /** Fetched values reach Global, the fields and the preferences, by the config's rules. */
    @Test
    public void remoteConfigIsAppliedToGlobalAndPreferences() throws Exception {
        HomeActivity home = signIn("Google", "Male");
        menu(home, R.id.action_face_detection_toggle);
        // Face detection is switched off by the user here, so the true value asserted after the
        // config arrives can only come from the mandatory flag.
        tap("Disable");
        assertFalse(PreferenceUtils.getPrefs(home).getBoolean("faceDetection", true));

        Map<String, Object> fetched = new HashMap<>();
        fetched.put("nsfw_threshold_remote_class_0", "0.75");
        fetched.put("banner_ad_format", "BANNER");
        fetched.put("price_friend_request", "25");
        fetched.put("mandatory_face_detection", "true");
        fetched.put("nsfw_remote_detection_enabled", "false");
        fetched.put("nsfw_remote_enable_after_days_of_login", "0");
        fetched.put("nsfw_local_enable_after_days_of_login", "30");
        fetched.put("nsfw_file_upload_interval", "5000");
        // The values set here are what the app reads when it next starts, so a restart must follow
        // before any of them take effect.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(fetched);
        restartProcess();
        HomeActivity next = (HomeActivity) openApp();
        SharedPreferences prefs = PreferenceUtils.getPrefs(next);
        // The config is applied asynchronously after start-up, so the test waits on two of its
        // effects: one in the preferences and one in the activity's field.
        AppDriver.waitFor("config applied", () -> prefs.getFloat("nsfw_threshold_remote_class_0", 0f) == 0.75f && next.priceFriendReq == 25);

        assertEquals(0.75f, Global.nsfwThresholdRemoteClass0, 0f);
        assertEquals("BANNER", Global.bannerAdFormat);
        assertEquals("BANNER", prefs.getString("banner_ad_format", null));
        // mandatory face detection overrides the user's choice
        assertTrue(Global.faceDetectionEnabled);
        assertTrue(prefs.getBoolean("faceDetection", false));
        // remote detection turns on once the days since sign-in have passed; local not yet
        assertTrue(Global.nsfwRemoteDetectionEnabled);
        assertTrue(prefs.getBoolean("nsfw_remote_detection_enabled", false));
        // The local threshold is 30 days and the user signed in moments ago, so 0 < 30 keeps local
        // detection off.
        assertFalse(Global.nsfwLocalDetectionEnabled);
        // upload settings stay at their fallbacks while uploads are off
        assertEquals(2000L, Global.nsfwFileUploadInterval);
        // The stored fetch time must equal the config's own fetch time, so a missing write would
        // show up as the -1 default.
        assertEquals(FirebaseRemoteConfig.getInstance().getInfo().getFetchTimeMillis(), prefs.getLong("lastRemoteConfigFetchTime", -1L));
    }

    /** The FCM token reaches the backend once; later starts do not send it again. */
    @Test
    public void fcmTokenIsSentOnce() throws Exception {
        HomeActivity home = signIn("Google", "Female");
        String uid = PreferenceUtils.getLiveTalkUserId(home);
        // The token is read the same way the app reads it, so it can be compared with what the
        // backend stored.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        AppDriver.waitFor("token at the backend", () -> server.user(uid) != null && token.equals(server.user(uid).fcmToken));
        // The sent flag is written by a background task queued after the send, so the queue is
        // drained before the flag is read.
        waitForBackgroundTasks();
        assertTrue(PreferenceUtils.getPrefs(home).getBoolean("FCM_TOKEN_SENT_TO_LIVETALK_BACKEND", false));

        // Clearing the token at the backend makes any second send visible: after the restart it
        // must still be null.
        server.user(uid).fcmToken = null;
        restartProcess();
        assertTrue(openApp() instanceof HomeActivity);
        waitForBackgroundTasks();
        assertNull(server.user(uid).fcmToken);
    }

    /** A returning user's friends come back from users/<uid>/f, accepted ones with their row. */
    @Test
    public void friendsAreRestoredFromFirebase() throws Exception {
        // the account was made on the user's earlier phone, with two friends there
        String uid = FirebaseAuth.getInstance().signInWithCredential(new AuthCredential("google.com", "Google User")).getResult().getUser().getUid();
        // Only the name and the status of each record are read back from the database below;
        // friend1 has status 3 and friend2 has status 1.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/f/friend1").setValue(new FriendRecord("Ana", "f2", 3));
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/f/friend2").setValue(new FriendRecord("Ben", "m1", 1));
        // an entry without its status is skipped, not the whole import
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/f/friend3/n").setValue("Cid");

        HomeActivity home = signIn("Google", "Male");
        assertEquals(uid, PreferenceUtils.getLiveTalkUserId(home));
        // Two rows, not three, show that friend3 was dropped while the other entries were still
        // imported.
        AppDriver.waitFor("friends restored", () -> rows(home, "select id from friends").size() == 2);
        assertEquals(Arrays.asList("Ana 3", "Ben 1"), rows(home, "select name || ' ' || status from friends order by name"));
        AppDriver.waitFor("chat row", () -> !rows(home, "select id from chats").isEmpty());
        // Only friend1, with status 3, gets a chat row; friend2, with status 1, gets none, which
        // is the difference between accepted and other friends.
        assertEquals(Arrays.asList("friend1 Became friends earlier"), rows(home, "select id || ' ' || message from chats"));
        // The import flag ends false once the restore has run.
        assertFalse(PreferenceUtils.getPrefs(home).getBoolean("DOWNLOAD_FRIENDS_FROM_FIREBASE", true));
    }

    /** Deletion needs the user id typed; it removes the user at the backend and ends the session. */
    @Test
    public void deleteAccountNeedsTheUserId() throws Exception {
        HomeActivity home = signIn("Facebook", "Female");
        String uid = PreferenceUtils.getLiveTalkUserId(home);
        // Waiting for the backend user, its token and the model path ensures there is state
        // present that deletion must then be seen to remove.
        AppDriver.waitFor("account at the backend and the model", () -> server.user(uid) != null && server.user(uid).fcmToken != null
                && Global.nsfwModelPath != null);

        menu(home, R.id.action_confirm_user_id_delete);
        // A mismatched id is rejected with a toast, and the dialog flow stops before any
        // confirmation.
        typeAndTap("not-" + uid, "Proceed");
        assertEquals("Enter correct User Id", ShadowToast.getTextOfLatestToast());

        menu(home, R.id.action_confirm_user_id_delete);
        typeAndTap(uid, "Proceed");
        assertEquals("Are you sure to proceed account deletion request?", message());
        tap("YES");
        AppDriver.waitFor("deletion", () -> "Account deletion request sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.user(uid));
        assertNull(PreferenceUtils.getPrefs(home).getString("LIVETALK_USER_ID", null));
        assertNull(PreferenceUtils.getLiveTalkUserId(home));
        assertNull(PreferenceUtils.getFirebaseToken(home));
        // The session data is cleared at once, but the activity finishes only after a delay of at
        // most one second of main-looper time.
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.isFinishing());
        // Deletion also clears the stored model path, which is why the new sign-in below must
        // write it again.
        assertNull(PreferenceUtils.getPrefs(home).getString("nsfw_model_path", null));
        // signed in again without a restart, the new session stores the model again
        signIn("Google", "Male");
        AppDriver.waitFor("model path stored again", () -> PreferenceUtils.getPrefs(home).getString("nsfw_model_path", null) != null);
    }

    /** A forced update blocks Start with "Unsupported Version". */
    @Test
    public void forcedUpdateBlocksStart() throws Exception {
        signIn("Google", "Male");
        Map<String, Object> fetched = new HashMap<>();
        fetched.put("force_update", "true");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(fetched);
        restartProcess();
        // Update availability is set after the restart and before the launch, so the new process
        // sees an available update along with force_update.
        AppUpdateManager.fakeUpdateAvailability = UpdateAvailability.UPDATE_AVAILABLE;
        HomeActivity home = (HomeActivity) openApp();

        // Looping twice shows that the block repeats on every tap and is not a dialog shown only
        // once.
        for (int tap = 0; tap < 2; tap++) {
            AppDriver.click(home, "START");
            assertEquals("Unsupported Version", title());
            tap("OK");
            assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("[START]"));
        }
        // No activity was started by any START tap, so the call never got past the version check.
        assertNull(driver.follow());
    }

    /** A guest's login prompts open sign-in without the guest option, and a forced login holds. */
    @Test
    public void guestUpgradeReopensSignInWithoutGuest() throws Exception {
        HomeActivity home = signIn("Guest", "Male");
        String guest = PreferenceUtils.getLiveTalkUserId(home);
        Menu menu = shadowOf(home).getOptionsMenu();
        // Guests do not get the friend-request switch in the menu.
        assertFalse(menu.findItem(R.id.action_toggle_friends).isVisible());
        waitForBackgroundTasks();
        // Draining the background queue first makes sure a token send, had one been queued, would
        // already have reached the backend.
        assertNull("a guest sends no FCM token", server.user(guest));

        // For a guest, the Friends tab asks for login instead of switching screens; CANCEL leaves
        // the guest where they were.
        AppDriver.click(home, "Friends");
        assertEquals("Login", title());
        tap("CANCEL");
        menu(home, R.id.action_enablechat);
        tap("LOGIN");
        // Choosing LOGIN sets the global forceLogin flag and finishes home, and the launcher check
        // at the end depends on that flag staying set.
        assertTrue(Global.forceLogin);
        assertTrue(home.isFinishing());
        Activity login = driver.follow();
        assertTrue(login instanceof LoginActivity);
        Activity signInScreen = driver.follow();
        assertTrue(signInScreen instanceof KickoffActivity);
        // Only the two account providers are offered; the guest option is left out.
        assertEquals(Arrays.asList("[Google]", "[Facebook]"), AppDriver.texts(signInScreen.getWindow().getDecorView()));
        // leaving it returns the guest home
        signInScreen.onBackPressed();
        // The driver hands the sign-in screen's cancelled result back to LoginActivity, which then
        // finishes and restarts the guest home.
        driver.deliverResult(login, signInScreen);
        assertTrue(login.isFinishing());
        assertTrue(driver.follow() instanceof HomeActivity);

        // reopened from the launcher meanwhile, the app still asks to sign in
        driver.launch(SplashActivity.class, null);
        // Two seconds of main-looper time let the splash screen pass its delay and route on
        // forceLogin to the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(driver.follow() instanceof LoginActivity);
    }

    /** The friend-request switch takes effect at once and is kept. */
    @Test
    public void friendRequestSwitchTakesEffectAtOnce() throws Exception {
        HomeActivity home = signIn("Google", "Female");
        // the products rebuild the menu once they arrive; toggle an item of the rebuilt one
        AppDriver.waitFor("menu with products", () -> shadowOf(home).getOptionsMenu().findItem(R.id.action_buy_coins).isVisible());
        Menu menu = shadowOf(home).getOptionsMenu();
        assertTrue(menu.findItem(R.id.action_toggle_friends).isChecked());
        // The enable-chat item is for guests only, so a signed-in user does not see it.
        assertFalse(menu.findItem(R.id.action_enablechat).isVisible());

        menu(home, R.id.action_toggle_friends);
        tap("DISABLE");
        assertFalse(shadowOf(home).getOptionsMenu().findItem(R.id.action_toggle_friends).isChecked());
        assertFalse(PreferenceUtils.isFriendsFeatureEnabled(home));
        restartProcess();
        HomeActivity next = (HomeActivity) openApp();
        assertFalse(PreferenceUtils.isFriendsFeatureEnabled(next));
        // After a restart, the menu is built from the stored preference, so the unchecked state
        // must survive the process.
        assertFalse(shadowOf(next).getOptionsMenu().findItem(R.id.action_toggle_friends).isChecked());

        menu(next, R.id.action_toggle_friends);
        tap("ENABLE");
        assertTrue(PreferenceUtils.isFriendsFeatureEnabled(next));
    }

    /** Contact/copy id, share, the links and notification settings. */
    @Test
    public void menuUtilitiesStartTheirIntents() {
        HomeActivity home = signIn("Google", "Male");
        String uid = PreferenceUtils.getLiveTalkUserId(home);

        menu(home, R.id.action_contact_us);
        // The dialog message is the user id followed by fixed support text, and COPY puts the bare
        // id on the clipboard.
        assertEquals(uid + " \n\nshare this User ID when contacting support.", message());
        tap("COPY");
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu(home, R.id.action_share);
        // Sharing first shows a dialog; only OK starts the chooser, which wraps the ACTION_SEND
        // intent carrying the share text.
        tap("OK");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hi, install LiveTalk to share live moments: https://share.example/lt", share.getStringExtra(Intent.EXTRA_TEXT));

        // Each call to started() consumes the next started intent, so these checks must follow the
        // order of the menu taps.
        menu(home, R.id.action_terms);
        assertEquals("https://share.example/terms", started().getDataString());
        menu(home, R.id.action_licence);
        assertEquals("https://share.example/licences", started().getDataString());
        menu(home, R.id.action_privacy_policy);
        assertEquals("https://share.example/privacy", started().getDataString());

        menu(home, R.id.action_notification_settings);
        Intent settings = started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(home.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /** Back or leaving while matching cancels it and stops auto-connect; back then leaves. */
    @Test
    public void backOrLeavingWhileMatchingCancelsIt() throws Exception {
        // The server's answer is delayed by 300 ms, so the match request is still pending while
        // back and leaving are tried.
        server.setWaitMillis(300);
        HomeActivity home = signIn("Google", "Female");
        HomeFragment fragment = (HomeFragment) shown(home);
        ShadowToast.reset();
        AppDriver.click(home, "START");
        // START first shows a dialog that must be accepted before matching begins; later STARTs in
        // this test go straight to matching.
        tap("ACCEPT");
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("Matching..."));

        // While matching, back cancels the request and clears autoConnect instead of finishing the
        // activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("[START]"));
        assertFalse(autoConnect(fragment));
        // A toast appears once the cancelled request comes back, and the next step waits for it so
        // the two requests do not overlap.
        AppDriver.waitFor("request ended", () -> ShadowToast.getTextOfLatestToast() != null);

        ShadowToast.reset();
        AppDriver.click(home, "START");
        assertTrue(autoConnect(fragment));
        // The top of the driver's stack is the home activity, and userLeaving plays the user
        // pressing the home button while matching.
        driver.stack.get(driver.stack.size() - 1).userLeaving();
        assertFalse(autoConnect(fragment));
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("[START]"));
        AppDriver.waitFor("request ended", () -> ShadowToast.getTextOfLatestToast() != null);

        // leaving while another network's end-call interstitial shows keeps auto-connect: it counts down again on return
        ShadowToast.reset();
        AppDriver.click(home, "START");
        // With this flag set, leaving is treated as leaving for an interstitial, so autoConnect
        // survives the pause and resume that follow.
        CallActivity.interstitialAdsShownCalled = true;
        driver.stack.get(driver.stack.size() - 1).userLeaving().pause().resume();
        assertTrue(autoConnect(fragment));
        AppDriver.waitFor("countdown", () -> AppDriver.texts(home.getWindow().getDecorView()).toString().contains("Starting in"));
        home.onBackPressed();
        AppDriver.waitFor("request ended", () -> ShadowToast.getTextOfLatestToast() != null);

        // With no match pending, back now finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Launches the splash screen, lets its two-second delay run on the main looper, and returns
     * whichever activity it started next.
     */
    private Activity openApp() {
        driver.launch(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return driver.follow();
    }

    /**
     * The current tab's fragment is the first child of the primary navigation fragment; this
     * throws if no fragment is attached.
     */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments().get(0);
    }

    /** Taps an item of the activity's options menu, as the overflow menu does. */
    private static void menu(Activity activity, int id) {
        // The item must be visible, so a hidden item fails the test instead of running its action
        // anyway.
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertTrue(menu.findItem(id).isVisible());
        // The click runs as if from the overflow, and idling runs the work it posted, such as
        // showing a dialog, before the caller looks.
        menu.performIdentifierAction(id, 0);
        AppDriver.idle();
    }

    /**
     * Finds the button by its text inside the most recent dialog; the assertion message lists the
     * dialog's texts to help when the button is missing.
     */
    private static void tap(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = AppDriver.find(dialog.getWindow().getDecorView(), button);
        assertNotNull(button + " in " + AppDriver.texts(dialog.getWindow().getDecorView()), view);
        view.performClick();
        AppDriver.idle();
    }

    /**
     * Types into the first EditText found in the latest dialog, then taps the named button.
     */
    private static void typeAndTap(String text, String button) {
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)).setText(text);
        tap(button);
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, the root
     * included, or null when none is found.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String title() {
        // The first text in the dialog's view tree is taken as the title.
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
    }

    private static String message() {
        // Reads the message view that AlertDialog places under android.R.id.message.
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private Intent started() {
        // Takes the next intent started on the application and removes it from Robolectric's
        // queue, asserting that one exists.
        Intent intent = shadowOf(driver.app()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Waits until the background tasks queued before now (AsyncTask's serial queue) have run. */
    private static void waitForBackgroundTasks() {
        // The serial executor runs its tasks one after another, so once this marker runs, every
        // task queued before it has finished; tasks on other executors are not covered.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        AppDriver.waitFor("earlier background tasks", done::get);
    }

    private static List<String> rows(Context context, String sql) {
        List<String> out = new ArrayList<>();
        // Runs raw SQL on the app's database and collects column 0 of each row as a string; the
        // try-with-resources closes the cursor even if an assertion fails later.
        try (Cursor cursor = AppDatabase.getInstance(context).getOpenHelper().getReadableDatabase().query(sql)) {
            while (cursor.moveToNext()) {
                out.add(cursor.getString(0));
            }
        }
        return out;
    }

    private static boolean autoConnect(HomeFragment fragment) throws ReflectiveOperationException {
        // Reads the private autoConnect field by reflection, so renaming that field makes this
        // throw NoSuchFieldException.
        Field field = HomeFragment.class.getDeclaredField("autoConnect");
        field.setAccessible(true);
        return field.getBoolean(fragment);
    }
}
