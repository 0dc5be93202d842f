// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class di {
    public static void k(di target, LevelPlayAdError error) {
    }

    public static void r(di target, LevelPlayAdInfo info) {
    }
}
