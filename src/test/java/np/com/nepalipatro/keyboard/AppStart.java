package np.com.nepalipatro.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.services.NepaliKeyboard1;
import np.com.nepalipatro.keyboard.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start: runs the app in Robolectric, its host, as a user would (`mvn -B -ntp test -Dtest=AppStart`).
 * TestKeyboardApplication brings the stand-in server up first and points the app's servers at it. The
 * launcher intent opens setup; the system's part is played where a user would leave the app (enabling
 * and picking the keyboard in the system's screens, binding the keyboard to a text field). It prints
 * what each screen shows and writes a PNG of each under target/start/. It adds no behaviour of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final String PKG = "np.com.nepalipatro.keyboard";
    private static final String IME = PKG + "/.services.NepaliKeyboard1";
    private final File out = new File("target/start");
    private int shot;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // TestKeyboardApplication started the stand-in server and pointed the app's settings at it.
        System.out.println("Stand-in server: " + TestKeyboardApplication.server.baseUrl());
        // The phone's own keyboard is the default until the user picks this one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(PKG);
        ActivityController<MainActivity> setup = Robolectric.buildActivity(MainActivity.class, launch).setup();
        settle(1500);
        show("setup", setup.get());

        // Step 1: the system's input-method settings open; the user enables the keyboard there.
        setup.get().findViewById(R.id.layout_ime_enable).performClick();
        System.out.println("-> " + shadowOf(setup.get()).getNextStartedActivity().getAction());
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(PKG, PKG + ".services.NepaliKeyboard1", "Nepali Keyboard", null)));
        setup.pause().resume();
        settle(300);
        show("setup-enabled", setup.get());

        // Step 2: the picker shows over the app; the user picks this keyboard and the picker closes.
        setup.get().findViewById(R.id.layout_ime_select).performClick();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME);
        setup.windowFocusChanged(false).windowFocusChanged(true);
        settle(500);
        Activity home = follow(setup.get());
        settle(1500);
        show("home-try", home);

        // The keyboard comes up on the Try tab's text field and types in each layout.
        EditText field = find(home.getWindow().getDecorView(), EditText.class);
        type(home, field);

        ViewPager pager = home.findViewById(R.id.view_pager_test);
        ((TabLayout) home.findViewById(R.id.keyboard_test_tabs)).getTabAt(1).select();
        settle(500);
        show("home-themes", home);
        pager.setCurrentItem(0);

        for (int item : new int[]{R.id.menu_about, R.id.menu_settings, R.id.menu_privacy_policy}) {
            shadowOf(home).clickMenuItem(item);
            Activity screen = follow(home);
            settle(800);
            show(screen.getClass().getSimpleName(), screen);
        }
    }

    /** Binds the keyboard service to the field as the system does, then types in each layout. */
    private void type(Activity home, EditText field) throws IOException {
        field.requestFocus();
        ServiceController<NepaliKeyboard1> controller = Robolectric.buildService(NepaliKeyboard1.class);
        NepaliKeyboard1 ime = controller.get();
        // A service has a context of its own on a device; Robolectric would share the application's.
        Context own = home.getApplicationContext().createConfigurationContext(home.getResources().getConfiguration());
        ReflectionHelpers.callInstanceMethod(own, "setOuterContext", ClassParameter.from(Context.class, ime));
        ReflectionHelpers.setField(ContextWrapper.class, ime, "mBase", own);
        controller.create();
        InputMethod host = (InputMethod) ime.onCreateInputMethodInterface();
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));

        String[][] layouts = {{"english", "hello world"}, {"phonetic", "namaste "}, {"traditional", null}, {"romanized", null}};
        for (String[] layout : layouts) {
            Prefs.putString(home, "keyboard_mode_checkbox", layout[0]);
            field.setText("");
            EditorInfo info = new EditorInfo();
            host.startInput(field.onCreateInputConnection(info), info);
            ReflectionHelpers.setField(host, "mSystemCallingShowSoftInput", true);
            host.showSoftInput(0, null);
            settle(300);
            if (layout[1] != null) {
                for (char c : layout[1].trim().toCharArray()) {
                    key(ime, c);
                }
            } else {
                // Devanagari keys carry their letters as output text.
                for (String letter : new String[]{"न", "े", "प", "ा", "ल"}) {
                    ime.onText(letter);
                    settle(20);
                }
            }
            settle(400);
            // The strip and the keyboard's picture while the last word is still being composed.
            List<String> words = new ArrayList<>();
            for (KeyValueModel word : ime.candidatesView.getSuggestions()) {
                words.add(word.getValue());
            }
            System.out.println("Keyboard (" + layout[0] + "): "
                    + (ime.candidatesView.isShown() ? "the strip shows " + words : "the strip is hidden"));
            show("keyboard-" + layout[0], ime.getWindow().getWindow().getDecorView());
            if (layout[1] == null || layout[1].endsWith(" ")) {
                key(ime, ' ');
                settle(400);
            }
            System.out.println("Keyboard (" + layout[0] + "): typed into the field: \"" + field.getText() + "\"");
        }
    }

    private static void key(NepaliKeyboard1 ime, int code) {
        ime.onPress(code);
        ime.onKey(code, new int[]{code});
        ime.onRelease(code);
        settle(20);
    }

    private Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("-> " + next.getComponent().getShortClassName());
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper and the app's background work run for a while. */
    private static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void show(String name, Activity activity) throws IOException {
        show(name, activity.getWindow().getDecorView());
    }

    /** Prints the screen's visible texts, images and pages, and writes its picture. */
    private void show(String name, View root) throws IOException {
        System.out.println("== Screen: " + name);
        print(root, "  ");
        int width = root.getWidth() > 0 ? root.getWidth() : 360;
        int height = root.getHeight() > 0 ? root.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(out, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  (picture: " + png.getPath() + ")");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof EditText) {
            System.out.println(indent + "EditText (hint): " + ((EditText) view).getHint());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println(indent + "Image: " + view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof WebView) {
            System.out.println(indent + "Page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view.getClass().getSimpleName().endsWith("KeyboardView")) {
            System.out.println(indent + "Keyboard: " + ((android.inputmethodservice.KeyboardView) view).getKeyboard().getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
