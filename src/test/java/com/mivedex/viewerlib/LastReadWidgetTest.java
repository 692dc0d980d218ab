/*
 * Marks volume 101 as read, then has the last-read widget's factory reload and build its first
 * card. It checks that the volume is the last read. The tap path is run by starting
 * WidgetViewerInterActivity with that document, which must start PdfViewerActivity for 101.
 */
package com.mivedex.viewerlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.android.viewerlib.activity.PdfViewerActivity;
import com.android.viewerlib.lastreads.LastReadWidgetService;
import com.android.viewerlib.lastreads.WidgetViewerInterActivity;
import com.android.viewerlib.utility.Document;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The last-read widget lists the editions last read and opens the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class LastReadWidgetTest {
    @Test
    public void theWidgetOpensTheLastEdition() throws Exception {
        Application app = Viewer.init();
        // The document is created and marked read before the factory loads, so the list contains
        // it.
        Document.createObject("101", "16 Dec 2026", "", null, "newspapers", "11", "Mivedex Daily", "10.00").markRead(3);
        RemoteViewsService.RemoteViewsFactory cards = Robolectric.buildService(LastReadWidgetService.class).create().get()
                .onGetViewFactory(new Intent());
        // onDataSetChanged must load the list before getViewAt(0) can build the first card.
        cards.onDataSetChanged();
        assertEquals("101", Viewer.lastRead(app).get_VID());
        cards.getViewAt(0);

        // The document goes in the document extra, and the volume id must come out as volume_id on
        // the viewer intent.
        AppRunner.start(new Intent(app, WidgetViewerInterActivity.class).putExtra("document", Viewer.lastRead(app)));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("volume_id"));
    }
}
