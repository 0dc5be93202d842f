// Stand-in for Play Billing (not served by Maven Central): a receiver of the store's broadcasts; the
// stand-in client registers none, so unregister only undoes a registration made elsewhere.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectionReceiver extends BroadcastReceiver {
    public boolean registered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }
}
