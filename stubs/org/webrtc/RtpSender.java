// Stand-in for WebRTC (native, not served by Maven Central): sends one local track; keeps its parameters.
package org.webrtc;

public class RtpSender {
  private final MediaStreamTrack track;
  private RtpParameters parameters = new RtpParameters();

  RtpSender(MediaStreamTrack track) {
    this.track = track;
    parameters.encodings.add(new RtpParameters.Encoding());
  }

  public MediaStreamTrack track() {
    return track;
  }

  public RtpParameters getParameters() {
    return parameters;
  }

  public boolean setParameters(RtpParameters parameters) {
    this.parameters = parameters;
    return true;
  }
}
