// Stand-in for the InMobi SDK (not served by Maven Central): receives unified ids.
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
