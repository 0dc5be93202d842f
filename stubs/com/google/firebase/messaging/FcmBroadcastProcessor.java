// Stand-in for a Firebase Messaging internal (not served by Maven Central; R8 name): the result code once the messaging service ran.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FcmBroadcastProcessor {
    public static Object d(Task task) {
        return -1;
    }
}
