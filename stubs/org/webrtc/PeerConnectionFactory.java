// Stand-in for WebRTC (native, not served by Maven Central): makes peer connections, sources and tracks; one signalling thread per factory calls the observers.
package org.webrtc;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Unlike the native factory, nothing here applies options or constraints: setOptions drops its
 * argument, createVideoSource ignores isScreencast, and createAudioSource ignores its constraints.
 */
public class PeerConnectionFactory {
  public static class Options {
    public int networkIgnoreMask;
    public boolean disableEncryption;
    public boolean disableNetworkMonitor;
  }

  public static class InitializationOptions {
    final Context applicationContext;

    private InitializationOptions(Context applicationContext) {
      this.applicationContext = applicationContext;
    }

    public static Builder builder(Context applicationContext) {
      return new Builder(applicationContext);
    }

    public static class Builder {
      private final Context applicationContext;

      Builder(Context applicationContext) {
        this.applicationContext = applicationContext;
      }

      public InitializationOptions createInitializationOptions() {
        return new InitializationOptions(applicationContext);
      }
    }
  }

  public static class Builder {
    public Builder setOptions(Options options) {
      return this;
    }

    public PeerConnectionFactory createPeerConnectionFactory() {
      return new PeerConnectionFactory();
    }
  }

  private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "signaling_thread");
    thread.setDaemon(true);
    return thread;
  });

  /** Nothing to load here: there is no native library. */
  public static void initialize(InitializationOptions options) {}

  public static Builder builder() {
    return new Builder();
  }

  public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
    // Work posted after dispose() is dropped, as the native thread is gone by then.
    return new PeerConnection(rtcConfig, observer, task -> {
      try {
        signalingThread.execute(task);
      } catch (RejectedExecutionException ignored) {
      }
    });
  }

  public VideoSource createVideoSource(boolean isScreencast) {
    return new VideoSource();
  }

  public VideoTrack createVideoTrack(String id, VideoSource source) {
    VideoTrack track = new VideoTrack(id);
    source.tracks.add(track);
    return track;
  }

  public AudioSource createAudioSource(MediaConstraints constraints) {
    return new AudioSource();
  }

  /**
   * The audio track is not tied to its source here, while the real factory builds the track on
   * that source.
   */
  public AudioTrack createAudioTrack(String id, AudioSource source) {
    return new AudioTrack(id);
  }

  public void dispose() {
    signalingThread.shutdown();
  }
}
