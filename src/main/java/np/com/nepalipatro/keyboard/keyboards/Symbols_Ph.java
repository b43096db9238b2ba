/*
 * Provides the phonetic Nepali symbols page, whose typed text still passes through Nepali
 * transliteration. The constructor creates one NepaliTranslation, and both commitTyped and
 * handleCharacter send the whole current word through its translateWords with both flags false, so
 * symbols typed inside a word are translated along with the phonetic letters. getDictionary
 * exposes that translation's dictionary. invalidateKeyboard puts the phonetic icon on key -101,
 * and onSymbolsKeyPressed returns a new KeyboardPh on the mini or full qwerty layout, chosen by
 * the compact-layout setting at the moment of the press.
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
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

public class Symbols_Ph extends BaseKeyboard {
    private final Context mContext;
    /**
     * Created once per instance in the constructor; translation and the dictionary returned by
     * getDictionary both come from this object.
     */
    private final NepaliTranslation nepaliTranslation;

    public Symbols_Ph(Context ctx, int layoutId) {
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
        // Only -101 gets a new icon and returns true; shift, -300 and other codes reach default
        // and return false.
        switch (primaryCode) {
            case -101:
                key.icon = mContext.getResources().getDrawable(R.drawable.ic_np_phonetic);

                return true;
            case Keyboard.KEYCODE_SHIFT:
            case -300:

            default:
                return false;
        }
    }

    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        int ptnModeId;
        // The setting is read on every press, so a change to the compact-layout option shows up
        // the next time the user leaves this page.
        ptnModeId = KeyboardUtils.isCompactLayoutEnabled(mContext) ? R.xml.querty_mini : R.xml.qwerty;
        return new KeyboardPh(mContext, ptnModeId);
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
        // The full buffer is translated, not just the last key, and str must not be null because
        // toString is called on it.
        return nepaliTranslation.translateWords(str.toString(), false, false);
    }

    @Override
    public void setupDictionaryMethods(KeyValuesListener dictionaryValueListener) {

    }

    @Override
    public String handleCharacter(StringBuilder currentWord) {
        // Uses the same call as commitTyped, so the text shown while typing and the text committed
        // come from one routine.
        return nepaliTranslation.translateWords(currentWord.toString(), false, false);
    }

    @Override
    public Dictionary getDictionary() {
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
