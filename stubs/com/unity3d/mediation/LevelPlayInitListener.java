// Stand-in for Unity Ads / LevelPlay (not served by Maven Central): told when LevelPlay has started.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
}
