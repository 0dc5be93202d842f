// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import java.util.Map;

public class i8 {
    public static void a(i8 target) {
    }

    public static void b(i8 target) {
    }

    public static void d(i8 target) {
    }

    public static void e(i8 target) {
    }

    public static void a(Map<?, ?> target, String value) {
    }
}
