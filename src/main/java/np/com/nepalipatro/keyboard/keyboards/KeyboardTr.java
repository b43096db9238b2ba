package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

import java.util.ArrayList;
import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.DictionaryNp;
import np.com.nepalipatro.keyboard.dictionary.DictionaryValue;
import np.com.nepalipatro.keyboard.dictionary.NepaliTranslation;
import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.util.PrefUtils;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

/**
 * Traditional layout: it records committed text like KeyboardRo.
 */
public class KeyboardTr extends BaseKeyboard {

    private final Context mContext;
    /**
     * Per-instance dictionary behind every lookup and commit; closed by closeDb.
     */
    private DictionaryNp dictionaryNp;
    /**
     * Reused across calls and cleared at the start of updateCandidates.
     */
    private List<KeyValueModel> resultLists;
    private NepaliTranslation nepaliTranslation;

    public KeyboardTr(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);

        this.mContext = context;
        this.resultLists = new ArrayList<>();

        // Created at once so keys typed straight away have a dictionary.
        dictionaryNp = new DictionaryNp(context);


    }

    @Override
    public Dictionary getDictionary() {
        return dictionaryNp;
    }

    /**
     * Always empty, so the key text is not converted.
     */
    @Override
    public String handleCharacter(StringBuilder mComposing) {
        return "";
    }

    /**
     * Always returns an empty string. Storing is skipped for false words, when keyword saving is
     * off, or on an exception, which is only printed.
     */
    @Override
    public String commitTyped(StringBuilder mComposing) {
        String keyWordCombination = "\u25ca" + mComposing.toString();
        String wrongWordKey = "\u214e__" + mComposing.toString();

        //Words marked as false are not saved
        if (dictionaryNp.isFalseWords(wrongWordKey)) {
            return "";
        }

        //Saving custom keywords can be turned off in the settings
        boolean isKeywordSavingEnabled = PrefUtils.getBoolean2(mContext, "keyboard_save_customkeyword", true);
        if (!isKeywordSavingEnabled)
            return "";

        //Check if keyword exist
        //If it exist get value and change increase usageCount += 1
        //else creates a new one.
        try {

            if (dictionaryNp.getCustomValue(keyWordCombination) != null) {

                DictionaryValue dictionaryValue = dictionaryNp.getCustomValue(keyWordCombination);
                dictionaryValue.setUsageCount(dictionaryValue.getUsageCount() + 1);
                dictionaryNp.insertValue(keyWordCombination, dictionaryValue);

            }else{

                // A new entry starts at usage count 0 and keeps the raw buffer as its value.
                DictionaryValue dictionaryValue = new DictionaryValue(0, mComposing.toString());
                dictionaryNp.insertValue(keyWordCombination, dictionaryValue);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return "";

    }

    @Override
    public boolean insertKeys(String correctWord, String recentWord) {
        return false;
    }

    /**
     * Code -101 gets the traditional icon and returns true; every other code returns false.
     */
    @Override
    public boolean invalidateKeyboard(int primaryCode, Keyboard.Key key) {

        switch (primaryCode) {

            case -101: {
                key.icon = mContext.getResources().getDrawable(R.drawable.ic_np_traditional);
                return true;
            }
            default:
            {
                return false;
            }

        }

    }

    /**
     * Every branch builds a new keyboard. Text keeps the traditional layout, compact or full per
     * the setting. Symbols and Numeric use the English symbol and number pads, and any other mode
     * falls back to KeyboardEn on the traditional layout.
     */
    @Override
    public BaseKeyboard getKeyboardMode(Constants.InputType mode) {

        boolean isMiniEnabled = KeyboardUtils.isCompactLayoutEnabled(mContext);
        int xmlId = R.xml.ne_traditional;

        switch (mode) {
            case Text:
                return new KeyboardTr(mContext, isMiniEnabled ? R.xml.ne_traditional_mini : xmlId);
            case Symbols:
                return new Symbols_En(mContext, R.xml.symbols);
            case Numeric:
                return new KeyboardNumeric(mContext, R.xml.en_numberpad);
            default:
                return new KeyboardEn(mContext, isMiniEnabled ? R.xml.ne_traditional_mini : xmlId);
        }

    }

    @Override
    public SpellCheckerModel getSpellCheckerInstance() {
        return null;
    }

    @Override
    public BaseKeyboard onShiftKeyPressed() {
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
     * Returns null when the suggestion bar is off; otherwise returns the custom-keyword matches,
     * then the dictionary matches, with both flags false.
     */
    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder mComposing) {

        //No suggestions when the suggestion bar is turned off.
        boolean isSuggestViewEnabled = PrefUtils.getBoolean2(mContext, "keyboard_suggestion_checkbox", true);
        if (!isSuggestViewEnabled) {
            return null;
        }

        resultLists.clear();


        boolean isSaveKeywordEnabled = PrefUtils.getBoolean2(mContext, "keyboard_save_customkeyword", true);
        if (isSaveKeywordEnabled) {
            getUserDictionary(mComposing);
        }

        getDictionaryResults(mComposing);

        return new SuggestionsModel(resultLists, false, false);
    }

    private void getUserDictionary(StringBuilder mComposing) {
        // The lookup key is lowercased, as DictionaryNp lowercases every key it stores or reads.
        String keyWordCombination = "\u25ca" + mComposing.toString().toLowerCase();
        List<KeyValueModel> values = dictionaryNp.findCustomResults(keyWordCombination, 5);
        resultLists.addAll(values);
        
    }

    /**
     * Appends to resultLists without clearing it, so it depends on updateCandidates to clear
     * first.
     */
    public void getDictionaryResults(StringBuilder mComposing){

        List<KeyValueModel> values = dictionaryNp.findMatchingValues(mComposing.toString(), 5);
        resultLists.addAll(values);

    }



    @Override
    public void initializeKeyboardView(KeyboardView mKeyboardView) {



    }

    @Override
    public boolean onKeyboardClose() {
        return false;
    }

    /**
     * Switches to Symbols_Ro on the Nepali symbols layout.
     */
    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        return new Symbols_Ro(mContext, R.xml.symbols_ne);
    }

    @Override
    public void closeDb() {
        dictionaryNp.close();
    }

    @Override
    public boolean onText(CharSequence text) {
        return true;
    }

    @Override
    public void setupDictionaryMethods(KeyValuesListener dictionaryInterface) {

    }

}
