/*
 * Exercises the dictionaries through real keyboards and stores under Robolectric: unpacking the
 * bundled stores, suggestions, learning and deleting typed words, phonetic translation,
 * spell-check answers, false-word sync through Parse, and clearing learned data from a dialog.
 * Unpacking, opening and syncing run in background tasks that post back to the main looper, so
 * await repeatedly idles that looper and sleeps until a condition holds. ready waits for a
 * keyboard's store, commit feeds words through commitTyped and suggestions reads back
 * updateCandidates. The false-word rows and their newest update time come from the server that the
 * test application points Parse at.
 */
package np.com.nepalipatro.keyboard.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.textservice.SuggestionsInfo;


import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.ad.CategoryAdapter;
import np.com.nepalipatro.keyboard.keyboards.KeyboardEn;
import np.com.nepalipatro.keyboard.keyboards.KeyboardPh;
import np.com.nepalipatro.keyboard.keyboards.KeyboardTr;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.util.ClearDataDialog;
import np.com.nepalipatro.keyboard.util.DictionarySyncTask;
import np.com.nepalipatro.keyboard.util.PreferenceHelper;
import np.com.nepalipatro.keyboard.util.Prefs;
import np.com.nepalipatro.keyboard.util.UnzipTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The dictionaries: bundled stores, suggestions, learned words, clearing and the sync (Parse on TestKeyboardApplication's stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Lets background tasks and the main looper run until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is 800 passes of 25 ms, about 20 seconds.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checking once more turns a timeout into a clear failure rather than a confusing
        // assertion later.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private boolean unpacked(String name) {
        // A store counts as unpacked only once its directory contains a CURRENT file, so an empty
        // directory does not count.
        return new File(app.getFilesDir(), name + "/CURRENT").exists();
    }

    /** A keyboard as the service makes it, once its store is unpacked. */
    private static <K extends BaseKeyboard> K ready(K keyboard) throws InterruptedException {
        // Advancing the frozen clock lets any main-looper tasks due within 100 ms run before the
        // wait begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> keyboard.getDictionary() != null && keyboard.getDictionary().snappyDb != null);
        return keyboard;
    }

    private static void commit(BaseKeyboard keyboard, String word, int times) {
        // Each commit gets a fresh builder, so every call sees exactly the word.
        for (int i = 0; i < times; i++) keyboard.commitTyped(new StringBuilder(word));
    }

    private static List<String> suggestions(BaseKeyboard keyboard, String typed) {
        // Only the candidates' values are kept, which makes contains checks by plain string
        // possible.
        return values(keyboard.updateCandidates(false, new StringBuilder(typed)).getSuggestions());
    }

    private static List<String> values(List<KeyValueModel> models) {
        List<String> values = new ArrayList<>();
        for (KeyValueModel m : models) values.add(m.getValue());
        return values;
    }

    @Test
    public void firstStartUnpacksTheThreeBundledStores() throws Exception {
        // A single initiate call unpacks the three stores one after another.
        new DictionaryHelper(app, new Dictionary.DictionaryTypes[]{Dictionary.DictionaryTypes.EN_DB,
                Dictionary.DictionaryTypes.PH_DB, Dictionary.DictionaryTypes.NP_DB}).initiate();
        await(() -> unpacked("EN_DB") && unpacked("PH_DB") && unpacked("NP_DB"));
    }

    @Test
    public void chainGoesOnPastAStoreThatIsAlreadyThere() throws Exception {
        // The EN_DB directory exists but holds no CURRENT file, so that store is skipped: it stays
        // not unpacked while the other two are still unpacked.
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
            // The entry name climbs out of the target directory, so UnzipTask must reject it.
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
        // Exactly one callback ran, and it was onFailure.
        assertEquals("[failure]", calls.toString());
    }

    @Test
    public void keyboardsSuggestFromTheirBundledStores() throws Exception {
        // English is checked in Latin script and the traditional Nepali keyboard in Devanagari,
        // each against its own bundled store.
        assertTrue(suggestions(ready(new KeyboardEn(app, R.xml.qwerty)), "pizz").contains("pizza"));
        assertTrue(suggestions(ready(new KeyboardTr(app, R.xml.ne_traditional)), "नम").containsAll(
                Arrays.asList("नमस्कार", "नमस्ते")));
    }

    @Test
    public void aCapitalisedWordIsLearnedOfferedFromTheSeventhCommitAndDeleted() throws Exception {
        KeyboardEn en = ready(new KeyboardEn(app, R.xml.qwerty));
        // Six commits leave a usage count of 5, not yet enough to be offered; the seventh commit
        // makes the word a suggestion.
        commit(en, "Bagmati", 6);
        // The word is stored under a prefixed key with its capital kept.
        assertEquals(5, en.getDictionary().getCustomValue("\u25caBagmati").getUsageCount());
        assertFalse(suggestions(en, "Bagm").contains("Bagmati"));
        commit(en, "Bagmati", 1);
        assertTrue(suggestions(en, "Bagm").contains("Bagmati"));
        assertTrue(en.isCustomKeyword("\u25caBagmati"));
        // A long press on a learned word deletes it and returns true.
        assertTrue(en.handleKeyLongPress("\u25caBagmati"));
        assertFalse(en.isCustomKeyword("\u25caBagmati"));

        KeyboardPh ph = ready(new KeyboardPh(app, R.xml.qwerty));
        // The phonetic keyboard learns the roman word, offers its Devanagari form and matches it
        // from lowercase input.
        commit(ph, "Ghar", 7);
        assertTrue(suggestions(ph, "gha").contains("घर"));
    }

    @Test
    public void withSavingOffNoKeyboardLearnsATypedWord() throws Exception {
        // With this preference off, neither keyboard stores what is typed.
        Prefs.putBoolean(app, "keyboard_save_customkeyword", false);
        KeyboardEn en = ready(new KeyboardEn(app, R.xml.qwerty));
        KeyboardPh ph = ready(new KeyboardPh(app, R.xml.qwerty));
        commit(en, "Bagmati", 1);
        // Translation still works while learning is off; only the storing is skipped.
        assertEquals("घर", ph.commitTyped(new StringBuilder("ghar")));
        assertNull(en.getDictionary().getCustomValue("\u25cabagmati"));
        assertNull(ph.getDictionary().getCustomValue("\u25caghar"));
    }

    @Test
    public void phoneticSplitsOffABundledSuffix() throws Exception {
        NepaliTranslation translation = new NepaliTranslation(app);
        await(() -> translation.getDictionary().snappyDb != null);
        // The stem and a bundled suffix are translated separately and then joined.
        assertEquals("घरको", translation.translateWords("gharko", false, false));
        // A two-letter suffix ending in 'a' is read long: "ma" gives मा, not म.
        assertEquals("घरमा", translation.translateWords("gharma", false, false));
        // A suffix typed alone is still translated.
        assertEquals("को", translation.translateWords("ko", false, false));
    }

    @Test
    public void romanSyllablesTakeTheirSigns() throws Exception {
        NepaliTranslation translation = new NepaliTranslation(app);
        await(() -> translation.getDictionary().snappyDb != null);
        assertEquals("अं", translation.translateWords("am", false, false));
        // wordlnt15plus is called statically and returns a single candidate here.
        assertEquals("[कू]", NepaliSuggestion.wordlnt15plus("ku").toString());
    }

    @Test
    public void aPhoneticWordUpdatedSixTimesIsOfferedDecrypted() throws Exception {
        DictionaryPh ph = new DictionaryPh(app);
        await(() -> ph.snappyDb != null);
        // Each successful update raises the usage count by one, so six updates give a count of 6.
        for (int i = 0; i < 6; i++) assertTrue(ph.updateValue("\u25caghar", "घर"));
        assertEquals(6, ph.getValue("\u25caghar").getUsageCount());
        // Searching by the prefix returns the stored Devanagari value rather than the roman key.
        assertEquals("[घर]", values(ph.findCustomResults("\u25cagh", 5)).toString());
    }

    @Test
    public void eachSpellingAnswerHoldsOnlyItsOwnSuggestions() {
        DictionaryEn en = new DictionaryEn(app);
        List<String> got = new ArrayList<>();
        // The callback clears before copying, so the final list equals only the latest answer
        // passed to it.
        en.getSpellingCheckerSugg(new StringBuilder("helo"), s -> { got.clear(); got.addAll(s); return null; });
        en.onGetSuggestions(new SuggestionsInfo[]{new SuggestionsInfo(0, new String[]{"hello"})});
        en.onGetSuggestions(new SuggestionsInfo[]{new SuggestionsInfo(0, new String[]{"help"})});
        // Had the second answer carried "hello" from the first, it would appear here as well.
        assertEquals("[help]", got.toString());
    }

    @Test
    public void syncedFalseWordsAreNotLearnedNorIsAPhoneticWordWithAFalseStem() throws Exception {
        KeyboardEn en = ready(new KeyboardEn(app, R.xml.qwerty));
        // The sync writes false words under a prefix; waiting for "teh" makes sure it has landed
        // before committing.
        await(() -> en.getDictionary().isFalseWords("\u214e__teh"));
        commit(en, "Teh", 1);
        // A word on the false list is not learned, even when capitalised.
        assertNull(en.getDictionary().getCustomValue("\u25caTeh"));

        KeyboardPh ph = ready(new KeyboardPh(app, R.xml.qwerty));
        await(() -> ph.getDictionary().isFalseWords("\u214e__teh"));
        commit(ph, "tehko", 1);
        commit(ph, "gharko", 1);
        // The phonetic word is rejected because its stem is a false word, while a valid stem with
        // the same suffix is still learned.
        assertNull(ph.getDictionary().getCustomValue("\u25catehko"));
        assertEquals("घरको", ph.getDictionary().getCustomValue("\u25cagharko").getValue());
    }

    @Test
    public void customResultsKeepTheFirstFourUsedSixTimesInKeyOrderLeastUsedFirst() throws Exception {
        DictionaryPh ph = new DictionaryPh(app);
        await(() -> ph.snappyDb != null);
        // Counts are chosen around six: gai (3) is the only entry below the threshold.
        String[][] words = {{"ga", "7"}, {"gai", "3"}, {"gha", "9"}, {"ghar", "6"}, {"ghari", "10"}, {"gharko", "8"}};
        for (String[] w : words)
            ph.insertValue("\u25ca" + w[0], new DictionaryValue(Integer.parseInt(w[1]), w[0] + "!"));
        // Five keys are used at least six times, and the first four in key order (ga, gha, ghar,
        // ghari) are kept, sorted least used first: ghar 6, ga 7, gha 9, ghari 10. An uppercase
        // prefix still matches them.
        assertEquals("[ghar!, ga!, gha!, ghari!]", values(ph.findCustomResults("\u25caG", 5)).toString());
        assertEquals("[ghar!, gharko!]", values(ph.findCustomResults("\u25caghar", 2)).toString());
    }

    @Test
    public void syncWritesServerFalseWordsAndRecordsTheNewestUpdate() throws Exception {
        DictionaryNp np = new DictionaryNp(app);
        // A DictionaryNp starts a sync on construction, and the wait ends once its server words
        // appear under the false-word prefix.
        await(() -> np.isFalseWords("\u214e__पानि"));
        assertTrue(np.isFalseWords("\u214e__बिध्यालय"));
        // The stored marker is the newest updatedAt among the synced rows.
        assertEquals(Instant.parse("2026-06-28T08:09:12Z").toEpochMilli(),
                PreferenceHelper.getLong(app, "last_upadate_np_check"));
    }

    @Test
    public void aSyncWhileTheStoreIsShutKeepsItsMarkerAndTheNextSyncWritesTheSameRows() throws Exception {
        DictionaryNp np = new DictionaryNp(app);
        // Waits for the first sync to finish, so the rows and marker are settled before being
        // reused.
        await(() -> PreferenceHelper.getLong(app, "last_upadate_np_check") != 0);
        // Sorting by updatedAt ascending puts the newest row last.
        List<ParseObject> rows = ParseQuery.getQuery("NpFalseDb").addAscendingOrder("updatedAt").find();
        // Resetting the marker to 0 shows whether the shut-store pass writes it.
        PreferenceHelper.putLong(app, "last_upadate_np_check", 0L);
        np.close();
        // The first pass runs with the store closed and must leave the marker at 0; the second
        // reopens it and sets the marker to the newest time.
        for (boolean open : new boolean[]{false, true}) {
            if (open) np.open();
            // The "again__" prefix keeps these rows apart from those of the first sync.
            DictionarySyncTask sync = new DictionarySyncTask(app, rows, np, Dictionary.DictionaryTypes.NP_DB, 0L, "again__", "last_upadate_np_check");
            sync.execute();
            await(() -> sync.getStatus() == AsyncTask.Status.FINISHED);
            assertEquals(open ? Instant.parse("2026-06-28T08:09:12Z").toEpochMilli() : 0L,
                    PreferenceHelper.getLong(app, "last_upadate_np_check"));
        }
        // The reopened pass wrote the same rows under the new prefix.
        assertTrue(np.isFalseWords("again__पानि"));
    }

    @Test
    public void clearDataRemovesTheLearnedWordsOfTheCheckedKeyboardsOnly() throws Exception {
        KeyboardEn en = ready(new KeyboardEn(app, R.xml.qwerty));
        KeyboardTr tr = ready(new KeyboardTr(app, R.xml.ne_traditional));
        commit(en, "hello", 1);
        commit(tr, "घर", 1);
        ClearDataDialog dialog = new ClearDataDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK with nothing checked only shows a toast.
        dialog.findViewById(R.id.btn_ok_cleardata).performClick();
        assertEquals(app.getString(R.string.cleardata_noitemselected), ShadowToast.getTextOfLatestToast());

        RecyclerView list = dialog.findViewById(R.id.rv_keyboard_cleardata);
        CategoryAdapter adapter = (CategoryAdapter) list.getAdapter();
        // The dialog lists three keyboards as rows.
        assertEquals(3, list.getChildCount());
        // Row 1 is checked, and the assertions below show that this clears the English keyboard's
        // words.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_keyboardtype).performClick();
        dialog.findViewById(R.id.btn_ok_cleardata).performClick();
        // completedStates at the row's position turns true once that deletion finishes.
        await(() -> adapter.completedStates.get(1));
        assertEquals(0, en.getDictionary().getCustomUserTypedData().length);
        // The traditional keyboard, left unchecked, keeps its one learned word.
        assertEquals(1, tr.getDictionary().getCustomUserTypedData().length);

        // Dismissed while the next deletion runs: it goes on, and its progress finds no list.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_keyboardtype).performClick();
        // Row 2 is checked and OK pressed, then the dialog is dismissed before the deletion
        // finishes.
        dialog.findViewById(R.id.btn_ok_cleardata).performClick();
        dialog.dismiss();
        await(() -> tr.getDictionary().getCustomUserTypedData().length == 0);
        // The final idle runs the posted progress update after the list is gone; the test passes
        // as long as that raises nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
