package androidx.core.widget;

import com.quaviro.livetalk.HomeActivity;
import com.quaviro.livetalk.db.FriendRepository;

/**
 * Deferred calls on one target; the mode picks the callee and how b is cast.
 */
public final class b_2 implements Runnable {
    // Selects which call run() performs.
    public final int a;
    public final Object b;

    public b_2(Object target, int mode) {
        this.a = mode;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 6:
                ((HomeActivity.RemoteConfigAppliedListener) this.b).onInitializationComplete();
                return;
            case 7:
                // Applies the freshly fetched remote config on the updater thread.
                HomeActivity.forwardRemoteConfigUpdate((HomeActivity) this.b);
                return;
            default:
                FriendRepository repository = (FriendRepository) this.b;
                repository.friendsDao.deleteAll();
                repository.chatsDao.deleteAll();
                return;
        }
    }
}
