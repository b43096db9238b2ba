/*
 * Shows a privacy policy page in a WebView under a toolbar whose back arrow finishes the activity.
 * The URL comes from Prefs under "privacy_policy_url", with a built-in default when none is
 * stored. It is loaded only when ConnectivityManager reports a connected active network; otherwise
 * a toast appears and the spinner is hidden. The inner PrivacyWebViewClient keeps link navigation
 * inside the same WebView and drives the shared progressBar: it is shown for each followed link
 * and hidden when a page finishes or the main frame fails.
 */
package np.com.nepalipatro.keyboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import np.com.nepalipatro.keyboard.util.Prefs;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        toolbar = findViewById(R.id.toolbar_privacy_policy);
        progressBar = findViewById(R.id.progress_privacy);
        setSupportActionBar(toolbar);
        webView = findViewById(R.id.webview_privacy);

        // getSupportActionBar returns a bar here only because setSupportActionBar ran above with
        // the toolbar.
        getDelegate().getSupportActionBar().setTitle(getString(R.string.privacy_policy));
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The icon and click listener are set on the toolbar itself, and the click finishes this
        // activity.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new PrivacyWebViewClient());

        // check for internet connection and load url
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
             String policyUrl = Prefs.getString(this, "privacy_policy_url", "https://keyboard-app.example/keyboard/policies/privacy");
            webView.loadUrl(policyUrl);
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect to internet", Toast.LENGTH_LONG).show();
            // With no load started, nothing else would hide the spinner, so it is hidden here.
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * An inner (non-static) class so it can reach the activity's progressBar and application
     * context.
     */
    final class PrivacyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Loading the URL in this view and returning true keeps every clicked link inside the
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner for both the first load and pages reached through links.
            progressBar.setVisibility(View.GONE);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only the page itself failing makes it unavailable; a failed image or script does not.
            if (!request.isForMainFrame()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Sorry this page is not available at the moment.", Toast.LENGTH_LONG).show();
        }
    }
}
