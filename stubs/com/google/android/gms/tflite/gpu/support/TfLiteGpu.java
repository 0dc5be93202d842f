// Stand-in for Play services TensorFlow Lite GPU support (not served by Maven Central): there is no GPU delegate on this host, so it answers false.
package com.google.android.gms.tflite.gpu.support;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TfLiteGpu {
  private TfLiteGpu() {
  }

  public static Task<Boolean> isGpuDelegateAvailable(Context context) {
    return Tasks.forResult(false);
  }
}
