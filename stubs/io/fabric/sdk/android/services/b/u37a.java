/*
 * Stand-in for Fabric's clock: ᵔʾ gives the time in milliseconds.
 */
package io.fabric.sdk.android.services.b;

import io.fabric.sdk.android.services.common.TimeSource;

public interface u37a extends TimeSource {
    long ᵔʾ();
}
