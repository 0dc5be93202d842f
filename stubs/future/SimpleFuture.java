// Stand-in for an R8-renamed future library internal: a future completed once, with one completion callback.
package future;

public class SimpleFuture<T> {
    private boolean done;
    private Exception exception;
    private T result;
    private CompletionCallback callback;

    public SimpleFuture(Object tag) {
    }

    public interface CompletionCallback {
        void onCompleted(Exception exception, Object result, CallbackState state);
    }

    public static final class CallbackState {
    }

    public void setCallback(CompletionCallback callback) {
        boolean run;
        synchronized (this) {
            this.callback = callback;
            run = done;
        }
        if (run) {
            callback.onCompleted(exception, result, null);
        }
    }

    public boolean setComplete(Exception exception, T result, CallbackState state) {
        CompletionCallback cb;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            this.exception = exception;
            this.result = result;
            cb = callback;
        }
        if (cb != null) {
            cb.onCompleted(exception, result, state);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public void completeWith(SimpleFuture<T> other, CallbackState state) {
        other.setCallback((e, r, s) -> setComplete(e, (T) r, state));
    }
}
