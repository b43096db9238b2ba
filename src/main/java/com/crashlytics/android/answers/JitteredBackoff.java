/*
 * Wraps another Backoff and scales each of its delays by a random factor from 0.9 up to just under
 * 1.1.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.concurrency.retry.Backoff;

import java.util.Random;

final class JitteredBackoff implements Backoff {
    final Backoff delegate;
    final double jitterFactor;
    final Random random;

    public JitteredBackoff(Backoff backoff) {
        this(backoff, new Random());
    }

    private JitteredBackoff(Backoff backoff, Random random) {
        if (backoff == null) {
            throw new NullPointerException("backoff must not be null");
        }
        this.delegate = backoff;
        this.jitterFactor = 0.1d;
        this.random = random;
    }

    @Override
    public final long getDelay(int numRetries) {
        double jitterMin = 1.0d - this.jitterFactor;
        // jitterMin is 0.9 and jitterRange about 0.2, so with nextDouble in [0, 1) the factor lies
        // in [0.9, 1.1); a base delay of 1000 gives 900 up to about 1099 once the long cast
        // truncates.
        double jitterRange = (this.jitterFactor + 1.0d) - jitterMin;
        double nextDouble = this.random.nextDouble();
        long baseDelay = this.delegate.getDelay(numRetries);
        double delay = baseDelay;
        return (long) ((jitterMin + (jitterRange * nextDouble)) * delay);
    }
}
