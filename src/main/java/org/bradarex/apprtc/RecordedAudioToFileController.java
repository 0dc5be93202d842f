/*
 * Collects WebRTC's recorded microphone buffers and appends their raw bytes to a file between
 * start and stop. The callback only queues the samples on the executor, so nothing is written on
 * the thread that delivered them. handleAudioSamples writes under the controller's lock, the same
 * lock that start and stop hold, so the stream cannot be replaced or closed in the middle of a
 * write.
 */
package org.bradarex.apprtc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Writes the recorded microphone samples WebRTC hands over to a raw PCM file, on the given
 * executor, between start and stop.
 */
public class RecordedAudioToFileController implements JavaAudioDeviceModule.SamplesReadyCallback {
  private final ExecutorService executor;
  private OutputStream rawAudioFileOutputStream;

  public RecordedAudioToFileController(ExecutorService executor) {
    this.executor = executor;
  }

  public synchronized boolean start(File file) {
    try {
      // Opening the stream truncates any existing file at that path. A false return means the file
      // could not be opened for writing.
      rawAudioFileOutputStream = new FileOutputStream(file);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  public synchronized void stop() {
    try {
      // stop may run more than once, or before start, because a null stream is skipped. A close
      // error is ignored, so the field is always cleared afterwards.
      if (rawAudioFileOutputStream != null)
        rawAudioFileOutputStream.close();
    } catch (IOException ignored) {
    }
    rawAudioFileOutputStream = null;
  }

  @Override
  public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples samples) {
    executor.execute(new PeerActionRunnable(7, this, samples));
  }

  static void handleAudioSamples(RecordedAudioToFileController controller, JavaAudioDeviceModule.AudioSamples samples) {
    synchronized (controller) {
      // Samples that arrive before start or after stop are dropped here.
      if (controller.rawAudioFileOutputStream == null)
        return;
      try {
        controller.rawAudioFileOutputStream.write(samples.getData());
      } catch (IOException e) {
        // A write error ends the recording. stop clears the stream, so later samples stop at the
        // null check above.
        controller.stop();
      }
    }
  }
}
