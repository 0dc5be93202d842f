/*
 * Reacts to the intro media clip: on start it marks the call connected, swaps views and starts the
 * call timer; on completion it disconnects. Both callbacks pass their work through runOnUiThread,
 * and the static methods hold the connect and disconnect steps they apply to the shared
 * CallActivity.
 */
package org.bradarex.apprtc;

import android.view.View;

class MediaPlayerCallbacks implements MediaPlayerHelper.Callbacks {
  final CallActivity callActivity;
  @Override
  public void onMediaPlayerStarted() {
    callActivity.runOnUiThread(new ObjectDispatchRunnable(this, 1));
  }

  static void invokeStartedLambda(MediaPlayerCallbacks callbacks) {
        CallActivity callActivity = callbacks.callActivity;
        AnrTracker.getInstance().logActivity(35);
        // A clip starting after teardown began must not reopen the call, so the connected flag and
        // views are left alone.
        if (callActivity.disconnecting) {
            AnrTracker.getInstance().logActivity(36);
            return; // disconnect() may already have been called
        }
        // Setting connected also stops ConnectionTimeoutTask from disconnecting when it runs.
        callActivity.connected = true;
        callActivity.setSwappedFeeds(false);
        // Hides the full-screen video and shows the local picture-in-picture view before the call
        // timer starts.
        callActivity.findViewById(R.id.fullscreen_video_view).setVisibility(View.INVISIBLE);
        callActivity.pipRenderer.setVisibility(View.VISIBLE);    // (local video view)
        callActivity.startCallTimer();
  }
  @Override
  public void onMediaPlayerCompletion() {
      AnrTracker.getInstance().logActivity(37);
    callActivity.runOnUiThread(new ContextTargetRunnable(this, 0));
  }

  static void invokeCompletionLambda(MediaPlayerCallbacks callbacks) {
    // Reaching the end of the clip ends the call.
    callbacks.callActivity.disconnect();
  }

  public MediaPlayerCallbacks(CallActivity callActivity) { this.callActivity = callActivity; }
}
