/*
 * Tests call history, friend requests paid with coins or earned with a rewarded ad, the requests
 * screen, and chat with friends. start signs in, waits until the test server has this user with an
 * FCM token, and can set a coin balance. Helpers then seed calls, friends and messages through
 * FriendRepository, and tests press buttons found by their visible text. PeerPhone objects
 * register other users with the test server and send them pushes. Those pushes reach the app only
 * when deliverPushes runs, so each test chooses when incoming requests and messages arrive. Friend
 * status numbers show up as row buttons: 0 ADD FRIEND, 1 REQ SENT, 2 REQ RECEIVED, 3 MESSAGE, 4
 * BLOCKED, 7 DISABLED.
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
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.messaging.MessagingHost;
import com.quaviro.livetalk.db.AppDatabase;
import com.quaviro.livetalk.db.CallHistory;
import com.quaviro.livetalk.db.Chat;
import com.quaviro.livetalk.db.Friend;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.testing.AppDriver;
import com.quaviro.livetalk.testing.AppTest;
import com.quaviro.livetalk.testing.PeerPhone;
import com.quaviro.livetalk.ui.chat.ChatActivity;
import com.quaviro.livetalk.ui.requests.RequestsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Call history, friend requests paid with coins, the requests screen and chat with friends. */
@Config(qualifiers = "h1000dp")
public class FriendsTest extends AppTest {
    /**
     * home, me and repo are set by start. Tests that call signIn directly leave me and repo null.
     */
    private HomeActivity home;
    private String me;
    private FriendRepository repo;
    /**
     * JUnit builds a new instance for each test, so bob starts unregistered every time until
     * registerFcmToken is called.
     */
    private final PeerPhone bob = new PeerPhone("bob", "Bob Peer");

    @Test
    public void callHistoryListsNewestFirstWithOneButtonPerStatus() throws Exception {
        start(null);
        // Entry i is placed 6 - i minutes ago, so status 2 is the newest (1 minute) and status 0
        // the oldest (6 minutes). The list shown newest first therefore reads 2, 7, 4, 3, 1, 0,
        // which is the expected button order.
        int[] statuses = {0, 1, 3, 4, 7, 2};
        for (int i = 0; i < statuses.length; i++) {
            call("u" + statuses[i], "Name" + statuses[i], statuses[i], statuses.length - i);
        }
        // u3 also needs a friend row with status 3 so that its MESSAGE button can open the chat.
        friend("u3", "Name3", 3);
        tab(R.id.navigation_friends);
        waitForText(home, "Name0");
        assertEquals(Arrays.asList("[REQ RECEIVED]", "[DISABLED]", "[BLOCKED]", "[MESSAGE]", "[REQ SENT]", "[ADD FRIEND]"),
                buttons(home.findViewById(R.id.list)));

        // Pressing the buttons for statuses 1, 4 and 7 only shows a message; none of them starts a
        // request.
        rowButton(home, "Name1").performClick();
        waitForText(home, "You have already sent the request");
        rowButton(home, "Name4").performClick();
        waitForText(home, "You have blocked this user");
        rowButton(home, "Name7").performClick();
        waitForText(home, "User has disabled friend requests");
        rowButton(home, "Name3").performClick();
        Activity chat = driver.follow();
        assertTrue(chat instanceof ChatActivity);
        assertEquals("u3", ((ChatActivity) chat).remoteId);
        assertEquals(1, chat.getIntent().getIntExtra(ChatActivity.EXTRA_UNREAD, 0));
    }

