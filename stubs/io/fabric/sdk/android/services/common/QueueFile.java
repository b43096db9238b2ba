/*
 * Stand-in for Fabric's QueueFile: Square's tape 1.2.3 QueueFile, with the two calls FileQueue
 * makes in another form. usedBytes counts as tape does: a 16-byte file header, then each record
 * with its 4-byte length.
 */
package io.fabric.sdk.android.services.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class QueueFile extends com.squareup.tape.QueueFile {
    private int usedBytes = 16;

    public QueueFile(File file) throws IOException {
        super(file);
        forEach(new ElementReader() {
            @Override
            public void read(InputStream in, int length) {
                usedBytes += 4 + length;
            }
        });
    }

    public void add(byte[] data, int count) throws IOException {
        add(data, 0, count);
    }

    @Override
    public synchronized void add(byte[] data, int offset, int count) throws IOException {
        super.add(data, offset, count);
        usedBytes += 4 + count;
    }

    public synchronized int usedBytes() {
        return usedBytes;
    }
}
