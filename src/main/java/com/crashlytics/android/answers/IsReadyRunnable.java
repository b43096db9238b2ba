package com.crashlytics.android.answers;

import io.fabric.sdk.android.Fabric;

/**
 * Calls rollFileOver on whatever handler is current when this runs. Exceptions are caught, not rethrown.
 */
final class IsReadyRunnable implements Runnable {
    final AnalyticsManager analyticsManager;

    IsReadyRunnable(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public final void run() {
        try {
            this.analyticsManager.handler.rollFileOver();
        } catch (Exception unused) {
            Fabric.getLogger();
        }
    }
}
