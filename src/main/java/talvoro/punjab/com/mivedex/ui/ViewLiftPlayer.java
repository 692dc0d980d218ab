/*
 * Plays one film in a WebView by loading generated HTML that embeds an iframe player sized to the
 * screen in pixels. onCreate reads the "contentid" and "shareurl" extras, forces landscape,
 * measures the display and formats the URI-encoded film id into the template. It then configures
 * WebSettings and the custom web and chrome clients, loads the HTML and installs the toolbar as
 * action bar. onResume re-forces landscape and sends analytics, and onDestroy clears and destroys
 * the WebView.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.mivedex.R;

import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.utils.FontUtils;

public class ViewLiftPlayer extends BaseActivity {

	WebView webView;
	/**
	 * Replaced in onCreate by a screen-sized version before any use; the %s slot receives the film
	 * id.
	 */
	String embedHtmlTemplate = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body><iframe class=\"snag-films-embedded-player\" width=\"640\" height=\"500\" src=\"http://www.brightview.example/embed/player?filmId=%s\" frameborder=\"0\" scrolling=\"no\" allowfullscreen></iframe></body></html>";
	private ProgressBar progressBar;
	TextView titleView;
	private Toolbar toolbar;
	String shareUrl;
	private int screenWidth, screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewlift);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		webView = (WebView) findViewById(R.id.videoplayer);

		String filmID = getIntent().getStringExtra("contentid");
		shareUrl = getIntent().getStringExtra("shareurl");

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setBuiltInZoomControls(true);
		settings.setPluginState(WebSettings.PluginState.ON);

		// Get the screen width and screen height in Pixels...
		this.getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		Display mDisplay = this.getWindowManager().getDefaultDisplay();
		mDisplay.getMetrics(metrics);
		// Raw pixels of the default display. For example, on a 1920 by 1080 screen the iframe
		// below gets width 1920 and height 1080 minus the action bar height.
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		// Reads the theme's action bar after hiding it; without one the offset is 0 and the iframe
		// takes the full height.
		final int statusBarHeight = getSupportActionBar() != null ? getSupportActionBar().getHeight() : 0;

		screenHeight = screenHeight - statusBarHeight;

		embedHtmlTemplate = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body><iframe class=\"snag-films-embedded-player\"  width=\""
				+ screenWidth
				+ "\" height=\""
				+ (screenHeight)
				+ "\" align=\"center\" src=\"http://www.brightview.example/embed/player?filmId=%s\" frameborder=\"0\" scrolling=\"no\" allowfullscreen></iframe></body></html>";
		// Uri.encode escapes characters such as spaces or & so the id cannot break the iframe's
		// src query.
		String html = String.format(embedHtmlTemplate, Uri.encode(filmID));
		
		// These later settings override the earlier ones, so built-in zoom controls end up off.
		settings.setBuiltInZoomControls(false);
		settings.setDomStorageEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);

		// Replaced by the setWebChromeClient call further down, so only ViewLiftChromeClient
		// receives chrome events.
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new ViewLiftWebClient(ViewLiftPlayer.this));

		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.getSettings().setAllowFileAccessFromFileURLs(true);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
		}
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		setProgressVisibility(View.VISIBLE);
		// A 20 percent initial scale works together with overview mode and the wide viewport set
		// above.
		webView.setInitialScale(20);
		webView.setBackgroundColor(0xff000000);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		webView.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Windows; U; Windows NT 6.1; en-GB; rv:1.9.1.2) Gecko/20090729 Firefox/3.5.2 (.NET CLR 3.5.30729)");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebChromeClient(new ViewLiftChromeClient(ViewLiftPlayer.this));
		
		// A null encoding means the data is treated as plain text rather than base64.
		webView.loadData(html, "text/html; charset=UTF-8", null);

		// Only from here does getSupportActionBar return the toolbar, so the hide call above acted
		// on the theme's bar, not this toolbar.
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		FontUtils.applyActivityFont(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewLiftPlayer.this.finish();
			}
		});

		// Relies on the toolbar having been installed as action bar in onCreate; otherwise
		// getSupportActionBar could be null here.
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Landscape is requested again each time the activity returns to the foreground.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		((AppController) getApplication()).getTracker().setScreenName("Settings Screen");
		((AppController) getApplication()).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
		((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
						.setCategory("SunlineA").setAction("Settings Open").build());
	}

	private void setProgressVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadUrl("about:blank"); // clear stale webView content
			webView.freeMemory();
			webView.onPause();
			webView.destroy();
			webView = null;
		}
	}
}
