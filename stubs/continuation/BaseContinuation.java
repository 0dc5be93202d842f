// Stand-in for an R8-renamed Kotlin standard-library class: a continuation that resumes the one it completes.
package continuation;

import coroutines.SuspendContinuation;

public abstract class BaseContinuation implements SuspendContinuation<Object> {
    public final SuspendContinuation<Object> completion;

    public BaseContinuation(SuspendContinuation<Object> completion) {
        this.completion = completion;
    }
}
