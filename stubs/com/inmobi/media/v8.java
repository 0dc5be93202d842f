// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.view.ViewGroup;

public class v8 {
    public static void a(v8 target, int count, ViewGroup container, ViewGroup parent, r8 listener) {
    }
}
