/*
 * Sends a friend request for friendId in the background, writes the outcome to the local friend
 * store, and reports it to the listener on the main thread. doInBackground builds a FriendRequest,
 * which loads the shared UserSession statics, fetches an auth token, and posts the request content
 * through FriendsClient. It then takes one of three store paths: add a new friend, update an
 * existing one and add a chat line, or record the failed action. onPostExecute turns the Boolean
 * result into a listener code.
 */
package app.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import app.net.api.FriendsClient;
import app.net.request.FriendRequestContent;
import com.quaviro.livetalk.db.Chat;
import com.quaviro.livetalk.db.Friend;
import com.quaviro.livetalk.db.FriendRepository;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FriendActionTask extends AsyncTask<Void, Void, Boolean> {
    public final String friendId, friendName, note;
    /**
     * 0 means a new friendship; every other value takes the non-new path in doInBackground.
     */
    public final int action;
    /**
     * Two-digit day, month and year, used in the chat line written when the non-new path succeeds.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());

    public interface ResultListener {
        void onResult(int code);
    }

    public final ResultListener listener;

    @SuppressLint("StaticFieldLeak")
    public final Context context;

    public FriendActionTask(Context context, String friendId, String friendName, String note, int action, ResultListener listener) {
        this.context = context;
        this.friendId = friendId;
        this.friendName = friendName;
        this.note = note;
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        boolean newFriendship = action == 0;
        boolean success = false;
        FriendRequest request = new FriendRequest(context, friendId, newFriendship);
        // A null token skips the network call, so success stays false and the failure path below
        // runs.
        String authToken = UserSession.getAuthToken(request.appContext);
        if (authToken != null) {
            FriendRequestContent content = new FriendRequestContent();
            content.setAppPrefix(UserSession.appName);
            content.setAppVersion(UserSession.versionCode);
            content.setGender(UserSession.gender);
            content.setId(UserSession.userCode);
            content.setName(UserSession.userName);
            content.setPicture(UserSession.genderCode);
            content.setToken(authToken);
            content.setRemoteId(request.friendId);

            try {
                new FriendsClient(UserSession.friendsClientBuilder).sendFriendRequest(content).execute();
                success = true;
            } catch (IOException e) {
                // For a new friendship only, an IOException whose message contains "NotRegistered"
                // still counts as success; any other error, or any error on the non-new path,
                // counts as failure.
                if (request.isNew) {
                    String message = e.getMessage();
                    success = message != null && message.contains("NotRegistered");
                }
            }
        }

        FriendRepository repository = new FriendRepository(context);
        if (success) {
            long currentTimeMillis = System.currentTimeMillis();
            if (action == 0) {
                Friend friend = new Friend();
                friend.status = 1;
                friend.id = friendId;
                friend.name = friendName;
                // The note argument is stored in the picture field of the new friend.
                friend.picture = note;
                friend.time = currentTimeMillis;
                repository.saveFriend(friend);
                repository.setCallStatus(1, friendId);
            } else {
                // For any non-zero action, friend and call status both become 3, and an unread
                // chat entry of type 2 stamped with the current time is saved for this friend.
                repository.setFriendStatus(3, friendId);
                repository.setCallStatus(3, friendId);
                Chat chat = new Chat();
                chat.unread = 1;
                chat.time = currentTimeMillis;
                chat.type = 2;
                chat.id = friendId;
                chat.sending = 3;
                chat.message = "Became friends on " + dateFormat.format(new Date(currentTimeMillis));
                repository.saveChat(chat);
            }

            return true;
        } else {
            // On failure the action value itself becomes the call status, so a failed new request
            // writes 0.
            repository.setCallStatus(action, friendId);
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean aBoolean) {
        // The listener gets 0 for success and 1 for failure; with a null listener nothing is
        // reported.
        if (!aBoolean) {
            if (listener != null)
                listener.onResult(1);
        } else if (listener != null) {
            listener.onResult(0);
        }

    }
}
