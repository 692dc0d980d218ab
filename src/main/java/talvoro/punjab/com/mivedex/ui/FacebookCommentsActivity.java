/*
 * Hosts a WebView that loads a remote comments page for the article URL passed in the "url" extra,
 * with JavaScript, cookies and multiple windows enabled. When the page opens a window, the chrome
 * client builds a new WebView, adds it to webContainer and hands it back through the
 * WebViewTransport message; closing such a window removes it again. A progress bar shows while
 * loading and is hidden at 100 percent progress or on a load error. Each navigation handled by the
 * shared webViewClient shows it again. The toolbar title comes from the "title" extra, and its
 * navigation icon finishes the activity.
 */
package talvoro.punjab.com.mivedex.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.mivedex.R;

import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.utils.AnalyticsUtils;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;

public class FacebookCommentsActivity extends BaseActivity implements AdVisibilityController {
    private Toolbar toolbar;
    LinearLayout webContainer;
    int counter;
    String url;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fbcomments_webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        webContainer = (LinearLayout) findViewById(R.id.webviewcontainer);
        FontApplier.applyFont(this);


        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }




        FontApplier.applyFont(this);
        // Only stored here; onPostCreate builds the page address from it.
        url = getIntent().getStringExtra("url");



    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AnalyticsUtils.init(this);
        final WebView web = (WebView) findViewById(R.id.webview);
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        final WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // progressBar is first assigned just above, so setProgressVisibility and the web clients
        // must not touch it before onPostCreate.
        setProgressVisibility(View.VISIBLE);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop onward, third-party cookies are off by default per WebView, so they
            // are allowed explicitly for the main view.
            cookieManager.setAcceptThirdPartyCookies(web, true);
        }

        // Together with letting JavaScript open windows, this routes the page's popups to
        // onCreateWindow instead of replacing the current page.
        webSettings.setSupportMultipleWindows(true);

        web.setWebViewClient(webViewClient);
        web.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(final WebView view, final int progress) {
                // Reports come from the main view and from popups sharing this client; the bar is
                // hidden only when a load reaches 100.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }


            @Override
            public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
                final WebView newWebView = new WebView(FacebookCommentsActivity.this);
                final CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                newWebView.setVerticalScrollBarEnabled(false);
                newWebView.setHorizontalScrollBarEnabled(false);
                newWebView.setWebChromeClient(this);
                final WebSettings settings = newWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setAppCacheEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);

                settings.setSupportMultipleWindows(true);
                newWebView.setWebViewClient(webViewClient);
                newWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Popups are appended to webContainer after the views already in it.
                webContainer.addView(newWebView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;

            }

            @Override
            public void onCloseWindow(final WebView window) {
                // Removes the popup window that is closing; the main comments view stays.
                if (window != web) {
                    webContainer.removeView(window);
                }
            }


        });

        // Online the page uses normal caching; offline LOAD_CACHE_ELSE_NETWORK serves a cached
        // copy when one exists, and both branches load the same address.
        if (NetworkUtils.isConnected(this)) {
            web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            // Uri.encode escapes the article URL so it travels as a single query parameter value.
            web.loadUrl("http://app.comments.example/fbcmnt.aspx?newsurl=" + Uri.encode(url));

        } else {
            web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            web.loadUrl("http://app.comments.example/fbcmnt.aspx?newsurl=" + Uri.encode(url));
        }



        ((AppController) getApplication()).getTracker();
        toolbar.setNavigationIcon(R.drawable.ic_up);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                finish();
            }
        });

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
    }

    /**
     * Shared by the main view and every popup.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Each navigation shows the bar again and loads the new URL in the view that requested
            // it.
            FacebookCommentsActivity.this.progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);

            return false;
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Hides the bar so a failed load does not leave it spinning.
            FacebookCommentsActivity.this.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);

        }

    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getNativeBlackLabel() {

        return getString(R.string.native_white);
    }

    private void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);

    }

    /**
     * Each resume reports a "Comments" screen view and an event whose action is "Comments Open"
     * followed directly by the article URL, with no separator.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((AppController) getApplication()).getTracker().setScreenName("Comments");
        ((AppController) getApplication()).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        ((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("NewsReaderA")
                .setAction("Comments Open" + getIntent().getStringExtra("url"))
                .build());
    }


}
