/*
 * Generates ad signals through the Google Mobile Ads query API and reports them through a shared
 * completion counter. With a placement id, a QueryInfo request runs asynchronously, and its
 * callback carries the placement id, counter, cache and response. Without one, the call records an
 * unsupported-operation error and counts itself as done at once.
 */
package signal;

import signalapi.SignalCallbackHolder;
import signalapi.SignalGenerator;
import signalapi.SignalResponse;
import cache.CacheHolder;
import admodel.ScarAdType;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.LoadCompletionCounter;

public final class GmaSignalProvider extends SignalGenerator {
    public final CacheHolder cache;

    public GmaSignalProvider(CacheHolder cache) {
        this.cache = cache;
    }

    @Override
    public final void generateSignal(Context context, String placementId,
                                     ScarAdType scarAdType, LoadCompletionCounter counter,
                                     SignalResponse metadata) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The holder bundles the counter, cache and response so that the asynchronous result can
        // be recorded for this placement.
        SignalQueryCallback signalQueryCallback = new SignalQueryCallback(placementId,
                new SignalCallbackHolder<>(counter, this.cache, metadata));

        AdFormat adFormat;
        // Ordinal 0 maps to INTERSTITIAL, 1 to REWARDED, and 2 or any higher ordinal to BANNER.
        int ordinal = scarAdType.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                adFormat = AdFormat.REWARDED;
            } else if (ordinal == 2) {
                adFormat = AdFormat.BANNER;
            } else {
                adFormat = AdFormat.BANNER;
            }
        } else {
            adFormat = AdFormat.INTERSTITIAL;
        }
        QueryInfo.generate(context, adFormat, adRequest, signalQueryCallback);
    }

    @Override
    public final void generateSignalWithoutPlacementId(Context context,
                                                       ScarAdType scarAdType, LoadCompletionCounter counter,
                                                       SignalResponse metadata) {
        metadata.error = String.format("Operation Not supported: %s.",
                "GMA v2000 - SCAR signal retrieval without a placementId not relevant");

        // Decrement and check share the counter's lock, so each completion is counted once; when
        // remaining falls to zero or below, as from 1 to 0, the completion action runs if one is
        // set, still inside the lock.
        synchronized (counter) {
            if (--counter.remaining <= 0) {
                Runnable runnable = counter.completionAction;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
            }
        }
    }
}
