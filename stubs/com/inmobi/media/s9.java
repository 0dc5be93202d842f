// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

public class s9 {
    public static void a(t9 target, boolean flag, s9 state, v9 player) {
    }
}
