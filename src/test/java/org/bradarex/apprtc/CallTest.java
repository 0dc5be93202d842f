/*
 * These tests follow the random call the way a user takes it. A user signs in and taps Start, the
 * test backend matches them with a PeerPhone, and CallActivity connects to the peer. From there
 * the tests drive chat, friend requests, report and block, hang-up, crashes, the free-time
 * cut-off, the background notification and time-outs. Most tests begin with connectedCall,
 * followTo moves the driver onto each activity as it is started, and the local waitFor advances
 * the main looper's clock on every poll so delayed timers fire. Results are read from screen
 * texts, the Room database, the realtime database, the messages the peer received and the reports
 * the server recorded.
 */
package org.bradarex.apprtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quaviro.livetalk.HomeActivity;
import com.quaviro.livetalk.LocalCallEndAlert;
import com.quaviro.livetalk.LoginActivity;
import com.quaviro.livetalk.PreferenceUtils;
import com.quaviro.livetalk.R;
import com.quaviro.livetalk.db.AppDatabase;
import com.quaviro.livetalk.testing.AppDriver;
import com.quaviro.livetalk.testing.AppTest;
import com.quaviro.livetalk.testing.PeerPhone;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The random call as the app runs it: Start on the home screen, the backend
 * pairs the user with the other phone, CallActivity signals through the backend's WebSocket room
 * and connects; chat, friend request, report/block and the ways a call ends.
 */
public class CallTest extends AppTest {
    /**
     * These are set by connectedCall or by a test and read by the helpers. They only hold the
     * current test's screens and peer.
     */
    private HomeActivity home;
    private PeerPhone peer;
    private CallActivity call;

    /** Signs in, taps Start with the other phone matching meanwhile, and follows to the connected call. */
    private CallActivity connectedCall(String provider) {
        // Here the peer waits first, so the app is the side that answers.
        return connectedCall(provider, false);
    }

    /** The backend makes the one that waited first the initiator (the side that offers). */
    private CallActivity connectedCall(String provider, boolean appWaitsFirst) {
        home = signIn(provider, "Female");
        peer = new PeerPhone("peer-1", "Bob Peer");
        // Each branch waits until the first side is registered at the server with a gender before
        // the second side joins, so the order of waiting is fixed.
        if (appWaitsFirst) {
            tapStart();
            // A server user with a gender set is taken as a user waiting for a match.
            waitFor("the app waiting", () -> server.user(me()) != null && server.user(me()).gender != null);
            peer.connectInBackground();
        } else {
            peer.connectInBackground();
            waitFor("the peer waiting", () -> server.user(peer.uid) != null && server.user(peer.uid).gender != null);
            tapStart();
        }
        // A controller for the home screen must already be in the driver's stack, because
        // controllerOf(home) is used next.
        call = (CallActivity) followTo(CallActivity.class);
        // Android stops the home screen under the call
        controllerOf(home).pause().stop();
        // The wait needs the timer to have counted at least once, not only the connected flag.
        waitFor("connected", () -> call.connected && call.callTime >= 1);
        return call;
    }

    private void tapStart() {
        AppDriver.click(home, "START");
        Dialog rules = ShadowDialog.getLatestDialog();
        // the rules are shown once; a fast backend may already have answered with another dialog
        View accept = rules != null && rules.isShowing() ? AppDriver.find(rules.getWindow().getDecorView(), "ACCEPT") : null;
        if (accept != null) {
            accept.performClick();
        }
    }

    /** The peer introduces itself as the app does at connect. */
    private void peerDetails(boolean friendsFeature) {
        // The friends flag is sent as the string "true" or "false", not as a JSON boolean.
        peer.send(PeerPhone.json("type", "user-details", "name", "Bob", "location", "Paris", "picture", "m3",
                "friends-feature-enabled", String.valueOf(friendsFeature)));
    }

