// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): a view with a click handler.
package com.inmobi.media;

import android.view.View;

public class g8 {
    public static void a(g8 target, View view) {
    }
}
