// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

public final class d4_2$c {
    public static void c(d4_2 target, String value, d4_2.d_2 data) {
    }
}
