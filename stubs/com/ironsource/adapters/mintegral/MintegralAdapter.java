// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): the Mintegral adapter of LevelPlay; no
// Mintegral banners are shown here, so its banner and init steps do nothing.
package com.ironsource.adapters.mintegral;

import com.mbridge.msdk.out.MBBannerView;

public class MintegralAdapter {
    public static void b(MBBannerView bannerView, MintegralAdapter adapter) {
    }

    public static void g(String message, MintegralAdapter adapter) {
    }
}
