/*
 * Shows issues in a grid. For each issue, getView makes a click listener that opens VolumeActivity
 * with the issue id, then leaves the drawing to the static cell, which LastReadsAdapter also uses.
 * showPublicationName decides whether the title is the publication name or the volume name.
 */
package android.wl.paidlib.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.wl.paidlib.R;
import android.wl.paidlib.activity.VolumeActivity;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.helper.Helper;

import com.androidquery.AQuery;

import java.util.ArrayList;

/**
 * Grid of issues: cover, name and date; a tap opens the issue's page (VolumeActivity), where
 * its purchase is checked.
 */
public class IssuesAdapter extends BaseAdapter {

    private final Context context;
    private final boolean showPublicationName;
    private ArrayList<Issue> issues;

    public IssuesAdapter(Context context, ArrayList<Issue> issues, boolean showPublicationName, boolean canDownload) {
        this.context = context;
        this.issues = issues;
        this.showPublicationName = showPublicationName;
    }

    public void updateIssues(ArrayList<Issue> issues) {
        // Only swaps the list; the grid redraws once notifyDataSetChanged is called.
        this.issues = issues;
    }

    @Override
    public int getCount() {
        return issues.size();
    }

    @Override
    public Issue getItem(int position) {
        return issues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Issue issue = issues.get(position);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VolumeActivity.class);
                // The id is passed as a String, e.g. id 42 becomes "42".
                intent.putExtra("volume_id", String.valueOf(issue.getId()));
                context.startActivity(intent);
            }
        };
        // CollectionFragments and SubscriptionsAdapter pass true and get the publication name;
        // false gives the volume name.
        return cell(context, convertView, parent, showPublicationName ? issue.getPublicationName() : issue.getVolumeName(),
                issue.getDate(), issue.getImageUrl(), open);
    }

    /** One grid cell of the store (half_image_view_2); both the cell and its button run onOpen. */
    public static View cell(Context context, View convertView, ViewGroup parent, String title, String date, String imageUrl,
                            View.OnClickListener onOpen) {
        // A recycled view is reused, so every field and listener below is set again on each call.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.half_image_view_2, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.date)).setText(Helper.getVolumeDate(date));
        ImageView image = (ImageView) view.findViewById(R.id.iv_latest_vol_image);
        // A null URL or the literal text "false" shows the placeholder; LastReadsAdapter always
        // passes null.
        if (imageUrl != null && !"false".equals(imageUrl)) {
            // The two true flags turn on AQuery's memory and file caches for the image.
            new AQuery(image).id(image).image(imageUrl, true, true);
        } else {
            new AQuery(image).id(image).image(R.drawable.epaper_placeholder);
        }
        view.setOnClickListener(onOpen);
        // The read button gets the same listener, so it opens the item just like a tap on the
        // cell.
        view.findViewById(R.id.readButton).setOnClickListener(onOpen);
        return view;
    }
}
