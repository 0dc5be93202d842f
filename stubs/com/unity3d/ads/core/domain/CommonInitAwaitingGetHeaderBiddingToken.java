// Stand-in for Unity Ads internals (not served by Maven Central; R8 names): called members only.
package com.unity3d.ads.core.domain;

public class CommonInitAwaitingGetHeaderBiddingToken {
    public static void b(CommonInitAwaitingGetHeaderBiddingToken target, String token) {
    }
}
