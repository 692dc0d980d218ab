package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The in-app web page, as a recommendation's click opens it (the ad service's stand-in serves no recommendation,
 * so it starts as `am start` would, with the extras that click gives): the page, its title, the back arrow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WebViewTest {
    @Test
    public void recommendationPageShowsItsUrlAndTitle() throws Exception {
        String url = "https://app.newsportal.example/aboutus.html";
        Activity page = AppRunner.start(new Intent().setClassName("com.mivedex", "com.lannovex.androidpk.mivedex.activity.WebViewActivity")
                .putExtra("url", url).putExtra("title", "Recommendation"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).contains("Recommendation"));
        AppRunner.find(page.findViewById(R.id.toolbar_actionbar), android.widget.ImageButton.class).performClick();
        assertTrue(page.isFinishing());
    }
}
