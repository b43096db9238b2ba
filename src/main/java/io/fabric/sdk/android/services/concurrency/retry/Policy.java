/*
 * Marker interface with no methods, implemented by RetryPolicy.
 */
package io.fabric.sdk.android.services.concurrency.retry;

public interface Policy {
}
