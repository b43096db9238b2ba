/*
 * Stand-in for the Answers session handler. It records each session event that the filter keeps in
 * the session file store, rolls the session file over into a file to send on rollFileOver, and hands files
 * to send to the request factory (the analytics server's stand-in), deleting each once sent. A
 * failed send is tried again on the executor after a jittered exponential backoff. AnalyticsManager
 * runs every call on its executor.
 */
package com.crashlytics.android.answers;

import android.content.Context;

import io.fabric.sdk.android.services.concurrency.retry.ExponentialBackoff;
import io.fabric.sdk.android.services.concurrency.retry.RetryPolicy;
import io.fabric.sdk.android.services.concurrency.retry.RetryState;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.network.HttpRequestFactory;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class SessionEventHandler implements AnswersEventsHandler {
    final ScheduledExecutorService executor;
    final SessionAnalyticsFileStore fileStore;
    final HttpRequestFactory requestFactory;
    final SessionMetadata metadata;
    final EventFilter eventFilter = new RejectingEventFilter();
    RetryState retryState;
    ScheduledFuture<?> retry;

    SessionEventHandler(Kit kit, Context context, ScheduledExecutorService executor, SessionAnalyticsFileStore fileStore, HttpRequestFactory requestFactory, SessionMetadata metadata, RetryPolicy retryPolicy) {
        this.executor = executor;
        this.fileStore = fileStore;
        this.requestFactory = requestFactory;
        this.metadata = metadata;
        this.retryState = new RetryState(new JitteredBackoff(new ExponentialBackoff()), retryPolicy);
    }

    /** Sends the next batch of files that were rolled over. */
    @Override
    public void enable() {
        send(fileStore.filesToSend());
    }

    /** Drops the pending retry and every events file. */
    @Override
    public void disable() {
        if (retry != null) {
            retry.cancel(false);
        }
        fileStore.deleteAll();
    }

    @Override
    public void handleEvent(SessionEvent.Type type) {
        SessionEvent event = new SessionEvent(metadata, System.currentTimeMillis(), type);
        if (!eventFilter.skipEvent(event)) {
            try {
                fileStore.record(event);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Takes the settings' limits into use, then sends the named file if it waits to be sent. */
    @Override
    public void handleFile(AnalyticsSettingsData analyticsSettings, String fileName) {
        fileStore.settings = analyticsSettings;
        List<File> named = new ArrayList<>();
        for (File file : fileStore.rolledOver()) {
            if (file.getName().equals(fileName)) {
                named.add(file);
            }
        }
        send(named);
    }

    @Override
    public boolean rollFileOver() throws IOException {
        return fileStore.rollOver();
    }

    private void send(List<File> files) {
        if (files.isEmpty()) {
            return;
        }
        try {
            requestFactory.post(files);
            fileStore.delete(files);
            retryState = new RetryState(retryState.backoff, retryState.policy);
        } catch (IOException e) {
            retry = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    enable();
                }
            }, retryState.backoff.getDelay(retryState.retryCount), TimeUnit.MILLISECONDS);
            retryState = new RetryState(retryState.retryCount + 1, retryState.backoff, retryState.policy);
        }
    }
}
