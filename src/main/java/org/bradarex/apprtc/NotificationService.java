/*
 * Keeps an ongoing call running as a foreground service. A START action posts an "Ongoing call..."
 * notification that opens NotificationActivity, then promotes the service to the foreground, and a
 * STOP action removes it and stops the service. The notification builder and foreground-type
 * arguments are chosen by API level. When the task is swiped away, the service cancels the
 * notification, broadcasts CallActivity.NOTIFICATION_SERVICE_ID and stops itself. A static flag
 * set in onCreate and cleared in onDestroy lets other code ask whether an instance exists in this
 * process.
 */
package org.bradarex.apprtc;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class NotificationService extends Service {

    /**
     * Static, so it reflects only this process and resets if the process is restarted.
     */
    private static boolean isServiceRunning = false;

    private void ongoingCallNotification() {

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, NotificationActivity.class);
        PendingIntent pendingIntent;
        int aboveApi22Flags;
        // FLAG_IMMUTABLE exists from API 23. FLAG_UPDATE_CURRENT makes repeated calls with request
        // code 0 reuse one PendingIntent and refresh its extras.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            aboveApi22Flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            aboveApi22Flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        pendingIntent = PendingIntent.getActivity(this, 0, intent, aboveApi22Flags);

        String NOTIFICATION_CHANNEL_ID = "callalertchannel";
        // Channels exist only from API 26. Calling this again with the same id does not add a
        // second channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Ongoing call";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Shows whenever there is an ongoing call but app is not visible");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Notification.Builder notificationBuilder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.disconnect)
                    .setContentTitle("Ongoing call...")
                    .setStyle(new Notification.BigTextStyle().bigText("touch to return to the call"))
                    .setContentText("touch to return to the call")
                    .setAutoCancel(true)
                    ;

            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setContentIntent(pendingIntent);
            // On API 31 and up, a foreground start can be refused with these exceptions. They are
            // recorded, and the service keeps running without a foreground notification.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    int foregroundServiceType;
                    // Above API 33, the microphone type is added to the connected-device and
                    // media-playback types.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                                | ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                                | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
                        startForeground(CallActivity.NOTIFICATION_ID, notificationBuilder.build(), foregroundServiceType);
                    } else {
                        foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                                | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
                        startForeground(CallActivity.NOTIFICATION_ID, notificationBuilder.build(), foregroundServiceType);
                    }
                } catch ( ForegroundServiceStartNotAllowedException | SecurityException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                // On API 29 and 30 the start is not wrapped, because
                // ForegroundServiceStartNotAllowedException only exists from API 31.
                startForeground(CallActivity.NOTIFICATION_ID, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                        | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                        );
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder notificationBuilder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.disconnect)
                    .setContentTitle("Ongoing call...")
                    .setStyle(new Notification.BigTextStyle().bigText("touch to return to the call"))
                    .setContentText("touch to return to the call")
                    .setAutoCancel(true)
                    ;

            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setContentIntent(pendingIntent);
            startForeground(CallActivity.NOTIFICATION_ID, notificationBuilder.build());
        } else {
            // Below API 26 the compat builder is used. Channels do not exist there, so the channel
            // id has no effect.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.disconnect)
                    .setContentTitle("Ongoing call...")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText("touch to return to the call"))
                    .setContentText("touch to return to the call")
                    .setAutoCancel(true)
                    ;
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setContentIntent(pendingIntent);
            startForeground(CallActivity.NOTIFICATION_ID, notificationBuilder.build());
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Callers must set the action to "START" or "STOP"; any other action changes nothing.
        if(intent.getAction().equals("START")) {
            ongoingCallNotification();
        } else if(intent.getAction().equals("STOP")) {
                stopForeground(true);
                stopSelf();
        }
        // The service is not recreated after the system kills it, so onStartCommand is never
        // redelivered with a null intent.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        FirebaseCrashlytics.getInstance().log("onTaskRemoved is called");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(CallActivity.NOTIFICATION_ID);
        sendBroadcast(new Intent(CallActivity.NOTIFICATION_SERVICE_ID));
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onCreate() {
        isServiceRunning = true;
    }

    @Override
    public void onDestroy() {
        isServiceRunning = false;
    }

    public static boolean isNotificationServiceRunning() {
        return isServiceRunning;
    }
}
