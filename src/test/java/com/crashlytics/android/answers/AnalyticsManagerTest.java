/*
 * Robolectric test of the session analytics path from start to end. Events are written to a
 * working file in the app's files directory, and a flushing event rolls that file into the to-send
 * folder and sends it through the request factory. After disable, nothing is recorded or sent.
 * Everything runs on one single-thread executor, so waiting on an empty task proves that the
 * queued work has finished.
 */
package com.crashlytics.android.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.retry.RetryPolicy;
import io.fabric.sdk.android.services.network.HttpRequestFactory;
import io.fabric.sdk.android.Kit;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.zip.GZIPInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsManagerTest {
    @Test
    public void sessionEventsAreRecordedThenAFlushSendsThemAndDisableDropsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        HttpRequestFactory server = new HttpRequestFactory();
        AnalyticsManager manager = new AnalyticsManager(new Kit(), context, new AnswersFilesManagerProvider(context),
                new AppSettingsProvider(context, new IdManager(context, true)), server, executor, new RetryPolicy());
        manager.runAsync(new InitializeRunnable(manager));
        // A START that does not flush has to stay in the working file, so the to-send folder is
        // still empty afterwards.
        manager.handleEvent(SessionEvent.Type.START, true, false);
        File working = new File(context.getFilesDir(), "session_analytics.tap");
        File toSend = new File(context.getFilesDir(), "session_analytics_to_send");
        assertTrue(working.exists());
        assertEquals(0, toSend.list().length);

        // With its last argument true, STOP is expected to roll the working file over and queue a
        // send on the executor.
        manager.handleEvent(SessionEvent.Type.STOP, true, true);
        executor.submit(() -> { }).get(); // the send that the roll-over asked for
        assertEquals(1, server.received.size());
        // The sent body is gzipped. ISO-8859-1 maps every byte to one char, so decoding can never
        // fail before the text checks run.
        String sent = new String(new GZIPInputStream(new ByteArrayInputStream(
                server.received.values().iterator().next())).readAllBytes(), StandardCharsets.ISO_8859_1);
        assertTrue(sent, sent.contains("\"type\":\"START\"") && sent.contains("\"type\":\"STOP\""));
        assertTrue(sent, sent.contains("appBundleId=np.com.nepalipatro.keyboard"));
        // A file that was sent is deleted, so the to-send folder is empty again.
        assertEquals(0, toSend.list().length);

        // After disable, even a flushing START neither brings the working file back nor reaches
        // the server, whose count stays at one.
        manager.disable();
        manager.handleEvent(SessionEvent.Type.START, true, true);
        assertFalse(working.exists());
        assertEquals(1, server.received.size());
        executor.shutdown();
    }
}
