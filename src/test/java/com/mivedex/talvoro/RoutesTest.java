/*
 * Starts SplashScreen with a notification's extras or with custom data, and checks which screen
 * each route opens. The routes covered are an album, a story by id, a video, and, with no network,
 * a dialog showing the message. Custom data without a url lands on HomeActivity. Each route runs
 * through HomeTest's helpers, so every test starts from a fresh splash.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivedex.R;

import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import talvoro.punjab.com.mivedex.ui.HomeActivity;
import talvoro.punjab.com.mivedex.ui.ImageViewPagerActivity;
import talvoro.punjab.com.mivedex.ui.NewsDetail;
import talvoro.punjab.com.mivedex.ui.VideoViewActivity;

/** SplashScreen's routes from a notification's extras (an album, a story by id, a video, and offline its message) and its custom data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RoutesTest {
    @Test
    public void notificationsOpenTheirContentOrTheirMessageOffline() throws Exception {
        // Type photo with id 501 routes to the album, whose toolbar shows the first of three
        // images once they load.
        HomeTest.splash("notification", "501", "type", "photo", "message", "Lohri");
        Activity album = HomeTest.next(ImageViewPagerActivity.class);
        Toolbar bar = AppRunner.find(album.getWindow().getDecorView(), Toolbar.class);
        // String.valueOf turns a still-unset title into the text "null", so the comparison fails
        // quietly until the title arrives.
        assertTrue(AppRunner.waitFor(() -> "All Images (1 / 3)".equals(String.valueOf(bar.getTitle())), 10000));

        // Type news with id 1005 opens that story in NewsDetail.
        HomeTest.splash("notification", "1005", "type", "news", "message", "Monsoon");
        Activity story = HomeTest.next(NewsDetail.class);
        assertTrue(AppRunner.texts(story).contains("Monsoon outlook for next year released"));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same news route must show the message in a dialog instead of
        // opening the story.
        shadowOf(network).setActiveNetworkInfo(null);
        AppRunner.start(new android.content.Intent(RuntimeEnvironment.getApplication(), talvoro.punjab.com.mivedex.ui.SplashScreen.class)
                .putExtra("notification", "1005").putExtra("type", "news").putExtra("message", "Rain expected"));
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
        assertTrue(AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Rain expected"));
    }

    @Test
    public void customDataOpensItsAlbumAndAVideoNotificationItsVideo() throws Exception {
        // The route is read from the JSON under GCM.data; with the url key present, even empty, it
        // routes by type and id, while the last test drops the key and lands on home.
        HomeTest.splash("customdata", "{\"GCM\":{\"data\":{\"url\":\"\",\"id\":\"501\",\"type\":\"photo\",\"message\":\"Lohri\"}}}");
        Activity album = HomeTest.next(ImageViewPagerActivity.class);
        Toolbar bar = AppRunner.find(album.getWindow().getDecorView(), Toolbar.class);
        assertTrue(AppRunner.waitFor(() -> "All Images (1 / 3)".equals(String.valueOf(bar.getTitle())), 10000));

        HomeTest.splash("notification", "77", "type", "video", "url", "http://app.news-portal.example/videos/77.mp4");
        Activity video = HomeTest.next(VideoViewActivity.class);
        // The video screen plays the url from the extras unchanged, and its text must include
        // "Video".
        assertEquals("http://app.news-portal.example/videos/77.mp4", shadowOf((VideoView) video.findViewById(R.id.myVideo)).getVideoURIString());
        assertTrue(AppRunner.texts(video).contains("Video"));
    }

    @Test
    public void customDataWithoutAUrlOpensHome() throws Exception {
        // fromSplash returns whatever screen starts first, so checking its class is the assertion.
        Activity home = HomeTest.fromSplash("customdata", "{\"GCM\":{\"data\":{\"id\":\"1005\",\"type\":\"news\",\"message\":\"Monsoon\"}}}");
        assertEquals(HomeActivity.class, home.getClass());
    }
}
