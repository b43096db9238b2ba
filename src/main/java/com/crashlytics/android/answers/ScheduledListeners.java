/*
 * Holds state shared with NotifyListenersRunnable: the roll-over listeners it calls, the executor,
 * two flags that start true, and the pending future it clears.
 */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

final class ScheduledListeners {
    boolean active = true;
    final ScheduledExecutorService executor;
    volatile boolean enabled = true;
    final List<RollOverListener> listeners = new ArrayList<>();
    /**
     * Empty until a future is stored; NotifyListenersRunnable sets it back to null before
     * notifying.
     */
    final AtomicReference<ScheduledFuture<?>> scheduledFuture = new AtomicReference<>();

    public interface RollOverListener {
        void onRollOver();
    }

    public ScheduledListeners(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
