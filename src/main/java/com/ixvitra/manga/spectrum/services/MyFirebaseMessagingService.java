/*
 * Receives Firebase Cloud Messaging pushes, picks a target screen from the data payload and posts
 * a notification that opens it. New push tokens are passed to App.setPushToken. showNotification
 * wraps the target in a back stack and a pending intent and posts on an "fcm" channel.
 */
package com.ixvitra.manga.spectrum.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.endpoints.RequestType;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(RemoteMessage.Notification content, Intent intent) {
        // A null intent means the push carried a key set that opens no screen, so nothing is
        // posted.
        if (intent == null) return;
        TaskStackBuilder task = TaskStackBuilder.create(this);
        // The parent activities declared for the target are added too, so Back from the opened
        // screen goes up within the app.
        task.addNextIntentWithParentStack(intent);

        // Request code 0 is reused with FLAG_UPDATE_CURRENT, so a matching pending intent is
        // updated with the newest extras.
        PendingIntent pendingIntent = task.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // If the message has no notification part, content is null and this call throws;
        // routeNotification's catch absorbs it.
        String title = content.getTitle();
        // A missing or empty title falls back to the app name.
        if (title == null || title.isEmpty()) title = getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_notification_icon)
                .setContentTitle(title)
                .setContentText(content.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel = "fcm";
            NotificationChannel notificationChannel = new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(channel);
        }

        // The fixed id 0 makes each new push replace the one shown before.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * A "manga_id" key opens that manga. A logout key only reruns the init task and shows nothing,
     * because the intent stays null. Any other key set also shows nothing. A message with no data,
     * whose map is empty, opens the main screen.
     */
    private void routeNotification(RemoteMessage.Notification content, Map<String, String> data) {
        // Any exception is printed and dropped, so one malformed message doesn't take the service
        // down.
        try {
            Intent intent = null;
            if (data != null && !data.isEmpty()) {
                if (data.containsKey("manga_id")) {
                    intent = MangaActivity.createIntent(this, data.get("manga_id"));
                } else {
                    if (data.containsKey(RequestType.logout.toString())) {
                        App.startInitTask();
                    }
                }
            } else intent = MainActivity.createIntent(this);
            showNotification(content, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map of a message with no data payload is empty, which routes to the main
        // screen.
        routeNotification(remoteMessage.getNotification(), remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        App.setPushToken(token);
    }
}
