// Stand-in for a Firebase Realtime Database KTX internal (not served by Maven Central; R8 name): the child-event listener of a flow.
package com.google.firebase.database;

import kotlinx.coroutines.channels.ProducerScope;

public final class DatabaseKt$childEvents$1$listener$1 {
    // Sends one child event to the flow.
    public static void d(ProducerScope<?> scope, DataSnapshot snapshot, String previousChildName) {
    }
}
