// Stand-in for the Firebase ML model downloader's shaded Dagger (not served by Maven Central): null checks.
package com.google.firebase.ml.modeldownloader.dagger.internal;

public final class Preconditions {
    public static <T> T checkNotNullFromProvides(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
