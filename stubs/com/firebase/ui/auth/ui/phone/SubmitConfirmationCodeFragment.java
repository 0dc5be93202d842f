// Stand-in for a FirebaseUI Auth internal (not served here; R8 names): called members only.
package com.firebase.ui.auth.ui.phone;

import model.ConfirmationResult;

public class SubmitConfirmationCodeFragment {
    // Shows the resend countdown step.
    public static void a(SubmitConfirmationCodeFragment fragment) {
    }

    public static void b(SubmitConfirmationCodeFragment fragment, ConfirmationResult result) {
    }
}
