// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): an ad unit controller, called members only.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public class b_2 {
    public static void a(b_2 controller) {
    }

    public static void a(b_2 controller, AdMetaInfo info) {
    }

    public static void b(b_2 controller, AdMetaInfo info) {
    }
}
