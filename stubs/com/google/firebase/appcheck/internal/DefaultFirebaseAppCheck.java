// Stand-in for a Firebase App Check internal (not served by Maven Central; R8 names): keeps the latest token.
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.AppCheckToken;

public class DefaultFirebaseAppCheck {
    public static Task d(DefaultFirebaseAppCheck appCheck, AppCheckToken token) {
        return Tasks.forResult(token);
    }
}
