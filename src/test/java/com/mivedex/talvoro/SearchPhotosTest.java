/*
 * Opens Photos from the home's drawer and runs a search on that same screen. The first album is
 * opened, and the test checks its toolbar shows image 1 of 3. Back on the section screen, the
 * toolbar's search action is expanded and a query is submitted. The test then checks that matching
 * stories replace the album list.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import talvoro.punjab.com.mivedex.ui.ImageViewPagerActivity;
import talvoro.punjab.com.mivedex.ui.MainActivity;

/** The drawer's Photos lists the albums, one opens by its id; the section screen's search lists matching stories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchPhotosTest {
    @Test
    public void photosOpenAnAlbumAndSearchFindsStories() throws Exception {
        Activity home = HomeTest.fromSplash();
        ListView menu = home.findViewById(R.id.menulist);
        // The drawer fills asynchronously; once it has more than five entries, position 3 is
        // Photos.
        AppRunner.waitFor(() -> menu.getCount() > 5, 10000);
        menu.performItemClick(null, 3, 3);
        Activity photos = HomeTest.next(MainActivity.class);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(photos).contains("Harvest in the fields"), 10000));
        ListView albums = photos.findViewById(R.id.allnewslistview);
        // The first album opens by its id, and its toolbar shows the first of three images.
        albums.performItemClick(null, 0, 0);
        Activity album = HomeTest.next(ImageViewPagerActivity.class);
        Toolbar bar = AppRunner.find(album.getWindow().getDecorView(), Toolbar.class);
        assertTrue(AppRunner.waitFor(() -> "All Images (1 / 3)".equals(String.valueOf(bar.getTitle())), 10000));

        // The search runs on the photos screen held from before the album opened, through the
        // action view of its toolbar's menu item.
        MenuItem search = ((MainActivity) photos).getToolbar().getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("canal", true);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(photos).contains("Canal water reaches tail-end villages"), 10000));
        // The album title is gone, so the results replace the albums rather than adding to them.
        assertTrue(!AppRunner.texts(photos).contains("Harvest in the fields"));
    }
}
