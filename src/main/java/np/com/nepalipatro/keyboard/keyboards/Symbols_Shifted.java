/*
 * Provides a shifted symbols page with no language-specific behaviour. It builds no suggestions,
 * does no translation and names no next layout: both switching hooks return null, and commit and
 * character handling return empty strings. Its only effect is in invalidateKeyboard, which shows
 * the pressed-shift icon on the shift key so the page looks shifted.
 */
package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;

/**
 * Shifted symbols layout.
 */
public class Symbols_Shifted extends BaseKeyboard {
    private final Context mContext;

    public Symbols_Shifted(Context ctx, int layoutId) {
        super(ctx, layoutId);
        this.mContext = ctx;
    }

    @Override
    public boolean invalidateKeyboard(final int primaryCode, Keyboard.Key key) {
        // Shift is the only code acted on. -101, -300 and any other code fall through to default
        // and return false, so unlike the language-specific shifted pages this one leaves the -101
        // key's icon unchanged.
        switch (primaryCode) {
            case Keyboard.KEYCODE_SHIFT:
                key.icon = mContext.getResources().getDrawable(R.drawable.ic_shift_pressed);
                return true;
            case -101:

            case -300:

            default:
                return false;
        }
    }

    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder str) {
        return null;
    }


    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        // Neither onSymbolsKeyPressed nor onShiftKeyPressed supplies a keyboard, so this class
        // never builds the next layout itself.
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
    public String commitTyped(StringBuilder committedWord) {

        // The committed word is ignored, so nothing passes from this page into the text at commit.
        return "";
    }

    @Override
    public void setupDictionaryMethods(KeyValuesListener dictionaryValueListener) {

    }

    @Override
    public String handleCharacter(StringBuilder mWord) {
        return "";
    }

    @Override
    public Dictionary getDictionary() {
        // With no dictionary and no spell checker, a caller of these getters gets null and must be
        // ready for it.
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
}
