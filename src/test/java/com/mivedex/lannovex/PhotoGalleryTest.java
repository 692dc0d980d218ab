/*
 * Exercises the photo gallery from the drawer and from a photo-type tab added to the home tabs.
 * The first test checks every gallery tab name in photos.json, then the City tab's first album:
 * its title and photo count in the list, the viewer's title and counter, paging to the last
 * picture, and sharing it. The second test serves an edited tabs.json with a "Pictures" tab first,
 * waits for every album title in that tab, and opens the third album. The @After hook undoes the
 * served copy so later tests see the plain fixtures.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.activity.AllPhotoViewActivity;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.PhotoFragment;
import com.mivedex.AppRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Photos from the drawer: the galleries' tabs, a tab's albums, an album's pictures page by page, shared; and from a home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PhotoGalleryTest {
    /**
     * Gives serveCopy a directory for the edited file; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void sharedData() throws Exception {
        // JUnit runs this after every test in the class, whether it passed or failed, so the
        // tabs.json edit made by the second test cannot leak into later tests.
        Lannovex.serve(null);
    }

    @Test
    public void galleryTabsAlbumsAndPictures() throws Exception {
        JSONObject photos = new JSONObject(Lannovex.data("photos.json"));
        Activity home = Lannovex.home();
        Lannovex.drawerEntry(home, "Photos");
        Lannovex.drawer(home).closeDrawers();
        JSONArray tabs = photos.getJSONArray("tabs");
        // Every tab's cat_name must appear somewhere on the home screen, not only the one
        // selected.
        for (int i = 0; i < tabs.length(); i++) assertTrue(AppRunner.texts(home).contains(tabs.getJSONObject(i).getString("cat_name")));

        Lannovex.selectTab(home, "City", 4000);
        // the City tab's album with the most pictures: more pictures than the tab has albums
        JSONObject album = photos.getJSONArray("albums").getJSONObject(0);
        JSONArray pictures = album.getJSONArray("gallery_images");
        ViewPager tabPager = home.findViewById(R.id.pager);
        List<String> shown = AppRunner.texts(tabPager);
        // The count label is the number of pictures followed by " Photos", so an album of 12
        // pictures must show "12 Photos".
        assertTrue(shown.toString(), shown.contains(album.getString("title")) && shown.contains(pictures.length() + " Photos"));
        Lannovex.tap(tabPager, album.getString("title"));
        Activity viewer = Lannovex.next(home);
        assertEquals(album.getString("title"), ((TextView) viewer.findViewById(R.id.photo_title)).getText().toString());
        // The counter has a space before the slash but none after it; the viewer opens on the
        // first picture, so with 12 pictures it reads "1 /12".
        assertEquals("1 /" + pictures.length(), ((TextView) viewer.findViewById(R.id.text_title)).getText().toString());

        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // Pages one step at a time from index 1 up to the last index, settling after each step;
        // with 5 pictures it visits 1 to 4 and ends on index 4, where the counter should read "5
        // /5".
        for (int i = 1; i < pictures.length(); i++) {
            pager.setCurrentItem(i);
            AppRunner.settle(viewer, 1500);
        }
        JSONObject last = pictures.getJSONObject(pictures.length() - 1);
        // Once paged, the title shows the picture's own GalleryTitle rather than the album title.
        assertEquals(last.getString("GalleryTitle"), ((TextView) viewer.findViewById(R.id.photo_title)).getText().toString());
        assertEquals(pictures.length() + " /" + pictures.length(), ((TextView) viewer.findViewById(R.id.text_title)).getText().toString());

        viewer.findViewById(R.id.btn_location).performClick();
        // The btn_location button starts a chooser here; the real share intent is its
        // EXTRA_INTENT, and its text must contain the last picture's file name.
        Intent shared = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains(last.getString("GalleryFileName")));
    }

    @Test
    public void aPhotosHomeTabListsTheFirstGalleryAlbumsAndOpensOne() throws Exception {
        // replaceFirst treats "\\[" as a regex for a literal bracket, so the new photo tab becomes
        // the first element of the first array in tabs.json.
        Lannovex.serveCopy(tmp.getRoot(), "tabs.json", Lannovex.data("tabs.json").replaceFirst("\\[",
                "[\n {\"cat_id\": \"-3\", \"cat_name\": \"Pictures\", \"mob_type\": \"photo\", \"descrip\": \"Pictures\"},"));
        Activity home = Lannovex.home();
        Lannovex.selectTab(home, "Pictures", 3000);
        View tab = Lannovex.homeTab(home, PhotoFragment.class);
        // the albums of the server's first gallery tab, which holds them all
        JSONArray albums = new JSONObject(Lannovex.data("photos.json")).getJSONArray("albums");
        for (int i = 0; i < albums.length(); i++) {
            String title = albums.getJSONObject(i).getString("title");
            // Each title gets up to 10 seconds, because the albums arrive after the tab is shown.
            assertTrue(AppRunner.texts(tab).toString(), AppRunner.waitFor(() -> AppRunner.texts(tab).contains(title), 10000));
        }
        // Index 2 needs at least three albums in the fixture.
        JSONObject album = albums.getJSONObject(2);
        Lannovex.tap(tab, album.getString("title"));
        Activity viewer = Lannovex.next(home);
        assertEquals(AllPhotoViewActivity.class, viewer.getClass());
        assertEquals(album.getString("title"), ((TextView) viewer.findViewById(R.id.photo_title)).getText().toString());
        // As in the drawer path, the viewer starts on picture 1 of the album's gallery_images
        // count.
        assertEquals("1 /" + album.getJSONArray("gallery_images").length(), ((TextView) viewer.findViewById(R.id.text_title)).getText().toString());
    }
}
