// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): an ad unit controller, called members only.
package com.inmobi.ads.controllers;

import adevents.AdEventListener;
import adevents.AdUnitEvent;

public class a_2 {
    public static final a_2$f f = new a_2$f();

    public static String k() {
        return "InMobi";
    }

    public static void a(a_2 controller, AdUnitEvent event, AdEventListener listener) {
    }

    public static void d(a_2 controller) {
    }
}
