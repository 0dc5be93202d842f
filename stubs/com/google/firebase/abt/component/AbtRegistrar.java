// Stand-in for a Firebase registrar (not served by Maven Central; R8 name): builds the A/B testing component, which is not used here.
package com.google.firebase.abt.component;

import com.google.firebase.components.ComponentContainer;

public final class AbtRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }
}
