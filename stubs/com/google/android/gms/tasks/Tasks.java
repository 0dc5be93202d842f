// Stand-in for Play services tasks (not served by Maven Central): tasks are complete when made, so waits return at once.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Tasks {
  private Tasks() {
  }

  public static <TResult> Task<TResult> forResult(TResult result) {
    return new Task<>(result, null);
  }

  public static <TResult> Task<TResult> forException(Exception e) {
    return new Task<>(null, e);
  }

  public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
    if (!task.isSuccessful()) {
      throw new ExecutionException(task.getException());
    }
    return task.getResult();
  }

  public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit unit)
      throws ExecutionException, InterruptedException, TimeoutException {
    return await(task);
  }
}
