// Stand-in for a FirebaseUI Auth internal (not served here; R8 names): called members only.
package com.firebase.ui.auth.viewmodel.idp;

import com.google.android.gms.tasks.Task;

public class LinkingSocialProviderResponseHandler {
    // Passes the sign-in task on unchanged.
    public static Object d(LinkingSocialProviderResponseHandler handler, Task task) {
        return task;
    }
}
