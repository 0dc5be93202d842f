// Stand-in for WebRTC (native, not served by Maven Central): the Java audio device module's recorded-samples types.
package org.webrtc.audio;

/**
 * Gives only the recorded-samples value and its callback, not WebRTC's module builder.
 */
public class JavaAudioDeviceModule {
  public static class AudioSamples {
    private final int audioFormat;
    private final int channelCount;
    private final int sampleRate;
    private final byte[] data;

    public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
      this.audioFormat = audioFormat;
      this.channelCount = channelCount;
      this.sampleRate = sampleRate;
      this.data = data;
    }

    public int getAudioFormat() { return audioFormat; }
    public int getChannelCount() { return channelCount; }
    public int getSampleRate() { return sampleRate; }
    public byte[] getData() { return data; }
  }

  public interface SamplesReadyCallback {
    void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
  }
}
