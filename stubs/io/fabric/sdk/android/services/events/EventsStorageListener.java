/*
 * Stand-in for Fabric's roll-over listener: the events-files manager calls onRollOver after each
 * roll-over.
 */
package io.fabric.sdk.android.services.events;

public interface EventsStorageListener {
    void onRollOver();
}
