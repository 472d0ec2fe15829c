/*
 * Handles Firebase Cloud Messaging callbacks. A notification channel is set up when the service is
 * created. Each message with both a notification and data becomes a system notification whose tap
 * opens MainActivity with that data. New registration tokens go out as in-process local
 * broadcasts. The notificationId counter is the only shared state and advances once per posted
 * notification.
 */
package com.garterel.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garterel.android.R;
import com.garterel.android.ui.main.MainActivity;

import java.util.Map;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MessagingService extends FirebaseMessagingService {
    /**
     * Incremented before each post, so the first notification gets id 2 and the matching request
     * code 2.
     */
    public int notificationId = 1;

    @Override // com.google.firebase.messaging.FirebaseMessagingService, android.app.Service
    public final void onCreate() {
        // Channels exist only from API 26; the id "CHANNEL_ID" must match the one given to the
        // notification builder.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationChannel b10 = new NotificationChannel("CHANNEL_ID", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        getSystemService(NotificationManager.class).createNotificationChannel(b10);
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages lacking a notification payload or a data map post nothing.
        if (remoteMessage.getNotification() == null || remoteMessage.getData() == null) {
            return;
        }
        Log.d("hkj", "onMessageReceived " + remoteMessage.getNotification().getTitle());
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // Set after the copy, so it overrides any data key "type"; e.g. data {id=5} gives extras
        // {id=5, type=msg}.
        bundle.putString("type", "msg");
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("data", bundle);
        // FLAG_ACTIVITY_SINGLE_TOP with FLAG_ACTIVITY_CLEAR_TOP: an existing MainActivity has
        // activities above it cleared and receives the intent instead of a new instance.
        intent.addFlags(536870912);
        intent.addFlags(67108864);
        // The request code is the notification's id, so each notification keeps its own extras.
        PendingIntent activity = PendingIntent.getActivity(getApplicationContext(), this.notificationId + 1, intent, 67108864 | 134217728);
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_ID");
            builder.setContentTitle(remoteMessage.getNotification().getTitle());
            builder.setContentText(remoteMessage.getNotification().getBody());
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setPriority(0);
            builder.setAutoCancel(true);
            builder.setContentIntent(activity);
            Notification notification = builder.build();
            Context applicationContext = getApplicationContext();
            // The id advances before notify runs, so a SecurityException still uses up that id.
            NotificationManagerCompat.from(applicationContext).notify(++this.notificationId, notification);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onNewToken(String str) {
        Log.d("hkj", "onNewToken");
        // Only receivers registered with LocalBroadcastManager in this process for action
        // "new-fcm-token" get the token, under extra "token".
        Intent intent = new Intent("new-fcm-token");
        intent.putExtra("token", str);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
