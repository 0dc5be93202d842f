/*
 * Play services task failure callback; the constructor keeps neither argument, and onFailure
 * leaves each failure unhandled.
 */
package app.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public final class RequestFailureListener implements OnFailureListener {

    public RequestFailureListener(@NonNull String request, @NonNull String extra) {
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        // Failures are ignored.
    }
}
