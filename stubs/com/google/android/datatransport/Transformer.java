// Stand-in for Google datatransport (not served by Maven Central): turns an event into its payload.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
