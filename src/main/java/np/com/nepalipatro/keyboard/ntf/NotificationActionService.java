/*
 * Handles taps on message notifications in a background job: a click action carrying a "data" map
 * of message fields is logged, reported as one analytics event and turned into one activity
 * launch. With action "direct", the type field picks the target: a store page, a URL, another app,
 * the dialer, a video link, an email, or MainActivity with the map for any other type. Every other
 * action opens MainActivity with the incoming extras. The clear action and unknown actions start
 * nothing. All launches go through the application context, and exceptions are caught and printed
 * instead of ending the job.
 */
package np.com.nepalipatro.keyboard.ntf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.JobIntentService;

import java.util.HashMap;

import np.com.nepalipatro.keyboard.KeyboardApplication;
import np.com.nepalipatro.keyboard.MainActivity;
import np.com.nepalipatro.keyboard.util.AnalyticsTracker;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.IntentLauncher;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

import org.json.JSONObject;

/**
 * Runs as the JobIntentService that NotificationHelper.NotificationReceiver enqueues each
 * notification broadcast into, so work items are handled one after another off the main thread.
 */
public class NotificationActionService extends JobIntentService {
    @Override
    public void onHandleWork(Intent intent) {
        try {

            // The application context is used for every launch and lookup below; it is not an
            // Activity, which is why each started intent sets FLAG_ACTIVITY_NEW_TASK.
            final Context context = getApplicationContext();

            try {
                switch (intent.getAction()) {
                    case "np.com.nepalipatro.keyboard.notification.fcm.click":
                        DebugConfig.log("Received FCM Notification Action: " + intent.getAction());

                        if(intent.hasExtra("data")) {
                            DebugConfig.log("   Intent has intent extra data");

                            // The map arrives as a Serializable extra; if it is not a HashMap the
                            // cast throws and the job only prints the error.
                            HashMap<String, String> data = (HashMap<String, String>) intent.getSerializableExtra("data");

                            // Missing keys fall back to defaults: id "0", action "in-app" and
                            // empty strings for the rest, so a payload with only a title reaches
                            // the plain app-open branch below.
                            String messageId = data.containsKey("id") ? data.get("id") : "0";
                            String message = data.containsKey("message") ? data.get("message") : "";
                            String title = data.containsKey("title") ? data.get("title") : "";
                            String action = data.containsKey("action") ? data.get("action") : "in-app";
                            String type = data.containsKey("type") ? data.get("type") : "";
                            String link = data.containsKey("link") ? data.get("link") : "";
                            String options = data.containsKey("options") ? data.get("options") : "";

                            DebugConfig.log("   Dumping data");
                            DebugConfig.log("        title = " + title);
                            DebugConfig.log("        message = " + message);
                            DebugConfig.log("        action = " + action);
                            DebugConfig.log("        type = " + type);
                            DebugConfig.log("        link = " + link);
                            DebugConfig.log("        options = " + options);

                            KeyboardApplication application = (KeyboardApplication) context.getApplicationContext();
                            AnalyticsTracker analyticsTracker = new AnalyticsTracker(application);
                            // One event per tap, e.g. id 42 and type url give "42 - url", with
                            // link as the second argument; a payload missing both fields gives "0
                            // - ".
                            analyticsTracker.sendEvent(messageId + " - " + type,link, "");

                            // Only the action "direct" dispatches on type; any other value,
                            // including the default "in-app", goes to the else branch that opens
                            // MainActivity.
                            if (action.equals("direct")) {
                                // A direct action needs both type and link; if either is empty the
                                // job returns and the tap opens nothing.
                                if (type.equals("") || link.equals("")) {
                                    DebugConfig.log("   Nothing done as direct action has no type and link");
                                    return;
                                }

                                switch (type) {
                                    case "market":
                                        String packageName = link;
                                        String google_play_market_url = "market://details?id=" + packageName;
                                        // find whether google play market application is available or not
                                        try {
                                            // Only the exception matters here: getPackageInfo
                                            // throws NameNotFoundException when the store app
                                            // isn't installed, and the returned info is ignored.
                                            context.getPackageManager().getPackageInfo("com.android.vending", 0);
                                        } catch (Exception ex) {
                                            // if not available, set google_play_market_url with google play url
                                            // which opens on browser or third party application has to download
                                            // google play market application
                                            google_play_market_url = "https://play.google.com/store/apps/details?id=" + packageName;
                                        }

                                        try {
                                            Intent ratingIntent = new Intent(Intent.ACTION_VIEW);
                                            // NEW_TASK is required when starting from a
                                            // non-Activity context; together with CLEAR_TASK it
                                            // clears the target's existing task before the
                                            // activity starts.
                                            ratingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            ratingIntent.setData(Uri.parse(google_play_market_url));
                                            context.startActivity(ratingIntent);
                                        } catch (Exception ex) {
                                            // If no installed app handles the URI, startActivity
                                            // throws and the tap ends with only this printed
                                            // trace.
                                            ex.printStackTrace();
                                        }
                                        break;

                                    case "url":
                                        // URLs open in-app unless the options JSON turns that off.
                                        boolean openInInApp = true;

                                        // check if options have inaabrowser attribute - overriding default value
                                        if(!options.equals("")) {
                                            try {
                                                JSONObject optionsObject = new JSONObject(options);
                                                // The key is read as spelled here and its value
                                                // compared as text, so {"inappbroswer":0} and
                                                // {"inappbroswer":"0"} both give false while any
                                                // other value gives true; a missing key or bad JSON
                                                // throws and keeps the default true.
                                                openInInApp = !optionsObject.get("inappbroswer").toString().equals("0");
                                            } catch (Exception ex) {
                                                if(DebugConfig.DEBUG)
                                                    ex.printStackTrace();
                                            }
                                        }

                                        IntentLauncher.openUrl(context, link, openInInApp, true);
                                        break;

                                    case "app":
                                        // packageName and google_play_market_url were declared in
                                        // the market case; switch cases share one scope, so this
                                        // path only reassigns them and must assign each before
                                        // use.
                                        packageName = link;

                                        try {
                                            // check if application is installed
                                            boolean isInstalled = KeyboardUtils.isPackageInstalled(context, packageName);

                                            // myIntent is only used by the store fallback in the
                                            // else branch.
                                            Intent myIntent = new Intent(Intent.ACTION_VIEW);

                                            // application is already installed so open application
                                            if (isInstalled) {
                                                PackageManager packageManager = context.getPackageManager();
                                                // getLaunchIntentForPackage returns null for a
                                                // package with no launcher activity; setFlags then
                                                // throws and the catch at the end of this case
                                                // prints it.
                                                Intent intentToStart = packageManager.getLaunchIntentForPackage(packageName);
                                                intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                context.startActivity(intentToStart);
                                            } else {
                                                // redirect to market
                                                google_play_market_url = "market://details?id=" + packageName;
                                                try {
                                                    context.getPackageManager().getPackageInfo("com.android.vending", 0);
                                                } catch (Exception ex) {
                                                    // if not available, set google_play_market_url with google play url
                                                    // which opens on browser or third party application has to download
                                                    // google play market application
                                                    google_play_market_url = "https://play.google.com/store/apps/details?id=" + packageName;
                                                }

                                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                myIntent.setData(Uri.parse(google_play_market_url));
                                                context.startActivity(myIntent);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        break;

                                    case "phone":
                                        try {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in and places no call; link is parsed
                                            // unchanged, so the payload supplies the whole URI,
                                            // scheme included.
                                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                            callIntent.setData(Uri.parse(link));
                                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            context.startActivity(callIntent);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        break;

                                    case "youtube":
                                        try {
                                            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
                                            // The link is viewed like any other URI, and the
                                            // system chooses which installed app handles it.
                                            youtubeIntent.setData(Uri.parse(link));
                                            youtubeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            context.startActivity(youtubeIntent);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        break;

                                    case "mail":
                                        String subject = "";
                                        if(!options.equals("")) {
                                            try {
                                                JSONObject optionsObject = new JSONObject(options);
                                                // The subject comes from the options key "subject";
                                                // with no such key or with bad JSON the email keeps
                                                // an empty subject.
                                                subject = optionsObject.get("subject").toString();
                                            } catch (Exception ex) {
                                                if(DebugConfig.DEBUG)
                                                    ex.printStackTrace();
                                            }
                                        }

                                        IntentLauncher.sendEmail(context, link, subject);
                                        break;

                                    default:
                                        // Any other type opens MainActivity with the whole data
                                        // map plus an extra that marks the launch as coming from a
                                        // message notification.
                                        Intent notificationIntent = new Intent(context, MainActivity.class);
                                        notificationIntent.putExtra("data", data);
                                        notificationIntent.putExtra("OPEN_MODULE_SOURCE", "OPEN_MODULE_SOURCE_FCM");
                                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        context.startActivity(notificationIntent);
                                        break;
                                }

                                // Returns after any direct dispatch, so control never reaches the
                                // shared break; the effect is the same.
                                return;
                            } else {
                                // just open the app

                                Intent notificationIntent = new Intent(context, MainActivity.class);
                                try {
                                    // Copies all incoming extras, the "data" map included, so
                                    // MainActivity receives the same payload the notification
                                    // carried.
                                    if(intent.getExtras() != null)
                                        notificationIntent.putExtras(intent.getExtras());
                                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(notificationIntent);
                                } catch (Exception ex) {
                                    if (DebugConfig.DEBUG)
                                        ex.printStackTrace();
                                }
                            }
                        } else {
                            // A tap without a "data" extra still opens the app, only without a
                            // payload.
                            DebugConfig.log("   Intent doesn't have intent extra data, opening app with empty intent");
                            Intent notificationIntent = new Intent(context, MainActivity.class);
                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(notificationIntent);
                        }
                        break;
                    // Sent when a notification is dismissed; nothing is launched.
                    case "np.com.nepalipatro.keyboard.notification.fcm.clear":
                        return;
                    // Actions other than click and clear are ignored.
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Both catch layers only print, so exceptions never escape onHandleWork and the
                // service goes on to its next work item.
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
