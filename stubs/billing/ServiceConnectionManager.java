// Stand-in for Play Billing (not served by Maven Central): holds the client's broadcast receivers; the
// stand-in client makes none, so BillingClient.connectionManager stays null.
package billing;

import android.content.Context;

public final class ServiceConnectionManager {
    public Context context;
    public ConnectionReceiver primaryReceiver;
    public ConnectionReceiver secondaryReceiver;
}
