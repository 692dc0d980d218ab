package com.mivedex.talvoro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import talvoro.punjab.com.mivedex.ui.Live_Activity;

/** A live notification opens the live screen: the live status from the server, and its title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveTest {
    @Test
    public void liveScreenCuesTheLiveStream() throws Exception {
        HomeTest.splash("notification", "0", "type", "live", "url", "http://app.news-portal.example/live");
        Activity live = HomeTest.next(Live_Activity.class);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(live).contains("Mivedex is Live"), 10000));
        assertTrue(AppRunner.texts(live).contains("Evening bulletin"));
    }
}
