/*
 * Turns the call's signalling events into JSON messages on a room WebSocket, and turns the
 * socket's frames back into SignalingEvents calls. Each public send builds a small JSON object and
 * passes it to send. send wraps it in the server's send command and posts it to the handler, so
 * socket writes happen in call order on the looper thread. Frames and socket callbacks from
 * OkHttp's threads are also posted to that thread, where processMessage turns each frame into at
 * most one event. Once disconnectFromRoom sets closed and quits the thread, later sends, errors
 * and frames are dropped.
 */
package org.bradarex.apprtc;

import android.os.Handler;
import android.os.HandlerThread;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Signalling over the WebSocket at wsUrl. The client registers with {"cmd":"register","roomid",
 * "clientid"} and sends {"cmd":"send","msg":"<json>"}; the server hands each msg to the other
 * client of the room as {"msg":"<json>","error":""}. All work and every event runs on this
 * client's own looper thread. With the media player the peer is a video, so no socket is opened
 * and sends are dropped.
 */
public class WebSocketRTCClient implements AppRTCClient {
  private static final String TAG = "WebSocketRTCClient";

  private final SignalingEvents events;
  private final boolean initiator;
  private final String wsUrl;
  private final String iceServers;
  private final String clientId;
  private final boolean isMediaPlayerEnabled;
  /**
   * Started in the constructor. Its looper backs handler until quitSafely in disconnectFromRoom
   * ends it.
   */
  private final HandlerThread thread = new HandlerThread(TAG);
  final Handler handler;
  private OkHttpClient httpClient;
  private WebSocket webSocket;
  /**
   * Set only on the looper thread, by disconnectFromRoom. Once it is true, sends, reported errors
   * and incoming frames are ignored.
   */
  private boolean closed;

