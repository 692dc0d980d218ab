/*
 * Checks the Photos screen against photos.json. It computes the expected tab names and the first
 * tab's albums in descending pubDate order, then opens Photos from the drawer and compares. It
 * then opens the first album in ImageViewActivity, moves to the second image and checks the text
 * of the share intent.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.mivedex.ui.activity.imageview.ImageViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos from the drawer: the gallery tabs and the first tab's albums, newest first, from the
 * server; an album opens on its images, which swipe and share one by one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PhotosTest {
    @Test
    public void albumOpensOnItsImagesWhichSwipeAndShare() throws Exception {
        JSONObject photos = new JSONObject(HomeActivityTest.data("photos.json"));
        JSONArray tabs = photos.getJSONArray("tabs");
        List<JSONObject> albums = new ArrayList<>();
        for (int i = 0; i < photos.getJSONArray("albums").length(); i++) {
            JSONObject album = photos.getJSONArray("albums").getJSONObject(i);
            // An album is in the first tab when the JSON text of its cat_ids holds that tab's
            // cat_id in quotes; for example, cat_id 12 matches ["3","12"] but not ["112"].
            if (album.getJSONArray("cat_ids").toString().contains("\"" + tabs.getJSONObject(0).getString("cat_id") + "\"")) albums.add(album);
        }
        // pubDate values are compared as strings, with b before a, so the newest comes first; this
        // is date order as long as all values share one fixed-width format.
        albums.sort((a, b) -> b.optString("pubDate").compareTo(a.optString("pubDate")));
        List<String> titles = new ArrayList<>();
        for (JSONObject album : albums) titles.add(album.getString("title"));
        TvTest.addChooser();

        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        TvTest.row(home.getWindow().getDecorView(), "Photos").performClick();
        AppRunner.settle(home, 8000);
        List<String> shown = AppRunner.texts(home);
        for (int i = 0; i < tabs.length(); i++) {
            assertTrue(shown.toString(), shown.contains(tabs.getJSONObject(i).getString("cat_name")));
        }
        // Keeping only the album titles from the screen's texts and dropping repeats must give
        // exactly the expected list, so a missing album or one out of order fails.
        assertEquals(titles, shown.stream().filter(titles::contains).distinct().toList());

        JSONArray images = albums.get(0).getJSONArray("gallery_images");
        TvTest.row(home.getWindow().getDecorView(), titles.get(0)).findViewById(R.id.item_image).performClick();
        // The album tap only records the start, so the recorded intent is built into a running
        // ImageViewActivity.
        Activity viewer = Robolectric.buildActivity(ImageViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppRunner.settle(viewer, 3000);
        List<String> page = AppRunner.texts(viewer);
        // The counter reads position/count, so the first image shows 1/N.
        assertTrue(page.toString(), page.contains("1/" + images.length()) && page.contains(images.getJSONObject(0).getString("GalleryTitle")));

        // setCurrentItem(1, false) jumps to the second image without animation, after which the
        // counter must read 2/N.
        AppRunner.find(viewer.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1, false);
        AppRunner.settle(viewer, 2000);
        assertTrue(AppRunner.texts(viewer).toString(), AppRunner.texts(viewer).contains("2/" + images.length()));
        viewer.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser; the intent being shared is its EXTRA_INTENT, whose
        // EXTRA_TEXT must name the second image's title and file name.
        String text = shadowOf(viewer).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        JSONObject second = images.getJSONObject(1);
        assertTrue(text, text.contains(second.getString("GalleryTitle")) && text.contains(second.getString("GalleryFileName")));
    }
}
