// Stand-in for Firebase inject (not served by Maven Central): a dependency that may arrive later.
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
