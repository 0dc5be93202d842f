package androidx.work.impl.constraints.trackers;

import com.quaviro.livetalk.BillingManager;
import com.quaviro.livetalk.db.Friend;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.db.FriendsSyncListener;

import java.util.List;

/**
 * Deferred calls; the mode picks the callee and how b and c are cast. The two-argument form hands
 * owned purchases back to BillingManager.
 */
public final class a_2 implements Runnable {
    // Selects which call run() performs; b and c are its arguments.
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int mode, Object target, Object argument) {
        this.a = mode;
        this.b = target;
        this.c = argument;
    }

    public a_2(BillingManager manager, List purchases) {
        this(0, manager, purchases);
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // Owned purchases go through the same handling as a fresh purchase update, with an
                // OK result.
                ((BillingManager) this.b).e(com.android.billingclient.api.b_2.g, (List) this.c);
                return;
            case 2:
                ((FriendRepository) this.b).chatsDao.markAsRead((String) this.c);
                return;
            default:
                FriendRepository repository = ((FriendsSyncListener) this.b).repository;
                Friend friend = (Friend) this.c;
                // A friend already stored locally is kept as it is.
                if (repository.friendsDao.get(friend.id) == null) {
                    repository.friendsDao.insert(friend);
                }
                return;
        }
    }
}
