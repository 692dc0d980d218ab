/*
 * Runs checkout inside a WebView. It posts the stored session key as the request body to the
 * store's checkout page, tagged with the app's package name and the white-label id from AppConfig.
 * The page reports back through the JavaScriptInterface registered as Android: getUserData chooses
 * between the shelf and a failure message, and continueShopping returns to the home screen, and
 * each of these closes this screen. CheckoutWebClient hands SMS share links to a messaging app and
 * dismisses the loading dialog once a page finishes. The NetworkCallback methods have empty
 * bodies.
 */
package android.wl.paidlib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.network.NetworkCallback;
import android.wl.paidlib.utility.AppConfig;

import com.android.volley.VolleyError;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends Activity implements NetworkCallback {

	private Context context;
	private WebView webView;
	private ProgressDialog progressDialog;
	private CheckoutActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		SessionStore.getSession(context);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading..");
		progressDialog.show();
		// Set up before the WebView is built, and cookies are accepted further down, so the
		// checkout pages can use cookies.
		CookieSyncManager.createInstance(this);
		webView = new WebView(this);
		JavaScriptInterface jsi = new JavaScriptInterface(getApplicationContext());
		// Registered before any page loads, so the checkout page can call getUserData and
		// continueShopping under the name Android.
		webView.addJavascriptInterface(jsi, "Android");
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			}
		});
		webView.setWebViewClient(new CheckoutWebClient());
		setContentView(webView);
		// The session goes in the POST body rather than the query string; if no session is stored,
		// the concatenation sends the text null.
		String data = "session_key=" + SessionStore.getSession(context);
		String puchaseurl = "https://www.epaper-store.example/m/checkoutv2"
							+ "?src=" + context.getPackageName()
							+ "&wl=" + AppConfig.getInstance().getWlId();
		webView.postUrl(puchaseurl, data.getBytes());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing, for example when leaving for the SMS app, dismisses the loading dialog even if
		// the page has not finished.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	class CheckoutWebClient extends WebViewClient {

		// smsto links carrying a "?body=" part are opened with the body as the SMS text
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			uri.getHost();
			try {
				new Intent(
						Intent.ACTION_VIEW, uri
				);
				// For smsto:12345?body=Hi%20there, the link opens with smsto:12345 as the target
				// and the URL-decoded Hi there as the message text. Any other URL returns false so
				// the WebView loads it itself, and a URL with no scheme throws on equalsIgnoreCase
				// and also ends in false.
				String[] parts = url.split("\\?body=");
				if (scheme.equalsIgnoreCase("smsto") && parts.length > 1) {
					Intent smsIntent = new Intent(
							Intent.ACTION_VIEW, Uri.parse(parts[0])
					);
					smsIntent.putExtra("sms_body", URLDecoder.decode(parts[1]));
					view.getContext().startActivity(smsIntent);
					return true;
				} else
					return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			super.onPageStarted(webView, url, favicon);
		}

		public void onReceivedError(WebView view, int err, String detail, String url) {
		}
	}

	// Methods called from the checkout page's JavaScript as "Android"
	public class JavaScriptInterface {

		Context context;

		JavaScriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Called by the page's script on a WebView background thread, with a JSON string that
		 * carries a boolean status.
		 */
		@JavascriptInterface
		public void getUserData(String info) {
			try {
				JSONObject object = new JSONObject(info);
				// A true status opens the shelf. A false status, a missing status key or
				// unparsable JSON all show the failure toast and close checkout.
				if (object.getBoolean("status")){
					Toast.makeText(
							activity, "Purchase successful. Item(s) added to your shelf.",
							Toast.LENGTH_LONG
					).show();
					Intent intent = new Intent(activity, ShelfActivity.class);
					startActivity(intent);
					activity.finish();
				} else {
					Toast.makeText(activity, "Unable to Purchase.", Toast.LENGTH_LONG).show();
				    activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity, "Unable to Purchase.", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		}

		@JavascriptInterface
		public void continueShopping() {
			Intent intent = new Intent(activity, HomeActivity.class);
			startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public void onRequestSuccess(JSONObject response, String tag) {
	}

	@Override
	public void onRefreshed() {
	}

	@Override
	public void onRequestError(VolleyError error, String tag) {
	}
}
