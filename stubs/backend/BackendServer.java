// Stand-in for the app's backend (Google Cloud Endpoints services, FCM sending, call signalling): one small server on 127.0.0.1.
package backend;

import com.google.firebase.auth.IdTokens;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Serves POST /_ah/api/{friends,users,miviLor}/v1/METHOD (JSON, gzip bodies accepted, errors as
 * Cloud Endpoints answers them), GET /fcm/pull?token=T (queued pushes, removed once pulled) and the
 * signalling WebSocket /ws/ROOM. Every request must carry a Firebase ID token whose uid is the
 * body's id (userCode for connect).
 */
public final class BackendServer {

    /** An account, created on its first authenticated request. */
    public static final class Account {
        public final String uid;
        public String name, gender, loginType, fcmToken, suspended;
        public String city = "Localhost";

        Account(String uid) {
            this.uid = uid;
        }
    }

    /** A report sent through updateProfile: the reporter and the reported user id. */
    public static final class Report {
        public final String reporter, reported;
        public final long time = System.currentTimeMillis();

        Report(String reporter, String reported) {
            this.reporter = reporter;
            this.reported = reported;
        }
    }

    /** A friend chat message. */
    public static final class Message {
        public final String from, to, text;
        public final long time = System.currentTimeMillis();

        Message(String from, String to, String text) {
            this.from = from;
            this.to = to;
            this.text = text;
        }
    }

    static final class Room {
        final String id, initiator, other;
        final long matchMillis = System.currentTimeMillis();

        Room(String id, String initiator, String other) {
            this.id = id;
            this.initiator = initiator;
            this.other = other;
        }
    }

    static final class Waiter {
        final Account account;
        JsonObject answer;

        Waiter(Account account) {
            this.account = account;
        }
    }

    static final class HttpError extends Exception {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // Keeps MockWebServer's per-request INFO lines out of the run's output.
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());

    static {
        QUIET.setLevel(Level.WARNING);
    }

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Set<String> requests = new HashSet<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    private final List<Waiter> waiting = new ArrayList<>();
    private final List<Room> rooms = new ArrayList<>();
    private final Map<String, Map<String, WebSocket>> sockets = new HashMap<>();
    private final Map<WebSocket, String[]> registered = new HashMap<>();
    private final List<String[]> queued = new ArrayList<>();
    private long waitMillis = 15000;
    private String otherConfig = "{\"t\":30}";
    private boolean closed;

    public BackendServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return serve(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/_ah/api/";
    }

    public void shutdown() throws IOException {
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        server.shutdown();
    }

