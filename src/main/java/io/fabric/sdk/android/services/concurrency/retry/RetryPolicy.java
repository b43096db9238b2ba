/*
 * Policy that holds a maximum retry count, which defaults to one.
 */
package io.fabric.sdk.android.services.concurrency.retry;

public final class RetryPolicy implements Policy {
  private final int maxRetries;
  
  public RetryPolicy() {
    this(1);
  }

  public RetryPolicy(int maxRetries) {
    this.maxRetries = maxRetries;
  }
}
