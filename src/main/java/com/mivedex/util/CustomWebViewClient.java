package com.mivedex.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client for the story text WebView: a tapped link opens in an outside viewer instead of
 * replacing the story.
 */
public class CustomWebViewClient extends WebViewClient {

    private final Context context;

    public CustomWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        // A missing or refused handler is only logged, so the tap then does nothing.
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return true;
    }
}
