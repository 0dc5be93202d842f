// Stand-in for an R8-renamed Facebook SDK internal: SDK-wide settings and executor.
package o;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class s_2 {
    public static volatile boolean o_3;

    public static Executor c() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    // Graph API version.
    public static String b() {
        return "v16.0";
    }
}
