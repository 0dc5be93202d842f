// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import com.google.android.gms.appset.AppSetIdInfo;

public class x0_2 {
    public static void a(AppSetIdInfo info) {
    }
}
