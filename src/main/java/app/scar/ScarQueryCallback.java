/*
 * Receives the outcome of query-info generation for one signal name. On success it hands the
 * signal, the query string and the QueryInfo to the holder; on failure it records the error and
 * counts down the shared completion counter.
 */
package app.scar;

import signalapi.SignalCallbackHolder;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.LoadCompletionCounter;

public final class ScarQueryCallback extends QueryInfoGenerationCallback {
    public final String signal;
    public final SignalCallbackHolder holder;

    public ScarQueryCallback(String signal, SignalCallbackHolder holder) {
        this.signal = signal;
        this.holder = holder;
    }

    @Override
    public final void onFailure(String errorMessage) {
        holder.metadata.error = errorMessage;

        LoadCompletionCounter loadCompletionCounter = holder.counter;
        // Decrements under the counter's lock; once remaining is 0 or less and an action is set,
        // the action runs. For example, with 2 pending, the second completion triggers it.
        synchronized (loadCompletionCounter) {
            int remaining = --loadCompletionCounter.remaining;
            if (remaining <= 0 && loadCompletionCounter.completionAction != null) {
                loadCompletionCounter.completionAction.run();
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        holder.onSignalGenerated(signal, queryInfo.getQuery(), queryInfo);
    }
}
