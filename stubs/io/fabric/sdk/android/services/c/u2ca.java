/*
 * Stand-in for Fabric's events-files manager. It writes each serialised event into the queue
 * store's working file and rolls that file over into a file to send, named by ʹʻ, when the next
 * event would pass ʹʼ bytes or when asked. It keeps at most ʹʽ files to send, dropping the oldest,
 * and calls each listener's ˣ after a roll-over.
 */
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

    // Default limits: a working file rolls over before it passes the 4096 bytes that the tape
    // QueueFile under FileQueue starts with, so it never grows; 256 such files keep at most 1 MiB
    // of events waiting while sends fail.
    public int ʹʼ() {
        return 4096;
    }

    public int ʹʽ() {
        return 256;
    }

    public void ॱ(u2ce listener) {
        listeners.add(listener);
    }

    public void record(T event) throws IOException {
        byte[] data = transform.serialize(event);
        if (!queueStore.hasSpaceFor(data.length, ʹʼ())) {
            rollOver();
        }
        queueStore.add(data);
    }

    /** Returns false, rolling nothing over, when no event is waiting. */
    public boolean rollOver() throws IOException {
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
            delete(files.subList(0, files.size() - ʹʽ()));
        }
        for (u2ce listener : listeners) {
            listener.ˣ();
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
