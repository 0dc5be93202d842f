package com.quaviro.livetalk.ui.chat;

/**
 * The chat screen's add-friend action, as the friend request callbacks see it: fragment is the
 * ChatFragment whose remote user gets the request.
 */
public final class FriendRequestHelper {
    public final ChatFragment fragment;

    public FriendRequestHelper(ChatFragment fragment) {
        this.fragment = fragment;
    }
}
