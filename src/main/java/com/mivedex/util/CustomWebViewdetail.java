/*
 * A WebViewClient that logs page start and finish and takes over every link tapped in the page. If
 * the URL ends in a numeric id after its last '-', the app's news detail screen opens with that
 * id. Any other URL is handed to an external ACTION_VIEW handler. Returning true means the WebView
 * never loads a link itself.
 */
package com.mivedex.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivedex.ui.activity.newsdetail.NotificationNewsDetailActivity;

public class CustomWebViewdetail extends WebViewClient {

    /**
     * Used only in the page-finished log line.
     */
    private String head;
    private final Context context;

    public CustomWebViewdetail(Context context, String head) {
        this.context = context;
        this.head = head;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d("loadddd", "onPageFinished:1" + head);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.d("loadddd", "onPageStarted: ");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A numeric suffix after the last '-' is treated as a news id
        String newsid = url.substring(url.lastIndexOf("-") + 1);
        boolean isNumeric = false;
        try {
            Long.parseLong(newsid);
            isNumeric = true;
        } catch (NumberFormatException e) {
            // not a news link
        }
        if (isNumeric) {
            Intent intent = new Intent(context, NotificationNewsDetailActivity.class);
            // Only NEWSID carries data from the link; every other extra is a fixed constant.
            intent.putExtra("ALLNEWS", "");
            intent.putExtra("TITLE", "Notifications");
            intent.putExtra("POSITION", 0);
            intent.putExtra("NEWSID", newsid);
            intent.putExtra("HEADLINE", "");
            intent.putExtra("TIME", "");
            intent.putExtra("IMAGEURL", "");
            this.context.startActivity(intent);
        } else {
            // If no app handles the URL or starting it is refused, the stack trace is printed and
            // the tap does nothing.
            Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            try {
                this.context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

}
