/*
 * Stand-in for Fabric's events-files manager. It writes each serialised event into the queue
 * store's working file and rolls that file over into a file to send, named by
 * generateUniqueRollOverFileName, when the next event would pass getMaxByteSizePerFile bytes or
 * when asked. It keeps at most getMaxFilesToKeep files to send, dropping the oldest, and calls each
 * listener's onRollOver after a roll-over.
 */
package io.fabric.sdk.android.services.events;

import android.content.Context;

import io.fabric.sdk.android.services.common.CurrentTimeProvider;
import io.fabric.sdk.android.services.queue.QueueStore;
import io.fabric.sdk.android.services.queue.Serializer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventsFilesManager<T> {
    protected final CurrentTimeProvider currentTimeProvider;
    private final Serializer<T> transform;
    private final QueueStore queueStore;
    private final List<EventsStorageListener> listeners = new CopyOnWriteArrayList<>();

    public EventsFilesManager(Context context, Serializer<T> transform, CurrentTimeProvider clock, QueueStore queueStore) {
        this.transform = transform;
        this.currentTimeProvider = clock;
        this.queueStore = queueStore;
    }

    public abstract String generateUniqueRollOverFileName();

    // Default limits: a working file rolls over before it passes the 4096 bytes that the tape
    // QueueFile under FileQueue starts with, so it never grows; 256 such files keep at most 1 MiB
    // of events waiting while sends fail.
    public int getMaxByteSizePerFile() {
        return 4096;
    }

    public int getMaxFilesToKeep() {
        return 256;
    }

    public void registerRollOverListener(EventsStorageListener listener) {
        listeners.add(listener);
    }

    public void record(T event) throws IOException {
        byte[] data = transform.serialize(event);
        if (!queueStore.hasSpaceFor(data.length, getMaxByteSizePerFile())) {
            rollOver();
        }
        queueStore.add(data);
    }

    /** Returns false, rolling nothing over, when no event is waiting. */
    public boolean rollOver() throws IOException {
        if (queueStore.isEmpty()) {
            return false;
        }
        queueStore.rollOver(generateUniqueRollOverFileName());
        List<File> files = new ArrayList<>(queueStore.getAllFiles());
        if (files.size() > getMaxFilesToKeep()) {
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            delete(files.subList(0, files.size() - getMaxFilesToKeep()));
        }
        for (EventsStorageListener listener : listeners) {
            listener.onRollOver();
        }
        return true;
    }

    /** The next batch to send. */
    public List<File> filesToSend() {
        return queueStore.getPendingFiles();
    }

    public List<File> rolledOver() {
        return queueStore.getAllFiles();
    }

    public void delete(List<File> files) {
        queueStore.deleteSentFiles(files);
    }

    /** Drops the files to send and the working file; the store takes no more events. */
    public void deleteAll() {
        delete(rolledOver());
        queueStore.remove();
    }
}
