/*
 * Checks that a web-type drawer entry and the About Us button each load a page URL in a WebView,
 * and that the server really serves those pages. The menu data gives the first web entry and the
 * entry with CategoryId -6, which is then opened as Settings. Both screens are driven through the
 * AppRunner and BriefsTest helpers, and the loaded URL is read from Robolectric's WebView shadow.
 * served() then fetches each URL and compares its HTML title with pages.json, so the app's routing
 * and the server's data must agree.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.mivedex.ui.activity.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Web pages: a drawer entry of web type opens its page in WebFragment, and Settings' About Us opens its page in
 * WebViewActivity; the server serves both pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WebPageTest {

    /** The page's title in the server's data, checked against the page the server serves at the URL. */
    static String served(String url) throws Exception {
        // The page key is the URL's last path segment; for a URL ending in /x/about the key is
        // "about", and a URL with no slash uses the whole string because lastIndexOf returns -1.
        // getJSONObject throws if pages.json has no such key.
        String title = new JSONObject(HomeActivityTest.data("pages.json"))
                .getJSONObject(url.substring(url.lastIndexOf('/') + 1)).getString("title");
        // Opens a real connection to the URL, and try-with-resources closes the stream even when
        // the assertion below fails.
        try (java.io.InputStream in = new URL(url).openStream()) {
            // This is only a substring check: the exact title element must appear somewhere in the
            // body, decoded as UTF-8.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + title + "</title>"));
        }
        return title;
    }

    @Test
    public void webEntriesOpenThePagesTheyName() throws Exception {
        JSONArray menu = new JSONArray(HomeActivityTest.data("menu.json"));
        // Because of its null check, web keeps the first web-type entry, while settings keeps the
        // last entry with CategoryId -6. If the menu lacks either one, the later getString calls
        // throw NullPointerException.
        JSONObject web = null, settings = null;
        for (int i = 0; i < menu.length(); i++) {
            if (menu.getJSONObject(i).getString("Type").equals("web") && web == null) web = menu.getJSONObject(i);
            if (menu.getJSONObject(i).getInt("CategoryId") == -6) settings = menu.getJSONObject(i);
        }
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        BriefsTest.menuEntry(home, web.getString("Category")).performClick();
        AppRunner.settle(home, 3000);
        // The fragment is looked up by the entry's english_catname as its tag, so that field must
        // equal the tag the app gives the fragment.
        WebView page = ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(web.getString("english_catname")).getView().findViewById(R.id.setting_web);
        assertTrue(page.isShown());
        // getLastLoadedUrl is the shadow's record of loadUrl and not a rendered page, so the
        // content itself is checked separately by served.
        assertEquals(web.getString("MobUrl"), shadowOf(page).getLastLoadedUrl());
        served(web.getString("MobUrl"));

        AppRunner.drawerTexts(home);
        BriefsTest.menuEntry(home, settings.getString("Category")).performClick();
        AppRunner.settle(home, 3000);
        home.findViewById(R.id.btn_about).performClick();
        // Reading the next started intent consumes it from the shadow's queue. The activity is
        // then built by hand from that intent so its WebView can be inspected.
        Intent started = shadowOf(home).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        String url = shadowOf((WebView) about.findViewById(R.id.setting_web)).getLastLoadedUrl();
        // The activity must load exactly the URL it was given in its "URL" extra.
        assertEquals(started.getStringExtra("URL"), url);
        served(url);
    }
}
