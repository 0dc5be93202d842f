// Stand-in for Unity Ads / LevelPlay (not served by Maven Central): the info of an ad.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
