/*
 * Handles data pushes and new push tokens. A chat message is stored as an unread chat row and may
 * raise a notification. A friend request moves the sender's friend row through numbered statuses
 * and may add a system chat row. An account-delete push wipes the preferences. Chat timestamps are
 * kept unique through the static lastInsertTime, which every message shares. The message
 * notification is skipped while ChatActivity.currentlyChattingWith names the sender. onNewToken
 * keeps the token locally and uploads it only for a signed-in, non-anonymous user.
 */
package com.quaviro.livetalk.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quaviro.livetalk.HomeActivity;
import com.quaviro.livetalk.NotificationHelper;
import com.quaviro.livetalk.PreferenceUtils;
import com.quaviro.livetalk.R;
import com.quaviro.livetalk.db.Chat;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.db.Friend;
import com.quaviro.livetalk.ui.chat.ChatActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.user.GcmTokenRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class FcmService extends FirebaseMessagingService {

    /**
     * Time of the last chat row stored from a push, -1 before any. A message arriving at or before
     * it is moved just past it, e.g. three at 1000 are stored as 1000, 1001 and 1002.
     */
    public static long lastInsertTime = -1;
    /**
     * Formats the date in the "Became friends on" chat text as day/month/two-digit year. The
     * default locale is read once, when the class loads.
     */
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("dd/MM/yy", Locale.getDefault());

    /**
     * Dispatches on the "type" entry of the data payload. Pushes with no data or no type are
     * dropped, and unknown types fall through every branch and do nothing.
     */
    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        final Map<String, String> extras = remoteMessage.getData();
        if (extras.size() == 0) {
            return;
        }
        final String type = extras.get("type");
        if (type == null) {
            return;
        }
        if ("LIVETALK_CHAT_MESSAGE".equals(type)) {
            final String chatMessage = extras.get("message");
            final String id = extras.get("remoteId");
            if (chatMessage != null && id != null) {
                // A sender with no friend row still gets the message stored; only a row whose
                // status is 4 stops it.
                FriendRepository repository = new FriendRepository(FcmService.this);
                final Friend friend = repository.friendsDao.get(id);
                if (friend == null || friend.status != 4) {
                    final Chat chat = new Chat();
                    chat.unread = 1;
                    final long time = System.currentTimeMillis();
                    chat.time = time;
                    chat.type = 1;
                    chat.id = id;
                    chat.message = chatMessage;
                    chat.sending = 3;
                    // keep message timestamps unique
                    if (time <= lastInsertTime) {
                        chat.time = lastInsertTime + 1;
                    }
                    // This is a static field, so it is shared by every message handled in the
                    // process. It starts again at -1 when the process restarts, so uniqueness
                    // holds only within one process lifetime.
                    lastInsertTime = chat.time;
                    repository.saveChat(chat);
                    // Only the notification depends on this check; the chat row above is saved
                    // either way.
                    final String currentlyChattingWith = ChatActivity.currentlyChattingWith;
                    if (currentlyChattingWith == null ||
                            !currentlyChattingWith.equals(id)) {
                        final NotificationManagerCompat notificationManager =
                                NotificationManagerCompat.from(FcmService.this);
                        final boolean areNotificationsEnabled =
                                notificationManager.areNotificationsEnabled();
                        // When the user has turned notifications off, the message is still stored,
                        // just without any alert.
                        if (areNotificationsEnabled) {
                            Intent intent = new Intent(FcmService.this, HomeActivity.class);
                            intent.putExtra("extra_notification_message", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // FLAG_IMMUTABLE is added only from API 23, the first level that has
                            // it; older devices get FLAG_UPDATE_CURRENT alone.
                            int flags =
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                            : PendingIntent.FLAG_UPDATE_CURRENT;
                            // Both branches build the same HomeActivity intent with request code
                            // 0. Because extras are ignored when matching, they resolve to one
                            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
                            PendingIntent pendingIntent =
                                    PendingIntent.getActivity(FcmService.this, 0, intent, flags);
                            final Notification notification =
                                    new NotificationCompat.Builder(FcmService.this,
                                            "channel_id_message")
                                            .setSmallIcon(R.drawable.ic_stat_message)
                                            .setContentTitle("New message")
                                            .setContentText("You have new message(s)!")
                                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                            .setContentIntent(pendingIntent)
                                            .setDefaults(Notification.DEFAULT_ALL)
                                            .setAutoCancel(true)
                                            .build();

                            // The fixed id 123 makes each new message replace the previous
                            // notification rather than stack, which fits the "message(s)" wording.
                            notificationManager.notify(123, notification);
                        }
                    }
                }
            }
        } else if ("LIVETALK_FRIEND_REQUEST".equals(type)) {
            // All four extras must be present, or the push is ignored.
            final String id = extras.get("remoteId");
            final String name = extras.get("remoteName");
            final String gender = extras.get("remoteGender");
            final String thumbnail = extras.get("remotePicture");
            if (id != null && name != null && gender != null && thumbnail != null) {
                final FriendRepository repository = new FriendRepository(FcmService.this);
                Friend friend = repository.friendsDao.get(id);
                // A missing row is created with status 2 and a request notification. A row at
                // status 0 moves to 2, and a row at status 1 moves to 3. Any other status returns
                // before setCallStatus.
                if (friend == null) {
                    friend = new Friend();
                    friend.status = 2;
                    friend.picture = thumbnail;
                    friend.name = name;
                    friend.id = id;
                    // Only a newly created row gets a time; the update branches keep the existing
                    // one.
                    friend.time = System.currentTimeMillis();
                    repository.saveFriend(friend);
                    NotificationHelper.showFriendRequestNotification(FcmService.this);
                } else if (friend.status == 0) {
                    friend.status = 2;
                    repository.saveFriend(friend);
                    NotificationHelper.showFriendRequestNotification(FcmService.this);
                } else if (friend.status == 1) {
                    friend.status = 3;
                    final long now = System.currentTimeMillis();
                    Chat chat = new Chat();
                    chat.unread = 1;
                    chat.time = now;
                    chat.type = 2;
                    chat.id = id;
                    chat.sending = 3;
                    chat.message = "Became friends on " + dateFormat.format(new Date(now));
                    repository.saveChat(chat);
                    // In this branch the status is written with setFriendStatus rather than
                    // saveFriend, so only the status changes.
                    repository.setFriendStatus(friend.status, id);
                    final NotificationManagerCompat notificationManager =
                            NotificationManagerCompat.from(FcmService.this);
                    final boolean areNotificationsEnabled =
                            notificationManager.areNotificationsEnabled();
                    if (areNotificationsEnabled) {
                        Intent intent = new Intent(FcmService.this, HomeActivity.class);
                        intent.putExtra("extra_notification_message", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        int flags =
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                        : PendingIntent.FLAG_UPDATE_CURRENT;
                        PendingIntent pendingIntent =
                                PendingIntent.getActivity(FcmService.this, 0, intent, flags);

                        final Notification notification =
                                new NotificationCompat.Builder(FcmService.this,
                                        "channel_id_friend_request")
                                        .setSmallIcon(R.drawable.ic_stat_friend_accepted)
                                        .setContentTitle("Friend request accepted")
                                        .setContentText("You have new friend(s) now!")
                                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                        .setContentIntent(pendingIntent)
                                        .setDefaults(Notification.DEFAULT_ALL)
                                        .setAutoCancel(true)
                                        .build();

                        // Id 789 differs from the message notification's 123, so both can show at
                        // once. A later acceptance replaces this one.
                        notificationManager.notify(789,
                                notification);
                    }
                } else {
                    // Statuses other than 0 and 1 on an existing row leave the row unchanged and
                    // skip setCallStatus.
                    return;
                }
                // Reached from all three handled cases, with the new status, which is 2 or 3.
                repository.setCallStatus(friend.status, id);
            }
        } else if ("LIVETALK_ACCOUNT_DELETE".equals(type)) {
            // Clears every stored preference; this code leaves the database rows in place.
            PreferenceUtils.clearAll(this.getApplicationContext());
        }
    }

    /**
     * Saves the token under "GCM_ID" and resets the sent flag first. The flag becomes true only
     * after a successful upload, so it stays false whenever the upload is skipped or fails.
     */
    @Override
    public final void onNewToken(@NonNull String token) {
        PreferenceUtils.getPrefs(this.getApplicationContext())
                .edit()
                .putString("GCM_ID", token)
                .apply();
        PreferenceUtils.setFcmTokenSent(this, false);
        // With no user id yet, the token is only saved locally.
        if (PreferenceUtils.getLiveTalkUserId(FcmService.this) == null) {
            return;
        }
        final String provider = PreferenceUtils.getIdentityProvider(this);
        // Missing or anonymous identities never upload the token.
        if (provider == null || provider.equals("anonymous")) {
            return;
        }
        if (new GcmTokenRequest(FcmService.this, token).sendToken()) {
            PreferenceUtils.setFcmTokenSent(FcmService.this, true);
        }
    }
}
