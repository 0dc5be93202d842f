package app.scar;

import a2.SignalCallbackHolder;
import a2.SignalGenerator;
import a2.SignalResponse;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

import z1.ScarAdType;

public final class ScarSignalGenerator extends SignalGenerator {
    public final f2.a_2 builderSource;

    public ScarSignalGenerator(f2.a_2 builderSource) {
        this.builderSource = builderSource;
    }

    @Override
    public final void a(Context context, String adUnitId, ScarAdType adFormat, a_2 counter, SignalResponse callback) {
        AdRequest adRequest = builderSource.b().build();
        QueryInfo.generate(
                context,
                toAdFormat(adFormat),
                adRequest,
                new ScarQueryCallback(adUnitId, new SignalCallbackHolder<>(counter, null, callback))
        );
    }

    @Override
    public final void b(Context context, ScarAdType adFormat, a_2 counter, SignalResponse callback) {
        String section;
        // The ordinals must match ScarAdType's declaration order. 0 is interstitial, 1 is rewarded
        // and 2 is banner. Any other ordinal gets an empty section name.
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
        a(context, section, adFormat, counter, callback);
    }

    /**
     * This uses the same ordinal order as b(). Reordering ScarAdType changes the format requested
     * without any error. Unmatched ordinals map to AdFormat.UNKNOWN.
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
