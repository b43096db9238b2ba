/*
 * A keyboard built from a given XML layout that adds little behaviour of its own: most
 * BaseKeyboard hooks return false, null or an empty string. Its real work is swapping two key
 * icons when keys are invalidated and drawing suggestions from a DictionaryNp made in the
 * constructor. getDictionary returns that same dictionary.
 */
package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

import java.util.List;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.DictionaryNp;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

public class ExtraKeysKeyBoard extends BaseKeyboard {

    private final Context mContext;
    private DictionaryNp dictionaryNp;

    public ExtraKeysKeyBoard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        mContext = context;
        // One dictionary per keyboard instance, shared by updateCandidates and getDictionary.
        dictionaryNp = new DictionaryNp(mContext);
    }

    @Override
    public boolean onPress(int primaryCode) {
        return false;
    }

    @Override
    public boolean onRelease(int primaryCode) {
        return false;
    }

    @Override
    public boolean onText(CharSequence text) {
        // Returns true for any text, unlike the press and release hooks, which return false.
        return true;
    }

    @Override
    public String handleCharacter(StringBuilder mFinalText) {
        return "";
    }

    @Override
    public void initializeKeyboardView(KeyboardView mKeyboardView) {

    }

    @Override
    public boolean insertKeys(String keyToInsert, String text) {
        return false;
    }

    @Override
    public boolean onKeyboardClose() {
        return false;
    }

    @Override
    public BaseKeyboard onShiftKeyPressed() {
        return null;
    }

    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        return null;
    }

    @Override
    public BaseKeyboard getKeyboardMode(Constants.InputType inputType) {
        return null;
    }

    @Override
    public SpellCheckerModel getSpellCheckerInstance() {
        return null;
    }

    @Override
    public void setupDictionaryMethods(final KeyValuesListener listener) {

    }

    @Override
    public void closeDb() {

    }

    @Override
    public boolean invalidateKeyboard(int primaryCode, Keyboard.Key key) {

        // Returns true only when an icon was replaced, which happens for the shift key and for key
        // code -101. Any other code leaves the key untouched and returns false.
        switch (primaryCode) {
            case Keyboard.KEYCODE_SHIFT:
                key.icon = mContext.getResources().getDrawable(
                        R.drawable.ic_shift_pressed);
                return true;
            case -101:
                // Mode index 2 picks the traditional icon; any other index, such as 0 or 1, picks
                // the romanized one.
                int keyboardMode = KeyboardUtils.getKeyboardModeIndex(mContext);
                int keyDrawable = keyboardMode == 2 ? R.drawable.ic_np_traditional
                        : R.drawable.ic_np_romanized;
                key.icon = mContext.getResources().getDrawable(keyDrawable);
                return true;
        }

        return false;
    }

    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder mWord) {
        // Looks up dictionary matches for the word typed so far, passing 5 to findMatchingValues,
        // and wraps the result with both flags set to false.
        List<KeyValueModel> list = dictionaryNp.findMatchingValues(mWord.toString(), 5);
        return new SuggestionsModel(list, false, false);
    }

    @Override
    public Dictionary getDictionary() {
        return dictionaryNp;
    }

    @Override
    public String commitTyped(StringBuilder mWord) {
        return "";
    }

}
