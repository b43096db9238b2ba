/*
 * Abstract base for the layouts of an Android soft keyboard, built on the platform Keyboard class.
 * While the layout XML is parsed, createKeyFromXml builds every key as a SpecialKey and remembers
 * the enter, space, mode change and language switch keys, with separate saved copies of the last
 * two. The shared helpers send dictionary lookups and deletes through the subclass's
 * getDictionary, pick the next layout through a new SymbolCycler, and turn off text mode for
 * password, email, URI and filter fields. The abstract methods leave key events, suggestions,
 * dictionary setup, layout switching and view setup to each subclass.
 */
package np.com.nepalipatro.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.services.NepaliKeyboard1;
import np.com.nepalipatro.keyboard.util.SymbolCycler;

public abstract class BaseKeyboard extends Keyboard {

    public static final boolean PROCESS_HARD_KEYS = true;

    /**
     * Key instance for the space key, if it is present on the current keyboard.
     */
    private Key mSpaceKey;
    /**
     * Key instance for the enter key, if it is present on the current keyboard.
     */
    private Key mEnterKey;
    /**
     * Key instance for the mode change key, if it is present on the current keyboard.
     */
    private Key mModeChangeKey;
    /**
     * Key instance for the language switch key, if it is present on the current keyboard.
     */
    private Key mLanguageSwitchKey;
    /**
     * Stash the mode key if keyboard modes have been changed
     */
    private Key mSavedModeChangeKey;
    /**
     * Stash the language switch key if keyboard modes have been changed
     */
    private Key mSavedLanguageSwitchKey;
    private boolean enableSuggestion = true;
    private List<String> suggestions = new ArrayList<>();

    private HashMap<Object, Object> keyboardStateMap = new HashMap<>();

    protected BaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public BaseKeyboard(Context context, int xmlLayoutResId, InputConnection inputConnection) {
        super(context, xmlLayoutResId);
    }

