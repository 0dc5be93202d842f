// Stand-in for a Firebase Crashlytics internal (not served by Maven Central; R8 names): task helpers.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class Utils {
    // Lets the waiting thread go once the task finished.
    public static Object c(CountDownLatch latch, Task task) {
        latch.countDown();
        return null;
    }
}
