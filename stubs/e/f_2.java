// Stand-in for Play Billing internals (not served by Maven Central): told when the billing setup finishes.
package e;

import com.android.billingclient.api.BillingResult;

public interface f_2 {
    void onBillingSetupFinished(BillingResult billingResult);
}
