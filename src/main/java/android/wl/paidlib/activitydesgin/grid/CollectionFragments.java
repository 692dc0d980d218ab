/*
 * Shows one collection's issues as a grid built in code. newInstance stores the collection in the
 * fragment's arguments under "collection", and onCreateView reads it back. It sets the column
 * count from the screen width and fills the grid through IssuesAdapter.
 */
package android.wl.paidlib.activitydesgin.grid;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.wl.paidlib.adapter.IssuesAdapter;
import android.wl.paidlib.core.EpaperItem;
import android.wl.paidlib.helper.Helper;

/**
 * One collection's tab of the collection home: its issues in a grid.
 */
public class CollectionFragments extends Fragment {

    public static CollectionFragments newInstance(Context context, EpaperItem collection) {
        CollectionFragments fragment = new CollectionFragments();
        Bundle args = new Bundle();
        // Kept in the arguments bundle as Serializable, so the fragment is rebuilt with its
        // collection when the system recreates it.
        args.putSerializable("collection", collection);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EpaperItem collection = (EpaperItem) getArguments().getSerializable("collection");
        GridView grid = new GridView(getActivity());
        // The column count depends only on the display width in pixels, read each time the view is
        // made.
        grid.setNumColumns(Helper.getGridViewColumn(Helper.getScreenDisplay(getActivity()).widthPixels));
        // true shows each issue's publication name, not its volume name, under the cover.
        grid.setAdapter(new IssuesAdapter(getActivity(), collection.getIssues(), true, false));
        return grid;
    }
}
