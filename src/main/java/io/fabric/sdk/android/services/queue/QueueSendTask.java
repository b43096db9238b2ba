/*
 * Runnable that calls send only when the sender reports it is ready, so it can be handed to an
 * executor.
 */
package io.fabric.sdk.android.services.queue;

import android.content.Context;

import io.fabric.sdk.android.services.common.SdkUtils;

public final class QueueSendTask implements Runnable {
    private final Context context;
    private final Sender sender;

    public QueueSendTask(Context context, Sender sender) {
        this.context = context;
        this.sender = sender;
    }

    @Override
    public final void run() {
        // Any Exception from isReady or send is caught here, so a failed send never propagates out
        // of run.
        try {
            SdkUtils.isLoggingEnabled(this.context);
            if (sender.isReady()) {
                sender.send();
            }
        } catch (Exception e) {
            SdkUtils.isErrorLoggingEnabled(this.context);
        }
    }
}
