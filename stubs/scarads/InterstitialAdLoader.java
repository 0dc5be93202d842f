// Stand-in for Unity Ads SCAR internals (not served by Maven Central; R8-renamed package): loads one interstitial ad for a request; nothing is fetched, so it reports loaded at once.
package scarads;

import admodel.AdLoadRequest;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.ErrorFactory;
import com.unity3d.scar.adapter.common.ScarError;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import scarmodel.AdLoadListener;

public class InterstitialAdLoader {
    public InterstitialAdLoader(Context context, QueryInfo queryInfo, AdLoadRequest request,
                        ErrorFactory<ScarError> errors, ScarInterstitialAdHandler handler) {
    }

    public void load(AdLoadListener listener) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
