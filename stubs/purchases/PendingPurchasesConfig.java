// Stand-in for Play Billing (not served by Maven Central): pending purchases settings; none are kept.
package purchases;

public final class PendingPurchasesConfig {
}
