/*
 * Stand-in for Fabric's clock: getCurrentTimeMillis gives the time in milliseconds.
 */
package io.fabric.sdk.android.services.common;

public interface CurrentTimeProvider {
    long getCurrentTimeMillis();
}
