// Stand-in for the InMobi SDK (not served by Maven Central; R8 names): the unified-id service.
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    // Reports the ids to the listener; none are fetched here.
    public static void b(InMobiUnifiedIdInterface listener) {
    }
}
