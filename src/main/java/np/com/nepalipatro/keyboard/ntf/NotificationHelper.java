/*
 * Wraps intents as broadcast PendingIntents for notifications and forwards each received broadcast
 * to NotificationActionService as job work, with its action and extras unchanged.
 */
package np.com.nepalipatro.keyboard.ntf;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import np.com.nepalipatro.keyboard.util.KeyboardUtils;

public final class NotificationHelper {

    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Request codes come from KeyboardUtils.getRandomRequestCode; if two calls ever got the same
     * code and action, flag 0 would return the existing PendingIntent with its first extras.
     */
    public PendingIntent createPendingIntent(Intent intent, String action) {
        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.setAction(action);

        try {
            if (intent.getExtras() != null)
                notificationIntent.putExtras(intent.getExtras());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return PendingIntent.getBroadcast(context,
                KeyboardUtils.getRandomRequestCode(),
                notificationIntent,
                0);
    }

    /**
     * Receiver for {@link PendingIntent}s associated with notifications
     */
    public static class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // All work uses job id 0, one fixed id for this service class, as JobIntentService
            // expects.
            JobIntentService.enqueueWork(context, NotificationActionService.class, 0, intent);
        }

    }
}
