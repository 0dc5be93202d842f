// Stand-in for a FirebaseUI Auth internal (not served here; R8 names): called members only.
package com.firebase.ui.auth.data.remote;

public class GenericIdpAnonymousUpgradeLinkingHandler {
    public static void f(GenericIdpAnonymousUpgradeLinkingHandler handler, Exception e) {
    }
}
