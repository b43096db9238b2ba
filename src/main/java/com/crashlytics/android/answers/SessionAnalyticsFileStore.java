/*
 * Event file store for session events that names rolled-over files and takes its size and
 * file-count limits from analytics settings once they are set.
 */
package com.crashlytics.android.answers;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

final class SessionAnalyticsFileStore extends io.fabric.sdk.android.services.events.EventsFilesManager<SessionEvent> {
    io.fabric.sdk.android.services.settings.AnalyticsSettingsData settings;

    SessionAnalyticsFileStore(Context context, JsonTransform eventTransform, io.fabric.sdk.android.services.common.CurrentTimeProvider transform, io.fabric.sdk.android.services.queue.QueueStore queueStore) throws IOException {
        super(context, eventTransform, transform, queueStore);
    }

    @Override
    public final String generateUniqueRollOverFileName() {
        // Yields sa_<random UUID>_<current millis>.tap, for example sa_<uuid>_5000.tap when the
        // time provider reports 5000.
        StringBuilder sb = new StringBuilder("sa_");
        sb.append(UUID.randomUUID().toString());
        sb.append("_");
        sb.append(this.currentTimeProvider.getCurrentTimeMillis());
        sb.append(".tap");
        return sb.toString();
    }

    @Override
    public final int getMaxByteSizePerFile() {
        // With settings null the superclass defaults apply; once settings are assigned,
        // maxByteSizePerFile is used as is, and getMaxFilesToKeep likewise returns
        // maxPendingSendFileCount.
        if (this.settings == null) {
            return super.getMaxByteSizePerFile();
        }
        return this.settings.maxByteSizePerFile;
    }

    @Override
    public final int getMaxFilesToKeep() {
        if (this.settings == null) {
            return super.getMaxFilesToKeep();
        }
        return this.settings.maxPendingSendFileCount;
    }
}
