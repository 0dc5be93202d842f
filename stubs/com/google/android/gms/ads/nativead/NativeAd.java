// Stand-in for Google Mobile Ads (not served by Maven Central): a native ad with a headline only; every
// other asset is absent.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

/**
 * The headline is fixed at "Test Ad" and other assets are null, whereas the SDK fills them from
 * the ad response; destroy does nothing.
 */
public class NativeAd {
    private final ResponseInfo responseInfo;
    private final MediaContent mediaContent = new MediaContent();

    public NativeAd(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    @Nullable
    public String getHeadline() {
        return "Test Ad";
    }

    @Nullable
    public String getBody() {
        return null;
    }

    @Nullable
    public String getCallToAction() {
        return null;
    }

    @Nullable
    public Image getIcon() {
        return null;
    }

    @Nullable
    public String getPrice() {
        return null;
    }

    @Nullable
    public String getStore() {
        return null;
    }

    @Nullable
    public Double getStarRating() {
        return null;
    }

    @Nullable
    public String getAdvertiser() {
        return null;
    }

    @Nullable
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void destroy() {
    }

    public abstract static class Image {
        @Nullable
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }
}
