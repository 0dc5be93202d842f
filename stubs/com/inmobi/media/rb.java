// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import org.json.JSONObject;

public class rb {
    public static void a(rb target, i7 event, JSONObject data) {
    }
}
