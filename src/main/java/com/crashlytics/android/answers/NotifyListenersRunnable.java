/*
 * Clears the pending scheduled future, then calls onRollOver on each registered listener in list
 * order; an exception from one listener ends the loop, and later listeners are not called.
 */
package com.crashlytics.android.answers;

final class NotifyListenersRunnable implements Runnable {
    final ScheduledListeners scheduledListeners;

    NotifyListenersRunnable(ScheduledListeners scheduledListeners) {
        this.scheduledListeners = scheduledListeners;
    }

    @Override
    public final void run() {
        this.scheduledListeners.scheduledFuture.set(null);
        for (ScheduledListeners.RollOverListener listener : this.scheduledListeners.listeners) {
            listener.onRollOver();
        }
    }
}
