// Stand-in for the Firebase ML model downloader's shaded Dagger (not served by Maven Central): a generated provider.
package com.google.firebase.ml.modeldownloader.dagger.internal;

public interface Factory<T> extends Provider<T> {
}
