package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.queue.u2cf;
import io.fabric.sdk.android.services.model.u2ca;

/**
 * Implemented by the no-op default and by SessionEventHandler, which AnalyticsManager swaps
 * between.
 */
interface AnswersEventsHandler extends u2cf {
    void disable();

    void enable();

    void handleEvent(SessionEvent.Type type);

    void handleFile(u2ca analyticsSettings, String fileName);
}
