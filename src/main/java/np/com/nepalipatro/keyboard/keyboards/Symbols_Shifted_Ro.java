/*
 * Provides the shifted romanized Nepali symbols page, whose main work is building word suggestions
 * from a DictionaryNp created in the constructor. updateCandidates first checks the suggestion
 * preference and returns null when suggestions are off. Otherwise it clears one shared result
 * list, adds user-dictionary matches from getUserDictionary if saving custom keywords is enabled,
 * then appends main-dictionary matches from getDictionaryResults. The result list is wrapped in a
 * SuggestionsModel with both flags false. invalidateKeyboard shows the pressed-shift icon on shift
 * and the romanized icon on -101, and the other hooks do nothing.
 */
package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

import java.util.ArrayList;
import java.util.List;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.DictionaryNp;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.util.PreferenceHelper;

/**
 * Symbols Shifted Layout for Romanized Keyboard
 */
public class Symbols_Shifted_Ro extends BaseKeyboard {
    private final Context context;
    private DictionaryNp dictionaryNp;
    /**
     * One list is cleared and refilled on each updateCandidates call and passed to the returned
     * SuggestionsModel, so both helper methods add to it in order.
     */
    private List<KeyValueModel> resultLists;

    public Symbols_Shifted_Ro(Context ctx, int layoutId) {
        super(ctx, layoutId);
        this.context = ctx;
        resultLists = new ArrayList<>();
        // Created at once so getDictionary and lookups have an instance.
        dictionaryNp = new DictionaryNp(context);
    }

    @Override
    public Dictionary getDictionary() {
        return dictionaryNp;
    }

    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder str) {
        // Defaults to true when the preference is unset, so suggestions are on unless the user
        // turns them off.
        boolean showSuggestions = PreferenceHelper.getBoolean2(context, "keyboard_suggestion_checkbox", true);

        SuggestionsModel suggestionsModel = null;
        // When suggestions are off, null is returned before the clear, so resultLists keeps
        // whatever the last call put in it.
        if (!showSuggestions) return suggestionsModel;

        // Clearing before both lookups keeps matches for an earlier word out of the new list.
        resultLists.clear();
        boolean enableSaveCustomKeyword = PreferenceHelper.getBoolean2(context, "keyboard_save_customkeyword", true);
        if (enableSaveCustomKeyword) {
            // Custom results are added first, so they come before dictionary matches; for example,
            // if findCustomResults gives 2 entries and findMatchingValues gives 3, resultLists
            // holds 5 with the 2 custom ones at positions 0 and 1.
            getUserDictionary(str);
        }
        getDictionaryResults(str);

        suggestionsModel = new SuggestionsModel(resultLists, false, false);
        return suggestionsModel;
    }

    private void getUserDictionary(StringBuilder str) {
        // The custom lookup key is the typed word with ◊ in front, so a typed "ab" is looked up as
        // "◊ab"; the main-dictionary lookup uses the word without the prefix.
        String keyword = "◊" + str.toString();
        List<KeyValueModel> customResultLists = dictionaryNp.findCustomResults(keyword, 5);
        // A null or empty custom result adds nothing to resultLists.
        if (customResultLists != null && customResultLists.size() > 0) {
            resultLists.addAll(customResultLists);
        }
    }

    public void getDictionaryResults(StringBuilder str) {
        // The count passed is 5, as for the custom lookup, and the matches are appended after any
        // custom entries already in resultLists.
        List<KeyValueModel> romanizedResultLists = dictionaryNp.findMatchingValues(str.toString(), 5);
        resultLists.addAll(romanizedResultLists);
    }

    @Override
    public boolean invalidateKeyboard(final int primaryCode, Keyboard.Key key) {
        // Shift and -101 each get an icon and return true; -300 and other codes fall through to
        // default and return false.
        switch (primaryCode) {
            case Keyboard.KEYCODE_SHIFT:
                key.icon = context.getResources().getDrawable(R.drawable.ic_shift_pressed);
                return true;
            case -101:
                key.icon = context.getResources().getDrawable(R.drawable.ic_np_romanized);
                return true;
            case -300:

            default:
                return false;
        }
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
        return "";
    }

    @Override
    public void setupDictionaryMethods(KeyValuesListener dictionaryValueListener) {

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
    public String handleCharacter(StringBuilder mWord) {
        return "";
    }
}
