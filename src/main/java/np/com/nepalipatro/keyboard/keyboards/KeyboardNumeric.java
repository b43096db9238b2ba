/*
 * Provides the number-pad keyboard, which has no suggestions, dictionary or spell checking: almost
 * every callback returns null, false or an empty string, or does nothing. Its one working method,
 * getKeyboardMode, moves to a new English, symbols or number-pad keyboard for the requested input
 * type. It picks the layout the same way KeyboardEn does.
 */
package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

public class KeyboardNumeric extends BaseKeyboard {


    private final Context mContext;

    public KeyboardNumeric(Context context, int layoutTemplateResId) {
        super(context, layoutTemplateResId);
        mContext = context;
    }

    @Override
    public void initializeKeyboardView(KeyboardView keyboardView) {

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
        return null;
    }

    @Override
    public boolean invalidateKeyboard(int primaryCode, Keyboard.Key key) {
        return false;
    }

    @Override
    public Dictionary getDictionary() {
        return null;
    }

    @Override
    public String commitTyped(StringBuilder mComposing) {
        return "";
    }

    @Override
    public boolean onKeyboardClose() {
        return false;
    }

    @Override
    public void setupDictionaryMethods(KeyValuesListener spellCheckerInterface) {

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
    public SpellCheckerModel getSpellCheckerInstance() {
        return null;
    }

    @Override
    public boolean insertKeys(String key, String value) {
        return false;
    }

    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        return null;
    }

    @Override
    public BaseKeyboard onShiftKeyPressed() {
        return null;
    }

    @Override
    public boolean onText(CharSequence text) {
        return false;
    }

    @Override
    public String handleCharacter(StringBuilder currentWord) {
        return "";
    }

    @Override
    public void closeDb() {

    }
}
