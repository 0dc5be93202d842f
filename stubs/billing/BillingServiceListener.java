// Stand-in for Play Billing (not served by Maven Central): the connection to a bound billing service;
// once connected, the client is ready and the listener is told.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.b_2;

import e.f_2;

public final class BillingServiceListener implements ServiceConnection {
    public final Object lock = new Object();
    public f_2 listener;
    public boolean disconnected = false;
    private final BillingClient client;

    public BillingServiceListener(BillingClient client, f_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        f_2 listener;
        synchronized (lock) {
            if (disconnected) {
                return;
            }
            listener = this.listener;
        }
        client.service = binder;
        client.clientState = 2;
        if (listener != null) {
            listener.onBillingSetupFinished(b_2.g);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.clientState = 0;
    }
}
