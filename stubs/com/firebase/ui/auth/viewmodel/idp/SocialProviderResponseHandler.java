// Stand-in for a FirebaseUI Auth internal (not served here; R8 names): called members only.
package com.firebase.ui.auth.viewmodel.idp;

public class SocialProviderResponseHandler {
    public static void d(SocialProviderResponseHandler handler, Exception e) {
    }
}
