// Stand-in for Unity Ads / LevelPlay (not served by Maven Central): told when the ads SDK has started.
package com.unity3d.ironsourceads;

public interface InitListener {
}
