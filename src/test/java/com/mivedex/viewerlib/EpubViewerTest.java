/*
 * Opens an EPUB volume through Viewerlib.openViewer and drives EpubViewerActivity with an
 * ActivityController. Chapters are read through the static EpubViewerActivity.chapters field. The
 * full book has three chapters, a chapter list screen, a named bookmark, and a last-read entry
 * once stopped. The preview has one chapter, answers bookmarks with a toast, and leaves no files
 * or last-read entry after it is left. With no volume loaded, the menu only asks the reader to
 * wait.
 */
package com.mivedex.viewerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.epubviewer.EpubChapterListActivity;
import com.android.viewerlib.epubviewer.EpubStorage;
import com.android.viewerlib.epubviewer.EpubViewerActivity;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A book as EPUB: its chapters from the server's archive, the chapter list, bookmarks and the last read; a preview holds the first chapter only and keeps nothing. */
@RunWith(RobolectricTestRunner.class)
public class EpubViewerTest {
    @Test
    public void aBookShowsItsChaptersTakesABookmarkAndIsRemembered() throws Exception {
        ActivityController<EpubViewerActivity> book = open(false);
        EpubViewerActivity reader = book.get();
        // The full book gives three chapters; the preview test expects one.
        assertEquals(3, EpubViewerActivity.chapters.size());
        shadowOf(reader).clickMenuItem(R.id.epubtoc);
        // The chapter list is an activity started by the menu item, and it is started here by hand
        // from that intent.
        Activity toc = AppRunner.start(shadowOf(reader).getNextStartedActivity());
        assertTrue(toc instanceof EpubChapterListActivity);
        assertTrue(AppRunner.texts(toc).contains("Chapter Two"));

        shadowOf(reader).clickMenuItem(R.id.epubbookmarks);
        // The bookmarks menu shows a list dialog, and its first item opens the dialog that takes
        // the bookmark's name.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_bookmarkdialogcontent)).setText("Rain");
        ((Button) dialog.findViewById(R.id.btn_bookmarktrue)).performClick();
        // The name is read back from bookmarkStore, so the bookmark was stored, not just shown.
        assertEquals("Rain", reader.bookmarkStore.load().get(0).getName());
        // The last-read entry is checked only after pause and stop, and it must carry the content
        // type epub.
        book.pause().stop();
        assertEquals("epub", Viewerlib.getInstance().getLastreads(reader).get(0).get_Contenttype());
    }

    @Test
    public void aPreviewHoldsTheFirstChapterTakesNoBookmarkAndIsDeletedOnLeaving() throws Exception {
        ActivityController<EpubViewerActivity> book = open(true);
        EpubViewerActivity reader = book.get();
        assertEquals(1, EpubViewerActivity.chapters.size());
        shadowOf(reader).clickMenuItem(R.id.epubbookmarks);
        assertEquals("Not available in preview", ShadowToast.getTextOfLatestToast());
        // After back and stop, the internal and external copies of 201 must both be gone, and no
        // last-read entry may name it.
        reader.onBackPressed();
        book.pause().stop();
        assertFalse(new File(reader.getFilesDir(), EpubStorage.getInternalPath("201")).exists());
        assertFalse(new File(EpubStorage.getExternalPath(reader) + "201").exists());
        assertTrue(Viewerlib.getInstance().getLastreads(reader).stream().noneMatch(d -> d.get_VID().equals("201")));
    }

    @Test
    public void theMenuWaitsWhileNoVolumeIsLoaded() throws Exception {
        Activity host = Viewer.host();
        // The reader is built without the chapter wait that open uses; after settling, the chapter
        // list answers only "Please wait".
        Viewerlib.getInstance().openViewer(host, "epub", "999", false);
        EpubViewerActivity reader = Robolectric.buildActivity(EpubViewerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppRunner.settle(reader, 2000);
        shadowOf(reader).clickMenuItem(R.id.epubtoc);
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the book from the host as the store does, and waits until its chapters are read. */
    static ActivityController<EpubViewerActivity> open(boolean preview) throws Exception {
        Activity host = Viewer.host();
        // chapters is static and outlives a test, so it is cleared first; otherwise the wait below
        // could end at once on an earlier book.
        EpubViewerActivity.chapters = null;
        Viewerlib.getInstance().openViewer(host, "epub", "201", preview);
        // installProviders runs before the activity is built from the intent that openViewer
        // started.
        AppRunner.installProviders();
        ActivityController<EpubViewerActivity> book = Robolectric.buildActivity(EpubViewerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // The wait ends when the field is set; settle then gives the screen time to catch up.
        AppRunner.waitFor(() -> EpubViewerActivity.chapters != null, 10000);
        AppRunner.settle(book.get(), 2000);
        return book;
    }
}
