// Stand-in for Google Mobile Ads (not served by Maven Central): a banner view that draws nothing; loadAd
// reports the result to the listener set at that time, on the main looper. A unit id is needed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public void setAdSize(@NonNull AdSize adSize) {
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(@NonNull AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        boolean valid = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            responseInfo = valid ? new ResponseInfo(ResponseInfo.ADMOB_ADAPTER) : null;
            if (adListener == null) {
                return;
            }
            if (valid) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(LoadAdError.invalidRequest());
            }
        });
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void destroy() {
        adListener = null;
    }
}
