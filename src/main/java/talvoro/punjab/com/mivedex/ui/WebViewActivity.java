/*
 * Shows a web page in a WebView, with a toolbar whose title and target URL come from the launching
 * intent's title and url extras. onCreate sets up the toolbar and reads the URL. onPostCreate then
 * enables JavaScript, shows a progress bar until a page finishes loading, picks a cache mode by
 * connectivity and loads the URL. onResume reports the screen to analytics using the tracker that
 * onPostCreate obtained.
 */
package talvoro.punjab.com.mivedex.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivedex.R;

import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;

public class WebViewActivity extends BaseActivity implements AdVisibilityController {
    String url;
    int selectedPosition;
    private Tracker tracker;
    private Toolbar actionBarToolbar;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_view);
        actionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        FontApplier.apply(this);
        setSupportActionBar(actionBarToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        FontApplier.apply(this);
        // Read here but used only in onPostCreate, which runs after onCreate has returned.
        url = getIntent().getStringExtra("url");

    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        setProgressVisibility(View.VISIBLE);
        // Setting a client keeps link navigation inside this WebView and supplies the
        // page-finished hook that hides the progress bar.
        webView.setWebViewClient(new PageFinishedClient());
        if (NetworkUtils.isOnline(WebViewActivity.this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.loadUrl(url);
        } else {
            // When offline, LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it has expired,
            // instead of failing at once.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.loadUrl(url);
        }
        // Fetched here for onResume to use. On first launch onPostCreate runs before onResume, so
        // the field is set by then.
        tracker = ((AppController) getApplication()).getTracker();
        actionBarToolbar.setNavigationIcon(R.drawable.ic_up);
        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
    }

    @Override public void onBackPressed() {
        super.onBackPressed();

    }

    private class PageFinishedClient extends WebViewClient {
        /**
         * Fires for every finished page, including links followed inside the view, and hides the
         * bar each time. Only onPostCreate shows it.
         */
        @Override public void onPageFinished(WebView view, String url) {
            setProgressVisibility(View.GONE);
        }
    }

    private void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    private void applyFontToViews(View view) {
        if (view != null) {
            if (view instanceof TextView) {
                FontApplier.apply(view);
            } else if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyFontToViews(vg.getChildAt(i));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the screen under a name that includes the intent title, then also sends a plain
        // screen view through the tracker.
        AnalyticsHelper.trackScreen("Web Screen ~ "+getIntent().getStringExtra("title"), "Web Screen", "Screen", getApplicationContext());
        tracker.setScreenName("Web Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());



    }
}
