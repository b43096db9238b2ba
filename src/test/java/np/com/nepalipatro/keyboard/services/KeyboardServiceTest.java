/*
 * Tests that drive NepaliKeyboard1 the way the input-method framework does, under Robolectric. The
 * start helper builds an activity holding one EditText and creates the service only on its first
 * call in a test, giving it a context of its own. It then binds the field's InputConnection
 * through the service's InputMethod interface, shows the keyboard, and waits for both the main
 * looper and the AsyncTask pool to settle. Keys go in through onPress/onKey/onRelease, through
 * onText, or as touches on the keyboard view and candidate strip. Results are read from the field,
 * the suggestion list and the layout found in the service's window. Preferences must be written
 * before start or before the key press that should see them, and later start calls in a test
 * rebind the same service to a new field.
 */
package np.com.nepalipatro.keyboard.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import java.util.Arrays;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.textservice.SuggestionsInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.HomeActivity;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.SettingsActivity;
import np.com.nepalipatro.keyboard.keyboards.ExtraKeysKeyBoard;
import np.com.nepalipatro.keyboard.keyboards.KeyboardEn;
import np.com.nepalipatro.keyboard.keyboards.KeyboardNumeric;
import np.com.nepalipatro.keyboard.keyboards.KeyboardPh;
import np.com.nepalipatro.keyboard.keyboards.KeyboardRo;
import np.com.nepalipatro.keyboard.keyboards.KeyboardTr;
import np.com.nepalipatro.keyboard.keyboards.Symbols_En;
import np.com.nepalipatro.keyboard.keyboards.Symbols_Ro;
import np.com.nepalipatro.keyboard.keyboards.Symbols_Shifted_Tr;
import np.com.nepalipatro.keyboard.keyboards.Symbols_Tr;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.views.CandidateView;
import np.com.nepalipatro.keyboard.views.CustomKeyboardView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The keyboard service as the host drives it: the service is created, its window gets a token, a
 * text field's InputConnection is bound with startInput and the keyboard is shown; key codes go in
 * through onKey/onText and touches, and the text comes out of the field.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {
    /**
     * Application context: preferences and resources are read through it, and the service's own
     * context is built from its configuration.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set on the first start call of a test; later calls keep it and only bind a new field, so
     * state such as learned words carries across fields within one test.
     */
    private NepaliKeyboard1 service;
    /**
     * The framework-facing interface returned by onCreateInputMethodInterface; binding, showing
     * and hiding all go through it rather than through service methods.
     */
    private InputMethod host;
    /**
     * Replaced on every start call; fieldText reads whichever field is current.
     */
    private EditText field;

    // ─── The host's part ─────────────────────────────────────────────────────

    private void pref(String key, Object value) {
        // Picks the putter by the value's runtime type; any value that is neither Boolean nor
        // Integer is cast to String.
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, (String) value);
        // commit writes before returning, so the next start, key or draw already reads the new
        // value.
        editor.commit();
    }

    /** Focuses a new field of the given type and shows the keyboard on it, as the system does. */
    private void start(int inputType, int imeOptions) {
        // A set-up activity with window focus lets the EditText take focus and create an input
        // connection.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        activity.setContentView(field);
        field.requestFocus();
        if (service == null) {
            // The system gives a service a context of its own (its views' getContext() is the
            // service); Robolectric would share the application's.
            ServiceController<NepaliKeyboard1> controller = Robolectric.buildService(NepaliKeyboard1.class);
            service = controller.get();
            // The base context must be swapped before controller.create(), because onCreate builds
            // the views and they take their context from the service at that point.
            Context own = context.createConfigurationContext(context.getResources().getConfiguration());
            ReflectionHelpers.callInstanceMethod(own, "setOuterContext", ClassParameter.from(Context.class, service));
            // Replacing ContextWrapper's mBase makes every context call on the service go to the
            // new context, whose outer context is the service itself.
            ReflectionHelpers.setField(ContextWrapper.class, service, "mBase", own);
            controller.create();
            host = (InputMethod) service.onCreateInputMethodInterface();
            // Showing the service's window needs a window token; a fresh Binder is handed over as
            // the framework would hand over its own.
            ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                    ClassParameter.from(IBinder.class, new Binder()));
            routeHideRequestsToHost();
        }
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection copies the field's inputType and imeOptions into info, so
        // startInput passes them on and the layout choice follows the field.
        InputConnection connection = field.onCreateInputConnection(info);
        host.startInput(connection, info);
        // The show request is only acted on when this flag marks it as coming from the system;
        // setting it lets showSoftInput go ahead.
        ReflectionHelpers.setField(host, "mSystemCallingShowSoftInput", true);
        host.showSoftInput(0, null);
        // Advances the main looper so posted window and layout work runs before keys are sent.
        idle(300);
        awaitWordStore();
    }

    /** The bundled word stores unpack in the background on first use; waits until that is done. */
    private static void awaitWordStore() {
        // The pool's active count and queue show whether background unpacking is still running.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        // A check counts only after three quiet rounds in a row, because one quiet check can fall
        // between a task ending and a follow-up it posts through the main looper. There are at
        // most 400 rounds of 50 ms looper time and 20 ms real sleep, about 8 s of real time,
        // before the assertion fails.
        for (int i = 0; i < 400 && quiet < 3; i++) {
            idle(50);
            // Any busy round resets the count to zero.
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            pause(20);
        }
        assertTrue("word stores still unpacking", quiet >= 3);
    }

    /** When the keyboard asks to hide itself, the system hides it: played here. */
    @SuppressWarnings("unchecked")
    private void routeHideRequestsToHost() {
        try {
            // Loaded by name because the interface is internal to the framework; if it is absent
            // the test fails with an AssertionError.
            Class<?> opsType = Class.forName("com.android.internal.inputmethod.IInputMethodPrivilegedOperations");
            // Every call on the proxy goes through this lambda, whatever method the service
            // invokes.
            Object ops = Proxy.newProxyInstance(opsType.getClassLoader(), new Class<?>[]{opsType}, (proxy, method, args) -> {
                if (method.getName().equals("hideMySoftInput")) {
                    // The hide is posted rather than done at once, so it runs after the keyboard's
                    // own call has returned, as the system's asynchronous hide would. It uses the
                    // same system-call flag as the show in start.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        ReflectionHelpers.setField(host, "mSystemCallingHideSoftInput", true);
                        host.hideSoftInput(0, null);
                    });
                }
                // Some calls report their result through a CompletableFuture argument; completing
                // it with null keeps the caller from waiting. args is null for calls without
                // parameters.
                for (Object arg : args == null ? new Object[0] : args) {
                    if (arg instanceof CompletableFuture) ((CompletableFuture<Object>) arg).complete(null);
                }
                if (method.getName().equals("asBinder")) return new Binder();
                // Boolean-returning calls answer false; everything else gets null.
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            });
            // mPrivOps is a holder whose set method installs the proxy, so the service's own hide
            // requests reach host.hideSoftInput.
            ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(service, "mPrivOps"), "set",
                    ClassParameter.from(opsType, ops));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void startText(String mode) {
        pref("keyboard_mode_checkbox", mode);
        // A multi-line text field makes Enter insert a newline instead of running an editor
        // action, as the English typing test expects.
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_UNSPECIFIED);
    }

    private static void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs whatever falls due; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets real time pass (shift taps are timed with System.currentTimeMillis). */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void key(int... codes) {
        for (int code : codes) {
            // The order mirrors one tap: onPress and onRelease carry feedback and preview, while
            // onKey gets the code as a one-element array.
            service.onPress(code);
            service.onKey(code, new int[]{code});
            service.onRelease(code);
        }
    }

    /** Presses the keys, then checks which layout the keyboard view shows. */
    private void keyShows(Class<? extends BaseKeyboard> expected, int... codes) {
        key(codes);
        // isInstance also accepts subclasses; the failure message names the class actually shown.
        assertTrue(layout().getClass().getSimpleName(), expected.isInstance(layout()));
    }

    private void type(String letters) {
        // Each char widens to its code, so 'h' becomes 104.
        for (char c : letters.toCharArray()) key(c);
    }

    /** Presses the keys of the shown layout that carry these texts (a key's output reaches onText). */
    private void text(String... keyOutputs) {
        for (String output : keyOutputs) {
            Keyboard.Key pressed = null;
            for (Keyboard.Key key : layout().getKeys()) {
                // Keys without text are skipped; if several keys carry the same text, the last one
                // found is used.
                if (key.text != null && output.contentEquals(key.text)) pressed = key;
            }
            assertNotNull(output + " on " + layout().getClass().getSimpleName(), pressed);
            // The key's own CharSequence is passed, as the keyboard view would pass it.
            service.onText(pressed.text);
        }
    }

    private String fieldText() {
        // Lets posted commits and composing updates reach the field before it is read.
        idle(250);
        return field.getText().toString();
    }

    private CustomKeyboardView keyboardView() {
        // The service's window is a dialog; its decor view is searched depth-first from the root.
        return find(service.getWindow().getWindow().getDecorView(), CustomKeyboardView.class);
    }

    private BaseKeyboard layout() {
        return (BaseKeyboard) keyboardView().getKeyboard();
    }

    /**
     * Pre-order depth-first search that returns the first match, or null if the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<String> candidates() {
        List<String> values = new ArrayList<>();
        // Keeps the strip's order, so indexOf gives the position that touchCandidate uses.
        for (KeyValueModel model : service.candidatesView.getSuggestions()) values.add(model.getValue());
        return values;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0; each event is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses a key of the shown layout for longer than the long-press timeout. */
    private void longPress(int code) {
        // A one-second hold with no drift; this is longer than the long-press timeout.
        press(code, 0, 1000);
    }

    /**
     * Presses the key of the shown layout with this code for {@code holdMillis}, the finger
     * drifting a few pixels {@code drifts} times meanwhile.
     */
    private void press(int code, int drifts, long holdMillis) {
        CustomKeyboardView view = keyboardView();
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            // Only codes[0] is compared; the first matching key is pressed, and the helper fails
            // if none matches.
            if (key.codes[0] == code) {
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                touch(view, MotionEvent.ACTION_DOWN, x, y);
                // x - i % 2 * 8 alternates x, x-8, x, and so on, giving an 8-pixel jitter; the
                // release lands 8 px left whenever there was any drift.
                for (int i = 0; i < drifts; i++) touch(view, MotionEvent.ACTION_MOVE, x - i % 2 * 8, y);
                // Advances the clock between down and up so timed long-press work fires; with 0
                // the release follows at once.
                idle(holdMillis);
                touch(view, MotionEvent.ACTION_UP, x - (drifts > 0 ? 8 : 0), y);
                idle(100);
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private Bitmap drawKeyboard() {
        // The tests change a preference, draw, and then check the view, relying on this draw pass
        // to apply the change.
        Bitmap bitmap = Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888);
        keyboardView().draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A quick right-to-left swipe over the letters, as a finger makes it. */
    private void swipeLeft() {
        CustomKeyboardView view = keyboardView();
        // Travels 220 px leftwards at y 60 over 80 ms of looper time, with two moves between down
        // and up.
        touch(view, MotionEvent.ACTION_DOWN, 320, 60);
        idle(30);
        touch(view, MotionEvent.ACTION_MOVE, 200, 60);
        idle(30);
        touch(view, MotionEvent.ACTION_MOVE, 100, 60);
        idle(20);
        touch(view, MotionEvent.ACTION_UP, 100, 60);
    }

    /** Touches the strip over candidate {@code index}, holding it for {@code holdMillis}. */
    private void touchCandidate(int index, long holdMillis) {
        CandidateView strip = service.candidatesView;
        // itemOffsets holds each candidate's starting x; adding 20 px puts the touch inside that
        // item.
        int[] offsets = ReflectionHelpers.getField(strip, "itemOffsets");
        float x = offsets[index] + 20;
        touch(strip, MotionEvent.ACTION_DOWN, x, 10);
        // The strip is drawn between down and up, as the screen would redraw it while the finger
        // rests.
        strip.draw(new Canvas(Bitmap.createBitmap(1080, 120, Bitmap.Config.ARGB_8888)));
        // The hold decides the gesture: the tests use 10 ms as a pick and 900 ms to open the
        // delete dialog.
        idle(holdMillis);
        touch(strip, MotionEvent.ACTION_UP, x, 10);
        idle(100);
    }

    // ─── One test per job ────────────────────────────────────────────────────

    @Test
    public void keyboardComesUpOnATextField() {
        startText("phonetic");

        CustomKeyboardView view = keyboardView();
        assertNotNull(view);
        assertTrue(service.isInputViewShown());
        // With phonetic mode set, the first layout is KeyboardPh, and the candidate strip lives in
        // the same window.
        assertTrue(view.getKeyboard() instanceof KeyboardPh);
        assertNotNull(find(service.getWindow().getWindow().getDecorView(), CandidateView.class));
    }

    @Test
    public void englishTypingSuggestsAndCommitsOnSpaceAndEnter() {
        startText("english");

        type("hel");
        assertEquals("hel", fieldText());
        // While composing, "hel" is already in the field and the English store offers "hello".
        assertTrue(candidates().contains("hello"));
        assertTrue(service.candidatesView.isShown());
        ((KeyboardEn) layout()).onGetSuggestions(new SuggestionsInfo[]{new SuggestionsInfo(0, new String[]{"help"})});
        type("lo");
        assertFalse(candidates().toString(), candidates().contains("help"));
        key(' ');
        type("you");
        key('\n');
        // Space commits "hello" as typed, and Enter in this multi-line field adds a newline.
        assertEquals("hello you\n", fieldText());
    }

    @Test
    public void phoneticTypingShowsAndCommitsDevanagari() {
        startText("phonetic");

        type("nepal");
        String composed = fieldText();
        assertEquals("नेपल", composed);
        assertFalse(candidates().isEmpty());
        key(' ');
        // Space keeps the Devanagari composition and appends a space.
        assertEquals(composed + " ", fieldText());
    }

    @Test
    public void traditionalAndRomanizedKeysComposeDevanagariWithSuggestions() {
        for (String mode : new String[]{"traditional", "romanized"}) {
            startText(mode);
            // The second mode reuses the service with a new field; only the layout class changes.
            assertEquals(mode.equals("traditional") ? KeyboardTr.class : KeyboardRo.class, layout().getClass());

            for (int i = 0; i < 7; i++) {
                text("क", "म", "ल");
                key(' ');
            }
            assertTrue(fieldText().startsWith("कमल कमल "));
            text("क", "म");
            // After seven commits, the partial "कम" is enough to bring up the learned word.
            assertTrue(mode + " " + candidates(), candidates().contains("कमल"));
            key(' ');
            // Space commits what was typed, "कम", not the suggestion.
            assertTrue(fieldText().endsWith("कमल कम "));
        }
    }

    @Test
    public void shiftCapsLockShiftedNepaliSymbolPagesAndNumberPad() {
        startText("english");
        key(-1);
        // One shift capitalises only the next letter: "A", then "b".
        type("ab");
        // Shift taps are timed in real time, so this gap keeps the next two taps from joining the
        // first; those two count as a double tap and lock caps ("CD"), and the following shift
        // ends the lock ("e").
        pause(600);
        key(-1, -1);
        type("cd");
        key(-1);
        type("e");
        assertEquals("AbCDe", fieldText());

        startText("traditional");
        // On the traditional layout, shift toggles ExtraKeysKeyBoard, -2 opens symbols, and shift
        // there gives the shifted symbols.
        keyShows(ExtraKeysKeyBoard.class, -1);
        keyShows(KeyboardTr.class, -1);
        keyShows(Symbols_Tr.class, -2);
        keyShows(Symbols_Shifted_Tr.class, -1);
        keyShows(KeyboardTr.class, -2, -2);
        keyShows(ExtraKeysKeyBoard.class, -1);
        text("घ");
        // Typing on the shifted letters must leave the mode keys working afterwards.
        keyShows(Symbols_Shifted_Tr.class, -1, -2, -1);
        key(' ');
        assertEquals("घ ", fieldText());

        // A number field on the same service brings the numeric pad, and digits reach the field.
        start(InputType.TYPE_CLASS_NUMBER, EditorInfo.IME_ACTION_UNSPECIFIED);
        assertTrue(layout() instanceof KeyboardNumeric);
        type("42");
        assertEquals("42", fieldText());
    }

    @Test
    public void deleteAndSwipeLeftDeleteTheLastWord() {
        startText("english");
        type("hello");
        key(' ');
        type("big");
        key(-5);
        assertEquals("hello bi", fieldText());
        key(' ');
        key(-5);
        // Backspace right after a space removes that space, leaving "hello bi".
        assertEquals("hello bi", fieldText());

        swipeLeft();
        // The swipe removes the last word and the space before it; typing then continues from
        // there.
        assertEquals("hello", fieldText());
        type("x");
        assertEquals("hellox", fieldText());
        key(' ');
        // Sixty 8-pixel jitters with no hold still type "a"; small drift is not read as a swipe.
        press('a', 60, 0);
        assertEquals("hellox a", fieldText());
    }

    @Test
    public void suggestionsArePickedLearnedAndDeleted() {
        startText("english");
        for (int i = 0; i < 7; i++) {
            type("zebu");
            key(' ');
        }
        // Seven commits of "zebu" leave a usage count of 6 under the key "◊zebu".
        assertEquals(6, layout().getDictionary().getCustomValue("◊zebu").getUsageCount());

        type("zeb");
        int learned = candidates().indexOf("zebu");
        // The learned word is present but not first, so picking it must select by position.
        assertTrue(candidates().toString(), learned > 0);
        touchCandidate(learned, 10);
        // A short touch completes "zeb" to "zebu" and adds a space.
        assertTrue(fieldText().endsWith("zebu zebu "));

        type("zeb");
        // A 900 ms hold opens the delete dialog; confirming it shows the success toast and drops
        // the word from the suggestions.
        touchCandidate(candidates().indexOf("zebu"), 900);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        dialog.getContentView().findViewById(R.id.btn_deletekeyword_ok).performClick();
        assertEquals(context.getString(R.string.custom_keyword_delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(candidates().contains("zebu"));
    }

    @Test
    public void emojiPopupTypesEmojiDeletesAndCloses() {
        startText("english");
        // A long press on the comma key (code 44) opens the emoji popup with three tabs.
        longPress(44);
        assertTrue(service.emojiPopup.isShowing());
        View content = service.emojiPopup.popupWindow.getContentView();
        TabLayout tabs = content.findViewById(R.id.tablayout_emojis);
        assertEquals(3, tabs.getTabCount());

        GridView grid = content.findViewById(R.id.gridview_emojis);
        tabs.getTabAt(1).select();
        String nature = context.getResources().getStringArray(R.array.emoji_nature)[0];
        // Tab entries are built from hex code points in the resource array, converted with
        // Character.toChars.
        assertEquals(new String(Character.toChars(Integer.parseInt(nature, 16))), grid.getAdapter().getItem(0));
        tabs.getTabAt(0).select();
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("\uD83D\uDE00", fieldText());
        // One delete removes the whole emoji, both UTF-16 units, leaving the field empty.
        content.findViewById(R.id.iv_emojiview_delete).performClick();
        assertEquals("", fieldText());
        content.findViewById(R.id.iv_emojiview_back).performClick();
        assertFalse(service.emojiPopup.isShowing());
    }

    @Test
    public void selectionPopupSwitchesLayoutsAndOpensScreens() {
        startText("english");
        // A long press on space opens a grid of four keyboards; item 2 switches to traditional,
        // stores that mode and closes the popup.
        longPress(32);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.gv_keyboards);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        assertFalse(popup.isShowing());
        assertTrue(layout() instanceof KeyboardTr);
        assertEquals("traditional", PreferenceManager.getDefaultSharedPreferences(context).getString("keyboard_mode_checkbox", null));

        // A long press on -101 opens a popup whose icons start SettingsActivity and HomeActivity.
        longPress(-101);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.iv_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        popup.getContentView().findViewById(R.id.iv_home).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Repeated -101 presses move from traditional through romanized and phonetic to English.
        keyShows(KeyboardRo.class, -101);
        keyShows(KeyboardPh.class, -101);
        keyShows(KeyboardEn.class, -101);
    }

    @Test
    public void enterRunsTheFieldActionAndHideKeyClosesTheKeyboard() {
        pref("keyboard_mode_checkbox", "english");
        // A single-line field with IME_ACTION_GO: Enter must run the field's action instead of
        // inserting a newline.
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        final int[] action = {-1};
        field.setOnEditorActionListener((v, actionId, event) -> {
            action[0] = actionId;
            return true;
        });
        type("go");
        key('\n');
        assertEquals(EditorInfo.IME_ACTION_GO, action[0]);
        assertEquals("go", fieldText());

        // -3 asks to hide, which goes through the hideMySoftInput proxy and is posted, hence the
        // idle.
        key(-3);
        idle(300);
        assertFalse(service.isInputViewShown());
    }

    @Test
    public void storeSuggestionsOutliveHidingTheKeyboardAndSwitchingFields() {
        startText("english");
        awaitWordStore();
        key(-3);
        idle(300);
        // The keyboard is shown again the way start shows it, with the system-call flag set.
        ReflectionHelpers.setField(host, "mSystemCallingShowSoftInput", true);
        host.showSoftInput(0, null);
        idle(300);
        awaitWordStore();
        type("pizz");
        // The word store must still give suggestions after a hide and show, and again on a new
        // field.
        assertTrue(candidates().toString(), candidates().contains("pizza"));

        startText("english");
        awaitWordStore();
        type("pizz");
        assertTrue(candidates().toString(), candidates().contains("pizza"));
    }

    /** Records the key sounds played: Robolectric's AudioManager keeps no record of them. */
    @Implements(AudioManager.class)
    public static class KeySoundRecorder extends ShadowAudioManager {
        /**
         * Static and shared across tests, so the test that uses it clears it first.
         */
        static final List<String> played = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            // Stored as type@volume; a sound intensity of 50 shows as "@0.5".
            played.add(effectType + "@" + volume);
        }
    }

    @Test
    @Config(shadows = KeySoundRecorder.class)
    public void keyFeedbackFollowsItsPreferences() {
        KeySoundRecorder.played.clear();
        pref("pref_key_vibrationintensity", 40);
        pref("pref_key_soundintensity", 50);
        startText("english");
        // One letter and one space play the standard and spacebar effects, and the vibration lasts
        // the 40 ms intensity.
        key('a', ' ');
        assertEquals(40, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(Arrays.asList(AudioManager.FX_KEYPRESS_STANDARD + "@0.5", AudioManager.FX_KEYPRESS_SPACEBAR + "@0.5"),
                KeySoundRecorder.played);
        pref("pref_keypress_vibrate", false);
        pref("pref_keypress_sound", false);
        pref("pref_key_vibrationintensity", 70);
        // With vibration and sound off, the new intensity of 70 is never used: the last vibration
        // stays 40 ms and no sound is added.
        key('c');
        assertEquals(40, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(2, KeySoundRecorder.played.size());
        service.onPress('b');
        assertTrue(keyboardView().isPreviewEnabled());

        pref("prefs_keyboard_popup_option", false);
        // The popup preference is read on release: turned off between press and release, it
        // disables the preview.
        service.onRelease('b');
        assertFalse(keyboardView().isPreviewEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenThemeColoursKeyboardAndStrip() {
        pref("prefs_keyboard_theme", "DARK");
        startText("english");
        assertEquals(context.getColor(R.color.dark_theme_bg), ((ColorDrawable) keyboardView().getBackground()).getColor());
        assertEquals(context.getColor(R.color.darktheme_candidate), ((ColorDrawable) service.candidatesView.getBackground()).getColor());

        pref("prefs_keyboard_theme", "ORANGE");
        drawKeyboard();
        assertEquals(context.getColor(R.color.normal_keyboard_theme), ((ColorDrawable) keyboardView().getBackground()).getColor());
        keyboardView().setPositions(Arrays.asList(new Point(100, 100), new Point(500, 100)));
        // Two trail points are drawn as a line, so the pixel midway between them, at (300, 100),
        // is black.
        assertEquals(Color.BLACK, drawKeyboard().getPixel(300, 100));
    }

    // ─── Rules the jobs rest on ──────────────────────────────────────────────

    private boolean stripShown() {
        // Visibility is judged on the strip's parent, not on the CandidateView itself.
        return ((View) service.candidatesView.getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void layoutFollowsTheFieldsInputType() {
        // No mode is written here, so the text layouts come from the default mode. Number fields
        // hide the strip, phone and date fields get Symbols_En, and passwords show no suggestions
        // while plain text does.
        start(InputType.TYPE_CLASS_NUMBER, EditorInfo.IME_ACTION_UNSPECIFIED);
        assertTrue(layout() instanceof KeyboardNumeric);
        assertFalse(stripShown());
        start(InputType.TYPE_CLASS_PHONE, EditorInfo.IME_ACTION_UNSPECIFIED);
        assertTrue(layout() instanceof Symbols_En);
        start(InputType.TYPE_CLASS_DATETIME, EditorInfo.IME_ACTION_UNSPECIFIED);
        assertTrue(layout() instanceof Symbols_En);
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, EditorInfo.IME_ACTION_UNSPECIFIED);
        assertTrue(layout() instanceof KeyboardPh);
        type("a");
        assertFalse(stripShown());
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_UNSPECIFIED);
        assertTrue(layout() instanceof KeyboardPh);
        type("a");
        assertTrue(stripShown());
    }

    @Test
    public void sentenceEndShiftsTheNextLetterAndANewFieldStartsOnLetters() {
        startText("english");
        // A period followed by a space shifts the next letter only: "Ab".
        type("hi.");
        key(' ');
        type("ab");
        assertEquals("hi. Ab", fieldText());

        startText("romanized");
        // A layout left on symbols is not kept: the next field starts on letters, where -1 brings
        // up ExtraKeysKeyBoard.
        key(-2);
        startText("romanized");
        keyShows(ExtraKeysKeyBoard.class, -1);
    }

    @Test
    public void phoneticCompositionKeepsDevanagariThroughBackspaceDandaAndDigits() {
        startText("phonetic");
        type("na");
        String na = fieldText();
        type("m");
        key(-5);
        // Backspace after "m" returns exactly the earlier Devanagari for "na".
        assertEquals(na, fieldText());
        service.onText("।"); // the period key carries the danda outside English
        type("k");
        String after = fieldText();
        // The danda ends the word, and "k" starts a new composition after it.
        assertTrue(after, after.startsWith(na + "।") && after.length() > na.length() + 1);
        key(' ');
        type("12");
        // Digits after a space reach the field as ASCII.
        assertTrue(fieldText().endsWith(" 12"));

        drawKeyboard();
        pref("keyboard_mode_checkbox", "english");
        // The draw applies the English mode, so touching code 46 types a plain period.
        drawKeyboard();
        press(46, 0, 0);
        assertTrue(fieldText(), fieldText().endsWith(" 12."));
    }

    @Test
    public void eachLayoutTakesKeysTheMomentItIsShown() {
        // Three fields in turn with different modes; the last one starts in English.
        startText("phonetic");
        startText("traditional");
        startText("english");
        keyShows(KeyboardTr.class, -101);
        text("क");
        assertFalse(candidates().isEmpty());
        keyShows(Symbols_Tr.class, -2);
        service.onText("१");
        keyShows(Symbols_Shifted_Tr.class, -1);
        service.onText("२");
        keyShows(KeyboardRo.class, -2, -2, -101);
        text("क");
        keyShows(Symbols_Ro.class, -2);
        service.onText("३");
        key(' ');
        keyShows(KeyboardRo.class, -2);
        keyShows(KeyboardPh.class, -101);
        type("k");
        assertTrue(candidates().toString(), candidates().contains("क"));
        key(' ');
        keyShows(KeyboardEn.class, -101);
        type("hel");
        // Trace: क, then १ and २ from the symbol pages, क and ३ on romanized, a space, phonetic
        // "k" as क, a space, then English "hel".
        assertEquals("क१२क३ क hel", fieldText());
        assertTrue(candidates().toString(), candidates().contains("hello"));
    }

    @Test
    public void learnedWordShownWithNothingComposedIsPicked() {
        startText("traditional");
        for (int i = 0; i < 7; i++) {
            text("क", "म", "ल");
            key(' ');
        }
        int learned = candidates().indexOf("कमल");
        assertTrue(candidates().toString(), learned >= 0);
        touchCandidate(learned, 10);
        // With nothing composed after a space, picking the learned word inserts it without a
        // trailing space.
        assertTrue(fieldText().endsWith("कमल कमल"));
    }

    @Test
    public void swipeDeletesTheLastWordOfALongTextOnlyWhenItsPreferenceIsOn() {
        startText("english");
        String words = "word ".repeat(300);
        // 300 copies of "word " give 1500 characters before "last"; the cursor is moved to the
        // end.
        field.setText(words + "last");
        field.setSelection(field.length());
        swipeLeft();
        // Only "last" and the space before it go, even in a long text.
        assertEquals(words.trim(), fieldText());

        pref("prefs_keyboard_leftswipe_delete", false);
        // With the preference off, the same swipe deletes nothing.
        swipeLeft();
        assertEquals(words.trim(), fieldText());
    }
}
