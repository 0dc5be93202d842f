// Stand-in for the InMobi SDK (not served by Maven Central; R8 names): the full-screen ad activity.
package com.inmobi.ads.rendering;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class InMobiAdActivity extends Activity {
    // The touch is not consumed.
    public static boolean c(InMobiAdActivity activity, View view, MotionEvent event) {
        return false;
    }
}
