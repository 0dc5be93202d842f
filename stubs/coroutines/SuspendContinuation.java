// Stand-in for an R8-renamed Kotlin standard-library type: a continuation of a suspended call.
package coroutines;

public interface SuspendContinuation<T> {
    CoroutineContext getContext();
}
