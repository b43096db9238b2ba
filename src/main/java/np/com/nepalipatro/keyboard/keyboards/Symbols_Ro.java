/*
 * Provides the romanized Nepali symbols page, which still offers word suggestions. The constructor
 * creates a DictionaryNp. getDictionary returns it, and updateCandidates uses it to look up the
 * typed word for the suggestion strip. Commit and character handling return empty strings, so this
 * page adds no transliterated text. invalidateKeyboard puts the romanized icon on key -101, and
 * onSymbolsKeyPressed goes back to a KeyboardRo on the romanized mini or full layout. Unlike the
 * shifted romanized page, suggestions here are built without checking the suggestion or
 * custom-keyword preferences.
 */
package np.com.nepalipatro.keyboard.keyboards;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.List;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.DictionaryNp;
import np.com.nepalipatro.keyboard.dictionary.NepaliTranslation;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

public class Symbols_Ro extends BaseKeyboard {
    private static boolean colflag;
    private final Context context;
    private final List<String> mTempSugg;
    private final ArrayList<String> mtempp;
    private List<String> mSuggestions;
    private String str;
    private String mStr;
    /**
     * The same instance serves getDictionary and updateCandidates, so outside callers and the
     * suggestion list read one dictionary.
     */
    private DictionaryNp dictionaryNp;
    private InputConnection mInputConnection;
    private ArrayList<String> listCombination = new ArrayList<String>();
    private ArrayList<String> listword = new ArrayList<String>();
    private ArrayList<String> cluster = new ArrayList<String>();
    private ArrayList<String> newList = new ArrayList<String>();
    private int dictflagtonew = 0;
    private int dictflag = 0;
    private NepaliTranslation nepaliTranslation;

    public Symbols_Ro(Context ctx, int layoutId) {
        super(ctx, layoutId);
        this.context = ctx;
        mTempSugg = new ArrayList<String>();
        mtempp  = new ArrayList<String>();

        // Created at once so keys typed straight away have a dictionary.
        dictionaryNp = new DictionaryNp(context);
    }

    @Override
    public Dictionary getDictionary() {
        return dictionaryNp;
    }

    @Override
    public boolean invalidateKeyboard(final int primaryCode, Keyboard.Key key) {
        // Only -101 is acted on, and it gets the romanized icon; shift, -300 and other codes fall
        // through to default and return false.
        switch (primaryCode) {
            case -101:
                key.icon = context.getResources().getDrawable(R.drawable.ic_np_romanized);
                return true;
            case Keyboard.KEYCODE_SHIFT:
            case -300:

            default:
                return false;
        }
    }

    @Override
    public SuggestionsModel updateCandidates(boolean extractViewShown, StringBuilder str) {
        // 5 is passed as the match count for the whole typed word. extractViewShown is not used, and both
        // SuggestionsModel flags are false.
        List<KeyValueModel> value = dictionaryNp.findMatchingValues(str.toString(), 5);
        // The list from findMatchingValues is passed on as it is, with no user-dictionary results
        // merged in; str must not be null because toString is called on it.
        SuggestionsModel suggestionsModel = new SuggestionsModel(value, false, false);
        return suggestionsModel;
    }

    @Override
    public BaseKeyboard onShiftKeyPressed() {

        return null;
    }

    @Override
    public BaseKeyboard onSymbolsKeyPressed() {
        int ptnModeId;
        // Leaving this page returns to romanized letters, not qwerty; for example, with the
        // compact layout enabled the KeyboardRo is built on ne_romanized_mini.
        ptnModeId = KeyboardUtils.isCompactLayoutEnabled(context) ? R.xml.ne_romanized_mini : R.xml.ne_romanized;
        return new KeyboardRo(context, ptnModeId);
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

    /**
     * Does nothing, so this page never closes the DictionaryNp it created.
     */
    @Override
    public void closeDb() {
    }

    @Override
    public void initializeKeyboardView(KeyboardView mInputView) {

    }

    @Override
    public String commitTyped(StringBuilder committedWord) {
        // The committed word is ignored and an empty string is returned, as handleCharacter below
        // also does.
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
    public BaseKeyboard getKeyboardMode(Constants.InputType inputType) {
        return null;
    }

    @Override
    public SpellCheckerModel getSpellCheckerInstance() {
        return null;
    }
}
