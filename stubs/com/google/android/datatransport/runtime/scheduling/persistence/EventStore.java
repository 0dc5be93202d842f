// Stand-in for Google datatransport (not served by Maven Central): stores events until they are sent.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface EventStore {
    // Removes old events and says how many went.
    int cleanUp();
}
