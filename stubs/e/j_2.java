// Stand-in for Play Billing internals (not served by Maven Central): told of the owned purchases.
package e;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface j_2 {
    void b(BillingResult billingResult, List list);
}
