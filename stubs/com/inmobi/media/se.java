// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import com.inmobi.commons.core.configs.AdConfig;

public class se {
    public static void b(e_2 target, AdConfig config, te listener, l5 logger) {
    }
}
