/*
 * Plays a video from a URL onto a given surface and reports its state to the caller.
 * prepareAndStart hands setup to a new thread. From there, the player's prepared, completion and
 * error listeners start playback and route results to callbacks and events. State reports are
 * posted on a main-looper handler. init must come before prepareAndStart, because the error paths
 * and the reports call events with no null check. release sets a flag that the listeners and
 * reports check, drops pending handler work and frees the player.
 */
package org.bradarex.apprtc;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.room.c_2;

/**
 * Plays the peer's video when the peer is a recorded one. Playback is prepared on a worker
 * thread; while it plays, MediaPlayerEvents gets a report every checkIntervalMs on the main thread.
 * There is no face detector on the played video, so each report counts one face.
 */
public class MediaPlayerHelper {

  public interface MediaPlayerEvents {
    void onMediaPlayerSuccess(int totalFaceCount, boolean isPlaying);

    void onError(String error);
  }

  public interface Callbacks {
    void onMediaPlayerStarted();

    void onMediaPlayerCompletion();
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private int checkIntervalMs;
  private MediaPlayerEvents events;
  private Callbacks callbacks;
  /**
   * Volatile because it is written while the player is being set up and is read or cleared by
   * release and the reports on other threads.
   */
  private volatile MediaPlayer mediaPlayer;
  private volatile boolean released;

  public void init(int checkIntervalMs, MediaPlayerEvents events) {
    this.checkIntervalMs = checkIntervalMs;
    this.events = events;
  }

  public void setCallbacks(Callbacks callbacks) {
    this.callbacks = callbacks;
  }

  public void prepareAndStart(SurfaceHolder holder, String url) {
    new Thread(new c_2(this, 10, holder, url), "MediaPlayerHelper").start();
  }

  public static void preparePlayer(MediaPlayerHelper helper, SurfaceHolder holder, String url) {
    MediaPlayer player = new MediaPlayer();
    try {
      player.setDisplay(holder);
      player.setDataSource(url);
      player.setOnPreparedListener(mp -> {
        if (helper.released)
          return;
        mp.start();
        helper.handler.post(new PeerActionRunnable(4, helper, helper.callbacks));
        helper.handler.postDelayed(new ContextTargetRunnable(helper, 2), helper.checkIntervalMs);
      });
      player.setOnCompletionListener(mp -> {
        if (helper.callbacks != null && !helper.released)
          helper.callbacks.onMediaPlayerCompletion();
      });
      player.setOnErrorListener((mp, what, extra) -> {
        if (!helper.released)
          helper.events.onError("Media player error " + what + "/" + extra);
        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener after it.
        return true;
      });
      // Stored before prepareAsync so that release can free a player that is still preparing.
      helper.mediaPlayer = player;
      player.prepareAsync();
    } catch (Exception e) {
      // The partly set-up player is freed, and the error reaches events on the main thread;
      // String.valueOf turns a null message into the text "null".
      player.release();
      helper.handler.post(() -> helper.events.onError(String.valueOf(e.getMessage())));
    }
  }

  static void notifyStarted(MediaPlayerHelper helper, Callbacks callbacks) {
    if (callbacks != null && !helper.released)
      callbacks.onMediaPlayerStarted();
  }

  static void reportPlaybackState(MediaPlayerHelper helper) {
    MediaPlayer player = helper.mediaPlayer;
    if (player == null || helper.released)
      return;
    // After each report the next check is scheduled checkIntervalMs later. The early return above
    // ends the chain once release has run or the player is gone.
    helper.events.onMediaPlayerSuccess(1, player.isPlaying());
    helper.handler.postDelayed(new ContextTargetRunnable(helper, 2), helper.checkIntervalMs);
  }

  public void release() {
    released = true;
    // Dropping queued posts stops start and report tasks from running after release; the flag
    // covers listeners that fire later.
    handler.removeCallbacksAndMessages(null);
    MediaPlayer player = mediaPlayer;
    mediaPlayer = null;
    if (player != null)
      player.release();
  }
}
