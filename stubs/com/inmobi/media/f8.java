// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class f8 {
    // The touch is not consumed.
    public static boolean a(View view, MotionEvent event) {
        return false;
    }
}
