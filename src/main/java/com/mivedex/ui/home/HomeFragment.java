/*
 * Builds the home screen's swipeable category tabs. The fragment seeds the pager with one null
 * entry, which shows as a loading page, and then observes HomeFragmentViewModel. A tab list
 * replaces the entries with a fixed Top Stories tab put first. An INTERNET_ERROR string swaps the
 * tab area for an error view, and tapping that view asks for the list again. Returning from
 * EditTabActivity reloads the tabs from the local database in the same way. CollectionPagerAdapter
 * turns each entry into a page fragment, and tab selections are logged through FirebaseHelper.
 */
package com.mivedex.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Select;
import com.google.android.material.tabs.TabLayout;
import com.mivedex.R;
import com.mivedex.model.TabModel;
import com.mivedex.ui.activity.tabview.EditTabActivity;
import com.mivedex.util.BasicFragment;
import com.mivedex.util.EventListener;
import com.mivedex.util.FirebaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends BasicFragment implements EventListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CollectionPagerAdapter collectionPagerAdapter;
    /**
     * The working list of tab entries, where a null element stands for a loading page. The
     * observers and the edit result replace this reference, so it and the adapter's list can end
     * up as different objects.
     */
    private List<TabModel> tabModelList = new ArrayList<>();
    private HomeFragmentViewModel homeFragmentViewModel;
    private LinearLayout interneterror;
    private RelativeLayout tabview;
    /**
     * The container passed to provideYourFragmentView, kept so the edit-result callback can
     * inflate custom tab views against it.
     */
    ViewGroup parent;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view model is scoped to this fragment, so its constructor's first load runs once and
        // the same instance is reused while the fragment lives.
        homeFragmentViewModel =
                new ViewModelProvider(this).get(HomeFragmentViewModel.class);
        View view = inflater.inflate(R.layout.fragment_home, parent, false);
        this.parent = parent;
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.pager);
        // At this point the adapter shares the same list object as tabModelList, so the null added
        // in setdata becomes the first page.
        collectionPagerAdapter = new CollectionPagerAdapter(getChildFragmentManager(), tabModelList);
        ImageView add_tab = view.findViewById(R.id.add_tab);

        viewPager.setAdapter(collectionPagerAdapter);
        // The tabs are built from the adapter's page titles and rebuilt each time the adapter
        // reports a change.
        tabLayout.setupWithViewPager(viewPager);
        add_tab.setVisibility(View.VISIBLE);
        tabview = view.findViewById(R.id.tab_view);
        interneterror = view.findViewById(R.id.internet_error);
        // Opens EditTabActivity with TYPE set to TAB. The result triggers a reload from the
        // database whatever the result code is.
        add_tab.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EditTabActivity.class);
            intent.putExtra("TYPE", "TAB");
            editActivityResultLauncher.launch(intent);
        });
        setdata();
        // The retry path shows the tab area again, adds a loading placeholder and asks the view
        // model to fetch again. The outcome arrives through the observers registered in setdata.
        interneterror.setOnClickListener(v -> {
            interneterror.setVisibility(View.GONE);
            tabview.setVisibility(View.VISIBLE);
            tabModelList.add(null);
            collectionPagerAdapter.notifyDataSetChanged();
            homeFragmentViewModel.apicall();
        });
        return view;
    }

    private void setdata() {

        // A placeholder null entry, so the pager shows a LoadingFragment titled "loading..." until
        // the first tab list arrives.
        tabModelList.add(null);
        collectionPagerAdapter.notifyDataSetChanged();
        // The fragment itself is the lifecycle owner. If the view model already published a list,
        // for example from the database at construction, LiveData delivers it as soon as the
        // observer is registered.
        homeFragmentViewModel.getTabMutableLiveData().observe(this, tabModelList1 -> {
            // A fresh list is built so the emitted list is left unchanged. The fixed tab with id
            // 253 then goes first, so an emitted [A, B] becomes [Top Stories, A, B], and getItem
            // routes id 253 to TopFragment.
            tabModelList = new ArrayList<>();
            tabModelList.addAll(tabModelList1);
            TabModel tabModel = new TabModel("253", "\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02", "Top Stories", "https://api.newsportal.example/category_json_gz/category2531.json.gz", "Top Stories");
            tabModelList.add(0, tabModel);
            collectionPagerAdapter.setdata(tabModelList);
            // On API 23 and below, every tab gets a custom_tab TextView as its custom view. This
            // runs after setdata so that the tab count matches the new list.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    @SuppressLint("InflateParams") TextView tabTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
                    Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabTextView);
                }
            }
        });
        homeFragmentViewModel.getStringMutableLiveData().observe(this, s -> {
            // Only INTERNET_ERROR is handled here; an "ERROR" value leaves the loading page on
            // screen.
            if (s.equals("INTERNET_ERROR")) {
                // This clears only the list used for tab-selection logging; the adapter keeps its
                // own reference.
                tabModelList = new ArrayList<>();
                interneterror.setVisibility(View.VISIBLE);
                tabview.setVisibility(View.GONE);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skips logging when the list is empty and for placeholder entries. The tab
                // position indexes this fragment's list, which lines up with the pages only while
                // both lists hold the same entries.
                if (tabModelList != null && tabModelList.size() != 0) {
                    if (tabModelList.get(tab.getPosition()) != null) {
                        // The English description is passed as both the screen name and the label.
                        FirebaseHelper.clickopenscreen(getContext(), "Top Navigation Menu", tabModelList.get(tab.getPosition()).descrip, tabModelList.get(tab.getPosition()).descrip, "Navigation_Menu");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Registering in a field initializer meets the Activity Result API's rule that a launcher must
     * be registered before the fragment is started.
     */
    ActivityResultLauncher<Intent> editActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                tabModelList = new ArrayList<>();
                // Reads every saved TabModel row. No loading placeholder is added on this path.
                tabModelList = new Select().from(TabModel.class).execute();
                TabModel tabModel = new TabModel("253", "\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02", "Top Stories", "https://api.newsportal.example/category_json_gz/category2531.json.gz", "Top Stories");
                tabModelList.add(0, tabModel);
                collectionPagerAdapter.setdata(tabModelList);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        // Unlike setdata, this inflates against the kept parent without attaching
                        // the view to it.
                        @SuppressLint("InflateParams") TextView tabTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, parent, false);
                        Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabTextView);
                    }
                }
            }
    );

    /**
     * Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged discards every page
     * and builds it again through getItem.
     */
    public static class CollectionPagerAdapter extends FragmentStatePagerAdapter {
        private List<TabModel> tabModelList;
        /**
         * Holds the fragment most recently built by getItem.
         */
        Fragment fragment;

        public CollectionPagerAdapter(FragmentManager fm, List<TabModel> tabModelList) {
            super(fm);
            this.tabModelList = tabModelList;
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {

            final Bundle arg = new Bundle();
            // The tests run in this order: null entry, mob_type "MY CITY", cat_id "253", "photo",
            // "web", then the default. So an entry with mob_type "MY CITY" and id 253 gets
            // MyCityFragment. The id test calls equals on cat_id, so a non-null entry that reaches
            // it must have a cat_id.
            if (tabModelList.get(i) == null) {
                fragment = new LoadingFragment();
                fragment.setArguments(arg);
            } else if ("MY CITY".equals(tabModelList.get(i).mob_type)) {
                fragment = new MyCityFragment();
                // All content pages read the same keys: object holds the category URL, plus catid,
                // catname and englishcatname.
                arg.putString("object", tabModelList.get(i).cat_url);
                arg.putString("catid", tabModelList.get(i).cat_id);
                arg.putString("catname", tabModelList.get(i).cat_name);
                arg.putString("englishcatname", tabModelList.get(i).descrip);
                fragment.setArguments(arg);
            } else if (tabModelList.get(i).cat_id.equals("253")) {
                fragment = new TopFragment();
                arg.putString("object", tabModelList.get(i).cat_url);
                arg.putString("catid", tabModelList.get(i).cat_id);
                arg.putString("catname", tabModelList.get(i).cat_name);
                arg.putString("englishcatname", tabModelList.get(i).descrip);
                fragment.setArguments(arg);
            } else if (tabModelList.get(i).mob_type != null && tabModelList.get(i).mob_type.equals("photo")) {
                fragment = new ObjectFragment();
                arg.putString("object", tabModelList.get(i).cat_url);
                // Photo tabs always pass catid "-3", whatever their own id is.
                arg.putString("catid", "-3");
                arg.putString("catname", tabModelList.get(i).cat_name);
                arg.putString("englishcatname", tabModelList.get(i).descrip);
                fragment.setArguments(arg);
            } else if (tabModelList.get(i).mob_type != null && tabModelList.get(i).mob_type.equals("web")) {
                fragment = new WebFragment();
                arg.putString("object", tabModelList.get(i).cat_url);
                arg.putString("catid", String.valueOf(tabModelList.get(i).cat_id));
                arg.putString("catname", tabModelList.get(i).cat_name);
                arg.putString("englishcatname", tabModelList.get(i).descrip);
                fragment.setArguments(arg);
            } else {
                fragment = new ObjectFragment();
                arg.putString("object", tabModelList.get(i).cat_url);
                arg.putString("catid", tabModelList.get(i).cat_id);
                arg.putString("catname", tabModelList.get(i).cat_name);
                arg.putString("englishcatname", tabModelList.get(i).descrip);
                fragment.setArguments(arg);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count includes the null placeholders, and each one becomes a loading page.
            return tabModelList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (tabModelList.get(position) == null) {
                // The title shown for a placeholder tab.
                return "loading...";
            }
            return tabModelList.get(position).cat_name;
        }

        /**
         * Swaps in the new list reference and refreshes, which also rebuilds the tabs linked
         * through setupWithViewPager.
         */
        public void setdata(List<TabModel> tabModelList) {
            this.tabModelList = tabModelList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void sendDataToActivity(String data) {
        if (data != null) {
            if (collectionPagerAdapter != null) {
                if (data.length() > 0)
                    collectionPagerAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
