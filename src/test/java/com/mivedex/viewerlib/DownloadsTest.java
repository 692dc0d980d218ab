/*
 * Tests the download queue held in DownloadDatabase. keep queues volumes and state reads back
 * their is_processed value. The downloads screen, a dialog activity, the download service and the
 * expiry call each change that value. Each step is checked by reading that value, not the screen,
 * apart from the grid's row counts.
 */
package com.mivedex.viewerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.activity.MyDialogActivity;
import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.serviceManager.DownloadDatabase;
import com.android.viewerlib.serviceManager.DownloadService;
import com.android.viewerlib.serviceManager.DownloadServiceActivity;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The downloads screen (stop, resume, skip, delete) and the expiry of old volumes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Test
    public void theDownloadsScreenStopsResumesSkipsAndDeletes() throws Exception {
        Activity host = Viewer.host();
        keep("101");
        keep("201");
        Viewerlib.getInstance().opendownloadManager(host);
        DownloadServiceActivity downloads = (DownloadServiceActivity) Viewer.next(host);
        GridView grid = downloads.findViewById(R.id.gv_itemList);
        // Both queued volumes are listed, so the grid starts with two rows.
        assertEquals(2, grid.getAdapter().getCount());

        // One menu item toggles the queue: after the first click 101 reads 0 and after the second
        // it reads 2.
        shadowOf(downloads).clickMenuItem(R.id.start_stop_download);
        assertEquals(0, state("101"));
        shadowOf(downloads).clickMenuItem(R.id.start_stop_download);
        assertEquals(2, state("101"));

        // Starting the dialog for 201 sets it to 1; after refreshCursor the grid drops to one row,
        // leaving 101.
        AppRunner.start(new Intent(host, MyDialogActivity.class).putExtra("vol_id", "201"));
        assertEquals(1, state("201"));
        downloads.refreshCursor();
        assertEquals(1, grid.getAdapter().getCount());

        // deleteVolume only asks. The queue row goes after the positive button, and state turns -1
        // within the wait.
        downloads.deleteVolume(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> state("101") == -1, 2000);
        assertEquals(-1, state("101"));
    }

    @Test
    public void theScreenOpenedEmptyStaysUpWhileAVolumeDownloads() throws Exception {
        Activity host = Viewer.host();
        Viewerlib.getInstance().opendownloadManager(host);
        DownloadServiceActivity downloads = (DownloadServiceActivity) Viewer.next(host);
        // The screen opens with nothing queued and shows its empty text; the volume is queued only
        // afterwards.
        assertTrue(AppRunner.texts(downloads).contains("No downloads yet"));
        keep("101");
        Viewerlib.getInstance().startDownloadService();
        // The wait ends once Viewer.runService returns a DownloadService; state must then reach 1
        // while the screen stays open.
        AppRunner.waitFor(() -> Viewer.runService(DownloadService.class) != null, 5000);
        AppRunner.waitFor(() -> state("101") == 1, 10000);
        assertEquals(1, state("101"));
    }

    @Test
    public void volumesOlderThanTheGivenDaysAreDeleted() throws Exception {
        Activity host = Viewer.host();
        keep("101");
        // A page file is made on disk so the second expiry call is checked for removing files as
        // well as the queue row.
        File page = DownloadStorage.getPageFile(host, "101", 1, "pdf");
        page.getParentFile().mkdirs();
        assertTrue(page.createNewFile());
        // With 7 days the just-queued volume is kept and still reads 0.
        Viewerlib.getInstance().deleteOldVolumes(7);
        assertEquals(0, state("101"));
        // The short sleep makes the volume strictly older than now, so a limit of 0 days covers
        // it.
        Thread.sleep(5);
        Viewerlib.getInstance().deleteOldVolumes(0);
        assertEquals(-1, state("101"));
        assertFalse(page.exists());
    }

    /** Queues a volume for offline reading, as the store does. */
    static void keep(String id) {
        // Only the id and the title vary, so queueing 101 gives the title "Volume 101".
        Viewerlib.getInstance().dispatchVolumeToDB(id, "pdf", true, "Volume " + id, "", true, null, null, null, null);
    }

    /** The volume's queue state (0 pending, 1 done, 2 stopped), -1 when it is not queued. */
    static int state(String id) {
        Cursor cursor = new DownloadDatabase().getVolume(id);
        // An empty cursor gives -1; otherwise the is_processed column is returned.
        int state = cursor.getCount() == 0 ? -1 : cursor.getInt(cursor.getColumnIndex("is_processed"));
        // Closing here matters because waitFor polls state repeatedly.
        cursor.close();
        return state;
    }
}
