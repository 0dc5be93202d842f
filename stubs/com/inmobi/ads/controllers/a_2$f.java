// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): an ad unit controller, called members only.
package com.inmobi.ads.controllers;

public final class a_2$f {
    public void a(a_2 controller) {
    }

    public static void b(a_2 controller) {
    }
}
