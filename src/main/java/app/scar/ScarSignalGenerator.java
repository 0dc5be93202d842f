/*
 * Builds ad signals by requesting query info for a format with a freshly built ad request, and
 * wires a ScarQueryCallback so results reach the caller's SignalResponse and the shared completion
 * counter. When no placement is given, the signal name is chosen from the ad type's ordinal
 * instead.
 */
package app.scar;

import signalapi.SignalCallbackHolder;
import signalapi.SignalGenerator;
import signalapi.SignalResponse;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.LoadCompletionCounter;

import admodel.ScarAdType;

public final class ScarSignalGenerator extends SignalGenerator {
    public final f2.a_2 builderSource;

    public ScarSignalGenerator(f2.a_2 builderSource) {
        this.builderSource = builderSource;
    }

    @Override
    public final void generateSignal(Context context, String adUnitId, ScarAdType adFormat, LoadCompletionCounter counter, SignalResponse callback) {
        // A new AdRequest is built from the builder source on every call.
        AdRequest adRequest = builderSource.b().build();
        QueryInfo.generate(
                context,
                toAdFormat(adFormat),
                adRequest,
                new ScarQueryCallback(adUnitId, new SignalCallbackHolder<>(counter, null, callback))
        );
    }

    @Override
    public final void generateSignalWithoutPlacementId(Context context, ScarAdType adFormat, LoadCompletionCounter counter, SignalResponse callback) {
        String section;
        // Ordinals 0, 1 and 2 map to the interstitial, rewarded and banner names; any other
        // ordinal yields an empty name but still generates a signal, with AdFormat.UNKNOWN.
        switch (adFormat.ordinal()) {
            case 0:
                section = "gmaScarBiddingInterstitialSignal";
                break;
            case 1:
                section = "gmaScarBiddingRewardedSignal";
                break;
            case 2:
                section = "gmaScarBiddingBannerSignal";
                break;
            default:
                section = "";
                break;
        }
        generateSignal(context, section, adFormat, counter, callback);
    }

    /**
     * This uses the same ordinal order as generateSignalWithoutPlacementId(). Reordering
     * ScarAdType changes the format requested without any error. Unmatched ordinals map to
     * AdFormat.UNKNOWN.
     */
    public final AdFormat toAdFormat(ScarAdType adType) {
        int ordinal = adType.ordinal();
        if (ordinal == 0) {
            return AdFormat.INTERSTITIAL;
        }
        if (ordinal == 1) {
            return AdFormat.REWARDED;
        }
        if (ordinal == 2) {
            return AdFormat.BANNER;
        }
        return AdFormat.UNKNOWN;
    }
}
