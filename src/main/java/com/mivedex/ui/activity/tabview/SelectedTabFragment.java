/*
 * Shows the stored TabModel rows as a drag-sortable list whose order and contents are kept in the
 * database. A tap on a row's delete icon, through EditTabAdapter, or a fling deletes the rows with
 * the matching catid. A drop moves the item in the adapter and then rewrites the whole TabModel
 * table in the adapter's order. The list is reloaded from the database when the page becomes
 * visible again, so rows changed elsewhere show up here.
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
import com.mivedex.model.TabModel;
import com.mivedex.util.BasicFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectedTabFragment extends BasicFragment {
    private DragSortListView tablist;
    /**
     * Reassigned on every reload, after which it is no longer the list the adapter was built with.
     */
    private List<TabModel> tabModels = new ArrayList<>();
    private ArrayAdapter<TabModel> adapter;
    private TextView btnsubmit;
    private String type;


    /**
     * Used when the system recreates the fragment; btnsubmit is then taken from the activity when
     * the view is made, and type stays null.
     */
    public SelectedTabFragment(){

    }
    public SelectedTabFragment(TextView btnsubmit, String type) {
        this.btnsubmit=btnsubmit;
        this.type=type;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        if (btnsubmit == null) {
            btnsubmit = getActivity().findViewById(R.id.btn_submit);
        }
        // The layout must contain tab_list, the DragSortListView set up in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_tab, parent, false);
        this.tablist = view.findViewById(R.id.tab_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabModels=new Select().from(TabModel.class).execute();
       // After a delete, the adapter's contents are replaced from a fresh query rather than by
       // removing the single item, so the list mirrors the table.
       adapter = new EditTabAdapter<>(btnsubmit,getContext(),tabModels, new EditTabAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(TabModel item) {
               // Removes every stored row with that catid, so duplicate rows go together.
               new Delete().from(TabModel.class).where("catid = ?",item.cat_id).execute();
               tabModels=new ArrayList<>();
               tabModels=new Select().from(TabModel.class).execute();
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
                    // Example: rows A, B, C dropped from 0 to 2. Removing A gives B, C, and
                    // inserting at 2 gives B, C, A.
                    TabModel item = adapter.getItem(from);
                    adapter.notifyDataSetChanged();
                    adapter.remove(item);
                    adapter.insert(item, to);
                    // Rewrite the stored tabs in the new order
                    new Delete().from(TabModel.class).execute();
                    // Fresh copies are saved because the old instances' rows were just deleted.
                    // Each copy is saved in adapter order.
                    for (int k = 0; k < adapter.getCount(); k++) {
                        TabModel model = adapter.getItem(k);
                        TabModel model2 = new TabModel();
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
                    TabModel item = adapter.getItem(which);
                    new Delete().from(TabModel.class).where("catid = ?",item.cat_id).execute();
                    adapter.remove(item);
                    tabModels.remove(item);
                }
            };

    /**
     * Above 0.8 the speed is 1000 times the row count, so 20 rows give 20000. At or below 0.8 it
     * grows linearly, so 0.5 gives 5.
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
            // The size check also keeps the adapter untouched before onViewCreated, while
            // tabModels is still the initial empty list. An empty list is never reloaded.
            if (tabModels!=null&&tabModels.size()!=0) {
                tabModels=new ArrayList<>();
                tabModels=new Select().from(TabModel.class).execute();
                adapter.clear();
                adapter.addAll(tabModels);
            }
        }
    }

}
