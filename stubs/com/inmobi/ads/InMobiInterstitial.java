// Stand-in for the InMobi SDK (not served by Maven Central): an interstitial that loads for any placement
// and, once shown, draws nothing and is reported displayed, then dismissed; the listener is told
// on the main looper.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public final class InMobiInterstitial {
    private final InterstitialAdEventListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            ready = true;
            listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        mainHandler.post(() -> {
            if (!ready) {
                return;
            }
            ready = false;
            listener.onAdDisplayed(this, new AdMetaInfo());
            listener.onAdDismissed(this);
        });
    }
}
