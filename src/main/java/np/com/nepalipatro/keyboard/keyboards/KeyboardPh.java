/*
 * Phonetic Nepali keyboard on the qwerty layout: it converts the composing text with
 * NepaliTranslation, records committed words as custom keywords in a DictionaryPh, and builds the
 * suggestion bar from several sources. handleCharacter and commitTyped both translate the whole
 * composing buffer. commitTyped also updates usage counts unless the word or its stem is marked
 * false or saving is turned off. updateCandidates resets the shared per-call lists and fields and
 * points mComposing at the caller's buffer. It then fills mSuggestions from the user dictionary
 * and the translation table, and adds the NepaliSuggestion word lists only when two or fewer
 * entries came back.
 */
package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.DictionaryPh;
import np.com.nepalipatro.keyboard.dictionary.DictionaryValue;
import np.com.nepalipatro.keyboard.dictionary.NepaliSuggestion;
import np.com.nepalipatro.keyboard.dictionary.NepaliTranslation;
import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.services.NepaliKeyboard1;
import np.com.nepalipatro.keyboard.util.Comparators;
import np.com.nepalipatro.keyboard.util.PrefUtils;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

public class KeyboardPh extends BaseKeyboard {

    private final Context mContext;
    private final NepaliTranslation nepaliTranslation;
    private KeyValuesListener phDictionaryInterface;

    /**
     * Each instance builds its own translator with smartConverter(true) and its own dictionary, so
     * every switch to Text through getKeyboardMode creates fresh ones.
     */
    public KeyboardPh(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        this.mContext = context;
        mComposing = new StringBuilder();
        nepaliTranslation = new NepaliTranslation(mContext);
        nepaliTranslation.smartConverter(true);

        // Created at once so keys typed straight away have a dictionary.
        dictionaryPh = new DictionaryPh(mContext.getApplicationContext());

    }

    private final List<String> mTempSugg = new ArrayList<>();
    private int dictflagtonew = 0;
    private int dictflag = 0;
    private DictionaryPh dictionaryPh;
    /**
     * Suggestions for the current updateCandidates call, in the order user dictionary, translation
     * table, word lists; the 25-entry cap is checked only in the word-list stage.
     */
    private final ArrayList<KeyValueModel> mSuggestions = new ArrayList<>();
    /**
     * listword holds the raw word-list results, cluster a copy of them for words of up to 13
     * characters, and newList the de-duplicated list that is added to mSuggestions.
     */
    private final ArrayList<String> cluster = new ArrayList<>();
    private ArrayList<String> listCombination = new ArrayList<>();
    private final ArrayList<String> listword = new ArrayList<>();
    private ArrayList<String> newList = new ArrayList<>();
    /**
     * Set by getSecondDictionary when the chosen word list returned entries; passed as the third
     * flag of the returned SuggestionsModel.
     */
    private boolean hasNepaliSuggestions = false;
    /**
     * Replaced by the caller's buffer at the start of updateCandidates; the helper methods read
     * this field instead of taking a parameter.
     */
    private StringBuilder mComposing;
    /**
     * getFirstDictionary lowercases this, so the later repeat count and word-list lookup see the
     * lowercase form.
     */
    private String currentWord = "";
    private long lastKeyPressed = 0;

    @Override
    public Dictionary getDictionary() {
        return dictionaryPh;
    }

    /**
     * Returns the translation of the whole buffer rather than only the last key, so the caller
     * gets the full converted word each time; a digits-only buffer yields an empty string.
     */
    @Override
    public String handleCharacter(StringBuilder mComposing) {

        if (KeyboardUtils.isDigitsOnly(mComposing.toString())) {
            return "";
        }

        return nepaliTranslation.translateWords(mComposing.toString(), false, false);

    }

