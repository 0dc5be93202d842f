// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.content.Context;

public class ie {
    public static void d(Context context) {
    }
}
