/*
 * Provides the English QWERTY keyboard: it builds word suggestions for the word being typed and
 * records committed words in a user dictionary. updateCandidates gathers suggestions in one shared
 * list, mSuggestions, from the user dictionary, the static lists Dict1 to Dict3 and a DictionaryEn
 * lookup. It also starts an asynchronous spell-checker request, whose answer arrives in
 * onGetSuggestions and may be merged into that same list and pushed to the listener set by
 * setupDictionaryMethods. firstSuggestionsLists keeps state between calls in dictflag and
 * lastLength so it can skip scans that cannot match. commitTyped counts committed words under a
 * prefixed key.
 */
package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.dictionary.Dict1;
import np.com.nepalipatro.keyboard.dictionary.Dict2;
import np.com.nepalipatro.keyboard.dictionary.Dict3;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.DictionaryEn;
import np.com.nepalipatro.keyboard.dictionary.DictionaryValue;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.services.NepaliKeyboard1;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;
import np.com.nepalipatro.keyboard.util.PreferenceUtils;

/**
 * Acts as its own spell-checker listener, so the session opened in the constructor reports back to
 * onGetSuggestions on this instance.
 */
public class KeyboardEn extends BaseKeyboard implements SpellCheckerSession.SpellCheckerSessionListener {


    private final Context mContext;

    /**
     * Holds the user-dictionary entries while updateCandidates puts dictionary matches before
     * them.
     */
    private final List<KeyValueModel> mTempSugg;
    private final Resources mResources;

    private KeyboardView mKeyboardView;

    /**
     * After updateCandidates this refers to the caller's current-word builder itself, not a copy;
     * the scans and the spell-checker request read the word from it.
     */
    private StringBuilder mComposing;
    private final ArrayList<KeyValueModel> mSuggestions;

    private final SpellCheckerSession mScs;
    private TextServicesManager tsm;


    /**
     * Set to 1 when a scanned list holds the lowercased word exactly; it is reset to 0 only on
     * calls for words longer than two characters.
     */
    private int dictflagtonew = 0;
    /**
     * Carried between firstSuggestionsLists calls: it ends as 1 after a scan with no prefix match
     * and as 0 after a scan that matched.
     */
    private int dictflag = 0;
    /**
     * Word length seen by the previous long-word scan, compared against the new length to detect
     * deletions.
     */
    private int lastLength = 0;
    private String str = "";
    private boolean suggestionsProcessed = false;
    /**
     * Spell-checker words for the current word, filled by onGetSuggestions; updateCandidates puts
     * any it holds at the front of its result.
     */
    private final List<KeyValueModel> spellCheckerLists = new ArrayList<>();
    private DictionaryEn dictionaryEn;

    private StringBuilder tempbuilder;

    private BaseKeyboard.KeyValuesListener mSpellingCheckerInterface;


    public KeyboardEn(Context context, int layoutTemplateResId) {
        super(context, layoutTemplateResId);
        mContext = context;
        mTempSugg = new ArrayList<>();
        mResources = mContext.getResources();
        mComposing = new StringBuilder();
        mSuggestions = new ArrayList<>();


        // Created at once so keys typed straight away have a dictionary.
        dictionaryEn = new DictionaryEn(context.getApplicationContext());



        tsm = (TextServicesManager) mContext.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
        // With a null locale and the last argument true, the session follows the system
        // spell-checker language setting; mScs can be null, which getSpellCheckerSuggestions and
        // onKeyboardClose check.
        mScs = tsm.newSpellCheckerSession(null, null, this, true);
    }

    @Override
    public Dictionary getDictionary() {
        return dictionaryEn;
    }

    @Override
    public String commitTyped(StringBuilder builder) {

        String text = "\u214e__" + builder.toString();
        try {
            if (dictionaryEn.isFalseWords(text)) {
                return "";
            }

            if (!PreferenceUtils.getBoolean2(mContext, "keyboard_save_customkeyword", true)) {
                return "";
            }

            // Same key form that getUserDictionary searches, so saved words come back as
            // suggestions.
            String keyword = "\u25ca" + builder.toString();
            if (dictionaryEn.getCustomValue(keyword) != null) {
                DictionaryValue value = dictionaryEn.getCustomValue(keyword);
                value.setUsageCount(value.getUsageCount() + 1);
                dictionaryEn.insertValue(keyword, value);
            } else {
                DictionaryValue value = new DictionaryValue(0, builder.toString());
                dictionaryEn.insertValue(keyword, value);
            }

            return "";

        } catch (Exception ignored) {
        }
        return "";
    }

