// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class a9 {
    public static void a(WeakReference<?> target) {
    }

    public static void a(a9 target, i9 view, ViewGroup parent) {
    }
}
