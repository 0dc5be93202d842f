// Stand-in for an R8-renamed future library internal: moves a fallback chain on after one source failed.
package future;

import java.util.Iterator;

public final class FallbackChain {
    // No other source is tried here: the future fails with the error.
    @SuppressWarnings("unchecked")
    public static void tryNext(Iterator<?> iterator, FutureSource source, SimpleFuture<?> future, Exception error) {
        ((SimpleFuture<Object>) future).setComplete(error, null, null);
    }
}
