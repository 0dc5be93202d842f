// Stand-in for an R8-renamed Unity Ads internal: runs a task on the main thread.
package util;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
