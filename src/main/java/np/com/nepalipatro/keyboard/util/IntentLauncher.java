package np.com.nepalipatro.keyboard.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import np.com.nepalipatro.keyboard.BrowserActivity;

/**
 * Opens links and mail from notifications and their dialogs.
 */
public final class IntentLauncher {

    /**
     * Opens the link in BrowserActivity (extra "link") when inApp is set, else in another app.
     * fromBackground starts it in a new task, as a service or receiver must.
     */
    public static void openUrl(Context context, String url, boolean inApp, boolean fromBackground) {
        Intent intent = inApp ? new Intent(context, BrowserActivity.class).putExtra("link", url)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (fromBackground) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    /** Opens a mail app with a new message to the address, with the subject filled in. */
    public static void composeMail(Context context, String address, String subject) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_SUBJECT, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The mail composer under the name the notification service calls. */
    public static void sendEmail(Context context, String address, String subject) {
        composeMail(context, address, subject);
    }

    // A device with no app for the intent gets nothing rather than a crash.
    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
