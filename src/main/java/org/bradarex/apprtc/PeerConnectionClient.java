/*
 * Wraps one WebRTC peer connection with local camera and microphone tracks and an optional data
 * channel. Public methods store their arguments and post work to a single-thread executor, where
 * static internal methods read and write the shared fields. The stats timer and the two volatile
 * audio flags are the exceptions. The expected order is createPeerConnectionFactory, then
 * createPeerConnection, then createOffer or createAnswer. A remote description, candidates or an
 * answer request that comes before the connection exists is kept and applied once it is built.
 * Observer callbacks are posted back to the executor, and reportErrorInternal latches isError, so
 * later work is skipped and only the first error is passed on.
 */
package org.bradarex.apprtc;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quaviro.livetalk.RunnableDispatcher;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * One peer connection with its local camera and microphone tracks. Every public method posts its
 * work to the client's single executor thread, and all events reach PeerConnectionEvents from that
 * thread.
 */
public class PeerConnectionClient {
  /**
   * Both local tracks are added under this one stream id.
   */
  private static final String STREAM_ID = "stream0";

  /**
   * Package-visible so the observer classes can post their callbacks to it.
   */
  final ThreadPoolExecutor executor;
  private final Context appContext;
  private final EglBase rootEglBase;
  private final PeerConnectionParameters peerConnectionParameters;
  final PeerConnectionEvents events;
  /**
   * Each client has one connection observer and one SDP observer. The SDP observer serves both
   * local and remote descriptions, so handleSetSuccess runs after either one is set.
   */
  private final PCObserver pcObserver = new PCObserver(this);
  private final SDPObserver sdpObserver = new SDPObserver(this);

  @Nullable private PeerConnectionFactory factory;
  @Nullable private PeerConnection peerConnection;
  @Nullable private VideoCapturer videoCapturer;
  @Nullable private SurfaceTextureHelper surfaceTextureHelper;
  @Nullable private VideoSource videoSource;
  @Nullable private VideoTrack localVideoTrack;
  @Nullable private RtpSender localVideoSender;
  @Nullable private AudioSource audioSource;
  @Nullable private AudioTrack localAudioTrack;
  @Nullable private DataChannel dataChannel;
  @Nullable private Timer statsTimer;
  /**
   * Empty until createPeerConnection supplies sinks, so the track setup loops run zero times
   * before that.
   */
  private List<VideoSink> localSinks = Collections.emptyList();
  private List<VideoSink> remoteSinks = Collections.emptyList();
  @Nullable private AppRTCClient.SignalingParameters signalingParameters;
  private MediaConstraints sdpMediaConstraints;
  /**
   * localSdp is the description this side made; remoteSdp is the peer's and may be stored before
   * the connection exists.
   */
  @Nullable private SessionDescription localSdp, remoteSdp;
  /**
   * isError latches on the first reported error; answerRequested remembers a createAnswer that
   * came before the connection existed.
   */
  private boolean isInitiator, isError, answerRequested;
  // The peer's offer and candidates can come before the peer connection exists; they wait here.
  private final List<IceCandidate> queuedRemoteCandidates = new ArrayList<>();
  /**
   * True while no capture runs; start and stop check it so neither call is repeated on the
   * capturer.
   */
  private boolean videoCapturerStopped = true;
  /**
   * Volatile because the setters write them on the caller's thread while executor tasks read them;
   * the microphone is live only when both are true.
   */
  private volatile boolean enableAudio = true, audioFocus = true;
  private final int videoWidth, videoHeight, videoFps;

  /**
   * Settings of the data channel this side opens.
   */
  public static class DataChannelParameters {
    public final boolean ordered;
    public final int maxRetransmitTimeMs;
    public final int maxRetransmits;
    public final String protocol;
    public final boolean negotiated;
    public final int id;

    public DataChannelParameters(boolean ordered, int maxRetransmitTimeMs, int maxRetransmits, String protocol,
                                 boolean negotiated, int id) {
      this.ordered = ordered;
      this.maxRetransmitTimeMs = maxRetransmitTimeMs;
      this.maxRetransmits = maxRetransmits;
      this.protocol = protocol;
      this.negotiated = negotiated;
      this.id = id;
    }
  }

  /**
   * Only the video, bitrate and data channel settings are used here; the audio processing and
   * codec switches have no effect on this WebRTC build. A custom maximum bitrate, when given,
   * replaces videoMaxBitrate.
   */
  public static class PeerConnectionParameters {
    public final boolean videoCallEnabled;
    public final boolean loopback;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final int videoMaxBitrate;
    public final boolean saveInputAudioToFile;
    @Nullable public final DataChannelParameters dataChannelParameters;

