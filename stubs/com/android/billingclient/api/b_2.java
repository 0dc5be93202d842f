// Stand-in for Play Billing (not served by Maven Central): the results the client answers with.
package com.android.billingclient.api;

public final class b_2 {
    public static final BillingResult a = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult b = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult c = new BillingResult(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult d = new BillingResult(5, "Invalid product type.");
    public static final BillingResult e = new BillingResult(1, "User canceled.");
    public static final BillingResult f = new BillingResult(6, "An internal error occurred.");
    public static final BillingResult g = new BillingResult(0, "");
    public static final BillingResult h = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult i = new BillingResult(8, "Item is not owned by the user.");
    public static final BillingResult n = new BillingResult(-2, "Querying product details is not supported.");

    private b_2() {
    }
}
