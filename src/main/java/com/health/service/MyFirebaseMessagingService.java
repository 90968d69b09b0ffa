/*
 * Receives data-payload push messages and turns each into a system notification. The "message"
 * entry must hold a JSON object whose "DisplayMessage" string becomes the notification text.
 * showNotification then builds the notification and its tap target. The target is ViewNotification
 * when the "isLogin" preference is true and ViewLogin otherwise. On Android O and later, the
 * channel is created before posting. Each notification gets a time-derived ID, so new ones are
 * added rather than replacing older ones.
 */
package com.health.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.health.activity.ViewLogin;
import com.health.activity.ViewNotification;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Messages without a data payload produce no notification.
        if (remoteMessage.getData().size() > 0){
            try {
                String message = remoteMessage.getData().get("message");
                JSONObject object = new JSONObject(message);
                // Malformed JSON or a missing key throws JSONException, which is caught below, so
                // no notification is posted.
                showNotification(object.getString("DisplayMessage"), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showNotification(String notificationMsg, String title){
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        Intent intent;
        // Read at notification time, so the tap target follows the login state at arrival.
        boolean isLogin = (boolean) CommonUtils.getPackagePreference(this, "isLogin", false);
        if(isLogin) {
            intent = new Intent(this, ViewNotification.class);
            intent.putExtra("from_dashboard_flag",false);
        }
        else
            intent = new Intent(this, ViewLogin.class);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP removes
        // activities above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent, replacing its extras
        // with the latest intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMsg))
                .setColor(ContextCompat.getColor(this, R.color.color_signnin_btn))
                .setContentIntent(pendingIntent)
                .setContentText(notificationMsg)
                .setAutoCancel(true);
        // NotificationChannel exists only from API 26, which is also when notifications must name
        // a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String Channel_ID = "10001";

            // Creating a channel that already exists leaves it unchanged, so calling this on every
            // message is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(Channel_ID, getString(R.string.app_name), importance);
            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setDescription(Channel_ID);
            notificationChannel.enableVibration(true);
            // Alternating durations in milliseconds: first a wait, then vibrate, wait, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            assert notificationManager != null;
            notificationBuilder.setChannelId(Channel_ID);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setSmallIcon(R.drawable.app_icon);

        } else {
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            // NotificationCompat ignores the channel ID on versions below O.
            notificationBuilder.setChannelId("10001");
        }
        // Truncated to the low 32 bits of the millisecond clock, so notifications posted in
        // different milliseconds get different IDs.
        int notificationID = (int) System.currentTimeMillis();
        assert notificationManager != null;
        notificationManager.notify(notificationID, notificationBuilder.build());
    }

}
