// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class bg {
    public static void b(bg target, IronSourceError error) {
    }
}
