package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.AppRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Photos from the drawer: the galleries' tabs, a tab's albums, an album's pictures page by page, shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PhotoGalleryTest {
    @Test
    public void galleryTabsAlbumsAndPictures() throws Exception {
        JSONObject photos = new JSONObject(Lannovex.data("photos.json"));
        Activity home = Lannovex.home();
        Lannovex.drawerEntry(home, "Photos");
        Lannovex.drawer(home).closeDrawers();
        JSONArray tabs = photos.getJSONArray("tabs");
        for (int i = 0; i < tabs.length(); i++) assertTrue(AppRunner.texts(home).contains(tabs.getJSONObject(i).getString("cat_name")));

        TabLayout tabLayout = home.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (AppRunner.texts(tabLayout.getTabAt(i).getCustomView()).contains("City")) tabLayout.getTabAt(i).select();
        }
        AppRunner.settle(home, 4000);
        // the City tab's album with the most pictures: more pictures than the tab has albums
        JSONObject album = photos.getJSONArray("albums").getJSONObject(0);
        JSONArray pictures = album.getJSONArray("gallery_images");
        ViewPager tabPager = home.findViewById(R.id.pager);
        List<String> shown = AppRunner.texts(tabPager);
        assertTrue(shown.toString(), shown.contains(album.getString("title")) && shown.contains(pictures.length() + " Photos"));
        Lannovex.tap(tabPager, album.getString("title"));
        Activity viewer = Lannovex.next(home);
        assertEquals(album.getString("title"), ((TextView) viewer.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("1 /" + pictures.length(), ((TextView) viewer.findViewById(R.id.text_title)).getText().toString());

        ViewPager pager = viewer.findViewById(R.id.viewPager);
        for (int i = 1; i < pictures.length(); i++) {
            pager.setCurrentItem(i);
            AppRunner.settle(viewer, 1500);
        }
        JSONObject last = pictures.getJSONObject(pictures.length() - 1);
        assertEquals(last.getString("GalleryTitle"), ((TextView) viewer.findViewById(R.id.photo_title)).getText().toString());
        assertEquals(pictures.length() + " /" + pictures.length(), ((TextView) viewer.findViewById(R.id.text_title)).getText().toString());

        viewer.findViewById(R.id.btn_location).performClick();
        Intent shared = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains(last.getString("GalleryFileName")));
    }
}
