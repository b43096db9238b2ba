/*
 * Stand-in for Fabric's Logger, which Fabric.getLogger hands out. No log call is made on it.
 */
package io.fabric.sdk.android;

public interface Logger {
}
