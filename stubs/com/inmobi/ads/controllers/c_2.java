// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): an ad unit controller, called members only.
package com.inmobi.ads.controllers;

public class c_2 {
    public static void A(c_2 controller, int value) {
    }
}
