/*
 * Opens the live screen through SplashScreen's notification extras and checks the two paths it
 * takes. With a package named like the YouTube app installed, the screen stays and shows the
 * fetched status and title, and a LiveReciever broadcast fetches them again. Without that package,
 * the screen finishes and the URL loads in a WebViewActivity.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import talvoro.punjab.com.mivedex.background.LiveReciever;
import talvoro.punjab.com.mivedex.ui.Live_Activity;
import talvoro.punjab.com.mivedex.ui.WebViewActivity;

/**
 * A live notification opens the live screen: the live status from the server and its title, fetched again when
 * LiveReciever fires; without the YouTube app, the live page opens on the web.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveTest {
    @Test
    public void liveScreenCuesTheLiveStream() throws Exception {
        // Installing a package under the YouTube app's name keeps the live screen open; the second
        // test omits it.
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
        // Extras go in key, value order, and type live routes SplashScreen to Live_Activity.
        HomeTest.splash("notification", "0", "type", "live", "url", "http://app.news-portal.example/live");
        Activity live = HomeTest.next(Live_Activity.class);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(live).contains("Mivedex is Live"), 10000));
        assertTrue(AppRunner.texts(live).contains("Evening bulletin"));

        TextView status = live.findViewById(R.id.livestatus);
        // Clearing the status first proves that the text seen later comes from the fetch
        // LiveReciever causes.
        status.setText("");
        // An explicit broadcast to LiveReciever is sent through the application.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), LiveReciever.class));
        assertTrue(AppRunner.waitFor(() -> "Mivedex is Live".contentEquals(status.getText()), 10000));
    }

    @Test
    public void withoutTheYouTubeAppTheLivePageOpensOnTheWeb() throws Exception {
        HomeTest.splash("notification", "0", "type", "live", "url", "http://app.news-portal.example/live");
        Activity live = HomeTest.next(Live_Activity.class);
        Activity web = HomeTest.next(WebViewActivity.class);
        // Live_Activity finishes once it hands the URL to the web screen, and the web view's last
        // load must be that same URL.
        assertTrue(live.isFinishing());
        assertEquals("http://app.news-portal.example/live", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
