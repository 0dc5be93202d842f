// Stand-in for WebRTC (native, not served by Maven Central): a peer connection without media transport; SDP from its own tracks, one 127.0.0.1 host candidate per media section, frameless remote tracks, CONNECTED once both descriptions are set.
package org.webrtc;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;

public class PeerConnection {
  public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
  public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }
  public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

  public static class IceServer {
    public final List<String> urls;
    public final String username;
    public final String password;

    public IceServer(List<String> urls, String username, String password) {
      this.urls = urls;
      this.username = username;
      this.password = password;
    }
  }

  public static class RTCConfiguration {
    public final List<IceServer> iceServers;

    public RTCConfiguration(List<IceServer> iceServers) {
      this.iceServers = iceServers;
    }
  }

  public interface Observer {
    void onIceCandidate(IceCandidate candidate);
    void onIceCandidatesRemoved(IceCandidate[] candidates);
    void onIceConnectionChange(IceConnectionState newState);
    void onConnectionChange(PeerConnectionState newState);
    void onDataChannel(DataChannel dataChannel);
    void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
  }

  private final Observer observer;
  private final Executor signalingThread;
  private final long sessionId = Math.abs(new Random().nextLong() % 1_000_000_000_000L);
  private final String ufrag = Long.toString(sessionId, 36);
  private final List<RtpSender> senders = new ArrayList<>();
  private final List<IceCandidate> remoteCandidates = new ArrayList<>();
  private SessionDescription localDescription, remoteDescription;
  private SignalingState signalingState = SignalingState.STABLE;
  private IceConnectionState iceConnectionState = IceConnectionState.NEW;
  private PeerConnectionState connectionState = PeerConnectionState.NEW;
  private int localCandidates;

  PeerConnection(RTCConfiguration configuration, Observer observer, Executor signalingThread) {
    this.observer = observer;
    this.signalingThread = signalingThread;
  }

  public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
    RtpSender sender = new RtpSender(track);
    synchronized (this) {
      senders.add(sender);
    }
    return sender;
  }

  public synchronized List<RtpSender> getSenders() {
    return new ArrayList<>(senders);
  }

  /**
   * The Init settings are ignored, while WebRTC applies them to the channel.
   */
  public DataChannel createDataChannel(String label, DataChannel.Init init) {
    return new DataChannel(label);
  }

  public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
    List<String> kinds = new ArrayList<>();
    for (String kind : new String[] {MediaStreamTrack.AUDIO_TRACK_KIND, MediaStreamTrack.VIDEO_TRACK_KIND}) {
      String receive = "OfferToReceive" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
      if (hasTrack(kind) || constraints.isTrue(receive))
        kinds.add(kind);
    }
    signalingThread.execute(() -> sdpObserver.onCreateSuccess(
        new SessionDescription(SessionDescription.Type.OFFER, writeSdp(kinds, "actpass"))));
  }

  public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
    SessionDescription remote;
    synchronized (this) {
      remote = remoteDescription;
    }
    if (remote == null || remote.type != SessionDescription.Type.OFFER) {
      signalingThread.execute(() -> sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription."));
      return;
    }
    List<String> kinds = new ArrayList<>();
    for (String line : remote.description.split("\r\n"))
      if (line.startsWith("m="))
        kinds.add(line.substring(2, line.indexOf(' ')));
    signalingThread.execute(() -> sdpObserver.onCreateSuccess(
        new SessionDescription(SessionDescription.Type.ANSWER, writeSdp(kinds, "active"))));
  }

  public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    synchronized (this) {
      localDescription = sdp;
      signalingState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE;
    }
    signalingThread.execute(() -> {
      sdpObserver.onSetSuccess();
      gatherCandidates(sdp);
      connectIfReady();
    });
  }

  public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    synchronized (this) {
      remoteDescription = sdp;
      signalingState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE;
    }
    signalingThread.execute(() -> {
      sdpObserver.onSetSuccess();
      String kind = null;
      // Each sendrecv or sendonly section yields a remote track that carries no frames and has
      // fixed ids, where WebRTC takes the ids from the SDP.
      for (String line : sdp.description.split("\r\n")) {
        if (line.startsWith("m="))
          kind = line.substring(2, line.indexOf(' '));
        else if (kind != null && (line.equals("a=sendrecv") || line.equals("a=sendonly")))
          observer.onAddTrack(new RtpReceiver(MediaStreamTrack.VIDEO_TRACK_KIND.equals(kind)
              ? new VideoTrack("remote-video") : new AudioTrack("remote-audio")), new MediaStream[] {new MediaStream("remote")});
      }
      connectIfReady();
    });
  }

  /**
   * Any candidate is stored and accepted; WebRTC checks it against the remote description and
   * returns false when it cannot be applied.
   */
  public synchronized boolean addIceCandidate(IceCandidate candidate) {
    remoteCandidates.add(candidate);
    return true;
  }

  public synchronized boolean removeIceCandidates(IceCandidate[] candidates) {
    for (IceCandidate candidate : candidates)
      remoteCandidates.removeIf(c -> c.sdp.equals(candidate.sdp));
    return true;
  }

  /**
   * One report of this stub's own counters replaces WebRTC's transport and media statistics, and
   * the track argument is ignored.
   */
  public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
    StatsReport.Value[] values;
    synchronized (this) {
      values = new StatsReport.Value[] {
          new StatsReport.Value("signalingState", signalingState.name()),
          new StatsReport.Value("iceConnectionState", iceConnectionState.name()),
          new StatsReport.Value("connectionState", connectionState.name()),
          new StatsReport.Value("localCandidates", Integer.toString(localCandidates)),
          new StatsReport.Value("remoteCandidates", Integer.toString(remoteCandidates.size())),
          new StatsReport.Value("senders", Integer.toString(senders.size()))};
    }
    StatsReport report = new StatsReport("pc_" + sessionId, "peerconnection", System.currentTimeMillis(), values);
    signalingThread.execute(() -> statsObserver.onComplete(new StatsReport[] {report}));
    return true;
  }

  public synchronized SignalingState signalingState() {
    return signalingState;
  }

  public synchronized IceConnectionState iceConnectionState() {
    return iceConnectionState;
  }

  public synchronized PeerConnectionState connectionState() {
    return connectionState;
  }

  public void close() {
    synchronized (this) {
      if (signalingState == SignalingState.CLOSED)
        return;
      signalingState = SignalingState.CLOSED;
    }
    setStates(IceConnectionState.CLOSED, PeerConnectionState.CLOSED);
  }

  public void dispose() {
    close();
  }

  private synchronized boolean hasTrack(String kind) {
    for (RtpSender sender : senders)
      if (sender.track().kind().equals(kind))
        return true;
    return false;
  }

  private String writeSdp(List<String> kinds, String setup) {
    StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
    sdp.append("a=group:BUNDLE");
    for (int i = 0; i < kinds.size(); i++)
      sdp.append(' ').append(i);
    sdp.append("\r\n");
    for (int i = 0; i < kinds.size(); i++) {
      boolean audio = MediaStreamTrack.AUDIO_TRACK_KIND.equals(kinds.get(i));
      int payloadType = audio ? 111 : 96;
      sdp.append("m=").append(kinds.get(i)).append(" 9 UDP/TLS/RTP/SAVPF ").append(payloadType).append("\r\n")
          .append("c=IN IP4 0.0.0.0\r\n")
          .append("a=mid:").append(i).append("\r\n")
          .append("a=ice-ufrag:").append(ufrag).append("\r\n")
          .append("a=ice-pwd:").append(Long.toString(sessionId * 31, 36)).append("\r\n")
          .append("a=fingerprint:sha-256 ").append(fingerprint()).append("\r\n")
          .append("a=setup:").append(setup).append("\r\n")
          .append(hasTrack(kinds.get(i)) ? "a=sendrecv\r\n" : "a=recvonly\r\n")
          .append("a=rtpmap:").append(payloadType).append(audio ? " opus/48000/2" : " VP8/90000").append("\r\n");
    }
    return sdp.toString();
  }

  /**
   * Hashes the session id rather than a DTLS certificate as WebRTC does.
   */
  private String fingerprint() {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(Long.toString(sessionId).getBytes());
      StringBuilder hex = new StringBuilder();
      for (byte b : digest)
        hex.append(hex.length() == 0 ? "" : ":").append(String.format("%02X", b));
      return hex.toString();
    } catch (Exception e) {
      return "00";
    }
  }

  // Runs on the signalling thread.
  private void gatherCandidates(SessionDescription sdp) {
    int index = 0;
    for (String line : sdp.description.split("\r\n")) {
      if (!line.startsWith("m="))
        continue;
      IceCandidate candidate = new IceCandidate(Integer.toString(index), index,
          "candidate:" + (index + 1) + " 1 udp 2122260223 127.0.0.1 " + (40000 + sessionId % 20000 + index)
              + " typ host generation 0 ufrag " + ufrag);
      synchronized (this) {
        if (signalingState == SignalingState.CLOSED)
          return;
        localCandidates++;
      }
      observer.onIceCandidate(candidate);
      index++;
    }
  }

  // Runs on the signalling thread.
  private void connectIfReady() {
    synchronized (this) {
      if (localDescription == null || remoteDescription == null || connectionState != PeerConnectionState.NEW
          || signalingState == SignalingState.CLOSED)
        return;
    }
    // No connectivity check runs; both steps fire at once and the state never becomes DISCONNECTED
    // or FAILED.
    setStates(IceConnectionState.CHECKING, PeerConnectionState.CONNECTING);
    setStates(IceConnectionState.CONNECTED, PeerConnectionState.CONNECTED);
  }

  private void setStates(IceConnectionState ice, PeerConnectionState connection) {
    synchronized (this) {
      iceConnectionState = ice;
      connectionState = connection;
    }
    signalingThread.execute(() -> {
      observer.onIceConnectionChange(ice);
      observer.onConnectionChange(connection);
    });
  }
}
