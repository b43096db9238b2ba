/*
 * Tests retry timing and the queue send task. The plain backoff starts at one second and grows
 * eightfold per attempt. The jittered backoff keeps each delay within ten percent of that value. A
 * send task asks its sender whether it is ready and sends only when it is, and an IOException from
 * that check does not escape run.
 */
package com.crashlytics.android.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.fabric.sdk.android.services.concurrency.retry.ExponentialBackoff;
import io.fabric.sdk.android.services.queue.QueueSendTask;
import io.fabric.sdk.android.services.queue.Sender;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetryTest {
    @Test
    public void backoffGrowsEightfoldAndSendTaskDrivesItsSender() {
        ExponentialBackoff backoff = new ExponentialBackoff();
        // Attempt n waits 1000 * 8^n ms: attempt 0 gives 1000, attempt 1 gives 8000 and attempt 2
        // gives 64000.
        assertEquals(Arrays.asList(1000L, 8000L, 64000L),
                Arrays.asList(backoff.getDelay(0), backoff.getDelay(1), backoff.getDelay(2)));

        List<String> calls = new ArrayList<>();
        new QueueSendTask(RuntimeEnvironment.getApplication(), sender(calls, "ready")).run();
        new QueueSendTask(RuntimeEnvironment.getApplication(), sender(calls, "busy")).run();
        new QueueSendTask(RuntimeEnvironment.getApplication(), sender(calls, "down")).run(); // caught
        // Only the ready sender is asked to send. The busy one stops after isReady, and the
        // failing one records isReady before it throws.
        assertEquals(Arrays.asList("isReady", "send", "isReady", "isReady"), calls);
    }

    @Test
    public void jitterKeepsDelaysWithinTenPercentAndSpreadsThem() {
        JitteredBackoff backoff = new JitteredBackoff(new ExponentialBackoff());
        Set<Long> seen = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            long delay = backoff.getDelay(1);
            // Attempt 1 is 8000 ms, so ten percent either side gives 7200 inclusive up to 8800
            // exclusive.
            assertTrue(delay + " ms", delay >= 7200 && delay < 8800);
            seen.add(delay);
        }
        // More than a hundred distinct values in a thousand draws shows the jitter is random, not
        // one fixed offset.
        assertTrue(seen.size() > 100);
    }

    /**
     * Each call is logged to the shared list, so the test can check both the order of calls and
     * which calls happened.
     */
    private static Sender sender(List<String> calls, String state) {
        return new Sender() {
            @Override
            public boolean isReady() throws IOException {
                calls.add("isReady");
                if (state.equals("down")) {
                    throw new IOException("down");
                }
                return state.equals("ready");
            }

            @Override
            public void send() {
                calls.add("send");
            }
        };
    }
}
