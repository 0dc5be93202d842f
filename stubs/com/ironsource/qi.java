// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class qi {
    public static void j(qi target, String value, Activity activity) {
    }

    public static void s(IronSourceError error, AdInfo info, qi target) {
    }
}
