package androidx.constraintlayout.motion.widget;

import android.app.Activity;

import com.quaviro.livetalk.MyApplication;
import com.quaviro.livetalk.db.Chat;
import com.quaviro.livetalk.db.Coin;
import com.quaviro.livetalk.db.Friend;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.db.Purchase;

/**
 * One Runnable class serves unrelated deferred calls; the mode picks the callee and how b and c
 * are cast.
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

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 6:
                ((MyApplication.AppOpenAdManager) this.b).appOpenAd.show((Activity) this.c);
                return;
            case 7: {
                FriendRepository repository = (FriendRepository) this.b;
                Purchase purchase = (Purchase) this.c;
                // A purchase seen again, e.g. pending first and bought later, keeps its row and
                // takes the new token.
                if (repository.purchaseDao.getById(purchase.id) == null) {
                    repository.purchaseDao.insert(purchase);
                } else {
                    repository.purchaseDao.updateToken(purchase.id, purchase.token);
                }
                return;
            }
            case 8:
                ((FriendRepository) this.b).chatsDao.insert((Chat) this.c);
                return;
            case 9: {
                FriendRepository repository = (FriendRepository) this.b;
                Friend friend = (Friend) this.c;
                // Like pushFriend: a new friend is stored whole, a known one only changes status.
                if (repository.friendsDao.get(friend.id) == null) {
                    repository.friendsDao.insert(friend);
                } else {
                    repository.friendsDao.updateStatus(friend.status, friend.id);
                }
                return;
            }
            default:
                ((FriendRepository) this.b).coinDao.insert((Coin) this.c);
                return;
        }
    }
}
