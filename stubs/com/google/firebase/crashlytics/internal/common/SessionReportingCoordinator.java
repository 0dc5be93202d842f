// Stand-in for a Firebase Crashlytics internal (not served by Maven Central; R8 names): reports sessions.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    // Whether the report was sent.
    public static Object a(SessionReportingCoordinator coordinator, Task task) {
        return task.isSuccessful();
    }
}
