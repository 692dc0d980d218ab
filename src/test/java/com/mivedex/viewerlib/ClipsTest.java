/*
 * Drives the viewer library's clip features under Robolectric. A clip is cut from a shown HD page
 * and saved under a category, then the volume's clips are listed and their gallery opened. A
 * single clip is opened by id. Clipbooks are used while signed in and refused while signed out.
 * Screens are reached by following started intents through Viewer.next. The signed-in test signs
 * out at its end and the signed-out test signs out first, so neither depends on the order the
 * tests run in.
 */
package com.mivedex.viewerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.activity.PdfViewerActivity;
import com.android.viewerlib.clips.Clips;
import com.android.viewerlib.clips.ClipsActivity;
import com.android.viewerlib.clips.CreateClipActivity;
import com.android.viewerlib.clips.RWClipGalleryActivity;
import com.android.viewerlib.clips.RWClipbookListPopupActivity;
import com.android.viewerlib.clips.RWCreateClipbookActivity;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Clips: one cut from a page, the volume's clips and their gallery, a clip opened by id, and clipbooks, which need a signed-in reader. */
@RunWith(RobolectricTestRunner.class)
public class ClipsTest {
    @Test
    public void aClipCutFromAPageJoinsTheVolumesClipsAndTheirGallery() throws Exception {
        // PdfViewerTest.open starts volume 101 in the HD viewer and waits for its first page, so
        // the clip buttons act on a drawn page.
        PdfViewerActivity viewer = PdfViewerTest.open("101");
        // The first button enters clip mode; create_clip then starts the screen that saves the
        // cut.
        viewer.findViewById(R.id.intitiate_clip).performClick();
        viewer.findViewById(R.id.create_clip).performClick();
        CreateClipActivity create = (CreateClipActivity) Viewer.next(viewer);
        // Categories arrive after the screen starts, so the first radio button is picked only once
        // "Sports" shows among them.
        AppRunner.waitFor(() -> AppRunner.texts(create).contains("Sports"), 5000);
        create.radioGroup.getChildAt(0).performClick();
        create.findViewById(R.id.ll_save).performClick();
        // Saving finishes the screen, so isFinishing shows that the save went through; the
        // assertion fails if the wait ran out.
        AppRunner.waitFor(create::isFinishing, 5000);
        assertTrue(create.isFinishing());

        viewer.findViewById(R.id.view_clip).performClick();
        ClipsActivity clips = (ClipsActivity) Viewer.next(viewer);
        GridView grid = clips.findViewById(R.id.gvIssues);
        AppRunner.waitFor(() -> grid.getAdapter() != null, 5000);
        // The grid holds three clips and the first is in News; the gallery opened from that first
        // cell pages through the same three.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("News", ((Clips) grid.getAdapter().getItem(0)).getCategory());
        grid.getAdapter().getView(0, null, grid).performClick();
        RWClipGalleryActivity gallery = (RWClipGalleryActivity) Viewer.next(clips);
        assertEquals(3, ((ViewPager) gallery.findViewById(R.id.clipPager)).getAdapter().getCount());
    }

    @Test
    public void aClipOpensByItsId() throws Exception {
        Activity host = Viewer.host();
        // Only clip 6 is asked for, so the gallery pager holds one clip and the action bar shows
        // the edition title.
        Viewerlib.getInstance().openClip(host, "6");
        RWClipGalleryActivity gallery = (RWClipGalleryActivity) Viewer.next(host);
        ViewPager pager = gallery.findViewById(R.id.clipPager);
        AppRunner.waitFor(() -> pager.getAdapter() != null, 5000);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Mivedex Daily", gallery.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aSignedInReaderAddsAClipToAClipbookAndMakesOne() throws Exception {
        Viewer.init();
        // The clipbook screen needs this sign-in; without it the screen refuses, as the last test
        // shows.
        Viewerlib.getInstance().dologin(RuntimeEnvironment.getApplication(), "tok-reader");
        Activity list = clipbooks("5");
        LinearLayout books = list.findViewById(R.id.ll_clipbooks);
        // Exactly one clipbook row is expected, and its button reads Add until the clip is added
        // and Remove after.
        AppRunner.waitFor(() -> books.getChildCount() == 1, 5000);
        Button add = books.getChildAt(0).findViewById(R.id.btn_addToClipbook);
        assertEquals("Add", add.getText().toString());
        add.performClick();
        AppRunner.waitFor(() -> add.getText().toString().equals("Remove"), 5000);
        assertEquals("Remove", add.getText().toString());

        list.findViewById(R.id.btn_create_clipbbok).performClick();
        Activity create = Viewer.next(list);
        assertTrue(create instanceof RWCreateClipbookActivity);
        ((EditText) create.findViewById(R.id.et_clipbook_name)).setText("Weekend reads");
        create.findViewById(R.id.btn_create_clipbook).performClick();
        // Creating a clipbook starts the clipbook list again, so the test waits for that start
        // before following it.
        AppRunner.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null, 5000);
        LinearLayout again = Viewer.next(create).findViewById(R.id.ll_clipbooks);
        // The reopened list has two rows: the earlier clipbook and "Weekend reads".
        AppRunner.waitFor(() -> again.getChildCount() == 2, 5000);
        assertEquals(2, again.getChildCount());
        // Signing out here keeps the signed-in state from carrying into later tests.
        Viewerlib.getInstance().dologout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void clipbooksNeedASignedInReader() throws Exception {
        Viewer.init();
        Viewerlib.getInstance().dologout(RuntimeEnvironment.getApplication());
        Activity list = clipbooks("5");
        // Signed out, the screen shows a toast and finishes at once.
        assertEquals("Please login", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }

    /**
     * Starts the clipbook popup directly, with the clip id passed in the clip_id extra.
     */
    static Activity clipbooks(String clipId) throws Exception {
        return AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), RWClipbookListPopupActivity.class).putExtra("clip_id", clipId));
    }
}
