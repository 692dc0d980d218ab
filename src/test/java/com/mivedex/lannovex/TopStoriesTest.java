/*
 * Checks the Top Stories tab and the paging of another tab. The first test expects the first day's
 * rounded maximum temperature from weather.json and the first story of the 253 list, then scrolls
 * to the end to reach rows from the World tab's stories. The second serves stories.json with a
 * smaller page size, and expects the World tab's last story to show only after scrolling. The
 * @After hook undoes the served copy.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.AppRunner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Top Stories (the weather strip, the stories, then the other tabs' rows) and another tab's stories, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TopStoriesTest {
    /**
     * Gives serveCopy a directory for the edited stories.json; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void sharedData() throws Exception {
        Lannovex.serve(null);
    }

    @Test
    public void topStoriesShowWeatherStoriesThenOtherTabs() throws Exception {
        Activity home = Lannovex.home();
        JSONObject today = new JSONObject(Lannovex.data("weather.json")).getJSONObject("Jalandhar").getJSONArray("days").getJSONObject(0);
        List<String> shown = AppRunner.texts(home);
        // Math.round gives a long, and the degree sign is appended with no space; a max of 31.6 or
        // 31.5 must show as "32°".
        assertTrue(shown.toString(), shown.contains(Math.round(today.getDouble("max")) + "°"));
        assertTrue(shown.toString(), shown.contains(Lannovex.stories(253).get(0).getString("head_line")));

        RecyclerView list = home.findViewById(R.id.photo_recycler);
        // Each pass scrolls to the current last row and waits, so rows loaded by the previous pass
        // can be reached by the next; ten passes set how far the list can grow.
        for (int i = 0; i < 10; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppRunner.settle(home, 3000);
        }
        List<String> rows = AppRunner.texts(list);
        boolean world = false;
        // Passes if any one World story headline is among the rows, not all of them.
        for (JSONObject story : Lannovex.stories(14)) world |= rows.contains(story.getString("head_line"));
        assertTrue(rows.toString(), world);
    }

    @Test
    public void anotherTabShowsItsStoriesPageByPage() throws Exception {
        // The exact text "\"pageSize\": 20", with one space, is replaced by 8 in the served copy,
        // so the World list loads eight stories at a time.
        Lannovex.serveCopy(tmp.getRoot(), "stories.json", Lannovex.data("stories.json").replace("\"pageSize\": 20", "\"pageSize\": 8"));
        Activity home = Lannovex.home();
        Lannovex.selectTab(home, "World", 5000);
        List<JSONObject> world = Lannovex.stories(14);
        // The headline's text view sits two levels below the list, so its parent's parent is taken
        // as the RecyclerView; a different row layout would break this cast.
        RecyclerView list = (RecyclerView) Lannovex.withText(home.getWindow().getDecorView(), world.get(0).getString("head_line")).getParent().getParent();
        String last = world.get(world.size() - 1).getString("head_line");
        // The last story must not be on the first page; this needs more World stories than one
        // page holds.
        assertTrue(AppRunner.texts(list).toString(), !AppRunner.texts(list).contains(last));
        // Five scroll-and-settle passes give the list room to load the later pages before the last
        // headline is checked.
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppRunner.settle(home, 3000);
        }
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains(last));
    }
}
