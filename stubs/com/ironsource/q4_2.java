// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public class q4_2 {
    public static void b(q4_2 target, ImpressionDataListener listener, ImpressionData data) {
    }
}
