/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served here): no push
 * reaches this machine; a push arrives when a run or test hands a RemoteMessage to the app's
 * service's onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
