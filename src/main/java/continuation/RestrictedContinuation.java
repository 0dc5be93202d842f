package continuation;

import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;
import coroutines.SuspendContinuation;

/**
 * Continuation restricted to EmptyCoroutineContext. Any other non-null completion context fails
 * construction with IllegalArgumentException.
 */
public abstract class RestrictedContinuation extends BaseContinuation {
   public RestrictedContinuation(SuspendContinuation<Object> completion) {
      super(completion);
      if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
      }
   }

   @Override
   public CoroutineContext getContext() {
      // Always empty, matching the constructor check, even when completion is null.
      return EmptyCoroutineContext.INSTANCE;
   }
}
