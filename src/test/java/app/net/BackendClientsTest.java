/*
 * Robolectric tests that drive the app through its own entry points: sign-in, the Start button,
 * menu items, and the friend and message tasks. Each test then checks what the test server
 * recorded and what the app showed. Asynchronous work is awaited with AppDriver.waitFor on a named
 * condition before anything is asserted. PeerPhone plays the other user, both for matching and as
 * the receiver of pushes. The private helpers at the end handle dialogs, the rules prompt before
 * the first match, and reading the intent that opens the call screen.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.user.FriendActionTask;
import app.user.MessageStatusTask;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.IdTokens;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quaviro.livetalk.HomeActivity;
import com.quaviro.livetalk.PreferenceUtils;
import com.quaviro.livetalk.R;
import com.quaviro.livetalk.testing.AppDriver;
import com.quaviro.livetalk.testing.AppTest;
import com.quaviro.livetalk.testing.PeerPhone;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.bradarex.apprtc.CallActivity;
import org.bradarex.apprtc.Global;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's backend clients (FriendsClient, ApiClient, MiviLorClient through CallService) against
 * the backend stand-in, reached the way the app reaches them: its tasks and its Start button.
 */
public class BackendClientsTest extends AppTest {

    /**
     * Compares the token the server stored for this user with the one Firebase Messaging gives
     * out, once the app has marked the token sent.
     */
    @Test
    public void homeRegistersFcmToken() throws Exception {
        HomeActivity home = signIn("Google", "Female");
        String uid = PreferenceUtils.getLiveTalkUserId(home);
        String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
        AppDriver.waitFor("token sent", () -> PreferenceUtils.isFcmTokenSent(home));
        assertEquals(token, server.user(uid).fcmToken);
    }

    /**
     * The guest starts first and waits, then the peer connects in the background. The call
     * screen's intent carries what both sides must agree on.
     */
    @Test
    public void guestStartMatchesWithWaitingPeerIntoOneRoom() throws Exception {
        HomeActivity home = signIn("Guest", "Male");
        String uid = PreferenceUtils.getLiveTalkUserId(home);
        start(home);
        // a guest is known to the backend from its first connect on; the first to wait offers
        AppDriver.waitFor("guest waiting", () -> server.user(uid) != null);
        PeerPhone peer = new PeerPhone("peer-1", "Bob Peer");
        Thread match = peer.connectInBackground();
        Intent call = startedCall();
        // The wait is capped at 20 seconds, so a match that never completes fails on the
        // assertions below instead of hanging the run.
        match.join(20000);

        assertEquals("SUCCESS", peer.match.getStatus());
        assertEquals(uid, peer.match.getPeerId());
        assertEquals(peer.match.getRoomId(), call.getStringExtra(CallActivity.EXTRA_ROOMID));
        assertEquals(uid, call.getStringExtra(CallActivity.EXTRA_CLIENT_ID));
        assertEquals(peer.uid, call.getStringExtra(CallActivity.EXTRA_REMOTE_CLIENT_ID));
        // The side that waited is the initiator and the peer is the answerer, so only one of them
        // creates the offer.
        assertTrue(call.getBooleanExtra(CallActivity.EXTRA_INITIATOR, false));
        assertFalse(peer.call.getInitiator());
        Uri ws = Uri.parse(call.getStringExtra(CallActivity.EXTRA_WS_URL));
        assertEquals(peer.call.getWsUrl(), ws.toString());
        // The socket URL's path is /ws/ followed by the room id, which is where the signalling
        // client reads the room from. The URL must also carry a positive ts value.
        assertEquals("/ws/" + peer.match.getRoomId(), ws.getPath());
        assertTrue(Long.parseLong(ws.getQueryParameter("ts")) > 0);
        assertEquals(640, call.getIntExtra(CallActivity.EXTRA_VIDEO_WIDTH, 0));
        // a guest's call offers no chat and no friends
        assertFalse(call.getBooleanExtra(CallActivity.EXTRA_ENABLE_CHAT, true));
        assertFalse(call.getBooleanExtra(CallActivity.EXTRA_FRIENDS_FEATURE_ENABLED, true));
        // The backend records a guest's login type as anonymous.
        assertEquals("anonymous", server.user(uid).loginType);
    }

    @Test
    public void suspendedAccountGetsAccountAlertOnStart() throws Exception {
        // A suspension set on the server shows its message in a dialog after Start, and no call
        // screen opens.
        HomeActivity home = signedIn("Google", "Female");
        server.suspend(PreferenceUtils.getLiveTalkUserId(home), "Your account is suspended for 24 hours.");
        start(home);
        AppDriver.waitFor("account alert", () -> dialogShowing("Your account is suspended for 24 hours."));
        // A null peekNextStartedActivity means Start launched no activity at all.
        assertNull(shadowOf(driver.app()).peekNextStartedActivity());
    }

