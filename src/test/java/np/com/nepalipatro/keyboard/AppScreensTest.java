package np.com.nepalipatro.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import np.com.nepalipatro.keyboard.util.IntentLauncher;
import np.com.nepalipatro.keyboard.util.Prefs;

/** The app's screens, each reached as the app reaches it, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the activity that the given activity started last. */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // Job 5: About shows the version and texts; nine quick taps toggle developer mode.
    @Test
    public void aboutShowsVersionAndNineQuickTapsToggleDeveloperMode() {
        Activity about = start(AboutActivity.class, new Intent(app, AboutActivity.class));
        assertEquals("Version: 1.0 (1)", text(about, R.id.textViewAboutVersion));
        assertTrue(text(about, R.id.textViewAboutDisclaimer).startsWith("This app is available"));
        assertEquals(4, ((ListView) about.findViewById(R.id.listViewAboutContributors)).getAdapter().getCount());
        assertEquals(View.GONE, about.findViewById(R.id.container_specialthanks).getVisibility());

        View background = about.findViewById(R.id.backgroundImage);
        for (int i = 0; i < 8; i++) {
            background.performClick();
        }
        assertFalse(Prefs.getBoolean(app, "devmode", false));
        background.performClick();
        assertTrue(Prefs.getBoolean(app, "devmode", false));
        assertEquals("Developer mode enabled!!", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 9; i++) {
            background.performClick();
        }
        assertFalse(Prefs.getBoolean(app, "devmode", false));
    }

    // Job 7: the privacy page loads from the configured URL; with no network the screen says so.
    @Test
    public void privacyPolicyLoadsWhenConnectedAndSaysSoWhenNot() {
        Prefs.putString(app, "privacy_policy_url", "http://127.0.0.1:1/keyboard/policies/privacy");
        Activity privacy = start(PrivacyPolicyActivity.class, new Intent(app, PrivacyPolicyActivity.class));
        WebView web = privacy.findViewById(R.id.webview_privacy);
        assertEquals("http://127.0.0.1:1/keyboard/policies/privacy", shadowOf(web).getLastLoadedUrl());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        privacy = start(PrivacyPolicyActivity.class, new Intent(app, PrivacyPolicyActivity.class));
        assertNull(shadowOf((WebView) privacy.findViewById(R.id.webview_privacy)).getLastLoadedUrl());
        assertEquals("Please Connect to internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, privacy.findViewById(R.id.progress_privacy).getVisibility());
    }

    // Job 8: IntentLauncher opens the in-app browser on the link; its menu opens, copies, shares it.
    @Test
    public void inAppBrowserShowsTheLinkAndItsMenuOpensCopiesAndSharesIt() {
        String link = "https://news.example/story";
        Activity host = start(AboutActivity.class, new Intent(app, AboutActivity.class));
        IntentLauncher.openUrl(host, link, true, false);
        Activity browser = follow(host);
        assertTrue(browser instanceof BrowserActivity);
        WebView web = browser.findViewById(R.id.webViewNewsBrowser);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals("http://publisher.example/apps/android", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        shadowOf(browser).clickMenuItem(R.id.open_in_browser);
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());

        shadowOf(browser).clickMenuItem(R.id.menu_copy_clipboard);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(browser).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        IntentLauncher.openUrl(host, link, false, true);
        Intent outside = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertTrue((outside.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
