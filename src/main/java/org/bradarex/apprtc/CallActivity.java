/*
 * Runs one peer-to-peer call screen: setCustomParameter checks the launch extras and a JSON
 * config, onCreate builds the renderers, optional nudity and face detectors and a
 * PeerConnectionClient, and startCall connects the WebSocketRTCClient to signaling. Room, SDP and
 * ICE callbacks arrive on other threads and are posted to the UI thread, which passes offers,
 * answers and candidates between the signaling client and the peer connection. Video flows through
 * two ProxyVideoSink objects whose targets setSwappedFeeds switches when the call connects. Every
 * way of ending the call goes through disconnect, which runs once under DISCONNECT_SYNC, releases
 * everything and then lets customDisconnect pick the end screen.
 */
package org.bradarex.apprtc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.samples.apps.mlkit.NsfwImageProcessor;
import com.google.firebase.samples.apps.mlkit.facedetection.FaceDetectionProcessor;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bradarex.apprtc.ads.TbInterstitialAd;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.BlurImageRenderer;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.FileVideoCapturer;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.NsfwRenderer;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VisionRenderer;

/** Activity for peer connection call setup, call waiting and call view. */
public class CallActivity
    extends Activity implements AppRTCClient.SignalingEvents, PeerConnectionClient.PeerConnectionEvents,
                                CallFragment.OnCallEvents, FaceDetectionProcessor.FaceDetectionEvents,
                                NsfwImageProcessor.NsfwImageEvents, BlurImageRenderer.BlurImageRendererEvents {
  /**
   * Request code passed by startScreenCapture to startActivityForResult; onActivityResult ignores
   * any result that carries a different code, so a new request for another purpose must use a
   * distinct value.
   */
  private static final int CAPTURE_PERMISSION_REQUEST_CODE = 1;

  /**
   * Intent extra keys that onCreate, setCustomParameter and the fragments read; a caller that
   * leaves one out gets the default given at the read site, for example true for EXTRA_VIDEO_CALL
   * and false for EXTRA_LOOPBACK.
   */
  public static final String EXTRA_ROOMID = "org.bradarex.apprtc.ROOMID";
  public static final String EXTRA_LOOPBACK = "org.bradarex.apprtc.LOOPBACK";

  public static final String EXTRA_SCREENCAPTURE = "org.bradarex.apprtc.SCREENCAPTURE";
  public static final String EXTRA_CAMERA2 = "org.bradarex.apprtc.CAMERA2";

  public static final String EXTRA_VIDEO_WIDTH = "org.bradarex.apprtc.VIDEO_WIDTH";
  public static final String EXTRA_VIDEO_HEIGHT = "org.bradarex.apprtc.VIDEO_HEIGHT";
  public static final String EXTRA_VIDEO_FPS = "org.bradarex.apprtc.VIDEO_FPS";

  public static final String EXTRA_VIDEO_CAPTUREQUALITYSLIDER_ENABLED =
      "org.appsopt.apprtc.VIDEO_CAPTUREQUALITYSLIDER";

  public static final String EXTRA_VIDEO_BITRATE = "org.bradarex.apprtc.VIDEO_BITRATE";
  public static final String EXTRA_VIDEOCODEC = "org.bradarex.apprtc.VIDEOCODEC";
  public static final String EXTRA_HWCODEC_ENABLED = "org.bradarex.apprtc.HWCODEC";
  public static final String EXTRA_CAPTURETOTEXTURE_ENABLED = "org.bradarex.apprtc.CAPTURETOTEXTURE";

  public static final String EXTRA_DISABLE_WEBRTC_AGC_AND_HPF =
      "org.bradarex.apprtc.DISABLE_WEBRTC_GAIN_CONTROL";

  public static final String EXTRA_FLEXFEC_ENABLED = "org.bradarex.apprtc.FLEXFEC";
  public static final String EXTRA_NOAUDIOPROCESSING_ENABLED =
      "org.bradarex.apprtc.NOAUDIOPROCESSING";
  public static final String EXTRA_AECDUMP_ENABLED = "org.bradarex.apprtc.AECDUMP";
  public static final String EXTRA_SAVE_INPUT_AUDIO_TO_FILE_ENABLED =
      "org.bradarex.apprtc.SAVE_INPUT_AUDIO_TO_FILE";
  public static final String EXTRA_OPENSLES_ENABLED = "org.bradarex.apprtc.OPENSLES";
  public static final String EXTRA_DISABLE_BUILT_IN_AEC = "org.bradarex.apprtc.DISABLE_BUILT_IN_AEC";
  public static final String EXTRA_DISABLE_BUILT_IN_AGC = "org.bradarex.apprtc.DISABLE_BUILT_IN_AGC";
  public static final String EXTRA_DISABLE_BUILT_IN_NS = "org.bradarex.apprtc.DISABLE_BUILT_IN_NS";
  public static final String EXTRA_ENABLE_RTCEVENTLOG = "org.bradarex.apprtc.ENABLE_RTCEVENTLOG";
  public static final String EXTRA_USE_LEGACY_AUDIO_DEVICE =
      "org.bradarex.apprtc.USE_LEGACY_AUDIO_DEVICE";

  public static final String EXTRA_AUDIO_BITRATE = "org.bradarex.apprtc.AUDIO_BITRATE";
  public static final String EXTRA_AUDIOCODEC = "org.bradarex.apprtc.AUDIOCODEC";
  public static final String EXTRA_DISPLAY_HUD = "org.bradarex.apprtc.DISPLAY_HUD";
  public static final String EXTRA_TRACING = "org.bradarex.apprtc.TRACING";
  public static final String EXTRA_CMDLINE = "org.bradarex.apprtc.CMDLINE";
  public static final String EXTRA_RUNTIME = "org.bradarex.apprtc.RUNTIME";
  public static final String EXTRA_VIDEO_FILE_AS_CAMERA = "org.bradarex.apprtc.VIDEO_FILE_AS_CAMERA";
  public static final String EXTRA_SAVE_REMOTE_VIDEO_TO_FILE =
      "org.bradarex.apprtc.SAVE_REMOTE_VIDEO_TO_FILE";
  public static final String EXTRA_SAVE_REMOTE_VIDEO_TO_FILE_WIDTH =
      "org.bradarex.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH";
  public static final String EXTRA_SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT =
      "org.bradarex.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT";
  public static final String EXTRA_USE_VALUES_FROM_INTENT =
          "org.bradarex.apprtc.USE_VALUES_FROM_INTENT";
  public static final String EXTRA_DATA_CHANNEL_ENABLED = "org.bradarex.apprtc.DATA_CHANNEL_ENABLED";
  public static final String EXTRA_ORDERED = "org.bradarex.apprtc.ORDERED";
  public static final String EXTRA_MAX_RETRANSMITS_MS = "org.bradarex.apprtc.MAX_RETRANSMITS_MS";
  public static final String EXTRA_MAX_RETRANSMITS = "org.bradarex.apprtc.MAX_RETRANSMITS";
  public static final String EXTRA_PROTOCOL = "org.bradarex.apprtc.PROTOCOL";
  public static final String EXTRA_NEGOTIATED = "org.bradarex.apprtc.NEGOTIATED";
  public static final String EXTRA_ID = "org.bradarex.apprtc.ID";
  /**
   * Read into enableChat in onCreate; when true, startCallTimer shows the chat toggle button and
   * sends this user's details to the peer once the call connects.
   */
  public static final String EXTRA_ENABLE_CHAT = "com.tinybyte.tartc.ENABLE_CHAT";
  public static final String EXTRA_ALLOW_PREMIUM_FEATURES = "org.bradarex.apprtc.ALLOW_PREMIUM_FEATURES";
  public static final String EXTRA_VIDEO_CALL = "org.bradarex.apprtc.VIDEO_CALL";
  public static final String EXTRA_VIDEO_MAX_BITRATE_CUSTOM = "org.bradarex.apprtc.VIDEO_MAX_BITRATE_CUSTOM";
  public static final String EXTRA_VIDEO_START_BITRATE_CUSTOM = "org.bradarex.apprtc.VIDEO_START_BITRATE_CUSTOM";

  public static final String EXTRA_USER_NAME = "com.tinybyte.tartc.USER_NAME";
  public static final String EXTRA_USER_LOCATION = "com.tinybyte.tartc.USER_LOCATION";
  public static final String EXTRA_USER_PICTURE = "com.tinybyte.tartc.USER_PICTURE";
  public static final String EXTRA_FRIENDS_FEATURE_ENABLED = "com.tinybyte.tartc.FRIENDS_FEATURE_ENABLED";
  public static final String EXTRA_ALLOW_ADDING_FRIEND = "com.tinybyte.tartc.ALLOW_ADDING_FRIEND";

  /**
   * Not an extra key: sendEndCallBroadcast appends it to the package name to form the action of
   * the end-of-call broadcast.
   */
  public static final String EXTRA_BROADCAST_RECEIVER = ".WRTCBroadcastReceiver";
  /**
   * Extras put on that end-of-call broadcast by sendEndCallBroadcast: the call time as a formatted
   * string and as seconds, the role, the peer id and the timestamp taken from the signaling URL.
   */
  public static final String EXTRA_CALL_TIMER = "com.tinybyte.tartc.CALL_TIMER";
  public static final String EXTRA_CALL_TIMER_STRING = "com.tinybyte.tartc.CALL_TIMER_STRING";
  public static final String EXTRA_INITIATOR = "com.tinybyte.tartc.INITIATOR";
  public static final String EXTRA_REMOTE_CLIENT_ID = "com.tinybyte.tartc.REMOTE_CLIENT_ID";
  public static final String EXTRA_TIME_BACKEND = "com.tinybyte.tartc.TIME_BACKEND";
  public static final String EXTRA_CLIENT_ID = "com.tinybyte.tartc.CLIENT_ID";
  /**
   * Read into isLivetalk; it gates nudity detection and face detection, the placeholder remote
   * name, and whether the report and add-friend buttons appear at connect time.
   */
  public static final String EXTRA_LIVETALK = "com.tinybyte.tartc.livetalk";
  /**
   * Marks a call where the remote side is a media stream played by MediaPlayerHelper instead of a
   * peer video track; it turns off face detection and remote nudity detection and derives the
   * remote id from wsUrl.
   */
  public static final String EXTRA_MEDIA_PLAYER = "com.tinybyte.tartc.MEDIA_PLAYER";
  /**
   * JSON text parsed in setCustomParameter; each key found overrides one timeout, ad id or tracker
   * setting, and missing keys keep the field defaults.
   */
  public static final String EXTRA_OTHER_CONFIG = "org.bradarex.apprtc.OTHER_CONFIG";
  /**
   * Both ICE servers and the WebSocket URL are required; setCustomParameter relaunches the
   * launcher activity and finishes this one when either is absent.
   */
  public static final String EXTRA_ICE_SERVERS = "org.bradarex.apprtc.ICE_SERVERS";
  public static final String EXTRA_WS_URL = "org.bradarex.apprtc.WS_URL";

  public static final String EXTRA_URLPARAMETERS = "org.bradarex.apprtc.URLPARAMETERS";

   // friends
  private static FriendsEvents friendsEvents = null;

  // Anr Tracker
  private static boolean enableAnrTracker = true;
  /**
   * Copied into AnrTracker in onCreate; setCustomParameter may overwrite it and enableAnrTracker
   * from the "an" and "rs" config keys, and being static the new values carry into the next
   * CallActivity in the same process.
   */
  private static int numOfCallsToResetStackTrace = 5;

  private static final String TAG = "CallRTCClient";
  /**
   * Checked in onCreate before any connection is made; the first one not granted finishes the
   * activity with RESULT_CANCELED.
   */
  private static final String[] MANDATORY_PERMISSIONS = {
      "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.RECORD_AUDIO",
      "android.permission.INTERNET"};

  // Peer connection statistics callback period in ms.
  private static final int STAT_CALLBACK_PERIOD = 1000;
  public static boolean callParamsSet = false;

  /**
   * Static call settings filled from the Intent by setCustomParameter and read when the
   * WebSocketRTCClient is built; customDisconnect clears wsUrl, iceServers and remoteClientId so a
   * later instance cannot reuse them.
   */
  public static String iceServers, status, wsUrl, remoteClientId = "";
  @Nullable
  AppRTCClient appRtcClient;
  public static boolean initiator;
  /**
   * Come from the Intent with a default of -1; only when both are 0 does screen capture replace
   * them with the real display size, and customDisconnect resets both to 0.
   */
  public static int videoHeight, videoWidth;

  /**
   * Id of the ongoing-call notification posted by ongoingCallNotification; the same id is
   * cancelled in onResume, customDisconnect and onDestroy.
   */
  public static int NOTIFICATION_ID = 1234;

  /**
   * The end-call ad objects and their ids are static, so they outlive this activity instance; the
   * loaded flags below stop the loaders from requesting another ad while one is held.
   */
  public static AdView mAdViewBannerEndCall;
  public static String admobEndCallBannerId = "", admobUnitIdEndCall = null, admobEndCallNativeId = null;
  /**
   * Set true in setCustomParameter once the extras pass validation, and false first thing in
   * customDisconnect.
   */
  public static boolean callIsRunning = false;

  public static Object matchingUsersObj;
  public static Object searchUsersObj;

  /**
   * Result of the screen-capture permission prompt, stored by onActivityResult and read later by
   * createScreenCapturer on the capturer thread.
   */
  private static int mediaProjectionPermissionResultCode;
  private static Intent mediaProjectionPermissionResultData;

  public static boolean isCameraFailed = false;
  /**
   * Null means no value has been read yet; setCustomParameter stores the extra with a default of
   * false, and checks elsewhere test for null first, so null is treated as neither premium nor
   * free.
   */
  public static Boolean allowPremiumFeatures = null;

  public static boolean interstitialAdsShownCalled = false;
  public static boolean isBannerAdLoaded = false;
  public static boolean ironSourceBannerLoaded = false;
  public static boolean ironSource_sdk_initialised = false;
  public static boolean isNativeAdLoaded = false;
  public static NativeAd unifiedNativeAdStatic = null;
  public static InterstitialAd interstitialEndCall;
  public static IronSourceBannerLayout bannerIronSource;
  /**
   * Set true again for each call in setCustomParameter; the first ad failure handler clears it
   * before falling back, so the native and banner loaders cannot keep calling each other.
   */
  public static boolean loadOtherAdIfFailed = true;
  /**
   * Action of the broadcast that onTaskRemoved listens for; onPause registers the receiver with a
   * filter on this action.
   */
  public static String NOTIFICATION_SERVICE_ID = "org.bradarex.apprtc.NOTIFICATION_ID";

  @Nullable
  private SurfaceViewRenderer fullscreenRenderer;

  @Nullable
  SurfaceViewRenderer pipRenderer;

  @Nullable
  private VideoFileRenderer videoFileRenderer;

  @Nullable
  private VisionRenderer visionRenderer;
  /**
   * Detection renderers stay null unless onCreate creates them; disconnect releases and nulls
   * each, so late detector callbacks must check disconnecting before touching them.
   */
  private NsfwRenderer nsfwRendererRemote;
  private BlurImageRenderer blurImageRendererRemote;
  private NsfwRenderer nsfwRendererLocal;
  private BlurImageRenderer blurImageRendererLocal;
  /**
   * Camera names are enumerated once per process and cached here, with cameraFrontFacing as a
   * same-length array of lazily filled flags; later calls reuse these cached names.
   */
  private static String[] cameraDeviceNames;

  /**
   * Renderers are reached through these proxies so setSwappedFeeds can move a stream between
   * fullscreen and pip without rebuilding the peer connection; disconnect sets both targets to
   * null so late frames are dropped.
   */
  private final ProxyVideoSink remoteProxyRenderer = new ProxyVideoSink();
  final ProxyVideoSink localProxyVideoSink = new ProxyVideoSink();

  /**
   * Passed to createPeerConnection; every sink added before onConnectedToRoomInternal runs
   * receives frames, for example the remote proxy, the file writer and the remote detection
   * renderers.
   */
  final List<VideoSink> remoteSinks = new ArrayList<>();
  final List<VideoSink> localSinks = new ArrayList<>();
  ImageView blurImageView;
  private ImageView pipBlurImageView;
  private View pipBlurViewContainer;
  TextView removeBlurButton;
  CallFragment callFragment;
  private HudFragment hudFragment;
  private CpuMonitor cpuMonitor;
  private boolean callControlFragmentVisible = true;
  private boolean micEnabled = true;
  private boolean isSwappedFeeds;
  private boolean isMediaPlayerEnabled;
  public boolean isLivetalk;

  // Controls
  private static Boolean[] cameraFrontFacing;
  /**
   * Cached result of useCamera2, static so a later instance skips the support check.
   */
  private static Boolean useCamera2;

  /**
   * Let onRemoteDescription apply only the first remote SDP for each role; any later description
   * is ignored.
   */
  private boolean offerReceivedAlready = false;
  private boolean answerReceivedAlready = false;
  private float transparentVal = 0.5F;

  private int faceCount = 0, faceCountPrevious = 0;
  /**
   * faceDetection comes from preferences in setCustomParameter and onCreate then narrows it;
   * faceDetectionFeatureEnabled is the global switch, and both must be true for the face renderer
   * to be created.
   */
  private boolean faceDetection = false, faceDetectionFeatureEnabled = true;
  RelativeLayout blurAlertView = null;

  boolean face_detection_after_totalcalls = false, face_detection_after_daycalls = false;
  AtomicBoolean makeBlurViewVisible = new AtomicBoolean(false);
  /**
   * Cleared by disableFaceDetection when the user removes the blur for this call.
   */
  AtomicBoolean showingBlurView = new AtomicBoolean(true);
  /**
   * Default of 60 * 60 * 10 = 36000 seconds, replaced from Global in setCustomParameter.
   */
  int face_detection_blur_remove_enable_after_seconds = 60 * 60 * 10;
  boolean isBlurRemoveControlEnabled = false;

  public boolean enableChat = false, upgradeLogin = false;
  /**
   * State for the friend request exchange driven by addFriend and onFriendRequest; becameFriends
   * also decides the call nature sent with the call history.
   */
  private boolean hasFirstChatHappened = false, friendReqSent = false, friendReqReceived = false;
  private boolean sendFriendReqWhenAccepting = false, becameFriends = false;

  private String userName, userLocation, userPicture, remoteName, remoteLocation, remotePicture;
  private boolean friendsFeatureEnabled, remoteFriendsFeatureEnabled, allowAddingFriend;

  private Timer callTimer;

  /**
   * Set by hideUiLayouts so taps on the video stop bringing the call controls back.
   */
  private boolean callControlFragmentsDisabled = false;

  // blur images
  private boolean showingBlurViewRemote = false, showingBlurViewLocal = false;
  /**
   * Epoch times in milliseconds until which the blur must stay on; 0 means no hold is pending.
   */
  private long blurUntilTimeMsRemote = 0, blurUntilTimeMsLocal = 0;
  private boolean nsfwRemoteDetectionEnabled = false, nsfwLocalDetectionEnabled = false;
  /**
   * Updated by the audio manager callback and passed to createPeerConnection, so a peer connection
   * created after focus changed starts with the current value.
   */
  boolean hasAudioFocus = true;
  /**
   * Number of reasons currently ticked in reportBlockContents; each check adds one and each
   * uncheck subtracts one.
   */
  private int anyContentSelected = 0;
  /**
   * Upper bound in seconds for how far ahead repeated nudity scores may push
   * blurUntilTimeMsRemote; replaced from Global when remote detection is on.
   */
  private long nsfwMaxBlurTime = 10L; // default in seconds

  boolean activityRunning;
  /**
   * Per-instance copy of remoteClientId taken in onCreate; customDisconnect clears the static
   * remoteClientId, but this copy is still sent to the end-call screen and the friends listener.
   */
  private String remoteId;

  @Nullable
  public AppRTCAudioManager audioManager;
  @Nullable
  PeerConnectionClient peerConnectionClient;
  @Nullable
  PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;
  private AppRTCClient.RoomConnectionParameters roomConnectionParameters;

  private boolean commandLineRun;
  private boolean screencaptureEnabled;

  private int runTimeMs;
  /**
   * Set only inside reportError on the UI thread, so only the first error disconnects; it also
   * keeps callConnected and stats updates from running after a failure.
   */
  private boolean isError;
  /**
   * Start of the room connection, used for the delay figures in the log messages.
   */
  private long callStartedTimeMs;
  private Toast logToast;
  @Nullable
  AppRTCClient.SignalingParameters signalingParameters;
  /**
   * disconnecting is only written inside the DISCONNECT_SYNC block of disconnect and is read
   * without the lock by callbacks that must not act after teardown; isAnyDialogOpen stops dialogs
   * from stacking and changes the path customDisconnect takes.
   */
  public Boolean disconnecting = false, isAnyDialogOpen = false; // shared flag while disconnecting code is in progress
  private final Object DISCONNECT_SYNC = new Object();

  /**
   * callTime counts seconds since the call connected, one per callTimer tick on the UI thread;
   * pingTime is only read from the "pt" config key.
   */
  int callTime = 0, pingTime = 240;
  /**
   * Incremented by allowDisconnectTimer each second and also by callTimer once connected, so after
   * connect it can advance by two per second until allowDisconnectTimer stops.
   */
  private int totalConnectingTime = 0;
  private boolean hasOngoingCallNotificationSet = false;
  /**
   * Makes sure the end-of-call broadcast and call history are sent once per instance even if
   * customDisconnect runs again.
   */
  private boolean endCallBroadcastSent = false;

  /**
   * Text shown by userLeftMessage and handed to the end-call screen; customDisconnect keeps any
   * message containing "disconnected" when the call never connected and otherwise replaces it with
   * "Timed out".
   */
  private String disconnectMsg = "Your buddy just left";
  /**
   * Defaults for the gates on hang-up, camera switch and timeout, overridden by config keys "t",
   * "at", "dt", "ct", "sc" and "rl"; connTimeOut 0 turns off the timeout and the hang-up and
   * camera gates.
   */
  private int connTimeOut = 0, adTimeToShow = 5, disconnectTime = 3;
  private int connectWaitTime = 5, switchCameraTime = 10, remoteLeftDialog = 1;
  private Timer connTimeoutTimer, allowDisconnectTimer;
  boolean showRemoteDisconnDialog = true;

  /**
   * connected is set on the UI thread in onConnected and cleared in onDisconnected; the two
   * checked flags record the choices in the report/block dialog.
   */
  boolean connected, blockChecked, reportChecked;
  /**
   * Saved in onCreate before this activity installs its own handler and restored in onDestroy.
   */
  Thread.UncaughtExceptionHandler defaultThreadUEH;
  private MediaPlayerHelper mediaPlayerHelper;

  // Helper Methods

  private void addBitmapToQueue(BlurImageRenderer blurImageRenderer, Bitmap bitmap) {
    // check if BitmapQueue is null or sizes are different from new bitmap - do not add to queue
    if(blurImageRenderer != null && blurImageRenderer.bitmapQueue != null &&
            bitmap.getWidth() == blurImageRenderer.bitmapQueue.getWidth() &&
            bitmap.getHeight() == blurImageRenderer.bitmapQueue.getHeight()) {

      // A null renderer, as after disconnect releases and nulls it, or a queue of other
      // dimensions, leaves the queue unchanged.
      blurImageRenderer.bitmapQueue.addToQueue(bitmap);
    }
  }

  /**
   * Runs on the UI thread from onConnected once DTLS connects; it starts stats events every 1000
   * ms, puts the local feed in the pip and the remote feed fullscreen, and starts the call timer,
   * all skipped after an error.
   */
  private void callConnected() {
    if (peerConnectionClient == null || isError) {
      return;
    }
    peerConnectionClient.enableStatsEvents(true, STAT_CALLBACK_PERIOD);
    setSwappedFeeds(false /* isSwappedFeeds */);
    startCallTimer();
  }

  // Cycle through likely device names for the camera and return the first
  // capturer that works, or null if none do.
  @Nullable
  private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
    // Runs on the VideoCapturerCreator thread through createVideoCapturer; the first pass accepts
    // only front cameras and the second the rest, so a working front camera is always preferred.
    AnrTracker.getInstance().logActivity(47);

    if (cameraDeviceNames == null) {
      cameraDeviceNames = enumerator.getDeviceNames();
      cameraFrontFacing = new Boolean[cameraDeviceNames.length];
    }

    // First, try to find front facing camera
    Logging.d(TAG, "Looking for front facing cameras.");
    for (int i = 0; i < cameraDeviceNames.length; ++i) {
      if (isFrontFacing(enumerator, i)) {
        Logging.d(TAG, "Creating front facing camera capturer.");
        CameraVideoCapturer videoCapturer = null;
        try {
          // A camera that throws while its capturer is created is treated as unavailable and the
          // loop moves on to the next name.
          videoCapturer = enumerator.createCapturer(cameraDeviceNames[i], null);
        } catch (RuntimeException e) {
           // do nothing
        }
        if (videoCapturer != null) {
          return videoCapturer;
        }
      }
    }

    // Front facing camera not found, try something else
    Logging.d(TAG, "Looking for other cameras.");
    for (int i = 0; i < cameraDeviceNames.length; ++i) {
      if (!isFrontFacing(enumerator, i)) {
        Logging.d(TAG, "Creating other camera capturer.");
        CameraVideoCapturer videoCapturer = null;
        try {
          videoCapturer = enumerator.createCapturer(cameraDeviceNames[i], null);
        } catch (RuntimeException e) {
          // do nothing
        }
        if (videoCapturer != null) {
          return videoCapturer;
        }
      }
    }

    // Null here makes createVideoCapturer report "Failed to open camera", which ends the call
    // through reportError.
    return null;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Nullable
  private VideoCapturer createScreenCapturer() {
    // Relies on onActivityResult having stored the permission result before startCall ran; a
    // refusal tears the call down through reportError.
    if (mediaProjectionPermissionResultCode != Activity.RESULT_OK) {
      reportError("User didn't give permission to capture the screen.");
      return null;
    }
    // If the projection stops later, the same reportError path disconnects, and only the first
    // error takes effect.
    return new ScreenCapturerAndroid(
        mediaProjectionPermissionResultData, new MediaProjection.Callback() {
          @Override
          public void onStop() {
            reportError("User revoked permission to capture the screen.");
          }
        });
  }

  @Nullable
  final VideoCapturer createVideoCapturer() {
    // Picks the source in a fixed order: a video file named in the Intent, then screen capture,
    // then Camera2, then Camera1; each failure reports an error and returns null.
    final VideoCapturer videoCapturer;
    String videoFileAsCamera = getIntent().getStringExtra(EXTRA_VIDEO_FILE_AS_CAMERA);
    if (videoFileAsCamera != null) {
      try {
        videoCapturer = new FileVideoCapturer(videoFileAsCamera);
      } catch (IOException e) {
        reportError("Failed to open video file for emulated camera");
        return null;
      }
    } else if (screencaptureEnabled) {
      return createScreenCapturer();
    } else if (useCamera2()) {
      // Camera2 is only used with texture capture; without EXTRA_CAPTURETOTEXTURE_ENABLED the call
      // ends with an error instead of falling back to Camera1.
      if (!captureToTexture()) {
        reportError(getString(R.string.camera2_texture_only_error));
        return null;
      }

      Logging.d(TAG, "Creating capturer using camera2 API.");
      videoCapturer = createCameraCapturer(new Camera2Enumerator(this));
    } else {
      Logging.d(TAG, "Creating capturer using camera1 API.");
      videoCapturer = createCameraCapturer(new Camera1Enumerator(captureToTexture()));
    }
    if (videoCapturer == null) {
      reportError("Failed to open camera");
      return null;
    }
    return videoCapturer;
  }

  private void disableFaceDetection() {
    // Turns off both remote detectors and the remote blur renderer and shows the fullscreen
    // renderer again; both choices in blurEffectRemoveDialog end here.
    faceDetection = false;
    nsfwRemoteDetectionEnabled = false;

    if (nsfwRendererRemote != null) {
      nsfwRendererRemote.setEnabled(false);
    }

    if (visionRenderer != null) {
      visionRenderer.setEnabled(false);
    }

    if (blurAlertView != null) {
      blurAlertView.setVisibility(View.INVISIBLE);
    }

    if(fullscreenRenderer != null)
      fullscreenRenderer.setVisibility(View.VISIBLE);
    final Handler handler = new Handler();
    // The blur image is hidden 250 ms after the fullscreen renderer is made visible, so for that
    // moment both are visible; the Handler uses the looper of the calling thread, here the UI
    // thread of the dialog click.
    handler.postDelayed(() -> blurImageView.setVisibility(View.INVISIBLE), 250);
    if (blurImageRendererRemote != null) {
      blurImageRendererRemote.setEnabled(false);
    }
    showingBlurView.set(false);
  }

  private void disconnectWithErrorMessage(final String errorMessage) {
    // The message only goes to Crashlytics; disconnectMsg is not changed, so the user sees the
    // ordinary disconnect text.
    FirebaseCrashlytics.getInstance().recordException(new Exception("disconnectWithErrorMessage:-"+errorMessage));
    disconnect();
  }

  private void setBlurBitmap(Bitmap blur, boolean local) {
    // Runs on the UI thread; the bitmap is shown and also offered to the queue of the matching
    // local or remote blur renderer, and when the view is null it is recycled instead.
    if (blurImageView != null) {
      blurImageView.setImageBitmap(blur);
      if (local)
        addBitmapToQueue(blurImageRendererLocal, blur);
      else
        addBitmapToQueue(blurImageRendererRemote, blur);
    } else
      blur.recycle();
  }

  private void setPipBlurBitmap(Bitmap bitmap) {
    // Same as setBlurBitmap, but for the pip cover, so the bitmap always goes to the local
    // renderer's queue.
    if (pipBlurImageView != null) {
      pipBlurImageView.setImageBitmap(bitmap);
      addBitmapToQueue(blurImageRendererLocal, bitmap);
    } else
      bitmap.recycle();
  }

  /**
   * Returns an adaptive banner size whose width in dp is the shorter side of the window, so
   * turning the device does not widen the ad; for example 1080 by 2340 pixels at density 2.75
   * gives 1080 / 2.75 = 392 dp.
   */
  public static AdSize getAdSize(Context context) {
    // Use the smaller screen dimension in dp as the ad width.
    int adWidth;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      // The context must be an Activity, or this cast throws; API levels below R read the default
      // display metrics, and R and above use the current window bounds.
      Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
      DisplayMetrics outMetrics = new DisplayMetrics();
      display.getMetrics(outMetrics);
      float widthPixels = outMetrics.widthPixels;
      float density = outMetrics.density;
      int heightPixels = outMetrics.heightPixels;
      // Equal sides also count as landscape, which gives the same width either way.
      if (!(heightPixels > widthPixels)) {
        //Display is in landscape mode
        widthPixels = heightPixels;
      }
      adWidth = (int) (widthPixels / density);
    }
    else {
      final Rect bounds = ((Activity) context).getWindowManager().getCurrentWindowMetrics().getBounds();

      float widthPixels = bounds.width();
      float screenDensity = context.getResources().getDisplayMetrics().density;

      if (bounds.height() > widthPixels) {
        //Display is in potrait mode
        adWidth = (int) (widthPixels / screenDensity);
      }
      else {//Display is in landscape mode
        adWidth = (int) (bounds.height() / screenDensity);
      }
    }
    return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, adWidth);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static int getSystemUiVisibility() {
    // Hides navigation and status bars; from KitKat sticky immersive mode lets an edge swipe show
    // them briefly without leaving fullscreen.
    int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
    return flags;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private DisplayMetrics getDisplayMetrics() {
    // Real metrics include the system bars; onCreate uses them as the screen-capture resolution
    // when no size came with the Intent.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    WindowManager windowManager =
        (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
    windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
    return displayMetrics;
  }

  /**
   * A result of 0 means nothing was flagged; a nonzero result holds the blur for one second, and a
   * zero result lifts it only after that hold ends, for example a hit at 10,000 ms holds until
   * 11,000, a zero at 10,500 keeps the blur and a zero at 11,200 removes it.
   */
  private void handleNsfwResultLocal(float result) {
    boolean callOnUiThreadForSetup = false;
    long currentTimeMs = System.currentTimeMillis();
    if (result == 0) {
      if (currentTimeMs > blurUntilTimeMsLocal) {
        blurUntilTimeMsLocal = 0;
        // do operation on UI thread
        callOnUiThreadForSetup = true;
      }
    } else {
      blurUntilTimeMsLocal = currentTimeMs + 1000; // keep blurring for next one second
    }
    // While connected the local feed is in the pip, so the pip cover is switched; before connect
    // setSwappedFeeds(true) has put the local feed fullscreen, so the fullscreen blur image is
    // switched, tracked through showingBlurViewRemote.
    if (connected) {
      if (callOnUiThreadForSetup) {
        // These early returns make repeated results of the same kind do nothing, so the UI is
        // posted only when the blur state actually changes.
        if (!showingBlurViewLocal)
          return;
        showingBlurViewLocal = false;
        blurImageRendererLocal.setEnabled(false);
        runOnUiThread(() -> showPipRendererOnly());
      } else {
        if (showingBlurViewLocal)
          return;
        showingBlurViewLocal = true;
        blurImageRendererLocal.setEnabled(true);
        runOnUiThread(() -> showPipBlurContainerOnly());
      }
    } else {
      if (callOnUiThreadForSetup) {
        if (!showingBlurViewRemote)
          return;
        showingBlurViewRemote = false;
        blurImageRendererLocal.setEnabled(false);
        runOnUiThread(() -> showFullscreenOnly());
      } else {
        if (showingBlurViewRemote)
          return;
        showingBlurViewRemote = true;
        blurImageRendererLocal.setEnabled(true);
        runOnUiThread(() -> showBlurImageOnly());
      }
    }
  }

  /**
   * Outcomes:
   * 1. If detect more than 0.8f - blur for min 3 seconds
   * 2. If no nsfw but face detection blur FR = 1 second
   */
  private void handleNsfwResultRemote(float result) {
    // Scores from the remote nudity detector, or 0 and 1 from face detection, set how long the
    // remote blur holds; the UI is only posted when the blur turns on or off.
    boolean callOnUiThreadForSetup = false;
    long currentTimeMs = System.currentTimeMillis();
    long blurDelta = 0L;

    boolean faceDetectionOnly = false;
    // With both detectors off, any score is forced to 0 and the hold is cleared, so the next call
    // removes the blur at once.
    if(!nsfwRemoteDetectionEnabled && !faceDetection) {
      blurUntilTimeMsRemote = 0L;
      result = 0.0f;
    }

    if (result == 0) {
      // A zero score only lifts the blur once the current hold has passed; before that the blur
      // stays.
      if (currentTimeMs > blurUntilTimeMsRemote) { // only if current time > blureUntil time - clear blur otherwise let it block
        blurUntilTimeMsRemote = 0;
        // do operation on UI thread
        callOnUiThreadForSetup = true;
      }
    } else {
      // Face detection always gives a one-second hold, and its hold replaces any earlier one
      // instead of extending it.
      if(faceDetection) {
        faceDetectionOnly = true;
        blurDelta = 1000;
      } else if (result >= 0.2f && result < 0.5f) {
        blurDelta = 600;
      }else if (result >= 0.5f && result < 0.6f) {
        blurDelta = 800;
      } else if (result >= 0.6f && result < 0.7f) {
        blurDelta = 1000;
      } else if (result >= 0.7f && result < 0.8f) {
        blurDelta = 2000;
      } else if (result >= 0.8f) {
        blurDelta = 3000; // increase blur timeout to 3 seconds
      }

      // While a hold is running, nudity scores add to it, but only while it is below now plus
      // nsfwMaxBlurTime; with 10 s, now at 0 and a hold at 9,000, a 0.85 score adds 3000 to make
      // 12,000, and the next score at that time sees 12,000 over 10,000 and adds nothing.
      if(blurUntilTimeMsRemote != 0L && !faceDetectionOnly) {
        // if blur is already enabled then only increase value to certain no/threshold of blur time
        // only if previous is not faceDetection
        long maxBlurDelta = currentTimeMs + nsfwMaxBlurTime*1000L;
        if(blurUntilTimeMsRemote < maxBlurDelta) {
          blurUntilTimeMsRemote += blurDelta;
        }
      } else
        blurUntilTimeMsRemote = currentTimeMs + blurDelta;
    }

    // Turning off disables the blur renderer before the UI hides the cover; turning on enables it
    // before showing the cover, so frames reach the blur image before it is visible.
    if (callOnUiThreadForSetup) {
      if (!showingBlurViewRemote)
        return;
      showingBlurViewRemote = false;
      blurImageRendererRemote.setEnabled(false);
      runOnUiThread(() -> showFullscreenRemoteOnly());
    } else {
      if (showingBlurViewRemote)
        return;
      showingBlurViewRemote = true;
      blurImageRendererRemote.setEnabled(true);
      runOnUiThread(() -> showRemoteBlurLayoutOnly());
    }
  }

  private void hideUiLayouts() {
    AnrTracker.getInstance().logActivity(59);
    // Setting callControlFragmentsDisabled first keeps toggleCallControlFragmentVisibility from
    // showing the controls again once the end-call banner is up.
    callControlFragmentsDisabled = true;
    callControlFragmentVisible = false;
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.hide(callFragment);
    ft.hide(hudFragment);
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    // If commit throws, for example after the activity state has been saved, the blur view is not
    // hidden either, since it sits in the same try.
    try {
      ft.commit();
      findViewById(R.id.blur_view).setVisibility(View.INVISIBLE);
    } catch (Exception e) { // run time exception
    }
  }

  private boolean isFrontFacing(CameraEnumerator enumerator, int i) {
    // Entries start null; an enumerator that throws leaves the entry null and returns false, so
    // that camera is asked again on the next call.
    Boolean isFrontFacing = cameraFrontFacing[i];
    if (isFrontFacing == null) {
      isFrontFacing = false;
      // Note that the enumerator can throw IllegalArgumentException
      // so this one needs a try catch.
      try {
        isFrontFacing = enumerator.isFrontFacing(cameraDeviceNames[i]);
        cameraFrontFacing[i] = isFrontFacing;
      } catch (IllegalArgumentException e) {
        // do nothing
      }
    }
    return isFrontFacing;
  }

  private void matchPipBlurWidth(View pipRenderer) {
    AnrTracker.getInstance().logActivity(42);
    // Called by a post from adjustPipBlurViewSize; only the width is copied, and the cast needs
    // the pip blur view to sit in a FrameLayout.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pipBlurImageView.getLayoutParams();
    layoutParams.width = pipRenderer.getWidth();
    pipBlurImageView.setLayoutParams(layoutParams);
    pipBlurImageView.requestLayout();
  }

  private void matchPipBlurHeight(View pipRenderer) {
    AnrTracker.getInstance().logActivity(42);
    // Height counterpart of matchPipBlurWidth, posted from the same layout listener.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pipBlurImageView.getLayoutParams();
    layoutParams.height = pipRenderer.getHeight();
    pipBlurImageView.setLayoutParams(layoutParams);
    pipBlurImageView.requestLayout();
  }

  /**
   * The show helpers each switch a renderer and its blur cover to opposite visibility; they run on
   * the UI thread through runOnUiThread or a static bridge, and renderers hide with GONE while
   * covers hide with INVISIBLE.
   */
  private void showPipRendererOnly() {
    if (pipRenderer != null)
      pipRenderer.setVisibility(View.VISIBLE);
    if (pipBlurViewContainer != null)
      pipBlurViewContainer.setVisibility(View.INVISIBLE);

  }

  private void showPipBlurContainerOnly() {
    if (pipBlurViewContainer != null)
      pipBlurViewContainer.setVisibility(View.VISIBLE);
    if (pipRenderer != null)
      pipRenderer.setVisibility(View.GONE);
  }

  private void showFullscreenOnly() {
    if (fullscreenRenderer != null)
      fullscreenRenderer.setVisibility(View.VISIBLE);
    if (blurImageView != null)
      blurImageView.setVisibility(View.INVISIBLE);
  }

  private void showBlurImageOnly() {
    if (blurImageView != null)
      blurImageView.setVisibility(View.VISIBLE);
    if (fullscreenRenderer != null)
      fullscreenRenderer.setVisibility(View.GONE);
  }

  /**
   * Also hides the blur alert banner, which only the remote blur path shows.
   */
  private void showFullscreenRemoteOnly() {
    if (fullscreenRenderer != null)
      fullscreenRenderer.setVisibility(View.VISIBLE);
    if (blurImageView != null)
      blurImageView.setVisibility(View.INVISIBLE);
    if (blurAlertView != null)
      blurAlertView.setVisibility(View.INVISIBLE);
  }

  private void showRemoteBlurLayoutOnly() {
    if (blurImageView != null)
      blurImageView.setVisibility(View.VISIBLE);
    if (blurAlertView != null)
      blurAlertView.setVisibility(View.VISIBLE);
    if (fullscreenRenderer != null)
      fullscreenRenderer.setVisibility(View.GONE);
  }

  private void addChatMessageUi(String msg) {
    AnrTracker.getInstance().logActivity(80);
    // Kind 2 is what incoming chat uses here; addTypingMessageUi adds its line with kind 3, and
    // removeTypingMessageUi removes it.
    callFragment.addChatMessage(msg, 2);
  }

  private void addTypingMessageUi() {
    AnrTracker.getInstance().logActivity(82);
    callFragment.addChatMessage("Friend is typing...", 3);
  }

  private void removeTypingMessageUi() {
    AnrTracker.getInstance().logActivity(82);
    callFragment.removeIsTypingChatMessage();
  }

  private void showEndCallDialogAlert() {
    // start call end alert here
    startCallEndAlertActivity(false);
    AnrTracker.getInstance().logActivity(60);
    finish();
  }

  /**
   * Static so it can run from setCustomParameter before the activity is fully set up; with no
   * banner id it goes straight to the IronSource banner if that is enabled.
   */
  public static void loadBannerAdsAdmobEndCall(String bannerAdId, Activity context, String nativeAdId) {
    AnrTracker.getInstance().logActivity(7);
    // active only when other mediation flag is disabled
    if(Global.getSharedPreference(context).enableOtherMediation())
      return;

    if (bannerAdId != null && !bannerAdId.equals("")) {
      // Only one end-call banner is held at a time; isBannerAdLoaded stays true until a later load
      // fails.
      if (isBannerAdLoaded) {
        return;
      }
      mAdViewBannerEndCall = new AdView(context);
      mAdViewBannerEndCall.setAdUnitId(bannerAdId);
      AdRequest adRequest = new AdRequest.Builder().build();
      AdSize adSize = getAdSize(context);
      // Global.bannerAdFormat "MREC" gives a medium rectangle, "ADAPTIVE" the width from
      // getAdSize, and anything else a standard banner.
      if ("MREC".equals(Global.bannerAdFormat))
        mAdViewBannerEndCall.setAdSize(AdSize.MEDIUM_RECTANGLE);
      else if ("ADAPTIVE".equals(Global.bannerAdFormat))
        mAdViewBannerEndCall.setAdSize(adSize);
      else
        mAdViewBannerEndCall.setAdSize(AdSize.BANNER);
      mAdViewBannerEndCall.loadAd(adRequest);
      mAdViewBannerEndCall.setAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
          Objects.toString(error);
          isBannerAdLoaded = false;
          // if other mediation is not enabled then load other banners or native or ironSource
          if(loadOtherAdIfFailed) {
            if(!isNativeAdLoaded) {
              loadOtherAdIfFailed = false;
              int errorCode = error.getCode();
              if(errorCode == 3 || errorCode == 9 || errorCode == 2) {
                if(Global.ironsource_banner_enabled)
                  loadIronSourceBannerAd(context);
                else
                  loadNativeOrBannerAdsAdmobEndCall(bannerAdId, context, nativeAdId);
              }
            }
          }
        }

        @Override
        public void onAdLoaded() {
          String adNetwork = mAdViewBannerEndCall.getResponseInfo().getMediationAdapterClassName();
          isBannerAdLoaded = true;
        }
      });
    } else {
      if(Global.ironsource_banner_enabled) {
          loadIronSourceBannerAd(context);
      }
    }
  }

  /**
   * Loads one end-call interstitial unless one is already held; a failed load turns to IronSource
   * when that is enabled, and an empty id goes straight there.
   */
  public static void loadInterstitialAdsAdmobEndCall(String interstitialAdId, Activity context) {
    // active only when other mediation flag is disabled
    if(Global.getSharedPreference(context).enableOtherMediation())
      return;

    if (interstitialAdId != null && !interstitialAdId.equals("")) {

      if(interstitialEndCall != null)
        return;

      long currentTime = System.currentTimeMillis();
      // Stores now plus Global.loadedAdsBufferTime minutes; for example a buffer of 5 gives now +
      // 300,000 ms.
      Global.lastAdsLoadedTime = currentTime + Global.loadedAdsBufferTime*60000L;
      TbInterstitialAd.load(context, interstitialAdId, new AdRequest.Builder().build(),  new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                  interstitialEndCall = ad;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                  interstitialEndCall = null;
                  if(Global.ironsource_interstitial_enabled)
                    loadIronSourceInterstitialAd(context);
                }
              }, false);
    } else
      if(Global.ironsource_interstitial_enabled)
          loadIronSourceInterstitialAd(context);
  }

  private static void loadIronSourceBannerAd(Activity context) {
    // The SDK is started on the UI thread with the banner unit, plus the interstitial unit when
    // that is enabled; on completion this method is entered again and, with the flag now set,
    // loads the banner.
    if(!ironSource_sdk_initialised) {
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          IronSource.AD_UNIT[] initializedAdUnits = new IronSource.AD_UNIT[]{IronSource.AD_UNIT.BANNER};
          if(Global.ironsource_interstitial_enabled)
            initializedAdUnits = new IronSource.AD_UNIT[]{IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL};
          IronSource.init(context, Global.ironSourceAPIKey, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
              ironSource_sdk_initialised = true;
              loadIronSourceBannerAd(context);
            }
          }, initializedAdUnits);
        }
      });
      return;
    }
    // Skips when a banner is loaded or a layout exists; failure destroys and nulls the layout, so
    // a later call can try again.
    if(ironSourceBannerLoaded || bannerIronSource != null)
      return;
    ironSourceBannerLoaded = false;
    ISBannerSize ironSourceBannerSize = ISBannerSize.BANNER;
    // Maps the same Global.bannerAdFormat values as the AdMob path to IronSource sizes, with a
    // standard banner as the default.
    if("MREC".equals(Global.bannerAdFormat))
      ironSourceBannerSize = ISBannerSize.RECTANGLE;
    else if("ADAPTIVE".equals(Global.bannerAdFormat))
      ironSourceBannerSize =  ISBannerSize.SMART;
    bannerIronSource = IronSource.createBanner(context, ironSourceBannerSize);
    IronSource.loadBanner(bannerIronSource, Global.ironsource_banner_adunit_id);
    bannerIronSource.setLevelPlayBannerListener(new LevelPlayBannerListener() {
      @Override
      public void onAdLoaded(AdInfo adInfo) {
        String adNetwork = adInfo.getAdNetwork();
        ironSourceBannerLoaded = true;
      }

      @Override
      public void onAdLoadFailed(IronSourceError ironSourceError) {
        IronSource.destroyBanner(bannerIronSource);
        bannerIronSource = null;
        ironSourceBannerLoaded = false;
        String error = ironSourceError.getErrorMessage();
      }

      @Override
      public void onAdScreenPresented(AdInfo adInfo) { }

      @Override
      public void onAdScreenDismissed(AdInfo adInfo) { }

      @Override
      public void onAdLeftApplication(AdInfo adInfo) { }

      @Override
      public void onAdClicked(AdInfo adInfo) { }
    });
  }

  private static void loadIronSourceInterstitialAd(Activity context) {
    // Same lazy start as the banner method, with the unit list built the other way round; after
    // start, an interstitial is requested only when none is ready.
    if(!ironSource_sdk_initialised) {
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          IronSource.AD_UNIT[] initializedAdUnits = new IronSource.AD_UNIT[]{IronSource.AD_UNIT.INTERSTITIAL};
          if(Global.ironsource_banner_enabled)
            initializedAdUnits = new IronSource.AD_UNIT[]{IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL};
          IronSource.init(context, Global.ironSourceAPIKey, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
              ironSource_sdk_initialised = true;
              loadIronSourceInterstitialAd(context);
            }
          }, initializedAdUnits);
        }
      });
      return;
    }
    if(!IronSource.isInterstitialReady())
      IronSource.loadInterstitial();
  }

  /**
   * Tries a native ad first and keeps it in unifiedNativeAdStatic; with no native id it goes
   * straight to the banner loader.
   */
  public static void loadNativeOrBannerAdsAdmobEndCall(String adUnitId, Activity context, String nativeAdId) {
    AnrTracker.getInstance().logActivity(6);
    // active only when other mediation flag is disabled
    if(Global.getSharedPreference(context).enableOtherMediation())
      return;

    if (nativeAdId != null && !nativeAdId.equals("")) {

      if (isNativeAdLoaded) {
        // already exist native add - return
        return;
      }

      AdLoader adLoader = new AdLoader.Builder(context, nativeAdId)
              .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                  unifiedNativeAdStatic = unifiedNativeAd;
                  String adNetwork = unifiedNativeAdStatic.getResponseInfo().getMediationAdapterClassName();
                }
              })
              .withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                 isNativeAdLoaded = false;
                 // On the first failure with code 2, 3 or 9 it falls back to the banner loader;
                 // clearing loadOtherAdIfFailed first keeps the banner failure path from coming
                 // back here.
                 if(loadOtherAdIfFailed) {
                   loadOtherAdIfFailed = false;
                   int errorCode = error.getCode();
                   if (errorCode == 3 || errorCode == 9 || errorCode == 2)
                     loadBannerAdsAdmobEndCall(adUnitId, context, nativeAdId);
                 }
                }

                @Override
                public void onAdLoaded() {
                  isNativeAdLoaded = true;
                }
              })
              .withNativeAdOptions(new NativeAdOptions.Builder().build())
              .build();
      adLoader.loadAd(new AdRequest.Builder().build());
    } else {
      loadBannerAdsAdmobEndCall(adUnitId, context, nativeAdId);
    }
  }

  /**
   * Splits seconds into hours, minutes and seconds, showing hours only when nonzero; 125 gives
   * "02:05" and 3725 gives HH 1, remainder 125, MM 2, SS 5, so "01:02:05".
   */
  final String makeTimerString(int seconds) {
    int HH = seconds / 3600;
    int remainder = seconds - HH*3600;
    int MM = remainder / 60;
    remainder = remainder - MM*60;
    int SS = remainder;
    if(HH == 0)
      return String.format("%02d:%02d", MM, SS);
    return String.format("%02d:%02d:%02d", HH, MM, SS);
  }

  private void onAudioManagerDevicesChanged(
          final AppRTCAudioManager.AudioDevice device, final Set<AppRTCAudioManager.AudioDevice> availableDevices) {
    Objects.toString(availableDevices);
    Objects.toString(device);
    AnrTracker.getInstance().logActivity(53);
  }

  final void logAndToast(String msg) {}

  /**
   * Runs on the VideoCapturerCreator thread; it builds the capturer, creates the peer connection
   * with all sinks collected so far, then starts the offer or answer for this role.
   */
  private void onConnectedToRoomInternal(final AppRTCClient.SignalingParameters params) {
    final long delta = System.currentTimeMillis() - callStartedTimeMs;
    AnrTracker.getInstance().logActivity(66);

    signalingParameters = params;
    logAndToast("Creating peer connection, delay=" + delta + "ms");
    VideoCapturer videoCapturer = null;
    // Audio-only calls pass a null capturer, so no camera is opened.
    if (peerConnectionParameters.videoCallEnabled) {
      videoCapturer = createVideoCapturer();
    }
    // A hang-up on the UI thread can null the field meanwhile, so this thread keeps its own reference.
    PeerConnectionClient peerConnectionClient = this.peerConnectionClient;
    // If the client is already gone, nothing else owns the new capturer, so it is disposed here
    // before returning.
    if(peerConnectionClient == null) {
      if (videoCapturer != null)
        videoCapturer.dispose();
      FirebaseCrashlytics.getInstance().recordException(new Exception("onConnectedToRoomInternal peerConnectionClient is null"));
      return;
    }
    // The local proxy is added here, after any local detection renderers that onCreate put in the
    // list.
    localSinks.add(localProxyVideoSink);
    peerConnectionClient.createPeerConnection(localSinks, remoteSinks, videoCapturer, signalingParameters, hasAudioFocus);

    // The initiator creates the offer; the answerer applies an offer that came with the room
    // parameters, and otherwise waits for onRemoteDescription to supply one.
    if (signalingParameters.initiator) {
      logAndToast("Creating OFFER...");
      // Create offer. Offer SDP will be sent to answering client in
      // PeerConnectionEvents.onLocalDescription event.
      peerConnectionClient.createOffer();
    } else {
      if (params.offerSdp != null) {
        peerConnectionClient.setRemoteDescription(params.offerSdp);
        logAndToast("Creating ANSWER...");
        // Create answer. Answer SDP will be sent to offering client in
        // PeerConnectionEvents.onLocalDescription event.
        peerConnectionClient.createAnswer();
      }
      // Candidates that arrived with the room parameters are applied right away; later ones come
      // through onRemoteIceCandidate.
      if (params.iceCandidates != null) {
        // Add remote ICE candidates from room.
        for (IceCandidate iceCandidate : params.iceCandidates) {
          peerConnectionClient.addRemoteIceCandidate(iceCandidate);
        }
      }
    }
  }

  /**
   * Posted from onPause while a peer connection exists, so tapping it brings the call back;
   * onResume and customDisconnect cancel it by NOTIFICATION_ID.
   */
  private void ongoingCallNotification() {
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    Intent intent;
    try {
      // The tap opens the app's launcher activity when one exists, else this activity; if that
      // class cannot be loaded no notification is posted.
      Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
      if (launchIntent != null && launchIntent.getComponent() != null) {
        String className = launchIntent.getComponent().getClassName();
        intent = new Intent(CallActivity.this, Class.forName(className));
      } else
        intent = new Intent(CallActivity.this, CallActivity.class);
    } catch (ClassNotFoundException e) {
      return;
    }
    // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one;
    // setCustomParameter reads the extra to log that the call was reopened from the notification.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    intent.putExtra("startedFromNotification", true);
    // FLAG_IMMUTABLE is needed for PendingIntents from API 31 and is applied from API 23 onward;
    // UPDATE_CURRENT refreshes extras of an earlier PendingIntent with the same request code.
    PendingIntent pendingIntent = PendingIntent.getActivity(CallActivity.this, 0, intent,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    : PendingIntent.FLAG_UPDATE_CURRENT);

    // Channels exist only from Android O; creating one that already exists with the same id does
    // not make a second.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      notificationManager.createNotificationChannel(
              new NotificationChannel("callalertchannel", "Ongoing Call", NotificationManager.IMPORTANCE_HIGH));

    NotificationCompat.Builder builder =
            new NotificationCompat.Builder(this, "callalertchannel")
                    .setSmallIcon(R.drawable.disconnect)
                    .setContentTitle("Ongoing video call...")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText("you may still be connected on video call. click here to start video again"))
                    .setContentText("you may still be connected on video call. click here to start video call again")
                    .setAutoCancel(true);

    builder.setChannelId("callalertchannel");
    builder.setOngoing(true);
    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
    builder.setContentIntent(pendingIntent);
    notificationManager.notify(NOTIFICATION_ID, builder.build());
    // Set after posting, so onResume, customDisconnect and onDestroy know there is a notification
    // to cancel.
    hasOngoingCallNotificationSet = true;
  }

  /**
   * Offers removing the blur for this call, turning it off for good, or cancelling; every button
   * and outside touch clears isAnyDialogOpen so another dialog can open.
   */
  public void blurEffectRemoveDialog(View view) {
    if (isAnyDialogOpen)
      return;

    isAnyDialogOpen = true;
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Blur effect");
    builder.setMessage("Are you sure to remove/disable blur effect?");
    builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        isAnyDialogOpen = false;
        // A disconnect that started while the dialog was open leaves the blur alone, since the
        // renderers may already be released.
        if (disconnecting)
          return;
        cancelButtonBlur(null);
      }
    });

    builder.setNegativeButton("Disable", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
          dialog.dismiss();
        isAnyDialogOpen = false;

        // Only an explicit false blocks turning blur off for good; null is treated as allowed.
        if (allowPremiumFeatures != null && !allowPremiumFeatures)
          textViewAlertMessage("You haven't subscribed premium features. Avail premium plan to remove blur effect always.");
        else {
          if (disconnecting)
            return;
          cancelAlwaysButtonBlur(null);
        }
      }
    });

    builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null)
          dialogInterface.dismiss();
        isAnyDialogOpen = false;
      }
    });

    builder.setOnCancelListener(new DialogInterface.OnCancelListener() { // enters on touch outside
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        if (dialogInterface != null)
          dialogInterface.dismiss();
        isAnyDialogOpen = false;
      }
    });

    AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * Besides turning detection off for this call, the choice is also stored in shared preferences.
   */
  public void cancelAlwaysButtonBlur(View view) {
    disableFaceDetection();
    Global.getSharedPreference(this).disableFaceDetection();
    textViewAlertMessage("Blur effect disabled. You can enable it again from settings");
  }

  public void cancelButtonBlur(View view) {
    disableFaceDetection();
    textViewAlertMessage("Blur effect removed for this call only.");
  }

  private void customDisconnectUi() {
    customDisconnect();
  }

  /**
   * Chooses how the screen ends after disconnect has released everything; it may run again later
   * through userLeftMessage(false), which is why the broadcast is guarded.
   */
  public void customDisconnect() {
    callIsRunning = false;
    if(!endCallBroadcastSent) {
      endCallBroadcastSent = true;
      sendEndCallBroadcast();
    }
    // Clears the static call settings so a later instance cannot connect with this call's URL,
    // servers or peer id.
    wsUrl = null;
    iceServers = null;
    remoteClientId = "";
    videoWidth = 0;
    videoHeight = 0;

    // upgradeLogin is set when free minutes run out in startCallTimer; this path opens the app's
    // LoginActivity, found by name, with a forced-login extra instead of the end-call screen.
    if(upgradeLogin) {
      AnrTracker.getInstance().logActivity(57);
      callFragment.disableToggleOnButton();
      Global.forceLogin = true;
      Intent intent = null;
      try {
        intent = new Intent(this, Class.forName(getPackageName() + ".LoginActivity"));
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
        finish();
        return;
      }
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.putExtra("FORCE_LOGIN_RESET", true);
      startActivity(intent);
      finish();
      return;
    }

    if(hasOngoingCallNotificationSet){
      // When the app was sent to the background with the ongoing-call notification up, the
      // notification and its service are stopped and the activity just finishes.
      AnrTracker.getInstance().logActivity(44);
      ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
      stopNotificationService();
      finish();
      return;
    }
    else if(allowPremiumFeatures != null && allowPremiumFeatures) {
      // Premium calls skip the end-call screen and show only the leaving message.
      userLeftMessage(true);
      return;
    }
    else if (callTime > 0) {
      // A call that ran at least one second shows the end-call screen when showRemoteDisconnDialog
      // is set and config "rl" is 1, otherwise the leaving message; with a dialog open this branch
      // falls through to the check below.
      if(!isAnyDialogOpen) {
        if (showRemoteDisconnDialog && remoteLeftDialog == 1)
          showEndCallDialog();
        else
          userLeftMessage(true);
        return;
      }
    } else {
      // call never connected
      if(!disconnectMsg.toLowerCase().contains("disconnected")) {
        // A call that never connected shows "Timed out" unless the message already contains
        // "disconnected", as in "You have disconnected the call".
        disconnectMsg = "Timed out";
        userLeftMessage(true);
      }
    }

    // With a dialog still open, the message is shown and customDisconnect runs again 1.5 s later
    // through userLeftMessage(false), repeating until the dialog has closed.
    if(isAnyDialogOpen) {
      userLeftMessage(false);
      return;
    }
    userLeftMessage(true);
  }

  /**
   * Safe to call from any path and more than once; only the first call gets past the
   * DISCONNECT_SYNC check, and later calls return at once.
   */
  public void disconnect() {
    AnrTracker.getInstance().logActivity(54);

    synchronized (DISCONNECT_SYNC) {
      if (disconnecting) {
        return;
      }
      disconnecting = true;
    }
    // Timers are cancelled first so no tick can start a second teardown; the proxies are then
    // detached before the renderers they feed are released.
    activityRunning = false;
    if (callTimer != null) {
      callTimer.cancel();
    }
    if (connTimeoutTimer != null) {
      connTimeoutTimer.cancel();
    }
    if (allowDisconnectTimer != null) {
      allowDisconnectTimer.cancel();
    }
    if (mediaPlayerHelper != null) {
      mediaPlayerHelper.release();
      mediaPlayerHelper = null;
    }
    remoteProxyRenderer.setTarget(null);
    localProxyVideoSink.setTarget(null);
    if (appRtcClient != null) {
      appRtcClient.disconnectFromRoom();
      appRtcClient = null;
    }
    AnrTracker.getInstance().logActivity(55);
    if (pipRenderer != null) {
      pipRenderer.release();
      pipRenderer = null;
    }
    if (videoFileRenderer != null) {
      videoFileRenderer.release();
      videoFileRenderer = null;
    }
    if (visionRenderer != null) {
      visionRenderer.release();
      visionRenderer = null;
    }
    if (nsfwRendererRemote != null) {
      nsfwRendererRemote.release();
      nsfwRendererRemote = null;
    }
    if (blurImageRendererRemote != null) {
      blurImageRendererRemote.release();
      blurImageRendererRemote = null;
    }
    if (nsfwRendererLocal != null) {
      nsfwRendererLocal.release();
      nsfwRendererLocal = null;
    }
    if (blurImageRendererLocal != null) {
      blurImageRendererLocal.release();
      blurImageRendererLocal = null;
    }
    if (fullscreenRenderer != null) {
      fullscreenRenderer.release();
      fullscreenRenderer = null;
    }
    if (peerConnectionClient != null) {
      peerConnectionClient.close();
      peerConnectionClient = null;
    }
    if (audioManager != null) {
      audioManager.stop();
      audioManager = null;
    }
    // Only a call that connected and had no error reports RESULT_OK to the caller.
    if (connected && !isError) {
      setResult(RESULT_OK);
    } else {
      setResult(RESULT_CANCELED);
    }
    customDisconnect();
  }

  // Activity interfaces
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Handles only the screen-capture request; the call starts whether or not permission was
    // granted, and createScreenCapturer reports a refusal later.
    if (requestCode != CAPTURE_PERMISSION_REQUEST_CODE)
      return;
    mediaProjectionPermissionResultCode = resultCode;
    mediaProjectionPermissionResultData = data;
    startCall();
  }

  /**
   * Back is consumed without calling super, so the call can only be left through hang-up or one of
   * the disconnect paths.
   */
  @Override
  public void onBackPressed() {
    return;
  }

  /**
   * Called from a blur renderer; local bitmaps go to the pip cover once connected, while
   * everything else, including local frames before connect, goes to the fullscreen blur image.
   */
  @Override
  public void onBlurImageCreated(Bitmap blur, boolean local) {
    if (disconnecting)
      return;
    if(local && connected)
      runOnUiThread(() -> setPipBlurBitmap(blur));
    else {
        // Once the blur has been removed for this call, these bitmaps are recycled instead of
        // shown.
        if(isBlurRemoveControlEnabled && !faceDetection && !nsfwRemoteDetectionEnabled) {
            blur.recycle();
            return;
        }
      runOnUiThread(() -> setBlurBitmap(blur, local));
    }
  }

  @Override
  public void onCallHangUp() {
    overrideOnCallHangUP();
  }

  /**
   * Hang-up is refused while the connect wait or the minimum call time is still running, but only
   * when connTimeOut is positive; with connectWaitTime 5 and 2 seconds spent connecting the user
   * is told "You can stop after 3 seconds".
   */
  private void overrideOnCallHangUP() {
    showRemoteDisconnDialog = true;
    if(!connected && totalConnectingTime < connectWaitTime) {
      int timeDiff = connectWaitTime - totalConnectingTime;
      if(connTimeOut > 0) {
        textViewAlertMessage("You can stop after "+timeDiff+" seconds");
        return;
      }
    }
    if(connected && callTime < disconnectTime) {
      int tDiff =  disconnectTime - callTime;
      if(connTimeOut > 0) {
        textViewAlertMessage("You can disconnect in "+tDiff+" seconds");
        return;
      }
    }
    disconnectMsg = "You have disconnected the call";
    disconnect();
  }

  @Override
  public void onCameraSwitch() {
    overrideOnCameraSwitch();
  }

  /**
   * Premium users switch at once; others wait for the call to connect and then for
   * switchCameraTime seconds, for example 10 - 4 = 6 seconds left at callTime 4, and these waits
   * apply only when connTimeOut is positive.
   */
  public void overrideOnCameraSwitch() {
    if(peerConnectionClient != null && allowPremiumFeatures != null && allowPremiumFeatures) {
      peerConnectionClient.switchCamera();
      return;
    }
    if(!connected && connTimeOut > 0 && switchCameraTime > 0) {
      textViewAlertMessage("You can switch camera once call is connected");
      return;
    }
    if(connected && callTime < switchCameraTime) {
      int ti = switchCameraTime - callTime;
      if(connTimeOut > 0) {
        textViewAlertMessage("You can switch camera after "+ti+" seconds");
        return;
      }
    }
    if (peerConnectionClient != null) {
      peerConnectionClient.switchCamera();
    }
  }

  @Override
  public void onCaptureFormatChange(int width, int height, int framerate) {
    if (peerConnectionClient != null) {
      peerConnectionClient.changeCaptureFormat(width, height, framerate);
    }
  }

  @Override
  public boolean onToggleMic() {
    // Returns the new mic state; without a peer connection the state is unchanged and the old
    // value is returned.
    if (peerConnectionClient != null) {
      AnrTracker.getInstance().logActivity(51);
      micEnabled = !micEnabled;
      peerConnectionClient.setAudioEnabled(micEnabled);
    }
    return micEnabled;
  }

  @Override
  public void onVideoScalingSwitch(RendererCommon.ScalingType scalingType) {
    fullscreenRenderer.setScalingType(scalingType);
  }

  /**
   * Once connected, only a bye message ends the call; before connecting, any channel close does.
   */
  @Override
  public void onChannelClose(final boolean byeMsgReceived) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AnrTracker.getInstance().logActivity(71);
        if (!connected || byeMsgReceived) {
          disconnect();
        }
      }
    });
  }

  @Override
  public void onChannelError(final String description) {
    AnrTracker.getInstance().logActivity(72);
    reportError(description);
  }

  @Override
  public void onChatMsg(String msg) {
    // The chat line is posted to the UI thread, while the friends listener is told on the calling
    // thread.
    runOnUiThread(() -> addChatMessageUi(msg));
    sendChatsToFriendsEventsListeners(msg, 1);
  }

  @Override
  public void onConnected() {
    // disconnecting is checked both here and inside the posted task, since a disconnect can start
    // between the two.
    if (disconnecting)
      return;
     final long delta = System.currentTimeMillis() - callStartedTimeMs;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AnrTracker.getInstance().logActivity(74);
        logAndToast("DTLS connected, delay=" + delta + "ms");
        if (disconnecting)
          return;
        // Marks the call connected on the UI thread before callConnected swaps the feeds and
        // starts the timer.
        connected = true;
        pipRenderer.setVisibility(View.VISIBLE);
        blurImageView.setScaleX(1);
        // When a detector is on, the remote video starts hidden behind an empty blur image and the
        // alert; showingBlurViewRemote is set so the first zero score from the detector removes
        // the cover.
        if(faceDetection || nsfwRemoteDetectionEnabled) {
          fullscreenRenderer.setVisibility(View.INVISIBLE);
          blurAlertView.setVisibility(View.VISIBLE);
          blurImageView.setImageDrawable(null);
          blurImageView.setVisibility(View.VISIBLE);
          showingBlurViewRemote = true;
        }
        callConnected();
      }
    });
  }

  /**
   * Sets up the whole call in order: crash handler, extras and config, window, renderers and
   * detectors, permission check, peer connection parameters, signaling client, fragments, then the
   * call or the screen-capture prompt and the timers.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AnrTracker.enabled = enableAnrTracker;
    AnrTracker.numOfCallsToResetStackTrace = numOfCallsToResetStackTrace;
    AnrTracker.getInstance().logActivity(1);
    // The previous handler is kept so onDestroy can restore it.
    defaultThreadUEH = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler(this));

    // A true result means setCustomParameter found required extras missing and already finished
    // the activity, so nothing else may run.
    if(setCustomParameter(this))
      return;
    BlurHelper.init(this);
    AnrTracker.getInstance().logActivity(2);
    // Set window styles for fullscreen-window size. Needs to be done before
    // adding content.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Keeps the screen on and shows the call over the lock screen; these window features must be
    // set before setContentView.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibility());
    setContentView(R.layout.activity_call);
    // FLAG_SECURE keeps the call out of screenshots, screen recordings and non-secure displays.
    getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
    blurImageView = findViewById(R.id.blur_image_view);

    // Get setting keys.
    Intent intent = getIntent();
    isMediaPlayerEnabled = intent.getBooleanExtra(EXTRA_MEDIA_PLAYER, false);
    String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
    // Read again here even though setCustomParameter also set it, so remoteId below takes this
    // value.
    remoteClientId = intent.getStringExtra(EXTRA_REMOTE_CLIENT_ID);

    connected = false;
    signalingParameters = null;

    pipRenderer = findViewById(R.id.pip_video_view);
    fullscreenRenderer = findViewById(R.id.fullscreen_video_view);

    blurAlertView = findViewById(R.id.blur_view);
    removeBlurButton = findViewById(R.id.cancelButton);

    callFragment = new CallFragment();
    hudFragment = new HudFragment();

    // Show/hide call control fragment on view click.
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(disconnecting)
          return;
        toggleCallControlFragmentVisibility();
      }
    };

    fullscreenRenderer.setOnClickListener(onClickListener);
    blurImageView.setOnClickListener(onClickListener);
    if (isMediaPlayerEnabled)
      findViewById(R.id.custom_surfaceview_media_player).setOnClickListener(onClickListener);

    // The remote proxy goes in first, so it is the first remote sink; file output and detection
    // renderers are appended after it.
    remoteSinks.add(remoteProxyRenderer);
    AnrTracker.getInstance().logActivity(8);
    // One EGL context is shared by every renderer created here and by the PeerConnectionClient.
    final EglBase eglBase = EglBase.create();

    AnrTracker.getInstance().logActivity(9);
    pipRenderer.init(eglBase.getEglBaseContext(), null);
    pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
    String saveRemoteVideoToFile = intent.getStringExtra(EXTRA_SAVE_REMOTE_VIDEO_TO_FILE);

    isLivetalk = intent.getBooleanExtra(EXTRA_LIVETALK, false);
    // When saveRemoteVideoToFile is set we save the video from the remote to a file.
    if (saveRemoteVideoToFile != null) {
      // A save path in the Intent adds a file writer for the remote video; failing to open it
      // throws, and the exception goes to the crash handler set above.
      int videoOutWidth = intent.getIntExtra(EXTRA_SAVE_REMOTE_VIDEO_TO_FILE_WIDTH, 0);
      int videoOutHeight = intent.getIntExtra(EXTRA_SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT, 0);
      try {
        videoFileRenderer = new VideoFileRenderer(
            saveRemoteVideoToFile, videoOutWidth, videoOutHeight, eglBase.getEglBaseContext());
        remoteSinks.add(videoFileRenderer);
      } catch (IOException e) {
        throw new RuntimeException(
            "Failed to open video file for output: " + saveRemoteVideoToFile, e);
      }
    }

    // Here we check if face_detection. and nsfw images detection is enabled
    // and submit respective renderers to either or both of remote or local streams
    String nsfwModelPath = Global.getSharedPreference(this).getNsfwModelPath();
    // Nudity detection needs an initialized TensorFlow Lite helper and a model path; without both,
    // no nudity renderer is made and the remote flag stays false.
    if (TfLiteHelper.isInitialized() && nsfwModelPath != null) {
      float remote_nsfwthreshold1 = Global.nsfwThresholdRemoteClass0;
      float remote_nsfwthreshold2 = Global.nsfwThresholdRemoteClass1;
      float local_nsfwthreshold1 = Global.nsfwThresholdLocalClass0;
      float local_nsfwthreshold2 = Global.nsfwThresholdLocalClass1;
      int nsfw_maxfps_remote = Global.nsfwMaxFpsRemote;
      int nsfw_maxfps_local = Global.nsfwMaxFpsLocal;
      boolean nsfwRemoteUploadEnabled = Global.nsfwFileUploadEnabled;
      long nsfwUploadInterval = 2000;
      int nsfwUploadQuality = 80;
      float nsfwUploadThreshold_min = 0.6f, nsfwUploadThreshold_max = 0.7f;
      // Upload settings are replaced from Global only when uploads are enabled; otherwise these
      // defaults are passed on.
      if(nsfwRemoteUploadEnabled) {
        nsfwUploadInterval = Global.nsfwFileUploadInterval;
        nsfwUploadQuality = Global.nsfwFileUploadCompressionQuality;
        nsfwUploadThreshold_min = Global.nsfwFileUploadMinScore;
        nsfwUploadThreshold_max = Global.nsfwFileUploadMaxScore;
      }

      nsfwRemoteDetectionEnabled = Global.getSharedPreference(this).isNsfwRemoteDetectionEnabled();
      nsfwLocalDetectionEnabled = Global.nsfwLocalDetectionEnabled;
      // Nudity and face detection run only for video livetalk calls; any other call turns all
      // three off.
      if(!intent.getBooleanExtra(EXTRA_VIDEO_CALL, true) || !isLivetalk) {
        nsfwRemoteDetectionEnabled = false;
        nsfwLocalDetectionEnabled = false;
        faceDetection = false;
      }

      if(isMediaPlayerEnabled)
        nsfwRemoteDetectionEnabled = false;

      if(nsfwRemoteDetectionEnabled) {
        // set blur effect timer here
        nsfwMaxBlurTime = Global.nsfwMaxBlurTime;

        // Initialize FileUploadHelper here
        NsfwFileUploadHelper nsfwFileUploadHelper = null;
        if(nsfwRemoteUploadEnabled)
          nsfwFileUploadHelper = new NsfwFileUploadHelper(clientId, remoteClientId, nsfwUploadInterval,
                  nsfwUploadQuality, nsfwUploadThreshold_min, nsfwUploadThreshold_max);

        AnrTracker.getInstance().logActivity(10);
        // The remote detector feeds its score to onNsfwProcessingCompleted, and the blur renderer
        // sends bitmaps to onBlurImageCreated; both sit on the remote sink list.
        nsfwRendererRemote = new NsfwRenderer(eglBase.getEglBaseContext(), CallActivity.this, nsfw_maxfps_remote, nsfwModelPath, false, remote_nsfwthreshold1, remote_nsfwthreshold2,
                TfLiteHelper.isGpuDelegateAvailable(), nsfwFileUploadHelper);
        remoteSinks.add(nsfwRendererRemote);
        AnrTracker.getInstance().logActivity(11);
        blurImageRendererRemote = new BlurImageRenderer(eglBase.getEglBaseContext(), CallActivity.this, false);
        remoteSinks.add(blurImageRendererRemote);
      }

      if(nsfwLocalDetectionEnabled) {
        // The local pair is built the same way on the local list, with no GPU delegate and no
        // upload helper.
        nsfwRendererLocal = new NsfwRenderer(eglBase.getEglBaseContext(), CallActivity.this, nsfw_maxfps_local, nsfwModelPath, true, local_nsfwthreshold1, local_nsfwthreshold2,
                false, null);
        localSinks.add(nsfwRendererLocal);
        blurImageRendererLocal = new BlurImageRenderer(eglBase.getEglBaseContext(), CallActivity.this, true);
        localSinks.add(blurImageRendererLocal);
      }
    }

    // Face Detection works only when isLivetalk is enabled
    if(nsfwRemoteDetectionEnabled)
      faceDetection = nsfwModelPath == null; // if nsfw detection is available nsfw takes over face detection
    else if(!isLivetalk)
      faceDetection = false;

    // Initialize face processor and face renderers here - remote only
    if (faceDetection && faceDetectionFeatureEnabled) {
      // Remote nudity detection and face detection never run together: the remote nudity flag can
      // only be true after the block above, whose model path is non-null, so the check before this
      // turns face detection off; this block then adds the face renderer and the remote blur
      // renderer.
      int faceDetection_max_fps = Global.faceDetectionMaxFps;
      AnrTracker.getInstance().logActivity(12);
      visionRenderer = new VisionRenderer(eglBase.getEglBaseContext(), CallActivity.this, faceDetection_max_fps, getApplicationContext());
      remoteSinks.add(visionRenderer);
      AnrTracker.getInstance().logActivity(11);
      blurImageRendererRemote = new BlurImageRenderer(eglBase.getEglBaseContext(), CallActivity.this, false);
      remoteSinks.add(blurImageRendererRemote);
    }

    AnrTracker.getInstance().logActivity(14);
    fullscreenRenderer.init(eglBase.getEglBaseContext(), null);
    fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

    pipRenderer.setZOrderMediaOverlay(true);
    pipRenderer.setEnableHardwareScaler(true /* enabled */);
    fullscreenRenderer.setEnableHardwareScaler(false /* enabled */);
    // Start with local feed in fullscreen and swap it to the pip when the call is connected.
    setSwappedFeeds(true /* isSwappedFeeds */);
    // Check for mandatory permissions.
    for (String permission : MANDATORY_PERMISSIONS) {
      // A missing permission ends the activity here, before any connection is attempted.
      if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        AnrTracker.getInstance().logActivity(16);
        logAndToast("Permission " + permission + " is not granted");
        setResult(RESULT_CANCELED);
        finish();
        return;
      }
    }

    // Get Intent parameters.
    boolean loopback = intent.getBooleanExtra(EXTRA_LOOPBACK, false);
    // Loopback and tracing go only into the peer connection parameters; loopback also changes the
    // factory network mask below.
    boolean tracing = intent.getBooleanExtra(EXTRA_TRACING, false);
    enableChat = intent.getBooleanExtra(EXTRA_ENABLE_CHAT, false);
    screencaptureEnabled = intent.getBooleanExtra(EXTRA_SCREENCAPTURE, false);

    // Screen capture with no size given uses the real display size.
    if(screencaptureEnabled && (videoWidth == 0 && videoHeight == 0)) {
      DisplayMetrics displayMetrics = getDisplayMetrics();
      videoWidth = displayMetrics.widthPixels;
      videoHeight = displayMetrics.heightPixels;
    }

    PeerConnectionClient.DataChannelParameters dataChannelParameters = null;
    // Data channel settings are built only when the extra asks for them; -1 is the default for
    // retransmits and the channel id.
    if (intent.getBooleanExtra(EXTRA_DATA_CHANNEL_ENABLED, false)) {
      dataChannelParameters = new PeerConnectionClient.DataChannelParameters(intent.getBooleanExtra(EXTRA_ORDERED, true),
          intent.getIntExtra(EXTRA_MAX_RETRANSMITS_MS, -1),
          intent.getIntExtra(EXTRA_MAX_RETRANSMITS, -1), intent.getStringExtra(EXTRA_PROTOCOL),
          intent.getBooleanExtra(EXTRA_NEGOTIATED, false), intent.getIntExtra(EXTRA_ID, -1));
    }

    // Video size comes from the static fields set from the Intent or from the display size above;
    // the custom start and max bitrates default to 0.
    peerConnectionParameters =
        new PeerConnectionClient.PeerConnectionParameters(intent.getBooleanExtra(EXTRA_VIDEO_CALL, true), loopback,
                tracing, videoWidth, videoHeight,
            intent.getIntExtra(EXTRA_VIDEO_FPS, 0),
            intent.getIntExtra(EXTRA_VIDEO_BITRATE, 0), intent.getStringExtra(EXTRA_VIDEOCODEC),
            intent.getBooleanExtra(EXTRA_HWCODEC_ENABLED, true),
            intent.getBooleanExtra(EXTRA_FLEXFEC_ENABLED, false),
            intent.getIntExtra(EXTRA_AUDIO_BITRATE, 0), intent.getStringExtra(EXTRA_AUDIOCODEC),
            intent.getBooleanExtra(EXTRA_NOAUDIOPROCESSING_ENABLED, false),
            intent.getBooleanExtra(EXTRA_AECDUMP_ENABLED, false),
            intent.getBooleanExtra(EXTRA_SAVE_INPUT_AUDIO_TO_FILE_ENABLED, false),
            intent.getBooleanExtra(EXTRA_OPENSLES_ENABLED, false),
            intent.getBooleanExtra(EXTRA_DISABLE_BUILT_IN_AEC, false),
            intent.getBooleanExtra(EXTRA_DISABLE_BUILT_IN_AGC, false),
            intent.getBooleanExtra(EXTRA_DISABLE_BUILT_IN_NS, false),
            intent.getBooleanExtra(EXTRA_DISABLE_WEBRTC_AGC_AND_HPF, false),
            intent.getBooleanExtra(EXTRA_ENABLE_RTCEVENTLOG, false),
            intent.getBooleanExtra(EXTRA_USE_LEGACY_AUDIO_DEVICE, false),
                dataChannelParameters, intent.getIntExtra(EXTRA_VIDEO_START_BITRATE_CUSTOM, 0),
                intent.getIntExtra(EXTRA_VIDEO_MAX_BITRATE_CUSTOM, 0));
    commandLineRun = intent.getBooleanExtra(EXTRA_CMDLINE, false);
    runTimeMs = intent.getIntExtra(EXTRA_RUNTIME, 0);

    intent.getStringExtra(EXTRA_VIDEO_FILE_AS_CAMERA);

    userName = intent.getStringExtra(EXTRA_USER_NAME);
    userLocation = intent.getStringExtra(EXTRA_USER_LOCATION);
    userPicture = intent.getStringExtra(EXTRA_USER_PICTURE);
    remoteFriendsFeatureEnabled = false;

    // For peer calls the remote shows a placeholder until onRemoteUserDetails arrives; livetalk
    // uses "User" followed by three copies of the character built from code 8226, and other calls
    // show this user's own name.
    if(!isMediaPlayerEnabled) {
      remoteLocation = "IN";
      String dots = Character.toString((char) 8226);
      remoteName = isLivetalk ? "User"+dots+dots+dots : userName;
      remotePicture = "m0";
    }
    else {
      // get remoteClient ID from wsUrl
      String[] wsUrlArr = wsUrl.split("/");
      // For media-player calls the remote id is the last path segment of wsUrl up to its first
      // dot, for example ".../abc123.mp4" gives "abc123"; setCustomParameter already made sure
      // wsUrl is not null.
      String value = wsUrlArr[wsUrlArr.length-1];
      String[] ts = value.split("\\.");
      remoteClientId = ts[0];

        // With the friends feature on, the remote card reuses this user's own details from the
        // Intent; otherwise it uses a placeholder.
        if (friendsFeatureEnabled) {
          remoteLocation = userLocation;
          remoteName = userName;
          remotePicture = userPicture;
      } else {
        remoteLocation = "IN";
        String dots = Character.toString((char) 8226);
        remoteName = "User"+dots+dots+dots;
        remotePicture = "f0";
      }
    }

    // The signaling client is built from the static settings; setCustomParameter already finished
    // the activity if any of them was missing, so the log below only records values.
    remoteId = remoteClientId;
    // Create connection client.
    appRtcClient = new WebSocketRTCClient(this, initiator, wsUrl, iceServers, clientId, remoteClientId, isMediaPlayerEnabled);

    if (wsUrl == null || iceServers == null || clientId == null || remoteClientId.equals("")) {
      FirebaseCrashlytics.getInstance().log("makeSignalingParameteres - callactivity: initiator = "+initiator+", wsUrl="+wsUrl+", iceServers="+iceServers+",clientId="+clientId+",remoteClientId="+remoteClientId);
    }
    String urlParameters = intent.getStringExtra(EXTRA_URLPARAMETERS);
    // The room URL is null and the room id fixed; connection details come from the static wsUrl
    // and iceServers given to the signaling client.
    roomConnectionParameters =
            new AppRTCClient.RoomConnectionParameters(null, "dummy", false /* loopback */, urlParameters);

    AnrTracker.getInstance().logActivity(17);
    // Create CPU monitor
    if (CpuMonitor.isSupported()) {
      cpuMonitor = new CpuMonitor(this);
      hudFragment.setCpuMonitor(cpuMonitor);
    }

    // Send intent arguments to fragments.
    callFragment.setArguments(intent.getExtras());
    hudFragment.setArguments(intent.getExtras());
    // Activate call and HUD fragments and start the call.
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.add(R.id.call_fragment_container, callFragment);
    ft.add(R.id.hud_fragment_container, hudFragment);
    ft.commit();

    // For command line execution run connection for <runTimeMs> and exit.
    if (commandLineRun && runTimeMs > 0) {
      (new Handler()).postDelayed(new Runnable() {
        @Override
        public void run() {
          // For command-line runs with a positive runtime, the call is ended after runTimeMs
          // milliseconds.
          disconnect();
        }
      }, runTimeMs);
    }

    // The factory is created here, on the UI thread, before startCall can trigger
    // onConnectedToRoom and createPeerConnection.
    peerConnectionClient =
            new PeerConnectionClient(getApplicationContext(), eglBase, peerConnectionParameters, CallActivity.this);
    PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
    // A loopback call sets networkIgnoreMask to 0 so no network type is ignored.
    if (loopback) {
      options.networkIgnoreMask = 0;
    }
    peerConnectionClient.createPeerConnectionFactory(options);

    // startScreenCapture is async
    if (screencaptureEnabled) {
      // Screen capture first asks for permission; startCall then runs from onActivityResult
      // instead of here.
      startScreenCapture();
    }
    else {
      startCall();
    }

    pipBlurImageView = findViewById(R.id.pip_blur_image_view);
    pipBlurViewContainer = findViewById(R.id.pip_blur_image_view_container);
    // The pip blur views are found after the content view exists, and the listener keeps their
    // size matched to the pip renderer.
    adjustPipBlurViewSize();
    postDelayedTimers();
  }

  private void postDelayedTimers() {
    // Without connTimeOut there is no connection timeout; otherwise, if the call has not connected
    // after connTimeOut seconds, a warning shows and the call ends 500 ms later.
    if(connTimeOut > 0) {
      connTimeoutTimer = new Timer("ConnectionTimeoutTimer");
      connTimeoutTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          // fail safe to stop connection
          if (connected)
            return;
          textViewAlertMessage("User didn't join. Disconnecting immediately");
          // TimerTask runs on the timer's own thread, so the disconnect is posted to the main
          // looper.
          final Handler handler = new Handler(Looper.getMainLooper());
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              disconnectMsg = "Timed out";
              showRemoteDisconnDialog = true;
              disconnect();
              connTimeoutTimer.cancel();
            }
          }, 500);
        }
      }, connTimeOut*1000L);
    }
    // Ticks every second to count time spent connecting; it stops once the hang-up gate has
    // opened, with connTimeOut 0, or when the call was connected and has passed disconnectTime.
    allowDisconnectTimer = new Timer("AllowDisconnectTimer");
    allowDisconnectTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        totalConnectingTime++;
        if(connTimeOut == 0) {
          allowDisconnectTimer.cancel();
          return;
        }
        if((connected && callTime >= disconnectTime) || (!connected && totalConnectingTime >= connectWaitTime))
          allowDisconnectTimer.cancel();
      }
    }, 1000, 1000);
  }

  /**
   * Does nothing once teardown has started or if no client exists; otherwise it connects to the
   * room, whose result comes back through onConnectedToRoom.
   */
  private void startCall() {
    if (appRtcClient == null || disconnecting) {
      return;
    }
    callStartedTimeMs = System.currentTimeMillis();

    // Start room connection.
    logAndToast(getString(R.string.connecting_to, roomConnectionParameters.roomUrl));
    appRtcClient.connectToRoom(roomConnectionParameters);
    AnrTracker.getInstance().logActivity(21);
    // Create and start the audio manager.
    audioManager = AppRTCAudioManager.create(getApplicationContext());
    // The audio manager is started right after the room connection starts; device changes are only
    // logged, and focus changes are passed on to the peer connection.
    audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
      // This method will be called each time the number of available audio
      // devices has changed.
      @Override
      public void onAudioDeviceChanged(
          AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
        AnrTracker.getInstance().logActivity(32);
        onAudioManagerDevicesChanged(audioDevice, availableAudioDevices);
      }

      @Override
      public void onAudioFocusChanged(boolean hasFocus) {
        AnrTracker.getInstance().logActivity(33);
        // Stored even when no peer connection exists yet, so createPeerConnection later starts
        // with the current focus state.
        hasAudioFocus = hasFocus;
        if(peerConnectionClient == null)
          return;
        peerConnectionClient.hasAudioFocus(hasFocus);
      }
    });

    if (isMediaPlayerEnabled) {
      startMediaPlayer(wsUrl);
    }
  }

  /**
   * Called from callConnected; audio-only calls show the audio wave in place of video.
   */
  final void startCallTimer() {
    if(!peerConnectionParameters.videoCallEnabled) {
      // connected call without video
      if (callFragment != null)
        callFragment.showAudioWave();
    }

    // Each tick is posted to the UI thread, so callTime and the label are only changed there.
    callTimer = new Timer("CallTimer");
    callTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Free users are disconnected once their free call time is used up
            if(callTime >= Global.call_free_time && allowPremiumFeatures != null && !allowPremiumFeatures && !upgradeLogin) {
              // The free-time limit is checked before counting: when callTime reaches
              // Global.call_free_time for a free user, upgradeLogin is set so customDisconnect
              // goes to login, and the call ends 500 ms later.
              upgradeLogin = true;
              textViewAlertMessage("Your free minutes have been utilized. You may login to avail the premium plans.");
              final Handler handler = new Handler();
              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  disconnectMsg = "You have disconnected the call";
                  showRemoteDisconnDialog = true;
                  disconnect();
                  callTimer.cancel();
                }
              }, 500);
             return;
            }
            callTime += 1;
            totalConnectingTime += 1;
            String timerStr = makeTimerString(callTime);
            // With ordinary values such as callTime 65 and connTimeOut 30 this holds, so the label
            // becomes "01:05 (M)"; before connect it shows the connecting time instead.
            if(Integer.MAX_VALUE - callTime > connTimeOut) {
              timerStr +=" (M)";
              if (connected)
                timerStr = makeTimerString(callTime) + " (M)";
              else {
                timerStr = makeTimerString(totalConnectingTime) + " (M)";
              }
            }

            if(callFragment != null) {
              callFragment.setCallTime(timerStr);
            }

            if(Integer.MAX_VALUE - totalConnectingTime < connTimeOut) {
              callTimer.cancel();
              return;
            }
          }
        });
      }
    }, 1000, 1000);

    AnrTracker.getInstance().logActivity(52);

    // The report, chat and add-friend buttons appear only once the call is connected; report and
    // add-friend appear only for livetalk calls.
    if (callFragment.reportButton != null && getIntent().getBooleanExtra(EXTRA_LIVETALK, false))
      callFragment.reportButton.setVisibility(View.VISIBLE);

    if (enableChat)
      callFragment.mToggleChatButton.setVisibility(View.VISIBLE);
    if (allowAddingFriend && callFragment.addFriendButton != null && getIntent().getBooleanExtra(EXTRA_LIVETALK, false))
      callFragment.addFriendButton.setVisibility(View.VISIBLE);

    // User details are sent once, at connect time, when chat is enabled.
    if (enableChat)
      sendUserDetails();
  }

  private void startMediaPlayer(String url) {
    AnrTracker.getInstance().logActivity(34);
    mediaPlayerHelper = new MediaPlayerHelper();
    mediaPlayerHelper.setCallbacks(new MediaPlayerCallbacks(this));
    // Results from the media player drive the same remote blur logic as the face detector, and a
    // stopped player ends the call with "Connection failed".
    mediaPlayerHelper.init(2000, new MediaPlayerHelper.MediaPlayerEvents() {
      @Override
      public void onMediaPlayerSuccess(int totalFaceCount, boolean isPlaying) {
        if(disconnecting)
          return;
        // A face count above 0 maps to score 0, which lifts the blur, and no face maps to 1, which
        // holds it for a second.
        if(faceDetection) {
          // face count > 0 means fullscreen - no blur
          handleNsfwResultRemote(totalFaceCount > 0 ? 0f : 1f);
        }
        if (!isPlaying) {
          onError("Media player completed");
        }
      }

      @Override
      public void onError(String error) {
        disconnectMsg = "Connection failed";
        showRemoteDisconnDialog = true;
        disconnect();
      }

    });

    SurfaceViewCustom surfaceViewCustom = findViewById(R.id.custom_surfaceview_media_player);
    surfaceViewCustom.setVisibility(View.VISIBLE);
    SurfaceHolder surfaceHolder = surfaceViewCustom.getHolder();
    // Playback starts only once the surface exists; mediaPlayerHelper is null after disconnect, so
    // a late surface does nothing.
    surfaceHolder.addCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        AnrTracker.getInstance().logActivity(38);
        if (mediaPlayerHelper != null) {
          mediaPlayerHelper.prepareAndStart(holder, url);
        }
      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {}
    });
  }

  private void startPeerConnection(AppRTCClient.SignalingParameters params) {
    // signalingParameters is set on the UI thread before the thread starts, so onLocalDescription
    // can read the role from it later.
    signalingParameters = params;
    // Capturer creation and peer connection setup run off the UI thread.
    new Thread("VideoCapturerCreator") {
      @Override
      public void run() {
        onConnectedToRoomInternal(signalingParameters);
      }
    }.start();
  }

  @Override
  public void onDestroy() {
    AnrTracker.getInstance().logActivity(48);
    // The saved handler is restored before teardown; disconnect does nothing if the call was
    // already ended.
    Thread.setDefaultUncaughtExceptionHandler(defaultThreadUEH);
    disconnect();
    if (logToast != null) {
      logToast.cancel();
    }
    activityRunning = false;
    if(hasOngoingCallNotificationSet) {
      ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
      try {
        unregisterReceiver(onTaskRemoved);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    super.onDestroy();
  }

  // CallFragment.OnCallEvents interface implementation.

  @Override
  public void onFriendRequest() {
    // Ignored unless adding friends is allowed; a received request turns the button red, and the
    // next addFriend tap takes the received-request branch.
    if(!allowAddingFriend)
      return;
    friendReqReceived = true;
    runOnUiThread(() -> callFragment.addFriendButton.setImageResource(R.drawable.ic_person_add_red_36dp));
  }

  /**
   * Four cases of sent and received flags: neither sends a request; sent only tells the user to
   * wait; received only marks it accepted without sending; both makes the two users friends.
   */
  public void addFriend() {
    AnrTracker.getInstance().logActivity(77);
    String msg = "";

    if (!friendReqSent && !friendReqReceived) {
      friendReqSent = true;
      callFragment.addFriendButton.setImageResource(R.drawable.ic_person_add_red_36dp);
      msg = "Friend request sent";
      sendFriendReq();
    } else if (friendReqSent && !friendReqReceived) {
      msg = "You have already sent friend request";
    } else if (friendReqSent && friendReqReceived) {
      // When the request came in first, this user's own request is sent only at this second tap,
      // when the friendship completes.
      if(sendFriendReqWhenAccepting) {
        sendFriendReqWhenAccepting = false;
        sendFriendReq();
      }
      hasFirstChatHappened = true;
      callFragment.addFriendButton.setVisibility(View.INVISIBLE);
      msg = "You are now friends!";
      becameFriends = true;
      // Code 3 tells the friends listener a friendship formed; becameFriends also makes the call
      // history use nature 3.
      if (friendsEvents != null)
        friendsEvents.OnFriendReq(remoteId, remoteName, remotePicture, 3);
    } else if (!friendReqSent && friendReqReceived) {
      friendReqSent = true;
      sendFriendReqWhenAccepting = true;
      callFragment.addFriendButton.setImageResource(R.drawable.ic_person_add_red_36dp);
      msg = "You have received a friend request!";
    }
    Toast t = Toast.makeText(CallActivity.this, msg, Toast.LENGTH_SHORT);
    t.setGravity(Gravity.CENTER, 0, 0);
    t.show();
  }

  /**
   * Collects report and block choices, then hands a value to reportBlockContents: 1 for report, 2
   * for block and 3 for both.
   */
  public void reportOrBlockWithOptions() {
    AnrTracker.getInstance().logActivity(76);
    if (isAnyDialogOpen)
      return;

    isAnyDialogOpen = true;
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Select appropriate action");
    CharSequence[] contents = {"Report", "Block"};
    boolean[] checkedItems = {false, false};

    // The checked flags are reset each time because the dialog's items start unchecked.
    reportChecked = false;
    blockChecked = false;

    builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        isAnyDialogOpen = false;
      }
    });

    builder.setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        int reportVal = 0;
        String finalMsg = "";
        // With nothing ticked, the dialog closes and the flag is cleared, so the user may open it
        // again.
        if (!reportChecked && !blockChecked) {
          isAnyDialogOpen = false;
          textViewAlertMessage("Please select at least one option and try again.");
          return;
        } else if (reportChecked && blockChecked) {
          reportVal = 3;
          finalMsg = "Thank you, this User will be reported and blocked.";
        } else if (reportChecked) {
          reportVal = 1;
          finalMsg = "Thank you, this User will be reported.";
        } else {
          reportVal = 2;
          finalMsg = "Thank you, this User will be blocked.";
        }
        reportBlockContents(reportVal, finalMsg);
      }
    });
    builder.setMultiChoiceItems(contents, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
        if (i == 0)
          reportChecked = isChecked;
        else if (i == 1)
          blockChecked = isChecked;
      }
    });

    builder.setOnCancelListener(new DialogInterface.OnCancelListener() { // enters on touch outside
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        if (dialogInterface != null)
          dialogInterface.dismiss();
        isAnyDialogOpen = false;
      }
    });
    // display the dialog
    builder.show();
  }

  /**
   * Needs at least one reason before it records the report and ends the call; the count goes up on
   * each check and down on each uncheck.
   */
  public void reportBlockContents(final int val, final String finalMsg) {
    anyContentSelected = 0;
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("What went wrong?");
    CharSequence[] contents = {
            "sexual behaviour",  "offensive language",  "harassment",
            "nudity", "objectionable content", "others"};
    boolean[] checkedItems = {false, false, false, false, false, false};

    builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        isAnyDialogOpen = false;
      }
    });

    builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        isAnyDialogOpen = false;
        if (anyContentSelected <= 0) {
          textViewAlertMessage("Please select at least one option and try again.");
          return;
        }
        // For peer calls the report is stored as the peer id, a comma and the value, for example
        // "abc123,3" for report and block.
        if (!getIntent().getBooleanExtra(EXTRA_MEDIA_PLAYER, false))
          Global.reportedUser = remoteClientId + "," + val;

        textViewAlertMessage(finalMsg);
        disconnectMsg = "You have disconnected the call";
        showRemoteDisconnDialog = true;
        disconnect();
      }
    });
    builder.setMultiChoiceItems(contents, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
        if (isChecked)
          anyContentSelected = anyContentSelected + 1;
        else
          anyContentSelected = anyContentSelected - 1;
      }
    });
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        if (dialogInterface != null)
          dialogInterface.dismiss();
        isAnyDialogOpen = false;
      }
    });
    builder.show();
  }

  /**
   * Hides the controls and shows a "CALL ENDED!" button, then after 1000 ms opens the end-call
   * screen and finishes.
   */
  public void showEndCallDialog() { // shows end call dialog
    hideUiLayouts();
    Button button = findViewById(R.id.call_ended_button);
    button.setText("CALL ENDED!");
    button.setVisibility(View.VISIBLE);
    button.postDelayed(() -> showEndCallDialogAlert(), 1000);
  }

  /**
   * With other mediation enabled, the app's own LocalCallEndAlert, found by name, is used; if that
   * class is missing no screen is opened, though the caller still finishes.
   */
  public void startCallEndAlertActivity(boolean local) {
    Intent intent;
    // check other mediation is enabled and then call specific activity
    if(Global.getSharedPreference(getApplicationContext()).enableOtherMediation()) {
      try {
        intent = new Intent(this, Class.forName(getPackageName()+".LocalCallEndAlert"));
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
        return;
      }
    } else {
      intent = new Intent(getApplicationContext(), CallEndAlert.class);
    }
    intent.putExtra("time", makeTimerString(callTime));
    intent.putExtra("remoteClientId", remoteId);
    intent.putExtra("disconnected_msg", disconnectMsg);
    intent.putExtra("remoteName", remoteName);
    intent.putExtra("remotePicture", remotePicture);
    intent.putExtra("remoteLocation", remoteLocation);
    intent.putExtra("bannerEndCall", admobEndCallBannerId);
    intent.putExtra(EXTRA_LIVETALK, isLivetalk);
    intent.putExtra("isMediaPlayerEnabled", isMediaPlayerEnabled);
    intent.putExtra("calledByUEH", local);
    startActivity(intent);
  }

  /**
   * callFailed true finishes the activity after 500 ms; false runs customDisconnect again after
   * 1500 ms, used while a dialog stays open.
   */
  public void userLeftMessage(boolean callFailed) {
    AnrTracker.getInstance().logActivity(58);
    // Once finishing, repeat calls from the retry loop do nothing.
    if (isFinishing())
      return;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        TextView textView = findViewById(R.id.endcall_alert);
        if (textView != null) {
          textView.setVisibility(View.VISIBLE);
          textView.setText(disconnectMsg);
          if(blurAlertView != null)
            blurAlertView.setVisibility(View.INVISIBLE);
          if(callFragment != null) {
            callFragment.setCallTime("Disconnecting...");
            if (callFragment.textMsgDialog != null)
              callFragment.textMsgDialog.dismiss();
            callFragment.disableToggleOnButton();
          }
        }
      }
    });
    isAnyDialogOpen = false;
    if(callFailed) {
      final Handler handler = new Handler();
      handler.postDelayed(() -> finish(), 500);
    } else {
      final Handler handler = new Handler();
      handler.postDelayed(() -> customDisconnectUi(), 1500);
    }
  }

  @Override
  public void sendChatMessage(String msg) {
    isAnyDialogOpen = false;
    // Chat, typing, user details and friend requests all share the envelope {"msg": {"type":
    // ...}}, sent over the signaling channel by sendChatMsg.
    if (appRtcClient != null) {
      // Prepare JSON text message.
      JSONObject json = new JSONObject();
      try {
        JSONObject msgJson = new JSONObject();
        msgJson.put("type", "chat");
        msgJson.put("chat-msg", msg);
        json.put("msg", msgJson);
      } catch (JSONException e) {
        // Should not happen.
        return;
      }
      appRtcClient.sendChatMsg(json.toString());
      sendChatsToFriendsEventsListeners(msg, 0);
    }
  }

  /**
   * Sends this user's name, location, picture and friends flag, which the peer reads in
   * onRemoteUserDetails.
   */
  public void sendUserDetails() {
    // Prepare JSON text message.
    if(appRtcClient == null)
      return;
    JSONObject json = new JSONObject();
    try {
      JSONObject msgJson = new JSONObject();
      msgJson.put("type", "user-details");
      msgJson.put("name", userName);
      msgJson.put("location", userLocation);
      msgJson.put("picture", userPicture);
      msgJson.put("friends-feature-enabled", friendsFeatureEnabled);
      json.put("msg", msgJson);
    } catch (JSONException e) {
      // Should not happen.
      return;
    }
    appRtcClient.sendChatMsg(json.toString());
  }

  @Override
  public void sendIsTypingMessage(boolean isTyping) {
    if (appRtcClient != null) {
      // Prepare JSON text message.
      JSONObject json = new JSONObject();
      try {
        JSONObject msgJson = new JSONObject();
        msgJson.put("type", "typing");
        msgJson.put("is-typing", isTyping);
        json.put("msg", msgJson);
      } catch (JSONException e) {
        // Should not happen.
        return;
      }
      AnrTracker.getInstance().logActivity(81);
      appRtcClient.sendChatMsg(json.toString());
    }
  }

  public void sendFriendReq() {
    if (appRtcClient != null) {
      // Prepare JSON text message.
      JSONObject json = new JSONObject();
      try {
        JSONObject msgJson = new JSONObject();
        msgJson.put("type", "friend-request");
        json.put("msg", msgJson);
      } catch (JSONException e) {
        // Should not happen.
        return;
      }
      appRtcClient.sendChatMsg(json.toString());
    }
  }

  /**
   * Posts to the UI thread, so timer threads and renderer callbacks can call it; the snackbar is
   * anchored to the end-call alert view.
   */
  public void textViewAlertMessage(final String msg) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AnrTracker.getInstance().logActivity(78);
        Snackbar.make(findViewById(R.id.endcall_alert), msg, Snackbar.LENGTH_SHORT).show();
      }
    });
  }

  private void adjustPipBlurViewSize() {
    // Matches the pip blur image to the pip renderer whenever its width or height changes; the
    // update is posted instead of applied during the layout pass.
    pipRenderer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      // Width size check
      int oldWidth = oldRight - oldLeft;
      if (v.getWidth() != oldWidth) {
        pipBlurImageView.post(() -> matchPipBlurWidth(v));
      }

      // Height size check
      int oldHeight = oldBottom - oldTop;
      if (v.getHeight() != oldHeight) {
        pipBlurImageView.post(() -> matchPipBlurHeight(v));
      }
    });
  }

  // Helper functions.
  private void toggleCallControlFragmentVisibility() {
    AnrTracker.getInstance().logActivity(45);
    // Controls toggle only after connect, while the call fragment is attached and before
    // hideUiLayouts has locked them.
    if (!connected || !callFragment.isAdded() || callControlFragmentsDisabled) {
      return;
    }
    // Show/hide call control fragment
    if (!peerConnectionParameters.videoCallEnabled)
      return;
    callControlFragmentVisible = !callControlFragmentVisible;
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    if (callControlFragmentVisible) {
      ft.show(callFragment);
      ft.show(hudFragment);
    } else {
      ft.hide(callFragment);
      ft.hide(hudFragment);
    }

    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

    try {
      ft.commit();
    } catch (Exception e) {
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void startScreenCapture() {
    MediaProjectionManager mediaProjectionManager =
        (MediaProjectionManager) getApplication().getSystemService(
            Context.MEDIA_PROJECTION_SERVICE);
    // Opens the system screen-capture prompt; its result arrives in onActivityResult with
    // CAPTURE_PERMISSION_REQUEST_CODE.
    startActivityForResult(
        mediaProjectionManager.createScreenCaptureIntent(), CAPTURE_PERMISSION_REQUEST_CODE);
  }

  private boolean useCamera2() {
    AnrTracker.getInstance().logActivity(46);
    // The cached answer is static, so it also holds for later instances.
    if (useCamera2 != null)
      return useCamera2;
    try {
      useCamera2 = Camera2Enumerator.isSupported(this) && getIntent().getBooleanExtra(EXTRA_CAMERA2, true);
    } catch (AssertionError e) {
      // Sometimes the above line fails!
      FirebaseCrashlytics.getInstance().recordException(e);
      // After an AssertionError false is returned without caching it, so the check runs again next
      // time.
      return false;
    }
    return useCamera2;
  }

  private boolean captureToTexture() {
    return getIntent().getBooleanExtra(EXTRA_CAPTURETOTEXTURE_ENABLED, false);
  }

  /**
   * Returns true when required extras are missing and the activity has already been finished;
   * otherwise it stores the call settings and config and starts loading the end-call ads.
   */
  private boolean setCustomParameter(Context context) {
    boolean startedFromNotification = false;
    if (getIntent().getExtras() != null) {
      startedFromNotification = getIntent().getBooleanExtra("startedFromNotification", false);
    }
    // Fail safe mechamism if remoteClientId cannot be updated.
    Intent intent = getIntent();

    String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
    remoteClientId = intent.getStringExtra(EXTRA_REMOTE_CLIENT_ID);
    videoWidth = intent.getIntExtra(EXTRA_VIDEO_WIDTH, -1);
    videoHeight = intent.getIntExtra(EXTRA_VIDEO_HEIGHT, -1);

    wsUrl = intent.getStringExtra(EXTRA_WS_URL);
    iceServers = intent.getStringExtra(EXTRA_ICE_SERVERS);
    initiator = intent.getBooleanExtra(EXTRA_INITIATOR, false);
    status = intent.getStringExtra(EXTRA_OTHER_CONFIG);
    allowPremiumFeatures = intent.getBooleanExtra(EXTRA_ALLOW_PREMIUM_FEATURES, false);
    // The WebSocket URL, ICE servers, client id and a non-empty remote id are all required;
    // without them the app's launcher activity is started in a new task and this one finishes.
    if ((wsUrl == null || iceServers == null || clientId == null || remoteClientId == null || remoteClientId.equals(""))) {
      // fail safe mechanism if activity can not be called again check clientID and reset it again
      AnrTracker.getInstance().logActivity(3);
      FirebaseCrashlytics.getInstance().recordException(new Exception("App crashed(onCreate). startedfromNotification:"+startedFromNotification+", connected = "+connected+", " +
              " initiator = "+initiator+", wsUrl="+wsUrl+", iceServers="+iceServers+",clientId="+clientId+",remoteClientId="+remoteClientId));

      // relaunch the app's launcher activity and close this one
      Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
      if (launchIntent != null && launchIntent.getComponent() != null) {
        Class className = null;
        try {
          className = Class.forName(launchIntent.getComponent().getClassName());
          Intent relaunch = new Intent(context, className);
          relaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(relaunch);
        } catch (ClassNotFoundException ignored) {
        }
      }
      finish();
      return true;
    }

    // Only logged, to tell a call reopened from the notification apart in crash reports.
    if (startedFromNotification) {
      AnrTracker.getInstance().logActivity(4);
      FirebaseCrashlytics.getInstance().log("startedFromNotification is true");
    }

    callIsRunning = true;
    String tryPeopleBanner = null;
    // parse JSON config passed in the status extra
    if (status != null && status.length() != 0) {
      JSONObject json = null;
      try {
        json = new JSONObject(status);
      } catch (JSONException e) { // Should not happen.
      }
      if(json !=  null) {
        try {
          json.getString("a");
        } catch (JSONException e) {}

        try {
          connTimeOut = json.getInt("t");
        } catch (JSONException e) {}

        try {
          json.getString("ab");
        } catch (JSONException e) {}

        try {
          json.getString("fi");
        } catch (JSONException e) {}

        try {
          json.getString("fb");
        } catch (JSONException e) {}

        try {
          adTimeToShow = json.getInt("at");
        } catch (JSONException e) {}

        try {
          disconnectTime = json.getInt("dt");
        } catch (JSONException e) {}

        try {
          pingTime = json.getInt("pt");
        } catch (JSONException e) {}

        try {
          connectWaitTime = json.getInt("ct");
        } catch (JSONException e) {}

        try {
          remoteLeftDialog = json.getInt("rl");
        } catch (JSONException e) {}

        try {
          tryPeopleBanner = json.getString("pb");
          json.getString("pi");
        } catch (JSONException e) {}

        try {
          switchCameraTime = json.getInt("sc");
        } catch (JSONException e) {}

        try {
          admobEndCallBannerId = json.getString("eb");
        } catch (JSONException e) {}

        try {
          admobUnitIdEndCall = json.getString("ei");
        } catch (JSONException e) {}

        try {
          admobEndCallNativeId = json.getString("nm");
        } catch (JSONException e) {}

        // "im" is read after "ei" and "bm" after "eb", so when both keys of a pair are present the
        // later one wins.
        try {
          admobUnitIdEndCall = json.getString("im");
        } catch (JSONException e) {}

        try {
          admobEndCallBannerId = json.getString("bm");
        } catch (JSONException e) {}

        // Once a config object is parsed, the tracker is off unless "an" is true and the reset
        // count is -1 unless "rs" is given; these static values also carry into later calls.
        AnrTracker.enabled = enableAnrTracker = json.optBoolean("an", false);
        AnrTracker.numOfCallsToResetStackTrace = numOfCallsToResetStackTrace = json.optInt("rs", -1);
      }
    }

    // Reset for each call so the ad fallback chain may run once again.
    loadOtherAdIfFailed = true;
    AnrTracker.getInstance().logActivity(5);
    loadInterstitialAdsAdmobEndCall(admobUnitIdEndCall, this);

    // The presence of "pb" picks the banner-only path; otherwise the native ad is tried first.
    if (tryPeopleBanner != null)
      loadBannerAdsAdmobEndCall(admobEndCallBannerId, this, admobEndCallNativeId);
    else
      loadNativeOrBannerAdsAdmobEndCall(admobEndCallBannerId, this, admobEndCallNativeId);

    transparentVal = Global.blurTransparency;
    // Face detection is read from preferences only for video calls; media-player calls turn both
    // face flags off.
    if (intent.getBooleanExtra(EXTRA_VIDEO_CALL, true)) // only if video is availabnle
      faceDetection = Global.getSharedPreference(this).isFaceDetectionEnabled();
    faceDetectionFeatureEnabled = Global.faceDetectionFeatureEnabled;
    if(intent.getBooleanExtra(EXTRA_MEDIA_PLAYER, false)) {
      faceDetection = false;
      faceDetectionFeatureEnabled = false;
    }

    face_detection_after_totalcalls = Global.faceDetectionStopAfterSomeCalls;
    face_detection_after_daycalls = Global.faceDetectionStopAfterSomeDays;
    face_detection_blur_remove_enable_after_seconds = Global.faceDetectionBlurRemoveEnableAfterSeconds;

    friendsFeatureEnabled = intent.getBooleanExtra(EXTRA_FRIENDS_FEATURE_ENABLED, false);
    allowAddingFriend = intent.getBooleanExtra(EXTRA_ALLOW_ADDING_FRIEND, false);
    return false;
  }

  /**
   * Posted to the UI thread so isError is only changed there; only the first error ends the call.
   */
  private void reportError(final String description) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!isError) {
          isError = true;
          disconnectWithErrorMessage(description);
        }
      }
    });
  }

  /**
   * The renderer showing the local feed is mirrored: swapped true puts local video fullscreen and
   * mirrored, while false puts it in the pip and mirrors the pip.
   */
  final void setSwappedFeeds(boolean isSwappedFeeds) {
    Logging.d(TAG, "setSwappedFeeds: " + isSwappedFeeds);
    AnrTracker.getInstance().logActivity(15);
    this.isSwappedFeeds = isSwappedFeeds;
    localProxyVideoSink.setTarget(isSwappedFeeds ? fullscreenRenderer : pipRenderer);
    remoteProxyRenderer.setTarget(isSwappedFeeds ? pipRenderer : fullscreenRenderer);
    if(fullscreenRenderer != null)
      fullscreenRenderer.setMirror(isSwappedFeeds);
    if(pipRenderer != null)
      pipRenderer.setMirror(!isSwappedFeeds);
  }

  // Activity lifecycle
  @Override
  public void onStop() {
    super.onStop();
    activityRunning = false;
    // Camera capture pauses while the activity is hidden; screen capture keeps running.
    if (peerConnectionClient != null && !screencaptureEnabled) {
      peerConnectionClient.stopVideoSource();
    }
    if (cpuMonitor != null) {
      cpuMonitor.pause();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    activityRunning = true;
    // Camera capture resumes when the activity is visible again, and the CPU monitor resumes with
    // it.
    if (peerConnectionClient != null && !screencaptureEnabled) {
      peerConnectionClient.startVideoSource();
    }
    if (cpuMonitor != null) {
      cpuMonitor.resume();
    }
  }

  /**
   * With a peer connection running, leaving the screen stops camera video, registers the
   * task-removed receiver, posts the ongoing-call notification and starts NotificationService.
   */
  @Override // onPause of activity is different from onPause of callfragment
  public void onPause() {
    super.onPause();
    IronSource.onPause(this);
    AnrTracker.getInstance().logActivity(49);
    activityRunning = false;
    if (peerConnectionClient != null) {
      if (!screencaptureEnabled)
        peerConnectionClient.stopVideoSource();
      hasOngoingCallNotificationSet = true;
      try {
        IntentFilter intentFilter = new IntentFilter(NOTIFICATION_SERVICE_ID);
        registerReceiver(onTaskRemoved, intentFilter);
      } catch (Exception e) {
        e.printStackTrace();
      }
      ongoingCallNotification();
      startService(new Intent(this, NotificationService.class).setAction("START"));
    }
  }

  /**
   * Only a running service is sent "STOP", so none is started just to stop it.
   */
  private void stopNotificationService() {
    if (NotificationService.isNotificationServiceRunning()) {
      startService(new Intent(this, NotificationService.class).setAction("STOP"));
    }
  }

  /**
   * On the service's action the call ends with disconnectMsg "onTaskRemoved"; the receiver then
   * unregisters itself, and onResume or onDestroy also try to unregister it.
   */
  private final BroadcastReceiver onTaskRemoved = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      AnrTracker.getInstance().logActivity(79);
      String intentAction = intent.getAction();
      if(intentAction.equalsIgnoreCase(NOTIFICATION_SERVICE_ID)) {
        disconnectMsg = "onTaskRemoved";
        disconnect();
      }
      try {
        unregisterReceiver(onTaskRemoved);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };


  /**
   * Restarts video, then cancels the notification, stops its service and unregisters the receiver,
   * clearing hasOngoingCallNotificationSet so customDisconnect does not treat the call as
   * backgrounded.
   */
  @Override
  public void onResume() {
    super.onResume();
    IronSource.onResume(this);
    AnrTracker.getInstance().logActivity(50);
    activityRunning = true;
    if (peerConnectionClient != null) {
      peerConnectionClient.startVideoSource();
    }
    if(hasOngoingCallNotificationSet) {
      AnrTracker.getInstance().logActivity(44);
      ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
      stopNotificationService();
      hasOngoingCallNotificationSet = false;
      try {
        unregisterReceiver(onTaskRemoved);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onRemoteUserDetails(String remoteName, String remoteLocation, String remotePicture, Boolean isRemoteFriendsEnabled) {
    // Empty or null values keep the placeholders set in onCreate; the peer's friends flag is kept
    // only when this user's friends feature is on.
    if(remoteName != null && !remoteName.isEmpty())
      this.remoteName = remoteName;
    if(remoteLocation != null && !remoteLocation.isEmpty())
      this.remoteLocation = remoteLocation;
    if(remotePicture != null && !remotePicture.isEmpty())
      this.remotePicture = remotePicture;
    if(friendsFeatureEnabled && isRemoteFriendsEnabled != null)
      remoteFriendsFeatureEnabled = isRemoteFriendsEnabled;
  }

  @Override
  public void onIsTypingMsg(boolean isTyping) {
    if(isTyping)
      runOnUiThread(() -> addTypingMessageUi());
    else
      runOnUiThread(() -> removeTypingMessageUi());
  }

  /**
   * Face detector results go through the same remote blur logic, with a face mapped to score 0 and
   * no face to 1.
   */
  @Override
  public void onSuccess(int totalFaceCount) {
    if(disconnecting)
      return;
    if(faceDetection) {
      // face count > 0 means fullscreen - no blur
      handleNsfwResultRemote(totalFaceCount > 0 ? 0f : 1f);
    }
  }

  @Override
  public void onFailure(String message) {}

  // -----Implementation of AppRTCClient.AppRTCSignalingEvents ---------------
  // All callbacks are invoked from the looper thread and are routed to UI thread.
  @Override
  public void onConnectedToRoom(final AppRTCClient.SignalingParameters params) {
    // Posted to the UI thread, which only stores the parameters and hands the capturer and peer
    // connection work to a background thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        startPeerConnection(params);
      }
    });
  }

  @Override
  public void onRemoteDescription(final SessionDescription sdp) {
    // Only the first remote SDP is applied: an answerer creates its answer, and an initiator takes
    // the answer to its offer.
    final long delta = System.currentTimeMillis() - callStartedTimeMs;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (peerConnectionClient == null) {
          return;
        }
        if(offerReceivedAlready) {
          return;
        }
        if(answerReceivedAlready) {
          return;
        }
        logAndToast("Received remote " + sdp.type + ", delay=" + delta + "ms");
        peerConnectionClient.setRemoteDescription(sdp);
        if (!signalingParameters.initiator) {
          offerReceivedAlready = true;
          logAndToast("Creating ANSWER...");
          // Create answer. Answer SDP will be sent to offering client in
          // PeerConnectionEvents.onLocalDescription event.
          peerConnectionClient.createAnswer();
        } else {
          answerReceivedAlready = true;
        }
      }
    });
  }

  @Override
  public void onRemoteIceCandidate(final IceCandidate candidate) {
    // After disconnect nulls the peer connection, late candidates are dropped.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (peerConnectionClient == null) {
          return;
        }
        peerConnectionClient.addRemoteIceCandidate(candidate);
      }
    });
  }

  @Override
  public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (peerConnectionClient == null) {
          return;
        }
        peerConnectionClient.removeRemoteIceCandidates(candidates);
      }
    });
  }

  // -----Implementation of PeerConnectionClient.PeerConnectionEvents.---------
  // Send local peer connection SDP and ICE candidates to remote party.
  // All callbacks are invoked from peer connection client looper thread and
  // are routed to UI thread.
  @Override
  public void onLocalDescription(final SessionDescription sdp) {
    final long delta = System.currentTimeMillis() - callStartedTimeMs;
    // The local SDP goes out as an offer or an answer by role; with the signaling client gone it
    // is not sent.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AnrTracker.getInstance().logActivity(73);
        if (appRtcClient != null) {
          logAndToast("Sending " + sdp.type + ", delay=" + delta + "ms");
          if (signalingParameters.initiator) {
            appRtcClient.sendOfferSdp(sdp);
          } else {
            appRtcClient.sendAnswerSdp(sdp);
          }
        }
        // The bitrate cap is applied after every local description, as long as videoMaxBitrate is
        // positive and the call has not been disconnected.
        if (peerConnectionParameters.videoMaxBitrate > 0 && peerConnectionClient != null) {
          peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
        }
      }
    });
  }
  
  /**
   * Called from a detector thread; once teardown starts, results are ignored because the renderers
   * they would switch may be released.
   */
  @Override
  public void onNsfwProcessingCompleted(float result, boolean local) {
    if(disconnecting)
      return;

    if(!local) {
      handleNsfwResultRemote(result);
    } else {
      // if local video is disabled, return here
      if(isMediaPlayerEnabled && !connected)
        return;
      // handle local blur here
      handleNsfwResultLocal(result);
    }
  }

  @Override
  public void onIceCandidate(final IceCandidate candidate) {
    // Local candidates are relayed through signaling on the UI thread, and dropped once the
    // signaling client is gone.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (appRtcClient != null) {
          appRtcClient.sendLocalIceCandidate(candidate);
        }
      }
    });
  }

  @Override
  public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (appRtcClient != null) {
          appRtcClient.sendLocalIceCandidateRemovals(candidates);
        }
      }
    });
  }

  @Override
  public void onIceConnected() {
    final long delta = System.currentTimeMillis() - callStartedTimeMs;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        logAndToast("ICE connected, delay=" + delta + "ms");
      }
    });
  }

  @Override
  public void onIceDisconnected() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        logAndToast("ICE disconnected");
      }
    });
  }

  @Override
  public void onDisconnected() {
    // connected is cleared before disconnect so the caller receives RESULT_CANCELED.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        logAndToast("DTLS disconnected");
        connected = false;
        disconnect();
      }
    });
  }

  @Override
  public void onPeerConnectionClosed() {}

  @Override
  public void onPeerConnectionStatsReady(final StatsReport[] reports) {
    // Stats feed the HUD only while connected and error-free.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!isError && connected) {
          hudFragment.updateEncoderStatistics(reports);
        }
      }
    });
  }

  @Override
  public void onPeerConnectionError(final String description) {
    AnrTracker.getInstance().logActivity(75);
    reportError(description);
  }

  @Override
  public void onMessageOverDataChannel(String message) {

  }

  /**
   * synchronized keeps setTarget on the UI thread from swapping the target while a frame is being
   * delivered; the private constructor leaves creation to CallActivity.
   */
  public static class ProxyVideoSink implements VideoSink {
    private VideoSink target;

    private ProxyVideoSink() {}

    @Override
    synchronized public void onFrame(VideoFrame frame) {
      if (target == null) {
        Logging.d(TAG, "Dropping frame in proxy because target is null.");
        return;
      }

      target.onFrame(frame);
    }

    synchronized public void setTarget(VideoSink target) {
      this.target = target;
    }
  }

  // Static bridges for the dispatcher runnables; each runs one step of this activity.

  static void finishActivity(CallActivity activity) {
    activity.finish();
  }

  static void removeTypingMessage(CallActivity activity) {
    activity.removeTypingMessageUi();
  }

  static void showTypingMessage(CallActivity activity) {
    activity.addTypingMessageUi();
  }

  static void addChatMessage(CallActivity activity, String msg) {
    activity.addChatMessageUi(msg);
  }

  static void showFullscreenRenderer(CallActivity activity) {
    activity.showFullscreenOnly();
  }

  static void showFullscreenRemote(CallActivity activity) {
    activity.showFullscreenRemoteOnly();
  }

  static void showRemoteBlurLayout(CallActivity activity) {
    activity.showRemoteBlurLayoutOnly();
  }

  static void showLocalBlurImage(CallActivity activity) {
    activity.showBlurImageOnly();
  }

  static void showPipRenderer(CallActivity activity) {
    activity.showPipRendererOnly();
  }

  static void showPipBlurContainer(CallActivity activity) {
    activity.showPipBlurContainerOnly();
  }

  /**
   * Needs blurImageView, which onCreate assigns.
   */
  static void hideBlurImage(CallActivity activity) {
    activity.blurImageView.setVisibility(View.INVISIBLE);
  }

  static void runEndCallAlert(CallActivity activity) {
    activity.showEndCallDialogAlert();
  }

  static void customDisconnectLater(CallActivity activity) {
    activity.customDisconnectUi();
  }

  static void updatePipBlurWidth(CallActivity activity, View pipRenderer) {
    activity.matchPipBlurWidth(pipRenderer);
  }

  static void updatePipBlurHeight(CallActivity activity, View pipRenderer) {
    activity.matchPipBlurHeight(pipRenderer);
  }

  public static void applyBlurImage(CallActivity activity, Bitmap blur, boolean local) {
    activity.setBlurBitmap(blur, local);
  }

  static void applyPipBlurImage(CallActivity activity, Bitmap bitmap) {
    activity.setPipBlurBitmap(bitmap);
  }

  /**
   * The listener is static, so it is shared by every CallActivity until replaced.
   */
  public static void setFriendsEventsCallback(FriendsEvents friendsEvents) {
    CallActivity.friendsEvents = friendsEvents;
  }

  /**
   * The first chat message in either direction also reports the peer once through OnFriendReq.
   * type is 0 for sent messages and 1 for received ones.
   */
  private void sendChatsToFriendsEventsListeners(String msg, int type) {
     // The first chat in either direction reports the peer once with flag 0 when the peer
     // announced friends support, or flag 7 otherwise; every message is then forwarded.
     if(friendsEvents != null) {
        if(!hasFirstChatHappened) {
          hasFirstChatHappened = true;
          int flag = 7;
          if(remoteFriendsFeatureEnabled)
            flag = 0;
          friendsEvents.OnFriendReq(remoteId, remoteName, remotePicture, flag);
        }
        friendsEvents.OnChatMessage(remoteId, msg, type);
     }
  }

  /**
   * Sends the end-of-call broadcast once, carrying the call type, role, peer id, duration and
   * server timestamp, then records the call history.
   */
  private void sendEndCallBroadcast() {
     // Stores callTime in Global before anything is built.
     Global.lastLiveTalkTime = callTime;
     Intent intent = new Intent();
     intent.setAction(getPackageName()+EXTRA_BROADCAST_RECEIVER);
     // Defaults to true, as for a video call or initiator, when the parameters were never set.
     boolean flag = true;
     if(peerConnectionParameters != null && !peerConnectionParameters.videoCallEnabled)
       flag = false;
     intent.putExtra(EXTRA_VIDEO_CALL, flag);

     flag = true;
    if(signalingParameters != null && !signalingParameters.initiator)
      flag = false;
      intent.putExtra(EXTRA_INITIATOR, flag);
    intent.putExtra(EXTRA_REMOTE_CLIENT_ID, remoteClientId);
    intent.putExtra(EXTRA_CALL_TIMER_STRING, makeTimerString(callTime));
    intent.putExtra(EXTRA_CALL_TIMER, callTime);
    intent.putExtra(EXTRA_LIVETALK, getIntent().getBooleanExtra(EXTRA_LIVETALK, false));

    long wsTimeStamp = 0;
    // The "ts" query value of the signaling URL is parsed as a long; a non-numeric value throws
    // NumberFormatException, and without it the extra is left out and 0 is used for the history.
    if(signalingParameters != null && signalingParameters.wssUrl != null) {// timestamp params from websocket url
      Uri uri = Uri.parse(signalingParameters.wssUrl);
      String wsTime = uri.getQueryParameter("ts");
      if (wsTime != null) {
        wsTimeStamp = Long.parseLong(wsTime);
        intent.putExtra(EXTRA_TIME_BACKEND, wsTimeStamp);
      }
    }

    // Only receivers holding the package's ".PERMISSION" permission receive the broadcast.
    sendBroadcast(intent, getPackageName()+".PERMISSION");

    // Call nature 3 marks a call in which the two became friends, 0 any other call.
    sendNewCallHistoryToFriendsEventsListeners(wsTimeStamp, callTime, becameFriends ? 3 : 0);
  }

  /**
   * The call time here is the signaling timestamp from sendEndCallBroadcast, not the time of day;
   * nothing is sent without a listener.
   */
  private void sendNewCallHistoryToFriendsEventsListeners(long callTime, int callDuration, int callNature) {
    if(friendsEvents != null)
      friendsEvents.OnNewCallHistory(remoteId, remoteName, remotePicture, remoteLocation, callTime, callDuration, callNature, remoteFriendsFeatureEnabled);
  }

}
