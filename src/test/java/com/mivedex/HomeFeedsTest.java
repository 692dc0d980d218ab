/*
 * Checks that Home's tabs follow tabs.json after the fixed first tab, and that the World tab,
 * cat_id 14, pages down to its oldest story. It also checks that Top Stories, after its own
 * stories, runs on into the first saved tab's stories. A third test serves an empty tabs.json and
 * expects the drawer menu to still load. Expected headlines are built from stories.json by
 * category and sorted newest first.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The home tabs come from the server, and a tab's feed loads its next page when scrolled to the end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeFeedsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Headlines of a category's stories, newest first, as the server pages them. */
    static List<String> headlines(String catId) throws Exception {
        JSONArray stories = new JSONObject(HomeActivityTest.data("stories.json")).getJSONArray("stories");
        List<JSONObject> in = new ArrayList<>();
        for (int i = 0; i < stories.length(); i++) {
            if (stories.getJSONObject(i).getJSONArray("cat_ids").toString().matches(".*\\b" + catId + "\\b.*")) {
                in.add(stories.getJSONObject(i));
            }
        }
        // Sorts crtd_date strings in reverse text order. This is newest first only when the dates
        // sort as text, and a missing date ("") goes last.
        in.sort((a, b) -> b.optString("crtd_date").compareTo(a.optString("crtd_date")));
        List<String> out = new ArrayList<>();
        for (JSONObject story : in) out.add(story.getString("head_line"));
        return out;
    }

    /** The list of the home pager's current page. */
    static RecyclerView currentList(ViewPager pager) {
        // The fragment for the current page, taken from the pager adapter.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.news_recycler);
    }

    /** Scrolls the list to its end, as a user's drag does, until the text shows. */
    static boolean scrollUntilShown(RecyclerView list, String text) {
        return AppRunner.waitFor(() -> {
            // Each check jumps far past the end, so whatever the list has loaded is scrolled
            // through.
            list.scrollBy(0, 100000);
            return AppRunner.texts(list).contains(text);
        }, 15000);
    }

    @Test
    public void tabsComeFromTheServerAndATabsFeedPagesOnScroll() throws Exception {
        JSONArray tabs = new JSONArray(HomeActivityTest.data("tabs.json"));
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        TabLayout tabLayout = home.findViewById(R.id.tab_layout);
        ViewPager pager = ((View) tabLayout.getParent()).findViewById(R.id.pager);

        // Adds one for the fixed first tab.
        assertEquals(tabs.length() + 1, tabLayout.getTabCount());
        int world = -1;
        for (int i = 0; i < tabs.length(); i++) {
            assertEquals(tabs.getJSONObject(i).getString("cat_name"), String.valueOf(tabLayout.getTabAt(i + 1).getText()));
            // Tab positions are shifted by one for that fixed tab.
            if (tabs.getJSONObject(i).getString("cat_id").equals("14")) world = i + 1;
        }

        tabLayout.getTabAt(world).view.performClick();
        AppRunner.settle(home, 3000);
        assertEquals(world, pager.getCurrentItem());
        RecyclerView list = currentList(pager);
        List<String> feed = headlines("14");
        // The newest story of the category must be shown on the first load.
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains(feed.get(0)));

        // The oldest story appears only once later pages have loaded.
        assertTrue(AppRunner.texts(list).toString(), scrollUntilShown(list, feed.get(feed.size() - 1)));
    }

    @Test
    public void topStoriesRunOnIntoTheSavedTabsAfterTheirSecondPage() throws Exception {
        String firstTab = new JSONArray(HomeActivityTest.data("tabs.json")).getJSONObject(0).getString("cat_id");
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        TabLayout tabLayout = home.findViewById(R.id.tab_layout);
        RecyclerView list = currentList(((View) tabLayout.getParent()).findViewById(R.id.pager));

        // Top Stories' last story must appear first. Scrolling on must then reach the first saved
        // tab's oldest story.
        List<String> top = headlines("253");
        assertTrue(AppRunner.texts(list).toString(), scrollUntilShown(list, top.get(top.size() - 1)));
        List<String> next = headlines(firstTab);
        assertTrue(AppRunner.texts(list).toString(), scrollUntilShown(list, next.get(next.size() - 1)));
    }

    @Test
    public void homeStaysUpWhenTheServerFailsTheTabList() throws Exception {
        // Serves a copy of the data, so tabs.json can be emptied without touching the shared
        // files. The finally block restores the shared data.
        File data = StubData.serveCopy(tmp.getRoot());
        try {
            StubData.write(data, "tabs.json", "");
            Activity home = AppRunner.start(AppRunner.launcherIntent());
            List<String> menu = AppRunner.drawerTexts(home);
            // Home still loads the drawer, with the first menu category, when the tab list fails.
            assertTrue(menu.toString(), menu.contains(new JSONArray(HomeActivityTest.data("menu.json")).getJSONObject(0).getString("Category")));
        } finally {
            StubData.serve(StubData.shared());
        }
    }
}
