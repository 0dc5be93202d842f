// Stand-in for a FirebaseUI Auth internal (not served here; R8 names): called members only.
package com.firebase.ui.auth.ui;

public class InvisibleActivityBase {
    // Hides the progress view once the minimum delay passed.
    public static void e(InvisibleActivityBase activity) {
    }
}
