/*
 * Posts one chat message through FriendsClient on a background thread and marks the stored message
 * with the outcome. The row to update is found by peer id and the timestamp passed in, so the
 * timestamp must equal the one the row was saved with. A missing auth token counts as a failed
 * send, just like an IOException.
 */
package app.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import app.net.api.FriendsClient;
import app.net.request.SendMessageContent;
import com.quaviro.livetalk.db.FriendRepository;

import java.io.IOException;

/**
 * Sends chatId to the peer, then records the outcome with the given timestamp through
 * updateSending: 1 on success, 2 on failure.
 */
public final class MessageStatusTask extends AsyncTask<Void, Void, Void> {

    public final String peerId, chatId;
    public final long timestamp;
    @SuppressLint("StaticFieldLeak")
    public final Context context;


    /**
     * Arguments come in the order peer id, timestamp, chat id, context, which differs from the
     * field order.
     */
    public MessageStatusTask(String peerId, long timestamp, String chatId, Context context) {
        this.context = context;
        this.peerId = peerId;
        this.chatId = chatId;
        this.timestamp = timestamp;
    }

    @Override
    public final Void doInBackground(Void... voids) {
        MessageStatusRequest request = new MessageStatusRequest(context, peerId, chatId);

        boolean success;
        String authToken = UserSession.getAuthToken(request.appContext);
        if (authToken != null) {
            SendMessageContent content = new SendMessageContent();
            content.setAppPrefix(UserSession.appName);
            content.setAppVersion(UserSession.versionCode);
            content.setId(UserSession.userCode);
            // The chatId value goes out as the message text, with peerId as the recipient.
            content.setMessage(request.chatId);
            content.setRemoteId(request.peerId);
            content.setToken(authToken);
            try {
                new FriendsClient(UserSession.friendsClientBuilder).sendMessage(content).execute();
                success = true;
            } catch (IOException e) {
                success = false;
            }
        } else {
            success = false;
        }

        // The store is updated on both paths, so the row always leaves its pending state.
        FriendRepository repository = new FriendRepository(context);

        if (success) {
            repository.updateSending(1, timestamp, peerId);
        } else {
            repository.updateSending(2, timestamp, peerId);
        }

        return null;
    }
}
