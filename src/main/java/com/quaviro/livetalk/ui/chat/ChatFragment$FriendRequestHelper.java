package com.quaviro.livetalk.ui.chat;

/**
 * The chat screen's add-friend action, as the friend request callbacks see it: this$0 is the
 * ChatFragment whose remote user gets the request.
 */
public final class ChatFragment$FriendRequestHelper {
    public final ChatFragment this$0;

    public ChatFragment$FriendRequestHelper(ChatFragment fragment) {
        this.this$0 = fragment;
    }
}
