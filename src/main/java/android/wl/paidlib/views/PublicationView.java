/*
 * Inflates a title's detail layout from one Issue and wires its two buttons. One button opens
 * VolumeActivity on that issue; the other opens AllIssuesActivity for the whole title, passing the
 * title's id and name. The view is inflated with no parent, so the caller decides where to add it.
 */
package android.wl.paidlib.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.wl.paidlib.R;
import android.wl.paidlib.activity.AllIssuesActivity;
import android.wl.paidlib.activity.VolumeActivity;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.helper.Helper;

import com.androidquery.AQuery;

/**
 * A title's page: its latest issue's cover, its name and description, and the way on to that
 * issue or to all the title's issues.
 */
public class PublicationView {

    private final Activity activity;
    private final Issue publication;

    public PublicationView(Activity activity, Issue publication, LinearLayout loadingLayout) {
        this.activity = activity;
        this.publication = publication;
    }

    public View buildView() {
        // With a null root, the layout_ attributes of the XML root are not applied until the
        // caller adds the view to a parent.
        View view = activity.getLayoutInflater().inflate(R.layout.publication_view, null);
        ((TextView) view.findViewById(R.id.tv_publication_name)).setText(publication.getPublicationName());
        ((TextView) view.findViewById(R.id.tv_issue_description)).setText(publication.getDescription());
        ((TextView) view.findViewById(R.id.tv_pub_date)).setText(Helper.getVolumeDate(publication.getPublishDate()));
        String url = publication.getImageUrl("300");
        // With no cover URL, the image view stays as the layout defines it.
        if (url != null) {
            // The two flags turn on AQuery's memory and file caches, so showing the same title
            // again can reuse the cover.
            new AQuery(view).id(R.id.iv_product).image(url, true, true);
        }
        view.findViewById(R.id.btn_latest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VolumeActivity.class);
                intent.putExtra("volume_id", String.valueOf(publication.getId()));
                activity.startActivity(intent);
            }
        });
        view.findViewById(R.id.btn_all_issues).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AllIssuesActivity.class);
                // AllIssuesActivity gets both the title id and the title name as String extras.
                intent.putExtra("title_id", publication.getTitleId());
                intent.putExtra("title_name", publication.getPublicationName());
                activity.startActivity(intent);
            }
        });
        return view;
    }
}
