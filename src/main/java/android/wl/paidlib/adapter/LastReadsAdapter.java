/*
 * Shows the viewer library's saved documents in the same cells as IssuesAdapter. Each cell has the
 * name as title, the description in the date slot and no image URL, so the placeholder shows. A
 * tap asks the Viewerlib singleton to open the document by its content type and id.
 */
package android.wl.paidlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.utility.Document;

import java.util.ArrayList;

/**
 * Grid of the viewer's last reads; a tap reopens the document in the viewer.
 */
public class LastReadsAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Document> documents;

    public LastReadsAdapter(Context context, ArrayList<Document> documents) {
        this.context = context;
        this.documents = documents;
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Document getItem(int position) {
        return documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Document document = documents.get(position);
        // The description fills the date field, so it also passes through Helper.getVolumeDate.
        return IssuesAdapter.cell(context, convertView, parent, document.get_name(), document.get_desc(), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Viewerlib.getInstance().openViewer(context, document.get_Contenttype(), document.get_VID(), false);
            }
        });
    }
}
