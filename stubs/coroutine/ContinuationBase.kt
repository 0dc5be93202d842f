// Stand-in for a renamed coroutine-library internal (R8 name; Kotlin because subclasses override its property): a cancellation handler with a context.
package coroutine

import kotlin.coroutines.CoroutineContext

abstract class ContinuationBase {
    abstract val context: CoroutineContext?

    abstract fun invoke(cause: Throwable?)
}
