package android.wl.paidlib.helper;

import android.content.Context;
import android.content.Intent;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import com.android.viewerlib.Viewerlib;

/**
 * Opens what the store links to: a title by its id, or a volume (in full or as its preview) in
 * the viewer library.
 */
public class CollectionOpener {

    private final Context context;

    public CollectionOpener(Context context) {
        this.context = context;
    }

    public void open(String titleId) {
        Intent intent = new Intent(context, TitleDescriptionActivity.class);
        intent.putExtra("title_id", titleId);
        context.startActivity(intent);
    }

    public void open(String volumeId, boolean isPreview, String format) {
        Viewerlib.getInstance().openViewer(context, format, volumeId, isPreview);
    }
}