    @Override
    public boolean invalidateKeyboard(int primaryKey, Keyboard.Key key) {

        switch (primaryKey) {
            case -101:
                key.icon = mContext.getResources().getDrawable(R.drawable.icon_en_us);
                return true;
        }
        return false;
    }

    @Override
    public void initializeKeyboardView(KeyboardView keyboardView) {
        mKeyboardView = keyboardView;
    }


    @Override
    public BaseKeyboard getKeyboardMode(Constants.InputType type) {

        boolean isMini = KeyboardUtils.isCompactLayoutEnabled(mContext);

        int xmlLayout = R.xml.qwerty;

        switch (type) {
            case Text:
                if (isMini) {
                    xmlLayout = R.xml.querty_mini;
                }
                return new KeyboardEn(mContext, xmlLayout);
            case Symbols:
                return new Symbols_En(mContext, R.xml.symbols);
            case Numeric:
                return new KeyboardNumeric(mContext, R.xml.en_numberpad);
            default:
                if (isMini) {
                    xmlLayout = R.xml.querty_mini;
                }
                return new KeyboardEn(mContext, xmlLayout);
        }
    }


    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder currentWord) {


        if (!PreferenceUtils.getBoolean2(mContext, "keyboard_suggestion_checkbox", true)) {
            return null;
        }



        if (currentWord == null || currentWord.length() == 0) {
            return null;
        }

        tempbuilder = currentWord;
        suggestionsProcessed = false;


        mComposing = currentWord;
        str = "";

        if (!NepaliKeyboard1.ismCompletionOn()) {

            // Empties the service's and this keyboard's lists so entries for the previous word do
            // not carry over.
            NepaliKeyboard1.clearSuggestions();
            mSuggestions.clear();
            mTempSugg.clear();

            if (PreferenceUtils.getBoolean2(mContext, "keyboard_save_customkeyword", true)) {
                getUserDictionary();
            }
            getSpellCheckerSuggestions();


            if (mSuggestions.size() < 2) {
                firstSuggestionsLists();
                if (mSuggestions.size() < 2) {
                    secondSuggestionsLists();
                    if (mSuggestions.size() == 0) {
                        mSuggestions.add(new KeyValueModel(mComposing.toString(), mComposing.toString()));
                    }


                    // Spell-checker words already held for this word go before every other entry.
                    if (spellCheckerLists.size() > 0) {
                        mSuggestions.addAll(0, spellCheckerLists);
                    }

                    return new SuggestionsModel(mSuggestions, true, true);

                } else {
                    if (spellCheckerLists.size() > 0) {
                        mSuggestions.addAll(0, spellCheckerLists);
                    }

                    return new SuggestionsModel(mSuggestions, true, true);
                }
            } else {
                // With 2 to 4 user entries, dictionary matches go first and the user entries after
                // them, then the whole list is reversed. User [a,b] plus dictionary [x,y] gives
                // [x,y,a,b], returned as [b,a,y,x]. The lookup gives at most 5 entries.
                if (mSuggestions.size() <= 5) {


                    mTempSugg.clear();
                    mTempSugg.addAll(mSuggestions);
                    mSuggestions.clear();

                    firstSuggestionsLists();
                    mSuggestions.addAll(mTempSugg);

                    Collections.reverse(mSuggestions);

                    return new SuggestionsModel(mSuggestions, true, true);
                }
            }
        }

        return null;

    }

    /**
     * Appends at most 5 custom entries found for the prefixed word, which is the same key form
     * commitTyped writes.
     */
    private void getUserDictionary() {
        String keyword = "\u25ca" + mComposing.toString();


        List<KeyValueModel> userDictionary = dictionaryEn.findCustomResults(keyword, 5);

        mSuggestions.addAll(userDictionary);

    }

    private void getSpellCheckerSuggestions() {
        // Results of an earlier word's request are dropped, so they are never put before this word's.
        spellCheckerLists.clear();
        if (mScs == null) {
            suggestionsProcessed = true;
            return;
        }

        // The spell checker answers asynchronously through onGetSuggestions. At most 3 suggestions
        // are asked for.
        mScs.getSuggestions(new TextInfo(mComposing.toString()), 3);

    }


    /**
     * Appends prefix matches of the lowercased word from the static lists, each recased to match
     * the input: all capitals under caps lock, or else the first letter capitalised when the typed
     * word starts with a capital. If Dict1 holds "cat", typing "Ca" adds "Cat", and under caps
     * lock it adds "CAT". Words of one or two characters scan only Dict1; longer words scan Dict1,
     * Dict2 and the first column of Dict3. A null entry in any list ends the method at once, which
     * skips the later lists and the flag update.
     */
    private void firstSuggestionsLists() {

        if (mComposing.length() > 0) {

            // The cap counts every entry in mSuggestions, so user entries that are already present
            // use up part of the 25.
            int maxsize = 25;


            str = mComposing.toString().toLowerCase();

            if (mComposing.length() <= 2) {
                for (String aDictionary1 : Dict1.getDictionary()) {
                    if (aDictionary1 == null) {
                        return;
                    } else if (aDictionary1.equals(str)) {
                        dictflagtonew = 1;
                    }
                    if (aDictionary1.startsWith(str)) {
                        dictflag = 1;
                        if (mSuggestions.size() < maxsize) {


                            String word = aDictionary1;
                            if (NepaliKeyboard1.ismCapsLock()) {
                                word = word.toUpperCase();
                            } else if (Character.isUpperCase(mComposing.charAt(0))) {
                                char[] letters = word.toCharArray();
                                letters[0] = Character.toUpperCase(letters[0]);
                                word = new String(letters);
                            }

                            mSuggestions.add(new KeyValueModel(word, word));
                        }
                    }
                }
                // Short words also write the flag, leaving 1 after a miss and 0 after a hit; a
                // following three-character word resets it anyway.
                if (dictflag == 1) {
                    dictflag = 0;
                    return;
                }
                dictflag = 1;
            } else {
                // At exactly three characters, or fewer than in the previous call, the flag is reset
                // so the full scan always runs. For longer words it runs only if the previous call
                // found a prefix match: a prefix that matched nothing cannot match once more letters
                // are added. For example, "xqz" with no match sets the flag to 1, so "xqzy" skips
                // the scan.
                if (mComposing.length() == 3 || mComposing.length() < lastLength) {
                    dictflag = 0;
                }
                // Stored after the check, so the next call compares against this length; deleting
                // from 5 to 4 characters resets the flag and rescans.
                lastLength = mComposing.length();
                dictflagtonew = 0;
                if (dictflag == 0) {
                    for (String aDictionary1 : Dict1.getDictionary()) {
                        if (aDictionary1 == null) {
                            return;
                        } else if (aDictionary1.equals(str)) {
                            dictflagtonew = 1;
                        }
                        if (aDictionary1.startsWith(str)) {
                            dictflag = 1;
                            if (mSuggestions.size() < maxsize) {

                                String word = aDictionary1;
                                if (NepaliKeyboard1.ismCapsLock()) {
                                    word = word.toUpperCase();
                                } else if (Character.isUpperCase(mComposing.charAt(0))) {
                                    char[] letters = word.toCharArray();
                                    letters[0] = Character.toUpperCase(letters[0]);
                                    word = new String(letters);
                                }

                                mSuggestions.add(new KeyValueModel(word, word));
                            }
                        }
                    }
                    for (String aDictionary : Dict2.getDictionary()) {
                        if (aDictionary == null) {
                            return;
                        } else if (aDictionary.equals(str)) {
                            dictflagtonew = 1;
                        }
                        if (aDictionary.startsWith(str)) {
                            dictflag = 1;
                            if (mSuggestions.size() < maxsize) {

                                String word = aDictionary;
                                if (NepaliKeyboard1.ismCapsLock()) {
                                    word = word.toUpperCase();
                                } else if (Character.isUpperCase(mComposing.charAt(0))) {
                                    char[] letters = word.toCharArray();
                                    letters[0] = Character.toUpperCase(letters[0]);
                                    word = new String(letters);
                                }

                                mSuggestions.add(new KeyValueModel(word, word));
                            }
                        }
                    }
                    // Dict3 rows are arrays; only the word in column 0 is matched and shown.
                    for (String[] aDictionary3 : Dict3.getDictionary()) {
                        if (aDictionary3 == null) {
                            return;
                        } else if (aDictionary3[0].equals(str)) {
                            dictflagtonew = 1;
                        }
                        if (aDictionary3[0].startsWith(str)) {
                            dictflag = 1;
                            if (mSuggestions.size() < maxsize) {

                                String word = aDictionary3[0];
                                if (NepaliKeyboard1.ismCapsLock()) {
                                    word = word.toUpperCase();
                                } else if (Character.isUpperCase(mComposing.charAt(0))) {
                                    char[] letters = word.toCharArray();
                                    letters[0] = Character.toUpperCase(letters[0]);
                                    word = new String(letters);
                                }

                                mSuggestions.add(new KeyValueModel(word, word));
                            }
                        }
                    }

                    if (dictflag == 1) {
                        dictflag = 0;
                        return;
                    }
                    dictflag = 1;
                }
            }
        }
    }


    /**
     * Appends up to 20 values that DictionaryEn matches for the lowercased word, as returned and
     * without the case changes that firstSuggestionsLists applies.
     */
    private void secondSuggestionsLists() {
        if (mComposing == null || mComposing.length() == 0) {
            return;
        }
        str = mComposing.toString().toLowerCase();

        List<KeyValueModel> results = dictionaryEn.findMatchingValues(str, 20);

        mSuggestions.addAll(results);

    }


    @Override
    public boolean insertKeys(String key, String value) {
        // Passes the pair straight to DictionaryEn and returns its result.
        return dictionaryEn.updateValue(key, value);
    }

    @Override
    public SpellCheckerModel getSpellCheckerInstance() {

        // Shares the session opened in the constructor, which may be null.
        return new SpellCheckerModel(mScs, true);
    }

    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        return new Symbols_En(mContext, R.xml.symbols);
    }

    @Override
    public BaseKeyboard onShiftKeyPressed() {
        // Returns null, so no keyboard is built here for shift.
        return null;
    }

    @Override
    public boolean onText(CharSequence text) {
        return false;
    }

    @Override
    public String handleCharacter(StringBuilder mCurrentWord) {

        return "";
    }

    @Override
    public void closeDb() {
        // Closes the dictionary only while it reports a database handle.
        if (dictionaryEn.getSnappyDb() != null) {
            dictionaryEn.close();
        }
    }

    @Override
    public boolean onKeyboardClose() {
        if (mScs != null) {
            // Cancels the session's outstanding spell-checker requests when the keyboard closes.
            mScs.cancel();
        }

        return false;
    }

    @Override
    public void setupDictionaryMethods(KeyValuesListener spellCheckerInterface) {
        // Stores the listener that onGetSuggestions notifies; until it is set, spell-checker
        // results are kept but not delivered.
        mSpellingCheckerInterface = spellCheckerInterface;
    }

    @Override
    public boolean onPress(int primaryKey) {
        return false;
    }

    @Override
    public boolean onRelease(int primaryKey) {
        return false;
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] suggestionsInfos) {

        suggestionsProcessed = true;
        spellCheckerLists.clear();
        for (int j = 0; j < suggestionsInfos.length; j++) {

            for (int k = 0; k < suggestionsInfos[0].getSuggestionsCount(); k++) {
                if (!suggestionsInfos[0].getSuggestionAt(k).isEmpty()) {

                    String word = suggestionsInfos[0].getSuggestionAt(k);
                    spellCheckerLists.add(new KeyValueModel(word, word));
                }
            }
        }

        // Results are merged and pushed to the listener only when the list is empty or holds more
        // than 5 entries. With 1 to 5 entries they wait in spellCheckerLists, which the next
        // updateCandidates call clears before its own request.
        if (spellCheckerLists.size() > 0) {

            if (mSuggestions.size() > 0) {
                if (mSuggestions.size() > 5) {
                    // Here the spell-checker words go after the existing entries, unlike in
                    // updateCandidates, which puts them first.
                    mSuggestions.addAll(spellCheckerLists);

                    if (mSpellingCheckerInterface != null) {
                        mSpellingCheckerInterface.onKeyValuesLoaded(mSuggestions);
                    }
                }
            } else {
                // With no other suggestions, the spell-checker list itself is sent; adding the
                // empty mSuggestions leaves it unchanged.
                spellCheckerLists.addAll(mSuggestions);
                if (mSpellingCheckerInterface != null) {
                    mSpellingCheckerInterface.onKeyValuesLoaded(spellCheckerLists);
                }
            }
        }
    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] sentenceSuggestionsInfos) {
        String.valueOf(sentenceSuggestionsInfos.length);
    }
}
