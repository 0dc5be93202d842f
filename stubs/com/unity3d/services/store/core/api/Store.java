// Stand-in for Unity Ads internals (not served by Maven Central; R8 names): called members only.
package com.unity3d.services.store.core.api;

public final class Store {
    public static void a(Integer operationId, String result) {
    }
}
