// Stand-in for a FirebaseUI Auth internal (not served here; R8 names): called members only.
package com.firebase.ui.auth.viewmodel.email;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public class EmailLinkSignInHandler {
    public static void a(EmailLinkSignInHandler handler, String email, Task task) {
    }

    public static void d(EmailLinkSignInHandler handler, Exception e) {
    }

    public static void e(EmailLinkSignInHandler handler, AuthResult result) {
    }
}
