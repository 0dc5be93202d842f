package androidx.room;

import android.content.Context;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

import org.bradarex.apprtc.ads.AdmobAdapterCustom;

/**
 * Runnable for deferred calls; the mode picks the callee and how b, c and d are cast.
 */
public final class g_2 implements Runnable {
    // Selects which call run() performs; the three objects are its arguments.
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public g_2(Object target, int mode, Object second, Object third) {
        this.a = mode;
        this.b = target;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 14 is the only one the app builds: it starts the ads SDK for the AdMob adapter.
        AdmobAdapterCustom.initializeMobileAds((AdmobAdapterCustom) this.b, (Context) this.c, (InitializationCompleteCallback) this.d);
    }
}
