// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class hi {
    public static void n(hi target, ii value) {
    }

    public static void i(IronSourceError error, AdInfo info, hi target) {
    }
}
