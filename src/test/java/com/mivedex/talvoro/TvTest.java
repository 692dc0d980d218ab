/*
 * Picks TV from the home options menu and waits for a "Farm report" video. It taps the first video
 * and checks that the started intent's data is a vnd.youtube URI with the video id. Then it opens
 * the drawer and waits for a playlist entry.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import talvoro.punjab.com.mivedex.ui.MainActivity;

/** The home menu's TV lists the channel's first playlist, and the playlists in the drawer; a video opens in the YouTube app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TvTest {
    @Test
    public void tvListsAPlaylistAndOpensAVideo() throws Exception {
        Activity home = HomeTest.fromSplash();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_tv));
        Activity tv = HomeTest.next(MainActivity.class);
        // The videos load after the screen opens, so the list is touched only after the title
        // appears; the assertion fails if the wait runs out.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(tv).contains("Farm report"), 10000));
        RecyclerView videos = tv.findViewById(R.id.videoRecyclerview);
        videos.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The vnd.youtube scheme plus the video id is what routes the tap to the YouTube app.
        assertEquals("vnd.youtube://vid101", opened.getDataString());
        ((MainActivity) tv).getDrawerLayout().openDrawer(GravityCompat.START, false);
        // With animation off the drawer opens at once, so only its playlist entries need waiting
        // for.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(tv).contains("PLsports"), 3000));
    }
}
