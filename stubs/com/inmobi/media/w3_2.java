// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.content.Context;

public class w3_2 {
    public static void a(Integer value, Context context) {
    }
}
