/*
 * Shows a web page passed in through intent extras inside a WebView or, when the TYPE extra is
 * COMMENT, hands the URL on to FbCommentsActivity and closes. onCreate reads the URL, TYPE and
 * englishname extras. init then configures the WebView and the back button, and settext chooses
 * between loading the page and redirecting. onResume logs a screen-open event, and the back key
 * walks the WebView history before closing the screen.
 */
package com.mivedex.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivedex.R;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.FirebaseHelper;

public class WebViewActivity extends BaseActivity {
    private ImageView btnback;
    private TextView texttitle;
    private WebView settingweb;
    private String englishname;
    private String url;
    private Bundle extras;
    private String type;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_comment_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Without extras, init and settext are skipped, so the view fields stay null and no page
        // is loaded.
        if (extras == null) {
            return;
        }
        url = extras.getString("URL");
        type = extras.getString("TYPE");
        englishname = extras.getString("englishname");
        // init must run before settext, because settext uses the title view and WebView that init
        // binds.
        init();
        settext();
    }

    private void settext() {
        texttitle.setText(type);
        // This replaces the LOAD_NO_CACHE mode set in init, so pages follow the normal HTTP cache
        // rules.
        settingweb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // TYPE must be present, because equals is called on it directly and a missing TYPE throws
        // here.
        if (type.equals("COMMENT")) {
            finish();
            Intent intent = new Intent(WebViewActivity.this, FbCommentsActivity.class);
            // The article URL travels as a query parameter, so it is percent-encoded; for example,
            // a space becomes %20.
            intent.putExtra("url", "https://news.example/fbcmnt.aspx?newsurl=" + Uri.encode(url));
            startActivity(intent);
            Log.d("ddd", "settext: https://news.example/fbcmnt.aspx?newsurl=" + url);
        } else {
            settingweb.loadUrl(url);
        }

        settingweb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("ddd", "onPageFinished:1 ");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check reads the englishname extra rather than TYPE, and englishname must be non-null
        // for the calls below.
        if (extras != null && !extras.getString("englishname").equals("COMMENT")) {
            // The event name is built from the display name, so "Privacy Policy" becomes
            // "Settings_privacy_policy".
            String str = englishname.replace(" ", "_");
            str = str.toLowerCase();
            FirebaseHelper.clickopenscreen(this, "Settings", englishname, englishname, "Settings_" + str);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        btnback = (ImageView) findViewById(R.id.btn_back);
        texttitle = (TextView) findViewById(R.id.text_title);
        settingweb = (WebView) findViewById(R.id.setting_web);
        settingweb.getSettings().setJavaScriptEnabled(true);
        settingweb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        settingweb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        settingweb.getSettings().setAppCacheEnabled(true);
        settingweb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        settingweb.getSettings().setDomStorageEnabled(true);
        settingweb.getSettings().setSupportMultipleWindows(true);
        settingweb.getSettings().setSupportZoom(false);
        settingweb.getSettings().setBuiltInZoomControls(false);
        CookieManager.getInstance().setAcceptCookie(true);
        // Mixed-content mode and third-party cookie settings exist only from API 21, so they are
        // applied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settingweb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(settingweb, true);
        }
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // settingweb is null when onCreate returned early, so the check avoids a crash
                    // and the key simply closes the screen.
                    if (settingweb != null && settingweb.canGoBack()) {
                        settingweb.goBack();
                    } else {
                        finish();
                    }
                    // Returning true consumes the back key, so the default handler does not also
                    // act on it.
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
