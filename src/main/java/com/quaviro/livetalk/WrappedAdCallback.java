/*
 * Lets onAdDismissed be called even when no inner callback was given, and a null callback makes
 * the call do nothing.
 */
package com.quaviro.livetalk;

public final class WrappedAdCallback implements MyApplication.AdCallback {
    public final MyApplication.AdCallback callback;

    public void onAdDismissed() {
        MyApplication.AdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdDismissed();
        }

    }

    public WrappedAdCallback(MyApplication.AdCallback callback) {
        this.callback = callback;
    }
}
