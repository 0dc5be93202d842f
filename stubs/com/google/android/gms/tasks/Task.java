// Stand-in for Play services tasks (not served by Maven Central): every task is born complete; listeners run on the given executor, otherwise posted to the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Tasks are finished when made and never canceled; getResult wraps failures in plain
 * RuntimeException, not the SDK's RuntimeExecutionException, and continuation methods are absent.
 */
public class Task<TResult> {
  private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
  private final TResult result;
  private final Exception exception;

  Task(TResult result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }

  public boolean isComplete() {
    return true;
  }

  public boolean isSuccessful() {
    return exception == null;
  }

  public boolean isCanceled() {
    return false;
  }

  public TResult getResult() {
    if (exception != null) {
      throw new RuntimeException(exception);
    }
    return result;
  }

  public Exception getException() {
    return exception;
  }

  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    return addOnCompleteListener(MAIN_THREAD, listener);
  }

  public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
    executor.execute(() -> listener.onComplete(this));
    return this;
  }

  public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
    if (exception == null) {
      MAIN_THREAD.execute(() -> listener.onSuccess(result));
    }
    return this;
  }

  public Task<TResult> addOnFailureListener(OnFailureListener listener) {
    if (exception != null) {
      MAIN_THREAD.execute(() -> listener.onFailure(exception));
    }
    return this;
  }
}
