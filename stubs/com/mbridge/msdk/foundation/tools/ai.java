// Stand-in for a Mintegral SDK internal (not served by Maven Central; R8 name): screen-size helpers.
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

public final class ai {
    // dp to pixels.
    public static int a(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
