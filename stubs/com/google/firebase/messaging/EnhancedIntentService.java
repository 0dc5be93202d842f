// Stand-in for a Firebase Messaging internal (not served by Maven Central; R8 names): the service that handles one intent per task.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class EnhancedIntentService {
    // Finishes the intent once its task is done.
    public static void a(EnhancedIntentService service, Intent intent, Task task) {
    }
}
