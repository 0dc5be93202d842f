/*
 * Receives Firebase Cloud Messaging data messages, copies their string pairs into a Bundle, and
 * dispatches on the "type" value to helpers. Each helper rebroadcasts selected fields as a
 * CALL_EVENTS intent that only receivers holding the package's ".PERMISSION" permission get.
 * Untyped messages that carry callerId and version become a NOTIFY_PREF notification with fixed
 * text. For LIVETALK messages and answered CALL_RESPONSE messages, call parameters parsed from a
 * JSON string are written into static CallActivity fields and callParamsSet is raised before
 * broadcasting. The static status field decides which bundle key holds that JSON, or whether an
 * answered response is handled at all. New registration tokens go to default shared preferences.
 */
package org.bradarex.apprtc;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Shared by all instances and never assigned in this class. When non-null, notifyLiveTalkEvent
     * reads its JSON from "datastr" instead of "liveStatus". When null, notifyCallResponse drops
     * answered responses without broadcasting.
     */
    public static String status = null;

    /**
     * Forwards only type, title, subtitle and datalink. A key missing from the message arrives as
     * a null extra.
     */
    private void notifyLiveTalk(Bundle data) {
        Intent intent = new Intent("com.daltalor.wrtc.intent.CALL_EVENTS");
        intent.putExtra("type", data.getString("type"));
        intent.putExtra("title", data.getString("title"));
        intent.putExtra("subtitle", data.getString("subtitle"));
        intent.putExtra("datalink", data.getString("datalink"));
        // Passing a receiver permission limits delivery to apps that hold it.
        sendBroadcast(intent, getPackageName() + ".PERMISSION");
    }

    private void notifyNotificationPref(Bundle data) {
        Intent intent = new Intent("com.daltalor.wrtc.intent.CALL_EVENTS");
        intent.putExtra("type", data.getString("type"));
        intent.putExtra("notifytype", data.getString("notifytype"));
        // Boolean.valueOf yields true only for "true" in any case, so a missing or other value
        // becomes false.
        intent.putExtra("nearby", Boolean.valueOf(data.getString("nearby")));
        intent.putExtra("title", data.getString("title"));
        intent.putExtra("subtitle", data.getString("subtitle"));
        intent.putExtra("datalink", data.getString("datalink"));
        intent.putExtra("searchType", data.getString("searchType"));
        sendBroadcast(intent, getPackageName() + ".PERMISSION");
    }
    private void notifyIncomingCall(Bundle data) {
        Intent intent = new Intent("com.daltalor.wrtc.intent.CALL_EVENTS");
        intent.putExtra("type", data.getString("type"));
        intent.putExtra("remoteId", data.getString("remoteId"));
        intent.putExtra("remoteName", data.getString("remoteName"));
        intent.putExtra("videoStatus", data.getString("videoStatus"));
        intent.putExtra("appPrefix", data.getString("appPrefix"));
        sendBroadcast(intent, getPackageName() + ".PERMISSION");
    }

    private void notifyInviteRequest(Bundle data) {
        Intent intent = new Intent("com.daltalor.wrtc.intent.CALL_EVENTS");
        intent.putExtra("type", data.getString("type"));
        intent.putExtra("remoteId", data.getString("remoteId"));
        intent.putExtra("remoteName", data.getString("remoteName"));
        intent.putExtra("remoteJid", data.getString("remoteJid"));
        intent.putExtra("body", data.getString("body"));
        intent.putExtra("fbId", data.getString("fbId"));
        sendBroadcast(intent, getPackageName() + ".PERMISSION");
    }

    /**
     * Fills the CallActivity call parameters from a JSON string, saves the video size to
     * preferences, then broadcasts type and remoteId.
     */
    private void notifyLiveTalkEvent(Bundle data) {
        // Same parsing in both branches; only the source key differs. If the chosen key is absent,
        // the method returns without broadcasting.
        if (status != null) {
            String datastr = data.getString("datastr");
            if (datastr == null) return;
            try {
                JSONObject json = new JSONObject(datastr);
                CallActivity.videoHeight = Integer.parseInt(json.getString("videoHeight"));
                CallActivity.videoWidth = Integer.parseInt(json.getString("videoWidth"));
                CallActivity.wsUrl = json.getString("wsUrl");
                CallActivity.iceServers = json.getString("iceServers");
                CallActivity.initiator = Boolean.valueOf(json.getString("initiator"));
                // "status" is optional in the JSON, and its absence clears any earlier value to
                // null.
                CallActivity.status = json.has("status") ? json.getString("status") : null;
            } catch (org.json.JSONException e) {
                return;
            }
            // Raised only after every field parsed. A JSONException returns early with no
            // broadcast, but fields assigned before the failing one keep their new values.
            CallActivity.callParamsSet = true;
        } else {
            if(data.getString("liveStatus") == null) return;
            String datastr = data.getString("liveStatus");
            try {
                JSONObject json = new JSONObject(datastr);
                CallActivity.videoHeight = Integer.parseInt(json.getString("videoHeight"));
                CallActivity.videoWidth = Integer.parseInt(json.getString("videoWidth"));
                CallActivity.wsUrl = json.getString("wsUrl");
                CallActivity.iceServers = json.getString("iceServers");
                CallActivity.initiator = Boolean.valueOf(json.getString("initiator"));
                CallActivity.status = json.has("status") ? json.getString("status") : null;
            } catch (org.json.JSONException e) {
                return;
            }
            CallActivity.callParamsSet = true;
        }
        // Reached only when one branch parsed fully. apply() writes asynchronously, so the
        // broadcast does not wait for the write.
        PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit()
                .putInt("LIVETALK_VIDEO_WIDTH", CallActivity.videoWidth)
                .putInt("LIVETALK_VIDEO_HEIGHT", CallActivity.videoHeight).apply();
        Intent intent = new Intent("com.daltalor.wrtc.intent.CALL_EVENTS");
        intent.putExtra("type", data.getString("type"));
        intent.putExtra("remoteId", data.getString("remoteId"));
        sendBroadcast(intent, getPackageName() + ".PERMISSION");
    }

    /**
     * A declined response ("answered" not "true") skips parsing and is always broadcast with
     * answered=false. An answered one needs non-null status and a parsable "datastr", or nothing
     * is sent.
     */
    private void notifyCallResponse(Bundle data) {
        boolean answered = Boolean.valueOf(data.getString("answered"));
        if (answered) {
            if (status == null) {
                return;
            }

            String datastr = data.getString("datastr");
            if (datastr == null) return;
            try {
                JSONObject json = new JSONObject(datastr);
                CallActivity.videoHeight = Integer.parseInt(json.getString("videoHeight"));
                CallActivity.videoWidth = Integer.parseInt(json.getString("videoWidth"));
                CallActivity.wsUrl = json.getString("wsUrl");
                CallActivity.iceServers = json.getString("iceServers");
                CallActivity.initiator = Boolean.valueOf(json.getString("initiator"));
                CallActivity.status = json.has("status") ? json.getString("status") : null;
            } catch (org.json.JSONException e) {
                return;
            }
            CallActivity.callParamsSet = true;
        }

        Intent intent = new Intent("com.daltalor.wrtc.intent.CALL_EVENTS");
        intent.putExtra("type", data.getString("type"));
        intent.putExtra("remoteId", data.getString("remoteId"));
        intent.putExtra("answered", answered);
        intent.putExtra("appPrefix", data.getString("appPrefix"));
        sendBroadcast(intent, getPackageName() + ".PERMISSION");
    }

    private void notifyAppUpdated(Bundle data) {
        Intent intent = new Intent("com.daltalor.wrtc.intent.CALL_EVENTS");
        intent.putExtra("type", data.getString("type"));
        intent.putExtra("remoteId", data.getString("remoteId"));
        intent.putExtra("phoneNumber", data.getString("phoneNumber"));
        intent.putExtra("fbId", data.getString("fbId"));
        sendBroadcast(intent, getPackageName() + ".PERMISSION");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        Bundle data = new Bundle();

        // Messages with no data payload are ignored entirely.
        if (message.getData() == null || message.getData().size() == 0)
            return;

        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            // Entries with null keys are skipped; values are copied as they are, including nulls.
            if (entry.getKey() != null)
                data.putString(entry.getKey(), entry.getValue());
        }

        String type = data.getString("type");

        // Untyped messages are handled only when both callerId and version are present; any other
        // untyped message is dropped.
        if (type == null) {
            if (data.getString("callerId") == null || data.getString("version") == null)
                return;

            data.putString("type", "NOTIFY_PREF");
            data.putString("notifytype", "prefnotify");
            data.putString("nearby", "true");
            data.putString("local", "Y");
            data.putString("title", "someone is trying to reach you");
            data.putString("subtitle", "Tap to see");
            data.putString("datalink", "");
            data.putString("searchType", "nearby");

            type = "NOTIFY_PREF";
        }

        // Types matching none of these branches are ignored. INVITE_ACCEPT and CHAT_MESSAGE share
        // the INVITE_REQUEST fields.
        if (type.equals("INCOMING_CALL")) {
            notifyIncomingCall(data);
        } else if (type.equals("CALL_RESPONSE")) {
            notifyCallResponse(data);
        } else if (type.equals("INVITE_REQUEST") || type.equals("INVITE_ACCEPT") ||
                type.equals("CHAT_MESSAGE")) {
            notifyInviteRequest(data);
        } else if (type.equals("NOTIFY_PREF")) {
            notifyNotificationPref(data);
        } else if (type.equals("APP_UPDATED")) {
            notifyAppUpdated(data);
        } else if (type.equals("LIVETALK")) {
            notifyLiveTalkEvent(data);
        } else if (type.equals("NOTIFY_LIVETALK")) {
            notifyLiveTalk(data);
        }
    }

    /**
     * Stores the new token under GCM_ID and raises IS_FCM_TOKEN_SYNCD and FCM_TOKEN_CHANGED, so
     * that code reading these preferences can react to the change.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext())
                .edit()
                .putString("GCM_ID", token)
                .putBoolean("IS_FCM_TOKEN_SYNCD", true)
                .putBoolean("FCM_TOKEN_CHANGED", true)
                .apply();
    }
}
