/*
 * Covers the light path taken while the HD renderer library is absent. Opening a pdf volume leads
 * to the image viewer, which offers the switch. Accepting starts DownloadServiceHDVIEWER, and once
 * the library exists a message dialog leads on to PdfViewerActivity. A second test starts the
 * service by hand with a request that cannot be fetched. It checks that the service asks for
 * redelivery, stops itself, and leaves neither a library nor a started screen.
 */
package com.mivedex.viewerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.activity.Dialog_MsgBoxActivity;
import com.android.viewerlib.activity.ImageViewerActivity;
import com.android.viewerlib.activity.PdfViewerActivity;
import com.android.viewerlib.serviceManager.DownloadServiceHDVIEWER;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Without the HD renderer an edition opens as page images, with the offer to switch: the renderer library is downloaded and the HD viewer opens. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    @Test
    public void pageImagesShowAndTheSwitchToHdDownloadsTheRenderer() throws Exception {
        Activity host = Viewer.host();
        Application app = host.getApplication();
        // The first test relies on no renderer library being present at the start.
        assertFalse(Viewerlib.getInstance().isSoExists());
        Viewerlib.getInstance().openViewer(host, "pdf", "101", false);
        Activity pdf = Viewer.next(host);
        // The pdf screen starts the image viewer rather than drawing pages, so the test waits for
        // that start and runs it.
        AppRunner.waitFor(() -> shadowOf(pdf).peekNextStartedActivity() != null, 5000);
        ImageViewerActivity viewer = (ImageViewerActivity) AppRunner.start(shadowOf(pdf).peekNextStartedActivity());
        ViewPager pager = viewer.findViewById(R.id.ViewPages);
        AppRunner.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null, 10000);
        // Volume 101 has four pages, and the wait above lasts until the first page image is drawn.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(AppRunner.texts(viewer).contains("Reading in light version"));

        // The switch offer is the latest dialog, and its positive button starts the renderer
        // download.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> Viewer.runService(DownloadServiceHDVIEWER.class) != null, 5000);
        // Once the library exists, an activity is started on the application, and
        // Viewer.next(null) follows it as the message dialog.
        AppRunner.waitFor(() -> Viewerlib.getInstance().isSoExists() && shadowOf(app).peekNextStartedActivity() != null, 10000);
        Activity dialog = Viewer.next(null);
        assertTrue(dialog instanceof Dialog_MsgBoxActivity);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started intents were drained just before, so the next one comes from the dialog's
        // positive button and must name PdfViewerActivity.
        AppRunner.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 3000);
        assertEquals(PdfViewerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aKilledRendererDownloadRestartsAndAFailedOneOffersNoSwitch() throws Exception {
        Activity host = Viewer.host();
        // The so_path points to a renderer that cannot be fetched, so the download fails.
        Intent request = new Intent(host, DownloadServiceHDVIEWER.class)
                .putExtra("so_path", "https://api.newsstand.example/v1/missing/").putExtra("volume_id", "101");
        DownloadServiceHDVIEWER service = Robolectric.buildService(DownloadServiceHDVIEWER.class, request).create().get();
        // Killed by the system mid-download, the service is started again with this request.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(request, 0, 1));
        // The failed service stops itself, and the main looper is then idled so posted work runs
        // before the checks.
        AppRunner.waitFor(() -> shadowOf(service).isStoppedBySelf(), 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Viewerlib.getInstance().isSoExists());
        // A failed download starts no screen, so no switch is offered.
        assertNull(shadowOf(host.getApplication()).peekNextStartedActivity());
    }
}
