package talvoro.punjab.com.mivedex.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the film player's page title as the screen's title.
 */
class ViewLiftChromeClient extends WebChromeClient {
    private final ViewLiftPlayer activity;

    ViewLiftChromeClient(ViewLiftPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
    }
}
