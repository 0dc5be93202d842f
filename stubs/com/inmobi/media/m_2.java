// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

public class m_2 {
    public static void b(int value, m1 target) {
    }
}
