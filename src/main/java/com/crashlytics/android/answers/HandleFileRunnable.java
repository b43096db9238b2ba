package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.model.u2ca;
import io.fabric.sdk.android.u2cb;

/**
 * Hands one file to whichever handler the manager holds when this runs, not when it was created.
 */
final class HandleFileRunnable implements Runnable {
    final AnalyticsManager analyticsManager;
    final String fileName;
    final u2ca settings;

    HandleFileRunnable(AnalyticsManager analyticsManager, u2ca settings, String fileName) {
        this.analyticsManager = analyticsManager;
        this.settings = settings;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        try {
            this.analyticsManager.handler.handleFile(this.settings, this.fileName);
        } catch (Exception unused) {
            u2cb.ᴵʿ();
        }
    }
}
