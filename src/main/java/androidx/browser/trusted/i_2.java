package androidx.browser.trusted;

import com.quaviro.livetalk.db.CallHistory;
import com.quaviro.livetalk.db.FriendRepository;

/**
 * Deferred repository writes; the mode picks the DAO call and how c is cast.
 */
public final class i_2 implements Runnable {
    // Selects which call run() performs.
    public final int a;
    public final FriendRepository b;
    public final Object c;

    public i_2(int mode, FriendRepository repository, Object argument) {
        this.a = mode;
        this.b = repository;
        this.c = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 4:
                this.b.callHistoryDao.insert((CallHistory) this.c);
                return;
            default:
                // Rows of type 2 (friendship notes) stay.
                this.b.chatsDao.deleteByRemoteId((String) this.c);
                return;
        }
    }
}
