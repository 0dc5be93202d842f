/*
 * Reacts to a friend action task's outcome by adjusting coins through the repository and showing a
 * long Snackbar on the chat fragment's root view. Result 0 counts as success and 1 as failure; any
 * other result does nothing. The request type decides coin handling: type 0 is charged the friend
 * request price on success, and type 3 is credited that price on failure.
 */
package app.callbacks;

import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.ui.chat.ChatFragment;
import com.quaviro.livetalk.ui.chat.FriendRequestHelper;
import com.google.android.material.snackbar.Snackbar;

import app.user.FriendActionTask;

public final class FriendRequestResultListener implements FriendActionTask.ResultListener {
    public final FriendRequestHelper owner;
    public final int requestType;
    public final FriendRepository repository;

    @Override
    public final void onResult(int result) {
        // The fragment supplies both the price and the view the Snackbar is anchored to.
        ChatFragment chatFragment = owner.fragment;

        if (result == 0) {
            if (requestType == 0) {
                // Coins are taken only after success, so a failed type-0 request costs nothing.
                repository.spendCoins(chatFragment.priceFriendReq);
            }
            Snackbar.make(chatFragment.rootView, "Friend request sent.", Snackbar.LENGTH_LONG).show();
        } else if (result == 1) {
            // Only type 3 gets coins back on failure; every other type sees the generic retry
            // message.
            if (requestType == 3) {
                repository.addCoins(chatFragment.priceFriendReq, null);
                Snackbar.make(
                        chatFragment.rootView,
                        "could not send friend request. we have credited coins to your account, you can try again later.",
                        Snackbar.LENGTH_LONG
                ).show();
            } else {
                Snackbar.make(
                        chatFragment.rootView,
                        "something went wrong, could not send friend request, please try again.",
                        Snackbar.LENGTH_LONG
                ).show();
            }
        }
    }

    public FriendRequestResultListener(int requestType, FriendRepository repository, FriendRequestHelper owner) {
        this.owner = owner;
        this.requestType = requestType;
        this.repository = repository;
    }
}
