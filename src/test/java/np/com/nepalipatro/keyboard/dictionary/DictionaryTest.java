package np.com.nepalipatro.keyboard.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import np.com.nepalipatro.keyboard.util.UnzipTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dictionaries: bundled stores, suggestions, learned words, clearing and the sync. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets background tasks and the main looper run until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private boolean unpacked(String name) {
        return new File(app.getFilesDir(), name + "/CURRENT").exists();
    }

    @Test
    public void firstStartUnpacksTheThreeBundledStores() throws Exception {
        new DictionaryHelper(app, new Dictionary.DictionaryTypes[]{Dictionary.DictionaryTypes.EN_DB,
                Dictionary.DictionaryTypes.PH_DB, Dictionary.DictionaryTypes.NP_DB}).initiate();
        await(() -> unpacked("EN_DB") && unpacked("PH_DB") && unpacked("NP_DB"));
    }

    @Test
    public void chainGoesOnPastAStoreThatIsAlreadyThere() throws Exception {
        assertTrue(new File(app.getFilesDir(), "EN_DB").mkdirs());
        new DictionaryHelper(app, new Dictionary.DictionaryTypes[]{Dictionary.DictionaryTypes.EN_DB,
                Dictionary.DictionaryTypes.PH_DB, Dictionary.DictionaryTypes.NP_DB}).initiate();
        await(() -> unpacked("PH_DB") && unpacked("NP_DB"));
        assertFalse(unpacked("EN_DB"));
    }

    @Test
    public void unzipReportsFailureOnlyWhenAnEntryIsRejected() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("../outside"));
            zip.write(1);
        }
        List<String> calls = new ArrayList<>();
        new UnzipTask(new ByteArrayInputStream(bytes.toByteArray()), new File(app.getFilesDir(), "X"),
                Dictionary.DictionaryTypes.NP_DB, new UnzipTask.UnzipListener() {
            public void onSuccess() { calls.add("success"); }
            public void onFailure() { calls.add("failure"); }
        }).execute();
        await(() -> !calls.isEmpty());
        assertEquals("[failure]", calls.toString());
    }
}
