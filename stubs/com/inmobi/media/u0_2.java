// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.app.ApplicationExitInfo;

public class u0_2 {
    public static void a(u0_2 target, ApplicationExitInfo info) {
    }
}
