/*
 * Creates the app's three notification channels and posts the friend-request notification that
 * opens RequestsActivity. Builders must use ids created in createNotificationChannels, as
 * channel_id_friend_request is below. On API 26 and up, a notification posted to a channel that
 * was never created is not shown, so channel creation has to run first.
 */
package com.quaviro.livetalk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quaviro.livetalk.ui.requests.RequestsActivity;

public final class NotificationHelper {
    /**
     * Creating a channel whose id already exists does not reset importance the user has changed,
     * so repeat calls keep one channel per id.
     */
    public static void createNotificationChannels(Activity context) {
        // since android API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);

            // chat messages
            NotificationChannel newMessagesChannel = new NotificationChannel("channel_id_message",
                    "Chat message",
                    NotificationManager.IMPORTANCE_DEFAULT);
            newMessagesChannel.setDescription(
                    "Shows you a new chat message");
            notificationManager.createNotificationChannel(newMessagesChannel);

            // friend requests
            NotificationChannel friendRequest = new NotificationChannel("channel_id_friend_request",
                    "Friend request",
                    NotificationManager.IMPORTANCE_DEFAULT);
            friendRequest.setDescription(
                    "Shows whenever there is a friend request");
            notificationManager.createNotificationChannel(friendRequest);

            // ongoing call while the app is not visible
            NotificationChannel callNotification = new NotificationChannel("callalertchannel",
                    "Ongoing call",
                    NotificationManager.IMPORTANCE_HIGH);
            callNotification.setDescription(
                    "Shows whenever there is an ongoing call but app is not visible");
            // IMPORTANCE_HIGH lets the ongoing-call notification appear as a heads-up alert,
            // unlike the two default-importance channels.
            notificationManager.createNotificationChannel(callNotification);
        }
    }

    public static void showFriendRequestNotification(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // notifications are disabled
        if (!notificationManager.areNotificationsEnabled()) {
            return;
        }

        // open the requests screen
        Intent composeIntent = new Intent(context, RequestsActivity.class);
        // Create the stack builder
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // With the parent stack, Back from RequestsActivity goes through its declared parent
        // activities instead of leaving the app.
        stackBuilder.addNextIntentWithParentStack(composeIntent);

        int flags;
        // FLAG_IMMUTABLE exists from API 23 and is required for PendingIntents from API 31;
        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent and replaces its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Request code 0 and the same intent make every call resolve to one PendingIntent.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, // Request code
                flags
        );

        // make notification sound + lights + vibration
        Notification newMessageNotification = new NotificationCompat.Builder(context,
                "channel_id_friend_request")
                .setSmallIcon(R.drawable.baseline_person_add_black_36)
                .setContentTitle("New friend request")
                .setContentText("You have new friend request(s)!")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(resultPendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .build();

        // The fixed id 456 makes each new request replace the earlier notification rather than
        // stack, which the request(s) text allows for.
        notificationManager.notify(456,
                newMessageNotification);
    }
}
