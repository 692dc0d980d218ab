/*
 * Checks the drawer entry with CategoryId -4 in the menu fixture. It must open a list whose first
 * row is the newest story by crtd_date, and tapping that row must start a screen showing the
 * headline. row finds a shown text and climbs to its clickable ancestor; it locates both the
 * drawer entry and the story row.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer's Notification Hub lists the latest stories from the server; tapping one opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NotificationHubTest {
    @Test
    public void hubListsTheLatestStoriesAndOpensOne() throws Exception {
        JSONArray stories = new JSONObject(HomeActivityTest.data("stories.json")).getJSONArray("stories");
        JSONObject newest = stories.getJSONObject(0);
        // Keeps the story with the greatest crtd_date by string comparison. On a tie, the one
        // earlier in the fixture stays.
        for (int i = 1; i < stories.length(); i++) {
            if (stories.getJSONObject(i).getString("crtd_date").compareTo(newest.getString("crtd_date")) > 0) newest = stories.getJSONObject(i);
        }
        String headline = newest.getString("head_line");
        JSONObject hub = null;
        JSONArray menu = new JSONArray(HomeActivityTest.data("menu.json"));
        for (int i = 0; i < menu.length(); i++) {
            // The last entry with CategoryId -4 wins. Its english_catname is later the tag of the
            // hub's fragment.
            if (menu.getJSONObject(i).getInt("CategoryId") == -4) hub = menu.getJSONObject(i);
        }
        String tag = hub.getString("english_catname");
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        RecyclerView menuList = home.findViewById(R.id.menu_list);
        // Scrolling to the last item lays out the end of the menu, so the entry can be found among
        // the attached rows.
        menuList.scrollToPosition(menuList.getAdapter().getItemCount() - 1);
        AppRunner.settle(home, 2000);

        row(home.getWindow().getDecorView(), hub.getString("Category")).performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        AppRunner.waitFor(() -> fragments.findFragmentByTag(tag) != null && row(fragments.findFragmentByTag(tag).getView(), headline) != null, 10000);
        View entry = row(fragments.findFragmentByTag(tag).getView(), headline);
        // Index 0 among the parent's children means the newest story is the first row laid out.
        assertEquals(0, ((ViewGroup) entry.getParent()).indexOfChild(entry));

        entry.performClick();
        Activity reader = AppRunner.start(shadowOf(home).getNextStartedActivity());
        assertTrue(AppRunner.texts(reader).toString(), AppRunner.texts(reader).contains(headline));
    }

    /** The clickable row holding a shown text, or null. */
    static View row(View view, String text) {
        // Invisible or gone views, and everything under them, are never matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
