package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.concurrency.retry.if_;

import java.util.Random;

final class JitteredBackoff implements if_ {
    final if_ delegate;
    final double jitterFactor;
    final Random random;

    public JitteredBackoff(if_ backoff) {
        this(backoff, new Random());
    }

    private JitteredBackoff(if_ backoff, Random random) {
        if (backoff == null) {
            throw new NullPointerException("backoff must not be null");
        }
        this.delegate = backoff;
        this.jitterFactor = 0.1d;
        this.random = random;
    }

    /**
     * Scales the delegate's delay by a random factor in [0.9, 1.1). For example, 1000 ms becomes
     * 900 to 1099 ms, since the cast truncates.
     */
    @Override
    public final long ˏꓸ(int numRetries) {
        double jitterMin = 1.0d - this.jitterFactor;
        double jitterRange = (this.jitterFactor + 1.0d) - jitterMin;
        double nextDouble = this.random.nextDouble();
        long baseDelay = this.delegate.ˏꓸ(numRetries);
        double delay = baseDelay;
        return (long) ((jitterMin + (jitterRange * nextDouble)) * delay);
    }
}
