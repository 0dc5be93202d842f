// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import android.content.Context;

import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

public class si {
    public static void b(LevelPlayInitListener listener, ei value) {
    }

    public static void d(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
    }
}
