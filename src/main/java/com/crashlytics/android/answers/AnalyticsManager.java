package com.crashlytics.android.answers;

import android.content.Context;

import io.fabric.sdk.android.u2bb;
import io.fabric.sdk.android.u2cb;
import io.fabric.sdk.android.services.concurrency.retry.RetryPolicy;

import java.util.concurrent.ScheduledExecutorService;

public final class AnalyticsManager implements io.fabric.sdk.android.services.c.u2ce {
    /**
     * Starts as a no-op handler. InitializeRunnable later installs a SessionEventHandler, and
     * calls made before that reach the no-op handler.
     */
    AnswersEventsHandler handler = new NoOpEventsHandler();
    final Context context;
    final ScheduledExecutorService executor;
    final AnswersFilesManagerProvider filesManagerProvider;
    final u2bb kit;
    final io.fabric.sdk.android.services.network.u2ce requestFactory;
    final RetryPolicy retryPolicy;
    final AppSettingsProvider settingsProvider;

    public AnalyticsManager(u2bb kit, Context context, AnswersFilesManagerProvider filesManagerProvider, AppSettingsProvider settingsProvider, io.fabric.sdk.android.services.network.u2ce requestFactory, ScheduledExecutorService executor, RetryPolicy retryPolicy) {
        this.kit = kit;
        this.context = context;
        this.filesManagerProvider = filesManagerProvider;
        this.settingsProvider = settingsProvider;
        this.requestFactory = requestFactory;
        this.executor = executor;
        this.retryPolicy = retryPolicy;
    }

    /**
     * Runs on the executor. Any exception is caught, and u2cb.ᴵʿ is called instead of rethrowing.
     */
    @Override
    public final void ˣ() {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                try {
                    AnalyticsManager.this.handler.enable();
                } catch (Exception unused) {
                    u2cb.ᴵʿ();
                }
            }
        });
    }

    public final void disable() {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The no-op handler is installed before the old one is disabled. Later tasks
                    // therefore never reach the old handler, even if its disable throws.
                    AnswersEventsHandler previous = AnalyticsManager.this.handler;
                    AnalyticsManager.this.handler = new NoOpEventsHandler();
                    previous.disable();
                } catch (Exception unused) {
                    u2cb.ᴵʿ();
                }
            }
        });
    }

    /**
     * waitForCompletion blocks the caller until the task has run. flush also calls ˮˋ on the
     * handler right after the event.
     */
    public final void handleEvent(final SessionEvent.Type type, boolean waitForCompletion, final boolean flush) {
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                try {
                    AnalyticsManager.this.handler.handleEvent(type);
                    if (flush) {
                        AnalyticsManager.this.handler.ˮˋ();
                    }
                } catch (Exception unused) {
                    u2cb.ᴵʿ();
                }
            }
        };
        if (!waitForCompletion) {
            runAsync(task);
        } else {
            runSync(task);
        }
    }

    /**
     * Waits for the task to finish. Failures from submit or get are caught and not rethrown.
     */
    private void runSync(Runnable future) {
        try {
            this.executor.submit(future).get();
        } catch (Exception unused) {
            u2cb.ᴵʿ();
        }
    }

    /**
     * Returns at once without waiting. A failing submit is caught here.
     */
    final void runAsync(Runnable future) {
        try {
            this.executor.submit(future);
        } catch (Exception unused) {
            u2cb.ᴵʿ();
        }
    }
}
