package com.quaviro.livetalk.testing;

import app.model.AccountUpdate;
import app.model.CallConfig;
import app.mivilor.MiviLorClient;
import app.net.api.FriendsClient;
import app.net.profile.ApiClient;
import app.net.request.DeleteAccountContent;
import app.net.request.FriendRequestContent;
import app.net.request.SendMessageContent;
import app.net.request.UpdateFcmTokenContent;
import app.user.UserSession;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.firebase.auth.IdTokens;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import model.ConnectRequestBuilder;
import model.ConnectResponse;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The other phone of a call or a friendship, played through the backend stand-in with the app's
 * own client classes, as another install of the app would: it matches, joins the signalling
 * room, answers the offer and sends the call's chat messages.
 */
public final class PeerPhone {
    /**
     * A fixed session description with one audio and one video section. It serves as both the
     * offer and the answer.
     */
    private static final String SDP = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\na=sendrecv\r\n"
            + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\na=sendrecv\r\n";

    public final String uid;
    public final String name;
    /**
     * Signed for this uid and name with the google.com provider; every request below sends it.
     */
    public final String token;
    /**
     * Derived from the uid, for example peer-1 gives fcm-peer-1. registerFcmToken sends it to the
     * backend.
     */
    public final String fcmToken;
    /** The inner messages the app sent through the signalling room, oldest first. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    /**
     * Set by connect(); joinCall() reads its peer id and the register frame reads its room id.
     */
    public ConnectResponse match;
    /**
     * Set by joinCall(); its WebSocket URL and initiator flag drive the signalling.
     */
    public CallConfig call;
    /**
     * Null until joinCall() opens it; every send goes through it.
     */
    private WebSocket socket;

    public PeerPhone(String uid, String name) {
        this.uid = uid;
        this.name = name;
        this.token = IdTokens.sign(uid, name, "google.com");
        this.fcmToken = "fcm-" + uid;
    }

    public void registerFcmToken() throws IOException {
        UpdateFcmTokenContent content = new UpdateFcmTokenContent();
        content.setId(uid);
        content.setToken(token);
        content.setFcmToken(fcmToken);
        content.setAppPrefix("lt");
        friends().updateFcmToken(content).execute();
    }

    public void sendFriendRequest(String remoteId) throws IOException {
        FriendRequestContent content = new FriendRequestContent();
        content.setId(uid);
        content.setToken(token);
        content.setName(name);
        content.setGender("male");
        content.setPicture("m3");
        content.setRemoteId(remoteId);
        content.setAppPrefix("lt");
        friends().sendFriendRequest(content).execute();
    }

    public void sendMessage(String remoteId, String message) throws IOException {
        SendMessageContent content = new SendMessageContent();
        content.setId(uid);
        content.setToken(token);
        content.setRemoteId(remoteId);
        content.setMessage(message);
        content.setAppPrefix("lt");
        friends().sendMessage(content).execute();
    }

    /** Deletes this phone's account (the same account may be signed in on another phone). */
    public void deleteAccount() throws IOException {
        DeleteAccountContent content = new DeleteAccountContent();
        content.setId(uid);
        content.setToken(token);
        content.setName(name);
        // Unlike the other requests, this one takes the content's default app prefix instead of
        // setting "lt".
        content.useDefaultAppPrefix();
        friends().deleteAccount(content).execute();
    }

    /** Asks for a random match; blocks until the backend pairs this phone or gives up. */
    public ConnectResponse connect() throws IOException {
        ConnectRequestBuilder builder = new ConnectRequestBuilder();
        builder.setUserCode(uid);
        builder.setAuthToken(token);
        builder.setGender("male");
        // The uid doubles as the device id.
        builder.setDeviceId(uid);
        builder.setLoginType("google.com");
        builder.setAppName("lt1");
        builder.setVersionCode(101);
        // Kept in match so joinCall() can find the peer and room.
        match = new ApiClient(UserSession.apiClientBuilder).connectUser(builder).execute();
        return match;
    }

