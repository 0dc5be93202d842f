package app.callbacks;

import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.ui.chat.ChatFragment;
import com.quaviro.livetalk.ui.chat.FriendRequestHelper;
import com.google.android.material.snackbar.Snackbar;

import app.user.FriendActionTask;

public final class FriendRequestCallback2 implements FriendActionTask.ResultListener {
    public final FriendRequestHelper owner;
    public final int requestType;
    public final FriendRepository repository;

    @Override
    public final void onResult(int result) {
        // Result 0 is success and result 1 is failure. Any other result shows nothing and leaves
        // coins untouched.
        ChatFragment chatFragment = owner.fragment;
        int requestType = this.requestType;
        FriendRepository repository = this.repository;

        if (result == 0) {
            // Coins are spent only after a successful send, and only for requestType 0.
            if (requestType == 0) {
                repository.spendCoins(chatFragment.priceFriendReq);
            }
            // A duration of 0 is Snackbar.LENGTH_LONG.
            Snackbar.make(chatFragment.rootView, "Friend request sent.", 0).show();
        } else if (result == 1) {
            // Only requestType 3 gets priceFriendReq coins credited back on failure. Other types
            // get a plain retry message.
            if (requestType == 3) {
                repository.addCoins(chatFragment.priceFriendReq, null);
                Snackbar.make(
                        chatFragment.rootView,
                        "could not send friend request. we have credited coins to your account, you can try again later.",
                        0
                ).show();
            } else {
                Snackbar.make(
                        chatFragment.rootView,
                        "something went wrong, could not send friend request, please try again.",
                        0
                ).show();
            }
        }
    }

    public FriendRequestCallback2(int requestType, FriendRepository repository, FriendRequestHelper owner) {
        this.owner = owner;
        this.requestType = requestType;
        this.repository = repository;
    }
}