    /** Waits as AppDriver.waitFor does, letting the main looper's clock run so delayed posts fire. */
    private static void waitFor(String what, BooleanSupplier condition) {
        AppDriver.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private Activity followTo(Class<? extends Activity> cls) {
        waitFor(cls.getSimpleName(), () -> {
            // Only a start of the requested class ends the wait. Any other queued start keeps the
            // poll going and stays in the queue.
            Intent next = shadowOf(driver.app()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(cls.getName());
        });
        return driver.follow();
    }

    /** The first column of the first row, or null. */
    private String db(String sql, Object... args) {
        // This runs raw SQL on the app's Room database and closes the cursor afterwards. Counts
        // come back as strings, for example "2".
        try (Cursor c = AppDatabase.getInstance(driver.app()).getOpenHelper().getReadableDatabase().query(sql, args)) {
            // No rows gives null, which lets waits poll until a row appears.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** A value in the Realtime Database stand-in, as the app's listeners read it. */
    private static Object rtdb(String path) {
        // A one-element array lets the anonymous listener pass its value out. If the callback
        // never runs, null is returned.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener may be called on a posted task, so the looper is idled before the value is
        // read.
        AppDriver.idle();
        return value[0];
    }

    private String me() {
        return PreferenceUtils.getLiveTalkUserId(driver.app());
    }

    private String screen(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void startMatchesAndConnectsWithThePeer() throws Exception {
        connectedCall("Google");
        // The extra must carry the peer's uid, which the server chose as the match.
        assertEquals(peer.uid, call.getIntent().getStringExtra(CallActivity.EXTRA_REMOTE_CLIENT_ID));
        assertTrue(CallActivity.callIsRunning);
        // The peer waited first, so the app is not the initiator and answers. An SDP body begins
        // with the version line v=0.
        assertFalse(CallActivity.initiator);
        assertTrue(peer.await("answer").getString("sdp").startsWith("v=0"));
        // chat is on for a signed-in user: the app introduces itself at connect
        assertNotNull(peer.await("user-details").optString("name", null));
        // Seeing "00:02" shows that the timer keeps running past two seconds while connected.
        waitFor("the call timer", () -> screen(call).contains("00:02"));
        assertFalse(call.isFinishing());
    }

    @Test
    public void chatSendsReceivesShowsTypingAndRefusesDigitsAndListedWords() throws Exception {
        connectedCall("Google");
        peerDetails(false);
        // The typing note has to show, then go away once a chat line arrives, as the next wait
        // requires.
        peer.send(PeerPhone.json("type", "typing", "is-typing", "true"));
        waitFor("typing shown", () -> screen(call).contains("Friend is typing..."));
        peer.chat("hello from Bob");
        waitFor("received line", () -> screen(call).contains("hello from Bob") && !screen(call).contains("Friend is typing..."));

        // Opening the chat input tells the peer that the app is typing.
        call.findViewById(R.id.button_chat).performClick();
        assertTrue(peer.await("typing").getBoolean("is-typing"));
        TextMsgDialog input = call.callFragment.textMsgDialog;
        assertTrue(input.isShowing());
        EditText field = input.findViewById(R.id.et_input_message);
        // A line with digits is refused with the personal-data toast.
        field.setText("call me at 5550");
        input.findViewById(R.id.confrim_btn).performClick();
        assertEquals("sharing of personal data is restricted", ShadowToast.getTextOfLatestToast());
        // A line with a listed word gets a different toast from the digit case.
        field.setText("you are an ass");
        input.findViewById(R.id.confrim_btn).performClick();
        assertEquals("text message is not as per our policy", ShadowToast.getTextOfLatestToast());
        // Refused lines leave the input dialog open with the text still in place.
        assertTrue(input.isShowing());
        field.setText("nice to meet you");
        input.findViewById(R.id.confrim_btn).performClick();
        assertEquals("nice to meet you", peer.await("chat").getString("chat-msg"));
        // The peer received exactly one chat message, so neither refused line went out.
        assertEquals("only the accepted line went out", 1, peer.received.stream().filter(m -> "chat".equals(m.optString("type"))).count());
        waitFor("sent line shown", () -> screen(call).contains("nice to meet you"));

        // saved for the peer's conversation by the friend events handler
        waitFor("chats saved", () -> "2".equals(db("select count(*) from chats where id = ?", peer.uid)));
        // The line sent is expected with sending 1, and the received line with type 1.
        assertEquals("1", db("select sending from chats where id = ? and message = ?", peer.uid, "nice to meet you"));
        assertEquals("1", db("select type from chats where id = ? and message = ?", peer.uid, "hello from Bob"));
        // Chatting alone creates a friends row for the peer, with status 7.
        assertEquals("7", db("select status from friends where id = ?", peer.uid));
    }

    @Test
    public void addFriendFromBothSidesMakesThemFriends() throws Exception {
        connectedCall("Google");
        peerDetails(true);
        // The first tap sends the request and shows the sent toast.
        call.findViewById(R.id.button_add_friend).performClick();
        assertEquals("Friend request sent", ShadowToast.getTextOfLatestToast());
        peer.await("friend-request");
        // The peer's own request, followed by a chat line, arrives before the app's second tap.
        peer.send(PeerPhone.json("type", "friend-request"));
        peer.chat("be my friend");
        waitFor("request received", () -> screen(call).contains("be my friend"));
        // A second tap after the peer's request completes the friendship and shows the friends
        // toast.
        call.findViewById(R.id.button_add_friend).performClick();
        assertEquals("You are now friends!", ShadowToast.getTextOfLatestToast());
        waitFor("friends in Room", () -> db("select message from chats where id = ? and type = 2", peer.uid) != null);
        assertEquals("3", db("select status from friends where id = ?", peer.uid));
        assertEquals("Bob", db("select name from friends where id = ?", peer.uid));
        assertTrue(db("select message from chats where id = ? and type = 2", peer.uid).startsWith("Became friends on "));
        // rtdb returns an Object whose type depends on how the value was stored, so it is compared
        // as a string.
        assertEquals("3", String.valueOf(rtdb("users/" + me() + "/f/" + peer.uid + "/s")));
        // the call's history row says they became friends in it
        peer.bye();
        // The history row is written after the peer's bye, so the test waits for it.
        waitFor("the history row", () -> db("select status from callHistory where id = ?", peer.uid) != null);
        assertEquals("3", db("select status from callHistory where id = ?", peer.uid));
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        // get() throws NoSuchElementException if the driver never launched the activity.
        return driver.stack.stream().filter(c -> c.get() == a).findFirst().get();
    }

    /** Ticks these items of the latest dialog's list and presses its positive button. */
    private static void clickDialog(String... items) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog may be the platform AlertDialog or the AndroidX one. They share no type that
        // has getListView and getButton, hence the two casts.
        boolean platform = dialog instanceof AlertDialog;
        ListView list = platform ? ((AlertDialog) dialog).getListView() : ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        for (String item : items) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Items are matched by their string form. Every match gets clicked, and an item
                // that is missing is passed over silently.
                if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    // A null view is accepted here, and position and id are both the index.
                    list.performItemClick(null, i, i);
                }
            }
        }
        (platform ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        // idle() lets the next dialog or result posted by the button appear before the caller
        // continues.
        AppDriver.idle();
    }

    @Test
    public void reportAndBlockReachTheBackendAndBlockLocally() {
        connectedCall("Google");
        call.findViewById(R.id.button_report).performClick();
        // The first dialog picks both actions and the second picks the reason.
        clickDialog("Report", "Block");
        clickDialog("harassment");
        // Harassment is expected to record ",3" after the uid. The later report test expects ",1"
        // for nudity.
        assertEquals(peer.uid + ",3", Global.reportedUser);
        // Blocking ends the call, so the peer gets a bye before the end screen starts.
        peer.await("bye");
        CallEndAlert end = (CallEndAlert) followTo(CallEndAlert.class);
        AppDriver.click(end, "Continue");
        assertTrue(end.isFinishing());
        // restart().resume() brings the stopped home screen back, as happens when the end screen
        // finishes.
        controllerOf(home).restart().resume();
        // back home, the next match counts down by itself until cancelled
        waitFor("the auto-connect countdown", () -> screen(home).contains("Starting in"));
        AppDriver.click(home, "CANCEL");
        assertTrue(screen(home).contains("START"));
        // The report reaches the backend on its own thread, so the test polls for it.
        waitFor("the report at the backend", () -> !server.reports().isEmpty());
        assertEquals(me(), server.reports().get(0).reporter);
        assertEquals(peer.uid, server.reports().get(0).reported);
        // Blocking writes status 4 to friends and to history, and also to the realtime database
        // checked below.
        waitFor("blocked locally", () -> "4".equals(db("select status from friends where id = ?", peer.uid)));
        waitFor("history marked blocked", () -> "4".equals(db("select status from callHistory where id = ?", peer.uid)));
        assertEquals("4", String.valueOf(rtdb("users/" + me() + "/f/" + peer.uid + "/s")));
    }

    @Test
    public void hangUpWaitsTheMinimumThenSavesHistoryAndShowsTheEndScreen() {
        connectedCall("Google");
        peerDetails(false);
        // the backend's config {"t":30} holds hang-up for the first 3 s (dt) of the call
        assertTrue(call.callTime < 3);
        // The first tap comes during the hold, so only the wait message shows and disconnecting
        // stays false.
        call.findViewById(R.id.button_call_disconnect).performClick();
        waitFor("the wait message", () -> screen(call).contains("You can disconnect in"));
        assertFalse(call.disconnecting);
        waitFor("3 s of call", () -> call.callTime >= 3);
        // After 3 s the same tap ends the call and sends the bye.
        call.findViewById(R.id.button_call_disconnect).performClick();
        peer.await("bye");
        assertTrue(screen(call).contains("CALL ENDED!"));
        // callTime is read once the call has ended, so that the end screen and the stored duration
        // can be compared with it.
        int seconds = call.callTime;
        CallEndAlert end = (CallEndAlert) followTo(CallEndAlert.class);
        String shown = screen(end);
        // makeTimerString gives the same format that the end screen shows for the duration.
        assertTrue(shown, shown.contains("Bob") && shown.contains(call.makeTimerString(seconds))
                && shown.contains("You have disconnected the call"));
        // History is written in the background, so the test waits for the row before checking its
        // columns.
        waitFor("the history row", () -> db("select name from callHistory where id = ?", peer.uid) != null);
        assertEquals("Bob", db("select name from callHistory where id = ?", peer.uid));
        assertEquals(String.valueOf(seconds), db("select duration from callHistory where id = ?", peer.uid));
        assertEquals("Paris", db("select location from callHistory where id = ?", peer.uid));
        // the call's time is the backend's match time, the ts of the signalling URL
        assertEquals(android.net.Uri.parse(peer.call.getWsUrl()).getQueryParameter("ts"),
                db("select time from callHistory where id = ?", peer.uid));
        assertTrue(call.isFinishing());

        // report only, from the end screen: the call is already over, nothing is blocked
        end.findViewById(R.id.cta).performClick();
        // Only Report is ticked, not Block, then nudity is chosen as the reason.
        clickDialog("Report");
        clickDialog("nudity");
        // A report after the call still sets the reported user, here with ",1".
        assertEquals(peer.uid + ",1", Global.reportedUser);
        AppDriver.click(end, "Continue");
        controllerOf(home).restart().resume();
        // CANCEL stops the auto-connect countdown shown on the way back home.
        AppDriver.click(home, "CANCEL");
        waitFor("the report at the backend", () -> !server.reports().isEmpty());
        assertEquals(peer.uid, server.reports().get(0).reported);
        // History keeps status 7 and no friends row exists, because the report did not block.
        assertEquals("7", db("select status from callHistory where id = ?", peer.uid));
        assertNull(db("select status from friends where id = ?", peer.uid));
    }

    @Test
    public void peerByeEndsTheCallWithTheEndScreen() {
        // Timer threads that already exist are counted first, so only the call's own timers decide
        // the wait below.
        long timers = timerThreads();
        connectedCall("Google");
        peer.bye();
        CallEndAlert end = (CallEndAlert) followTo(CallEndAlert.class);
        assertTrue(screen(end), screen(end).contains("Your buddy just left"));
        // The call's static state is cleared once the call ends.
        assertFalse(CallActivity.callIsRunning);
        assertNull(CallActivity.wsUrl);
        // the connection time-out and hang-up wait timers end with the call
        waitFor("the call's timers to end", () -> timerThreads() <= timers);
    }

    /**
     * Thread.getAllStackTraces covers every live thread, and these are matched by the names the
     * call's timers use.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("ConnectionTimeoutTimer") || t.getName().equals("AllowDisconnectTimer")).count();
    }

    /** A crash off the main thread ends on the end screen, whose Continue starts the app in a new task. */
    @Test
    public void backgroundCrashEndsTheCallAndContinueRestartsTheAppInANewTask() throws Exception {
        connectedCall("Google");
        // The exception is uncaught, so it goes to the thread's uncaught-exception handler.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        worker.start();
        // join returns only after the thread has ended, which comes after its uncaught handler has
        // run.
        worker.join();
        CallEndAlert end = (CallEndAlert) followTo(CallEndAlert.class);
        AppDriver.click(end, "Continue");
        Intent relaunch = shadowOf(driver.app()).getNextStartedActivity();
        assertEquals(com.quaviro.livetalk.SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags passes only when NEW_TASK and CLEAR_TASK are both set.
        assertEquals(newTask, relaunch.getFlags() & newTask);
        assertTrue(end.isFinishing());
    }

    @Test
    public void longPressOnAChatLineAfterScrollingCopiesThatLine() {
        connectedCall("Google");
        for (int i = 0; i < 8; i++) {
            peer.chat("line " + i);
        }
        waitFor("the last line", () -> screen(call).contains("line 7"));
        RecyclerView list = call.findViewById(R.id.reyclerview_message_list);
        // The first child is the top visible row, so its text is read from the view and not
        // assumed.
        View row = list.getChildAt(0);
        String shown = ((TextView) row.findViewById(R.id.text_message_body)).getText().toString();
        assertTrue(row.performLongClick());
        // The long press must put exactly that row's text on the system clipboard.
        ClipboardManager clipboard = driver.app().getSystemService(ClipboardManager.class);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutPremiumTheCallIsCutAtTheFreeTime() {
        // The free time is set before the call starts, so the cut-off comes when callTime reaches
        // 2.
        Global.call_free_time = 2;
        connectedCall("Google");
        // The default given is true, so the assertion proves the extra was sent as false.
        assertFalse(call.getIntent().getBooleanExtra(CallActivity.EXTRA_ALLOW_PREMIUM_FEATURES, true));
        waitFor("the cut-off", () -> screen(call).contains("Your free minutes have been utilized"));
        assertEquals(2, call.callTime);
        // The app sends a bye to the peer before it moves on to the login screen.
        waitFor("the bye", () -> peer.last("bye") != null);
        Activity login = followTo(LoginActivity.class);
        // The login screen is opened with a forced reset, and the global flag is set as well.
        assertTrue(login.getIntent().getBooleanExtra("FORCE_LOGIN_RESET", false));
        assertTrue(Global.forceLogin);
    }

    @Test
    public void pausedCallShowsTheOngoingNotificationUntilResumed() {
        connectedCall("Google");
        NotificationManager notifications = driver.app().getSystemService(NotificationManager.class);
        ActivityController<? extends Activity> controller = controllerOf(call);
        // Pausing the call posts the ongoing notification and asks to start the notification
        // service.
        controller.pause();
        assertEquals("Ongoing video call...",
                shadowOf(shadowOf(notifications).getNotification(CallActivity.NOTIFICATION_ID)).getContentTitle());
        // The START intent the app asked for is handed to a new service instance.
        ServiceController<NotificationService> service = startedService("START", null);
        assertTrue(NotificationService.isNotificationServiceRunning());
        controller.resume();
        // Resuming the call removes the notification.
        assertNull(shadowOf(notifications).getNotification(CallActivity.NOTIFICATION_ID));
        // STOP goes to the same running instance, which then stops itself.
        startedService("STOP", service);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        // the task swiped away while the call is in the background ends it without the end screen
        controller.pause();
        // A task removed while the call is paused ends the call. The null intent is passed as the
        // argument.
        startedService("START", null).get().onTaskRemoved(null);
        waitFor("the call to finish", call::isFinishing);
        peer.await("bye");
        assertNull(shadowOf(notifications).getNotification(CallActivity.NOTIFICATION_ID));
        // No further activity is started, so no end screen follows.
        assertNull(shadowOf(driver.app()).peekNextStartedActivity());
    }

    /** On Android 12 a foreground start from the background can be refused; the call goes on. */
    @Test
    public void refusedForegroundStartOnAndroid12KeepsTheBackgroundedCall() {
        connectedCall("Google");
        controllerOf(call).pause();
        // A START request was queued when the call paused, and it is used to build the service.
        ServiceController<NotificationService> service =
                Robolectric.buildService(NotificationService.class, shadowOf(driver.app()).getNextStartedService());
        // The shadow makes startForeground throw the exception Android 12 raises for a background
        // start.
        shadowOf(service.get()).setThrowInStartForeground(new ForegroundServiceStartNotAllowedException("app in background"));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed through reflection so the version check takes the Android 12 path.
        // The finally block puts it back for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
        try {
            // create() then startCommand with flags 0 and start id 1 runs the service the way the
            // host would.
            service.create().startCommand(0, 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(NotificationService.isNotificationServiceRunning());
        assertFalse(call.isFinishing());
    }

    /** Hands the service start the app asked for to the running service, or to a new one as the host does. */
    private ServiceController<NotificationService> startedService(String action, ServiceController<NotificationService> running) {
        // The next queued start must carry the expected action, or the test fails here.
        Intent intent = shadowOf(driver.app()).getNextStartedService();
        assertEquals(action, intent.getAction());
        // A running instance keeps its state and only receives the new intent. Otherwise a new
        // service is created first.
        ServiceController<NotificationService> service = running != null ? running.withIntent(intent)
                : Robolectric.buildService(NotificationService.class, intent).create();
        return service.startCommand(0, 1);
    }

    /** With other mediation enabled the app's own end screen shows the call, and Continue closes it. */
    @Test
    public void otherMediationEndsTheCallOnTheLocalEndScreen() {
        PreferenceUtils.getPrefs(driver.app()).edit().putLong("versionCode", 101L).putBoolean("remoteConfigDefaultsSet", true).commit();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        // The flag the test needs is set as a default after the XML defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(java.util.Collections.singletonMap("enable_other_ads_network", "true"));
        connectedCall("Google");
        peerDetails(false);
        // The flag is waited for after the call opens, before the bye, so the end of the call sees
        // it set.
        waitFor("the config applied", () -> Boolean.TRUE.equals(Global.enableOtherAdsNetwork));
        peer.bye();
        int seconds = call.callTime;
        // With the flag set, the end screen is LocalCallEndAlert instead of CallEndAlert.
        Activity end = followTo(LocalCallEndAlert.class);
        assertTrue(screen(end), screen(end).contains("Bob") && screen(end).contains(call.makeTimerString(seconds)));
        AppDriver.click(end, "Continue");
        assertTrue(end.isFinishing());
    }

    @Test
    public void noCameraPermissionSuspendedAccountAndNoMatchDoNotOpenACall() {
        home = signIn("Google", "Female");
        // With the camera denied, Start asks for the permission and the app never starts waiting.
        shadowOf(driver.app()).denyPermissions(android.Manifest.permission.CAMERA);
        tapStart();
        AppDriver.idle();
        assertTrue(java.util.Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.CAMERA));
        // Either there is no server user yet, or the user has no gender, so the app never waited
        // for a match.
        assertTrue(server.user(me()) == null || server.user(me()).gender == null);
        shadowOf(driver.app()).getNextStartedActivity(); // the system's permission screen

        shadowOf(driver.app()).grantPermissions(android.Manifest.permission.CAMERA);
        // A suspended account gets an alert with the server's reason, and the home screen stays on
        // START.
        server.suspend(me(), "Suspended for abuse");
        tapStart();
        // The wait needs both the showing dialog and START on the home screen, so the check does
        // not run before the answer.
        waitFor("the alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && screen(home).contains("START"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(alert.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Account Alert", "Suspended for abuse")));
        AppDriver.find(alert.getWindow().getDecorView(), "OK").performClick();

        server.user(me()).suspended = null;
        // With the suspension lifted and a 200 ms server wait, no peer joins, so the failure toast
        // is expected.
        server.setWaitMillis(200);
        // The rules were already accepted, so START is tapped directly.
        AppDriver.click(home, "START");
        waitFor("the failure toast", () -> "Could not reach server, check your internet connection.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(home).contains("START"));
        assertNull(shadowOf(driver.app()).peekNextStartedActivity());
    }

    @Test
    public void guestCallHasNoChatNoFriendButtonAndNoHistory() throws Exception {
        // The config has no "t", so there is no hold before hang-up.
        server.setOtherConfig("{}");
        // This time the app waits first, so it becomes the initiator and sends the offer.
        connectedCall("Guest", true);
        assertTrue(CallActivity.initiator);
        assertTrue(peer.await("offer").getString("sdp").startsWith("v=0"));
        // The defaults given are true, so the assertions prove the extras were sent as false.
        assertFalse(call.getIntent().getBooleanExtra(CallActivity.EXTRA_ENABLE_CHAT, true));
        assertFalse(call.getIntent().getBooleanExtra(CallActivity.EXTRA_ALLOW_ADDING_FRIEND, true));
        assertEquals(View.VISIBLE, call.findViewById(R.id.button_report).getVisibility());
        // isShown also checks the parents, so a hidden container counts as not shown.
        assertFalse(call.findViewById(R.id.button_chat).isShown());
        assertFalse(call.findViewById(R.id.button_add_friend).isShown());
        // Lines from the peer are still displayed in a guest call.
        peer.chat("hi guest");
        waitFor("received line", () -> screen(call).contains("hi guest"));
        // without a hold time (no "t" in the config) hang-up is immediate
        call.findViewById(R.id.button_call_disconnect).performClick();
        // The tap ends the call at once, with no wait message.
        assertTrue(call.disconnecting);
        followTo(CallEndAlert.class);
        // The app never introduced itself, and no history or chat rows were written.
        assertNull(peer.last("user-details"));
        assertEquals("0", db("select count(*) from callHistory"));
        assertEquals("0", db("select count(*) from chats"));
    }

    @Test
    public void callScreenWithoutCallParametersReturnsToTheLauncher() {
        // An intent without call extras makes the call screen finish at once.
        Activity screen = driver.launch(CallActivity.class, new Intent(driver.app(), CallActivity.class));
        assertTrue(screen.isFinishing());
        assertFalse(CallActivity.callIsRunning);
        // The app's launch screen is started in its place.
        assertEquals(com.quaviro.livetalk.SplashActivity.class.getName(),
                shadowOf(driver.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void matchedPeerThatNeverJoinsTimesOutWithoutHistory() throws Exception {
        // The config sets "t" to 1 for this time-out test.
        server.setOtherConfig("{\"t\":1}");
        home = signIn("Google", "Female");
        peer = new PeerPhone("peer-1", "Bob Peer");
        // connect() runs on its own thread and only matches with the server. The peer never joins
        // the call.
        Thread matchOnly = new Thread(() -> {
            try {
                peer.connect();
            } catch (java.io.IOException e) {
                // The IOException is rethrown unchecked because a Runnable cannot throw a checked
                // exception.
                throw new RuntimeException(e);
            }
        });
        matchOnly.start();
        tapStart();
        call = (CallActivity) followTo(CallActivity.class);
        waitFor("the time-out", () -> screen(call).contains("User didn't join. Disconnecting immediately"));
        waitFor("the call to close", call::isFinishing);
        assertFalse(call.connected);
        assertTrue(screen(call), screen(call).contains("Timed out"));
        // The call closes without starting an end screen and without writing history.
        assertNull(shadowOf(driver.app()).peekNextStartedActivity());
        assertEquals("0", db("select count(*) from callHistory"));
    }
}
