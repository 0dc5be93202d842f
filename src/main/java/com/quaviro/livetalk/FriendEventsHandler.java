/*
 * Stores friend, chat and call-history events raised by the call screen in a FriendRepository, and
 * starts that call screen when a LIVETALK call event is broadcast. The constructor registers this
 * object as CallActivity's events callback and registers callEventsReceiver for the CALL_EVENTS
 * action, limited to senders holding the app's own PERMISSION. Each of the three event methods
 * does nothing when the identity provider is anonymous. lastEventTime is shared by chat and friend
 * events, so saved chat times strictly increase.
 */
package com.quaviro.livetalk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.quaviro.livetalk.db.CallHistory;
import com.quaviro.livetalk.db.Chat;
import com.quaviro.livetalk.db.Friend;
import com.quaviro.livetalk.db.FriendRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.bradarex.apprtc.CallActivity;
import org.bradarex.apprtc.FriendsEvents;

public final class FriendEventsHandler implements FriendsEvents {
    public static FriendEventsHandler instance;
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final FriendRepository database;

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());

    public long lastEventTime = -1; // helper to make sure all events are saved in correct order


    public FriendEventsHandler(Context context) {
        // Only the application context is kept, so the repository and the receiver do not hold on
        // to the activity or service passed in.
        this.context = context.getApplicationContext();
        database = new FriendRepository(this.context);
        CallActivity.setFriendsEventsCallback(this);
        // The call events MyFcmListenerService rebroadcasts from pushes
        IntentFilter filter = new IntentFilter("com.daltalor.wrtc.intent.CALL_EVENTS");
        String permission = this.context.getPackageName() + ".PERMISSION";
        // From API 33 the receiver is also marked not exported; before that, the permission
        // argument alone restricts senders.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(callEventsReceiver, filter, permission, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(callEventsReceiver, filter, permission, null);
        }
    }

    /**
     * LIVETALK: the pushed call parameters are in CallActivity's statics; the call screen starts
     * with them, with the pushing user as the remote client.
     */
    public final BroadcastReceiver callEventsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // callParamsSet is cleared before launching, so each set of statics starts at most one
            // call screen and repeated broadcasts without new parameters are ignored.
            if (!"LIVETALK".equals(intent.getStringExtra("type")) || !CallActivity.callParamsSet) {
                return;
            }
            CallActivity.callParamsSet = false;
            Intent call = new Intent(context, CallActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity.
            call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            call.putExtra(CallActivity.EXTRA_WS_URL, CallActivity.wsUrl);
            call.putExtra(CallActivity.EXTRA_ICE_SERVERS, CallActivity.iceServers);
            call.putExtra(CallActivity.EXTRA_INITIATOR, CallActivity.initiator);
            call.putExtra(CallActivity.EXTRA_VIDEO_WIDTH, CallActivity.videoWidth);
            call.putExtra(CallActivity.EXTRA_VIDEO_HEIGHT, CallActivity.videoHeight);
            call.putExtra(CallActivity.EXTRA_OTHER_CONFIG, CallActivity.status);
            // The local user is the client, and the remoteId extra of the broadcast is the remote
            // client.
            call.putExtra(CallActivity.EXTRA_CLIENT_ID, PreferenceUtils.getLiveTalkUserId(context));
            call.putExtra(CallActivity.EXTRA_REMOTE_CLIENT_ID, intent.getStringExtra("remoteId"));
            call.putExtra(CallActivity.EXTRA_LIVETALK, true);
            call.putExtra(CallActivity.EXTRA_VIDEO_CALL, true);
            context.startActivity(call);
        }
    };

    @Override
    public final void OnChatMessage(String id, String message, int playing) {
        if ("anonymous".equals(PreferenceUtils.getIdentityProvider(context))) {
            return;
        }
        Chat chat = new Chat();
        chat.id = id;
        chat.message = message;
        chat.type = playing;
        chat.time = System.currentTimeMillis();
        chat.unread = 0;
        // Two events in the same millisecond, e.g. both at 1000, are saved at 1000 and 1001, which
        // keeps arrival order when rows are sorted by time.
        if (chat.time <= lastEventTime) {
            chat.time = lastEventTime + 1;
        }
        lastEventTime = chat.time;

        if (playing == 0) {
            chat.sending = 1;

        } else {
            chat.sending = 3;
        }

        database.saveChat(chat);
    }

    @Override
    public final void OnFriendReq(String id, String name, String avatarKey, int betweenStatus) {
        if ("anonymous".equals(PreferenceUtils.getIdentityProvider(this.context))) {
            return;
        }
        // Placeholder users, whose name and avatar key are both dummy, get a name and an avatar
        // derived from their id.
        if ("dummy".equals(name) && name.equals(avatarKey)) {
            name = NameUtils.getAvatarName(id);
            avatarKey = NameUtils.getAvatarKey(id);
        }
        long now = System.currentTimeMillis();
        Friend friend = new Friend();
        friend.id = id;
        friend.name = name;
        friend.picture = avatarKey;
        friend.status = betweenStatus;
        friend.time = now;
        database.saveFriend(friend);

        // Status 3 also saves a chat row announcing the friendship, timed past lastEventTime; the
        // friend row keeps the unadjusted now.
        if (betweenStatus == 3) {
            if (now <= lastEventTime) {
                now = lastEventTime + 1; // to make sure it's saved after previous event
            }
            lastEventTime = now;

            Chat callHistory = new Chat();
            callHistory.id = id;
            callHistory.message = "Became friends on " + dateFormat.format(new Date(now));
            callHistory.type = 2;
            callHistory.time = now;
            callHistory.unread = 0;
            callHistory.sending = 3;
            database.saveChat(callHistory);
        }
    }

    @Override
    public final void OnNewCallHistory(String userId, String name, String pictureKey, String geo,
                                 long time, int duration, int status, boolean friendly) {
        if ("anonymous".equals(PreferenceUtils.getIdentityProvider(context))) {
            return;
        }
        // Calls with zero duration are not recorded.
        if (duration == 0) {
            return;
        }
        // With the friends feature off, friendly is forced false, which turns every status except
        // 3 into 7 below.
        friendly = PreferenceUtils.isFriendsFeatureEnabled(context) ? friendly : false;
        if ("dummy".equals(name) && name.equals(pictureKey)) {
            name = NameUtils.getAvatarName(userId);
            pictureKey = NameUtils.getAvatarKey(userId);
            // Placeholder ids must be numeric, or parseInt throws NumberFormatException. The city
            // index is the id modulo the list size, e.g. id 25 with 20 cities picks index 5;
            // smaller ids index the list directly.
            int idInt = Integer.parseInt(userId);
            geo = idInt < NameUtils.cities.size() ?
                    NameUtils.cities.get(idInt) :
                    NameUtils.cities.get(idInt % NameUtils.cities.size()); // wrap around the city list
        }

        CallHistory history = new CallHistory();
        history.duration = duration;
        history.id = userId;
        history.name = name;
        history.location = geo;
        history.picture = pictureKey;

        if (status != 3 && !friendly) {
            status = 7;
        }
        history.status = status;

        // A time of 0 is replaced by now minus the duration read as seconds, e.g. a 90 s call is
        // stamped 90000 ms before now.
        history.time = time == 0 ? System.currentTimeMillis() - (history.duration * 1000) : time;
        database.saveCallHistory(history);
    }
}
