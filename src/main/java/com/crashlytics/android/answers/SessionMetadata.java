/*
 * Immutable record of one session's app, install, device and OS identifiers, handed to
 * SessionEventHandler at initialization, with a text form built on first use.
 */
package com.crashlytics.android.answers;

final class SessionMetadata {
    public final String appBundleId;
    public final String appVersionCode;
    public final String appVersionName;
    /**
     * Holds the toString result after the first call; every other field is final, so the cached
     * text never goes stale.
     */
    private String cachedToString;
    public final String betaDeviceToken;
    public final String buildId;
    public final String deviceModel;
    public final String executionId;
    public final String installationId;
    public final Boolean limitAdTrackingEnabled;
    public final String osVersion;

    /**
     * Arguments are stored in order with no checks, so any of them may be null; InitializeRunnable
     * passes a null limitAdTrackingEnabled when no advertising info is available.
     */
    public SessionMetadata(String appBundleId, String executionId, String installationId, Boolean limitAdTrackingEnabled, String betaDeviceToken, String buildId, String osVersion, String deviceModel, String appVersionCode, String appVersionName) {
        this.appBundleId = appBundleId;
        this.executionId = executionId;
        this.installationId = installationId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        this.betaDeviceToken = betaDeviceToken;
        this.buildId = buildId;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
    }

    @Override
    public final String toString() {
        // Builds the text once, in the form "appBundleId=a.b, executionId=..., ..." with null
        // fields written as "null"; later calls return the same string object.
        if (this.cachedToString == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("appBundleId=");
            sb.append(this.appBundleId);
            sb.append(", executionId=");
            sb.append(this.executionId);
            sb.append(", installationId=");
            sb.append(this.installationId);
            sb.append(", limitAdTrackingEnabled=");
            sb.append(this.limitAdTrackingEnabled);
            sb.append(", betaDeviceToken=");
            sb.append(this.betaDeviceToken);
            sb.append(", buildId=");
            sb.append(this.buildId);
            sb.append(", osVersion=");
            sb.append(this.osVersion);
            sb.append(", deviceModel=");
            sb.append(this.deviceModel);
            sb.append(", appVersionCode=");
            sb.append(this.appVersionCode);
            sb.append(", appVersionName=");
            sb.append(this.appVersionName);
            this.cachedToString = sb.toString();
        }
        return this.cachedToString;
    }
}
