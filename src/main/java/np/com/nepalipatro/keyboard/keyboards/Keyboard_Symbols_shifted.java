/*
 * Inert keyboard for a shifted symbols layout: the constructor hands the layout to BaseKeyboard,
 * and every override returns an empty string, false or null, or does nothing. It has no
 * dictionary, no suggestions and no follow-on keyboards. A caller that switches modes, presses
 * shift or symbols, or asks for candidates here gets null and must handle it.
 */
package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;

public class Keyboard_Symbols_shifted extends BaseKeyboard {

    public Keyboard_Symbols_shifted(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    /**
     * No key gets a new icon; every code returns false.
     */
    @Override
    public boolean invalidateKeyboard(int primaryCode, Keyboard.Key key) {
        return false;
    }

    @Override
    public String handleCharacter(StringBuilder mComposing) {
        return "";
    }

    @Override
    public String commitTyped(StringBuilder mComposing) {
        return "";
    }

    @Override
    public boolean insertKeys(String correctWord, String recentWord) {
        return false;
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

    @Override
    public void initializeKeyboardView(KeyboardView mKeyboardView) {

    }

    @Override
    public Dictionary getDictionary() {
        return null;
    }

    /**
     * Null for every mode, so no mode switch starts from this keyboard.
     */
    @Override
    public BaseKeyboard getKeyboardMode(Constants.InputType mode) {
        return null;
    }

    @Override
    public boolean onKeyboardClose() {
        return false;
    }

    /**
     * Nothing to close, since getDictionary returns null.
     */
    @Override
    public void closeDb() {

    }

    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        return null;
    }

    @Override
    public boolean onText(CharSequence text) {
        return false;
    }

    @Override
    public void setupDictionaryMethods(KeyValuesListener dictionaryInterface) {

    }

    /**
     * Returns null rather than an empty model, so no suggestion list is built.
     */
    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder mComposing) {
        return null;
    }

}
