// Stand-in for Play services tasks (not served by Maven Central).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
