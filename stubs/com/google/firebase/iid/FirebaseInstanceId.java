/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), part of a push
 * service that no registry here serves: the instance token is made on the device the first time it
 * is asked for (random, URL-safe) and kept in the app's private preferences, so it stays the same
 * until the app's data is cleared. Nothing is sent anywhere.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private final SharedPreferences store;

    private FirebaseInstanceId(Context context) {
        store = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
    }

    /** Like Firebase's own, it finds the running application by itself. */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(ActivityThread.currentApplication());
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            String token = store.getString("token", null);
            if (token == null) {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                store.edit().putString("token", token).apply();
            }
            return token;
        }
    }
}
