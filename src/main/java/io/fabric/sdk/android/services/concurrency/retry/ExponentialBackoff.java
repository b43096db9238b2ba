/*
 * Computes delays that start at 1000 and grow eightfold per retry.
 */
package io.fabric.sdk.android.services.concurrency.retry;

public final class ExponentialBackoff implements Backoff {
  private final long initialInterval;
  
  private final int multiplier;
  
  public ExponentialBackoff() {
    this.initialInterval = 1000L;
    this.multiplier = 8;
  }
  
  @Override
  public final long getDelay(int retryCount) {
    // Retry 2 gives 1000 * 8^2 = 64000.
    return (long)(this.initialInterval * Math.pow(this.multiplier, retryCount));
  }
}
