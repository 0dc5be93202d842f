// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import android.view.View;
import android.widget.FrameLayout;

public class k5 {
    public static void G(k5 target, View view, FrameLayout.LayoutParams params) {
    }
}
