// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import java.util.Map;

public class x6 {
    public static void a(Map<?, ?> target, String value) {
    }
}
