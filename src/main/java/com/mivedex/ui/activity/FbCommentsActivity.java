/*
 * Loads a comment page into a WebView with JavaScript, popups and cookies enabled, and opens each
 * new window the page asks for as another WebView stacked in webcontainer. onCreate reads the
 * extras, wires the views in init and starts the load. The shared WebViewClient hides the spinner
 * when a page finishes and reloads the original url once the close-popup page finishes. onResume
 * logs a screen-open event when an English name was passed.
 */
package com.mivedex.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivedex.R;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.FirebaseHelper;

/**
 * Shows a story's comment page, passed whole as the "url" extra. Windows the page opens, such as
 * a sign-in popup, are stacked over it in webcontainer and removed when they close.
 */
public class FbCommentsActivity extends BaseActivity {
    private ImageView btnback;
    private TextView texttitle;
    private WebView commentweb;
    private FrameLayout webcontainer;
    private ProgressBar progressBar;
    private String url;
    private String englishname;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_fb_comments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is set up and the view fields stay null; onKeyDown's commentweb
        // null check covers that case.
        if (extras == null) {
            return;
        }
        url = extras.getString("url");
        englishname = extras.getString("englishname");
        init();
        texttitle.setText("\u0a1f\u0a3f\u0a71\u0a2a\u0a23\u0a40\u0a06\u0a02");
        progressBar.setVisibility(View.VISIBLE);
        commentweb.loadUrl(url);
    }

    private void init() {
        btnback = findViewById(R.id.btn_back);
        texttitle = findViewById(R.id.text_title);
        commentweb = findViewById(R.id.comment_web);
        webcontainer = findViewById(R.id.web_container);
        progressBar = findViewById(R.id.progressBar);
        setwebview(commentweb);
        // Runs before the first load in onCreate; third-party cookies are turned on only for
        // commentweb, not for the popup views made later.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(commentweb, true);
        }
        btnback.setOnClickListener(v -> finish());
    }

    /**
     * Same settings for the page and for every window it opens.
     */
    private void setwebview(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        // Every view shares one client pair, so a close page finishing inside a popup also reloads
        // commentweb.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String pageurl) {
            super.onPageFinished(view, pageurl);
            progressBar.setVisibility(View.GONE);
            // The sign-in popup ends on the close page; the comment page is then loaded again so
            // it shows the signed-in state.
            if (pageurl.split("\\?")[0].equals("https://m.facebook.com/plugins/close_popup.php")) {
                progressBar.setVisibility(View.VISIBLE);
                commentweb.loadUrl(url);
            }
        }
    };

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Each popup gets its own WebView with the same settings and clients, added last so it
            // covers the page and any earlier popup.
            WebView newWebView = new WebView(FbCommentsActivity.this);
            setwebview(newWebView);
            newWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            webcontainer.addView(newWebView);
            // Passing the new view back through the transport and sending the message makes the
            // requested window open in it; returning true reports the window as created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Called when the page closes its own window; the view is removed before it is
            // destroyed.
            webcontainer.removeView(window);
            window.destroy();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (englishname != null) {
            FirebaseHelper.clickopenscreen(this, "Comment", englishname, "Comment", "Comment_screen");
        }
    }

    /**
     * Back first closes an open window, then steps back in the page history, then leaves.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && commentweb != null) {
            // More than one child counts as a popup being open; the last child added is the
            // topmost window and is closed first.
            if (webcontainer.getChildCount() > 1) {
                View top = webcontainer.getChildAt(webcontainer.getChildCount() - 1);
                webcontainer.removeView(top);
                ((WebView) top).destroy();
            } else if (commentweb.canGoBack()) {
                commentweb.goBack();
            } else {
                finish();
            }
            return true;
        }
        // Other keys, and back when the views were never set up, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
