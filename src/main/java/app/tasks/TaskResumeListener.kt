/*
 * Turns a completed Play services Task into the matching outcome of a suspended coroutine. It is
 * registered as the Task's completion listener and resumes the continuation it was given exactly
 * once, on whatever thread delivers the callback.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class TaskResumeListener<TResult>(val continuation: CancellableContinuation<TResult>) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        // The exception is checked before isCanceled, so a task that reports an exception always
        // resumes with that exception, and only an exception-free cancelled task cancels the
        // coroutine.
        if (task.exception != null) {
            continuation.resumeWithException(task.exception!!)
        } else if (task.isCanceled) {
            continuation.cancel()
        } else {
            continuation.resume(task.result)
        }
    }
}
