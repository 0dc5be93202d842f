// Stand-in for a Firebase registrar (not served by Maven Central; R8 name): builds the shared background executor.
package com.google.firebase.concurrent;

import android.os.AsyncTask;

import com.google.firebase.components.ComponentContainer;

public final class ExecutorsRegistrar {
    public static Object f(ComponentContainer container) {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
