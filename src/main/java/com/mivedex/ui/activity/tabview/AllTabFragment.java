/*
 * Shows the category list for one type and lets the user pick a category to save as a tab entry.
 * The view model loads data through apicall(type) and publishes it as LiveData, which the fragment
 * observes to refill the adapter. Each saved pick is followed by another apicall, so the list
 * reloads, and reloads also run when the page becomes visible. provideYourFragmentView must run
 * before onViewCreated, since the observer uses the view model and adapter created there.
 */
package com.mivedex.ui.activity.tabview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.mivedex.R;
import com.mivedex.model.CategaryModel.CategoryModel;
import com.mivedex.model.TabListModel;
import com.mivedex.model.TabModel;
import com.mivedex.util.BasicFragment;

import java.util.ArrayList;
import java.util.List;

public class AllTabFragment extends BasicFragment {

    private TextView btnsubmit;
    private String type;
    private List<CategoryModel> alltablist = new ArrayList<>();
    private EditTabViewModel editTabViewModel;
    private AllTabAdapter<CategoryModel> allTabAdapter;

    /**
     * Used when the system recreates the fragment; btnsubmit and type are then taken from the
     * activity when the view is made.
     */
    public AllTabFragment() {
    }

    public AllTabFragment(TextView btnsubmit, String type) {
        this.btnsubmit = btnsubmit;
        this.type = type;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // This is null after the no-argument constructor, so the button and type are read from the
        // hosting activity's view and its "TYPE" intent extra.
        if (btnsubmit == null) {
            btnsubmit = getActivity().findViewById(R.id.btn_submit);
            type = getActivity().getIntent().getStringExtra("TYPE");
        }
        // 1. Get ListView from fragment_tab.xml
        editTabViewModel = new ViewModelProvider(this).get(EditTabViewModel.class);
        View view = inflater.inflate(R.layout.fragment_tab, parent, false);
        editTabViewModel.apicall(type);

        DragSortListView listView = view.findViewById(R.id.tab_list);
        allTabAdapter = new AllTabAdapter<CategoryModel>(btnsubmit, getContext(), alltablist, item -> {
            // "TAB" saves a TabModel and any other type saves a TabListModel; both get the same
            // fields with an empty description.
            if (type.equals("TAB")) {
                TabModel model = new TabModel();
                model.setCat_id(String.valueOf(item.categoryId));
                model.setCat_name(item.category);
                model.setCat_url(item.mobUrl);
                model.setDescrip("");
                model.setMob_type(item.type);
                model.save();
            } else {
                TabListModel model = new TabListModel();
                model.setCat_id(String.valueOf(item.categoryId));
                model.setCat_name(item.category);
                model.setCat_url(item.mobUrl);
                model.setDescrip("");
                model.setMob_type(item.type);
                model.save();
            }
            // Refetches so the list reflects the entry just saved.
            editTabViewModel.apicall(type);


        });
        listView.setAdapter(allTabAdapter);

        // 2. return View
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editTabViewModel.getAlltabMutableLiveData().observe(getViewLifecycleOwner(), item -> {
            // This is a fresh copy each time; the adapter's rows change only through the clear and
            // addAll calls below.
            alltablist = new ArrayList<>();
            alltablist.addAll(item);
            allTabAdapter.clear();
            allTabAdapter.addAll(alltablist);
            allTabAdapter.notifyDataSetChanged();
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This is null when the hint arrives before the view is built; the load in
            // provideYourFragmentView covers that case.
            if (editTabViewModel != null) {
                editTabViewModel.apicall(type);

            }
        }
    }
}
