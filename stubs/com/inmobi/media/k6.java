// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.content.Context;

public class k6 {
    public static void a(k6 target, int value) {
    }

    public static void a(k6 target, ub view, Context context) {
    }

    public static void b(k6 target) {
    }

    public static void c(k6 target) {
    }

    public static void d(k6 target) {
    }
}
