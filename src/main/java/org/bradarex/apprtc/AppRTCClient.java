package org.bradarex.apprtc;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Signalling channel of one call: joins the room, carries descriptions, candidates, chat JSON and
 * bye between the two peers.
 */
public interface AppRTCClient {

  /**
   * roomUrl and roomId name the room for display only. The signalling URL itself comes with the
   * client.
   */
  class RoomConnectionParameters {
    public final String roomUrl;
    public final String roomId;
    public final boolean loopback;
    public final String urlParameters;

    public RoomConnectionParameters(String roomUrl, String roomId, boolean loopback, String urlParameters) {
      this.roomUrl = roomUrl;
      this.roomId = roomId;
      this.loopback = loopback;
      this.urlParameters = urlParameters;
    }
  }

  /**
   * What the room join yields. offerSdp and iceCandidates are set only when the room already held
   * the peer's offer.
   */
  class SignalingParameters {
    public final List<PeerConnection.IceServer> iceServers;
    public final boolean initiator;
    public final String clientId;
    public final String wssUrl;
    public final SessionDescription offerSdp;
    public final List<IceCandidate> iceCandidates;

    public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator, String clientId,
        String wssUrl, SessionDescription offerSdp, List<IceCandidate> iceCandidates) {
      this.iceServers = iceServers;
      this.initiator = initiator;
      this.clientId = clientId;
      this.wssUrl = wssUrl;
      this.offerSdp = offerSdp;
      this.iceCandidates = iceCandidates;
    }
  }

  void connectToRoom(RoomConnectionParameters connectionParameters);

  void sendOfferSdp(SessionDescription sdp);

  void sendAnswerSdp(SessionDescription sdp);

  void sendLocalIceCandidate(IceCandidate candidate);

  void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

  /**
   * message is the JSON CallActivity builds, {"msg": {"type": ..., ...}}.
   */
  void sendChatMsg(String message);

  /**
   * Keeps the channel busy during long calls.
   */
  void pingText();

  void disconnectFromRoom();

  /**
   * Called on the client's own looper thread; the activity moves UI work to its UI thread.
   */
  interface SignalingEvents {
    void onConnectedToRoom(SignalingParameters params);

    void onRemoteDescription(SessionDescription sdp);

    void onRemoteIceCandidate(IceCandidate candidate);

    void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);

    /**
     * byeMsgReceived is true when the peer said bye, false when the channel itself closed.
     */
    void onChannelClose(boolean byeMsgReceived);

    void onChannelError(String description);

    void onChatMsg(String msg);

    void onRemoteUserDetails(String remoteName, String remoteLocation, String remotePicture, Boolean isRemoteFriendsEnabled);

    void onIsTypingMsg(boolean isTyping);

    void onFriendRequest();
  }
}
