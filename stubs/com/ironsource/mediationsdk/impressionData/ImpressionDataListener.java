// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): told of impressions.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
