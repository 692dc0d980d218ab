/*
 * Acts as a pass-through screen started from a last-read widget item. It reads the Serializable
 * "document" extra and logs an analytics click event. An "epub" document goes out as a CALL_EPUB
 * broadcast that carries the document, its type and its name. Any other content type starts
 * PdfViewerActivity with the volume id. It then finishes at once.
 */
package com.android.viewerlib.lastreads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.viewerlib.activity.PdfViewerActivity;
import com.android.viewerlib.activity.BaseActivity;
import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.Document;
import com.android.viewerlib.utility.MyLog;

public class WidgetViewerInterActivity extends BaseActivity {
    private Context context;
    private WidgetViewerInterActivity activity;
    private Document document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        MyLog.d("com.samplepub.app.v3.activity.WidgetViewerInterActivity", "onCreate");
        // The launching intent must carry extras with a Document under "document"; without extras
        // this line throws.
        document = (Document) getIntent().getExtras().getSerializable("document");
        String description="lastreadwidget : "+document.get_Contenttype()+" : "+document.get_VID();
        Helper.AnalyticsEvent(context, description, "clicked", "WidgetViewerInterActivity", 0);

        // The match is case-sensitive, so any content type other than exactly "epub" opens the PDF
        // viewer.
        if(document.get_Contenttype().equals("epub")){
            Intent ncomplete_epub_intent = new Intent(VIEWERBroadcastConstant.CALL_EPUB);
            ncomplete_epub_intent.putExtra("document",document);
            ncomplete_epub_intent.putExtra("Volume_type",document.get_type());
            ncomplete_epub_intent.putExtra("Volume_name",document.get_name());

            context.sendBroadcast(ncomplete_epub_intent);
        }else {
            Intent intent=new Intent(activity,PdfViewerActivity.class);
            intent.putExtra("volume_id",document.get_VID());
            startActivity(intent);
        }
        // Finishing right after handing off keeps this screen out of the back stack.
        finish();
    }
}