    public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing, int videoWidth,
        int videoHeight, int videoFps, int videoMaxBitrate, String videoCodec, boolean videoCodecHwAcceleration,
        boolean videoFlexfecEnabled, int audioStartBitrate, String audioCodec, boolean noAudioProcessing,
        boolean aecDump, boolean saveInputAudioToFile, boolean useOpenSLES, boolean disableBuiltInAEC,
        boolean disableBuiltInAGC, boolean disableBuiltInNS, boolean disableWebRtcAGCAndHPF, boolean enableRtcEventLog,
        boolean useLegacyAudioDevice, @Nullable DataChannelParameters dataChannelParameters,
        int videoStartBitrateCustom, int videoMaxBitrateCustom) {
      this.videoCallEnabled = videoCallEnabled;
      this.loopback = loopback;
      this.videoWidth = videoWidth;
      this.videoHeight = videoHeight;
      this.videoFps = videoFps;
      // For example, a custom maximum of 1700 replaces a videoMaxBitrate of 2000, while a custom
      // value of 0 keeps 2000.
      this.videoMaxBitrate = videoMaxBitrateCustom > 0 ? videoMaxBitrateCustom : videoMaxBitrate;
      this.saveInputAudioToFile = saveInputAudioToFile;
      this.dataChannelParameters = dataChannelParameters;
    }
  }

  /**
   * Peer connection events, called on the client's executor thread.
   */
  public interface PeerConnectionEvents {
    void onLocalDescription(SessionDescription sdp);

    void onIceCandidate(IceCandidate candidate);

    void onIceCandidatesRemoved(IceCandidate[] candidates);

    void onIceConnected();

    void onIceDisconnected();

    void onConnected();

    void onDisconnected();

    void onPeerConnectionClosed();

    void onPeerConnectionStatsReady(StatsReport[] reports);

    void onPeerConnectionError(String description);

    void onMessageOverDataChannel(String message);
  }

  public PeerConnectionClient(Context appContext, EglBase eglBase, PeerConnectionParameters peerConnectionParameters,
                              PeerConnectionEvents events) {
    this.appContext = appContext;
    this.rootEglBase = eglBase;
    this.peerConnectionParameters = peerConnectionParameters;
    this.events = events;
    // Unset sizes fall back to VGA at 30 fps.
    videoWidth = peerConnectionParameters.videoWidth > 0 ? peerConnectionParameters.videoWidth : 640;
    videoHeight = peerConnectionParameters.videoHeight > 0 ? peerConnectionParameters.videoHeight : 480;
    videoFps = peerConnectionParameters.videoFps > 0 ? peerConnectionParameters.videoFps : 30;
    // One daemon worker that ends when idle, so a finished call leaves no thread behind.
    executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
      Thread thread = new Thread(r, "PeerConnectionClient");
      thread.setDaemon(true);
      return thread;
    });
    // Without this the single core thread would never time out; with it, the thread ends after 10
    // idle seconds and a new one is made for the next task.
    executor.allowCoreThreadTimeOut(true);
    // Queued in the constructor, so the single thread runs this task before anything the later
    // calls post.
    executor.execute(new ContextTargetRunnable(appContext, 4));
  }

  public void createPeerConnectionFactory(PeerConnectionFactory.Options options) {
    executor.execute(new TripleArgRunnable(3, this, options));
  }

  public void createPeerConnection(List<VideoSink> localSinks, List<VideoSink> remoteSinks,
      @Nullable VideoCapturer videoCapturer, AppRTCClient.SignalingParameters signalingParameters, boolean hasAudioFocus) {
    // These fields are written on the caller's thread; posting to the executor afterwards makes
    // them visible to the task that reads them.
    this.localSinks = localSinks;
    this.remoteSinks = remoteSinks;
    this.videoCapturer = videoCapturer;
    this.signalingParameters = signalingParameters;
    this.audioFocus = hasAudioFocus;
    executor.execute(new PeerConnectionClientRunnable(this, 0));
  }

  public void close() {
    executor.execute(new PeerConnectionClientRunnable(this, 3));
  }

  public void createOffer() {
    executor.execute(new PeerConnectionClientRunnable(this, 1));
  }

  public void createAnswer() {
    executor.execute(new PeerConnectionClientRunnable(this, 2));
  }

  public void addRemoteIceCandidate(final IceCandidate candidate) {
    executor.execute(new PeerEventRunnable(6, this, candidate));
  }

  public void removeRemoteIceCandidates(final IceCandidate[] candidates) {
    executor.execute(new PeerEventRunnable(4, this, candidates));
  }

  public void setRemoteDescription(final SessionDescription sdp) {
    executor.execute(new PeerEventRunnable(5, this, sdp));
  }

  public void stopVideoSource() {
    executor.execute(new PeerConnectionClientTaskRunnable(this, 1));
  }

  public void startVideoSource() {
    executor.execute(new ContextTargetRunnable(this, 3));
  }

  public void switchCamera() {
    executor.execute(new PeerConnectionClientTaskRunnable(this, 0));
  }

  public void changeCaptureFormat(final int width, final int height, final int framerate) {
    executor.execute(() -> {
      if (videoCapturer != null && !isError)
        videoCapturer.changeCaptureFormat(width, height, framerate);
    });
  }

  public void setAudioEnabled(final boolean enable) {
    enableAudio = enable;
    // The track is enabled only when the user's choice and the audio focus are both true; enable
    // true without focus still leaves it silent.
    executor.execute(new RunnableDispatcher(2, this, enable && audioFocus));
  }

  /**
   * The microphone track is silenced while another app holds the audio focus.
   */
  public void hasAudioFocus(boolean hasFocus) {
    audioFocus = hasFocus;
    // Losing focus silences the track while keeping the user's choice, so regaining focus restores
    // it.
    executor.execute(new RunnableDispatcher(2, this, enableAudio && hasFocus));
  }

  public void setVideoMaxBitrate(@Nullable final Integer maxBitrateKbps) {
    executor.execute(new PeerActionRunnable(6, this, maxBitrateKbps));
  }

  /**
   * Stats are requested every periodMs until turned off.
   */
  public void enableStatsEvents(boolean enable, int periodMs) {
    // Any running timer is cancelled first, so a call with a new period replaces the schedule
    // instead of adding a second one.
    if (statsTimer != null) {
      statsTimer.cancel();
      statsTimer = null;
    }
    if (enable) {
      // A daemon timer thread, so it does not keep the process alive; the delay of 0 makes the
      // first run immediate.
      statsTimer = new Timer("PeerConnectionStats", true);
      statsTimer.schedule(new StatsTimerTask(this), 0, periodMs);
    }
  }

  void getStats() {
    // Skipped before the connection exists and after an error; the results go to
    // onPeerConnectionStatsReady through the method reference.
    if (peerConnection == null || isError)
      return;
    peerConnection.getStats(events::onPeerConnectionStatsReady, null);
  }

  private void reportError(final String errorMessage) {
    // Posted rather than handled at once, so the error is handled in turn with other executor
    // work, even when it comes from a WebRTC callback.
    executor.execute(new TripleArgRunnable(4, this, errorMessage));
  }

  // Executor tasks, reached through the dispatcher runnables.

  static void initializePeerConnectionFactory(Context context) {
    PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions());
  }

  static void createPeerConnectionFactoryInternal(PeerConnectionClient client, PeerConnectionFactory.Options options) {
    // Built with the given options only; no codec factories are set here.
    client.factory = PeerConnectionFactory.builder().setOptions(options).createPeerConnectionFactory();
  }

  static void createPeerConnectionInternal(PeerConnectionClient client) {
    // A missing factory, missing signaling parameters or an earlier error all end here with the
    // same message.
    if (client.factory == null || client.isError || client.signalingParameters == null) {
      client.reportError("Peer connection factory is not created");
      return;
    }
    client.sdpMediaConstraints = new MediaConstraints();
    // Audio is always requested from the peer; video is requested only when video calls are on.
    client.sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
    client.sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
        Boolean.toString(client.peerConnectionParameters.videoCallEnabled)));
    // The signaling flag is only the starting value; createOffer and createAnswer overwrite it.
    client.isInitiator = client.signalingParameters.initiator;
    PeerConnection peerConnection = client.factory.createPeerConnection(
        new PeerConnection.RTCConfiguration(client.signalingParameters.iceServers), client.pcObserver);
    client.peerConnection = peerConnection;
    List<String> streamIds = Collections.singletonList(STREAM_ID);
    // Video needs both the setting and a capturer. Otherwise only the audio track is added, and
    // localVideoSender stays null, so bitrate changes do nothing.
    if (client.peerConnectionParameters.videoCallEnabled && client.videoCapturer != null) {
      client.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", client.rootEglBase.getEglBaseContext());
      client.videoSource = client.factory.createVideoSource(client.videoCapturer.isScreencast());
      // The capturer has to be initialized with the texture helper and the source's observer
      // before startCapture is called.
      client.videoCapturer.initialize(client.surfaceTextureHelper, client.appContext, client.videoSource.getCapturerObserver());
      // Capture uses the sizes fixed in the constructor, for example 640x480 at 30 fps when none
      // were given.
      client.videoCapturer.startCapture(client.videoWidth, client.videoHeight, client.videoFps);
      client.videoCapturerStopped = false;
      client.localVideoTrack = client.factory.createVideoTrack("video0", client.videoSource);
      for (VideoSink sink : client.localSinks)
        client.localVideoTrack.addSink(sink);
      // The sender is kept so that setVideoMaxBitrateInternal can change its encodings later.
      client.localVideoSender = peerConnection.addTrack(client.localVideoTrack, streamIds);
    }
    client.audioSource = client.factory.createAudioSource(new MediaConstraints());
    client.localAudioTrack = client.factory.createAudioTrack("audio0", client.audioSource);
    // The track starts muted if the user muted it, or focus was lost, before the connection was
    // built.
    client.localAudioTrack.setEnabled(client.enableAudio && client.audioFocus);
    peerConnection.addTrack(client.localAudioTrack, streamIds);
    DataChannelParameters dcp = client.peerConnectionParameters.dataChannelParameters;
    if (dcp != null) {
      DataChannel.Init init = new DataChannel.Init();
      init.ordered = dcp.ordered;
      init.negotiated = dcp.negotiated;
      init.maxRetransmits = dcp.maxRetransmits;
      init.maxRetransmitTimeMs = dcp.maxRetransmitTimeMs;
      init.id = dcp.id;
      init.protocol = dcp.protocol;
      // The channel label is chat; a negotiated channel with a fixed id has to be created with the
      // same id on the peer.
      client.dataChannel = peerConnection.createDataChannel("chat", init);
    }
    // Applies a peer description that arrived before this method ran.
    if (client.remoteSdp != null)
      peerConnection.setRemoteDescription(client.sdpObserver, client.remoteSdp);
    for (IceCandidate candidate : client.queuedRemoteCandidates)
      peerConnection.addIceCandidate(candidate);
    // Cleared because candidates that come later go straight to the connection.
    client.queuedRemoteCandidates.clear();
    // A createAnswer that arrived early runs now, after any stored remote offer has been handed to
    // the connection.
    if (client.answerRequested)
      createAnswerInternal(client);
  }

  static void createOfferInternal(PeerConnectionClient client) {
    if (client.peerConnection != null && !client.isError) {
      // Marks this side as the offerer, which decides when handleSetSuccess sends the local
      // description.
      client.isInitiator = true;
      client.peerConnection.createOffer(client.sdpObserver, client.sdpMediaConstraints);
    }
  }

  static void createAnswerInternal(PeerConnectionClient client) {
    // Remembers the request when no connection exists yet so createPeerConnectionInternal can run
    // it later; once a connection exists the flag is cleared.
    client.answerRequested = client.peerConnection == null;
    if (client.peerConnection != null && !client.isError) {
      client.isInitiator = false;
      client.peerConnection.createAnswer(client.sdpObserver, client.sdpMediaConstraints);
    }
  }

  static void closeInternal(PeerConnectionClient client) {
    // The timer is cancelled but the field keeps it. The disposals that follow free the connection
    // before the capturer and sources, and the factory last, after everything made from it.
    if (client.statsTimer != null)
      client.statsTimer.cancel();
    if (client.dataChannel != null) {
      client.dataChannel.dispose();
      client.dataChannel = null;
    }
    if (client.peerConnection != null) {
      client.peerConnection.dispose();
      client.peerConnection = null;
    }
    if (client.videoCapturer != null) {
      try {
        client.videoCapturer.stopCapture();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      client.videoCapturerStopped = true;
      client.videoCapturer.dispose();
      client.videoCapturer = null;
    }
    if (client.videoSource != null) {
      client.videoSource.dispose();
      client.videoSource = null;
    }
    if (client.surfaceTextureHelper != null) {
      client.surfaceTextureHelper.dispose();
      client.surfaceTextureHelper = null;
    }
    if (client.audioSource != null) {
      client.audioSource.dispose();
      client.audioSource = null;
    }
    if (client.factory != null) {
      client.factory.dispose();
      client.factory = null;
    }
    // close releases the EglBase given to the constructor, so the caller must not use it
    // afterwards.
    client.rootEglBase.release();
    // Sent only after every resource above has been freed.
    client.events.onPeerConnectionClosed();
  }

  static void switchCameraInternal(PeerConnectionClient client) {
    // Only camera capturers can switch; passing a null handler means the outcome is not reported.
    if (client.videoCapturer instanceof CameraVideoCapturer && client.peerConnectionParameters.videoCallEnabled && !client.isError)
      ((CameraVideoCapturer) client.videoCapturer).switchCamera(null);
  }

  static void stopVideoSourceInternal(PeerConnectionClient client) {
    // A repeated stop is skipped through videoCapturerStopped, and the flag is set even if the
    // wait was interrupted.
    if (client.videoCapturer != null && !client.videoCapturerStopped) {
      try {
        client.videoCapturer.stopCapture();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      client.videoCapturerStopped = true;
    }
  }

  static void startVideoSourceInternal(PeerConnectionClient client) {
    // Restarts with the constructor's size and rate only if capture is currently stopped.
    if (client.videoCapturer != null && client.videoCapturerStopped) {
      client.videoCapturer.startCapture(client.videoWidth, client.videoHeight, client.videoFps);
      client.videoCapturerStopped = false;
    }
  }

  public static void setAudioEnabledInternal(PeerConnectionClient client, boolean enabled) {
    if (client.localAudioTrack != null)
      client.localAudioTrack.setEnabled(enabled);
  }

  static void setVideoMaxBitrateInternal(PeerConnectionClient client, @Nullable Integer maxBitrateKbps) {
    if (client.peerConnection == null || client.localVideoSender == null || client.isError)
      return;
    RtpParameters parameters = client.localVideoSender.getParameters();
    for (RtpParameters.Encoding encoding : parameters.encodings)
      encoding.maxBitrateBps = maxBitrateKbps == null ? null : maxBitrateKbps * 1000;
    client.localVideoSender.setParameters(parameters);
  }

  static void reportErrorInternal(PeerConnectionClient client, String errorMessage) {
    // Only the first error reaches the events; later ones are dropped because isError stays set.
    if (!client.isError) {
      client.isError = true;
      client.events.onPeerConnectionError(errorMessage);
    }
  }

  /**
   * Sends text over the data channel, when there is one.
   */
  static void sendDataChannelMessage(PeerConnectionClient client, String message) {
    if (client.dataChannel != null)
      client.dataChannel.send(new DataChannel.Buffer(ByteBuffer.wrap(message.getBytes(StandardCharsets.UTF_8)), false));
  }

  static void setRemoteDescriptionTask(PeerConnectionClient client, SessionDescription sdp) {
    if (client.isError)
      return;
    // Stored even with no connection yet, so createPeerConnectionInternal can apply it and
    // handleSetSuccess can tell whether the peer's description has come.
    client.remoteSdp = sdp;
    if (client.peerConnection != null)
      client.peerConnection.setRemoteDescription(client.sdpObserver, sdp);
  }

  static void addRemoteIceCandidateTask(PeerConnectionClient client, IceCandidate candidate) {
    // Candidates that come early are queued even after an error, and they are added when the
    // connection is built.
    if (client.peerConnection == null)
      client.queuedRemoteCandidates.add(candidate);
    else if (!client.isError)
      client.peerConnection.addIceCandidate(candidate);
  }

  static void removeRemoteIceCandidatesTask(PeerConnectionClient client, IceCandidate[] candidates) {
    if (client.peerConnection != null && !client.isError)
      client.peerConnection.removeIceCandidates(candidates);
  }

  /**
   * Connection events from the peer connection, moved to the executor.
   */
  static class PCObserver implements PeerConnection.Observer {
    final PeerConnectionClient client;

    PCObserver(PeerConnectionClient client) {
      this.client = client;
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
      client.executor.execute(new PeerActionRunnable(0, this, candidate));
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
      client.executor.execute(new PeerEventRunnable(1, this, candidates));
    }

    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
      client.executor.execute(new PeerEventRunnable(0, this, newState));
    }

    @Override
    public void onConnectionChange(final PeerConnection.PeerConnectionState newState) {
      client.executor.execute(new TripleArgRunnable(1, this, newState));
    }

    @Override
    public void onDataChannel(final DataChannel dc) {
      // A channel opened by the peer gets its own observer here, on the calling thread rather than
      // the executor.
      dc.registerObserver(new DataChannelObserver(client));
    }

    /**
     * The remote video track feeds the remote sinks.
     */
    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
      client.executor.execute(() -> {
        // Only video tracks are wired to the remote sinks, and nothing is wired once close has
        // cleared the connection.
        if (receiver.track() instanceof VideoTrack && client.peerConnection != null)
          for (VideoSink sink : client.remoteSinks)
            ((VideoTrack) receiver.track()).addSink(sink);
      });
    }

    static void handleIceCandidate(PCObserver observer, IceCandidate candidate) {
      // Events that arrive after close are dropped, because the connection field is null by then.
      if (observer.client.peerConnection != null)
        observer.client.events.onIceCandidate(candidate);
    }

    static void handleIceCandidatesRemoved(PCObserver observer, IceCandidate[] candidates) {
      if (observer.client.peerConnection != null)
        observer.client.events.onIceCandidatesRemoved(candidates);
    }

    static void handleIceConnectionChange(PCObserver observer, PeerConnection.IceConnectionState newState) {
      if (observer.client.peerConnection == null)
        return;
      // Other states, such as checking, are ignored; a failed state is turned into a call error.
      if (newState == PeerConnection.IceConnectionState.CONNECTED)
        observer.client.events.onIceConnected();
      else if (newState == PeerConnection.IceConnectionState.DISCONNECTED)
        observer.client.events.onIceDisconnected();
      else if (newState == PeerConnection.IceConnectionState.FAILED)
        observer.client.reportError("ICE failed");
    }

    static void dispatchConnectionStateChange(PCObserver observer, PeerConnection.PeerConnectionState newState) {
      if (observer.client.peerConnection == null)
        return;
      if (newState == PeerConnection.PeerConnectionState.CONNECTED)
        observer.client.events.onConnected();
      else if (newState == PeerConnection.PeerConnectionState.DISCONNECTED)
        observer.client.events.onDisconnected();
      else if (newState == PeerConnection.PeerConnectionState.FAILED)
        observer.client.reportError("Peer connection failed");
    }
  }

  /**
   * Results of creating and setting descriptions. The local description goes to the peer once it
   * is set.
   */
  static class SDPObserver implements SdpObserver {
    final PeerConnectionClient client;

    SDPObserver(PeerConnectionClient client) {
      this.client = client;
    }

    @Override
    public void onCreateSuccess(final SessionDescription desc) {
      client.executor.execute(new PeerEventRunnable(2, this, desc));
    }

    @Override
    public void onSetSuccess() {
      client.executor.execute(new MultiTargetRunnable(this, 2));
    }

    @Override
    public void onCreateFailure(final String error) {
      client.reportError("Could not make the local description: " + error);
    }

    @Override
    public void onSetFailure(final String error) {
      client.reportError("Could not apply a description: " + error);
    }

    static void handleCreateSuccess(SDPObserver observer, SessionDescription sdp) {
      PeerConnectionClient client = observer.client;
      // One local description per client: a second one is treated as an error, not as a
      // renegotiation.
      if (client.localSdp != null) {
        client.reportError("A second local description was made");
        return;
      }
      client.localSdp = sdp;
      // Setting it fires onSetSuccess on this same observer, and that decides whether to send it.
      if (client.peerConnection != null && !client.isError)
        client.peerConnection.setLocalDescription(observer, sdp);
    }

    /**
     * The initiator's offer is sent once it is set locally and before the answer arrives; the
     * answerer's answer is sent once set. Setting the remote offer needs no step here.
     */
    static void handleSetSuccess(SDPObserver observer) {
      PeerConnectionClient client = observer.client;
      if (client.peerConnection == null || client.isError || client.localSdp == null)
        return;
      // For the answerer, setting the remote offer also fires onSetSuccess, but localSdp is still
      // null then, so the return above skips it. After the answer is set, remoteSdp is present and
      // the type is ANSWER, so it is sent. An offerer that sets the peer's answer has remoteSdp
      // set and sends nothing again.
      if (client.isInitiator ? client.remoteSdp == null : client.remoteSdp != null && client.localSdp.type == SessionDescription.Type.ANSWER)
        client.events.onLocalDescription(client.localSdp);
    }
  }
}
