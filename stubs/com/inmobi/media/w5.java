// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): receives an error.
package com.inmobi.media;

public interface w5 {
    void a(g2_2 error);
}
