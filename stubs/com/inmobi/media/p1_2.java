// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

public class p1_2 {
    public static void c(p1_2 target) {
    }

    public static void d(p1_2 target) {
    }

    public static void e(p1_2 target) {
    }

    public static void f(p1_2 target) {
    }

    public static void g(p1_2 target) {
    }
}
