/*
 * Opens one static settings page in a WebView. The title comes from the extras, and a progress bar
 * shows until a page finishes loading.
 */
package com.lannovex.androidpk.mivedex.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;

/**
 * One of the settings' static pages (help, about, terms, advertising, privacy): extra "url" is
 * the page, "type" its title.
 */
public class SettingActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) $(R.id.text_title)).setText(getIntent().getStringExtra("type"));
        final ProgressBar progress = (ProgressBar) $(R.id.progressbar);
        WebView webView = (WebView) $(R.id.webview);
        // Setting a client keeps link taps inside this WebView. onPageFinished hides the bar,
        // which stays hidden for any later pages.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
        $(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen, returning to whichever screen opened it.
                finish();
            }
        });
    }
}
