/*
 * Shows one issue tile of the single-title home. The Issue travels in the fragment's arguments as
 * a Serializable, and onCreateView reads it back to fill a cell built by IssuesAdapter. A tap
 * opens VolumeActivity with the issue's id as the volume_id extra.
 */
package android.wl.paidlib.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.wl.paidlib.activity.VolumeActivity;
import android.wl.paidlib.adapter.IssuesAdapter;
import android.wl.paidlib.core.Issue;

/**
 * One issue of the single-title home: its cover, name and date; a tap opens its page.
 */
public class IssueFragment extends Fragment {

    public static IssueFragment newInstance(Context context, Issue issue) {
        IssueFragment fragment = new IssueFragment();
        Bundle args = new Bundle();
        // Arguments are kept when the system recreates the fragment, which a constructor field
        // would not be.
        args.putSerializable("issue", issue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Issue issue = (Issue) getArguments().getSerializable("issue");
        // The cover is asked for at size key "300", the same key PublicationView uses.
        return IssuesAdapter.cell(getActivity(), null, container, issue.getVolumeName(), issue.getDate(), issue.getImageUrl("300"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), VolumeActivity.class);
                        // The id is sent as a String, the same form PublicationView sends to
                        // VolumeActivity.
                        intent.putExtra("volume_id", String.valueOf(issue.getId()));
                        startActivity(intent);
                    }
                });
    }
}
