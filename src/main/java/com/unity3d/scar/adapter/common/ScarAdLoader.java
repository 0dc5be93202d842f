/*
 * Declares how rewarded, interstitial and banner ads are loaded, each call taking a context and a
 * load request and reporting through a handler for that ad kind.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import admodel.AdLoadRequest;

public interface ScarAdLoader {
    void loadRewardedAd(Context context, AdLoadRequest request,
                        ScarRewardedAdHandler scarRewardedAdHandler);

    void loadInterstitialAd(Context context, AdLoadRequest request,
                            ScarInterstitialAdHandler scarInterstitialAdHandler);

    /**
     * A banner also needs the layout it goes into and its requested width and height.
     */
    void loadBannerAd(Context context, RelativeLayout banner, AdLoadRequest request, int bannerWidth, int bannerHeight,
                      ScarBannerAdHandler scarBannerAdHandler);
}
