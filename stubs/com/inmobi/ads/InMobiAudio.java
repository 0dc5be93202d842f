// Stand-in for the InMobi SDK (not served by Maven Central): an audio ad; none is played.
package com.inmobi.ads;

public final class InMobiAudio {
    public static void a(InMobiAudio audio) {
    }
}
