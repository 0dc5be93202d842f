// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import java.util.List;

public class u2_2 {
    public static final class b_2 {
        public static void a(List<?> items) {
        }
    }
}
