/*
 * Suspends until a Play services Task finishes and returns its result, throwing its exception or a
 * CancellationException otherwise. Already-finished tasks are answered at once without suspending,
 * while pending ones resume through TaskResumeListener.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T {
    // The fast path repeats the listener's order: exception first, then cancellation, then result.
    return if (isComplete) {
        if (exception != null) {
            throw exception!!
        }
        if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }

        result
    } else {
        // The listener is attached with DirectExecutor, and cancelling the coroutine does not
        // detach it.
        suspendCancellableCoroutine<T> { continuation ->
            addOnCompleteListener(
                DirectExecutor,
                TaskResumeListener<T>(continuation)
            )
        }
    }
}
