/*
 * Stand-in for Google Analytics' entry point (com.google.android.gms.analytics.GoogleAnalytics,
 * under the name the app's code writes): an analytics service, not served by any registry here.
 * It hands out one tracker per app, which records the hits it is sent and sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class u2ce {
    private static u2ce instance;
    private final u2bb tracker = new u2bb();

    /** getInstance: one per process. */
    public static synchronized u2ce ˊᐝ(Context context) {
        if (instance == null) {
            instance = new u2ce();
        }
        return instance;
    }

    /** newTracker, its configuration folded away in the caller. */
    public u2bb ᐝיִ() {
        return tracker;
    }
}
