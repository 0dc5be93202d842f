// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): an ad unit controller, called members only.
package com.inmobi.ads.controllers;

public class d_2 {
    public static void B(d_2 controller) {
    }

    public static void C(d_2 controller) {
    }

    public static void z(d_2 controller) {
    }
}
