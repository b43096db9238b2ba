/*
 * Declares what AnalyticsManager and the runnables call on the current handler: enable, disable,
 * per-event and per-file handling, plus roll-over from FileRollOverManager.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.events.FileRollOverManager;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

interface AnswersEventsHandler extends FileRollOverManager {
    void disable();

    void enable();

    void handleEvent(SessionEvent.Type type);

    void handleFile(AnalyticsSettingsData analyticsSettings, String fileName);
}
