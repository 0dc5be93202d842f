// Stand-in for Play Billing internals (not served by Maven Central): answers a product details query that timed out.
package e;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

import billing.BillingClient;
import billing.BillingResultFactory;

public final class q_2 implements Runnable {
    private final int mode;
    private final BillingClient client;
    private final androidx.activity.result.b_2 callback;

    public q_2(int mode, BillingClient client, androidx.activity.result.b_2 callback) {
        this.mode = mode;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BillingResult result = com.android.billingclient.api.b_2.a;
        client.logFailure(BillingResultFactory.createFailure(24, 7, result));
        callback.d(result, new ArrayList<>());
    }
}
