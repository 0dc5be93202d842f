// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class q9 {
    public static void y(q9 target, AdMetaInfo info) {
    }

    public static void B(q9 target, AdMetaInfo info) {
    }

    public static void z(q9 target) {
    }

    public static void D(q9 target) {
    }
}
