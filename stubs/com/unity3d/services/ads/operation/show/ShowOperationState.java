// Stand-in for Unity Ads internals (not served by Maven Central; R8 names): called members only.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    public static void a(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completion) {
    }

    public static void d(ShowOperationState state, UnityAds.UnityAdsShowError error, String message) {
    }
}