  public WebSocketRTCClient(SignalingEvents events, boolean initiator, String wsUrl, String iceServers,
                            String clientId, String remoteClientId, boolean isMediaPlayerEnabled) {
    this.events = events;
    this.initiator = initiator;
    this.wsUrl = wsUrl;
    this.iceServers = iceServers;
    this.clientId = clientId;
    this.isMediaPlayerEnabled = isMediaPlayerEnabled;
    // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
    // handler is usable as soon as the constructor returns.
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  @Override
  public void connectToRoom(RoomConnectionParameters connectionParameters) {
    handler.post(() -> {
      // Without a socket (media player, or no URL), the room still counts as joined so the call
      // can go ahead. Later sends find webSocket null and are dropped.
      if (!isMediaPlayerEnabled && wsUrl != null) {
        httpClient = new OkHttpClient();
        webSocket = httpClient.newWebSocket(new Request.Builder().url(wsUrl).build(), new SocketListener());
        JSONObject register = new JSONObject();
        jsonPut(register, "cmd", "register");
        jsonPut(register, "roomid", roomIdOf(wsUrl));
        jsonPut(register, "clientid", clientId);
        // OkHttp queues messages sent before the handshake completes, so registering right after
        // newWebSocket needs no open callback.
        webSocket.send(register.toString());
      }
      events.onConnectedToRoom(new SignalingParameters(parseIceServers(iceServers), initiator, clientId, wsUrl, null, null));
    });
  }

  @Override
  public void sendOfferSdp(SessionDescription sdp) {
    JSONObject json = new JSONObject();
    jsonPut(json, "type", "offer");
    jsonPut(json, "sdp", sdp.description);
    send(json.toString());
  }

  @Override
  public void sendAnswerSdp(SessionDescription sdp) {
    JSONObject json = new JSONObject();
    jsonPut(json, "type", "answer");
    jsonPut(json, "sdp", sdp.description);
    send(json.toString());
  }

  @Override
  public void sendLocalIceCandidate(IceCandidate candidate) {
    // The candidate's fields come first and type is added to the same object, which gives {label,
    // id, candidate, type}.
    JSONObject json = toJsonCandidate(candidate);
    jsonPut(json, "type", "candidate");
    send(json.toString());
  }

  @Override
  public void sendLocalIceCandidateRemovals(IceCandidate[] candidates) {
    // An empty array still sends a remove-candidates message, with an empty candidates list.
    JSONArray array = new JSONArray();
    for (IceCandidate candidate : candidates)
      array.put(toJsonCandidate(candidate));
    JSONObject json = new JSONObject();
    jsonPut(json, "type", "remove-candidates");
    jsonPut(json, "candidates", array);
    send(json.toString());
  }

  @Override
  public void sendChatMsg(String message) {
    // The peer gets the inner {"type": ...} object.
    try {
      JSONObject json = new JSONObject(message);
      // A wrapper with a msg key is unwrapped, so {"msg":{"type":"chat"}} sends {"type":"chat"};
      // any other object is sent as given. Text that is not JSON is reported as a channel error
      // and not sent.
      send(json.has("msg") ? json.getJSONObject("msg").toString() : message);
    } catch (JSONException e) {
      reportError("Chat message is not JSON: " + e.getMessage());
    }
  }

  @Override
  public void pingText() {
    send("{\"type\":\"ping\"}");
  }

  @Override
  public void disconnectFromRoom() {
    handler.post(() -> {
      if (webSocket != null) {
        // The bye goes out directly rather than through send. A send task posted now would run
        // after closed is set below, and it would be dropped.
        webSocket.send(sendCommand("{\"type\":\"bye\"}"));
        webSocket.close(1000, "bye");
        // Shuts down the executor of OkHttp's dispatcher, so it takes no new work once this client
        // is done.
        httpClient.dispatcher().executorService().shutdown();
      }
      closed = true;
      // After the looper quits, handler refuses new posts, so later sends and reports are lost.
      // Tasks that are already due still run, and they find closed set.
      thread.quitSafely();
    });
  }

  private void send(String msg) {
    handler.post(() -> {
      // Posting keeps webSocket and closed on the looper thread, and messages leave in the order
      // they were sent.
      if (webSocket != null && !closed)
        webSocket.send(sendCommand(msg));
    });
  }

  /**
   * msg carries the inner JSON as an escaped string, which is why processMessage parses the
   * frame's msg a second time.
   */
  private static String sendCommand(String msg) {
    JSONObject json = new JSONObject();
    jsonPut(json, "cmd", "send");
    jsonPut(json, "msg", msg);
    return json.toString();
  }

  private void reportError(String description) {
    handler.post(() -> {
      if (!closed)
        events.onChannelError(description);
    });
  }

  /**
   * Handles one server frame on the looper thread. Offers are taken only by the answerer and
   * answers only by the initiator.
   */
  static void processMessage(WebSocketRTCClient client, String text) {
    // Frames still queued when disconnectFromRoom ran are ignored here.
    if (client.closed)
      return;
    SignalingEvents events = client.events;
    try {
      JSONObject frame = new JSONObject(text);
      String error = frame.optString("error");
      // A missing error key reads as empty and counts as no error. Any other value ends handling
      // of this frame.
      if (!error.isEmpty()) {
        events.onChannelError("Signalling server error: " + error);
        return;
      }
      // msg is a JSON document held in a string, so it is parsed again. A frame without msg
      // throws, and the catch below reports it.
      JSONObject json = new JSONObject(frame.getString("msg"));
      String type = json.optString("type");
      switch (type) {
        case "candidate":
          events.onRemoteIceCandidate(toJavaCandidate(json));
          break;
        case "remove-candidates":
          JSONArray array = json.getJSONArray("candidates");
          IceCandidate[] candidates = new IceCandidate[array.length()];
          for (int i = 0; i < array.length(); i++)
            candidates[i] = toJavaCandidate(array.getJSONObject(i));
          events.onRemoteIceCandidatesRemoved(candidates);
          break;
        case "offer":
        case "answer":
          // Accepts only the description the other side should send. An initiator with an answer
          // gives true == true, and an answerer with an offer gives false == false. An initiator
          // with an offer gives true == false, which is reported as an error.
          if (client.initiator == type.equals("answer"))
            events.onRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp")));
          else
            events.onChannelError("Received " + type + " for " + (client.initiator ? "initiator" : "answerer"));
          break;
        case "bye":
          // true marks a close the remote peer asked for. A close begun by the server reports
          // false in onClosing.
          events.onChannelClose(true);
          break;
        case "chat":
          events.onChatMsg(json.getString("chat-msg"));
          break;
        case "user-details":
          events.onRemoteUserDetails(json.optString("name", null), json.optString("location", null),
              json.optString("picture", null),
              json.has("friends-feature-enabled") ? json.getBoolean("friends-feature-enabled") : null);
          break;
        case "typing":
          events.onIsTypingMsg(json.getBoolean("is-typing"));
          break;
        case "friend-request":
          events.onFriendRequest();
          break;
        default:
          // ping and unknown types need no answer
          break;
      }
    } catch (JSONException e) {
      // A missing or mistyped field in a known message type lands here as one channel error, and
      // none of that frame is applied.
      events.onChannelError("Unreadable signalling message: " + e.getMessage());
    }
  }

  private static JSONObject toJsonCandidate(IceCandidate candidate) {
    JSONObject json = new JSONObject();
    // toJavaCandidate reads these same three keys back, so the two methods must agree on the key
    // names.
    jsonPut(json, "label", candidate.sdpMLineIndex);
    jsonPut(json, "id", candidate.sdpMid);
    jsonPut(json, "candidate", candidate.sdp);
    return json;
  }

  private static IceCandidate toJavaCandidate(JSONObject json) throws JSONException {
    return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
  }

  /**
   * iceServers is a JSON array of {"urls": [..] or "..", "username", "credential"}. A string that
   * does not parse gives no servers.
   */
  private static List<PeerConnection.IceServer> parseIceServers(String iceServers) {
    List<PeerConnection.IceServer> servers = new ArrayList<>();
    try {
      JSONArray array = new JSONArray(iceServers);
      for (int i = 0; i < array.length(); i++) {
        JSONObject server = array.getJSONObject(i);
        List<String> urls = new ArrayList<>();
        JSONArray urlArray = server.optJSONArray("urls");
        if (urlArray != null) {
          for (int j = 0; j < urlArray.length(); j++)
            urls.add(urlArray.getString(j));
        } else {
          // A single string in urls becomes a one-item list. A server entry without urls throws,
          // and then the whole list is cleared.
          urls.add(server.getString("urls"));
        }
        servers.add(new PeerConnection.IceServer(urls, server.optString("username", ""), server.optString("credential", "")));
      }
    } catch (JSONException | NullPointerException e) {
      // One bad entry empties the list, so the call gets either every server or none.
      servers.clear();
    }
    return servers;
  }

  /**
   * The room is the last path segment of the URL: ws://host:port/ws/<roomId>?ts=... gives roomId.
   */
  private static String roomIdOf(String url) {
    String path = URI.create(url).getPath();
    return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
  }

  private static void jsonPut(JSONObject json, String key, Object value) {
    try {
      json.put(key, value);
    } catch (JSONException e) {
      // Rethrown unchecked, so callers need no try block. JSONObject.put throws only for a null
      // key or a non-finite number.
      throw new RuntimeException(e);
    }
  }

  /**
   * OkHttp calls these methods on its own threads. Each one hands its work to handler, so client
   * state is touched only on the looper thread.
   */
  private class SocketListener extends WebSocketListener {
    @Override
    public void onMessage(WebSocket webSocket, String text) {
      handler.post(new PeerEventRunnable(7, WebSocketRTCClient.this, text));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
      // Completes the close handshake the server began, using the normal-closure code 1000.
      webSocket.close(1000, null);
      handler.post(() -> {
        // A server-side close reports false, unlike a peer's bye. Nothing is reported once
        // disconnectFromRoom has run.
        if (!closed)
          events.onChannelClose(false);
      });
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
      // reportError posts the error to the looper thread and drops it once closed is set.
      reportError("Signalling connection failed: " + t);
    }
  }
}
