/*
 * Task that hands one file name and its analytics settings to the manager's handler. The handler
 * is read when run() executes, not when the task is built, and any exception is caught.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

final class HandleFileRunnable implements Runnable {
    final AnalyticsManager analyticsManager;
    final String fileName;
    final AnalyticsSettingsData settings;

    HandleFileRunnable(AnalyticsManager analyticsManager, AnalyticsSettingsData settings, String fileName) {
        this.analyticsManager = analyticsManager;
        this.settings = settings;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        try {
            this.analyticsManager.handler.handleFile(this.settings, this.fileName);
        } catch (Exception unused) {
            Fabric.getLogger();
        }
    }
}
