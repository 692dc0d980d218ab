/*
 * Starts PdfViewerActivity in HD mode for a volume id. It waits for DownloadService to run and for
 * the first page to be drawn, then checks the pager, the title and the last reads. Volume 101 is a
 * downloadable edition. Volume 102 reads online, so its download and shelf controls are hidden and
 * it stays out of the last reads. ClipsTest reuses open.
 */
package com.mivedex.viewerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.activity.PdfViewerActivity;
import com.android.viewerlib.serviceManager.DownloadService;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An edition in the HD (PDF) viewer: its pages come from the server, are stored and drawn; a read-online edition keeps no download, shelf or last read. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {
    @Test
    public void anEditionsPagesAreDownloadedAndShown() throws Exception {
        PdfViewerActivity viewer = open("101");
        ViewPager pager = viewer.findViewById(R.id.ViewPages);
        // The first page's tag ends with the volume id, page number 1 and the pdf extension.
        assertEquals(4, pager.getAdapter().getCount());
        ImageView page = (ImageView) pager.getChildAt(0);
        assertNotNull(page.getDrawable());
        assertTrue(String.valueOf(page.getTag()).endsWith("/101/1.pdf"));
        // The first text on screen is the edition title.
        assertEquals("Mivedex Daily", AppRunner.texts(viewer).get(0));
        assertEquals("101", Viewerlib.getInstance().getLastreads(viewer).get(0).get_VID());
    }

    @Test
    public void aReadOnlineEditionOffersNoDownloadNorShelfAndIsNotRemembered() throws Exception {
        PdfViewerActivity viewer = open("102");
        // For the read-online volume the toggle and shelf buttons are gone, while the reading-mode
        // label shows.
        assertEquals(View.GONE, viewer.findViewById(R.id.tv_pdftoggle).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_addtoshelf).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tv_pdfreadingmode).getVisibility());
        assertTrue(Viewerlib.getInstance().getLastreads(viewer).stream().noneMatch(d -> d.get_VID().equals("102")));
    }

    /** Opens the edition in the HD viewer, as the switch to HD does, and lets its download run. */
    static PdfViewerActivity open(String volumeId) throws Exception {
        // Viewer.init runs before the activity starts, for each caller of open.
        Viewer.init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class)
                .putExtra("volume_id", volumeId).putExtra("viewer_type", "HD");
        PdfViewerActivity viewer = (PdfViewerActivity) AppRunner.start(intent);
        // The pages come through DownloadService, so the wait lasts until it runs and then until
        // the first page has a drawable.
        AppRunner.waitFor(() -> Viewer.runService(DownloadService.class) != null, 5000);
        ViewPager pager = viewer.findViewById(R.id.ViewPages);
        AppRunner.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null, 10000);
        // A last settle gives the viewer's pending work time to run before the tests read it.
        AppRunner.settle(viewer, 3000);
        return viewer;
    }
}
