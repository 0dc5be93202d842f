// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

public class n6 {
    public static void a(n6 target) {
    }

    public static void b(n6 target) {
    }

    public static void c(n6 target) {
    }

    public static void a(n6 target, String value) {
    }

    public static void b(n6 target, String value) {
    }

    public static void c(n6 target, String value) {
    }

    public static void a(n6 target, String first, String second) {
    }

    public static void b(n6 target, String first, String second) {
    }

    public static void c(n6 target, String first, String second) {
    }

    public static void d(n6 target, String first, String second) {
    }

    public static void b(n6 target, boolean flag, String value) {
    }
}
