// Stand-in for a FirebaseUI Auth internal (not served here; R8 names): called members only.
package com.firebase.ui.auth.ui.email;

import android.view.View;

public class RegisterEmailFragment {
    // Moves focus to the given field.
    public static void a(View view) {
        view.requestFocus();
    }
}
