// Stand-in for the Firebase ML model downloader's shaded Dagger (not served by Maven Central): supplies a value.
package com.google.firebase.ml.modeldownloader.dagger.internal;

public interface Provider<T> {
    T get();
}
