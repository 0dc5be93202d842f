/*
 * Call service callback whose success and error handlers both do nothing, for calls whose outcome
 * is ignored.
 */
package app.user;

import org.bradarex.apprtc.CallService;

public final class SilentCallback extends CallService.Callback {
    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(Exception e) {
    }
}
