/*
 * Walks from the home's e-paper menu item through the store library to an issue's preview.
 * ConfigActivity, the store's HomeActivity, VolumeActivity, PdfViewerActivity and
 * ImageViewerActivity are each taken from the recorded starts in that order. The test then checks
 * that the viewer shows four pages under the title.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.wl.paidlib.activity.ConfigActivity;
import android.wl.paidlib.activity.VolumeActivity;

import com.android.viewerlib.activity.ImageViewerActivity;
import com.android.viewerlib.activity.PdfViewerActivity;
import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The home menu's e-paper opens the store library, whose config for this app shows its title's issues; an issue's preview opens in the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EpaperTest {
    @Test
    public void epaperMenuOpensTheStoreWhoseIssuePreviewOpensInTheViewer() throws Exception {
        Activity home = HomeTest.fromSplash();
        // A RoboMenuItem with the epaper id is handed straight to the handler, so no menu is
        // inflated.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.epaper));
        // ConfigActivity is only passed through, and the store's HomeActivity it starts is taken
        // next.
        HomeTest.next(ConfigActivity.class);
        // The store's HomeActivity is named in full because the import name is already used by
        // other screens in these tests.
        Activity store = HomeTest.next(android.wl.paidlib.activity.HomeActivity.class);
        // The issue list arrives asynchronously, so the test waits up to 10 s for its title.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(store).contains("Talvoro Times 16 Dec 2026"), 10000));

        store.findViewById(android.wl.paidlib.R.id.readButton).performClick();
        Activity volume = HomeTest.next(VolumeActivity.class);
        View preview = volume.findViewById(android.wl.paidlib.R.id.btn_preview);
        // The preview button turns visible only after the volume loads; this wait is not asserted,
        // and the click follows regardless.
        AppRunner.waitFor(() -> preview.getVisibility() == View.VISIBLE, 10000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.performClick();
        // PdfViewerActivity is only passed through; the pages are shown by the ImageViewerActivity
        // it starts.
        HomeTest.next(PdfViewerActivity.class);
        Activity viewer = HomeTest.next(ImageViewerActivity.class);
        ViewPager pages = viewer.findViewById(com.android.viewerlib.R.id.ViewPages);
        // The adapter is set only once the pages load, so null is checked before the count of
        // four.
        assertTrue(AppRunner.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4, 10000));
        assertTrue(AppRunner.texts(viewer).contains("Talvoro Times"));
    }
}
