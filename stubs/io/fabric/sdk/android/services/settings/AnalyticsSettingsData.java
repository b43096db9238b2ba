/*
 * Stand-in for Fabric's analytics settings, as the settings model hands them to an events handler:
 * the session file store's limits, maxByteSizePerFile the bytes a working file may hold and
 * maxPendingSendFileCount the files kept to send.
 */
package io.fabric.sdk.android.services.settings;

public class AnalyticsSettingsData {
    public int maxByteSizePerFile;
    public int maxPendingSendFileCount;
}
