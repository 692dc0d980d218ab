/*
 * Shows photo categories as a row of custom tabs with a pager of pages underneath, once the
 * category list has been loaded. onCreateView inflates the layout, binds the views, creates a
 * PhotoTabProcess with this fragment as its callback and starts it. onFinishPhotoTabActions then
 * shows the main layout and builds one tab per category, plus a pager adapter over the same list.
 * onErrorPhotoTabAction shows a retry layout instead, and tapping it starts the request again. A
 * tab listener and a page listener keep the tab row and the pager in step, and the page listener
 * also sends an analytics event read from the selecttab field by index.
 */
package com.lannovex.androidpk.mivedex.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.Interface.Action.OnPhotoTabAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.CustomTabLayout;
import com.lannovex.androidpk.mivedex.adapter.MyFragmentPageAdapter;
import com.mivedex.model.photomodel.Phototab;
import com.lannovex.androidpk.mivedex.process.PhotoTabProcess;

import java.util.ArrayList;
import java.util.List;

public class PhotoTabFragment extends BaseFragment implements OnPhotoTabAction {

    private View mView;
    private ViewPager pager;
    private MyFragmentPageAdapter mPageAdapter;
    private ImageView addtab;
    private CustomTabLayout tabLayout;
    private LinearLayout internetlayout;
    private PhotoTabProcess photoTabProcess;
    private Context mContext;
    private RelativeLayout mainlayout;
    private TextView tabTextView;
    /**
     * Background colour given to a selected tab. setColotForTabs sets it to opaque white, but only
     * on API 16 and up; below that it stays 0, which is a fully transparent ARGB colour.
     */
    int pcolor = 0;
    /**
     * Category list from the latest successful response. The page listener reads it by pager
     * position, so it must be the same list the tabs and the adapter were built from.
     */
    private List<Phototab> selecttab = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("TAG", "On create view");
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initID();
        mContext = inflater.getContext();
        // The order matters: init looks up views inside mView, so it must follow the inflate, and
        // both apicall and setonclicklister use objects that init creates.
        mView = inflater.inflate(R.layout.home_fragment, container, false);
        init();
        apicall();
        setonclicklister();
        //Clear the cache every time it loads
        deleteCache(getActivity());
        return mView;
    }

    private void setonclicklister() {
        internetlayout.setOnClickListener(OnClickListener());
    }

    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the retry layout triggers a new request.
                if (internetlayout == view) {
                    apicall();
                }
            }
        };
    }

    private void apicall() {
        // The process was given this fragment as its callback in init, so results come back
        // through onFinishPhotoTabActions or onErrorPhotoTabAction.
        photoTabProcess.startprocess(getActivity());
    }

    /**
     * Builds the tabs in list order, so tab j, categorytabModels entry j, filterslist entry j and
     * adapter page j all refer to the same Phototab.
     */
    private void createTabs(final List<Phototab> selecttab, final int i) {
        // One state list serves every tab title: black when the tab is selected, gray otherwise.
        final ColorStateList colorStateList = getColorStateList();
        final ArrayList<Phototab> categorytabModels = new ArrayList<>();
        tabLayout.setSelectedTabIndicatorHeight(4);
        ArrayList<String> filterslist = new ArrayList<>();
        for (int j = 0; j < selecttab.size(); j++) {
            //inflate custom tab
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.lannovex_custom_tab, tabLayout, false);
            v.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout roottab = (LinearLayout) v.findViewById(R.id.root);
            // setColotForTabs calls View.setBackground, which needs API 16, so older devices keep
            // the layout's own tab background.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setColotForTabs(roottab);
            }
            View divider = roottab.findViewById(R.id.divide_view);
            //set divider view for tab
            divider.setBackgroundColor(getResources().getColor(R.color.hint_color));
            // The field is overwritten on each pass, so after the loop it holds the last tab's
            // title. The error path in onTabSelected uses that title.
            tabTextView = (TextView) roottab.findViewById(R.id.tab_title);
            Typeface face = Typeface.createFromAsset(mContext.getAssets(),
                    "4CBanibold.ttf");
            tabTextView.setTypeface(face);
            tabTextView.setText(selecttab.get(j).catName);
            // setPadding takes pixels, so this gives 50 px left and right and 8 px top and bottom,
            // whatever the screen density.
            tabTextView.setPadding(50, 8, 50, 8);
            tabTextView.setTextColor(colorStateList);

            if (j == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.GONE);
            }

            // The root LinearLayout becomes the custom view, so getCustomView in the listeners
            // returns it and their background changes land on it.
            tabLayout.addTab(tabLayout.newTab().setCustomView(roottab));
            categorytabModels.add(selecttab.get(j));
            filterslist.add(selecttab.get(j).catName);
        }
        // The listeners are attached only after all tabs exist. TabLayout auto-selects the first
        // tab added, and that selection therefore never reaches onTabSelected.
        setTabListener(categorytabModels);
        setViewPagerListener(categorytabModels);

        mPageAdapter = new MyFragmentPageAdapter(getActivity(), getChildFragmentManager(), selecttab, filterslist);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager.setAdapter(mPageAdapter);
    }

    /**
     * Makes one PhotosFragment per category, each carrying its category id as a string under the
     * key "id". For example, catId 7 gives a Bundle holding "id" mapped to "7".
     */
    private List<Fragment> buildFragments(List<Phototab> phototabList) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < phototabList.size(); i++) {
            Bundle b = new Bundle();
            Log.e("id", String.valueOf(phototabList.get(i).catId));
            try {
                b.putString("id", String.valueOf(phototabList.get(i).catId));
            } catch (Exception e) {
                b.putString("id", String.valueOf(phototabList.get(i).catId));
            }
            fragments.add(Fragment.instantiate(getActivity(), PhotosFragment.class.getName(), b));
        }
        return fragments;
    }


    private void setViewPagerListener(final ArrayList<Phototab> listener) {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(final int i) {
                // This keeps the tab row in step after a swipe. onTabSelected then calls
                // setCurrentItem with the same position, and ViewPager returns early when it is
                // already on that item, so the two listeners do not loop.
                tabLayout.getTabAt(i).select();
                // Uses the field list with the page index: page 2 reports the id and name of the
                // third category.
                AnalyticsHandler.getInstance().sendEvent(getActivity(), "category tracking", "category id " + selecttab.get(i).catId, selecttab.get(i).catName);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void init() {
        mainlayout = (RelativeLayout) mView.findViewById(R.id.main_layout);
        internetlayout = (LinearLayout) mView.findViewById(R.id.internet_layout);
        photoTabProcess = new PhotoTabProcess(this);
        tabLayout = (CustomTabLayout) mView.findViewById(R.id.tab_layout);
        pager = (ViewPager) mView.findViewById(R.id.pager);
        addtab = (ImageView) mView.findViewById(R.id.add_tab);
        //invisible tab
        addtab.setVisibility(View.GONE);
    }


    private void setTabListener(final ArrayList<Phototab> categorytabModels) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skips all work when there are no categories.
                if (categorytabModels.size() > 0) {
                    View view = tab.getCustomView();
                    try {
                        // If getCustomView returned null, the NullPointerException lands in the
                        // catch, which falls back to turning the last-built tab title black.
                        view.setBackgroundColor(pcolor);
                        Log.e("colortag", "settablistener TAB");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("colortag", "set tab error TAB");
                        tabTextView.setTextColor(Color.BLACK);
                    }
                    if (tab != null) {
                        pager.setCurrentItem(tab.getPosition());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //become white on unselect
                tab.getCustomView().setBackgroundColor(Color.WHITE);
                Log.e("colortag", "on tab unselected TAB");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (categorytabModels.size() > 0) {
                    View view = tab.getCustomView();
                    try {
                        view.setBackgroundColor(pcolor);
                        Log.e("colortag", "on tab reselected TAB");
                    } catch (Exception e) {
                        e.printStackTrace();
                        tab.getCustomView().setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.hint_color));
                        Log.e("colortag", "error on tab reselected TAB");
                    }
                }

            }
        });
    }

    /**
     * ColorStateList uses the first spec that matches a view's state, so the selected spec must
     * come before the not-selected one.
     */
    private ColorStateList getColorStateList() {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{-android.R.attr.state_selected}, // un-selected
        };
        int[] colors = new int[]{
                Color.BLACK,
                Color.GRAY
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setColotForTabs(LinearLayout roottab) {
        try {
            // "#ffffff" parses to 0xFFFFFFFF. The catch only guards against the
            // IllegalArgumentException that parseColor throws for malformed strings.
            pcolor = Color.parseColor("#ffffff");
        } catch (Exception e) {
            e.printStackTrace();
        }
        roottab.setBackground(makeSelector(pcolor));
    }

    @Override
    public void onResume() {
        Log.d("TAG", "RESUME");
        super.onResume();
    }

    @Override
    public void onFinishPhotoTabActions(List<Phototab> list, String s) {
        internetlayout.setVisibility(View.GONE);
        mainlayout.setVisibility(View.VISIBLE);
        // The field is replaced before createTabs so that the page listener indexes the same list
        // the tabs are built from.
        selecttab = list;

        createTabs(selecttab, ONLINE_TYPE);
    }

    @Override
    public void onErrorPhotoTabAction(String s, String s1) {
        // Swaps the main content for the retry layout. Its click listener, set up in
        // setonclicklister, requests the categories again.
        internetlayout.setVisibility(View.VISIBLE);
        mainlayout.setVisibility(View.GONE);
    }
}
