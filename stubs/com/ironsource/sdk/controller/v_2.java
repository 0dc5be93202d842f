// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource.sdk.controller;

import com.ironsource.fc;

public class v_2 {
    public static void c(v_2 target, fc value) {
    }

    public static class r_2 {
        public static void b(r_2 target, boolean flag, String first, String second) {
        }
    }
}
