package androidx.activity.result;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.quaviro.livetalk.BillingManager;
import com.quaviro.livetalk.HomeActivity;

import java.util.List;

/**
 * Callback on one target; the mode picks what it does. Mode 2 takes BillingManager's product
 * details, mode 3 follows the applied remote config defaults in HomeActivity.
 */
public final class b_2 implements HomeActivity.RemoteConfigAppliedListener {
    // Selects the behaviour.
    public final int a;
    public final Object b;

    public b_2(Object target, int mode) {
        this.a = mode;
        this.b = target;
    }

    @Override
    public final void onInitializationComplete() {
        HomeActivity.forwardRemoteConfigDefaultsApplied((HomeActivity) this.b);
    }

    /**
     * Product details query result: on success the list replaces productDetailsList and every
     * listener hears about it on the main thread.
     */
    public final void d(BillingResult result, List list) {
        final BillingManager manager = (BillingManager) this.b;
        if (result.a != 0) {
            return;
        }
        manager.productDetailsList = list;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : manager.listeners) {
                    ((BillingManager.BillingStateListener) listener).onProductDetailsPopulated();
                }
            }
        });
    }
}