    /** How long connectUser/connectAnonymous wait for a second user (below the client's 20 s read timeout). */
    public synchronized void setWaitMillis(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    /** The OTHER_CONFIG JSON returned as CallConfig.result. */
    public synchronized void setOtherConfig(String otherConfig) {
        this.otherConfig = otherConfig;
    }

    public synchronized void suspend(String uid, String message) {
        account(uid).suspended = message;
    }

    public synchronized Account user(String uid) {
        return accounts.get(uid);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    /** Whether from has sent a friend request to (or accepted one from) to. */
    public synchronized boolean requested(String from, String to) {
        return requests.contains(from + ">" + to);
    }

    /** The pushes queued for an FCM token, left in the queue. */
    public synchronized List<Map<String, String>> pushesFor(String fcmToken) {
        return new ArrayList<>(pushes.getOrDefault(fcmToken, new ArrayList<>()));
    }

    MockResponse serve(RecordedRequest request) throws InterruptedException {
        String path = request.getRequestUrl().encodedPath();
        try {
            if (path.startsWith("/ws/")) {
                return new MockResponse().withWebSocketUpgrade(new Relay());
            }
            if (path.equals("/fcm/pull")) {
                List<Map<String, String>> list;
                synchronized (this) {
                    list = pushes.remove(request.getRequestUrl().queryParameter("token"));
                }
                return json(200, gson.toJson(list != null ? list : new ArrayList<>()));
            }
            if (!path.startsWith("/_ah/api/") || !"POST".equals(request.getMethod())) {
                throw new HttpError(404, "Not Found");
            }
            JsonObject body = body(request);
            String method = path.substring("/_ah/api/".length());
            if (method.equals("users/v1/connectUser") || method.equals("users/v1/connectAnonymous")) {
                return json(200, connect(body).toString());
            }
            JsonObject answer;
            synchronized (this) {
                answer = call(method, body);
            }
            return answer == null ? new MockResponse().setResponseCode(204) : json(200, answer.toString());
        } catch (HttpError e) {
            JsonObject item = new JsonObject();
            item.addProperty("domain", "global");
            item.addProperty("reason", e.code == 401 ? "required" : e.code == 404 ? "notFound" : "badRequest");
            item.addProperty("message", e.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(item);
            JsonObject error = new JsonObject();
            error.add("errors", errors);
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject root = new JsonObject();
            root.add("error", error);
            return json(e.code, root.toString());
        }
    }

    private JsonObject call(String method, JsonObject body) throws HttpError {
        Account me = verified(str(body, "id"), str(body, "token"));
        switch (method) {
            case "friends/v1/updateFcmToken":
                me.fcmToken = str(body, "fcmToken");
                return null;
            case "friends/v1/sendFriendRequest": {
                Account peer = existing(str(body, "remoteId"));
                requests.add(me.uid + ">" + peer.uid);
                push(peer, "type", "LIVETALK_FRIEND_REQUEST", "remoteId", me.uid, "remoteName", str(body, "name"),
                        "remoteGender", str(body, "gender"), "remotePicture", str(body, "picture"));
                return null;
            }
            case "friends/v1/sendMessage": {
                Account peer = existing(str(body, "remoteId"));
                messages.add(new Message(me.uid, peer.uid, str(body, "message")));
                push(peer, "type", "LIVETALK_CHAT_MESSAGE", "message", str(body, "message"), "remoteId", me.uid);
                return null;
            }
            case "friends/v1/deleteAccount":
                accounts.remove(me.uid);
                requests.removeIf(edge -> edge.startsWith(me.uid + ">") || edge.endsWith(">" + me.uid));
                if (me.fcmToken != null) {
                    push(me, "type", "LIVETALK_ACCOUNT_DELETE");
                }
                return null;
            case "users/v1/updateProfile":
                reports.add(new Report(me.uid, str(body, "displayName")));
                return null;
            case "miviLor/v1/callResponse": {
                String remoteId = str(body, "remoteId");
                for (int i = rooms.size() - 1; i >= 0; i--) {
                    Room room = rooms.get(i);
                    if ((room.initiator.equals(me.uid) && room.other.equals(remoteId))
                            || (room.other.equals(me.uid) && room.initiator.equals(remoteId))) {
                        JsonObject config = new JsonObject();
                        config.addProperty("status", "SUCCESS");
                        config.addProperty("wsUrl", "ws://127.0.0.1:" + server.getPort() + "/ws/" + room.id + "?ts=" + room.matchMillis);
                        config.addProperty("iceServers", "[{\"urls\":[\"stun:127.0.0.1:" + server.getPort() + "\"]}]");
                        config.addProperty("initiator", room.initiator.equals(me.uid));
                        config.addProperty("videoWidth", 640);
                        config.addProperty("videoHeight", 480);
                        config.addProperty("result", otherConfig);
                        return config;
                    }
                }
                throw new HttpError(404, "No room for " + me.uid + " and " + remoteId);
            }
            default:
                throw new HttpError(404, "Method not found: " + method);
        }
    }

    /**
     * Pairs uid with remoteId (who offers) in a new room and pushes uid the call parameters as type
     * LIVETALK: liveStatus holds them, with the OTHER_CONFIG JSON as its status.
     */
    public synchronized void pushCall(String uid, String remoteId) throws IOException {
        Room room = new Room("room" + (rooms.size() + 1), remoteId, uid);
        rooms.add(room);
        JsonObject live = new JsonObject();
        live.addProperty("wsUrl", "ws://127.0.0.1:" + server.getPort() + "/ws/" + room.id + "?ts=" + room.matchMillis);
        live.addProperty("iceServers", "[{\"urls\":[\"stun:127.0.0.1:" + server.getPort() + "\"]}]");
        live.addProperty("initiator", false);
        live.addProperty("videoWidth", 640);
        live.addProperty("videoHeight", 480);
        live.addProperty("status", otherConfig);
        try {
            push(account(uid), "type", "LIVETALK", "remoteId", remoteId, "liveStatus", live.toString());
        } catch (HttpError e) {
            throw new IOException(e.getMessage());
        }
    }

    /** Pairs the caller with the first other waiting user, or waits for one until waitMillis pass. */
    private synchronized JsonObject connect(JsonObject body) throws HttpError, InterruptedException {
        Account me = verified(str(body, "userCode"), str(body, "authToken"));
        me.gender = str(body, "gender");
        me.loginType = str(body, "loginType");
        JsonObject answer = new JsonObject();
        if (me.suspended != null) {
            answer.addProperty("status", "SUSPENDED");
            answer.addProperty("message", me.suspended);
            return answer;
        }
        for (Iterator<Waiter> it = waiting.iterator(); it.hasNext(); ) {
            Waiter waiter = it.next();
            if (waiter.account == me) {
                it.remove();
                waiter.answer = answer;
                answer.addProperty("status", "CANCELLED");
                answer.addProperty("message", "Replaced by a newer request");
                notifyAll();
            } else if (accounts.get(waiter.account.uid) == waiter.account) {
                it.remove();
                Room room = new Room("room" + (rooms.size() + 1), waiter.account.uid, me.uid);
                rooms.add(room);
                waiter.answer = matched(waiter.account, me, room);
                notifyAll();
                return matched(me, waiter.account, room);
            }
        }
        Waiter self = new Waiter(me);
        waiting.add(self);
        long end = System.currentTimeMillis() + waitMillis;
        for (long left = waitMillis; self.answer == null && !closed && left > 0; left = end - System.currentTimeMillis()) {
            wait(left);
        }
        if (self.answer != null) {
            return self.answer;
        }
        waiting.remove(self);
        answer.addProperty("status", "NO_MATCH");
        answer.addProperty("message", "No one is available right now, try again.");
        return answer;
    }

    private JsonObject matched(Account me, Account peer, Room room) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        answer.addProperty("roomId", room.id);
        answer.addProperty("peerId", peer.uid);
        answer.addProperty("peerName", peer.name);
        answer.addProperty("peerRegion", peer.city);
        answer.addProperty("peerIsFriend", requested(me.uid, peer.uid) && requested(peer.uid, me.uid));
        answer.addProperty("city", me.city);
        answer.addProperty("avatarEnabled", false);
        answer.addProperty("avatarPath", "");
        answer.addProperty("offerwallPlayOnly", false);
        answer.addProperty("message", "Connected to " + peer.name);
        return answer;
    }

    private Account verified(String uid, String token) throws HttpError {
        if (uid == null || token == null || !uid.equals(IdTokens.verifyUid(token))) {
            throw new HttpError(401, "Invalid credentials");
        }
        Account account = account(uid);
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        account.name = claims.has("name") && !claims.get("name").isJsonNull() ? claims.get("name").getAsString() : "Stranger";
        return account;
    }

    private Account account(String uid) {
        return accounts.computeIfAbsent(uid, Account::new);
    }

    private Account existing(String uid) throws HttpError {
        Account account = uid == null ? null : accounts.get(uid);
        if (account == null) {
            throw new HttpError(404, "User not found: " + uid);
        }
        return account;
    }

    /** Queues a data push for the account's FCM token; without one it fails as FCM does (NotRegistered). */
    private void push(Account to, String... keyValues) throws HttpError {
        if (to.fcmToken == null) {
            throw new HttpError(400, "NotRegistered");
        }
        Map<String, String> data = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        pushes.computeIfAbsent(to.fcmToken, token -> new ArrayList<>()).add(data);
    }

    private static JsonObject body(RecordedRequest request) throws HttpError {
        try (InputStream raw = request.getBody().inputStream();
             InputStream in = "gzip".equalsIgnoreCase(request.getHeader("Content-Encoding")) ? new GZIPInputStream(raw) : raw) {
            JsonElement element = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            if (!element.isJsonObject()) {
                throw new HttpError(400, "Expected a JSON object");
            }
            return element.getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new HttpError(400, "Bad request body: " + e);
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=UTF-8").setBody(body);
    }

    /** Relays each "send" of a room to its other registered client; queues it until one registers. */
    final class Relay extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            synchronized (BackendServer.this) {
                if ("register".equals(str(frame, "cmd"))) {
                    String roomId = str(frame, "roomid"), clientId = str(frame, "clientid");
                    registered.put(socket, new String[]{roomId, clientId});
                    // Registering adds any number of clients to a room and never checks a room's
                    // size in this stub, unlike the AppRTC signalling server it imitates, which
                    // refuses a client once a room already holds two.
                    sockets.computeIfAbsent(roomId, id -> new HashMap<>()).put(clientId, socket);
                    for (Iterator<String[]> it = queued.iterator(); it.hasNext(); ) {
                        String[] message = it.next();
                        if (message[0].equals(roomId) && !message[1].equals(clientId)) {
                            it.remove();
                            deliver(socket, message[2]);
                        }
                    }
                } else if ("send".equals(str(frame, "cmd")) && registered.containsKey(socket)) {
                    String[] sender = registered.get(socket);
                    boolean delivered = false;
                    for (Map.Entry<String, WebSocket> client : sockets.get(sender[0]).entrySet()) {
                        if (!client.getKey().equals(sender[1])) {
                            deliver(client.getValue(), str(frame, "msg"));
                            delivered = true;
                        }
                    }
                    if (!delivered) {
                        queued.add(new String[]{sender[0], sender[1], str(frame, "msg")});
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            unregister(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            unregister(socket);
        }

        private void unregister(WebSocket socket) {
            synchronized (BackendServer.this) {
                String[] client = registered.remove(socket);
                if (client != null) {
                    sockets.get(client[0]).remove(client[1], socket);
                }
            }
        }

        private void deliver(WebSocket socket, String msg) {
            JsonObject out = new JsonObject();
            out.addProperty("msg", msg);
            out.addProperty("error", "");
            socket.send(out.toString());
        }
    }
}
