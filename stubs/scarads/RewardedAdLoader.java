// Stand-in for Unity Ads SCAR internals (not served by Maven Central; R8-renamed package): loads one rewarded ad for a request; nothing is fetched, so it reports loaded at once.
package scarads;

import admodel.AdLoadRequest;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.ErrorFactory;
import com.unity3d.scar.adapter.common.ScarError;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import scarmodel.AdLoadListener;

public class RewardedAdLoader {
    public RewardedAdLoader(Context context, QueryInfo queryInfo, AdLoadRequest request,
                        ErrorFactory<ScarError> errors, ScarRewardedAdHandler handler) {
    }

    public void load(AdLoadListener listener) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
