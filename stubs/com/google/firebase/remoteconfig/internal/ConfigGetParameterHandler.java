// Stand-in for a Firebase Remote Config internal (not served by Maven Central; R8 names): tells listeners which value a key read.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.BiConsumer;

public class ConfigGetParameterHandler {
    @SuppressWarnings("unchecked")
    public static void a(BiConsumer listener, String key, ConfigContainer container) {
        listener.accept(key, container);
    }
}
