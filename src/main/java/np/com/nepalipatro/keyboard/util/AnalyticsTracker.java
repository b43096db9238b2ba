/*
 * Sends screen views and events to Google Analytics and Firebase Analytics for the keyboard app.
 * The constructor creates the GoogleAnalytics instance, its Tracker and the FirebaseAnalytics
 * instance only when the application does not yet hold them, and stores them there, so every
 * AnalyticsTracker shares the same objects. Any exception while sending is swallowed and printed
 * only when debug output is enabled.
 */
package np.com.nepalipatro.keyboard.util;

import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import np.com.nepalipatro.keyboard.KeyboardApplication;

public final class AnalyticsTracker {
    private final FirebaseAnalytics firebaseAnalytics;
    private final Tracker tracker;

    public AnalyticsTracker(KeyboardApplication app) {
        if (KeyboardApplication.googleAnalytics == null) {
            KeyboardApplication.googleAnalytics = GoogleAnalytics.getInstance(app);
        }
        if (KeyboardApplication.tracker == null) {
            KeyboardApplication.tracker = KeyboardApplication.googleAnalytics.newTracker();
        }
        // The tracker is read back from the shared field so it is the same one held by the
        // application.
        this.tracker = KeyboardApplication.tracker;
        if (app.firebaseAnalytics == null) {
            app.firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        }
        this.firebaseAnalytics = app.firebaseAnalytics;
    }

    public final void sendScreen(String screenName) {
        DebugConfig.log("Analytics Send Screen - " + screenName);
        try {
            // "&cd" is the Measurement Protocol screen-name parameter; it stays set on the shared
            // tracker for later hits until it is replaced.
            this.tracker.set("&cd", screenName);
            this.tracker.enableAdvertisingIdCollection(true);
            this.tracker.enableExceptionReporting(false);
            this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    public final void sendEvent(String category, String action, String label) {
        DebugConfig.log("Analytics Send Event - Category: " + category + ", Action: " + action + ", Label: " + label);
        try {
            // Google Analytics and Firebase each get their own try block, so a failure in the
            // first does not stop the Firebase event.
            this.tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        } catch (Exception e) {
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("CATEGORY", category);
            bundle.putString("ACTION", action);
            bundle.putString("LABEL", label);
            // The name becomes "APP_EVENTS"; category, action and label travel as bundle
            // parameters rather than in the event name.
            this.firebaseAnalytics.logEvent("APP EVENTS".replace(" ", "_"), bundle);
        } catch (Exception e2) {
            if (DebugConfig.debugEnabled) {
                e2.printStackTrace();
            }
        }
    }
}
