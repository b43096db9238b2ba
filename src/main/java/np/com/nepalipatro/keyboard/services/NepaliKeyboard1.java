/*
 * Runs a Nepali and English soft keyboard as an Android input method. Key callbacks from the
 * KeyboardView build a raw composing word in a static buffer. The current BaseKeyboard turns that
 * buffer into the display text (handleCharacter), makes the candidate list (updateCandidates) and
 * picks the committed word (commitTyped), and CandidateView shows the candidates. Editor lifecycle
 * callbacks choose the layout from the field's input type, reset the composition and open or close
 * the handler's dictionary. Shift, symbols and mode keys replace keyboardHandler and reapply it
 * through applyKeyboard, which also sets the shift, enter and -101 key icons. The composition,
 * caps lock, text mode and editor info are static fields, so every instance of the service shares
 * them.
 */
package np.com.nepalipatro.keyboard.services;

import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.method.MetaKeyKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.HomeActivity;
import np.com.nepalipatro.keyboard.KeyboardApplication;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.SettingsActivity;
import np.com.nepalipatro.keyboard.ad.PopupGridAdapter;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.KeyboardStyleModel;
import np.com.nepalipatro.keyboard.models.SpellCheckerModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.util.AnalyticsTracker;
import np.com.nepalipatro.keyboard.util.CharSplitter;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.EmojiPopup;
import np.com.nepalipatro.keyboard.util.KeyboardSelectionItemClickListener;
import np.com.nepalipatro.keyboard.util.KeyboardSelectionPopup;
import np.com.nepalipatro.keyboard.util.KeyboardStyleHolder;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;
import np.com.nepalipatro.keyboard.util.PopupClickListener;
import np.com.nepalipatro.keyboard.util.Prefs;
import np.com.nepalipatro.keyboard.util.SymbolCycler;
import np.com.nepalipatro.keyboard.views.CandidateView;

public class NepaliKeyboard1 extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, BaseKeyboard.KeyValuesListener, EmojiPopup.EmojiListener {

    static char[] punctuationChars = new char[]{ '?', '!', '@', '/', ',', '&', '(', ')', '।','॥', '.', '\u0f0b', '-', '_', '=', ';',
            '-', '+', ':', '$', '%', '\'', '*', '"', '#', '\n', '؟', '۔', '؛' };

    static boolean colflag = false;
    private static final StringBuilder scratchBuffer = new StringBuilder();
    /**
     * Twelve punctuation marks and then the ten digits, set three per row in the source.
     */
    public static final String[] commonSymbols = {
            ".", "।", "?",
            ",", "@", "_",
            "-", ":", ";",
            "&", "\"", "!",
            "0", "1", "2",
            "3", "4", "5",
            "6", "7", "8",
            "9"
    };
    /**
     * miniKeyboard is read from the compact-layout preference each time the input view is created.
     * isShiftedState copies the view's shift state after shift handling and updateShiftState.
     */
    private static boolean miniKeyboard = true, isShiftedState = false;
    /**
     * Filled by selectSuggestion with the characters of the chosen candidate before CharSplitter
     * groups them.
     */
    private static char[] suggestionChars;
    public static String debugTag = "===== DEBUG TAG =====";
    // keyboard related variables
    public CandidateView candidatesView;
    /**
     * Takes the handler that was in use when onFinishInput ran.
     */
    private BaseKeyboard savedKeyboard;
    public EmojiPopup emojiPopup;
    private String[] modeNames;
    private Integer[] modeIcons;
    /**
     * activeKeyboardView starts as mainKeyboardView, and setKeyPreviewEnabled points it back
     * there. New layouts go to mainKeyboardView, while shift and preview logic reads
     * activeKeyboardView.
     */
    private KeyboardView mainKeyboardView, activeKeyboardView;
    /**
     * lastShiftTapTime holds the time of the last single shift tap, for spotting a double tap.
     * metaState holds hardware meta-key state through MetaKeyKeyListener in text mode and is
     * cleared when a new (not restarting) input starts.
     */
    private long lastShiftTapTime, metaState;
    /**
     * onCreate sets this to empty, and onKey checks each typed character against it before
     * anything else.
     */
    private String specialChars;
    /**
     * The active layout and text engine. It is rebuilt on every onStartInput and replaced by shift
     * and symbol layouts, mode changes and resetKeyboard, so code must not hold on to an old
     * reference.
     */
    BaseKeyboard keyboardHandler;
    private EditorInfo currentInfo;
    private KeyboardSelectionPopup modePopup;
    PopupWindow deleteKeywordPopup;
    private View deletePopupView;
    /**
     * Name of the layout now shown. nextShiftLayout and nextSymbolsLayout compare it with the
     * saved keyboard name to pick the next page.
     */
    private String currentMode;
    /**
     * Supplies the shift icon drawables. It can be null when onCreate runs, and applyKeyboard
     * fetches it again then.
     */
    private KeyboardStyleModel styleModel;
    private PopupClickListener popupClickListener;
    private AudioManager audioManager;
    private AnalyticsTracker eventLogger;
    /**
     * The code and time of the previous press, which onPress uses to leave out vibration and,
     * within 100 ms, sound on repeated delete.
     */
    private int lastKeyCode;
    int dictflag = 0, dictflagtonew = 0;
    /**
     * Set once characters go into the composition and cleared when an input view starts. While
     * set, an empty candidate list turns the suggestions message off.
     */
    private boolean hasPendingInput = false;
    private final LinearLayout suggestionContainer = null;
    /**
     * While true, showCandidates does nothing and onKey drops commas. onPopupDismissed and
     * onCreateInputView clear it.
     */
    public boolean suppressSuggestions = false;
    /**
     * True while a symbols page is shown, so shift on layouts other than KeyboardPh and KeyboardEn
     * asks for the numpad shift variant.
     */
    private boolean isNumpad = false;

    /**
     * Taken again from getCurrentInputConnection before most uses, because the connection changes
     * with each editor. commitKeyCode uses the stored value without fetching it.
     */
    private static InputConnection mInputConnection;
    /**
     * False for number, phone, date and time fields and for auto-complete text fields. It turns
     * off candidates and hardware meta-key handling.
     */
    private static boolean isTextMode;
    private static boolean mTempSuggFlag;
    /**
     * keyDownPending is set on a hardware key down and cleared 50 ms after key up. skipNextKey
     * makes the next onKey or onText call return without acting.
     */
    private boolean keyDownPending = false, skipNextKey = false;
    private long lastPressTime = 0;

    /**
     * The raw typed characters of the word being composed. The editor shows handleCharacter's
     * rendering of them, or the raw text when that rendering is empty.
     */
    static StringBuilder mComposing = new StringBuilder();
    /**
     * Cleared at every commit, reset and field start. When set, key 11132 replaces the composition
     * with it.
     */
    private static String holdFirstIndex;
    private boolean unusedFlag = false;

    /**
     * Passed to CandidateView as its enable-suggestions message flag through
     * setSuggestionsEnabled.
     */
    public boolean suggestionsEnabled = false;

    private final ArrayList<String> suggestionWords = new ArrayList<>();
    /**
     * showSuggestions copies each model's list in here, and showCandidates may then put the typed
     * word at its head.
     */
    private final ArrayList<KeyValueModel> suggestionModels = new ArrayList<>();
    /**
     * Captured in onStartInput. applyKeyboard needs it to style the enter key and updateShiftState
     * needs it to read the cursor caps mode; both skip that step while it is null.
     */
    private static EditorInfo editorInfo;

    /**
     * Caps lock lives here, outside the view. It is set by a double tap on shift and cleared by a
     * later shift tap, by closeKeyboard and by onFinishInput.
     */
    private static boolean mCapsLock = false;
    /**
     * True only for auto-complete text fields in fullscreen mode. Then onDisplayCompletions shows
     * editor completions.
     */
    private static boolean mCompletionOn;
    private static CompletionInfo[] mCompletions;
    private ArrayList<String> selectedSuggestionChars = new ArrayList<>();
    private String selectedSuggestion;
    ArrayList<String> newList = new ArrayList<>();
    boolean tempFlag = true;
    int tempCount = 0;

    /**
     * The candidate list last read from CandidateView by selectSuggestion. clearSuggestions
     * empties it.
     */
    private static List<KeyValueModel> suggestions;

    /**
     * typedHistory gains a character for each key that reaches onKey's final branch. lastCommitted
     * holds the last raw word committed and is cleared on backspace, commit of a candidate and
     * finished input.
     */
    private String typedHistory = "";
    private String lastCommitted = "";

