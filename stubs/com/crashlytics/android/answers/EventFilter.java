package com.crashlytics.android.answers;

/**
 * Stand-in for the Answers event filter: skipEvent tells the session handler to drop an event.
 */
interface EventFilter {
    boolean skipEvent(SessionEvent event);
}
