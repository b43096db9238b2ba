package io.fabric.sdk.android.services.model;

/**
 * Stand-in for Fabric's settings data, which SettingsParser only names as its result.
 */
public class SettingsData {
}
