/*
 * Stand-in for the Answers event filter: skipEvent tells the session handler to drop an event.
 */
package com.crashlytics.android.answers;

interface EventFilter {
    boolean skipEvent(SessionEvent event);
}
