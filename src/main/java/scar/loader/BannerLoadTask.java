/*
 * Defers one banner load and starts it with a null listener, so this task registers no load
 * callback.
 */
package scar.loader;

import scarads.BannerAdLoader;

public final class BannerLoadTask implements Runnable {
    public final BannerAdLoader loader;

    public BannerLoadTask(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.loader.load(null);
    }
}
