// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): a banner view that draws nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private LevelPlayBannerListener listener;
    private boolean destroyed = false;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }

    void onLoaded() {
        if (!destroyed && listener != null) {
            listener.onAdLoaded(new AdInfo());
        }
    }

    void destroy() {
        destroyed = true;
        listener = null;
    }
}
