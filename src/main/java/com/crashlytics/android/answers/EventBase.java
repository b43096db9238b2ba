/*
 * Generic base for events, holding only their custom attributes.
 */
package com.crashlytics.android.answers;

public abstract class EventBase<T extends EventBase> {
    JsonAttributes customAttributes;

    protected EventBase() {
    }
}
