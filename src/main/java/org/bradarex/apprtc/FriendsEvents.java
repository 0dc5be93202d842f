package org.bradarex.apprtc;

/**
 * What a call hands to the friends feature: chats, friend-request steps and the call-history row.
 * CallActivity calls whichever listener is registered with setFriendsEventsCallback.
 */
public interface FriendsEvents {
  /**
   * type 0 for a sent message, 1 for a received one.
   */
  void OnChatMessage(String remoteId, String message, int type);

  /**
   * status 3 when both sides added each other, 0 or 7 for the first chat with the peer.
   */
  void OnFriendReq(String remoteId, String name, String picture, int status);

  /**
   * time is the backend timestamp of the call (0 when unknown), duration in seconds.
   */
  void OnNewCallHistory(String remoteId, String name, String picture, String location, long time, int duration,
                        int status, boolean remoteFriendsEnabled);
}
