// Stand-in for Unity Ads SCAR internals (not served by Maven Central; R8-renamed package): collects one generated signal and counts it done.
package signalapi;

import cache.CacheHolder;

import com.unity3d.scar.adapter.common.LoadCompletionCounter;

import java.util.Map;

public class SignalCallbackHolder<T> {
    public final LoadCompletionCounter counter;
    public final CacheHolder cache;
    public final SignalResponse metadata;

    public SignalCallbackHolder(LoadCompletionCounter counter, CacheHolder cache, SignalResponse metadata) {
        this.counter = counter;
        this.cache = cache;
        this.metadata = metadata;
    }

    // Keeps the query info for later loads, records the signal and counts this placement done.
    @SuppressWarnings("unchecked")
    public void onSignalGenerated(String placementId, String signal, T info) {
        if (cache != null && cache.cache != null) {
            ((Map<Object, Object>) cache.cache).put(placementId, info);
        }
        metadata.signals.put(placementId, signal);
        synchronized (counter) {
            if (--counter.remaining <= 0 && counter.completionAction != null) {
                counter.completionAction.run();
            }
        }
    }
}
