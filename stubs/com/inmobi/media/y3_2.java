// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class y3_2 {
    // The touch is not consumed.
    public static boolean a(y3_2 target, View view, MotionEvent event) {
        return false;
    }

    public static boolean c(y3_2 target, View view, MotionEvent event) {
        return false;
    }
}
