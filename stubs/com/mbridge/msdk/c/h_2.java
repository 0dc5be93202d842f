// Stand-in for a Mintegral SDK internal (not served by Maven Central; R8 name): settings per app id.
package com.mbridge.msdk.c;

import java.util.HashMap;
import java.util.Map;

public class h_2 {
    private final Map<String, g_2> settings = new HashMap<>();

    public g_2 b(String appId) {
        return settings.get(appId);
    }
}
