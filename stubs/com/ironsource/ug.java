// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import com.unity3d.ironsourceads.InitListener;

public class ug {
    public static void c(InitListener listener, eo value) {
    }
}
