// Stand-in for Unity Ads internals (not served by Maven Central; R8 names): called members only.
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
