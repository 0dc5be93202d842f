/*
 * Receives the outcome of an asynchronous QueryInfo generation for one placement and passes it to
 * the holder that tracks the counter and response.
 */
package signal;

import signalapi.SignalCallbackHolder;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.LoadCompletionCounter;

public final class SignalQueryCallback extends QueryInfoGenerationCallback {
    public final SignalCallbackHolder listener;
    public final String placementId;

    public SignalQueryCallback(String placementId, SignalCallbackHolder listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void onFailure(String error) {
        SignalCallbackHolder signalCallbackHolder = this.listener;
        signalCallbackHolder.metadata.error = error;
        LoadCompletionCounter loadCompletionCounter = signalCallbackHolder.counter;
        synchronized (loadCompletionCounter) {
            if (--loadCompletionCounter.remaining <= 0) {
                Runnable runnable = loadCompletionCounter.completionAction;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        // The placement id, the query string and the QueryInfo are handed to the holder; this
        // method does not touch the counter.
        this.listener.onSignalGenerated(this.placementId, queryInfo.getQuery(), queryInfo);
    }
}