    @Test
    public void friendRequestSpendsCoinsOnlyOnceTheBackendTookItAndBecomesFriendship() throws Exception {
        bob.registerFcmToken();
        start(50);
        // ghost has no registered FCM token, so the backend does not know it. Ghost is 2 minutes
        // old and Bob 1 minute, so Bob is listed first.
        call("ghost", "Ghost", 0, 2);
        call("bob", "Bob", 0, 1);
        tab(R.id.navigation_friends);
        waitForText(home, "Ghost");

        // the backend knows no "ghost": nothing is spent and the row offers the request again
        rowButton(home, "Ghost").performClick();
        assertEquals(Arrays.asList("Confirm", "You need 10 coins to use this feature. Would you like to proceed?", "[CANCEL]", "[PROCEED]"),
                AppDriver.texts(dialogView()));
        clickDialog("PROCEED");
        waitForText(home, "something went wrong, could not send friend request, please try again.");
        waitFor(() -> "ADD FRIEND".contentEquals(rowButton(home, "Ghost").getText()));
        // After the failed request the balance is still the 50 that start set.
        assertEquals(50, (int) db(() -> repo.coinDao.getBalance()));

        rowButton(home, "Bob").performClick();
        clickDialog("PROCEED");
        waitForText(home, "Friend request sent.");
        assertTrue(server.requested(me, "bob"));
        // Coins are taken only after the backend accepted: 50 - 10 = 40.
        waitFor(() -> Integer.valueOf(40).equals(home.coinBalance));
        waitFor(() -> "REQ SENT".contentEquals(rowButton(home, "Bob").getText()));
        assertEquals(1, friendStatus("bob"));

        // Bob accepts by sending his request back
        bob.sendFriendRequest(me);
        // Bob's returned request reaches the app only through this delivery. It turns status 1
        // into 3 and adds a type 2 "Became friends" chat row.
        deliverPushes();
        assertEquals(3, friendStatus("bob"));
        assertEquals("Friend request accepted", notification(789).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(chats("bob").get(0).startsWith("2 Became friends on "));
        waitFor(() -> "MESSAGE".contentEquals(rowButton(home, "Bob").getText()));
        // Becoming friends costs nothing more; the balance stays at 40.
        assertEquals(40, (int) db(() -> repo.coinDao.getBalance()));
    }

    @Test
    public void tooFewCoinsOfferBuyingAndSendNothing() throws Exception {
        bob.registerFcmToken();
        // 5 coins is below the price of 10, so the button opens the low-balance prompt instead of
        // the confirm dialog.
        start(5);
        call("bob", "Bob", 0, 1);
        tab(R.id.navigation_friends);
        waitForText(home, "Bob");
        rowButton(home, "Bob").performClick();
        List<String> texts = AppDriver.texts(dialogView());
        assertEquals("Low balance", texts.get(0));
        assertEquals("You need 10 coins to use this feature. Currently you have 5 coins. Would you like to buy coins?", texts.get(1));
        assertTrue(texts.containsAll(Arrays.asList("[BUY COINS]", "[CANCEL]")));
        clickDialog("CANCEL");

        // the prompt opens again after a cancel; BUY COINS leads to the coin shop
        rowButton(home, "Bob").performClick();
        clickDialog("BUY COINS");
        // SkuActivity is only checked as the next started intent and is not followed, so the test
        // stays on home.
        assertEquals("com.quaviro.livetalk.ui.billing.SkuActivity",
                shadowOf(driver.app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.requested(me, "bob"));
        assertEquals(5, (int) db(() -> repo.coinDao.getBalance()));
        assertEquals("ADD FRIEND", rowButton(home, "Bob").getText().toString());
    }

    @Test
    public void freeRequestFromChatThatFailsCreditsTheCoinsBack() throws Exception {
        // Starting with 5 coins is too few for a paid request, which makes FREE COINS the way to
        // send one.
        start(5);
        friend("ghost", "Ghost", 0);
        message("ghost", "hi from the call", 1);
        // The rewarded ad is loaded explicitly, and FREE COINS leads to VIEW AD only once it is
        // ready.
        HomeActivity.loadRewardAd(home);
        waitFor(() -> HomeActivity.mRewardedAd != null);
        tab(R.id.navigation_allChats);
        row(waitForText(home, "Ghost")).performClick();
        Activity chat = driver.follow();
        waitForText(chat, "ADD FRIEND").performClick();
        clickDialog("FREE COINS");
        assertEquals("View Ad to send this friend request for free", AppDriver.texts(dialogView()).get(1));
        clickDialog("VIEW AD");
        waitForText(chat, "could not send friend request. we have credited coins to your account, you can try again later.");
        // The failed free request credits the price: 5 + 10 = 15.
        waitFor(() -> Integer.valueOf(15).equals(db(() -> repo.coinDao.getBalance())));
        assertEquals(0, friendStatus("ghost"));

        // with enough coins now and Ghost known to the backend, the paid request goes through
        new PeerPhone("ghost", "Ghost").registerFcmToken();
        waitForText(chat, "ADD FRIEND").performClick();
        clickDialog("PROCEED");
        waitForText(chat, "Friend request sent.");
        assertTrue(server.requested(me, "ghost"));
        // The paid request costs 10: 15 - 10 = 5.
        waitFor(() -> db(() -> repo.coinDao.getBalance()) == 5);
        waitForText(chat, "REQ SENT");
    }

    @Test
    public void pushedRequestIsListedAndAcceptedInRequests() throws Exception {
        bob.registerFcmToken();
        start(null);
        // The pushed request is stored with status 2 and posts notification 456, whose tap opens
        // RequestsActivity.
        bob.sendFriendRequest(me);
        deliverPushes();
        assertEquals(2, friendStatus("bob"));
        Notification note = notification(456);
        assertEquals("New friend request", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(RequestsActivity.class.getName(),
                shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());

        // The action_live_history menu item opens the requests screen.
        shadowOf(home).clickMenuItem(R.id.action_live_history);
        Activity requests = driver.follow();
        waitForText(requests, "Bob Peer");

        // while the backend has no Bob, accepting fails and the request stays
        bob.deleteAccount();
        rowButton(requests, "Bob Peer").performClick();
        assertEquals("Accepting friend request, please wait...", AppDriver.texts(dialogView()).get(1));
        waitFor(() -> AppDriver.find(dialogView(), "Failed to accept the request. Please try again later.") != null);
        clickDialog("OK");
        assertEquals(2, friendStatus("bob"));
        assertFalse(server.requested(me, "bob"));

        bob.registerFcmToken();
        rowButton(requests, "Bob Peer").performClick();
        waitFor(() -> AppDriver.find(dialogView(), "Friend request accepted, you can now send messages.") != null);
        assertTrue(server.requested(me, "bob"));
        // A successful accept sends Bob a LIVETALK_FRIEND_REQUEST push carrying my id, and it is
        // the last push he has.
        List<java.util.Map<String, String>> toBob = server.pushesFor(bob.fcmToken);
        assertEquals("LIVETALK_FRIEND_REQUEST", toBob.get(toBob.size() - 1).get("type"));
        assertEquals(me, toBob.get(toBob.size() - 1).get("remoteId"));
        assertEquals(3, friendStatus("bob"));
        assertTrue(chats("bob").get(0).startsWith("2 Became friends on "));
        waitForText(requests, "No friend requests yet");
    }

    @Test
    public void guestsAreAskedToLogInOnTheFriendsScreens() throws Exception {
        // This test uses signIn without start, because a guest has no server user to wait for.
        home = signIn("Guest", "Male");
        tab(R.id.navigation_friends);
        waitForText(home, "Once you login through Google or Facebook,\nYou'll see your call history listed here");
        assertEquals(Arrays.asList("Login", "Once you login through Google or Facebook, You'll see your call history listed here", "[CANCEL]", "[LOGIN]"),
                AppDriver.texts(dialogView()));
        clickDialog("CANCEL");
        tab(R.id.navigation_allChats);
        waitForText(home, "Once you login through Google or Facebook,\nYou'll see your chat messages listed here");
        clickDialog("CANCEL");
        shadowOf(home).clickMenuItem(R.id.action_live_history);
        Activity requests = driver.follow();
        waitForText(requests, "Once you login through Google or Facebook,\nyou can send/receive friend requests");
        clickDialog("LOGIN");
        Intent login = shadowOf(driver.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // LOGIN opens LoginActivity with FORCE_LOGIN_RESET set to true.
        assertTrue(login.getBooleanExtra("FORCE_LOGIN_RESET", false));
    }

    @Test
    public void chatSendsMessagesAndMarksFailedOnes() throws Exception {
        bob.registerFcmToken();
        start(null);
        friend("bob", "Bob", 3);
        friend("ghost", "Ghost", 3);
        Activity chat = openChat("bob", "Bob");
        send(chat, "hello bob");
        waitFor(() -> server.messages().size() == 1);
        assertEquals("hello bob", server.messages().get(0).text);
        assertEquals(me, server.messages().get(0).from);
        // The row reads type 0 (sent by me), sending 1 once the server took it, and unread 0.
        waitFor(() -> chats("bob").equals(Arrays.asList("0 hello bob 1 0")));

        // rejected text is neither stored nor sent
        send(chat, "call me at 5551234");
        assertEquals("sharing of personal data is restricted", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) chat.findViewById(R.id.inputMessage)).getText().toString());
        assertEquals(1, chats("bob").size());

        // Ghost has no FCM token, so the send fails. The row is kept with sending 2, FAILED is
        // shown, and the server still has one message.
        Activity other = openChat("ghost", "Ghost");
        send(other, "anyone there");
        waitForText(other, "FAILED");
        assertEquals(Arrays.asList("0 anyone there 2 0"), chats("ghost"));
        assertEquals(1, server.messages().size());
    }

    @Test
    public void chatMenuShowsUserInfoClearsMessagesAndBlocks() throws Exception {
        start(null);
        friend("bob", "Bob", 3);
        // A type 2 row survives clear_msg while the type 1 "old news" row is removed. Its "3 1"
        // comes from the sending and unread values that message() gives non-zero types.
        message("bob", "Became friends on 01/01/25", 2);
        message("bob", "old news", 1);
        Activity chat = openChat("bob", "Bob");
        waitForText(chat, "old news");
        // the friend status arrives apart from the messages
        waitFor(() -> shadowOf(chat).getOptionsMenu().findItem(R.id.unfriend).isVisible());

        shadowOf(chat).clickMenuItem(R.id.user_info);
        assertEquals("User Info", AppDriver.texts(dialogView()).get(0));
        clickDialog("COPY");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Name : Bob\nUId : bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(chat).clickMenuItem(R.id.clear_msg);
        waitFor(() -> chats("bob").size() == 1);
        assertEquals("2 Became friends on 01/01/25 3 1", chats("bob").get(0));

        shadowOf(chat).clickMenuItem(R.id.unfriend);
        assertEquals("Block", AppDriver.texts(dialogView()).get(0));
        // BLOCK sets status 4 and closes the chat.
        clickDialog("BLOCK");
        assertEquals(4, friendStatus("bob"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void chatPushIsStoredAndNotifiedUnlessThatChatIsOpenAndBlockedSendersAreDropped() throws Exception {
        PeerPhone dan = new PeerPhone("dan", "Dan Peer");
        bob.registerFcmToken();
        dan.registerFcmToken();
        start(null);
        friend("bob", "Bob", 3);
        // Dan's status is 4, and his later message is dropped without storing any row.
        friend("dan", "Dan", 4);
        bob.sendMessage(me, "hi from bob");
        deliverPushes();
        // The incoming row reads type 1, sending 3 and unread 1, and it posts notification 123
        // with the extra_notification_message flag set.
        assertEquals(Arrays.asList("1 hi from bob 3 1"), chats("bob"));
        Notification note = notification(123);
        assertEquals("New message", note.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(note.contentIntent).getSavedIntent().getBooleanExtra("extra_notification_message", false));

        // the conversation list takes the message notification away
        tab(R.id.navigation_allChats);
        assertNull(notification(123));
        Activity chat = openChat("bob", "Bob");
        bob.sendMessage(me, "are you there");
        deliverPushes();
        waitForText(chat, "are you there");
        assertNull(notification(123));

        dan.sendMessage(me, "let me in");
        deliverPushes();
        assertEquals(0, chats("dan").size());
    }

    @Test
    public void conversationListPutsTheLatestChatFirst() throws Exception {
        start(null);
        friend("ann", "Ann", 3);
        friend("bob", "Bob", 3);
        friend("dan", "Dan", 3);
        message("ann", "first", 1);
        message("dan", "second", 1);
        message("bob", "third", 1);
        message("ann", "fourth", 1);
        // Dan is blocked after his message exists, so his status alone hides him from the list
        // even though his message is newer than Ann's first.
        repo.setFriendStatus(4, "dan");
        tab(R.id.navigation_allChats);
        waitForText(home, "fourth");
        List<String> texts = AppDriver.texts(home.findViewById(R.id.historyList));
        // Indices 0-1 and 3-4 are the name and the last message of the first two rows; each row
        // has a third text that is skipped.
        assertEquals(Arrays.asList("Ann", "fourth", "Bob", "third"), Arrays.asList(texts.get(0), texts.get(1), texts.get(3), texts.get(4)));
        assertFalse(texts.contains("Dan"));

        // opening a conversation marks it read
        row(waitForText(home, "Bob")).performClick();
        Activity chat = driver.follow();
        assertEquals("bob", ((ChatActivity) chat).remoteId);
        // Opening the chat turns Bob's unread 1 into 0.
        waitFor(() -> chats("bob").equals(Arrays.asList("1 third 3 0")));
    }

    // --- helpers ---

    private void start(Integer coins) throws Exception {
        home = signIn("Google", "Female");
        me = PreferenceUtils.getLiveTalkUserId(home);
        repo = new FriendRepository(home.getApplicationContext());
        // Requests and pushes need the server to hold this user's FCM token, and both dialogs need
        // the product list.
        waitFor(() -> server.user(me) != null && server.user(me).fcmToken != null
                && BillingManager.getInstance().productDetailsList != null);
        if (coins != null) {
            // The balance is written through the repository, and the wait holds until home shows
            // it, so later price checks start from that number.
            repo.updateBalance(coins);
            waitFor(() -> coins.equals(home.coinBalance));
        }
    }

    private void call(String id, String name, int status, int minutesAgo) {
        CallHistory history = new CallHistory();
        history.id = id;
        history.name = name;
        history.picture = "m3";
        history.location = "Town";
        history.duration = 30;
        history.status = status;
        // With the long constant the result is in milliseconds and does not overflow int.
        history.time = System.currentTimeMillis() - minutesAgo * 60000L;
        repo.saveCallHistory(history);
    }

    private void friend(String id, String name, int status) {
        Friend friend = new Friend();
        friend.id = id;
        friend.name = name;
        friend.picture = "m3";
        friend.status = status;
        friend.time = System.currentTimeMillis();
        repo.saveFriend(friend);
    }

    /**
     * This holds the last chat time handed out, so each seeded message gets a strictly later time
     * even within one millisecond.
     */
    private long lastMessage;

    private void message(String id, String text, int type) {
        Chat chat = new Chat();
        chat.id = id;
        chat.message = text;
        chat.type = type;
        // Each time is at least 1 ms after the previous one, so "order by time" in chats() and the
        // latest-first list keep insertion order.
        chat.time = lastMessage = Math.max(System.currentTimeMillis(), lastMessage + 1);
        // Type 0 rows are stored as read with sending 1, and all other types as unread with
        // sending 3. These are the values that chats() prints.
        chat.unread = type == 0 ? 0 : 1;
        chat.sending = type == 0 ? 1 : 3;
        repo.saveChat(chat);
    }

    private Activity openChat(String id, String name) {
        Intent intent = new Intent(home, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_REMOTE_ID, id);
        intent.putExtra(ChatActivity.EXTRA_NAME, name);
        intent.putExtra(ChatActivity.EXTRA_PICTURE, "m3");
        return driver.launch(ChatActivity.class, intent);
    }

    private void send(Activity chat, String text) {
        // SEND is clicked only once the message input area is visible.
        waitFor(() -> chat.findViewById(R.id.messageInputView).getVisibility() == View.VISIBLE);
        ((EditText) chat.findViewById(R.id.inputMessage)).setText(text);
        AppDriver.click(chat, "SEND");
    }

    private void tab(int id) {
        home.findViewById(id).performClick();
        AppDriver.idle();
    }

    void deliverPushes() throws Exception {
        // Queued pushes go to the app first. The empty db task then waits for the writes they
        // queued on the executor, and idle lets the main looper update the screens.
        MessagingHost.deliverPending(home);
        db(() -> null);
        AppDriver.idle();
    }

    private int friendStatus(String id) throws Exception {
        return db(() -> repo.friendsDao.get(id).status);
    }

    /** "type message sending unread" of each chat row with this user, oldest first. */
    private List<String> chats(String id) throws Exception {
        return db(() -> {
            List<String> rows = new ArrayList<>();
            // Rows come oldest first by time, as "type message sending unread".
            try (Cursor c = AppDatabase.getInstance(home).query("select type, message, sending, unread from chats where id = ? order by time", new Object[] {id})) {
                while (c.moveToNext()) {
                    rows.add(c.getInt(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getInt(3));
                }
            }
            return rows;
        });
    }

    /** Runs on the database's write executor, after the writes queued before it. */
    private <T> T db(Callable<T> query) throws Exception {
        return AppDatabase.databaseWriteExecutor.submit(query).get();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Texts and buttons are looked up in the window of the most recently shown dialog.
        return dialog.getWindow().getDecorView();
    }

    private static void clickDialog(String text) {
        View button = AppDriver.find(dialogView(), text);
        // If the button is missing, the assertion message lists every text the dialog does show.
        assertNotNull(text + " in " + AppDriver.texts(dialogView()), button);
        button.performClick();
        AppDriver.idle();
    }

    private static View waitForText(Activity activity, String text) {
        return waitForText(activity.getWindow().getDecorView(), text);
    }

    private static View waitForText(View root, String text) {
        AppDriver.waitFor("\"" + text + "\"", () -> AppDriver.find(root, text) != null);
        return AppDriver.find(root, text);
    }

    private static View row(View view) {
        // This climbs from the matched text to the nearest ancestor that has a click listener,
        // which is the whole list row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The button of the list row that shows this name. */
    private static Button rowButton(Activity activity, String name) {
        View view = AppDriver.find(activity.getWindow().getDecorView(), name);
        assertNotNull(name, view);
        // This climbs until it reaches a ViewGroup that contains a bracketed button text, so the
        // row's own button is chosen rather than one elsewhere.
        while (!(view instanceof ViewGroup) || buttons(view).isEmpty()) {
            view = (View) view.getParent();
        }
        // The brackets are stripped because find matches the button's real label; the match is
        // then cast to Button.
        return (Button) AppDriver.find(view, buttons(view).get(0).replaceAll("^\\[|\\]$", ""));
    }

    private static List<String> buttons(View root) {
        List<String> out = new ArrayList<>();
        for (String text : AppDriver.texts(root)) {
            // AppDriver.texts writes button labels in square brackets, and that bracket marks the
            // entries this method keeps.
            if (text.startsWith("[")) {
                out.add(text);
            }
        }
        return out;
    }

    private static void waitFor(Check check) {
        // Checks may throw checked exceptions such as those from db, so they are wrapped in
        // RuntimeException to fit AppDriver.waitFor.
        AppDriver.waitFor("condition", () -> {
            try {
                return check.holds();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private interface Check {
        boolean holds() throws Exception;
    }
}
