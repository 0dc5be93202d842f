// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): the network that served an ad.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    public String getAdNetwork() {
        return "ironSource";
    }
}
