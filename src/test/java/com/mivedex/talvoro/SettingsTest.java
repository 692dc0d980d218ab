/*
 * Goes from the splash screen to home and waits for the drawer list to hold more than five rows.
 * It then picks Settings from the options menu and taps the first settings row. The screen that
 * opens must list "India & World".
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import talvoro.punjab.com.mivedex.ui.MoreOptionActivity;
import talvoro.punjab.com.mivedex.ui.SettingsActivity;

/** The home menu's Settings opens the settings screen, whose Menu Sections lists the drawer's sections. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsTest {
    @Test
    public void settingsListsTheMenuSections() throws Exception {
        Activity home = HomeTest.fromSplash();
        // The menu list fills after launch, so Settings is chosen only once more than five rows
        // are there.
        AppRunner.waitFor(() -> ((ListView) home.findViewById(R.id.menulist)).getCount() > 5, 10000);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        Activity settings = HomeTest.next(SettingsActivity.class);
        ListView list = settings.findViewById(R.id.settingslist);
        // A null view at position 0 stands for a tap on the first row, which the test expects to
        // be Menu Sections.
        list.performItemClick(null, 0, 0);
        Activity sections = HomeTest.next(MoreOptionActivity.class);
        // The message is the whole text list, so a failure shows what the sections screen held.
        assertTrue(AppRunner.texts(sections).toString(), AppRunner.texts(sections).contains("India & World"));
    }
}
