/*
 * Routes Answers session events and lifecycle signals to a swappable handler, and runs each
 * handler call as a task on the shared scheduled executor. The handler starts as a
 * NoOpEventsHandler. Code holding this manager, such as InitializeRunnable, replaces it, using the
 * kit, context, request factory, executor and retry policy kept here. A roll-over enables the
 * handler, disable swaps the no-op back in, and handleEvent forwards one event type, with an
 * optional flush and an optional wait.
 */
package com.crashlytics.android.answers;

import android.content.Context;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.concurrency.retry.RetryPolicy;

import java.util.concurrent.ScheduledExecutorService;

public final class AnalyticsManager implements io.fabric.sdk.android.services.events.EventsStorageListener {
    /**
     * Starts as the no-op handler and is replaced by InitializeRunnable; HandleFileRunnable and
     * the tasks below read whichever value is current when they run.
     */
    AnswersEventsHandler handler = new NoOpEventsHandler();
    final Context context;
    final ScheduledExecutorService executor;
    final AnswersFilesManagerProvider filesManagerProvider;
    final Kit kit;
    final io.fabric.sdk.android.services.network.HttpRequestFactory requestFactory;
    final RetryPolicy retryPolicy;
    final AppSettingsProvider settingsProvider;

    public AnalyticsManager(Kit kit, Context context, AnswersFilesManagerProvider filesManagerProvider, AppSettingsProvider settingsProvider, io.fabric.sdk.android.services.network.HttpRequestFactory requestFactory, ScheduledExecutorService executor, RetryPolicy retryPolicy) {
        this.kit = kit;
        this.context = context;
        this.filesManagerProvider = filesManagerProvider;
        this.settingsProvider = settingsProvider;
        this.requestFactory = requestFactory;
        this.executor = executor;
        this.retryPolicy = retryPolicy;
    }

    /**
     * Runs on the executor. Any exception is caught, and Fabric.getLogger is called instead of rethrowing.
     */
    @Override
    public final void onRollOver() {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                try {
                    AnalyticsManager.this.handler.enable();
                } catch (Exception unused) {
                    Fabric.getLogger();
                }
            }
        });
    }

    public final void disable() {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The no-op handler is installed before the old one is disabled, so tasks
                    // queued after this one reach the no-op handler even if previous.disable()
                    // throws.
                    AnswersEventsHandler previous = AnalyticsManager.this.handler;
                    AnalyticsManager.this.handler = new NoOpEventsHandler();
                    previous.disable();
                } catch (Exception unused) {
                    Fabric.getLogger();
                }
            }
        });
    }

    /**
     * waitForCompletion blocks the caller until the task has run. flush also calls rollFileOver on the
     * handler right after the event.
     */
    public final void handleEvent(final SessionEvent.Type type, boolean waitForCompletion, final boolean flush) {
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                try {
                    AnalyticsManager.this.handler.handleEvent(type);
                    if (flush) {
                        AnalyticsManager.this.handler.rollFileOver();
                    }
                } catch (Exception unused) {
                    Fabric.getLogger();
                }
            }
        };
        // With waitForCompletion false the call returns once the task is queued; with true it
        // returns only after the task has finished or failed to run.
        if (!waitForCompletion) {
            runAsync(task);
        } else {
            runSync(task);
        }
    }

    private void runSync(Runnable future) {
        try {
            // get() blocks until the task ends; a rejected submit, an interrupt or an execution
            // failure lands in the catch, so the caller never sees an exception.
            this.executor.submit(future).get();
        } catch (Exception unused) {
            Fabric.getLogger();
        }
    }

    final void runAsync(Runnable future) {
        try {
            this.executor.submit(future);
        } catch (Exception unused) {
            Fabric.getLogger();
        }
    }
}
