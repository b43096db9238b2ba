/*
 * Turns a notification payload carried in an intent's "data" extra into a dialog whose positive
 * button acts on the payload's link. showDialogFromIntent reads the string fields from the map,
 * keeping a default for each absent key, then chooses a dialog by the type field. Each typed case
 * parses options as JSON to get button labels and keeps built-in labels when parsing fails. Every
 * button sends an "FCM" analytics event before or after acting, carrying the link, or the id in
 * the fallback dialog.
 */
package np.com.nepalipatro.keyboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

import np.com.nepalipatro.keyboard.util.AnalyticsTracker;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.IntentLauncher;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

import org.json.JSONObject;

public final class NotificationDialogHandler {

    /**
     * Read only when showDialogFromIntent runs.
     */
    private final Intent intent;
    /**
     * Used to build dialogs and start activities; listeners cast its application context to
     * KeyboardApplication for analytics.
     */
    final Context context;

    /**
     * @param intent
     *            the intent from which dialog is to be displayed
     */
    public NotificationDialogHandler(Context context, final Intent intent) {
        this.intent = intent;
        this.context = context;

    }

    /**
     * Shows the Dialog
     */
    public final void showDialogFromIntent() {

        // Without a "data" extra there is nothing to show, and no dialog or event follows.
        if (!intent.hasExtra("data")) {
            return;
        }

        DebugConfig.log("   Intent has intent extra data");
        // The extra must deserialize to a HashMap, and each value present is cast to String, so a
        // non-string value throws ClassCastException here.
        HashMap<String, Object> data = (HashMap<String, Object>) intent.getSerializableExtra("data");

        // Defaults for absent keys: type "" lands in the default case, where id "0" or an empty
        // title or message suppresses the dialog.
        String id = "0", title = "", message = "", action = "in-app", type = "", link = "", options = "";
        if (data.containsKey("id")) {
            id = (String) data.get("id");
        }

        if (data.containsKey("title")) {
            title = (String) data.get("title");
        }
        if (data.containsKey("message")) {
            message = (String) data.get("message");
        }
        if (data.containsKey("action")) {
            action = (String) data.get("action");
        }
        if (data.containsKey("type")) {
            type = (String) data.get("type");
        }
        if (data.containsKey("link")) {
            link = (String) data.get("link");
        }
        if (data.containsKey("options")) {
            options = (String) data.get("options");
        }

        DebugConfig.log("   Dumping data");
        DebugConfig.log("        id = " + id);
        DebugConfig.log("        title = " + title);
        DebugConfig.log("        message = " + message);
        DebugConfig.log("        action = " + action);
        DebugConfig.log("        type = " + type);
        DebugConfig.log("        link = " + link);
        DebugConfig.log("        options = " + options);

        // Final copies let the anonymous listeners capture these values.
        final String notificationId = id;
        final String notificationLink = link;

        // Any type not listed, including the empty default, goes to the plain close-only dialog.
        switch (type) {
        case "url":
            String buttonLabel = "OPEN LINK";
            Boolean inAppBrowser = false;
            // An empty or malformed options string throws at parse, leaving "OPEN LINK" and false;
            // if "label" reads but "inappbroswer" is missing, the label is reset to the default
            // while the flag stays false.
            try {
                JSONObject optionObject = new JSONObject(options);
                buttonLabel = optionObject.get("label").toString();
                inAppBrowser = optionObject.get("inappbroswer").toString().equals("1");
            } catch (Exception e) {
                if (DebugConfig.debugEnabled) {
                    e.printStackTrace();
                }
                buttonLabel = "OPEN LINK";
            }

            final Boolean inApp = inAppBrowser;
            new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(context).setTitle(title).setMessage(message)
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CANCEL", notificationLink + "");
                        }
                    }).setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CLICK", notificationLink + "");
                            // The parsed in-app flag is handed to IntentLauncher together with the
                            // link.
                            IntentLauncher.openUrl(context, notificationLink, inApp, false);
                        }
                    }).show();
            break;
        case "market":

            String installLabel = "INSTALL APP";
            String updateLabel = "UPGRADE APP";

            // If either key is missing, both labels revert, e.g. {"install_label":"GET"} still
            // yields INSTALL APP and UPGRADE APP.
            try {
                JSONObject optionObject = new JSONObject(options);
                installLabel = optionObject.get("install_label").toString();
                updateLabel = optionObject.get("update_label").toString();
            } catch (Exception e) {
                if (DebugConfig.debugEnabled) {
                    e.printStackTrace();
                }

                installLabel = "INSTALL APP";
                updateLabel = "UPGRADE APP";
            }

            // Here link holds a package name; when that package is already installed, the button
            // takes the update label.
            boolean isInstalled = KeyboardUtils.isPackageInstalled(context, link);
            String label = isInstalled ? updateLabel : installLabel;

            new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(context).setTitle(title).setMessage(message)
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CANCEL", notificationLink + "");
                        }
                    }).setPositiveButton(label, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CLICK", notificationLink + "");
                            String url;
                            try {
                                // Check if Vending package is installed.
                                context.getPackageManager().getPackageInfo("com.android.vending", 0);
                                url = "market://details?id=" + notificationLink;
                            } catch (Exception e) {
                                // If Vending package is not installed, fall back to the web store link.
                                url = "https://play.google.com/store/apps/details?id=" + notificationLink;
                            }

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK lets startActivity run when context is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        }
                    }).show();
            break;
        case "app":
            String open = "OPEN APP";
            String install = "INSTALL APP";

            // If label_open reads but label_install is missing, open keeps its parsed value while
            // install resets; if label_open itself is missing, open stays "OPEN APP".
            try {
                JSONObject optionObject = new JSONObject(options);
                open = optionObject.get("label_open").toString();
                install = optionObject.get("label_install").toString();
            } catch (Exception e) {
                if (DebugConfig.debugEnabled) {
                    e.printStackTrace();
                }
                install = "INSTALL APP";
            }

            // The same installed test picks the label and which of the two dialogs is built below.
            boolean isAppInstalled = KeyboardUtils.isPackageInstalled(context, link);
            String mylabel = isAppInstalled ? open : install;
            if (isAppInstalled) {
                new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(context).setTitle(title).setMessage(message)
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                new AnalyticsTracker((KeyboardApplication) context.getApplicationContext())
                                        .sendEvent("FCM", "CANCEL", notificationLink + "");
                            }
                        }).setPositiveButton(mylabel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CLICK", notificationLink + "");
                                // getLaunchIntentForPackage returns null when the package has no
                                // launchable entry; then the click only dismisses and reports.
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(notificationLink);
                                if (launchIntent != null) {
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(launchIntent);
                                }
                            }
                        }).show();
            } else {
                new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(context).setTitle(title).setMessage(message)
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                new AnalyticsTracker((KeyboardApplication) context.getApplicationContext())
                                        .sendEvent("FCM", "CANCEL", notificationLink + "");
                            }
                        }).setPositiveButton(mylabel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CLICK", notificationLink + "");
                                // Same store choice as the market case: market scheme when the
                                // store package exists, otherwise the web page.
                                String url;
                                try {
                                    // Check if Vending package is installed.
                                    context.getPackageManager().getPackageInfo("com.android.vending", 0);
                                    url = "market://details?id=" + notificationLink;
                                } catch (Exception e) {
                                    // If Vending package is not installed, fall back to the web store link.
                                    url = "https://play.google.com/store/apps/details?id=" + notificationLink;
                                }

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                            }
                        }).show();
            }
            break;
        case "youtube":

            String ytlebel = "WATCH VIDEO";
            // Only "label" is read from options; a missing key or bad JSON restores "WATCH VIDEO".
            try {
                JSONObject optionObject = new JSONObject(options);
                ytlebel = optionObject.get("label").toString();
            } catch (Exception e) {
                if (DebugConfig.debugEnabled) {
                    e.printStackTrace();
                }
                ytlebel = "WATCH VIDEO";
            }

            new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(context).setTitle(title).setMessage(message).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CANCEL", notificationLink + "");
                }
            }).setPositiveButton(ytlebel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CLICK", notificationLink + "");
                    // The link is parsed as a URI and handed to whatever app handles ACTION_VIEW
                    // for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(notificationLink));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }).show();
            break;
        case "mail":

            String maillabel = "COMPOSE MAIL";
            String subject = "";
            // If "label" reads but "subject" is missing, subject stays "" while the label is reset
            // to "COMPOSE MAIL".
            try {
                JSONObject optionObject = new JSONObject(options);
                maillabel = optionObject.get("label").toString();
                subject = optionObject.get("subject").toString();
            } catch (Exception e) {
                if (DebugConfig.debugEnabled) {
                    e.printStackTrace();
                }
                maillabel = "COMPOSE MAIL";
            }

            final String mailSubject = subject;
            // The dialog title is the subject from options, not the payload title.
            new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(context).setTitle(mailSubject).setMessage(message)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CANCEL", notificationLink + "");
                        }
                    }).setPositiveButton(maillabel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Mail composition starts before the CLICK event is sent, the reverse
                            // of the other cases.
                            IntentLauncher.composeMail(context, notificationLink, mailSubject);
                            new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CLICK", notificationLink + "");
                        }
                    }).show();
            break;
        case "phone":

            String phonelabel = "CALL";
            // Only "label" is read; any failure restores "CALL".
            try {
                JSONObject optionObject = new JSONObject(options);
                phonelabel = optionObject.get("label").toString();
            } catch (Exception e) {
                if (DebugConfig.debugEnabled) {
                    e.printStackTrace();
                }
                phonelabel = "CALL";
            }

            new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(context).setTitle(title).setMessage(message).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CANCEL", notificationLink + "");
                }
            }).setPositiveButton(phonelabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CLICK", notificationLink + "");
                    // As in the youtube case, the link goes straight to ACTION_VIEW, so the URI
                    // scheme in the payload decides which app opens.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(notificationLink));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }).show();
            break;
        default:
            // Shown only when title and message are non-empty and id is not "0"; e.g. a payload
            // with title and message but no id shows nothing.
            if (!title.equals("") && !message.equals("") && !id.equals("0")) {
                new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(context).setTitle(title).setMessage(message).setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        // This event carries the notification id rather than the link.
                        new AnalyticsTracker((KeyboardApplication) context.getApplicationContext()).sendEvent("FCM", "CANCEL", notificationId + "");
                    }
                }).show();
            }
            break;
        }
    }
}
