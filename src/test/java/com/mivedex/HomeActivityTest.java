/*
 * Checks that the launcher shows at least one Top Stories headline and that the drawer lists the
 * first three menu categories. The expected texts come from the stub server's data files.
 */
package com.mivedex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The launcher opens on the Top Stories tab and the drawer menu, both from the stub server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeActivityTest {
    /**
     * Reads a data file as UTF-8 from server/data under the directory given by the stub.dir
     * property.
     */
    static String data(String name) throws Exception {
        return new String(Files.readAllBytes(new File(System.getProperty("stub.dir"), "server/data/" + name).toPath()), "UTF-8");
    }

    @Test
    public void homeListsTopStoriesAndTheDrawerListsTheMenu() throws Exception {
        List<String> topStories = new ArrayList<>();
        JSONArray stories = new JSONObject(data("stories.json")).getJSONArray("stories");
        for (int i = 0; i < stories.length(); i++) {
            // Word boundaries make the id match whole only. For example, "[14,253]" matches, while
            // "[2530]" does not.
            if (stories.getJSONObject(i).getJSONArray("cat_ids").toString().matches(".*\\b253\\b.*")) {
                topStories.add(stories.getJSONObject(i).getString("head_line"));
            }
        }
        Activity home = AppRunner.start(AppRunner.launcherIntent());

        List<String> shown = AppRunner.texts(home);
        // Only one matching headline needs to be on screen.
        assertTrue(shown.toString(), shown.stream().anyMatch(topStories::contains));

        List<String> menu = AppRunner.drawerTexts(home);
        JSONArray entries = new JSONArray(data("menu.json"));
        for (int i = 0; i < 3; i++) {
            assertTrue(menu.toString(), menu.contains(entries.getJSONObject(i).getString("Category")));
        }
    }
}
