package talvoro.punjab.com.mivedex.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the film player's links inside its web view.
 */
class ViewLiftWebClient extends WebViewClient {
    private final ViewLiftPlayer activity;

    ViewLiftWebClient(ViewLiftPlayer activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
