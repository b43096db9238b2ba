/*
 * Stand-in for Fabric's settings data, which SettingsParser only names as its result.
 */
package io.fabric.sdk.android.services.settings;

public class SettingsData {
}
