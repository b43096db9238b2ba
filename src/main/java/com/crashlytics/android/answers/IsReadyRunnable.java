package com.crashlytics.android.answers;

import io.fabric.sdk.android.u2cb;

/**
 * Calls ˮˋ on whatever handler is current when this runs. Exceptions are caught, not rethrown.
 */
final class IsReadyRunnable implements Runnable {
    final AnalyticsManager analyticsManager;

    IsReadyRunnable(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public final void run() {
        try {
            this.analyticsManager.handler.ˮˋ();
        } catch (Exception unused) {
            u2cb.ᴵʿ();
        }
    }
}
