// Stand-in for a FirebaseUI Auth internal (not served here; R8 names): called members only.
package com.firebase.ui.auth.ui.phone;

import android.view.View;

public class CheckPhoneNumberFragment {
    // Verifies the typed number.
    public static void b(CheckPhoneNumberFragment fragment) {
    }

    public static void a(CheckPhoneNumberFragment fragment, View view) {
        b(fragment);
    }
}
