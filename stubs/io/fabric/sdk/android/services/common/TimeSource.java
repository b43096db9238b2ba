/*
 * Stand-in for Fabric's time source, which SettingsParser only names; the clock (b.u37a) is one.
 */
package io.fabric.sdk.android.services.common;

public interface TimeSource {
}
