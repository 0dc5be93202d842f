package com.quaviro.livetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.MessagingHost;
import com.quaviro.livetalk.db.AppDatabase;
import com.quaviro.livetalk.db.Friend;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.testing.AppDriver;
import com.quaviro.livetalk.testing.AppTest;
import com.quaviro.livetalk.testing.PeerPhone;

import org.bradarex.apprtc.CallActivity;
import org.junit.Test;

/** Pushes outside the friends feature: the account deleted elsewhere, and call parameters. */
public class PushTest extends AppTest {
    private HomeActivity home;
    private String me;

    @Test
    public void accountDeletedOnAnotherPhoneEndsTheSessionHere() throws Exception {
        start();
        FriendRepository repo = new FriendRepository(home);
        Friend friend = new Friend();
        friend.id = "bob";
        friend.name = "Bob";
        friend.status = 3;
        // A stored friend row gives the account deletion something local to wipe, checked at the
        // end.
        repo.saveFriend(friend);

        // The peer uses this user's own id, so the backend sees the same account being deleted
        // from another phone.
        new PeerPhone(me, "Same Account").deleteAccount();
        MessagingHost.deliverPending(home);
        assertNull(PreferenceUtils.getLiveTalkUserId(home));
        assertFalse(PreferenceUtils.getPrefs(home).contains("FIREBASE_TOKEN"));
        // The DAO read runs on the database executor and get() blocks for its result; null means
        // the row for "bob" is no longer there.
        assertNull(AppDatabase.databaseWriteExecutor.submit(() -> repo.friendsDao.get("bob")).get());
    }

    @Test
    public void livetalkPushStartsTheCallScreenWithThePushedParameters() throws Exception {
        start();
        server.pushCall(me, "bob");
        MessagingHost.deliverPending(home);
        // The activity start comes after background work, so this polls the looper. Peeking does
        // not consume the intent, so getNextStartedActivity below still returns it.
        AppDriver.waitFor("call screen", () -> shadowOf(driver.app()).peekNextStartedActivity() != null);
        Intent call = shadowOf(driver.app()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("bob", call.getStringExtra(CallActivity.EXTRA_REMOTE_CLIENT_ID));
        assertEquals(me, call.getStringExtra(CallActivity.EXTRA_CLIENT_ID));
        assertEquals(server.rootUrl().replace("http://", "ws://").replace("_ah/api/", "ws/room1"),
                call.getStringExtra(CallActivity.EXTRA_WS_URL).replaceAll("\\?.*", ""));
        // The default is true, so this passes only if the extra is present and set to false.
        assertFalse(call.getBooleanExtra(CallActivity.EXTRA_INITIATOR, true));
        assertEquals("{\"t\":30}", call.getStringExtra(CallActivity.EXTRA_OTHER_CONFIG));
        assertEquals(480, call.getIntExtra(CallActivity.EXTRA_VIDEO_HEIGHT, 0));
        // The width is not read from the intent; it is checked in the default shared preferences
        // instead.
        assertEquals(640, PreferenceManager.getDefaultSharedPreferences(home).getInt("LIVETALK_VIDEO_WIDTH", 0));
    }

    private void start() {
        home = signIn("Google", "Male");
        me = PreferenceUtils.getLiveTalkUserId(home);
        // Pushes go to the FCM token held by the backend, so the tests wait for it to arrive
        // before pushing.
        AppDriver.waitFor("FCM token at the backend", () -> server.user(me) != null && server.user(me).fcmToken != null);
    }
}
