/*
 * Bundles a retry count with its backoff and policy in final fields; the two-argument constructor
 * starts the count at zero.
 */
package io.fabric.sdk.android.services.concurrency.retry;

public final class RetryState {
  public final Backoff backoff;
  
  public final Policy policy;
  
  public final int retryCount;
  
  public RetryState(Backoff backoff, Policy policy) {
    this(0, backoff, policy);
  }

  public RetryState(int retryCount, Backoff backoff, Policy policy) {
    this.retryCount = retryCount;
    this.backoff = backoff;
    this.policy = policy;
  }
}
