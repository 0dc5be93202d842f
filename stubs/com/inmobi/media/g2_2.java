// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): an error wrapper.
package com.inmobi.media;

public class g2_2 {
    public final Throwable a;

    public g2_2(Throwable cause) {
        this.a = cause;
    }
}
