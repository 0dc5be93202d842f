// Stand-in for Unity Ads / LevelPlay (not served by Maven Central): an init request.
package com.unity3d.mediation;

public class LevelPlayInitRequest {
}
