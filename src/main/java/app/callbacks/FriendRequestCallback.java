package app.callbacks;

import com.quaviro.livetalk.CoinBalanceDialog;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.ui.chat.ChatFragment;
import com.quaviro.livetalk.ui.chat.FriendRequestHelper;
import com.google.android.material.snackbar.Snackbar;

import app.user.FriendActionTask;

/**
 * Answer of the chat's coin prompt. Choices 0 (PROCEED) and 3 (reward earned) send the friend
 * request; FriendRequestResultListener then spends or credits the coins by that choice. Choice 4
 * (ad closed without reward) asks to retry, any other choice does nothing.
 */
public final class FriendRequestCallback implements CoinBalanceDialog.ResultCallback {
    public final int kind;
    public final FriendRequestHelper owner;
    public final FriendRepository repository;

    public FriendRequestCallback(int kind, FriendRequestHelper owner, FriendRepository repository) {
        this.kind = kind;
        this.owner = owner;
        this.repository = repository;
    }

    @Override
    public final void onResult(int choice) {
        ChatFragment chatFragment = owner.fragment;
        if (choice == 0 || choice == 3) {
            // 5: sending
            repository.setCallStatus(5, chatFragment.remoteId);
            new FriendActionTask(chatFragment.getContext(), chatFragment.remoteId, chatFragment.activity.name,
                    chatFragment.activity.picture, 0, new FriendRequestResultListener(choice, repository, owner)).execute();
        } else if (choice == 4) {
            Snackbar.make(chatFragment.rootView, "Task was not completed successfully, please try again.", Snackbar.LENGTH_LONG).show();
        }
    }
}
