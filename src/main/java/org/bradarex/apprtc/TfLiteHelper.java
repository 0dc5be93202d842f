/*
 * Starts the TensorFlow Lite runtime from Google Play services at most once per process and
 * records whether GPU delegate support was enabled. Two static flags form a small state machine:
 * initializing blocks overlapping calls while the asynchronous tasks run, and initialized blocks
 * all later calls. Every failure path clears initializing so a later call can retry.
 * gpuDelegateAvailable stays null until an initialization succeeds.
 */
package org.bradarex.apprtc;

import android.content.Context;

import com.google.android.gms.tflite.client.TfLiteInitializationOptions;
import com.google.android.gms.tflite.gpu.support.TfLiteGpu;
import com.google.android.gms.tflite.java.TfLite;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class TfLiteHelper {
    private static final String TAG = "TfLiteHelper";
    private static boolean initialized = false;
    private static boolean initializing = false;
    /**
     * Boxed Boolean so that null can mean not yet known.
     */
    private static Boolean gpuDelegateAvailable = null;

    public static void initialize(Context context) {
        if (initialized || initializing) {
            return;
        }
        // Set before any asynchronous work, so a second call made before the tasks finish returns
        // at the guard.
        initializing = true;
        try {
            // First asks whether the GPU delegate can be used, then starts the runtime with GPU
            // support enabled only when the answer was true.
            TfLiteGpu
                .isGpuDelegateAvailable(context.getApplicationContext())
                .addOnSuccessListener(
                    gpuAvailable -> {
                        try {
                            TfLite
                                .initialize(
                                    context.getApplicationContext(),
                                    TfLiteInitializationOptions.builder().setEnableGpuDelegateSupport(gpuAvailable).build()
                                )
                                .addOnSuccessListener(
                                    v -> {
                                        gpuDelegateAvailable = gpuAvailable;
                                        initialized = true;
                                        initializing = false;
                                    }
                                )
                                .addOnFailureListener(e -> {
                                    initializing = false;
                                });
                        } catch (Exception e) {
                            // Covers exceptions thrown while starting the runtime inside the
                            // callback. They are reported to Crashlytics with a prefix naming the
                            // call, and initialized stays false.
                            initializing = false;
                            FirebaseCrashlytics.getInstance().recordException(new Exception("TfLite.initialize: " + e.getMessage()));
                        }
                    }
                )
                .addOnFailureListener(e -> {
                    // A failed GPU check does not fall back to a CPU-only start; the helper simply
                    // stays uninitialized until called again.
                    initializing = false;
                });
        } catch (Exception e) {
            initializing = false;
            FirebaseCrashlytics.getInstance().recordException(new Exception("TfLiteGpu.isGpuDelegateAvailable: " + e.getMessage()));
        }
    }

    /**
     * Skips the GPU query and, on success, always records gpuDelegateAvailable as false.
     */
    public static void initializeWithoutGpuSupport(Context context) {
        if (initialized || initializing) {
            return;
        }
        initializing = true;
        try {
            TfLite
                .initialize(context.getApplicationContext(), TfLiteInitializationOptions.builder().build())
                .addOnSuccessListener(v -> {
                    gpuDelegateAvailable = false;
                    initialized = true;
                    initializing = false;
                })
                .addOnFailureListener(e -> {
                    initializing = false;
                });
        } catch (Exception e) {
            initializing = false;
            FirebaseCrashlytics.getInstance().recordException(new Exception("TfLite.initialize: " + e.getMessage()));
        }
    }

    /**
     * Success step of initializeWithoutGpuSupport, for callers that hold it as a listener.
     */
    public static void onInitializationSucceeded(Void v) {
        gpuDelegateAvailable = false;
        initialized = true;
        initializing = false;
    }

    public static Boolean isGpuDelegateAvailable() {
        // Null until initialization succeeds, so callers must check for null before unboxing.
        return gpuDelegateAvailable;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
