// Stand-in for Google datatransport (not served by Maven Central): runs work under the event store's lock.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
