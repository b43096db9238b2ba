/*
 * Builds the session metadata for this app run from the settings provider's identifiers, build
 * values and device model. It then creates the gzip-backed event file store and installs a
 * SessionEventHandler as the manager's handler. The store registers the manager as its roll-over
 * listener, so roll-overs reach the new handler through AnalyticsManager.onRollOver. Any
 * exception, including the one from the main-thread check, is caught and leaves the manager's
 * previous handler in place.
 */
package com.crashlytics.android.answers;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.common.AdvertisingInfo;
import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.common.SystemCurrentTimeProvider;
import io.fabric.sdk.android.services.queue.GzipQueueFile;

import java.io.File;
import java.util.Map;
import java.util.UUID;

final class InitializeRunnable implements Runnable {
    final AnalyticsManager analyticsManager;

    InitializeRunnable(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public final void run() {
        try {
            AppSettingsProvider settingsProvider = this.analyticsManager.settingsProvider;
            // Device identifiers keyed by IdManager.DeviceIdentifierType; only the FONT_TOKEN
            // entry is read below, and a missing entry gives null.
            Map<IdManager.DeviceIdentifierType, String> appData = settingsProvider.settingsData.getDeviceIdentifiers();
            String appBundleId = settingsProvider.settingsData.appIdentifier;
            String installationId = settingsProvider.settingsData.getAppInstallIdentifier();
            IdManager settingsData = settingsProvider.settingsData;
            AdvertisingInfo featuresSettings = null;
            // featuresSettings stays null unless collectHardwareIds is set and
            // CommonUtils.isNullOrEmpty(advertisingId) is false. In that case
            // limitAdTrackingEnabled is null too.
            if (settingsData.collectHardwareIds && !CommonUtils.isNullOrEmpty(settingsData.advertisingId)) {
                AdvertisingInfo settings = settingsData.getAdvertisingInfo();
                if (settings != null) {
                    featuresSettings = settings;
                }
            }
            Boolean limitAdTrackingEnabled = featuresSettings != null ? featuresSettings.limitAdTrackingEnabled : null;
            String fontToken = appData.get(IdManager.DeviceIdentifierType.FONT_TOKEN);
            Context context = settingsProvider.context;
            // This value fills the buildId field of SessionMetadata, just as fontToken fills
            // betaDeviceToken.
            String androidId = CommonUtils.resolveBuildId(context);
            // Built as release + "/" + incremental, each passed through IdManager.removeForwardSlashesIn first.
            StringBuilder sb = new StringBuilder();
            sb.append(IdManager.removeForwardSlashesIn(Build.VERSION.RELEASE));
            sb.append("/");
            sb.append(IdManager.removeForwardSlashesIn(Build.VERSION.INCREMENTAL));
            // For example, release "9" and incremental "12345" give "9/12345".
            String osVersion = sb.toString();
            String deviceModel = IdManager.getModelName();
            // A fresh random UUID on every run, so each initialization gets its own execution id
            // even when the install id is unchanged.
            String executionId = UUID.randomUUID().toString();
            SessionMetadata sessionMetadata = new SessionMetadata(appBundleId, executionId, installationId, limitAdTrackingEnabled, fontToken, androidId, osVersion, deviceModel, settingsProvider.versionCode, settingsProvider.versionName);
            AnswersFilesManagerProvider filesManagerProvider = this.analyticsManager.filesManagerProvider;
            // Checked only after the metadata is built; on the main thread the exception goes to
            // the catch below and no handler is installed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
            }
            JsonTransform eventTransform = new JsonTransform();
            SystemCurrentTimeProvider sessionAnalyticsFileTransform = new SystemCurrentTimeProvider();
            File filesDir = filesManagerProvider.applicationContext.getFilesDir();
            GzipQueueFile workingQueueFile = new GzipQueueFile(filesManagerProvider.context, filesDir, "session_analytics.tap", "session_analytics_to_send");
            SessionAnalyticsFileStore fileStore = new SessionAnalyticsFileStore(filesManagerProvider.context, eventTransform, sessionAnalyticsFileTransform, workingQueueFile);
            // Registering the manager means the store's roll-overs call
            // AnalyticsManager.onRollOver, which enables the current handler on the executor.
            fileStore.registerRollOverListener(this.analyticsManager);
            AnalyticsManager manager = this.analyticsManager;
            // Assigned last, so the handler changes only after every earlier step has succeeded.
            manager.handler = new SessionEventHandler(manager.kit, manager.context, manager.executor, fileStore, manager.requestFactory, sessionMetadata, manager.retryPolicy);
        } catch (Exception unused) {
            Fabric.getLogger();
        }
    }
}
