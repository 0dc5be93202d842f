/*
 * Defers one rewarded load and, on a successful load callback, stores the loader in the adapter's
 * loadedAds map.
 */
package scar.loader;

import scarads.RewardedAdLoader;
import admodel.AdLoadRequest;

import scarmodel.AdLoadListener;

/**
 * Posted by ScarAdsAdapter.loadRewardedAd.
 */
public final class RewardedLoadTask implements Runnable {
    public final ScarAdsAdapter adapter;
    public final RewardedAdLoader loader;
    public final AdLoadRequest request;

    public RewardedLoadTask(ScarAdsAdapter adapter, RewardedAdLoader loader, AdLoadRequest request) {
        this.adapter = adapter;
        this.loader = loader;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Once loaded, the ad is stored under the request's id.
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                // The stored value is the loader itself, not a separate ad object, keyed by the id
                // of the request this task was built with.
                adapter.loadedAds.put(request.id, loader);
            }
        };
        this.loader.load(listener);
    }
}
