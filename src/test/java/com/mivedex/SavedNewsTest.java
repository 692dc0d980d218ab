package com.mivedex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mivedex.ui.activity.newsdetail.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Saved News (drawer entry 44): a story saved in the reader is listed there, also after the app
 * restarts; saving it again from there deletes it, and it stays gone after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SavedNewsTest {
    /** The Saved News entry's name, as HomeActivity adds it to the drawer. */
    static final String SAVED_NEWS = "\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02";

    @Test
    public void savedStoryIsListedUntilDeletedAcrossRestarts() throws Exception {
        String headline = NewsReaderTest.topStories().get(0).getString("head_line");
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        Activity reader = NewsReaderTest.read(home, headline);
        reader.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        reader.finish();
        home.finish();

        home = savedNews();
        assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).contains(headline));

        NewsReaderTest.tap(home, headline);
        Intent opened = shadowOf(home).peekNextStartedActivity();
        reader = NewsReaderTest.open(home, NewsDetailActivity.class);
        reader.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(reader.isFinishing());
        shadowOf(home).receiveResult(opened, Activity.RESULT_CANCELED, null);
        AppRunner.settle(home, 2000);
        assertFalse(AppRunner.texts(home).contains(headline));
        home.finish();

        assertFalse(AppRunner.texts(savedNews()).contains(headline));
    }

    /** Starts the app again (its screens finished) and opens Saved News from the drawer. */
    private static Activity savedNews() throws Exception {
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        DrawerLayout drawer = AppRunner.find(home.getWindow().getDecorView(), DrawerLayout.class);
        NewsReaderTest.tap(home, drawer.getChildAt(drawer.getChildCount() - 1), SAVED_NEWS);
        AppRunner.settle(home, 3000);
        return home;
    }
}
