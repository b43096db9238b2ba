/*
 * Tests a tape-format queue file that gzips its working file whenever it rolls it over into a
 * sending folder. Each test builds a fresh queue in a temporary folder, with work.tap as the
 * working file and to_send as the folder. A rolled file is read back by gunzipping it to a plain
 * copy and walking that copy with tape's QueueFile. The sizes asserted reflect a 16-byte file
 * header and a 4-byte length before each record.
 */
package io.fabric.sdk.android.services.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileQueueTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void recordsRollOverGzippedAndSentFilesAreDeleted() throws IOException {
        GzipQueueFile queue = queue();
        queue.add(bytes("a"));
        queue.add(bytes("bc"));
        // The header takes 16 bytes, "a" takes 4 + 1 = 5 and "bc" takes 4 + 2 = 6, which gives 27.
        assertEquals(16 + 5 + 6, queue.size());
        // The roll-over moves the records, gzipped, into to_send under the given name.
        queue.rollOver("batch.tap");
        List<File> pending = queue.getPendingFiles();
        assertEquals(Arrays.asList(new File(dir.getRoot(), "to_send/batch.tap")), pending);
        assertEquals(Arrays.asList("a", "bc"), records(pending.get(0)));
        // Once the sent files are deleted no queue file is left, and remove then deletes the
        // working file as well.
        queue.deleteSentFiles(pending);
        assertTrue(queue.getAllFiles().isEmpty());
        queue.remove();
        assertFalse(new File(dir.getRoot(), "work.tap").exists());
    }

    @Test
    public void hasSpaceForCountsTheRecordsLengthOnTopOfTheBytesUsed() throws IOException {
        GzipQueueFile queue = queue();
        queue.add(bytes("abc")); // 16 + 4 + 3 used
        // Used is 23, plus 4 for the new record's length and 10 for its data, which makes 37. That
        // exactly meets the limit of 37 and fits, while a limit of 36 does not.
        assertTrue(queue.hasSpaceFor(10, 23 + 4 + 10));
        assertFalse(queue.hasSpaceFor(10, 23 + 4 + 9));
    }

    @Test
    public void rollOverStartsAFreshWorkingFile() throws IOException {
        GzipQueueFile queue = queue();
        queue.add(bytes("old"));
        queue.rollOver("first.tap");
        // A roll-over leaves the working file empty again, back to the bare 16-byte header.
        assertTrue(queue.isEmpty());
        assertEquals(16, queue.size());
        queue.add(bytes("new"));
        queue.rollOver("second.tap");
        // The second batch holds only "new", so records from before the first roll-over do not
        // carry into it.
        assertEquals(Arrays.asList("new"), records(new File(dir.getRoot(), "to_send/second.tap")));
    }

    @Test
    public void pendingFilesComeOneRolledOverFileAtATime() throws IOException {
        GzipQueueFile queue = queue();
        for (String name : new String[] {"one.tap", "two.tap"}) {
            queue.add(bytes(name));
            queue.rollOver(name);
        }
        assertEquals(2, queue.getAllFiles().size());
        List<File> first = queue.getPendingFiles();
        // getPendingFiles returns one rolled file per call, and once that file is deleted the next
        // call returns the other one.
        assertEquals(1, first.size());
        queue.deleteSentFiles(first);
        List<File> second = queue.getPendingFiles();
        assertEquals(1, second.size());
        assertNotEquals(first, second);
        queue.deleteSentFiles(second);
        assertTrue(queue.getPendingFiles().isEmpty());
    }

    private GzipQueueFile queue() throws IOException {
        return new GzipQueueFile(RuntimeEnvironment.getApplication(), dir.getRoot(), "work.tap", "to_send");
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private List<String> records(File gzipped) throws IOException {
        // A plain copy is written because tape's QueueFile reads an uncompressed file from disk.
        File plain = new File(dir.getRoot(), gzipped.getName() + ".plain");
        try (InputStream in = new GZIPInputStream(new FileInputStream(gzipped))) {
            Files.copy(in, plain.toPath());
        }
        com.squareup.tape.QueueFile tape = new com.squareup.tape.QueueFile(plain);
        List<String> records = new ArrayList<>();
        tape.forEach((in, length) -> {
            byte[] record = new byte[length];
            new DataInputStream(in).readFully(record);
            records.add(new String(record, StandardCharsets.UTF_8));
        });
        tape.close();
        return records;
    }
}
