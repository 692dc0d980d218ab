package com.mivedex.talvoro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.wl.paidlib.activity.ConfigActivity;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The home menu's e-paper opens the store library, whose config for this app shows its title's issues. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EpaperTest {
    @Test
    public void epaperMenuOpensTheStore() throws Exception {
        Activity home = HomeTest.fromSplash();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.epaper));
        HomeTest.next(ConfigActivity.class);
        Activity store = HomeTest.next(android.wl.paidlib.activity.HomeActivity.class);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(store).contains("Talvoro Times 16 Dec 2026"), 10000));
    }
}
