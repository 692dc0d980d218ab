package com.android.viewerlib.lastreads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.viewerlib.activity.PdfViewerActivity;
import com.android.viewerlib.activity.BaseActivity2;
import com.android.viewerlib.broadcast.ViewerBroadcasts;
import com.android.viewerlib.common.AppSession;
import com.android.viewerlib.utility.Document;
import com.android.viewerlib.utility.LogUtil;

public class WidgetViewerInterActivity extends BaseActivity2 {
    private Context context;
    private WidgetViewerInterActivity activity;
    private Document document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        LogUtil.log("com.samplepub.app.v3.activity.WidgetViewerInterActivity", "onCreate");
        document = (Document) getIntent().getExtras().getSerializable("document");
        String description="lastreadwidget : "+document.getDocType()+" : "+document.getVolumeId();
        AppSession.trackEvent(context, description, "clicked", "WidgetViewerInterActivity", 0);

        if(document.getDocType().equals("epub")){
            Intent ncomplete_epub_intent = new Intent(ViewerBroadcasts.OPEN_EPUB);
            ncomplete_epub_intent.putExtra("document",document);
            ncomplete_epub_intent.putExtra("Volume_type",document.getVolumeType());
            ncomplete_epub_intent.putExtra("Volume_name",document.getVolumeName());

            context.sendBroadcast(ncomplete_epub_intent);
        }else {
            Intent intent=new Intent(activity,PdfViewerActivity.class);
            intent.putExtra("volume_id",document.getVolumeId());
            startActivity(intent);
        }
        finish();
    }
}
