// Stand-in for Play Billing (not served by Maven Central): a response code (a) and debug message (b).
package com.android.billingclient.api;

public final class BillingResult {
    public final int a;
    public final String b;

    BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
