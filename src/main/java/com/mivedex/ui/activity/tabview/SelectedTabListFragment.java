/*
 * Lists the stored TabListModel rows in a drag-sortable view whose order and contents live in the
 * database; this is the page used when the editor's type is not "TAB". Tapping a row's delete icon
 * deletes all rows with its lcatid, but EditTabListAdapter allows this only in edit mode and while
 * more than two rows remain. Flinging a row also deletes all rows with its lcatid. Dropping a row
 * moves it in the adapter and then rewrites the whole TabListModel table in the adapter's order.
 * When the page becomes visible again, the rows are reloaded from the database.
 */
package com.mivedex.ui.activity.tabview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivedex.R;
import com.mivedex.model.TabListModel;
import com.mivedex.util.BasicFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectedTabListFragment extends BasicFragment {
    private DragSortListView tablist;
    /**
     * Replaced on each reload, after which it is a different list from the one the adapter holds.
     */
    private List<TabListModel> tabModels = new ArrayList<>();
    private ArrayAdapter<TabListModel> adapter;
    private TextView btnsubmit;
    private String type;

    /**
     * Used when the system recreates the fragment; btnsubmit is then taken from the activity when
     * the view is made, and type stays null.
     */
    public SelectedTabListFragment() {
    }

    public SelectedTabListFragment(TextView btnsubmit, String type) {
        this.btnsubmit = btnsubmit;
        this.type = type;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (btnsubmit == null) {
            btnsubmit = getActivity().findViewById(R.id.btn_submit);
        }
        // fragment_tab must supply tab_list, the DragSortListView wired up in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_tab, parent, false);
        this.tablist = view.findViewById(R.id.tab_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabModels=new Select().from(TabListModel.class).execute();
       adapter = new EditTabListAdapter<>(btnsubmit,getContext(),tabModels, new EditTabListAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(TabListModel item) {
               // Matches on lcatid, so every stored row for that category goes at once. The
               // adapter is then refilled from a fresh query.
               new Delete().from(TabListModel.class).where("lcatid = ?",item.cat_id).execute();
               tabModels=new ArrayList<>();
               tabModels=new Select().from(TabListModel.class).execute();
               adapter.clear();
               adapter.addAll(tabModels);
           }
       });
        tablist.setAdapter(adapter);
        tablist.setDropListener(onDrop);
        tablist.setRemoveListener(onRemove);

        tablist.setDragScrollProfile(ssProfile);
    }

    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(tabModels, i, i);
                        }
                    } else {
                        for (int i = from; i > to; i--) {
                            Collections.swap(tabModels, i, i);
                        }
                    }
                    // Example: rows A, B, C, D dropped from 3 to 1. Removing D gives A, B, C, and
                    // inserting at 1 gives A, D, B, C.
                    TabListModel item = adapter.getItem(from);
                    adapter.notifyDataSetChanged();
                    adapter.remove(item);
                    adapter.insert(item, to);
                    // Rewrite the stored tabs in the new order
                    new Delete().from(TabListModel.class).execute();
                    // The old instances' rows are gone after the delete above, so copies of the
                    // five fields are saved one by one in adapter order.
                    for (int k = 0; k < adapter.getCount(); k++) {
                        TabListModel model = adapter.getItem(k);
                        TabListModel model2 = new TabListModel();
                        model2.cat_id = model.cat_id;
                        model2.cat_name = model.cat_name;
                        model2.cat_url = model.cat_url;
                        model2.mob_type = model.mob_type;
                        model2.descrip = model.descrip;
                        model2.save();
                    }
                }

            };
    private DragSortListView.RemoveListener onRemove =
            new DragSortListView.RemoveListener() {

                @Override
                public void remove(int which) {
                    // Called when a row is flung away. Its stored rows are removed, as by the delete
                    // icon.
                    TabListModel item = adapter.getItem(which);
                    new Delete().from(TabListModel.class).where("lcatid = ?",item.cat_id).execute();
                    adapter.remove(item);
                    tabModels.remove(item);
                }
            };

    /**
     * Above 0.8 the speed is 1000 per row, so 8 rows give 8000. At or below 0.8 it is ten times
     * the input, so 0.3 gives 3.
     */
    private DragSortListView.DragScrollProfile ssProfile =
            new DragSortListView.DragScrollProfile() {
                @Override
                public float getSpeed(float w, long t) {
                    if (w > 0.8f) {
                        // Traverse all views in a millisecond
                        return adapter.getCount() / 0.001f;
                    } else {
                        return 10.0f * w;
                    }
                }
            };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before onViewCreated, tabModels is the initial empty list, so this check keeps the
            // null adapter from being used. Once the list is empty, it also stops further reloads.
            if (tabModels != null && tabModels.size() != 0) {
                tabModels = new ArrayList<>();
                tabModels = new Select().from(TabListModel.class).execute();
                adapter.clear();
                adapter.addAll(tabModels);
            }
        }
    }

}
