// Stand-in for Play Billing internals (not served by Maven Central): told of purchase updates from a billing flow.
package e;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface k_2 {
    void e(BillingResult billingResult, List<Purchase> purchases);
}
