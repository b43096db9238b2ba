package io.fabric.sdk.android.services.c;

import android.content.Context;

import io.fabric.sdk.android.services.b.u37a;
import io.fabric.sdk.android.services.queue.QueueStore;
import io.fabric.sdk.android.services.queue.Serializer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Fabric's events-files manager. It writes each serialised event into the queue
 * store's working file and rolls that file over into a file to send, named by ʹʻ, when the next
 * event would pass ʹʼ bytes or when asked. It keeps at most ʹʽ files to send, dropping the oldest,
 * and calls each listener's ˣ after a roll-over.
 */
public abstract class u2ca<T> {
    protected final u37a pW;
    private final Serializer<T> transform;
    private final QueueStore queueStore;
    private final List<u2ce> listeners = new CopyOnWriteArrayList<>();

    public u2ca(Context context, Serializer<T> transform, u37a clock, QueueStore queueStore) {
        this.transform = transform;
        this.pW = clock;
        this.queueStore = queueStore;
    }

    public abstract String ʹʻ();

    /** Bytes a working file may hold. */
    public int ʹʼ() {
        return 8000;
    }

    /** Files kept to send. */
    public int ʹʽ() {
        return 100;
    }

    public void ॱ(u2ce listener) {
        listeners.add(listener);
    }

    public void writeEvent(T event) throws IOException {
        byte[] data = transform.serialize(event);
        if (!queueStore.hasSpaceFor(data.length, ʹʼ())) {
            rollFileOver();
        }
        queueStore.add(data);
    }

    /** Returns false, rolling nothing over, when no event is waiting. */
    public boolean rollFileOver() throws IOException {
        if (queueStore.isEmpty()) {
            return false;
        }
        queueStore.rollOver(ʹʻ());
        List<File> files = new ArrayList<>(queueStore.getAllFiles());
        if (files.size() > ʹʽ()) {
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            queueStore.deleteSentFiles(files.subList(0, files.size() - ʹʽ()));
        }
        for (u2ce listener : listeners) {
            listener.ˣ();
        }
        return true;
    }

    public List<File> getBatchOfFilesToSend() {
        return queueStore.getPendingFiles();
    }

    public List<File> getAllFilesToSend() {
        return queueStore.getAllFiles();
    }

    public void deleteSentFiles(List<File> files) {
        queueStore.deleteSentFiles(files);
    }

    /** Drops the files to send and the working file; the store takes no more events. */
    public void deleteAllEventsFiles() {
        queueStore.deleteSentFiles(queueStore.getAllFiles());
        queueStore.remove();
    }
}
