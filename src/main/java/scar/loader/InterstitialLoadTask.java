/*
 * Defers one interstitial load and, when it succeeds, records the loader in the adapter's
 * loadedAds map.
 */
package scar.loader;

import scarads.InterstitialAdLoader;
import admodel.AdLoadRequest;

import scarmodel.AdLoadListener;

/**
 * Posted by ScarAdsAdapter.loadInterstitialAd.
 */
public final class InterstitialLoadTask implements Runnable {
    public final ScarAdsAdapter adapter;
    public final InterstitialAdLoader loader;
    public final AdLoadRequest request;

    public InterstitialLoadTask(ScarAdsAdapter adapter, InterstitialAdLoader loader, AdLoadRequest request) {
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
                // The key comes from the request captured at construction, so it matches the id
                // the adapter used to look up QueryInfo.
                adapter.loadedAds.put(request.id, loader);
            }
        };
        // A new listener is built on each run, bound to this task's adapter, loader and request.
        this.loader.load(listener);
    }
}
