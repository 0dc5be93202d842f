// Stand-in for the Mintegral SDK (not served by Maven Central): a banner view; it draws nothing.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    public MBBannerView(Context context) {
        super(context);
    }
}
