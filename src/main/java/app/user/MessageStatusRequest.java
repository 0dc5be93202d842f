/*
 * Holds a peer id and chat id for one send; super loads the shared session statics first.
 */
package app.user;

import android.content.Context;

public final class MessageStatusRequest extends UserSession {
    public final String peerId, chatId;

    public MessageStatusRequest(Context context, String peerId, String chatId) {
        super(context);
        this.peerId = peerId;
        this.chatId = chatId;
    }
}
