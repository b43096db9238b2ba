/*
 * Stand-in for the Answers session event: what happened in a session (type), when, and the
 * session's metadata.
 */
package com.crashlytics.android.answers;

public final class SessionEvent {
    public enum Type {
        START, STOP
    }

    final SessionMetadata sessionMetadata;
    final long timestamp;
    final Type type;

    SessionEvent(SessionMetadata sessionMetadata, long timestamp, Type type) {
        this.sessionMetadata = sessionMetadata;
        this.timestamp = timestamp;
        this.type = type;
    }
}
