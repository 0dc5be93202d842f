// Stand-in for a Mintegral SDK internal (not served by Maven Central; R8 name): the SDK's context holder.
package com.mbridge.msdk.foundation.controller;

import android.content.Context;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private Context context;
    private String appId;

    public static c_2 m() {
        return INSTANCE;
    }

    public Context c() {
        return context;
    }

    public String k() {
        return appId;
    }
}
