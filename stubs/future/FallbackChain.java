// Stand-in for an R8-renamed future library internal: moves a fallback chain on after one source failed.
package future;

import java.util.Iterator;

public final class FallbackChain {
    // No other source is tried here: the chain's future fails with the error and is handed back.
    @SuppressWarnings("unchecked")
    public static SimpleFuture<?> tryNext(Iterator<?> iterator, FutureSource source, SimpleFuture<?> future, Exception error) {
        ((SimpleFuture<Object>) future).setComplete(error, null, null);
        return future;
    }
}
