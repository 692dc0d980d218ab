/*
 * Opens Briefs from Home's drawer and checks it against the stub data. The tab names must match
 * briefs.json in order. The flip view on the pager's current page must show the headline of the
 * newest story in the first tab's category from stories.json. menuEntry scrolls the drawer's list
 * until the row is found, since a row may not be present until it is scrolled to.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.emilsjolander.flipview.FlipView;

/** Briefs, from the drawer: the briefs menu's tabs, and the first tab's newest story on the flip view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BriefsTest {

    /** The drawer's row for the entry, scrolled into view (the drawer must be open). */
    static View menuEntry(Activity home, String text) {
        RecyclerView menu = home.findViewById(R.id.menu_list);
        View[] row = new View[1];
        AppRunner.waitFor(() -> {
            row[0] = TvTest.row(menu, text);
            // Scrolls 300 pixels each poll until the row is found or five seconds pass. The result
            // is then null, and the caller's click throws.
            if (row[0] == null) menu.scrollBy(0, 300);
            return row[0] != null;
        }, 5000);
        return row[0];
    }

    @Test
    public void briefsShowTheBriefsTabsAndTheFirstTabsStoriesOnTheFlipView() throws Exception {
        JSONArray tabs = new JSONArray(HomeActivityTest.data("briefs.json"));
        JSONArray stories = new JSONObject(HomeActivityTest.data("stories.json")).getJSONArray("stories");
        JSONObject newest = null;
        for (int i = 0; i < stories.length(); i++) {
            JSONObject story = stories.getJSONObject(i);
            // cat_ids is matched as text with word boundaries, so an id matches only as a whole
            // number: 3 matches [3,12] but not [13]. Dates compare as strings, so the newest story
            // is the one with the lexicographically largest date.
            if (story.getJSONArray("cat_ids").toString().matches(".*\\b" + tabs.getJSONObject(0).getString("cat_id") + "\\b.*")
                    && (newest == null || story.getString("crtd_date").compareTo(newest.getString("crtd_date")) > 0)) {
                newest = story;
            }
        }
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        menuEntry(home, "Briefs").performClick();
        AppRunner.settle(home, 5000);

        // The fragment is found by the tag "Briefs"; if it is missing, this line throws.
        View briefs = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("Briefs").getView();
        TabLayout tabLayout = briefs.findViewById(R.id.tab_layout);
        assertEquals(tabs.length(), tabLayout.getTabCount());
        for (int i = 0; i < tabs.length(); i++) {
            assertEquals(tabs.getJSONObject(i).getString("cat_name"), String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        ViewPager pager = briefs.findViewById(R.id.pager);
        // instantiateItem is asked for the current position, and the flip view is read from the
        // page it returns.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        FlipView flip = page.getView().findViewById(R.id.flip_view);
        assertTrue(flip.isShown());
        // If the headline is missing, the message lists every text on the flip view.
        assertTrue(AppRunner.texts(flip).toString(), AppRunner.texts(flip).contains(newest.getString("long_headline")));
    }
}
