/*
 * Maps a retry count to how long to wait before retrying.
 */
package io.fabric.sdk.android.services.concurrency.retry;

public interface Backoff {
  long getDelay(int retryCount);
}
