// Stand-in for the Firebase ML model downloader (not served by Maven Central): nothing is fetched;
// getModel writes a small placeholder file <files dir>/firebase_ml_models/<name>.tflite when it is
// missing and completes with it (the TensorFlow Lite stand-in reads the model kind from the name).
package com.google.firebase.ml.modeldownloader;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.ml.modeldownloader.internal.CustomModelDownloadService;
import com.google.firebase.ml.modeldownloader.internal.FirebaseMlLogger;
import com.google.firebase.ml.modeldownloader.internal.ModelFileDownloadService;
import com.google.firebase.ml.modeldownloader.internal.ModelFileManager;
import com.google.firebase.ml.modeldownloader.internal.SharedPreferencesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;

public class FirebaseModelDownloader {
  private final Context context;

  /** The injected form; it has no context, so its downloads fail. getInstance is the working one. */
  public FirebaseModelDownloader(FirebaseOptions firebaseOptions, SharedPreferencesUtil sharedPreferencesUtil,
      ModelFileDownloadService fileDownloadService, CustomModelDownloadService modelDownloadService,
      ModelFileManager fileManager, FirebaseMlLogger eventLogger, Executor bgExecutor, Executor blockingExecutor,
      CustomModel.Factory modelFactory) {
    this((Context) null);
  }

  private FirebaseModelDownloader(Context context) {
    this.context = context;
  }

  public static FirebaseModelDownloader getInstance(FirebaseApp app) {
    return new FirebaseModelDownloader(app.getApplicationContext());
  }

  public Task<CustomModel> getModel(String modelName, DownloadType downloadType, CustomModelDownloadConditions conditions) {
    try {
      if (context == null) {
        throw new IllegalStateException("No application context");
      }
      File file = new File(new File(context.getFilesDir(), "firebase_ml_models"), modelName + ".tflite");
      if (!file.isFile()) {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("stand-in model " + modelName).getBytes(StandardCharsets.UTF_8));
      }
      return Tasks.forResult(new CustomModel(file.getPath()));
    } catch (Exception e) {
      return Tasks.forException(e);
    }
  }

  /** R8 name of the continuation that passes the model on once its file task succeeded. */
  public static Object f(FirebaseModelDownloader downloader, CustomModel model, Task task) throws Exception {
    if (!task.isSuccessful()) {
      throw task.getException();
    }
    return model;
  }

  /** R8 name of the continuation that unwraps a finished task's result. */
  public static Object g(Task task) {
    return task.getResult();
  }
}