    // ─── KeyValuesListener ────────────────────────────────────────────────────
    @Override
    public final void onKeyValuesLoaded(List<KeyValueModel> values) {
        // Values loaded by the handler are shown as candidates, with the typed word marked not
        // valid.
        this.showSuggestions(new SuggestionsModel(values, false, false));
    }

    // ─── EmojiListener ─────────────────────────────────────────────────────────
    @Override
    public final void onEmojiClick(String emoji) {
        // Any composition is committed first so the emoji goes after the word, not inside it.
        // Failures are printed only when debugging is on.
        try {
            if (mComposing.length() > 0) {
                commitComposing();
            }
            getCurrentInputConnection().commitText(emoji, 1);
        } catch (Exception e) {
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The emoji popup's delete key uses the same backspace path as the keyboard, so it trims a
     * composition before it deletes editor text.
     */
    @Override
    public final void onDeleteClick() {
        handleBackspace();
    }

    /**
     * The candidate strip comes back, empty, only if the suggestion preference is on, and
     * suggestions are allowed again either way.
     */
    @Override
    public final void onPopupDismissed() {
        boolean suggestOn = Prefs.getBoolean2(this,"keyboard_suggestion_checkbox",true);

        if (suggestOn) {
            setCandidatesShown(true);
            showSuggestions(null);
        } else {
            setCandidatesShown(false);
        }

        suppressSuggestions = false;
    }

    /**
     * When called with 0, clears the composing text, or else deletes the last word before the cursor.
     */

    public final void deleteLastWord(int direction) {
        // Only direction 0 is handled, and any other value returns without change. Direction 0
        // also needs the left-swipe delete preference, which is on by default.
        if (direction == 0) {
            boolean leftDeleteEnabled = Prefs.getBoolean2(this, "prefs_keyboard_leftswipe_delete",true);

            if (!leftDeleteEnabled) {
                return;
            }

            // The swipe may also reach onKey or onText as a key, and this flag drops that one call
            // so no character is typed after the deletion.
            this.skipNextKey = true;
            if (mComposing.length() > 0) {
                mComposing.setLength(0);
                // Committing empty text replaces the composing span in the editor, so the word
                // being typed disappears without touching committed text.
                getCurrentInputConnection().commitText("", 0);
                this.showSuggestions(null);
                return;
            }

            String textBeforeCursor = KeyboardUtils.getTextBeforeCursor(getCurrentInputConnection());
            if (textBeforeCursor != null && !textBeforeCursor.isEmpty()) {
                // Worked example for the range below: the text "hi big day" splits into three
                // words and the last is "day" (3 chars), so the range runs from 10 - 3 - 1 = 6
                // to 10 and the 4 characters " day" before the cursor go. split drops a trailing
                // space, so "hi day " deletes the 4 characters "day ", leaving "hi ".
                // Text made only of spaces splits into no words, and nothing is deleted.
                String[] words = textBeforeCursor.split(" ");
                int wordCount = words.length;

                if (wordCount > 0) {
                    String lastWord = words[wordCount - 1];
                    // mComposing is empty at this point because the branch above returned, so this
                    // sets an empty composing region before the deletion.
                    getCurrentInputConnection().setComposingText(mComposing, 1);
                    // A single word is deleted with everything before it. For example, "hello "
                    // splits to ["hello"], and the start 0 removes all 6 characters.
                    int deleteStart = wordCount == 1 ? 0 : textBeforeCursor.length() - lastWord.length() - 1;
                    int deleteEnd = textBeforeCursor.length();
                    // The range is counted back from the cursor, which may stand past the 1024
                    // characters read.
                    getCurrentInputConnection().deleteSurroundingText(deleteEnd - deleteStart, 0);
                    this.showSuggestions(null);
                }
            }
        }
    }

    public static boolean ismCapsLock() {
        return mCapsLock;
    }

    /**
     * Does nothing until selectSuggestion has read a list from the candidate view.
     */
    public static void clearSuggestions() {
        if (suggestions != null) {
            suggestions.clear();
        }
    }

    /**
     * The candidate view may not exist yet, and then only the flag changes.
     */
    private void setSuggestionsEnabled(boolean isEnabled) {
        this.suggestionsEnabled = isEnabled;
        if (this.candidatesView != null) {
            this.candidatesView.setEnableSuggestionsMessage(isEnabled);
        }
    }

    public static boolean ismCompletionOn() {
        return mCompletionOn;
    }

    /**
     * Turns off candidates and meta-key handling until the next onStartInput sets text mode again.
     */
    public static void disableTextMode() {
        isTextMode = false;
    }

    public static boolean isMiniKeyboard() {
        return miniKeyboard;
    }

// ─── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    public void onInitializeInterface() {
        // The handler and mode name built here are replaced in onStartInput for each text field,
        // but they cover a view created before any input starts.
        super.onInitializeInterface();
        mInputConnection = this.getCurrentInputConnection();
        this.keyboardHandler = KeyboardUtils.createKeyboard(this.getApplicationContext());
        this.currentMode = KeyboardUtils.getKeyboardName(this.getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // modeNames and modeIcons are parallel arrays in the order phonetic, english, traditional,
        // romanized. The mode popup uses the same order for its positions 0 to 3.
        this.popupClickListener = new PopupClickListener(this);
        this.specialChars = "";
        this.modeNames = new String[]{"phonetic", "english", "traditional", "romanized"};
        this.modeIcons = new Integer[]{R.drawable.ic_np_phonetic, R.drawable.ic_us_english, R.drawable.ic_np_traditional, R.drawable.ic_np_romanized};
        // The shared style may not be loaded yet, so applyKeyboard fetches it again when it finds
        // null.
        this.styleModel = KeyboardStyleHolder.keyboardStyle;
        this.eventLogger = new AnalyticsTracker((KeyboardApplication) this.getApplicationContext());
    }

    @Override
    public View onCreateInputView() {
        // The suggestion flag is turned on whenever a new view is built. applyKeyboard then
        // recomputes it through updateSpellcheckHint.
        suggestionsEnabled = true;
        if (this.suggestionContainer != null) {
            this.suggestionContainer.removeAllViews();
        }

        // The layout is inflated without a parent because the service frame attaches it. A failed
        // inflation returns null and no view is shown.
        this.mainKeyboardView = (KeyboardView) getLayoutInflater().inflate(R.layout.input, null);
        if (this.mainKeyboardView == null) {
            return null;
        }

        this.mainKeyboardView.setOnKeyboardActionListener(this);
        // The keyboard chosen for the field is bound to the dictionary before it is applied to
        // the new view.
        this.keyboardHandler.setupDictionaryMethods(this);
        // applyKeyboard needs mainKeyboardView, and calls made before this point return early, so
        // this is the first time the layout reaches a view.
        this.applyKeyboard(this.keyboardHandler);
        miniKeyboard = KeyboardUtils.isCompactLayoutEnabled(this.getApplicationContext());
        this.activeKeyboardView = this.mainKeyboardView;
        this.showSuggestions(null);
        // The emoji popup is anchored to the keyboard's root view and calls back into this service
        // through the listener methods above.
        this.emojiPopup = new EmojiPopup(this.getApplicationContext(), this.mainKeyboardView.getRootView(), this);
        this.suppressSuggestions = false;
        return this.mainKeyboardView;
    }

    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        // Outside fullscreen, the app's content area is made to end where the visible IME area
        // starts, so the editor is laid out above the candidates as well as the keys.
        super.onComputeInsets(outInsets);
        if (!this.isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    @Override
    public View onCreateCandidatesView() {
        // CandidateView gets this service so taps and long presses can come back as
        // selectSuggestion and showDeleteKeywordDialog.
        this.candidatesView = new CandidateView(this);
        this.candidatesView.setService(this);
        return this.candidatesView;
    }

    /**
     * The steps run in order: the suggestion hint is set, the keyboard is placed on the main view,
     * the handler sets up the active view, the candidate styles are queued, and then the key icons
     * are set. A key whose invalidateKeyboard returns true keeps whatever the handler gave it.
     */
    private void applyKeyboard(Keyboard kb) {
        if (this.mainKeyboardView == null) {
            return;
        }

        this.updateSpellcheckHint();
        setViewKeyboard(this.mainKeyboardView, kb);
        this.keyboardHandler.initializeKeyboardView(this.activeKeyboardView);

        // The candidate styles are applied 200 ms later on the main thread, after the new keyboard
        // has been laid out.
        if (this.candidatesView != null) {
            (new Handler()).postDelayed(
                    new Runnable() {
                        @Override
                        public final void run() {
                            NepaliKeyboard1.this.candidatesView.setupStyles(true);
                        }
                    }, 200L);
        }

        // Only each key's first code is checked, so a key with several codes is matched by its
        // primary code alone.
        for (Keyboard.Key key : kb.getKeys()) {
            int keyCode = key.codes[0];
            if (keyCode == -101) {
                if (!this.keyboardHandler.invalidateKeyboard(-101, key)) {
                    key.icon = this.getResources().getDrawable(R.drawable.icon_en_us);
                }
            } else if (keyCode == Keyboard.KEYCODE_SHIFT) {
                if (!this.keyboardHandler.invalidateKeyboard(Keyboard.KEYCODE_SHIFT, key)) {
                    int shiftNormal = R.drawable.ic_shift_normal;
                    int shifted = R.drawable.ic_shift_pressed;
                    int capsLock = R.drawable.ic_shift_locked;

                    // When the style is missing, it is fetched again and the default drawables
                    // above are used this time. Any error from the style getters is printed and
                    // the defaults are kept.
                    try {
                        if (this.styleModel == null) {
                            this.styleModel = KeyboardStyleHolder.keyboardStyle;
                        } else {
                            shiftNormal = this.styleModel.getShiftNormal();
                            shifted = this.styleModel.getShifted();
                            capsLock = this.styleModel.getCapsLock();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Shifted with caps lock shows the locked icon, shifted alone shows the
                    // pressed icon, and unshifted shows the normal icon.
                    if (kb.isShifted()) {
                        if (mCapsLock) {
                            key.icon = getResources().getDrawable(capsLock);
                        } else {
                            key.icon = getResources().getDrawable(shifted);
                        }
                    } else {
                        key.icon = getResources().getDrawable(shiftNormal);
                    }
                }
            } else if (keyCode == 10) {
                // the enter key is checked with the code 101
                if (!this.keyboardHandler.invalidateKeyboard(101, key) && editorInfo != null) {
                    KeyboardUtils.applyImeAction(key, this.getResources(), editorInfo.imeOptions);
                }
            }
        }
    }

    /**
     * The hint is shown only when the handler has a spell-checker model whose getmScs() is null;
     * in every other case the suggestion flag is turned off.
     */
    private void updateSpellcheckHint() {
        SpellCheckerModel scm = this.keyboardHandler.getSpellCheckerInstance();
        if (scm != null && scm.getmScs() == null) {
            this.setSuggestionsEnabled(scm.isShowSpellcheckerHint());
        } else {
            this.setSuggestionsEnabled(false);
        }
    }

    /**
     * Nothing happens until the input view exists. A model's list is copied into suggestionModels,
     * and a null model shows an empty list. For example, a model holding ["नमस्ते"] while "nam" is
     * composed reaches the strip as "nam", "नमस्ते".
     */
    private void showSuggestions(SuggestionsModel model) {
        if (activeKeyboardView != null) {
            if (mainKeyboardView == null) {
                return;
            }
            if (model != null) {
                this.suggestionModels.clear();
                this.suggestionModels.addAll(model.getSuggestions());
                showCandidates(this.suggestionModels, model.isTypedWordValid());
            } else {
                showCandidates(new ArrayList<>(), false);
            }
        }
    }

    @Override
    public void onFinishInput() {
        // The static composition state is reset so the next field starts with no leftover word,
        // caps lock or held index.
        super.onFinishInput();

        mComposing.setLength(0);
        lastCommitted = "";
        holdFirstIndex = null;
        mTempSuggFlag = false;
        mCapsLock = false;

        // The mode, emoji and delete popups are all dismissed so none stays on screen over another
        // app's field.
        if (modePopup != null && this.modePopup.popupWindow.isShowing()) {
            this.modePopup.dismissPopup();
        }

        if (emojiPopup != null && this.emojiPopup.isShowing()) {
            this.emojiPopup.dismiss();
        }

        dismissDeletePopup();

        this.setCandidatesShown(false);
        this.savedKeyboard = this.keyboardHandler;

        if (mainKeyboardView != null) this.mainKeyboardView.closing();
    }

    private void dismissDeletePopup() {
        try {
            if (this.deleteKeywordPopup != null && this.deleteKeywordPopup.isShowing()) {
                this.deleteKeywordPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        // Fields with input type TYPE_NULL return here, so the handler and state from the previous
        // field stay in place.
        super.onStartInput(attribute, restarting);

        if (attribute.inputType == EditorInfo.TYPE_NULL) {
            return;
        }

        // The handler is rebuilt from the saved mode on every start, so a mode changed in settings
        // takes effect in the next field.
        keyboardHandler = KeyboardUtils.createKeyboard(this.getApplicationContext());
        this.currentMode = KeyboardUtils.getKeyboardName(this.getApplicationContext());
        this.isNumpad = false;
        keyboardHandler.setupDictionaryMethods(this);

        mComposing.setLength(0);
        holdFirstIndex = null;
        editorInfo = getCurrentInputEditorInfo();
        mTempSuggFlag = false;

        // metaState survives a restart of the same field and is cleared only for new input.
        if (!restarting) {
            metaState = 0;
        }

        isTextMode = true;
        mCompletionOn = false;

        // The input type must equal exactly text with auto-correct and multi-line. Any other flag,
        // such as cap sentences, fails this test and candidates stay.
        if (attribute.inputType == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_AUTO_CORRECT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE)) {
            this.setCandidatesShown(false);
        }

        // Only the class bits decide the layout. For example, a number field with the decimal flag
        // masks to TYPE_CLASS_NUMBER, gets the numeric mode, and turns text mode off.
        switch (attribute.inputType & EditorInfo.TYPE_MASK_CLASS) {
            case EditorInfo.TYPE_CLASS_NUMBER:
                keyboardHandler = keyboardHandler.getKeyboardMode(Constants.InputType.Numeric);
                isTextMode = false;
                break;
            case EditorInfo.TYPE_CLASS_PHONE:
            case EditorInfo.TYPE_CLASS_DATETIME:
                keyboardHandler = keyboardHandler.getKeyboardMode(Constants.InputType.Symbols);
                isTextMode = false;
                break;
            case EditorInfo.TYPE_CLASS_TEXT:
                keyboardHandler = keyboardHandler.getKeyboardMode(Constants.InputType.Text);
                mTempSuggFlag = true;

                // The variation bits, such as email or password, go to the handler for it to
                // adjust the text layout.
                int variation = attribute.inputType & EditorInfo.TYPE_MASK_VARIATION;
                keyboardHandler.setKeyboardVariations(variation);

                // Auto-complete fields turn off the keyboard's own candidates. Editor completions
                // are taken only in fullscreen, where onDisplayCompletions shows them.
                if ((attribute.inputType & EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    isTextMode = false;
                    mCompletionOn = this.isFullscreenMode();
                }
                // Shift is computed here, before applyKeyboard below, so the shift icon is drawn
                // from the state just set.
                this.updateShiftState(attribute);
                break;
            default:
                keyboardHandler = keyboardHandler.getKeyboardMode(Constants.InputType.Text);
                isTextMode = true;
                this.updateShiftState(attribute);
                break;
        }

        currentInfo = attribute;
        // The chosen mode goes on the view now. onStartInputView places it again once the view is
        // shown.
        applyKeyboard(keyboardHandler);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        // The steps run in order: the layout goes on the view, the dictionary reopens, leftover
        // popups close, shift is recomputed, a screen event is logged, and the candidate strip is
        // set.
        super.onStartInputView(attribute, restarting);

        // apply keyboard layout
        setViewKeyboardMode(mainKeyboardView, keyboardHandler);
        this.applyKeyboard(keyboardHandler);
        this.hasPendingInput = false;
        // The store closed when the view last finished is opened again for this one.
        Dictionary dictionary = keyboardHandler.getDictionary();
        // The dictionary is opened only when its database object exists and is closed. A missing
        // dictionary or database leaves suggestions without a store.
        if (dictionary != null && dictionary.getDbInstance() != null && !dictionary.getDbInstance().isOpen()) {
            dictionary.open();
        }

        // Without a view there is nothing to reset, so shift, analytics and candidates are
        // skipped.
        if (mainKeyboardView == null) return;

        // closing() dismisses key previews and popups left from the previous field.
        mainKeyboardView.closing();

        // apply shift/caps state based on cursor position and editor info
        this.updateShiftState(attribute);

        // log analytics
        eventLogger.sendScreen(KeyboardUtils.getKeyboardEventName(this, Constants.StateFlags.stateOne));

        // input type check, suggestions
        if (attribute.inputType == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_AUTO_CORRECT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE)) {
            this.setCandidatesShown(false);
            return;
        }

        boolean showSuggestions = Prefs.getBoolean2(this, "keyboard_suggestion_checkbox", true);
        if (showSuggestions) {
            this.setCandidatesShown(true);
            this.showSuggestions(null);
        }
    }

    public final void setCandidatesShown(boolean shown) {
        // The platform call is made only once both keyboard views exist, because the strip belongs
        // to a created input view.
        if (this.mainKeyboardView != null && this.activeKeyboardView != null) setCandidatesViewShown(shown);
        // Since Android 15 the area above the candidates takes their visibility only when the
        // extract view's is set, so outside fullscreen it is set again here.
        if (!isFullscreenMode()) { setExtractViewShown(false); setExtractViewShown(true); }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The connection is fetched again because the editor may have been recreated by the
            // configuration change.
            mInputConnection = this.getCurrentInputConnection();
            this.getCurrentInputConnection().getTextBeforeCursor(5, 1);
            try {
                mInputConnection = this.getCurrentInputConnection();
                final CharSequence textBeforeCursor = mInputConnection.getTextBeforeCursor(25, 1);
                String[] wordArray = new String[0];
                if (textBeforeCursor.length() > 0) {
                    String mString = textBeforeCursor.toString();
                    StringBuffer buf = new StringBuffer();
                    Vector words = new Vector();
                    char[] wordChars = mString.toCharArray();

                    for (int i = 0; i < wordChars.length; ++i) {
                        if (" .\n".indexOf(wordChars[i]) == -1) {
                            buf.append(wordChars[i]);
                        } else if (buf.length() > 0) {
                            words.addElement(buf.toString());
                            buf.setLength(0);
                        }
                    }

                    if (buf.length() > 0) {
                        words.addElement(buf.toString());
                    }

                    wordArray = new String[words.size()];

                    for (int i = 0; i < wordArray.length; ++i) {
                        wordArray[i] = String.valueOf(words.elementAt(i));
                    }
                }

                if (textBeforeCursor.length() > 0 && textBeforeCursor.charAt(textBeforeCursor.length() - 1) != ' ' && textBeforeCursor.charAt(textBeforeCursor.length() - 1) != '.') {
                    if (textBeforeCursor.length() > 0 && textBeforeCursor.charAt(textBeforeCursor.length() - 1) != ' ' && textBeforeCursor.charAt(textBeforeCursor.length() - 1) != '.' && wordArray.length >= 2) {
                        wordArray[wordArray.length - 1].length();
                    } else if (textBeforeCursor.length() > 0 && textBeforeCursor.charAt(textBeforeCursor.length() - 1) != ' ' && textBeforeCursor.charAt(textBeforeCursor.length() - 1) != '.' && wordArray.length == 1 && wordArray[0].trim().length() > 0) {
                        wordArray[0].length();
                    } else if (textBeforeCursor.length() != 0) {
                        int wordCount = wordArray.length;
                    }
                }
            } catch (Exception c) {
                c.printStackTrace();
            }

            // The current handler is placed again on the active view so the keyboard redraws for
            // the new configuration. Errors are printed only when debugging is on.
            setViewKeyboardMode(this.activeKeyboardView, this.keyboardHandler);
        } catch (Exception e) {
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpdateCursorAnchorInfo(CursorAnchorInfo info) {
        super.onUpdateCursorAnchorInfo(info);
    }

    @Override
    public void onUpdateSelection(
            int oldSelectionStart,
            int oldSelectionEnd,
            int newSelectionStart,
            int newSelectionEnd,
            int candidatesStart,
            int candidatesEnd) {
        super.onUpdateSelection(
                oldSelectionStart,
                oldSelectionEnd,
                newSelectionStart,
                newSelectionEnd,
                candidatesStart,
                candidatesEnd);
        // A composition that is just "@" is committed on any selection change, so it never stays
        // as a composing span.
        if (mComposing.length() == 1
                && String.valueOf(mComposing.charAt(0)).equals("@")) {
            this.commitComposing();
        }

        // Moving the cursor out of the end of the composition ends it. For example, with the
        // composition at 10 to 13 and a tap at 5, 5 differs from 13, so the buffer empties and
        // finishComposingText keeps the shown text as plain text.
        if (mComposing.length() > 0) {
            if (newSelectionStart != candidatesEnd
                    || newSelectionEnd != candidatesEnd) {
                mComposing.setLength(0);
                this.showSuggestions(this.keyboardHandler.updateCandidates(this.isExtractViewShown(), mComposing));
                mInputConnection = this.getCurrentInputConnection();
                if (mInputConnection != null) {
                    mInputConnection.finishComposingText();
                }
            }
        }
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        // Editor completions are used only when mCompletionOn is set. Otherwise this call does
        // nothing.
        if (mCompletionOn) {
            if (completions == null) {
                this.setExtractViewShown(this.isExtractViewShown());
                this.showCandidates(null, false);
            } else {
                // Each non-null completion becomes a candidate whose key and value are both its
                // text, and the list is marked as a valid typed word.
                final List values = new ArrayList();

                for (int i = 0; i < (completions != null ? completions.length : 0); ++i) {
                    final CompletionInfo completion = completions[i];
                    if (completion != null) {
                        values.add(
                                new KeyValueModel(
                                        completion.getText().toString(), completion.getText().toString()));
                    }
                }

                this.showCandidates(values, true);
            }
        }
    }

    /**
     * Three gates come first: suppression, the suggestion preference and text mode. Then the strip
     * is shown, and the typed word is put in front of the given list, which this changes in place.
     * For example, "ab" composed with ["abc"] shows "ab", "abc".
     */
    final void showCandidates(List<KeyValueModel> suggestions, boolean isTypedWordValid) {
        if (this.suppressSuggestions) {
            return;
        }

        boolean showSuggestions = Prefs.getBoolean2(this, "keyboard_suggestion_checkbox", true);
        if (!showSuggestions) {
            // The preference gate hides the strip through setCandidatesViewShown directly, without
            // setCandidatesShown's view check and extract-view toggle.
            this.setCandidatesViewShown(false);
            return;
        }

        if (!isTextMode) {
            this.setCandidatesShown(false);
            return;
        }

        this.setCandidatesShown(true);
        // An empty list outside the extract view is replaced by a new list, and the hint is turned
        // off only after typing has started. A non-empty list, or any list in the extract view,
        // always turns the hint off.
        if ((suggestions == null || suggestions.size() <= 0) && !this.isExtractViewShown()) {
            this.setCandidatesShown(true);
            suggestions = new ArrayList();
            if (this.hasPendingInput) {
                this.setSuggestionsEnabled(false);
            }
        } else {
            this.setCandidatesShown(true);
            this.setSuggestionsEnabled(false);
        }

        if (this.candidatesView != null) {
            StringBuilder typed = mComposing;
            if (typed.length() > 0) {
                suggestions.add(
                        0,
                        new KeyValueModel(
                                typed.toString(), typed.toString()));
            }

            this.candidatesView.setSuggestions(suggestions, isTypedWordValid);
        }
    }

    /**
     * Handles hardware keys. keyDownPending is set before the switch, and onKeyUp clears it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyDownPending = true;
        boolean eventConsumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back press acts. An open mode popup is dismissed and the press is
                // consumed; an emoji popup is dismissed but the press goes on. A shown keyboard is
                // then closed and consumes the press, and otherwise false lets the system handle
                // back.
                if (event.getRepeatCount() == 0 && activeKeyboardView != null) {
                    if (this.modePopup != null && this.modePopup.popupWindow.isShowing()) {
                        this.modePopup.dismissPopup();
                        return true;
                    }
                    if (this.emojiPopup != null && this.emojiPopup.isShowing()) {
                        this.emojiPopup.dismiss();
                    }
                    this.dismissDeletePopup();
                    if (this.mainKeyboardView.isShown()) {
                        this.closeKeyboard();
                        return true;
                    }
                }
                return false;
            // Hardware delete trims a composition through the soft-key path. With no composition,
            // it goes to the default handling and reaches the editor.
            case KeyEvent.KEYCODE_DEL:
                if (mComposing.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Returning false leaves enter to the editor.
                return false;
            default:
                // Alt plus space clears the Alt meta state and sends a fixed sequence of eight key
                // events, and the press is consumed.
                if (keyCode == KeyEvent.KEYCODE_SPACE
                        && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    mInputConnection = getCurrentInputConnection();
                    if (mInputConnection != null) {
                        mInputConnection.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);

                        return true;
                    }
                }

                // In text mode the meta state turns the key into a character that is typed as a
                // soft key. For example, Shift plus the A key gives 'A' to onKey. Keys with no
                // character fall to the default handling.
                if (isTextMode) {
                    metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, event);
                    int unicodeChar = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));
                    metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
                    mInputConnection = getCurrentInputConnection();

                    if (unicodeChar != 0 && mInputConnection != null) {
                        onKey(unicodeChar, null);
                        eventConsumed = true;
                    }
                    if (eventConsumed) {
                        return true;
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                NepaliKeyboard1.this.keyDownPending = false;
            }
        }, 50L);

        if (isTextMode) {
            // The release is folded into the meta state so a held Shift or Alt ends on key up.
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        }

        switch (keyCode) {
            case -101:
                this.setKeyPreviewEnabled(true);
                break;
        }

        return super.onKeyUp(keyCode, event);
    }


    /**
     * The preview preference can force previews off whatever the caller asks. The call also sets
     * activeKeyboardView back to mainKeyboardView.
     */
    private void setKeyPreviewEnabled(boolean enabled) {
        if (this.activeKeyboardView != null) {
            if (!Prefs.getBoolean2(this, "prefs_keyboard_popup_option", true)) {
                enabled = false;
            }

            this.activeKeyboardView.setPreviewEnabled(enabled);
            this.activeKeyboardView = this.mainKeyboardView;
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on these codes turns the key preview off, and onKeyUp turns it on again for
        // -101.
        switch (keyCode) {
            case -101:
                setKeyPreviewEnabled(false);
                break;

            case -99:
                setKeyPreviewEnabled(false);
                break;
            case -98:
                setKeyPreviewEnabled(false);
                break;
            case -97:
                setKeyPreviewEnabled(false);
                break;
            case -96:
                setKeyPreviewEnabled(false);
                break;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * The steps run in order: shift is set from caps lock and the cursor caps mode, shift is
     * turned on after sentence-ending text, and the shift icon is redrawn. All errors are printed
     * only when debugging is on.
     */
    private void updateShiftState(EditorInfo attribute) {
        try {
            if (attribute != null) {
                if (activeKeyboardView != null) {
                    int caps = 0;
                    if (editorInfo != null) {
                        boolean isTextInput = editorInfo.inputType != EditorInfo.TYPE_NULL;
                        if (isTextInput && getCurrentInputConnection() != null) {
                            // The cursor caps mode is read only when the saved mode index is 1.
                            // For other modes, caps lock alone decides. The -101 cycle in onKey
                            // moves index 0 to english, 1 to traditional, 2 to romanized and 3 to
                            // phonetic.
                            if (KeyboardUtils.getKeyboardModeIndex(getApplicationContext()) == 1) {
                                InputConnection conn = getCurrentInputConnection();
                                caps = conn.getCursorCapsMode(attribute.inputType);
                            }
                        }
                    }
                    activeKeyboardView.setShifted(mCapsLock || caps != 0);
                }
            }

            // Shift keyboard after . ? !
            try {
                final String textBeforeCursor = KeyboardUtils.getTextBeforeCursor(getCurrentInputConnection());

                if (textBeforeCursor != null && !textBeforeCursor.isEmpty()) {
                    int textBeforeCursorLength = textBeforeCursor.length();
                    if (textBeforeCursorLength > 0) {
                        // The two characters before the cursor decide. For example, "Hi. " ends in
                        // ". " and shifts the keyboard, while "Hi." does not. This step only turns
                        // shift on and never off.
                        String lastTwoChars = textBeforeCursor.substring(textBeforeCursorLength - 2, textBeforeCursorLength);
                        if (lastTwoChars.equalsIgnoreCase(". ") || lastTwoChars.equalsIgnoreCase("! ") || lastTwoChars.equalsIgnoreCase("? ")) {
                            activeKeyboardView.setShifted(true);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (activeKeyboardView == null) return;

            // Update the shift key icon
            mainKeyboardView.invalidateAllKeys();
            List<Keyboard.Key> keys = this.keyboardHandler.getKeys();
            for (Keyboard.Key key : keys) {
                if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                    if (!this.keyboardHandler.invalidateKeyboard(Keyboard.KEYCODE_SHIFT, key)) {
                        if (this.keyboardHandler.isShifted()) {
                            isShiftedState = this.keyboardHandler.isShifted();
                            if (mCapsLock) {
                                key.icon = getResources().getDrawable(R.drawable.ic_shift_locked);
                            } else {
                                key.icon = getResources().getDrawable(R.drawable.ic_shift_pressed);
                            }
                        } else {
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_normal);
                        }

                    }
                }
            }

            isShiftedState = activeKeyboardView.isShifted();
        } catch (Exception e) {
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Newline sends the editor action for Go and Search and a real enter key for every other
     * action. Digits go as key events: '7' gives 7 - '0' + KEYCODE_0, which is KEYCODE_7. Other
     * characters are committed as text.
     */
    private void commitKeyCode(int keyCode) {

        if (keyCode == '\n') {
            switch (getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION) {
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_SEARCH:
                    sendDefaultEditorAction(true);
                    break;
                case EditorInfo.IME_ACTION_SEND:
                default:
                    sendKeyCode(KeyEvent.KEYCODE_ENTER);
            }
        } else if (keyCode >= '0' && keyCode <= '9') {
            sendKeyCode(keyCode - '0' + KeyEvent.KEYCODE_0);
        } else {
            mInputConnection.commitText(String.valueOf((char) keyCode), 1);
        }
    }

    private void sendKeyCode(int keyCode) {

        // A down event and an up event are sent so the editor sees a complete press.
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // After a delete, shift is recomputed 200 ms later, once the editor has applied the
            // deletion and the text before the cursor is up to date.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateShiftState(getCurrentInputEditorInfo());
                }
            }, 200);
        }

    }

    // ─── onKey() ─────────────────────────────────────────────────────────────

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // One call is dropped after deleteLastWord has set the flag.
        if (skipNextKey) {
            skipNextKey = false;
            return;
        }

        this.dismissDeletePopup();

        // Negative control codes wrap to high char values here. The cast matters only for the
        // special-character check and typedHistory.
        char ch = (char) primaryCode;

        // A special character acts only while a word is composed: it commits the word and then
        // itself. With no composition, the key does nothing.
        if (specialChars.contains(String.valueOf(ch))) {
            if (mComposing.length() > 0) {
                commitComposing();
                commitKeyCode(primaryCode);
                updateShiftState(getCurrentInputEditorInfo());
            }
        } else if (primaryCode == '\n') {
            commitComposing();
            commitKeyCode(primaryCode);
            updateShiftState(getCurrentInputEditorInfo());
        } else if (primaryCode == 44) {
            if (this.suppressSuggestions) {
                return;
            }
            this.appendCharacter(primaryCode);
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // The preview is turned off so the delete key shows no bubble while it repeats.
            this.setKeyPreviewEnabled(false);
            this.handleBackspace();
        } else {
            if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                if (activeKeyboardView != null) {
                    SymbolCycler.ShiftMode shiftmode;
                    // KeyboardPh and KeyboardEn always use plain shift. Other layouts use the
                    // numpad variant while a symbols page is shown.
                    if (!this.currentMode.equalsIgnoreCase("KeyboardPh") && !this.currentMode.equalsIgnoreCase("KeyboardEn")) {
                        shiftmode = this.isNumpad ? SymbolCycler.ShiftMode.shift_numpad : SymbolCycler.ShiftMode.shift;
                    } else {
                        shiftmode = SymbolCycler.ShiftMode.shift;
                    }

                    String shiftedMode = this.keyboardHandler.nextShiftLayout(this.currentMode, KeyboardUtils.getKeyboardName(this.getApplicationContext()), shiftmode);
                    // A layout with its own shifted page is swapped in whole. Otherwise the shift
                    // state toggles, and two taps within 500 ms lock caps. For example, taps at
                    // 1000 ms and 1300 ms shift and then lock, because 1000 + 500 > 1300, and a
                    // third tap clears the lock and unshifts.
                    if (shiftedMode != null) {
                        this.currentMode = shiftedMode;
                        this.keyboardHandler = KeyboardUtils.createKeyboardByName(this.getApplicationContext(), shiftedMode);
                        setViewKeyboardMode(activeKeyboardView, this.keyboardHandler);
                    } else if (mCapsLock) {
                        mCapsLock = false;
                        activeKeyboardView.setShifted(false);
                    } else {
                        long now = System.currentTimeMillis();
                        if (lastShiftTapTime + 500L > now) {
                            mCapsLock = true;
                            lastShiftTapTime = 0L;
                        } else {
                            this.lastShiftTapTime = now;
                        }
                        mainKeyboardView.setShifted(mCapsLock || !activeKeyboardView.isShifted());
                    }
                }
                // The keyboard is applied again to redraw the shift key icon for the new state.
                this.applyKeyboard(activeKeyboardView.getKeyboard());
                isShiftedState = activeKeyboardView.isShifted();
                return;
            } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                this.closeKeyboard();
                return;
            } else if (primaryCode != -100 && primaryCode != -1001) {
                // Each of the codes -99 to -96 rebuilds the keyboard from the saved mode.
                if (primaryCode == -99) {
                    resetKeyboard();
                    return;
                } else if (primaryCode == -98) {
                    resetKeyboard();
                    return;
                } else if (primaryCode == -97) {
                    resetKeyboard();
                    return;
                } else if (primaryCode == -96) {
                    resetKeyboard();
                    return;
                } else if (primaryCode == -101) {
                    // The saved mode moves to the next of the four and the keyboard is rebuilt.
                    // For example, index 2 saves romanized. An index outside 0 to 3 changes
                    // nothing and falls through to the end.
                    switch (KeyboardUtils.getKeyboardModeIndex(this.getApplicationContext())) {
                        case 0:
                            Prefs.putString(this.getApplicationContext(), "keyboard_mode_checkbox", InputMode.english.name());
                            this.resetKeyboard();
                            return;
                        case 1:
                            Prefs.putString(this.getApplicationContext(), "keyboard_mode_checkbox", InputMode.traditional.name());
                            this.resetKeyboard();
                            return;
                        case 2:
                            Prefs.putString(this.getApplicationContext(), "keyboard_mode_checkbox", InputMode.romanized.name());
                            this.resetKeyboard();
                            return;
                        case 3:
                            Prefs.putString(this.getApplicationContext(), "keyboard_mode_checkbox", InputMode.phonetic.name());
                            this.resetKeyboard();
                            return;
                        default:
                            break;
                    }
                } else {

                    this.typedHistory = this.typedHistory + String.valueOf(ch);

                    if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && this.activeKeyboardView != null) {
                        String symbolMode = this.keyboardHandler.nextSymbolsLayout(this.currentMode, KeyboardUtils.getKeyboardName(this.getApplicationContext()));
                        // A null name means no symbols page follows, so the layout stays.
                        // currentMode is updated after the apply, which is why it names the page
                        // now shown.
                        if (symbolMode != null) {
                            this.keyboardHandler = KeyboardUtils.createKeyboardByName(this.getApplicationContext(), symbolMode);
                            setViewKeyboardMode(this.mainKeyboardView, this.keyboardHandler);
                            this.applyKeyboard(this.keyboardHandler);
                            this.currentMode = symbolMode;
                            // isNumpad follows the layout switched to: set on a symbols page,
                            // clear on letters. resetKeyboard sets it back to false.
                            this.isNumpad = !symbolMode.startsWith("Keyboard");
                        }

                        return;
                    }

                    // Space commits any composition, then itself, so the word is kept. Shift is
                    // recomputed so a space after ". " shifts the next letter.
                    if (primaryCode == 32) {
                        if (mComposing.length() > 0) {
                            this.commitComposing();

                            mInputConnection = this.getCurrentInputConnection();
                            this.getCurrentInputConnection().commitText(String.valueOf(ch), 1);

                        } else {
                            mInputConnection = this.getCurrentInputConnection();
                            this.getCurrentInputConnection().commitText(String.valueOf(ch), 1);

                        }
                        this.updateShiftState(getCurrentInputEditorInfo());

                        return;
                    } else if (primaryCode == 11132) {
                        // With a held index, the composition becomes that text plus a space and
                        // stays composing. Otherwise a space is added and the whole composition is
                        // committed.
                        if (holdFirstIndex != null) {
                            mComposing.setLength(0);
                            mComposing.append(holdFirstIndex).append(' ');
                        } else {
                            mComposing.append(' ');
                            commitComposing();
                        }
                        return;
                    } else if (primaryCode == 111222) {
                        // nothing to do for this code
                    } else if (primaryCode == 121212) {
                        // The current keyboard is placed on the view again with the candidate
                        // strip shown.
                        Keyboard currentKeyboard = activeKeyboardView.getKeyboard();
                        setCandidatesShown(true);
                        setViewKeyboard(activeKeyboardView, currentKeyboard);
                    } else {
                        // All other codes go into the composition.
                        this.appendCharacter(primaryCode);
                    }
                }
            }
        }
    }

    private void resetKeyboard() {
        // The old handler's dictionary is closed before the handler is replaced, so it is not left
        // open. The new handler is bound to its dictionary and only then applied.
        this.closeDb();
        this.isNumpad = false;
        this.currentMode = KeyboardUtils.getKeyboardName(this.getApplicationContext());
        this.showCandidates(null, false);
        mInputConnection = this.getCurrentInputConnection();
        this.keyboardHandler = KeyboardUtils.createKeyboard(this.getApplicationContext());
        this.keyboardHandler.setupDictionaryMethods(this);
        this.applyKeyboard(this.keyboardHandler);
    }

    @Override
    public void onText(CharSequence text) {
        if (skipNextKey) {
            skipNextKey = false;
            return;
        }

        // onText returning true means the text joins the composition. False means any composition
        // is committed first and the text is inserted directly.
        if (keyboardHandler.onText(text)) {
            String newWord = String.valueOf(text);
            try {
                hasPendingInput = true;
                mComposing.append(newWord);

                // handleCharacter is called twice, once for the test and once for the value. An
                // empty result means the raw buffer is shown.
                String updated = keyboardHandler.handleCharacter(mComposing).isEmpty() ?
                        mComposing.toString() : keyboardHandler.handleCharacter(mComposing);

                getCurrentInputConnection().setComposingText(updated, 1);
                showSuggestions(keyboardHandler.updateCandidates(isExtractViewShown(), mComposing));

                updateShiftState(getCurrentInputEditorInfo());
            } catch (Exception e) {
                if (DebugConfig.debugEnabled) {
                    e.printStackTrace();
                }
            }
        } else {
            mInputConnection = this.getCurrentInputConnection();

            if (mInputConnection != null) {
                // The batch edit makes the committed composition and the new text reach the editor
                // as one update.
                mInputConnection.beginBatchEdit();

                if (mComposing.length() > 0) {
                    commitComposing();
                }

                mInputConnection.commitText(text, 1);
                mInputConnection.endBatchEdit();
            }

            // Candidates here come from the inserted text, not from the now-empty composition.
            showSuggestions(keyboardHandler.updateCandidates(isExtractViewShown(), new StringBuilder(text)));
            updateShiftState(getCurrentInputEditorInfo());
        }
    }

    /**
     * There are three cases. Two or more characters lose the last one and are rendered again, for
     * example "nam" becomes "na". A single character is removed by committing empty text. With no
     * composition, a real delete key goes to the editor. Errors are printed only when debugging is
     * on.
     */
    private void handleBackspace() {
        try {
            int length = mComposing.length();
            if (length > 1) {
                mComposing.delete(length - 1, length);
                this.getCurrentInputConnection().setComposingText(this.keyboardHandler.handleCharacter(mComposing).isEmpty() ? mComposing.toString() : this.keyboardHandler.handleCharacter(mComposing), 1);

                // When isAlphabetic rejects the trimmed composition, candidates and shift are not
                // refreshed.
                if (!KeyboardUtils.isAlphabetic(String.valueOf(mComposing)) && mComposing.length() > 0) {
                    return;
                }

                this.showSuggestions(this.keyboardHandler.updateCandidates(this.isExtractViewShown(), mComposing));
                this.updateShiftState(editorInfo);
            } else if (length > 0) {
                lastCommitted = "";
                mComposing.setLength(0);
                holdFirstIndex = null;
                this.getCurrentInputConnection().commitText("", 0);

                if (!KeyboardUtils.isAlphabetic(String.valueOf(mComposing)) && mComposing.length() > 0) {
                    return;
                }

                this.showCandidates(new ArrayList(), false);
                this.updateShiftState(editorInfo);
            } else {
                this.sendKeyCode(KeyEvent.KEYCODE_DEL);
            }
        } catch (Exception e) {
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both setters do nothing when the view has not been created yet.
     */
    private static void setViewKeyboardMode(KeyboardView view, BaseKeyboard keyboardMode) {
        if (view != null) {
            view.setKeyboard(keyboardMode);
        }

    }

    private static void setViewKeyboard(KeyboardView view, Keyboard kb) {
        if (view != null) {
            view.setKeyboard(kb);
        }

    }

    private void appendCharacter(int primaryCode) {
        try {
            this.hasPendingInput = true;
            int code = primaryCode;
            // A shifted view upper-cases the code before it is added, for example 'a' becomes 'A'.
            // updateShiftState then recomputes shift, which drops a one-shot shift unless caps
            // lock, the caps mode or a sentence end keeps it on.
            if (this.isInputViewShown()) {
                if (this.activeKeyboardView.isShifted()) {
                    code = Character.toUpperCase(primaryCode);
                }
            }

            mComposing.append((char) code);
            final String updatedComposing = this.keyboardHandler.handleCharacter(mComposing).isEmpty() ? mComposing.toString() : this.keyboardHandler.handleCharacter(mComposing);
            this.getCurrentInputConnection().setComposingText(updatedComposing, 1);
            // Outside text mode the composition is shown but no candidates are looked up.
            if (!isTextMode) {
                this.updateShiftState(this.getCurrentInputEditorInfo());
                return;
            }

            // Candidates are looked up only when isAlphabetic accepts the composition, so a word
            // holding digits or punctuation shows none.
            if (!KeyboardUtils.isAlphabetic(String.valueOf(mComposing))) {
                this.updateShiftState(this.getCurrentInputEditorInfo());
                return;
            }
            this.showSuggestions(this.keyboardHandler.updateCandidates(this.isExtractViewShown(), mComposing));
            this.updateShiftState(this.getCurrentInputEditorInfo());
        } catch (Exception e) {
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    private void closeKeyboard() {
        // Caps lock is cleared so the next opening starts unshifted. The candidate strip is hidden
        // 100 ms later, after the hide request below.
        mCapsLock = false;
        try {
            this.closeDb();
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    NepaliKeyboard1.this.setCandidatesShown(false);
                }
            }, 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.requestHideSelf(0);
        this.dismissDeletePopup();
        // The handler is told the keyboard closed, a screen event is logged, and the view's
        // previews and popups are closed.
        this.keyboardHandler.onKeyboardClose();
        this.eventLogger.sendScreen(KeyboardUtils.getKeyboardEventName(this, Constants.StateFlags.stateTwo));
        this.mainKeyboardView.closing();
    }

    private void commitComposing() {

        try {
            // commitTyped may return a replacement word. An empty result means the raw buffer
            // itself is committed, if there is one.
            String suggested = keyboardHandler.commitTyped(mComposing);

            if (suggested.isEmpty()) {
                if (mComposing.length() > 0) {
                    lastCommitted = mComposing.toString();
                    mComposing.setLength(0);
                    getCurrentInputConnection().commitText(lastCommitted, 1);
                    holdFirstIndex = null;
                    clearSuggestions();
                    // Only the raw-buffer branch sets hasPendingInput. Both branches clear the
                    // held index and the last candidate list, then refresh candidates from the
                    // now-empty buffer.
                    hasPendingInput = true;
                    showSuggestions(keyboardHandler.updateCandidates(isExtractViewShown(), mComposing));
                }
            } else {
                lastCommitted = suggested;
                mComposing.setLength(0);
                // The cursor argument 1 places the cursor after the committed text.
                getCurrentInputConnection().commitText(suggested, 1);
                holdFirstIndex = null;
                clearSuggestions();
                showSuggestions(keyboardHandler.updateCandidates(isExtractViewShown(), mComposing));
            }
        } catch (Exception e) {
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void swipeRight() {
        // The handler decides what a right swipe does.
        keyboardHandler.handleSwipe(Constants.Direction.Right);
    }

    @Override
    public void swipeLeft() {
        // KeyboardView sends no key after a fling it takes as this swipe, so none is left to skip.
        skipNextKey = false;
        keyboardHandler.handleSwipe(Constants.Direction.Left);
    }

    @Override
    public void swipeDown() {
        // A downward swipe hides the keyboard as the cancel key does.
        this.closeKeyboard();
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void onPress(int primaryCode) {

        //START:SOUND-VIBRATION-DEBOUNCE
        // Sound settings
        try {
            // Preferences are read on every press, so changes in settings take effect at once.
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            long currentTime = System.currentTimeMillis();

            // The intensity preference, 0 to 100, is scaled to a volume, so the default 30 gives
            // 0.3f.
            float volume = Prefs.getInt(this, "pref_key_soundintensity", 30) / 100.0f;

            boolean soundEnabled = Prefs.getBoolean2(this, "pref_keypress_sound", true);
            boolean vibrateEnabled = Prefs.getBoolean2(this, "pref_keypress_vibrate", true);

            // do not play sound if delete is pressed again within this time
            int SOUND_DELAY = 100;

            boolean shouldPlaySound = true;
            boolean shouldVibrate;

            // Only a repeat of delete is treated differently: it never vibrates, and it makes a
            // sound only if 100 ms have passed since the previous press. For example, deletes at 0
            // ms and 80 ms give one click. The time is updated on each press, so a steady stream
            // faster than 100 ms stays silent after the first.
            if (lastKeyCode != primaryCode) {
                shouldVibrate = true;
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                shouldVibrate = false;
                shouldPlaySound = currentTime - lastPressTime >= SOUND_DELAY;
            } else {
                shouldVibrate = true;
            }

            lastKeyCode = primaryCode;
            lastPressTime = currentTime;

            // Vibration settings
            // Vibration length in milliseconds, 18 by default.
            int vibrationDuration = Prefs.getInt(this, "pref_key_vibrationintensity", 18);

            // Delete and space use their own system click sounds, and every other key uses the
            // standard one.
            int soundMap = AudioManager.FX_KEYPRESS_STANDARD;

            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                soundMap = AudioManager.FX_KEYPRESS_DELETE;
            } else if (primaryCode == ' ') {
                soundMap = AudioManager.FX_KEYPRESS_SPACEBAR;
            }

            if (soundEnabled && shouldPlaySound) {
                try {
                    audioManager.playSoundEffect(soundMap, volume);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            if (vibrateEnabled && shouldVibrate) {
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // From API 26 a one-shot effect with the default amplitude is used. Older releases
                // take only the duration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VibrationEffect effect =
                            VibrationEffect.createOneShot(vibrationDuration, VibrationEffect.DEFAULT_AMPLITUDE);
                    v.vibrate(effect);
                } else {
                    // Deprecated in API 26
                    v.vibrate(vibrationDuration);
                }
            }

        } catch (Exception ex) {
            if (DebugConfig.debugEnabled) {
                ex.printStackTrace();
            }
        }

        //END:SOUND-VIBRATION-DEBOUNCE
        if (this.keyboardHandler.onPress(primaryCode)) {
        } else {
            switch (primaryCode) {
                case -1001:
                    this.setKeyPreviewEnabled(false);
                    break;
                case -101:
                    this.setKeyPreviewEnabled(false);
                    break;
                case Keyboard.KEYCODE_DELETE:
                    this.setKeyPreviewEnabled(false);
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    this.setKeyPreviewEnabled(false);
                    break;
                case '\n':
                    this.setKeyPreviewEnabled(false);
                    break;
                case ' ':
                    this.setKeyPreviewEnabled(false);
                    break;
                case -99:
                    this.setKeyPreviewEnabled(false);
                    break;
                case -98:
                    this.setKeyPreviewEnabled(false);
                    break;
                case -97:
                    this.setKeyPreviewEnabled(false);
                    break;
                case -96:
                    this.setKeyPreviewEnabled(false);
                    break;
            }

        }
    }

    @Override
    public void onRelease(int key) {
        // When the handler does not take the release, the preview is turned on again for every key
        // except delete. Delete stays without a preview until another key is released.
        if (this.keyboardHandler.onRelease(key)) {
        } else {
            switch (key) {
                case -1001:
                    this.setKeyPreviewEnabled(true);
                    break;
                case -101:
                    this.setKeyPreviewEnabled(true);
                    break;
                case Keyboard.KEYCODE_DELETE:
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    this.setKeyPreviewEnabled(true);
                    break;
                case '\n':
                    this.setKeyPreviewEnabled(true);
                    break;
                case ' ':
                    this.setKeyPreviewEnabled(true);
                    break;
                case -99:
                    this.setKeyPreviewEnabled(true);
                    break;
                case -98:
                    this.setKeyPreviewEnabled(true);
                    break;
                case -97:
                    this.setKeyPreviewEnabled(true);
                    break;
                case -96:
                    this.setKeyPreviewEnabled(true);
                    break;
                default:
                    this.setKeyPreviewEnabled(true);
                    break;
            }

        }
    }

    public final void showModePopup() {
        // The popup is rebuilt on each call. Its listener saves the chosen mode and resets the
        // keyboard, opens settings or home, closes itself, or switches to another input method.
        this.modePopup = new KeyboardSelectionPopup(this, this.mainKeyboardView.getRootView(), new KeyboardSelectionPopup.KeyboardSelectionListener() {
            @Override
            public final void onKeyboardModeSelected(int position) {
                // Positions 0 to 3 map to phonetic, english, traditional and romanized, the same
                // order as modeNames. Any other position saves nothing but still resets the
                // keyboard.
                if (position == 0) {
                    Prefs.putString(NepaliKeyboard1.this.getApplicationContext(), "keyboard_mode_checkbox", InputMode.phonetic.name());
                } else if (position == 1) {
                    Prefs.putString(NepaliKeyboard1.this.getApplicationContext(), "keyboard_mode_checkbox", InputMode.english.name());
                } else if (position == 2) {
                    Prefs.putString(NepaliKeyboard1.this.getApplicationContext(), "keyboard_mode_checkbox", InputMode.traditional.name());
                } else if (position == 3) {
                    Prefs.putString(NepaliKeyboard1.this.getApplicationContext(), "keyboard_mode_checkbox", InputMode.romanized.name());
                }

                NepaliKeyboard1.this.resetKeyboard();
            }
            @Override
            public final void onSettingsClicked() {
                Intent settingsIntent = new Intent(NepaliKeyboard1.this.getApplicationContext(), SettingsActivity.class);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NepaliKeyboard1.this.startActivity(settingsIntent);
            }

            @Override
            public final void onHomeClicked() {
                Intent homeIntent = new Intent(NepaliKeyboard1.this.getApplicationContext(), HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NepaliKeyboard1.this.startActivity(homeIntent);
            }

            @Override
            public final void onCloseClicked() {
                if (NepaliKeyboard1.this.modePopup != null) {
                    NepaliKeyboard1.this.modePopup.dismissPopup();
                }
            }
            @Override
            public final void onInputMethodSelected(InputMethodInfo inputMethodInfo) {
                try {

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The switch uses this input window's token. The soft input is forced shown 20
                    // ms later so the new method appears. Any failure shows a toast.
                    inputMethodManager.setInputMethod(getWindow().getWindow().getAttributes().token, inputMethodInfo.getId());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }, 20);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.taskcompletionfailed_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The grid shows the popup's keyboards in two columns and is shown centred on the
        // keyboard's root view.
        this.modePopup.keyboardAdapter = new PopupGridAdapter(this.modePopup.mContext, this.modePopup.keyboards);
        this.modePopup.gridView.setAdapter(this.modePopup.keyboardAdapter);
        this.modePopup.gridView.setNumColumns(2);
        this.modePopup.gridView.setOnItemClickListener(new KeyboardSelectionItemClickListener(this.modePopup));
        this.modePopup.popupWindow.showAtLocation(this.modePopup.anchorView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onFinishInputView(final boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        // Shift is cleared at once so a later view does not open shifted.
        this.activeKeyboardView.setShifted(false);

        //hides the candidate view, if it is shown
        try {
            // The dictionary is closed and the candidates hidden 100 ms after the input view
            // finishes, unless a view has started again by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // A view started again meanwhile (another field) keeps its store and strip.
                    if (isInputViewShown()) return;
                    closeDb();
                    setCandidatesShown(false);
                }
            }, 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a handler with a dictionary is asked to close it. Errors are printed and ignored.
     */
    public final void closeDb() {
        try {
            if (this.keyboardHandler.getDictionary() != null) {
                this.keyboardHandler.closeDb();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void selectSuggestion(int index) {
        try {
            // Editor completions are used only for an index inside mCompletions. Otherwise, with a
            // composition, the chosen candidate replaces it, and with no composition the strip's
            // candidate at index is composed and committed.
            if (mCompletionOn && mCompletions != null && index >= 0 && index < mCompletions.length) {
                // The completion is committed at the editor's own position, the strip is cleared
                // and shift is recomputed.
                CompletionInfo ci = mCompletions[index];
                getCurrentInputConnection().commitCompletion(ci);
                if (candidatesView != null) {
                    candidatesView.clear();
                }
                updateShiftState(getCurrentInputEditorInfo());
            } else if (mComposing.length() > 0) {
                mComposing.setLength(0);
                holdFirstIndex = null;
                suggestions = candidatesView.getSuggestions();
                // The chosen value is committed with a space. For example, choosing "नमस्ते"
                // commits "नमस्ते ". Index 0 is the typed word that showCandidates puts first, so
                // it commits the raw composition plus a space.
                mComposing.append(suggestions.get(index).getValue()).append(" ");
                selectedSuggestion = suggestions.get(index).getValue();
                suggestionChars = suggestions.get(index).getValue().toCharArray();
                selectedSuggestionChars = CharSplitter.splitChars(suggestionChars);
                getCurrentInputConnection().commitText(mComposing.toString(), 1);
                lastCommitted = "";
                mComposing.setLength(0);
                holdFirstIndex = null;
                suggestions.clear();
            } else {
                // With no composition, the candidate goes through commitComposing, so commitTyped
                // may still swap it. An index outside the list throws, and the error is printed
                // only when debugging is on.
                mComposing.append(this.candidatesView.getSuggestions().get(index).getValue());
                this.commitComposing();
            }
        } catch (Exception e) {
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    public final void showDeleteKeywordDialog(int position) {
        // Position 0 is skipped, since showCandidates puts the typed word there while composing.
        if (position > 0) {
            try {
                List<KeyValueModel> suggestions = this.candidatesView.getSuggestions();
                String keyword = suggestions.get(position).getKey();
                String lookupKey;
                // A key without the ◊ marker is looked up with it in front, so "abc" becomes
                // "◊abc". A key that already has the marker is used as it is, and the value is
                // shown in the message.
                if (!keyword.contains("◊")) {
                    lookupKey = "◊" + keyword;
                } else {
                    lookupKey = keyword;
                    keyword = suggestions.get(position).getValue();
                }
                // Only custom keywords can be deleted. For any other key, no dialog appears.
                if (!this.keyboardHandler.isCustomKeyword(lookupKey)) {
                    return;
                }
                if (suggestions.size() > 0) {
                    deletePopupView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.popuplayout_deletekeyword, null);
                    deleteKeywordPopup = new PopupWindow(deletePopupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    TextView message = deletePopupView.findViewById(R.id.tv_delete_message);
                    Button okButton = deletePopupView.findViewById(R.id.btn_deletekeyword_ok);
                    Button cancelButton = deletePopupView.findViewById(R.id.btn_deletekeyword_cancel);
                    message.setText(this.getString(R.string.deletekey_message1) + " ' " + keyword + " ' " + this.getString(R.string.deletekey_message2));
                    this.deleteKeywordPopup.showAtLocation(candidatesView, Gravity.BOTTOM, 0, 0);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            deleteKeywordPopup.dismiss();
                        }
                    });
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // handleKeyLongPress deletes the keyword by its lookup key. On
                            // success, candidates for the current composition are shown again
                            // without it.
                            if (keyboardHandler.handleKeyLongPress(lookupKey)) {
                                Toast.makeText(getApplicationContext(), getString(R.string.custom_keyword_delete_success), Toast.LENGTH_LONG).show();
                                SuggestionsModel modelObj = keyboardHandler.updateCandidates(false, mComposing);
                                if (modelObj != null) {
                                    showCandidates(modelObj.getSuggestions(), modelObj.isTypedWordValid());
                                } else {
                                    showCandidates(null, false);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.custom_keyword_delete_failed), Toast.LENGTH_LONG).show();
                            }
                            deleteKeywordPopup.dismiss();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The constant names are what gets saved under the keyboard mode preference through name().
     */
    public enum InputMode {

        phonetic("phonetic"),
        traditional("traditional"),
        romanized("romanized"),
        english("english");

        private final String label;

        InputMode(final String label) {
            this.label = label;
        }
    }
}
