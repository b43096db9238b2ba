/*
 * Event filter whose skipEvent returns false for every event, so no event is skipped.
 */
package com.crashlytics.android.answers;

final class RejectingEventFilter implements EventFilter {
    RejectingEventFilter() {
    }

    @Override
    public final boolean skipEvent(SessionEvent event) {
        return false;
    }
}
