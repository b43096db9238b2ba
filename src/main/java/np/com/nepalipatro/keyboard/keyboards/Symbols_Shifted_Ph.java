/*
 * Provides the shifted phonetic Nepali symbols page. Text goes through a NepaliTranslation built
 * in the constructor: commitTyped and handleCharacter both translate the whole current word with
 * both flags false, and getDictionary returns that translation's dictionary. invalidateKeyboard
 * marks both the shift key, with the pressed-shift icon, and the -101 key, with the phonetic icon.
 * This page builds no suggestions and returns null from both layout-switching hooks.
 */
package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.NepaliTranslation;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;

public class Symbols_Shifted_Ph extends BaseKeyboard {
    private final Context mContext;
    private final NepaliTranslation nepaliTranslation;

    public Symbols_Shifted_Ph(Context ctx, int layoutId) {
        super(ctx, layoutId);

        this.mContext = ctx;
        nepaliTranslation = new NepaliTranslation(mContext);
    }

    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder str) {
        return null;
    }

    @Override
    public boolean invalidateKeyboard(final int primaryCode, Keyboard.Key key) {
        // Two codes change the key's icon and return true: shift gets the pressed icon and -101
        // gets the phonetic icon. -300 and other codes reach default and return false.
        switch (primaryCode) {
            case Keyboard.KEYCODE_SHIFT:
                key.icon = mContext.getResources().getDrawable(R.drawable.ic_shift_pressed);
                return true;
            case -101:
                key.icon = mContext.getResources().getDrawable(R.drawable.ic_np_phonetic);
                return true;
            case -300:

            default:
                return false;
        }
    }

    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        // Returning null means this shifted page builds no letter keyboard of its own, unlike the
        // unshifted phonetic symbols page.
        return null;
    }

    @Override
    public BaseKeyboard onShiftKeyPressed() {
        return null;
    }

    @Override
    public boolean onKeyboardClose() {
        return false;
    }

    @Override
    public boolean insertKeys(String str, String msg) {
        return false;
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
        return false;
    }

    @Override
    public void closeDb() {

    }

    @Override
    public void initializeKeyboardView(KeyboardView mInputView) {

    }

    @Override
    public String commitTyped(StringBuilder str) {
        // The whole buffer is translated in one call; the same call runs per keystroke in
        // handleCharacter.
        return nepaliTranslation.translateWords(str.toString(), false, false);
    }

    @Override
    public void setupDictionaryMethods(KeyValuesListener dictionaryValueListener) {

    }

    @Override
    public String handleCharacter(StringBuilder currentWord) {
        String output = nepaliTranslation.translateWords(currentWord.toString(), false, false);
        // A null from translateWords becomes an empty string, so callers of handleCharacter always
        // get a non-null result.
        if (output == null) {
            return "";
        }
        return output;
    }

    @Override
    public Dictionary getDictionary() {
        // The dictionary belongs to the NepaliTranslation instance, not to this class, so it lives
        // as long as that translation.
        return nepaliTranslation.getDictionary();
    }

    @Override
    public BaseKeyboard getKeyboardMode(Constants.InputType inputType) {
        return null;
    }

    @Override
    public SpellCheckerModel getSpellCheckerInstance() {
        return null;
    }
}
