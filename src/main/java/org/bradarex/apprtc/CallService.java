package org.bradarex.apprtc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.javanet.NetHttpTransport;

import java.io.IOException;

import app.mivilor.MiviLorClient;
import app.model.AccountUpdate;
import app.model.CallConfig;
import app.user.UserSession;

/**
 * Starts the call screen for a match. The call parameters (signalling URL, ICE servers, which side
 * offers, video size and the call config JSON) come from the backend's callResponse for this user
 * and the peer; with an avatar peer the avatar video is played instead and nothing is asked.
 * The backend is asked on a worker thread; the activity starts and the callback runs on the main
 * thread.
 */
public class CallService {
  private static CallService defaultInstance;

  public abstract static class Callback {
    public abstract void onSuccess();

    public abstract void onError(Exception e);
  }

  public static synchronized CallService getDefaultInstance() {
    if (defaultInstance == null)
      defaultInstance = new CallService();
    return defaultInstance;
  }

  /**
   * @param extras more intent extras for the call screen, or null
   * @param avatarEnabled the peer is the recorded video at avatarPath
   * @param friendsFeatureEnabled the friend button and details exchange are offered, unless the
   *     peer already is a friend
   * @param userName the name, location and picture shown to the peer
   */
  public void start(final String roomId, final boolean isLivetalk, final Context context, final Bundle extras,
                    final boolean videoCall, final boolean offerwallPlayOnly, final boolean avatarEnabled,
                    final boolean friendsFeatureEnabled, final boolean enableChat, final String userName,
                    final String userLocation, final String userPicture, final String peerId, final String peerName,
                    final String avatarPath, final String peerRegion, final Boolean peerIsFriend, final String message,
                    final boolean allowPremiumFeatures, final Callback callback) {
    final Context appContext = context.getApplicationContext();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    new Thread(() -> {
      try {
        Intent intent = new Intent(appContext, CallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (avatarEnabled) {
          intent.putExtra(CallActivity.EXTRA_WS_URL, avatarPath);
          intent.putExtra(CallActivity.EXTRA_ICE_SERVERS, "[]");
          intent.putExtra(CallActivity.EXTRA_INITIATOR, false);
          intent.putExtra(CallActivity.EXTRA_OTHER_CONFIG, "");
        } else {
          CallConfig config = requestCallConfig(appContext, peerId, userName);
          intent.putExtra(CallActivity.EXTRA_WS_URL, config.getWsUrl());
          intent.putExtra(CallActivity.EXTRA_ICE_SERVERS, config.getIceServers());
          intent.putExtra(CallActivity.EXTRA_INITIATOR, Boolean.TRUE.equals(config.getInitiator()));
          if (config.getVideoWidth() != null && config.getVideoHeight() != null) {
            intent.putExtra(CallActivity.EXTRA_VIDEO_WIDTH, config.getVideoWidth().intValue());
            intent.putExtra(CallActivity.EXTRA_VIDEO_HEIGHT, config.getVideoHeight().intValue());
          }
          intent.putExtra(CallActivity.EXTRA_OTHER_CONFIG, config.getResult());
        }
        intent.putExtra(CallActivity.EXTRA_ROOMID, roomId);
        intent.putExtra(CallActivity.EXTRA_CLIENT_ID, UserSession.userCode);
        intent.putExtra(CallActivity.EXTRA_REMOTE_CLIENT_ID, avatarEnabled ? avatarPath : peerId);
        intent.putExtra(CallActivity.EXTRA_MEDIA_PLAYER, avatarEnabled);
        intent.putExtra(CallActivity.EXTRA_LIVETALK, isLivetalk);
        intent.putExtra(CallActivity.EXTRA_VIDEO_CALL, videoCall);
        intent.putExtra(CallActivity.EXTRA_CAPTURETOTEXTURE_ENABLED, true);
        intent.putExtra(CallActivity.EXTRA_VIDEO_START_BITRATE_CUSTOM, Global.videoBitrateStart);
        intent.putExtra(CallActivity.EXTRA_VIDEO_MAX_BITRATE_CUSTOM, Global.videoBitrateMax);
        intent.putExtra(CallActivity.EXTRA_ALLOW_PREMIUM_FEATURES, allowPremiumFeatures);
        intent.putExtra(CallActivity.EXTRA_FRIENDS_FEATURE_ENABLED, friendsFeatureEnabled);
        intent.putExtra(CallActivity.EXTRA_ALLOW_ADDING_FRIEND, friendsFeatureEnabled && !Boolean.TRUE.equals(peerIsFriend));
        intent.putExtra(CallActivity.EXTRA_ENABLE_CHAT, enableChat);
        intent.putExtra(CallActivity.EXTRA_USER_NAME, userName);
        intent.putExtra(CallActivity.EXTRA_USER_LOCATION, userLocation);
        intent.putExtra(CallActivity.EXTRA_USER_PICTURE, userPicture);
        if (extras != null)
          intent.putExtras(extras);
        mainHandler.post(() -> {
          appContext.startActivity(intent);
          callback.onSuccess();
        });
      } catch (Exception e) {
        mainHandler.post(() -> callback.onError(e));
      }
    }, "CallService").start();
  }

  /**
   * Asks the backend for this call's parameters; anything but status SUCCESS is an error.
   */
  private static CallConfig requestCallConfig(Context context, String peerId, String userName) throws IOException {
    new UserSession(context);
    AccountUpdate content = new AccountUpdate();
    content.setId(UserSession.userCode);
    content.setToken(UserSession.getAuthToken(context));
    content.setRemoteId(peerId);
    content.setAppPrefix(UserSession.appName);
    content.setName(userName);
    content.set("packageName", context.getPackageName());
    content.setAnswered(true);
    MiviLorClient client = (MiviLorClient) new MiviLorClient.Builder(new NetHttpTransport(), new AndroidJsonFactory())
        .setApplicationName(UserSession.applicationName).build();
    CallConfig config = client.callResponse(content).execute();
    if (config == null || !"SUCCESS".equals(config.getStatus()))
      throw new IOException("Call parameters not available: " + (config == null ? null : config.getStatus()));
    return config;
  }
}
