/*
 * Connects scar ad loading to ScarAdapter around one shared cache: the signal generator and all
 * three load methods use queryInfoCache, whose map holds QueryInfo under request ids. Each load
 * method reads that map for its own request id, so a load depends on what was stored there for the
 * same id. The actual load then runs in the task posted through MainThreadPoster, not in the
 * method itself.
 */
package scar.loader;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.ErrorFactory;
import com.unity3d.scar.adapter.common.ScarAdapter;
import com.unity3d.scar.adapter.common.ScarError;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Map;

import cache.CacheHolder;
import scarads.BannerAdLoader;
import scarads.InterstitialAdLoader;
import scarads.RewardedAdLoader;
import admodel.AdLoadRequest;
import signal.GmaSignalProvider;
import util.MainThreadPoster;

/**
 * Each method builds one loader per request and defers its load to a task posted through
 * MainThreadPoster.
 */
public final class ScarAdsAdapter extends ScarAdapter {
    /**
     * Read as a Map of request id to QueryInfo by every load method.
     */
    public final CacheHolder queryInfoCache;

    public ScarAdsAdapter(ErrorFactory<ScarError> factory) {
        super(factory);
        this.queryInfoCache = new CacheHolder(1);
        // Must come after the cache is assigned: the provider receives the field's current value,
        // which would still be null one line earlier.
        this.signalGenerator = new GmaSignalProvider(this.queryInfoCache);
    }

    @Override
    public final void loadBannerAd(Context context, RelativeLayout layout, AdLoadRequest adLoadRequest, int width, int height, ScarBannerAdHandler adHandler) {
        // For an id with no cached entry, get returns null and the loader receives null query
        // info.
        BannerAdLoader loader = new BannerAdLoader(context, (QueryInfo) ((Map) this.queryInfoCache.cache).get(adLoadRequest.id), layout, adLoadRequest, width, height, this.factory, adHandler);
        MainThreadPoster.post(new BannerLoadTask(loader));
    }

    @Override
    public final void loadRewardedAd(Context context, AdLoadRequest adLoadRequest, ScarRewardedAdHandler adHandler) {
        RewardedAdLoader loader = new RewardedAdLoader(context, (QueryInfo) ((Map) this.queryInfoCache.cache).get(adLoadRequest.id), adLoadRequest, this.factory, adHandler);
        // Only rewarded and interstitial tasks receive the adapter, so only those loads end up in
        // loadedAds.
        MainThreadPoster.post(new RewardedLoadTask(this, loader, adLoadRequest));
    }

    @Override
    public final void loadInterstitialAd(Context context, AdLoadRequest adLoadRequest, ScarInterstitialAdHandler adHandler) {
        InterstitialAdLoader loader = new InterstitialAdLoader(context, (QueryInfo) ((Map) this.queryInfoCache.cache).get(adLoadRequest.id), adLoadRequest, this.factory, adHandler);
        // The interstitial load happens in the posted task, not in this method.
        MainThreadPoster.post(new InterstitialLoadTask(this, loader, adLoadRequest));
    }
}
