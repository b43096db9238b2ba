/*
 * Stand-in for Google Analytics' entry point (com.google.android.gms.analytics.GoogleAnalytics):
 * an analytics service, not served by any registry here. It hands out one tracker per app, which
 * records the hits it is sent and sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Tracker tracker = new Tracker();

    /** getInstance: one per process. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** newTracker, its configuration folded away in the caller. */
    public Tracker newTracker() {
        return tracker;
    }
}
