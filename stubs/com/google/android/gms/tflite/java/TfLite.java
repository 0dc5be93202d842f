// Stand-in for Play services TensorFlow Lite (not served by Maven Central): the runtime is built in, so initialize completes successfully.
package com.google.android.gms.tflite.java;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tflite.client.TfLiteInitializationOptions;

public class TfLite {
  private TfLite() {
  }

  public static Task<Void> initialize(Context context, TfLiteInitializationOptions options) {
    return Tasks.forResult(null);
  }
}
