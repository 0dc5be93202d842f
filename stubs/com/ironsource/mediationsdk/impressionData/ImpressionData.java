// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): the data of an impression; none is kept.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
}
