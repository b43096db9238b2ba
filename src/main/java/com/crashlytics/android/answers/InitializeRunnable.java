package com.crashlytics.android.answers;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import io.fabric.sdk.android.services.b.u1427;
import io.fabric.sdk.android.services.b.u2bc;
import io.fabric.sdk.android.services.b.u2c9;
import io.fabric.sdk.android.services.b.u2ca;
import io.fabric.sdk.android.services.b.u2cc;
import io.fabric.sdk.android.services.queue.GzipQueueFile;
import io.fabric.sdk.android.u2cb;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * Builds the session metadata and the file store, then replaces the manager's handler with a
 * SessionEventHandler.
 */
final class InitializeRunnable implements Runnable {
    final AnalyticsManager analyticsManager;

    InitializeRunnable(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public final void run() {
        try {
            AppSettingsProvider settingsProvider = this.analyticsManager.settingsProvider;
            Map<u2cc.if_, String> appData = settingsProvider.settingsData.ͺי();
            String appBundleId = settingsProvider.settingsData.nr;
            String installationId = settingsProvider.settingsData.ᵔˈ();
            u2cc settingsData = settingsProvider.settingsData;
            u2ca featuresSettings = null;
            // featuresSettings stays null unless oA is set and u2c9.ˋʻ(oC) is false. In that case
            // limitAdTrackingEnabled is null too.
            if (settingsData.oA && !u2c9.ˋʻ(settingsData.oC)) {
                u2ca settings = settingsData.ᵋˋ();
                if (settings != null) {
                    featuresSettings = settings;
                }
            }
            Boolean limitAdTrackingEnabled = featuresSettings != null ? featuresSettings.nL : null;
            String fontToken = appData.get(u2cc.if_.FONT_TOKEN);
            Context context = settingsProvider.context;
            String androidId = u2bc.ˉॱ(context);
            // Built as release + "/" + incremental, each passed through u2cc.ˊᐨ first.
            StringBuilder sb = new StringBuilder();
            sb.append(u2cc.ˊᐨ(Build.VERSION.RELEASE));
            sb.append("/");
            sb.append(u2cc.ˊᐨ(Build.VERSION.INCREMENTAL));
            String osVersion = sb.toString();
            String deviceModel = u2cc.ᵔˉ();
            // A fresh random id on every run, so each initialization gets its own executionId.
            String executionId = UUID.randomUUID().toString();
            SessionMetadata sessionMetadata = new SessionMetadata(appBundleId, executionId, installationId, limitAdTrackingEnabled, fontToken, androidId, osVersion, deviceModel, settingsProvider.versionCode, settingsProvider.versionName);
            AnswersFilesManagerProvider filesManagerProvider = this.analyticsManager.filesManagerProvider;
            // File setup must not run on the main thread. If it does, this throws, the catch below
            // takes it, and the previous handler stays in place.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
            }
            JsonTransform eventTransform = new JsonTransform();
            u1427 sessionAnalyticsFileTransform = new u1427();
            File filesDir = filesManagerProvider.applicationContext.getFilesDir();
            GzipQueueFile workingQueueFile = new GzipQueueFile(filesManagerProvider.context, filesDir, "session_analytics.tap", "session_analytics_to_send");
            SessionAnalyticsFileStore fileStore = new SessionAnalyticsFileStore(filesManagerProvider.context, eventTransform, sessionAnalyticsFileTransform, workingQueueFile);
            // Registers the manager with the store before the handler is replaced.
            fileStore.ॱ(this.analyticsManager);
            AnalyticsManager manager = this.analyticsManager;
            // Assigned last, so any earlier failure leaves the previous handler in place.
            manager.handler = new SessionEventHandler(manager.kit, manager.context, manager.executor, fileStore, manager.requestFactory, sessionMetadata, manager.retryPolicy);
        } catch (Exception unused) {
            u2cb.ᴵʿ();
        }
    }
}
