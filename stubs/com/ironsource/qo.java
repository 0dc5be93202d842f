// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import android.content.Context;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class qo {
    public static void b(io_2 target, IronSourceError error) {
    }

    public static void e(Context context, jo value, io_2 target) {
    }

    public static void f(Context context, jo value, io_2 target) {
    }
}
