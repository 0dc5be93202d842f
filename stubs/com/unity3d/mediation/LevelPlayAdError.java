// Stand-in for Unity Ads / LevelPlay (not served by Maven Central): an ad error.
package com.unity3d.mediation;

public class LevelPlayAdError {
}
