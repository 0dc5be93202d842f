// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.webkit.WebView;

public class m2_2 {
    public static void a(k2_2 target, l5 logger) {
    }

    public static void b(l5 logger, String value, boolean flag, z1_2 target) {
    }

    public static final class b_2 {
        public static final b_2 a = new b_2();

        public void a(WebView view) {
        }
    }
}
