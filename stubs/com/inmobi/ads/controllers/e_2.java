// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): an ad unit controller, called members only.
package com.inmobi.ads.controllers;

import com.inmobi.ads.InMobiAdRequestStatus;

public class e_2 {
    public static void n(e_2 controller) {
    }

    public static void p(e_2 controller, InMobiAdRequestStatus status) {
    }

    public static void s(e_2 controller) {
    }

    public static void t(e_2 controller) {
    }

    public static void v(a_2 parent, e_2 controller, InMobiAdRequestStatus status) {
    }
}
