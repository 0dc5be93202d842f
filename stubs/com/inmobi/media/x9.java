// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

public class x9 {
    public static void a(n9 target, o9 value) {
    }
}
