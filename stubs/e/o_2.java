// Stand-in for Play Billing internals (not served by Maven Central): answers an owned purchases query that timed out.
package e;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzai;

import billing.BillingClient;
import billing.BillingResultFactory;

public final class o_2 implements Runnable {
    private final BillingClient client;
    private final j_2 callback;
    private final int mode;

    public o_2(BillingClient client, j_2 callback, int mode) {
        this.client = client;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void run() {
        BillingResult result = com.android.billingclient.api.b_2.a;
        client.logFailure(BillingResultFactory.createFailure(24, 9, result));
        callback.b(result, zzai.zzk());
    }
}
