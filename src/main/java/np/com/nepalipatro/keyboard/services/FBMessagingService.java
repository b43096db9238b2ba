package np.com.nepalipatro.keyboard.services;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the data payload of received messages on to FBMessagingJbIntentService.
 */

public class FBMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        final Intent messagingIntent = new Intent();

        HashMap<String, String> dataMap = new HashMap<>();

        Map<String, String> data = remoteMessage.getData();
        // Messages without a data payload are dropped here.
        if (data.size() == 0) {
            return;
        }

        // copy values to HashMap dataMap Object
        for (Map.Entry<String, String> entry: data.entrySet())
            dataMap.put(entry.getKey(), entry.getValue());

        messagingIntent.putExtra("data", dataMap);
        // Every enqueue for FBMessagingJbIntentService must use the same job id, 3001.
        JobIntentService.enqueueWork(getApplicationContext(), FBMessagingJbIntentService.class, 3001, messagingIntent);
    }
}
