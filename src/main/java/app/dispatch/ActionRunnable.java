/*
 * Packs a two-argument static call into a Runnable so the call runs later on whatever thread
 * executes it; kind picks the call, and both objects are cast to that call's parameter types only
 * when run() executes. Most kinds forward to ad SDK helpers. Kind 12 runs a nested task and then
 * releases a semaphore, and kind 13 encodes a string as UTF-8 and hands the result to a receiver.
 * Any kind outside 0 to 13 initializes the mobile ads SDK with a context and listener.
 */
package app.dispatch;

import android.app.ApplicationExitInfo;
import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.ae;
import com.inmobi.media.c1;
import com.inmobi.media.ec;
import com.inmobi.media.g_2;
import com.inmobi.media.gc;
import com.inmobi.media.i8;
import com.inmobi.media.k2_2;
import com.inmobi.media.l5;
import com.inmobi.media.m2_2;
import com.inmobi.media.n9;
import com.inmobi.media.o9;
import com.inmobi.media.u0_2;
import com.inmobi.media.w3_2;
import com.inmobi.media.x9;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.Semaphore;

import o1.n_2;
import o1.o_2;

import org.bradarex.apprtc.ads.TbMobileAds;

import r1.f0_2;
import r1.ReceiverWithEncoder;

public final class ActionRunnable implements Runnable {
    /**
     * Meaning depends on kind: for example the nested Runnable for 12, the receiver for 13, and
     * the Context for the default branch.
     */
    public final Object first;
    public final Object second;
    /**
     * Values 0 to 13 select explicit cases; every other value, negatives included, falls to the
     * default branch.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.inmobi.ads.controllers.e_2.p((com.inmobi.ads.controllers.e_2) first, (InMobiAdRequestStatus) second);
                break;
            case 1:
                ae.a((ae) first, second);
                break;
            case 2:
                c1.b((g_2) first, (String) second);
                break;
            case 3:
                ec.a((ec) first, (gc) second);
                break;
            case 4:
                i8.a((Map) first, (String) second);
                break;
            case 5:
                m2_2.a((k2_2) first, (l5) second);
                break;
            case 6:
                u0_2.a((u0_2) first, (ApplicationExitInfo) second);
                break;
            case 7:
                w3_2.a((Integer) first, (Context) second);
                break;
            case 8:
                x9.a((n9) first, (o9) second);
                break;
            case 9:
                com.inmobi.sdk.InMobiSdk.c((SdkInitializationListener) first, (String) second);
                break;
            case 10:
                com.ironsource.adapters.mintegral.MintegralAdapter.g((String) first, (com.ironsource.adapters.mintegral.MintegralAdapter) second);
                break;
            case 11:
                LevelPlayNativeAd.b((LevelPlayNativeAd) first, (IronSourceError) second);
                break;
            case 12:
                // Lets another thread block on the semaphore until this task has finished the
                // nested runnable.
                Runnable runnable = (Runnable) first;
                Semaphore semaphore = (Semaphore) second;

                runnable.run();
                // The permit is released only after runnable.run() returns normally; an exception
                // from it leaves the permit unreleased.
                semaphore.release();
                break;
            case 13:
                ReceiverWithEncoder receiver = (ReceiverWithEncoder) first;
                String str = (String) second;
                n_2 target = receiver.c;
                f0_2 encoder = receiver.d;
                // getClass() throws NullPointerException here when receiver.d is null, before any
                // encoding work.
                encoder.getClass();

                byte[] bytes;
                try {
                    // UTF-8 is a standard charset on every Java platform, so this exception is not
                    // expected; it is rethrown unchecked.
                    bytes = str.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }

                // The UTF-8 bytes go to encoder.e with 1 as the first argument. The result is
                // wrapped in o_2 and handed to receiver.c.
                target.c(new o_2(encoder.e(1, bytes)));
                break;
            default:
                // Default branch: first must be a Context and second the initialization listener.
                TbMobileAds.initializeMobileAdsWithListener((Context) first, (OnInitializationCompleteListener) second);
                break;
        }
    }

    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
