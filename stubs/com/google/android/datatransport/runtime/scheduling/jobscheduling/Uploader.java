// Stand-in for Google datatransport (not served by Maven Central; R8 names): sends stored events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public class Uploader {
    public static Object d(Uploader uploader, TransportContext context) {
        return null;
    }

    public static Object i(Uploader uploader) {
        return null;
    }
}
