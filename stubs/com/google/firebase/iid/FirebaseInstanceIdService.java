/*
 * Stand-in for Firebase's FirebaseInstanceIdService, part of a push service that no registry here
 * serves: the service the app extends to hear of a new instance token. Whoever plays the host
 * (a test, the start) creates the service and calls onTokenRefresh.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
