/*
 * Stand-in for Firebase's FirebaseMessagingService, part of a push service that no registry here
 * serves: the service the app extends to receive push messages. Whoever plays the host (a test, the
 * start) creates the service and hands it a RemoteMessage through onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
