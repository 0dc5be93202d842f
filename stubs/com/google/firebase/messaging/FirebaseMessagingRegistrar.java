// Stand-in for a Firebase registrar (not served by Maven Central; R8 name): builds the messaging component.
package com.google.firebase.messaging;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseMessagingRegistrar {
    public static Object a(ComponentContainer container) {
        return FirebaseMessaging.getInstance();
    }
}
