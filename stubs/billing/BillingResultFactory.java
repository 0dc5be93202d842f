// Stand-in for Play Billing (not served by Maven Central): the client's log events, as text.
package billing;

import com.android.billingclient.api.BillingResult;

public final class BillingResultFactory {
    private BillingResultFactory() {
    }

    public static String create(int apiType) {
        return "api " + apiType + " succeeded";
    }

    public static String createFailure(int reason, int apiType, BillingResult result) {
        return "api " + apiType + " failed (" + reason + "): " + result.a + " " + result.b;
    }
}
