// Stand-in for Unity Ads internals (not served by Maven Central; R8 name): takes the native token; nothing reads it here.
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {
    public static void a(String token) {
    }
}