    /**
     * Returns the translated word, or an empty string for digits only. Saving is a side effect
     * that is skipped for false words, when the setting is off, or when an exception occurs.
     */
    @Override
    public String commitTyped(StringBuilder mComposing) {

        if (KeyboardUtils.isDigitsOnly(mComposing.toString())) {
            return "";
        }

        String original = mComposing.toString();

        String translated = nepaliTranslation.translateWords(original, false, false);

        String keyWordCombination = "\u25ca" + mComposing.toString();
        String wrongWordKey = "\u214e__" + mComposing.toString();

        //Words marked as false are returned without being saved
        if (dictionaryPh.isFalseWords(wrongWordKey)) {
            return translated;
        }

        //Saving custom keywords can be turned off in the settings
        if (!PrefUtils.getBoolean2(mContext, "keyboard_save_customkeyword", true)) {
            return translated;
        }

        //Strip a matching "b__" suffix key from the word and check the rest against the false words
        try {

            String validChars = "";
            List<String> phoneKeyMatchList = dictionaryPh.findMatchingKey("b__", 1000);
            Collections.sort(phoneKeyMatchList, new Comparators.LengthComparator());
            for (String suffixKey : phoneKeyMatchList) {
                String lastValidChars = suffixKey.replace("b__", "");
                int validCharsIndex = lastValidChars.length();
                if (mComposing.length() >= validCharsIndex &&
                        mComposing.substring(mComposing.length() - validCharsIndex, mComposing.length()).
                                equalsIgnoreCase(lastValidChars)) {
                    validChars = mComposing.substring(0, mComposing.length() - lastValidChars.length());
                    break;
                }
            }

            // validChars stays empty when no ending matched, so only the whole-word check above
            // applies.
            if (!validChars.equals("")) {
                if (dictionaryPh.isFalseWords("\u214e__" + validChars)) {
                    return translated;
                }
            }

            // An existing entry gets its usage count raised by one and is written back under the
            // same key. A new entry starts at count 0 and stores the translated word as its value.
            if (dictionaryPh.getCustomValue(keyWordCombination) != null) {

                DictionaryValue dictionaryValue = dictionaryPh.getCustomValue(keyWordCombination);
                dictionaryValue.setUsageCount(dictionaryValue.getUsageCount() + 1);
                dictionaryPh.insertValue(keyWordCombination, dictionaryValue);

                return translated;

            } else {

                DictionaryValue dictionaryValue = new DictionaryValue(0, translated);
                dictionaryPh.insertValue(keyWordCombination, dictionaryValue);

                return translated;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return translated;

    }

    /**
     * Delegates to DictionaryPh.updateValue and returns its result.
     */
    @Override
    public boolean insertKeys(String correctWord, String recentWord) {

        return dictionaryPh.updateValue(correctWord, recentWord);

    }

    /**
     * Only the key with code -101 gets the phonetic icon and a true result; any other code leaves
     * the key unchanged and returns false.
     */
    @Override
    public boolean invalidateKeyboard(int primaryCode, Keyboard.Key key) {

        switch (primaryCode) {

            case -101: {
                key.icon = mContext.getResources().getDrawable(R.drawable.ic_np_phonetic);
                return true;
            } default: {
                return false;
            }

        }

    }

    /**
     * Each branch builds a new keyboard. Text keeps this phonetic keyboard on the compact or full
     * qwerty layout, chosen by the compact-layout setting. Any mode other than Text, Symbols or
     * Numeric falls back to KeyboardEn on that same layout.
     */
    @Override
    public BaseKeyboard getKeyboardMode(Constants.InputType mode) {

        boolean isMiniEnabled = KeyboardUtils.isCompactLayoutEnabled(mContext);
        int xmlId = R.xml.qwerty;

        switch (mode) {
            case Text:
                return new KeyboardPh(mContext, isMiniEnabled ? R.xml.querty_mini : xmlId);
            case Symbols:
                return new Symbols_En(mContext, R.xml.symbols);
            case Numeric:
                return new KeyboardNumeric(mContext, R.xml.en_numberpad);
            default:
                return new KeyboardEn(mContext, isMiniEnabled ? R.xml.querty_mini : xmlId);
        }

    }

    @Override
    public BaseKeyboard onShiftKeyPressed() {
        return null;
    }

    @Override
    public SpellCheckerModel getSpellCheckerInstance() {
        return null;
    }

    @Override
    public boolean onRelease(int primaryCode) {
        return false;
    }

    @Override
    public boolean onPress(int primaryCode) {
        return false;
    }

    /**
     * Returns null when the suggestion bar is off and an empty model for an empty buffer. If the
     * dictionaries give more than two entries, the model carries both flags false. Otherwise the
     * word lists are consulted: if anything is found, the model carries true and
     * hasNepaliSuggestions, else an empty model. Example: 2 dictionary entries plus 3 word-list
     * entries give 5 entries with the second flag true.
     */
    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder mComposing) {


        // These are fields reused across calls, so without this reset the previous word's
        // suggestions would carry over into this result.
        currentWord = "";
        hasNepaliSuggestions = false;
        mSuggestions.clear();
        mTempSugg.clear();
        listCombination.clear();
        listword.clear();
        cluster.clear();
        newList.clear();
        this.mComposing = mComposing;


        mTempSugg.addAll(Arrays.asList(NepaliKeyboard1.commonSymbols));


        //No suggestions when the suggestion bar is turned off.
        boolean isSuggestViewEnabled = PrefUtils.getBoolean2(mContext, "keyboard_suggestion_checkbox", true);
        if (!isSuggestViewEnabled) {
            return null;
        }


        if (this.mComposing.length() > 0) {
            currentWord = this.mComposing.toString();
            int maxRepeatedLetters = hasRepeatedLetters(currentWord);
            boolean saveCustomKeyword = PrefUtils.getBoolean2(mContext, "keyboard_save_customkeyword", true);
            if (saveCustomKeyword) {
                getUserDictionary();
            }
            getFirstDictionary();


            // More than two dictionary entries end the call here, so the word-list stage runs only
            // when two or fewer were found.
            if (mSuggestions.size() > 2) {
                return new SuggestionsModel(mSuggestions, false, false);
            }else{
                getSecondDictionary();
                if(mSuggestions.size() > 0){
                    if(hasNepaliSuggestions){
                        return new SuggestionsModel(mSuggestions, true, true);
                    }else {
                        return new SuggestionsModel(mSuggestions, true, false);
                    }
                }
            }


        }

        return new SuggestionsModel(new ArrayList<KeyValueModel>(), false, false);


    }

    /**
     * Looks up the lowercased buffer in the translation table, passing a limit of 5, and appends
     * the matches; it leaves currentWord lowercased for the later stage.
     */
    private void getFirstDictionary() {
        if (mComposing == null || mComposing.length() == 0) {
            mSuggestions.clear();
        } else {
            currentWord = mComposing.toString().toLowerCase();
            List<KeyValueModel> keyValueModels = nepaliTranslation.findMatchingKeys(currentWord, 5);
            mSuggestions.addAll(keyValueModels);
        }
    }


    private void getUserDictionary() {
        String keyWordCombination = "\u25ca" + mComposing.toString();
        List<KeyValueModel> valueModels = dictionaryPh.findCustomResults(keyWordCombination, 5);
        mSuggestions.addAll(valueModels);
    }

    /**
     * A word with a run of more than four identical characters adds nothing; for example heeeeey,
     * with five e's in a row, stops here. An exception from the run count is printed and the
     * method carries on.
     */
    private void getSecondDictionary(){
        try {

            int maxRepeatedLetters = hasRepeatedLetters(currentWord);
            if (maxRepeatedLetters > 4) {
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Up to 6 characters use mapEngHin_S, 7–11 use mapEngNep_L, and longer words add nothing.
        // hasNepaliSuggestions is true only when the chosen list is non-empty.
        if (currentWord.length() <= 6){
            ArrayList<String> mapEngHin_S_list = NepaliSuggestion.mapEngHin_S(currentWord);
            listword.addAll(mapEngHin_S_list);
            if (listword.size() > 0){
                hasNepaliSuggestions = true;
            }else{
                hasNepaliSuggestions = false;
            }
        }else if(currentWord.length() > 11) {
            listword.clear();
        }else {
            ArrayList<String> mapEngNep_L_list = NepaliSuggestion.mapEngNep_L(currentWord);
            listword.addAll(mapEngNep_L_list);
            if (listword.size() > 0){
                hasNepaliSuggestions = true;
            }else{
                hasNepaliSuggestions = false;
            }
        }

        // cluster only ever receives listword here, so both branches de-duplicate the same
        // entries.
        if (currentWord.length() <= 13) {
            cluster.addAll(listword);
            System.out.println("sign length<=13cluster hindi" + cluster);
            System.out.println("sign lenght<=13+cluster with com hindi" + cluster);
            newList = removeDuplicate(cluster);
        }
        else{
            newList = removeDuplicate(listword);
        }


        if (mComposing.length() > 0 ) {
            dictflag = 0;
            for (int i=0; i< newList.size(); i++){
                String data=newList.get(i);
                data = data.trim();

                // Entries are trimmed and appended until mSuggestions holds 25, a count that
                // includes entries from the earlier stages.
                if (mSuggestions.size() < 25) {
                    mSuggestions.add(new KeyValueModel(data, data));
                }
            }

            if(dictflag == 1){
                System.out.println("dict if " + 1);
                dictflag = 0;
            }else{
                System.out.println("dict else " + 1);
                dictflag = 1;
            }
        }
    }


    @Override
    public void initializeKeyboardView(KeyboardView mKeyboardView) {



    }


    @Override
    public boolean onKeyboardClose() {
        return false;
    }

    /**
     * Switches to Symbols_Ph, whereas the Symbols mode of getKeyboardMode yields Symbols_En.
     */
    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        return new Symbols_Ph(mContext, R.xml.symbols);
    }

    /**
     * Closes the DictionaryPh opened in the constructor, which every lookup and commit in this
     * class uses.
     */
    @Override
    public void closeDb() {
        dictionaryPh.close();
    }

    @Override
    public boolean onText(CharSequence text) {
        return false;
    }


    @Override
    public void setupDictionaryMethods(KeyValuesListener dictionaryInterface) {
        this.phDictionaryInterface = dictionaryInterface;
    }

    /*
     * Returns the length of the longest run of one repeated character in the current word.
     * */
    public int hasRepeatedLetters(String word) {

        // Reads the field currentWord, not the argument, so currentWord must be set and non-empty;
        // charAt(0) throws on an empty word. Each index counts the run that starts there. For
        // aabbbc the runs from indexes 0 and 2 are 2 and 3, so the result is 3.
        final int wordLength = currentWord.length();
        char lastChar = currentWord.charAt(0);
        int repeatedMaxCount = 0;

        for (int record = 0; record < wordLength; record++) {
            int nextElement = record + 1;
            int count = 1;
            while (nextElement < wordLength && currentWord.charAt(record) == currentWord.charAt(nextElement)) {
                count++;
                nextElement++;
            }
            if (count > repeatedMaxCount) {
                repeatedMaxCount = count;
                lastChar = currentWord.charAt(record);
            }
        }

        return repeatedMaxCount;

    }

}
