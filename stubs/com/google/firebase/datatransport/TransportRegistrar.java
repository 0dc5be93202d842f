// Stand-in for a Firebase registrar (not served by Maven Central; R8 name): builds the transport factory, which is not used here.
package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;

public final class TransportRegistrar {
    public static Object c(ComponentContainer container) {
        return null;
    }
}
