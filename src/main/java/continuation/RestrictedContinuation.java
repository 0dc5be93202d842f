/*
 * Base for coroutine continuations with restricted suspension. The constructor rejects a
 * completion whose context is not EmptyCoroutineContext, and getContext always reports that empty
 * context.
 */
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedContinuation extends BaseContinuationImpl {
   public RestrictedContinuation(Continuation<Object> completion) {
      super(completion);
      // A null completion is allowed, and only a non-null one with another context throws.
      if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
      }
   }

   @Override
   public CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
   }
}
