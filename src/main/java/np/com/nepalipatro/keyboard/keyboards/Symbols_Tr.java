/*
 * Builds a keyboard whose BaseKeyboard callbacks almost all do nothing: most return null, false or
 * an empty string, or have empty bodies. Three parts do work. The DictionaryNp created in the
 * constructor serves both getDictionary and updateCandidates. invalidateKeyboard swaps the
 * language-switch icon for one key code. onSymbolsKeyPressed hands back a new KeyboardRo built
 * from the compact or full traditional layout, chosen by the compact-layout setting.
 */
package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

import java.util.List;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.DictionaryNp;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

public class Symbols_Tr extends BaseKeyboard {
    /**
     * Kept so invalidateKeyboard can load the switch-key drawable and onSymbolsKeyPressed can
     * build the next keyboard.
     */
    private final Context context;
    /**
     * One instance per keyboard object; getDictionary returns this same object that
     * updateCandidates queries, so both see the same entries.
     */
    private DictionaryNp dictionaryNp;

    public Symbols_Tr(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
        // The dictionary is loaded inline.
        dictionaryNp = new DictionaryNp(context);
    }

    @Override
    public BaseKeyboard getKeyboardMode(Constants.InputType inputType) {
        // No keyboard is offered for any input type.
        return null;
    }

    @Override
    public Dictionary getDictionary() {
        return dictionaryNp;
    }

    @Override
    public SpellCheckerModel getSpellCheckerInstance() {
        // No spell-checker model is built, so no SpellCheckerSession exists for this keyboard.
        return null;
    }

    @Override
    public void closeDb() {

    }

    @Override
    public boolean insertKeys(String FilePath, String locale) {
        return false;
    }

    @Override
    public boolean onKeyboardClose() {
        return false;
    }

    @Override
    public boolean onText(CharSequence charSequence) {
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
    public boolean invalidateKeyboard(int linguistKey, Keyboard.Key LANGUAGE_SWITCH) {
        // Only -101 is handled: the icon is replaced on the passed Key object itself, and true
        // reports that change. Any other code leaves the key untouched and returns false.
        if (linguistKey == -101) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_np_traditional);
            LANGUAGE_SWITCH.icon = drawable;
            return true;
        }
        return false;
    }

    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder composing) {
        // Returns at most five matches for the whole composing text. The extractViewShown argument
        // is ignored, and both flags are always false.
        List<KeyValueModel> list = dictionaryNp.findMatchingValues(composing.toString(), 5);
        return new SuggestionsModel(list, false, false);
    }

    @Override
    public String handleCharacter(StringBuilder composing) {
        // Nothing is produced for a typed character, whatever the composing text holds.
        return "";
    }

    @Override
    public BaseKeyboard onShiftKeyPressed() {
        return null;
    }

    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        // A fresh KeyboardRo is built on every press and the compact setting is read each time, so
        // a changed setting applies on the next press; with compact on the layout is
        // R.xml.ne_traditional_mini, otherwise R.xml.ne_traditional.
        return new KeyboardRo(context, KeyboardUtils.isCompactLayoutEnabled(context)
                ? R.xml.ne_traditional_mini : R.xml.ne_traditional);
    }

    @Override
    public void setupDictionaryMethods(BaseKeyboard.KeyValuesListener keyValuesListener) {

    }

    @Override
    public void initializeKeyboardView(KeyboardView inputView) {

    }

    @Override
    public String commitTyped(StringBuilder composing) {
        // Commits nothing and leaves the composing buffer as it was.
        return "";
    }
}