    @Test
    public void friendRequestAndMessageWaitAsPushesForPeer() throws Exception {
        // A friend request and a chat message to a peer with a registered token are both stored as
        // pushes, in the order sent, with the sender's id, name and gender.
        HomeActivity home = signedIn("Google", "Female");
        String uid = PreferenceUtils.getLiveTalkUserId(home);
        PeerPhone peer = new PeerPhone("peer-2", "Bob Peer");
        peer.registerFcmToken();
        AtomicInteger result = new AtomicInteger(-1);
        new FriendActionTask(home, peer.uid, peer.name, "m3", 0, result::set).execute();
        AppDriver.waitFor("friend request result", () -> result.get() != -1);
        // 0 is the task's success result. The failure result is 1, which the server-error test
        // checks.
        assertEquals(0, result.get());
        new MessageStatusTask(peer.uid, System.currentTimeMillis(), "hello Bob", home).execute();
        // Waits for exactly two pushes, so the request and the message have both arrived before
        // they are read.
        AppDriver.waitFor("message", () -> server.pushesFor(peer.fcmToken).size() == 2);

        List<Map<String, String>> pushes = server.pushesFor(peer.fcmToken);
        assertEquals("LIVETALK_FRIEND_REQUEST", pushes.get(0).get("type"));
        assertEquals(uid, pushes.get(0).get("remoteId"));
        assertEquals(PreferenceUtils.getLiveTalkUserName(home), pushes.get(0).get("remoteName"));
        assertEquals("female", pushes.get(0).get("remoteGender"));
        assertEquals("LIVETALK_CHAT_MESSAGE", pushes.get(1).get("type"));
        assertEquals("hello Bob", pushes.get(1).get("message"));
        assertEquals(uid, pushes.get(1).get("remoteId"));
    }

    @Test
    public void deleteAccountRemovesUser() throws Exception {
        // Deletion takes two dialogs: the first needs the user id typed in and the second
        // confirms. Afterwards the server record and the locally stored id are both gone.
        HomeActivity home = signedIn("Google", "Male");
        String uid = PreferenceUtils.getLiveTalkUserId(home);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm_user_id_delete));
        AppDriver.idle();
        AlertDialog confirmId = (AlertDialog) ShadowDialog.getLatestDialog();
        // The id goes into the first EditText found in the dialog's view tree.
        editText(confirmId.getWindow().getDecorView()).setText(uid);
        confirmId.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppDriver.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppDriver.waitFor("deleted", () -> "Account deletion request sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.user(uid));
        assertNull(PreferenceUtils.getLiveTalkUserId(home));
    }

    @Test
    public void reportLeftByCallReachesBackendOnReturnHome() throws Exception {
        HomeActivity home = signedIn("Google", "Female");
        Global.reportedUser = "peer-4,1";
        // The pending report is picked up on resume, so the top activity of the driver's stack is
        // paused and then resumed.
        driver.stack.get(driver.stack.size() - 1).pause().resume();
        AppDriver.waitFor("report", () -> !server.reports().isEmpty());
        assertEquals(PreferenceUtils.getLiveTalkUserId(home), server.reports().get(0).reporter);
        // The reported id is the part of Global.reportedUser before the comma.
        assertEquals("peer-4", server.reports().get(0).reported);
    }

    /** Server errors reach the tasks as the IOException they handle. */
    @Test
    public void serverErrorsReachTheAppsFailureBranches() throws Exception {
        HomeActivity home = signedIn("Google", "Female");
        String uid = PreferenceUtils.getLiveTalkUserId(home);
        PeerPhone noPush = new PeerPhone("peer-3", "No Push");
        noPush.sendFriendRequest(uid);
        // a user the backend does not know: a failure
        assertEquals(1, friendAction(home, "nobody", 0));
        // FCM's NotRegistered for the peer counts as sent for a new request only
        assertEquals(0, friendAction(home, noPush.uid, 0));
        // For the same peer, action 2 gives the failure result 1, while action 0 above gave 0.
        assertEquals(1, friendAction(home, noPush.uid, 2));
        // a token of another user is refused before matching: Start reports the server unreachable
        PreferenceUtils.saveFirebaseToken(IdTokens.sign("someone-else", "X", "google.com"),
                System.currentTimeMillis() + 3600000, "google.com", home);
        // The saved token belongs to someone-else and is valid for another hour (3600000 ms), so
        // it is refused for the user mismatch and not for expiry.
        start(home);
        AppDriver.waitFor("toast", () -> "Could not reach server, check your internet connection."
                .equals(ShadowToast.getTextOfLatestToast()));
        // A null gender shows the server took nothing from this Start.
        assertNull(server.user(uid).gender);
    }

    /** Signs in and lets the home screen's FCM token registration finish, so none outlives the test. */
    private HomeActivity signedIn(String provider, String gender) {
        HomeActivity home = signIn(provider, gender);
        AppDriver.waitFor("token sent", () -> PreferenceUtils.isFcmTokenSent(home));
        return home;
    }

    /**
     * Runs one FriendActionTask and waits until its callback sets a result. -1 means no result
     * yet, so the caller gets the task's own code.
     */
    private static int friendAction(HomeActivity home, String remoteId, int action) {
        AtomicInteger result = new AtomicInteger(-1);
        new FriendActionTask(home, remoteId, "Name", "m1", action, result::set).execute();
        AppDriver.waitFor("friend action " + action, () -> result.get() != -1);
        return result.get();
    }

    /** Taps Start and accepts the rules shown before the first match. */
    private static void start(HomeActivity home) {
        AppDriver.click(home, "START");
        Dialog rules = ShadowDialog.getLatestDialog();
        // The rules dialog appears only before the first match. When the latest dialog is missing
        // or hidden, there is nothing to accept.
        if (rules != null && rules.isShowing()) {
            ((AlertDialog) rules).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppDriver.idle();
        }
    }

    private Intent startedCall() {
        // Waits for an intent to appear in the application's queue of started activities, then
        // checks that it opens CallActivity.
        AppDriver.waitFor("call screen", () -> shadowOf(driver.app()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, unlike the peek above, so later checks see
        // only activities started after this one.
        Intent intent = shadowOf(driver.app()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Depth-first search that returns the first EditText in view order, or null when the tree has
     * none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean dialogShowing(String message) {
        // True only when the latest dialog is showing and contains a view with the message. An
        // older dialog still showing behind it is not checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && AppDriver.find(dialog.getWindow().getDecorView(), message) != null;
    }
}
