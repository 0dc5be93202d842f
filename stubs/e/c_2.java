// Stand-in for Play Billing internals (not served by Maven Central): told when a consume finishes.
package e;

import com.android.billingclient.api.BillingResult;

public interface c_2 {
    void d(BillingResult billingResult, String purchaseToken);
}
