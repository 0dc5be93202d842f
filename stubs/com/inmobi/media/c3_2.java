// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

public class c3_2 {
    public static void a(c3_2 target) {
    }
}
