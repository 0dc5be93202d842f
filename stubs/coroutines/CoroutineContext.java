// Stand-in for an R8-renamed Kotlin standard-library type: the context a continuation runs in.
package coroutines;

public interface CoroutineContext {
}
