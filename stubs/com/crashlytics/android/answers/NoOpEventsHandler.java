/*
 * Stand-in for the Answers no-op handler, which AnalyticsManager holds while no session handler is
 * installed: every call does nothing.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

final class NoOpEventsHandler implements AnswersEventsHandler {
    @Override
    public void disable() {
    }

    @Override
    public void enable() {
    }

    @Override
    public void handleEvent(SessionEvent.Type type) {
    }

    @Override
    public void handleFile(AnalyticsSettingsData analyticsSettings, String fileName) {
    }

    @Override
    public boolean rollFileOver() {
        return false;
    }
}
