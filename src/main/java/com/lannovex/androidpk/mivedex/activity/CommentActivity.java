/*
 * Shows a web comment page for a news URL passed in the intent, inside a WebView with JavaScript
 * on, plus a fixed title, a back button and a loading overlay. After each page finishes, the
 * WebViewClient checks whether the Facebook close-popup page was reached; if so, it shows the
 * overlay and reloads the comment page. Every finished page schedules the overlay to hide 3 s
 * later through a Handler whose pending callbacks onDestroy clears. init must run before settext,
 * since settext uses the views it looks up.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

import org.greenrobot.eventbus.Subscribe;

public class CommentActivity extends MyActivity {
  private LinearLayout btnback,loaderprogress;
  private MyTextView titlename;
  Bundle extras;
  String newsurl;

  WebView newscomment;
  /**
   * The activity is created on the main thread, so this Handler runs its callbacks there and may
   * change views.
   */
  private final Handler loaderHandler = new Handler();
  @Subscribe
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lannovex_activity_comment_view);
    Log.d("MyActivity", "onCreate: "+getIntent().getAction());
    extras= this.getIntent().getExtras();
    // Without extras the layout is shown but no page is loaded and the back button gets no
    // listener.
    if (extras==null)
    {
      return;
    }
    // The URL is encoded before being appended to the comment page address.
    newsurl=extras.getString("newsurl");
    AnalyticsHandler.getInstance().sendEvent(this,"Comment tracking","Comment",newsurl);
    init();
    settext();
    setonclicklistener();
  }


  private void setonclicklistener() {
    btnback.setOnClickListener(OnClickListener());

  }

  private View.OnClickListener OnClickListener() {
    return new View.OnClickListener() {

      public void onClick(View v) {

        if (v == btnback) {
          finish();
        }

      }
    };
  }

  private void settext() {
    titlename.setText("ਟਿੱਪਣੀਆਂ");
    // JavaScript and plugins are turned on before the first loadUrl, so the first load already
    // uses these settings.
    newscomment.getSettings().setJavaScriptEnabled(true);

    newscomment.getSettings().setPluginState(WebSettings.PluginState.ON);
    Log.d("MyActivity", "https://app.news.example/fbcmnt.aspx?newsurl=" + Uri.encode(newsurl));
    newscomment.loadUrl("https://app.news.example/fbcmnt.aspx?newsurl=" + Uri.encode(newsurl));
    // onPageFinished fires for every page this WebView completes, including navigations to
    // Facebook pages.
    newscomment.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // reload the comment page once the Facebook popup has closed
        String check=url.split("\\?")[0];
        // Only the part before "?" is compared, so "…/close_popup.php?x=1" still matches.
        if (check.equals("https://m.facebook.com/plugins/close_popup.php"))
        {

          loaderprogress.setVisibility(View.VISIBLE);

          newscomment.loadUrl("https://app.news.example/fbcmnt.aspx?newsurl="+Uri.encode(newsurl));

        }
        // Each finished page queues its own hide; when several are queued they all just set the
        // overlay to GONE.
        loaderHandler.postDelayed(new Runnable() {
          public void run() {
            loaderprogress.setVisibility(View.GONE);
          }
        }, 3000);

      }
    });


  }

  private void init() {
    loaderprogress=(LinearLayout) $(R.id.loader_progress);
    titlename = (MyTextView) $(R.id.text_title);
    btnback = (LinearLayout) $(R.id.btn_back);
    newscomment=(WebView)$(R.id.news_comment);


  }


  @Override
  protected void onResume() {
    super.onResume();

    AnalyticsHandler.getInstance().setPageType("ਟਿੱਪਣੀਆਂ").setScreenName("ਟਿੱਪਣੀਆਂ")
            .sendScreenView(getApplicationContext());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops any pending hide so that none runs after the activity is destroyed.
    loaderHandler.removeCallbacksAndMessages(null);
  }
}
