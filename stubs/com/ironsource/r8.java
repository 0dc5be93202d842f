// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): its exception reporter.
package com.ironsource;

import android.util.Log;

public final class r8 {
    private static final r8 INSTANCE = new r8();

    public static r8 d() {
        return INSTANCE;
    }

    public void a(Throwable error) {
        Log.w("IronSource", "reported", error);
    }
}
