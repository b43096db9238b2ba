package com.crashlytics.android.answers;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

final class SessionAnalyticsFileStore extends io.fabric.sdk.android.services.c.u2ca<SessionEvent> {
    io.fabric.sdk.android.services.e.u2ca settings;

    SessionAnalyticsFileStore(Context context, JsonTransform eventTransform, io.fabric.sdk.android.services.b.u37a transform, io.fabric.sdk.android.services.queue.QueueStore queueStore) throws IOException {
        super(context, eventTransform, transform, queueStore);
    }

    @Override
    public final String ʹʻ() {
        StringBuilder sb = new StringBuilder("sa_");
        sb.append(UUID.randomUUID().toString());
        sb.append("_");
        sb.append(this.pW.ᵔʾ());
        sb.append(".tap");
        return sb.toString();
    }

    @Override
    public final int ʹʼ() {
        if (this.settings == null) {
            return super.ʹʼ();
        }
        return this.settings.qW;
    }

    @Override
    public final int ʹʽ() {
        if (this.settings == null) {
            return super.ʹʽ();
        }
        return this.settings.qU;
    }
}
