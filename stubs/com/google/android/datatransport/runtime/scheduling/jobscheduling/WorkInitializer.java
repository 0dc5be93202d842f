// Stand-in for Google datatransport (not served by Maven Central; R8 names): schedules pending uploads at start.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    public static Object a(WorkInitializer initializer) {
        return null;
    }

    public static void b(WorkInitializer initializer) {
    }
}