    /**
     * Uses the Keyboard constructor that lays out the given characters in the template, wrapping
     * after the given number of columns.
     */
    public BaseKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }

    /**
     * Called once per key while the layout XML is parsed. The else-if chain means each key is
     * stored under at most one role, chosen by its first code. Codes -101 and 113 are both stored
     * as the language switch key, so if a layout has both, the one parsed last wins.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = new SpecialKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) mEnterKey = key;
        else if (key.codes[0] == ' ') mSpaceKey = key;
        else if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
            mModeChangeKey = key;
            // A second SpecialKey is built from the same parser position and kept as the saved
            // copy, so it is a different object from the one returned into the layout.
            mSavedModeChangeKey = new SpecialKey(res, parent, x, y, parser);
        } else if (key.codes[0] == -101)
        {
            mLanguageSwitchKey = key;
            mSavedLanguageSwitchKey = new SpecialKey(res, parent, x, y, parser);
        } else if (key.codes[0] == 113)
        {
            mLanguageSwitchKey = key;
            mSavedLanguageSwitchKey = new SpecialKey(res, parent, x, y, parser);
        }

        return key;
    }

    /**
     * Returns false both when no dictionary is available and when the dictionary has no custom
     * value for the word; it returns true only when a custom value is found.
     */
    public boolean isCustomKeyword(String word) {
        Dictionary dictionary = getDictionary();
        if (dictionary == null) {
            return false;
        }
        if (dictionary.getCustomValue(word) == null) {
            return false;
        }
        return true;
    }

    /**
     * Deletes the current word from the subclass's dictionary. Any exception is printed and turned
     * into false, including the NullPointerException thrown when getDictionary returns null.
     */
    public boolean handleKeyLongPress(String currentWord) {

        try {
            Dictionary dictionary = getDictionary();
            return dictionary.deleteValue(currentWord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * inputType is matched by equality against the variation constants alone. Password variations
     * and email, URI or filter variations all lead to the same call, which turns off text mode
     * through a static method on NepaliKeyboard1.
     */
    public void setKeyboardVariations(int inputType) {

        if (inputType == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD || inputType == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || inputType == EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD) {

            NepaliKeyboard1.disableTextMode();
        }
        if (inputType == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || inputType == EditorInfo.TYPE_TEXT_VARIATION_URI || inputType == EditorInfo.TYPE_TEXT_VARIATION_FILTER) {

            NepaliKeyboard1.disableTextMode();

        }
    }

    /**
     * Removes repeated strings in two passes and keeps the first occurrence of each. The first
     * pass blanks every later copy to "" in the caller's list, and the second pass copies out the
     * non-blank entries. For example, ["a", "b", "a", "b"] becomes ["a", "b", "", ""] and then
     * ["a", "b"]. Empty strings that were already in the input are dropped as well, and a null
     * element throws on equals. The caller's list is changed in place, and a new list is returned.
     */
    protected static ArrayList<String> removeDuplicate(ArrayList<String> sourceList) {
        for (int i = 0; i < sourceList.size(); i++) {
            int j = i + 1;
            while (j < sourceList.size()) {
                if (sourceList.get(i).equals(sourceList.get(j))) {
                    sourceList.set(j, "");
                }
                j++;
            }
        }
        ArrayList<String> resultList = new ArrayList<>();
        for (int k = 0; k < sourceList.size(); k++) {
            String resultVal = sourceList.get(k);
            if (!resultVal.equals("")) {
                resultList.add(resultVal);
            }
        }
        return resultList;
    }

    public void handleSwipe(Constants.Direction swipeDirection) {

        switch (swipeDirection) {
            case Left:
                break;
            case Right:
                break;
        }

    }

    /**
     * Always cycles in the numpad shift mode. nextShiftLayout is the variant that lets the caller
     * pick the mode.
     */
    public String nextSymbolsLayout(String currentLayout, String baseLayout) {
        return new SymbolCycler().getNextLayout(currentLayout, SymbolCycler.ShiftMode.numpad, baseLayout);
    }

    public String nextShiftLayout(String currentLayout, String baseLayout, SymbolCycler.ShiftMode shiftMode) {
        return new SymbolCycler().getNextLayout(currentLayout, shiftMode, baseLayout);
    }

    /**
     * Subclasses implement these hooks. getDictionary is also what isCustomKeyword and
     * handleKeyLongPress depend on.
     */
    public abstract BaseKeyboard getKeyboardMode(Constants.InputType inputType);

    public abstract SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder typedWordBuffer);

    public abstract BaseKeyboard onShiftKeyPressed();

    public abstract BaseKeyboard onSymbolsKeyPressed();

    public abstract SpellCheckerModel getSpellCheckerInstance();

    public abstract boolean onPress(int primaryCode);

    public abstract boolean onRelease(int primaryCode);

    public abstract boolean onText(CharSequence keyValue);

    public abstract boolean insertKeys(String key, String keyValue);

    public abstract String handleCharacter(StringBuilder composing);

    public abstract Dictionary getDictionary();

    public abstract boolean onKeyboardClose();

    public abstract void closeDb() throws Exception;

    public abstract void setupDictionaryMethods(KeyValuesListener keyValuesListener);

    public abstract String commitTyped(StringBuilder committedWord);

    public abstract void initializeKeyboardView(KeyboardView keyboardView);

    public abstract boolean invalidateKeyboard(int primaryCode, Key key);

    /**
     * Receives the custom key values once they are loaded. A listener is handed to subclasses
     * through setupDictionaryMethods.
     */
    public interface KeyValuesListener {

        void onKeyValuesLoaded(List<KeyValueModel> customKeys);

    }

    /**
     * createKeyFromXml builds every key parsed from XML as this type, so the touch offset in
     * isInside applies to every layout loaded this way.
     */
    static final class SpecialKey extends Keyboard.Key {
        public SpecialKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        // Keys with code -3 register touches 10px lower than their bounds
        @Override
        public final boolean isInside(int x, int y) {
            return super.isInside(x, codes[0] == Keyboard.KEYCODE_CANCEL ? y - 10 : y);
        }
    }

}
