/*
 * Saves the first story of the 253 list from the story pager, then finds it under Saved in the
 * drawer and deletes it there. The reader is finished before the drawer is opened on the home
 * activity, and the delete is confirmed through the dialog's yes button before the headline must
 * be gone.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A story saved from the pager is listed under Saved in the drawer, and deleted there through its dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SavedStoriesTest {
    @Test
    public void savedStoryIsListedAndDeleted() throws Exception {
        String headline = Lannovex.stories(253).get(0).getString("head_line");
        Activity home = Lannovex.home();
        // Reuses StoryPagerTest.read, which taps the headline in Top Stories and returns the pager
        // activity.
        Activity reader = StoryPagerTest.read(home, headline);
        reader.findViewById(R.id.btn_save).performClick();
        AppRunner.settle(reader, 1000);
        // Finishing the reader returns control to home, where the drawer is used next.
        reader.finish();

        // false opens the drawer without animation, so its entries are laid out after one short
        // settle.
        Lannovex.drawer(home).openDrawer(Gravity.START, false);
        AppRunner.settle(home, 1000);
        // the drawer's last entry: Saved
        String saved = AppRunner.texts(Lannovex.drawer(home)).stream().reduce((a, b) -> b).get();
        Lannovex.drawerEntry(home, saved);
        Lannovex.drawer(home).closeDrawers();
        AppRunner.settle(home, 1000);
        assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).contains(headline));

        home.findViewById(R.id.delete).performClick();
        // The delete button only opens a dialog; the story is removed when its btn_yes is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        AppRunner.settle(home, 2000);
        assertFalse(AppRunner.texts(home).toString(), AppRunner.texts(home).contains(headline));
    }
}
