// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdError;

public class mi {
    public static void i(mi target, LevelPlayAdError error) {
    }

    public static void l(mi target, String value) {
    }
}
