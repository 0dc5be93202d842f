// Stand-in for a FirebaseUI Auth internal (not served here; R8 names): called members only.
package com.firebase.ui.auth.viewmodel.smartlock;

import com.google.android.gms.tasks.Task;

public class SmartLockHandler {
    public static void a(SmartLockHandler handler, Task task) {
    }
}
