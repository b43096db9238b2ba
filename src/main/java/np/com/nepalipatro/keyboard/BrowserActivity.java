/*
 * Shows one web page inside the app, taken from the "link" extra of the launching intent, under a
 * toolbar whose title follows the page. onCreate wires the toolbar, WebView settings, navigation
 * and progress clients, then loads the page with an extra Referer header and sends a screen view
 * and a view event carrying the address. The menu actions reuse the stored url, and the last title
 * the page reported, to open the page in another app, copy it or share it. The lifecycle overrides
 * forward pause, resume and destroy to the WebView.
 */
package np.com.nepalipatro.keyboard;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import np.com.nepalipatro.keyboard.util.AnalyticsTracker;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.StringUtils;

public class BrowserActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and reused by every menu action; it stays null when the intent carries
     * no extras.
     */
    private String url;
    private WebView webView;
    private Toolbar toolbar;
    /**
     * Null until onReceivedTitle first runs; afterwards it is the subject of a share.
     */
    private String pageTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both the action bar and the toolbar show a placeholder until the page reports its own
        // title.
        if (getDelegate().getSupportActionBar() != null) {
            getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getDelegate().getSupportActionBar().setDisplayShowHomeEnabled(true);
            getDelegate().getSupportActionBar().setTitle("Loading...");
        }
        toolbar.setTitle("Loading...");

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarWebView);
        progressBar.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.transparent));

        webView = (WebView) findViewById(R.id.webViewNewsBrowser);
        // JavaScript on, wide viewport honoured, pinch zoom enabled but without the on-screen zoom
        // buttons.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // A failure while reading extras is swallowed and leaves url as it was; the stack trace
        // prints only when debugging is enabled.
        try {
            Bundle extras = getIntent().getExtras();
            url = (extras != null) ? extras.getString("link") : null;
        } catch (Exception e) {
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }

        // Both overloads return false, so the WebView navigates in place rather than handing links
        // to another app; the string overload stops the current load and calls loadUrl itself,
        // while the request overload only stops.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                DebugConfig.log("Loading url: " + urlNewString);
                view.stopLoading();
                view.loadUrl(urlNewString);
                return false; // let the WebView handle the request
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                DebugConfig.log("Loading url: " + request.getUrl());

                view.stopLoading();
                return false; // let the WebView handle the request
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar reappears on the first callback of each new load and hides at 100, e.g.
                // 30, 70, 100 leaves it gone until the next page starts.
                if (progressBar.getVisibility() == ProgressBar.GONE)
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                pageTitle = title;
                // pageTitle takes every value, but empty titles leave the toolbar text unchanged.
                if (!StringUtils.isEmpty(title)) {
                    toolbar.setTitle(view.getTitle());
                }
            }

        });
        // The header map applies to this first load only; later links, including those reloaded
        // through loadUrl in the client above, go without it.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "http://publisher.example/apps/android");
        webView.loadUrl(url, extraHeaders);

        new AnalyticsTracker((KeyboardApplication) getApplicationContext()).sendScreen("BROWSER");
        new AnalyticsTracker((KeyboardApplication) getApplicationContext()).sendEvent("BROWSER", "VIEW", url);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Only the home case returns true; the others break and fall through to the final false.
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            return true;
        case R.id.open_in_browser:
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            break;
        case R.id.menu_copy_clipboard:
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData copiedData = ClipData.newPlainText("Copied Text", url);
                clipboard.setPrimaryClip(copiedData);
                Toast.makeText(this, "Link copied...", Toast.LENGTH_SHORT).show();

            }
            break;

        case R.id.menu_share:

            String shareTitle = "Share";
            String subject = pageTitle;
            String body = url;
            Intent shareIntent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body)
                    .setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, shareTitle));
            break;
        default:
            break;
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.browser_menu, menu);
        return true;
    }

    /**
     * The WebView is paused before the activity's own onPause and resumed after super.onResume.
     */
    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // tell the webview RenderProcess to clean up
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

}