    /** Matches on a background thread, so the app can match with this phone meanwhile. */
    public Thread connectInBackground() {
        // The test thread stays free to drive the app while this thread blocks in connect(). A
        // failure here ends only this thread and surfaces through its uncaught-exception handler,
        // not in the test.
        Thread thread = new Thread(() -> {
            try {
                connect();
                joinCall();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        return thread;
    }

    /** Gets the call parameters of the matched room and joins its signalling WebSocket. */
    public void joinCall() throws IOException {
        AccountUpdate update = new AccountUpdate();
        update.setId(uid);
        update.set("token", token);
        // Needs match, so connect() must already have returned.
        update.set("remoteId", match.getPeerId());
        update.setAnswered(true);
        update.setAppPrefix("lt");
        call = ((MiviLorClient) new MiviLorClient.Builder(new NetHttpTransport(), new AndroidJsonFactory())
                .setApplicationName("lt/101").build()).callResponse(update).execute();
        // The listener runs on OkHttp's thread. received is copy-on-write, so the test thread can
        // iterate it while this thread appends.
        socket = new OkHttpClient().newWebSocket(new Request.Builder().url(call.getWsUrl()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    // The frame's msg field holds JSON as a string, so it is parsed twice.
                    // {"msg":"{\"type\":\"offer\"}"} yields {"type":"offer"}.
                    JSONObject msg = new JSONObject(new JSONObject(text).getString("msg"));
                    received.add(msg);
                    if ("offer".equals(msg.optString("type"))) {
                        // Each received offer is answered at once, whatever SDP it carried.
                        send(new JSONObject().put("type", "answer").put("sdp", SDP));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // The register frame carries the room id and this uid instead of a message; the empty
        // object passed here is not sent.
        send(new JSONObject(), "register");
        // A null initiator flag counts as false, so only an explicit true sends the offer.
        if (Boolean.TRUE.equals(call.getInitiator())) {
            send(json("type", "offer", "sdp", SDP));
        }
    }

    public void send(JSONObject msg) {
        send(msg, "send");
    }

    private void send(JSONObject msg, String cmd) {
        try {
            JSONObject frame = new JSONObject().put("cmd", cmd);
            // Other commands wrap the message as a string. chat("hi") sends
            // {"cmd":"send","msg":"{\"type\":\"chat\",\"chat-msg\":\"hi\"}"}.
            if (cmd.equals("register")) {
                frame.put("roomid", match.getRoomId()).put("clientid", uid);
            } else {
                frame.put("msg", msg.toString());
            }
            socket.send(frame.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void chat(String text) {
        send(json("type", "chat", "chat-msg", text));
    }

    public void bye() {
        send(json("type", "bye"));
    }

    /** Waits until the app has sent a message of this type, and returns it. */
    public JSONObject await(String type) {
        // Runs the main looper while the socket thread fills received; waitFor gives up after 20
        // seconds.
        AppDriver.waitFor("peer to receive " + type, () -> last(type) != null);
        return last(type);
    }

    public JSONObject last(String type) {
        // received is oldest first, so overwriting on each match leaves the newest message of the
        // type, or null if there is none.
        JSONObject found = null;
        for (JSONObject msg : received) {
            if (type.equals(msg.optString("type"))) {
                found = msg;
            }
        }
        return found;
    }

    public static JSONObject json(String... keysAndValues) {
        try {
            JSONObject json = new JSONObject();
            // Arguments are read as key, value pairs, so callers pass an even count.
            // json("type","bye") gives {"type":"bye"}.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            return json;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private FriendsClient friends() {
        // Each call builds a new client against the same API root as the app.
        return (FriendsClient) new FriendsClient.FriendsClientBuilder(new NetHttpTransport(), new AndroidJsonFactory())
                .setApplicationName("lt/101").build();
    }
}
