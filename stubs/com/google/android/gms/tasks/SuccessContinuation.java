// Stand-in for Play services tasks (not served by Maven Central).
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
  Task<TContinuationResult> then(TResult result) throws Exception;
}
