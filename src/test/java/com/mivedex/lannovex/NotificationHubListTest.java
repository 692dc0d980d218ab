/*
 * Checks the Notification Hub reached from the drawer, using the stories.json fixture as the
 * expected data. The test loads every story, sorts them newest first by crtd_date, and expects the
 * newest headline on the home screen with its formatted date somewhere before it. It then taps
 * that headline and expects NotificationViewActivity to open showing the same headline.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivedex.AppRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** The Notification Hub from the drawer: the newest stories under their dates; a row opens the story. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NotificationHubListTest {
    @Test
    public void hubListsNewestStoriesUnderDatesAndOpensOne() throws Exception {
        JSONArray all = new JSONObject(Lannovex.data("stories.json")).getJSONArray("stories");
        List<JSONObject> stories = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) stories.add(all.getJSONObject(i));
        // Comparing b to a gives descending order, so index 0 is the newest story; because
        // crtd_date parses as an ISO local date-time below, string order matches time order when
        // the strings share one width.
        stories.sort((a, b) -> b.optString("crtd_date").compareTo(a.optString("crtd_date")));
        // Assumes the fixture holds at least one story; get(0) throws on an empty list.
        JSONObject newest = stories.get(0);

        Activity home = Lannovex.home();
        Lannovex.drawerEntry(home, "Notification Hub");
        Lannovex.drawer(home).closeDrawers();
        AppRunner.settle(home, 2000);
        List<String> shown = AppRunner.texts(home);
        assertTrue(shown.toString(), shown.contains(newest.getString("head_line")));
        // the newest story's date heads the list (stories of these days are older than today)
        String day = new SimpleDateFormat("MMM dd,yyyy").format(java.sql.Timestamp.valueOf(LocalDateTime.parse(newest.getString("crtd_date"))));
        // Both checks use positions in the text list: the date must be present, and it must come
        // before the headline, so a date shown only under the row would fail.
        assertTrue(shown.toString(), shown.indexOf(day) >= 0 && shown.indexOf(day) < shown.indexOf(newest.getString("head_line")));

        // The tap is limited to the container view, so a matching text elsewhere on screen, such
        // as in the drawer, is not the one tapped.
        Lannovex.tap(home.findViewById(com.lannovex.androidpk.mivedex.R.id.container), newest.getString("head_line"));
        Activity story = Lannovex.next(home);
        assertEquals("com.lannovex.androidpk.mivedex.activity.NotificationViewActivity", story.getClass().getName());
        assertTrue(AppRunner.texts(story).toString(), AppRunner.texts(story).contains(newest.getString("head_line")));
    }
}
