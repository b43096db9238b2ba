/*
 * Robolectric tests that walk through the app's screens the way a user reaches them: setup from
 * the launcher, Home with its tabs and menu, About, Settings and its dialogs, the privacy page,
 * the in-app browser and the rate dialog. Each test first sets device state through Robolectric
 * shadows, such as which keyboards are enabled or default, which packages are installed and
 * whether a network is present. It then starts activities and, through follow, builds the
 * activities they start. Network results are awaited with await, which idles the main looper while
 * background threads talk to the test server.
 */
package np.com.nepalipatro.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import np.com.nepalipatro.keyboard.util.ClearDataDialog;
import np.com.nepalipatro.keyboard.util.IntensityDialog;
import np.com.nepalipatro.keyboard.util.IntentLauncher;
import np.com.nepalipatro.keyboard.util.KeyboardStyleHolder;
import np.com.nepalipatro.keyboard.util.Prefs;
import np.com.nepalipatro.keyboard.util.RatingDialog;
import standin.StandInServer;

/** The app's screens, each reached as the app reaches it, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /**
     * The app's package, used for its launch intent, its keyboard service component and the store
     * links.
     */
    private static final String PKG = "np.com.nepalipatro.keyboard";
    private final Context app = RuntimeEnvironment.getApplication();
    // TestKeyboardApplication points the app's servers at it.
    private final StandInServer server = TestKeyboardApplication.server;

    /**
     * With the store package installed, store pages are expected as market: links.
     * rateDialogOpensTheStorePage removes it to reach the web link.
     */
    @Before
    public void setUp() {
        // The Play Store is there, so store pages open in it.
        shadowOf(app.getPackageManager()).addPackage("com.android.vending");
    }

    // Job 1: the two steps show their state, open the system settings and the picker, then Home.
    @Test
    public void setupShowsEachStepAndGoesHomeOnceTheKeyboardIsPicked() {
        // The keyboard is neither enabled nor default, so step 1 is the current step (orange),
        // step 2 is still grey and step 1 shows no tick.
        keyboard(false, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        MainActivity setup = controller.get();
        assertEquals(R.drawable.circular_orange, background(setup, R.id.tv_step1));
        assertEquals(R.drawable.circular_grey, background(setup, R.id.tv_step2));
        assertEquals(View.INVISIBLE, setup.findViewById(R.id.check_step1).getVisibility());
        // Tapping step 1 is expected to open the system input method settings.
        setup.findViewById(R.id.layout_ime_enable).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(setup).getNextStartedActivity().getAction());

        keyboard(true, false);
        // Pausing and resuming makes setup read the keyboard state again, as it would on returning
        // from the settings screen.
        controller.pause().resume();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.check_step1).getVisibility());
        assertEquals(R.drawable.circular_orange, background(setup, R.id.tv_step2));
        setup.findViewById(R.id.layout_ime_select).performClick();

        // Only once the keyboard is also default does regaining window focus lead on to Home.
        keyboard(true, true);
        // Losing and then regaining focus mimics the input method picker closing over the
        // activity.
        setup.onWindowFocusChanged(false);
        setup.onWindowFocusChanged(true);
        // The clock is moved 200 ms forward so that work posted with a delay after focus returns
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        // Setup is expected to finish itself once it has handed over to Home.
        assertTrue(setup.isFinishing());
    }

    // Rule: already default at launch goes straight Home with the launch extras; a picker closed
    // on another keyboard leaves setup on step 2.
    @Test
    public void setupStateFollowsTheEnabledAndDefaultKeyboard() {
        keyboard(true, true);
        // The keyboard is already enabled and default, so create alone, without resume, is enough
        // for setup to forward to Home and finish.
        MainActivity setup = Robolectric.buildActivity(MainActivity.class, launcher().putExtra("from", "launcher")).create().get();
        assertTrue(setup.isFinishing());
        Intent home = shadowOf(setup).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The launch extra "from" is expected to be copied onto the Home intent.
        assertEquals("launcher", home.getStringExtra("from"));

        // Enabled but not default, and the picker then closes while another keyboard is still
        // default.
        keyboard(true, false);
        setup = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        setup.findViewById(R.id.layout_ime_select).performClick();
        setup.onWindowFocusChanged(false);
        setup.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // No activity starts, and step 2 stays the current step.
        assertNull(shadowOf(setup).getNextStartedActivity());
        assertFalse(setup.isFinishing());
        assertEquals(R.drawable.circular_orange, background(setup, R.id.tv_step2));
    }

    // Job 2: Home has its toolbar, the two tabs and a menu that opens each screen.
    @Test
    public void homeShowsTabsAndItsMenuOpensEachScreen() {
        HomeActivity home = home();
        Toolbar toolbar = home.findViewById(R.id.toolbar_test);
        // Four menu items: about, settings, privacy policy and rate.
        assertEquals(4, toolbar.getMenu().size());
        TabLayout tabs = home.findViewById(R.id.keyboard_test_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Try", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Themes", String.valueOf(tabs.getTabAt(1).getText()));

        // Each of these three items starts its own screen, which menu builds from the started
        // intent.
        assertTrue(menu(home, R.id.menu_about) instanceof AboutActivity);
        assertTrue(menu(home, R.id.menu_settings) instanceof SettingsActivity);
        assertTrue(menu(home, R.id.menu_privacy_policy) instanceof PrivacyPolicyActivity);
        // Rate opens a dialog over Home instead of a screen, so it is checked through
        // ShadowDialog.
        shadowOf(home).clickMenuItem(R.id.menu_rate);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Job 3: the Try tab fetches, caches and shows the products; a tap opens the app or its store page.
    @Test
    public void tryTabShowsFetchedProductsAndATapOpensTheAppOrItsStorePage() throws Exception {
        // News is made launchable so that a tap opens the app itself, while Calendar, which is not
        // installed, falls back to its store page.
        installLaunchable("com.example.news");
        HomeActivity home = home();
        RecyclerView products = home.findViewById(R.id.rv_moreproducts);
        // The test waits until an adapter is attached, which follows the product fetch on a
        // network thread.
        await(() -> products.getAdapter() != null);
        // Three products are expected from the test server, and the raw JSON is cached under
        // moreproducts_data.
        assertEquals(3, products.getAdapter().getItemCount());
        assertTrue(Prefs.getString(app, "moreproducts_data", "").contains("com.example.radio"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.container_moreproducts).getVisibility());

        // Position 1 is News and position 0 is Calendar, in the order the list was served.
        View news = products.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("News", ((TextView) news.findViewById(R.id.tv_moreproduct_title)).getText().toString());
        news.performClick();
        assertEquals("com.example.news", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("market://details?id=com.example.calendar", shadowOf(home).getNextStartedActivity().getDataString());
    }

    // Rule: a cached list shows at once and stays when the fetch fails; a fetched list replaces it.
    @Test
    public void cachedProductsShowAtOnceAndFetchedOnesReplaceThem() throws Exception {
        // The cached product's image still points at the working server, so only the product list
        // request fails.
        String cachedJson = "{\"products\":[{\"title\":\"Cached\",\"pkgName\":\"com.example.cached\",\"imageUrl\":\""
                + server.baseUrl() + "/images/news.png\"}]}";
        Prefs.putString(app, "moreproducts_data", cachedJson);
        // The socket is bound but never answers with HTTP. The thread below accepts each
        // connection and closes it at once, so the fetch fails fast instead of waiting for a
        // timeout.
        try (ServerSocket down = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Sends the product fetch to the closing socket.
            Prefs.putString(app, "products_base_url", "http://127.0.0.1:" + down.getLocalPort() + "/");
            RecyclerView cached = home().findViewById(R.id.rv_moreproducts);
            // The cached list is shown before any fetch ends, so an adapter already exists when
            // Home is built.
            assertEquals(1, cached.getAdapter().getItemCount());
            final boolean[] answered = {false};
            // onChanged signals that the failed fetch has been handled, because the item count
            // alone would not change.
            cached.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    answered[0] = true;
                }
            });
            new Thread(() -> {
                try {
                    while (true) {
                        down.accept().close();
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            }).start();
            // After the failure is handled, the one cached product is still shown and the cached
            // text is unchanged.
            await(() -> answered[0]);
            assertEquals(1, cached.getAdapter().getItemCount());
            assertEquals(cachedJson, Prefs.getString(app, "moreproducts_data", ""));
        }

        // With the working server again, a new Home replaces the cached list with the three
        // fetched products and caches them.
        Prefs.putString(app, "products_base_url", server.baseUrl() + "/");
        RecyclerView fetched = home().findViewById(R.id.rv_moreproducts);
        await(() -> fetched.getAdapter().getItemCount() == 3);
        assertTrue(Prefs.getString(app, "moreproducts_data", "").contains("com.example.calendar"));
    }

    // Job 4: six themes in two columns; a tap saves the theme and the keyboard draws in it.
    @Test
    public void themesTabSavesTheTappedThemeForTheKeyboard() {
        HomeActivity home = home();
        RecyclerView themes = home.findViewById(R.id.rv_themes);
        assertEquals(6, themes.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) themes.getLayoutManager()).getSpanCount());

        // Position 3 is the pink theme, and tapping it saves the enum name under
        // prefs_keyboard_theme.
        themes.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PINK", Prefs.getString(app, "prefs_keyboard_theme", null));
        // Only the tapped theme shows its tick; the others, such as position 0, hide it with GONE.
        assertEquals(View.VISIBLE, themes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_theme_select).getVisibility());
        assertEquals(View.GONE, themes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_theme_select).getVisibility());
        // A new KeyboardStyleHolder is expected to pick up the saved theme in its static
        // keyboardStyle, whose background paint then has the pink colour.
        new KeyboardStyleHolder(app);
        assertEquals(app.getColor(R.color.pink_theme), KeyboardStyleHolder.keyboardStyle.getBgPaint().getColor());
    }

    // Job 5: About shows the version and texts; nine quick taps toggle developer mode.
    @Test
    public void aboutShowsVersionAndNineQuickTapsToggleDeveloperMode() {
        Activity about = menu(home(), R.id.menu_about);
        assertEquals("About", ((Toolbar) about.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Version: 1.0 (1)", text(about, R.id.textViewAboutVersion));
        assertTrue(text(about, R.id.textViewAboutDisclaimer).startsWith("This app is available"));
        assertEquals(4, ((ListView) about.findViewById(R.id.listViewAboutContributors)).getAdapter().getCount());
        assertEquals(View.GONE, about.findViewById(R.id.container_specialthanks).getVisibility());

        View background = about.findViewById(R.id.backgroundImage);
        // Eight quick taps are not enough; the ninth turns developer mode on and shows a toast.
        for (int i = 0; i < 8; i++) {
            background.performClick();
        }
        assertFalse(Prefs.getBoolean(app, "devmode", false));
        background.performClick();
        assertTrue(Prefs.getBoolean(app, "devmode", false));
        assertEquals("Developer mode enabled!!", ShadowToast.getTextOfLatestToast());
        // Nine more taps turn it off again, so the taps toggle the mode and do not only enable it.
        for (int i = 0; i < 9; i++) {
            background.performClick();
        }
        assertFalse(Prefs.getBoolean(app, "devmode", false));
    }

    // Job 6: the switches store their keys and enable the intensity rows; the intensity dialog
    // stores on OK and not on Cancel; clear data opens its dialog.
    @Test
    public void settingsStoreSwitchesAndIntensitiesAndOpenClearData() {
        // Settings is a PreferenceActivity, so its rows are reached by key through findPreference.
        android.preference.PreferenceActivity settings = (android.preference.PreferenceActivity) menu(home(), R.id.menu_settings);
        // The reads use true as default, so a false result can only come from the value the click
        // stored.
        click(settings, "keyboard_suggestion_checkbox");
        assertFalse(Prefs.getBoolean(app, "keyboard_suggestion_checkbox", true));
        click(settings, "pref_keypress_sound");
        assertFalse(Prefs.getBoolean(app, "pref_keypress_sound", true));
        // With key-press sound off, the sound intensity row is disabled.
        assertFalse(settings.findPreference("pref_key_soundintensity").isEnabled());

        // The summary shows the vibration value in ms: 16 before any change.
        assertEquals("16 ms", String.valueOf(settings.findPreference("pref_key_vibrationintensity").getSummary()));
        Dialog dialog = intensity(settings, "pref_key_vibrationintensity");
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(40);
        // OK stores the bar's progress and updates the summary to the same number.
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(40, Prefs.getInt(app, "pref_key_vibrationintensity", 0));
        assertEquals("40 ms", String.valueOf(settings.findPreference("pref_key_vibrationintensity").getSummary()));
        dialog = intensity(settings, "pref_key_vibrationintensity");
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(5);
        // Cancel closes the dialog and leaves the stored 40 as it was.
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(40, Prefs.getInt(app, "pref_key_vibrationintensity", 0));

        // The clear data row opens ClearDataDialog instead of a new screen.
        click(settings, "prefcleardata");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClearDataDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Rule: sound runs 0-100 % from 30, vibration 0-50 ms from 16; a larger stored value is cut
    // to the top.
    @Test
    public void intensityDialogsKeepTheirBounds() {
        // commit writes synchronously, so the value is stored before settings is built. 80 is
        // above the vibration maximum of 50.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_key_vibrationintensity", 80).commit();
        android.preference.PreferenceActivity settings = (android.preference.PreferenceActivity) menu(home(), R.id.menu_settings);
        Dialog dialog = intensity(settings, "pref_key_soundintensity");
        SeekBar bar = dialog.findViewById(R.id.seekBar);
        assertEquals(100, bar.getMax());
        // No sound value is stored, so the bar starts at the default 30 out of 100, and OK stores
        // that default.
        assertEquals(30, bar.getProgress());
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(30, Prefs.getInt(app, "pref_key_soundintensity", 0));

        dialog = intensity(settings, "pref_key_vibrationintensity");
        bar = dialog.findViewById(R.id.seekBar);
        assertEquals(50, bar.getMax());
        // The stored 80 is shown cut to the maximum of 50.
        assertEquals(50, bar.getProgress());
        bar.setProgress(0);
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        // The read uses -1 as default, so a result of 0 shows that 0 was really stored and not
        // just missing.
        assertEquals(0, Prefs.getInt(app, "pref_key_vibrationintensity", -1));
    }

    // Job 7: the privacy page loads from the configured URL; with no network the screen says so.
    @Test
    public void privacyPolicyLoadsWhenConnectedAndSaysSoWhenNot() {
        HomeActivity home = home();
        Activity privacy = menu(home, R.id.menu_privacy_policy);
        WebView web = privacy.findViewById(R.id.webview_privacy);
        // The page is loaded from the test server's base URL plus /keyboard/policies/privacy.
        assertEquals(server.baseUrl() + "/keyboard/policies/privacy", shadowOf(web).getLastLoadedUrl());

        // With a null active network, the next privacy screen loads nothing, shows the toast and
        // hides its progress bar.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        privacy = menu(home, R.id.menu_privacy_policy);
        assertNull(shadowOf((WebView) privacy.findViewById(R.id.webview_privacy)).getLastLoadedUrl());
        assertEquals("Please Connect to internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, privacy.findViewById(R.id.progress_privacy).getVisibility());
    }

    // Job 8: IntentLauncher opens the in-app browser on the link; its menu opens, copies, shares it.
    @Test
    public void inAppBrowserShowsTheLinkAndItsMenuOpensCopiesAndSharesIt() {
        String link = "https://news.example/story";
        HomeActivity home = home();
        // inApp true with fromBackground false starts BrowserActivity with the link in its extras.
        IntentLauncher.openUrl(home, link, true, false);
        Activity browser = follow(home);
        assertTrue(browser instanceof BrowserActivity);
        WebView web = browser.findViewById(R.id.webViewNewsBrowser);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // The page is requested with a fixed Referer header.
        assertEquals("http://publisher.example/apps/android", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // Open in browser hands the same link to another app through ACTION_VIEW.
        shadowOf(browser).clickMenuItem(R.id.open_in_browser);
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());

        shadowOf(browser).clickMenuItem(R.id.menu_copy_clipboard);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(browser).clickMenuItem(R.id.menu_share);
        // Share goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(browser).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        // inApp false with fromBackground true gives a plain ACTION_VIEW with
        // FLAG_ACTIVITY_NEW_TASK set.
        IntentLauncher.openUrl(home, link, false, true);
        Intent outside = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertTrue((outside.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // Job 9: the rate dialog opens the app's store page.
    @Test
    public void rateDialogOpensTheStorePage() {
        HomeActivity home = home();
        // After the positive button is clicked, the looper is idled so the store intent has been
        // started before it is read.
        shadowOf(home).clickMenuItem(R.id.menu_rate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + PKG, shadowOf(home).getNextStartedActivity().getDataString());

        // A device without the store app gets the store's web page.
        shadowOf(app.getPackageManager()).removePackage("com.android.vending");
        shadowOf(home).clickMenuItem(R.id.menu_rate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both links carry the same package; only the scheme and host differ between the two.
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * Sets the two facts setup checks. enabled makes this app's keyboard service the only enabled
     * input method. isDefault makes it the default in secure settings; otherwise a different
     * keyboard is the default.
     */
    private void keyboard(boolean enabled, boolean isDefault) {
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(enabled
                ? Collections.singletonList(new InputMethodInfo(PKG, PKG + ".services.NepaliKeyboard1", "Nepali Keyboard", null))
                : Collections.<InputMethodInfo>emptyList());
        // The default input method is written as the package, a slash, then the service class
        // relative to the package.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                isDefault ? PKG + "/.services.NepaliKeyboard1" : "com.example.latin/.LatinIME");
    }

    /**
     * The app's own launch intent, so activities receive the same intent as when started from the
     * launcher.
     */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(PKG);
    }

    /** Launcher, with the keyboard enabled and default, to Home. */
    private HomeActivity home() {
        // With the keyboard enabled and default, setup forwards straight to Home on create, and
        // follow then builds that Home.
        keyboard(true, true);
        return (HomeActivity) follow(Robolectric.buildActivity(MainActivity.class, launcher()).create().get());
    }

    /** Starts the activity that the given activity started last, as the system would. */
    private static Activity follow(Activity from) {
        // Takes the next started intent off the shadow's queue. Robolectric records started
        // intents without launching them, so the class named in the component is built here with
        // that intent and taken through setup.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A component whose class is not on the test classpath fails the test.
            throw new AssertionError(e);
        }
    }

    private static Activity menu(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        return follow(activity);
    }

    private static void click(android.preference.PreferenceActivity settings, String key) {
        // Preference clicks need their screen. The looper is then idled so any dialog or write
        // posted by the click has happened.
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog intensity(android.preference.PreferenceActivity settings, String key) {
        click(settings, key);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each intensity row is expected to open an IntensityDialog.
        assertTrue(dialog instanceof IntensityDialog);
        return dialog;
    }

    /**
     * Registers a launcher activity for the package so the package manager can resolve a launch
     * intent for it, as it would for an installed app.
     */
    private void installLaunchable(String packageName) throws Exception {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Lets the main looper and the network threads run until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // The deadline is 30 seconds in nanoseconds. nanoTime is not affected by changes to the
        // wall clock.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (true) {
            // Idling first delivers whatever background threads have posted to the main thread
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < deadline);
            try {
                // Waits 20 ms between checks so the network threads get time to run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static int background(Activity activity, int id) {
        // The resource id the background drawable was inflated from, such as
        // R.drawable.circular_orange.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
