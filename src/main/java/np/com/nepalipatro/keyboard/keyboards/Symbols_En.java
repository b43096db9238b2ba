/*
 * Supplies the English symbols page as a keyboard that does no text work of its own: it builds no
 * suggestions, returns empty strings from commit and character handling, and has no dictionary or
 * spell checker. Its two active parts are invalidateKeyboard, which puts the English icon on the
 * key with code -101, and onSymbolsKeyPressed, which builds a new KeyboardEn on the compact or
 * full qwerty layout. The constructor keeps the context for these resource and setting lookups.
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
import np.com.nepalipatro.keyboard.services.NepaliKeyboard1;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

public class Symbols_En extends BaseKeyboard {
    private final Context context;
    /**
     * Holds the compact-layout setting, which the constructor reads once, so the initial true is
     * always overwritten before any method runs.
     */
    private boolean miniKeyboard = true;
    public Symbols_En(Context ctx, int layoutId) {
        super(ctx, layoutId);
        this.context = ctx;
        miniKeyboard = KeyboardUtils.isCompactLayoutEnabled(context);
    }

    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder str) {
        return null;
    }

    @Override
    public boolean invalidateKeyboard(final int primaryCode, Keyboard.Key key) {
        // Only -101 changes the key and returns true; shift, -300 and any other code fall through
        // to default, leave the key as it is and return false.
        switch (primaryCode) {
            case -101:
                key.icon = context.getResources().getDrawable(R.drawable.icon_en_us);

                return true;
            case Keyboard.KEYCODE_SHIFT:
            case -300:

            default:
                return false;
        }
    }
    @Override
    public BaseKeyboard onShiftKeyPressed() {
        return null;
    }

    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        int ptnModeId;
        // The layout comes from NepaliKeyboard1's static mini-keyboard state rather than from
        // miniKeyboard; for example, when isMiniKeyboard() is true the KeyboardEn is built on
        // querty_mini.
        ptnModeId = NepaliKeyboard1.isMiniKeyboard() ? R.xml.querty_mini : R.xml.qwerty;
        return new KeyboardEn(context, ptnModeId);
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
        // An empty string rather than null is returned, so nothing typed on this page is
        // translated at commit.
        return "";
    }

    @Override
    public void setupDictionaryMethods(KeyValuesListener dictionaryValueListener) {

    }

    @Override
    public String handleCharacter(StringBuilder currentWord) {
        return "";
    }

    @Override
    public Dictionary getDictionary() {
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
