// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import java.util.Map;

public class fd {
    public static void b(String methodName, Map<?, ?> target, id data) {
    }
}
