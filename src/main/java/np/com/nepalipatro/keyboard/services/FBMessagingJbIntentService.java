/*
 * Turns one message's data map into a posted notification. On API 26+ it first registers the
 * high-importance channel the builder names, then sets the title, big-text body, sound and icons.
 * From NotificationHelper it attaches a click PendingIntent carrying a copy of the map and a
 * delete PendingIntent with the clear action; NotificationActionService later handles both. A
 * numeric message id becomes the notification id.
 */
package np.com.nepalipatro.keyboard.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.ntf.NotificationHelper;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

/**
 * Builds and shows a notification from the received message data.
 *
 */

public class FBMessagingJbIntentService extends JobIntentService {

    /**
     * Holds the map of the item being handled; each work item replaces it, and it is only read
     * within the same call.
     */
    private HashMap<String, String> data;

    @Override
    public void onHandleWork(Intent intent) {
        // Work without a "data" extra posts nothing.
        if(intent.hasExtra("data")) {
            data = (HashMap<String, String>) intent.getSerializableExtra("data");

            // Same defaults as in NotificationActionService: id "0", empty title and message.
            String messageId = data.containsKey("id") ? data.get("id") : "0";
            String title = data.containsKey("title") ? data.get("title") : "";
            String message = data.containsKey("message") ? data.get("message") : "";
            String action = data.containsKey("action") ? data.get("action") : "in-app";
            String type = data.containsKey("type") ? data.get("type") : "";
            String link = data.containsKey("link") ? data.get("link") : "";
            String options = data.containsKey("options") ? data.get("options") : "";

            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());

            // fall back to the ringtone when no notification sound is set
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (soundUri == null) {
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                if (soundUri == null) {
                    soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
            }

            // On API 26+ a notification whose channel id is not registered is not shown, so the
            // channel the builder names is created first; re-creating an existing id does not
            // reset the user's settings for that channel.
            Context context = notificationHelper.context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channel_id_keyboard",
                        "Nepali Keyboard Notifications", NotificationManager.IMPORTANCE_HIGH);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            }

            NotificationManager notificationManager = (NotificationManager) notificationHelper.context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Older platforms ignore the channel id; dismissing fires the clear action, and the
            // body appears both as collapsed text and as expanded big text.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(notificationHelper.context, "channel_id_keyboard")
                    .setSound(soundUri)
                    .setContentTitle(title)
                    .setDeleteIntent(notificationHelper.createPendingIntent(new Intent(),
                            "np.com.nepalipatro.keyboard.notification.fcm.clear"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText(message);

            // API 21+ uses the dedicated notification drawable as small icon, earlier versions the
            // launcher icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_np_flag_notification);
            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher);
            }
            builder.setLargeIcon(BitmapFactory.decodeResource(notificationHelper.context.getResources(), R.mipmap.ic_launcher));

            // pass a copy of the message data on to the click handler
            Intent clickIntent = new Intent();
            // The copy gives the click PendingIntent its own map, built from the entries of data.
            HashMap<String, String> clickData = new HashMap<>();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                clickData.put(entry.getKey(), entry.getValue());
            }
            clickIntent.putExtra("data", clickData);
            // Tapping broadcasts to NotificationReceiver with the click action, which enqueues
            // NotificationActionService with this "data" extra.
            builder.setContentIntent(notificationHelper.createPendingIntent(clickIntent,
                    "np.com.nepalipatro.keyboard.notification.fcm.click"));

            if (notificationManager != null) {
                // The default id "0" is posted as notification 1000, and any later message without
                // an id replaces it.
                if (messageId.equals("0")) {
                    notificationManager.notify(1000, builder.build());
                    return;
                }
                try {
                    // A numeric id is used directly, e.g. "42" posts notification 42, so a later
                    // message with the same id replaces the shown one; a non-numeric id also falls
                    // to 1000.
                    notificationManager.notify(Integer.parseInt(messageId), builder.build());
                } catch (NumberFormatException ex) {
                    // A malformed id is posted like a missing one.
                    notificationManager.notify(1000, builder.build());
                }
            }
        }
    }
}
