/*
 * Shows a web page inside the app. onCreate sets up the toolbar as the action bar and reads the
 * "url" extra. onPostCreate then turns on JavaScript, shows the progress bar, loads the URL and
 * sets the title from the "title" extra. MyWebViewClient hides the bar when a page finishes
 * loading.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.Tracker;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;

public class WebViewActivity extends MyActivity{
    public static final String SCREENNAME = "WebView Screen";
    String url;
    int position;
    private ProgressBar progress;
    private Tracker mGaTracker;
    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_view);
        mToolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // A missing "url" extra leaves url null.
        url=getIntent().getStringExtra("url");
    }

    /**
     * Runs after onCreate, so mToolbar and url are already set.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final WebView webView=findViewById(R.id.webview);
        WebSettings ws=webView.getSettings();
        ws.setJavaScriptEnabled(true);
        progress=findViewById(R.id.progressbar);
        // progress must be assigned before this call, because showProgressDialog uses it directly.
        showProgressDialog(View.VISIBLE);
        // Setting a WebViewClient makes followed links load inside this WebView, and it lets
        // onPageFinished hide the progress bar.
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(url);

        mToolbar.setNavigationIcon(R.drawable.svg_backwhite);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_backwhite);
        // The toolbar title comes from the "title" extra.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void showProgressDialog(int visible) {
        progress.setVisibility(visible);
    }
    /**
     * onPageFinished can fire more than once, for example on redirects, and hiding the bar again
     * has no further effect.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(final WebView view,final String url) {
            showProgressDialog(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent on every resume, not only the first.
        AnalyticsHandler.getInstance().setPageType(SCREENNAME).setScreenName(SCREENNAME).sendScreenView(getApplicationContext());
    }
}
