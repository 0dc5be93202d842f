// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

public final class n0_2$c {
    public static void a(n0_2 target, byte value) {
    }
}
