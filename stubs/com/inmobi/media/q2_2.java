// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.view.View;

public class q2_2 {
    public static void a(q2_2 target, View view) {
    }
}
