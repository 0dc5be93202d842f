/*
 * Bundles a mode and three argument objects into a Runnable that a caller can post once and
 * forget. run() copies the fields into locals, then each branch casts them to its callee's
 * parameter types. A mode paired with mismatched objects therefore fails with ClassCastException
 * only when the task executes, not when it is built.
 */
package androidx.room;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.quaviro.livetalk.db.FriendRepository;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.a9;
import com.inmobi.media.i9;
import com.ironsource.d4_2;
import com.ironsource.d4_2$c;
import com.ironsource.hi;
import com.ironsource.io_2;
import com.ironsource.jo;
import com.ironsource.k5;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.qo;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import org.bradarex.apprtc.MediaPlayerHelper;

/**
 * One Runnable class serves unrelated deferred calls; the mode picks both the callee and how b,
 * c and d are cast.
 */
public final class c_2 implements Runnable {
    // Selects which call run() performs; the three objects are its arguments.
    public final int a;
    /**
     * Declared as Object so every branch can share them; the casts in run() are the only type
     * check.
     */
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Parameter order differs from field order: target first, then mode, then the two further
     * arguments.
     */
    public c_2(Object target, int mode, Object second, Object third) {
        this.a = mode;
        this.b = target;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object third = this.d;
        Object second = this.c;
        Object target = this.b;
        switch (this.a) {
            // Runs the query through the intercepting database for its effects and closes the
            // returned cursor at once, so no cursor stays open.
            case 0:
                ((QueryInterceptorDatabase) target).query((SupportSQLiteQuery) second).close();
                return;
            case 1:
                // Mode 1 calls the DAO directly; the two strings reach updateToken in the order
                // second, third.
                ((FriendRepository) target).purchaseDao.updateToken((String) second, (String) third);
                return;
            case 2:
                ConfigGetParameterHandler.a((BiConsumer) target, (String) second, (ConfigContainer) third);
                return;
            case 3:
                com.inmobi.ads.controllers.e_2.v((com.inmobi.ads.controllers.a_2) target, (com.inmobi.ads.controllers.e_2) second, (InMobiAdRequestStatus) third);
                return;
            case 4:
                a9.a((a9) target, (i9) second, (ViewGroup) third);
                return;
            case 5:
                d4_2$c.c((d4_2) target, (String) second, (d4_2.d_2) third);
                return;
            case 6:
                hi.i((IronSourceError) target, (AdInfo) second, (hi) third);
                return;
            case 7:
                k5.G((k5) target, (View) second, (FrameLayout.LayoutParams) third);
                return;
            // Here the target slot holds a Context, not an instance of the called class.
            case 8:
                qo.f((Context) target, (jo) second, (io_2) third);
                return;
            case 9:
                ShowOperationState.d((ShowOperationState) target, (UnityAds.UnityAdsShowError) second, (String) third);
                return;
            // Any mode outside 0 to 9, negative values included, ends here and treats the objects
            // as a player helper, a surface holder and a string.
            default:
                MediaPlayerHelper.preparePlayer((MediaPlayerHelper) target, (SurfaceHolder) second, (String) third);
                return;
        }
    }
}
