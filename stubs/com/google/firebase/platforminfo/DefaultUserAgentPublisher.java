// Stand-in for a Firebase registrar (not served by Maven Central; R8 name): builds the user-agent publisher, which is not used here.
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;

public final class DefaultUserAgentPublisher {
    public static Object a(ComponentContainer container) {
        return null;
    }
}
