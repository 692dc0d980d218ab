/*
 * Runs the search screen against stories.json. The expected hits are the headlines whose headline,
 * tags_keys or dtls contain "festival", ignoring case; every other headline is expected not to
 * appear. An empty query is sent first and must add exactly one toast while leaving the list
 * empty. Then the word is typed, and the list is polled until the hits arrive.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.ui.activity.search.SearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The toolbar's search: an empty query is refused with a toast; typed words list the stories that hold them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchTest {
    @Test
    public void searchListsTheStoriesHoldingTheWordAndRefusesAnEmptyQuery() throws Exception {
        String word = "festival";
        JSONArray stories = new JSONObject(HomeActivityTest.data("stories.json")).getJSONArray("stories");
        List<String> holding = new ArrayList<>(), others = new ArrayList<>();
        for (int i = 0; i < stories.length(); i++) {
            JSONObject story = stories.getJSONObject(i);
            // The joined text is lower-cased so the match ignores case; for example, a headline
            // containing "Festival" counts, and the word being searched is already lower case.
            String text = (story.getString("head_line") + " " + story.getString("tags_keys") + " " + story.getString("dtls")).toLowerCase();
            (text.contains(word) ? holding : others).add(story.getString("head_line"));
        }
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        home.findViewById(R.id.search_btn).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText field = search.findViewById(R.id.search_edit);
        RecyclerView list = search.findViewById(R.id.search_list);

        // The toast count is taken first, because toasts from start-up may already be counted.
        int toasts = ShadowToast.shownToastCount();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle(search, 2000);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(0, list.getAdapter().getItemCount());

        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results load asynchronously, so the list is polled for up to ten seconds until every
        // expected headline is shown.
        assertTrue(AppRunner.texts(list).toString(), AppRunner.waitFor(() -> AppRunner.texts(list).containsAll(holding), 10000));
        // The adapter's count must equal the number of expected hits, so an extra or repeated row
        // fails.
        assertEquals(holding.size(), list.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(list).stream().noneMatch(others::contains));
    }
}
