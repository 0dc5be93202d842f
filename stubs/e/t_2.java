// Stand-in for Play Billing internals (not served by Maven Central): the query a billing client runs off the main
// thread: mode 2 product details (for an l_2), any other mode the owned purchases of a product
// type. The answer goes to the callback through the client's handler.
package e;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.Callable;

import billing.BillingClient;
import billing.ProductDetailsItem;

public final class t_2 implements Callable<Object> {
    private final BillingClient client;
    private final Object params;
    private final Object callback;
    private final int mode;

    public t_2(BillingClient client, Object params, Object callback, int mode) {
        this.client = client;
        this.params = params;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        if (mode == 2) {
            List<ProductDetailsItem> details = client.queryProductDetails((l_2) params);
            client.c().post(() -> ((androidx.activity.result.b_2) callback).d(com.android.billingclient.api.b_2.g, details));
        } else {
            List<Purchase> purchases = client.queryPurchases((String) params);
            client.c().post(() -> ((j_2) callback).b(com.android.billingclient.api.b_2.g, purchases));
        }
        return null;
    }
}
