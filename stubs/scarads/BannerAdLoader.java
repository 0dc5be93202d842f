// Stand-in for Unity Ads SCAR internals (not served by Maven Central; R8-renamed package): loads one banner ad for a request; nothing is fetched, so it reports loaded at once.
package scarads;

import admodel.AdLoadRequest;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.ErrorFactory;
import com.unity3d.scar.adapter.common.ScarError;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

import scarmodel.AdLoadListener;

public class BannerAdLoader {
    public BannerAdLoader(Context context, QueryInfo queryInfo, RelativeLayout layout, AdLoadRequest request, int width, int height,
                        ErrorFactory<ScarError> errors, ScarBannerAdHandler handler) {
    }

    public void load(AdLoadListener listener) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
