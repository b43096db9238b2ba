package io.fabric.sdk.android.services.common;

/**
 * Stand-in for Fabric's time source, which SettingsParser only names; the clock (b.u37a) is one.
 */
public interface TimeSource {
}
