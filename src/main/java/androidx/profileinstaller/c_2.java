/*
 * Wraps a Context and a mode in a Runnable so either of two context-taking calls can be deferred
 * to an executor or handler.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.inmobi.media.ie;

public final class c_2 implements Runnable {
    // Selects which call run() performs.
    public final int a;
    public final Context b;

    public c_2(Context context, int mode) {
        this.a = mode;
        this.b = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.b;
        // Mode 0 writes the profile; any other value runs the default branch.
        switch (this.a) {
            case 0:
                ProfileInstaller.writeProfile(context);
                return;
            default:
                ie.d(context);
                return;
        }
    }
}
