// Stand-in for Unity Ads internals (not served by Maven Central): receives a generated token.
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {
    void onReady(String token);
}
