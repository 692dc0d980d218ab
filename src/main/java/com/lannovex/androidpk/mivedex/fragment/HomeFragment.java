/*
 * Builds the home screen's category tabs and a pager page for each. onCreateView inflates the
 * layout and binds the views in init, then apicall loads the saved tab list through getalltab; if
 * nothing comes back it asks TabProcess to fetch one, and this fragment is handed to TabProcess as
 * its OnTabAction. createTabs puts two fixed tabs at the front, builds one custom tab view per
 * entry and gives the same list to HomeFragmentPageAdapter, so tab index and page index match. The
 * tab and page listeners keep the two in step. onResume rebuilds everything when the shared
 * MyActivity.EDIT_TAB flag is set.
 */
package com.lannovex.androidpk.mivedex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.Interface.Action.OnTabAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.CustomTabLayout;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.activity.EditTabActivity;
import com.lannovex.androidpk.mivedex.adapter.HomeFragmentPageAdapter;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.EpaperFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.MyCityFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.NotifcationHubFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.OtherStoriesFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.PhotoFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.RadioFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.TopStoriesFragment;
import com.lannovex.androidpk.mivedex.model.TabModel;
import com.lannovex.androidpk.mivedex.process.TabProcess;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements OnTabAction {

    private LinearLayout loader_progress;
    private ImageView addtab;
    private RelativeLayout mainlayout;
    private HomeFragmentPageAdapter mPageAdapter;
    private ViewPager pager;
    private CustomTabLayout tabLayout;
    private LinearLayout internetlayout;
    private View mView;
    /**
     * Reassigned for every tab built in createTabs, so after a build it holds the title view of
     * the last tab, and the fallback in onTabSelected colors that view.
     */
    private TextView tabTextView;
    /**
     * Saved tab list from getalltab. createTabs inserts the two fixed tabs into this same list
     * object, so after a build they sit at positions 0 and 1.
     */
    private List<TabModel> selecttab;
    private Context mContext;
    private TabProcess tabProcess;
    /**
     * Background color for a selected tab. It stays 0 until setColotForTabs runs, which happens
     * only on API 16 and later, and the tab listeners paint selected tabs with it.
     */
    int pcolor = 0;

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initID();
        mContext = inflater.getContext();
        mView = inflater.inflate(R.layout.home_fragment, container, false);
        location_get();

        // mView must be inflated before init, since every lookup in init goes through
        // mView.findViewById. init in turn must run before setclickListener and apicall, which use
        // the bound views and tabProcess.
        init();
        setclickListener();
        getArguments();
        apicall();
        deleteCache(getActivity());
        return mView;
    }

    /**
     * Chooses between the stored list and a fetch. If getalltab throws, the exception is printed
     * and selecttab keeps its earlier value, which is null on the first load, so a null or empty
     * result falls through to setdata.
     */
    private void apicall() {
        try {
            selecttab = getalltab();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (selecttab == null || selecttab.size() == 0) {
            setdata();
        } else {
            try {
                // Existing tabs are cleared first so a reload from onResume does not append a
                // second set. A failure here is printed and the build still goes ahead.
                tabLayout.removeAllTabs();

            } catch (Exception e) {
                e.printStackTrace();
            }
            createTabs(selecttab, OFFLINE_TYPE);
        }

    }

    private void setdata() {
        // tabProcess was built with this fragment as its OnTabAction, the interface whose
        // onFinishActions and onErrorAction either rebuild the tabs or show the retry layout.
        tabProcess.startprocess(getActivity());
    }

    private void setclickListener() {

        addtab.setOnClickListener(OnClickListener());
        internetlayout.setOnClickListener(OnClickListener());
    }

    /**
     * Returns a new listener on each call, so each of the two views gets its own instance, and
     * onClick tells them apart by comparing the clicked view with the fields.
     */
    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (addtab == view) {

                    Intent i = new Intent(getActivity(), EditTabActivity.class);
                    startActivity(i);
                    animleft();
                } if (internetlayout == view) {

                    // The no-connection layout is made visible by onErrorAction, and tapping it
                    // retries the fetch.
                    setdata();
                }



            }
        };
    }

    /**
     * Changes the list it is given: index 0 becomes a tab with id 253 and index 1 a MY CITY tab
     * with id 2, which pushes every saved tab two places to the right. With three saved tabs, five
     * tabs are built and the first saved tab ends up at position 2.
     */
    private void createTabs(List<TabModel> selecttab, int type) {
        loader_progress.setVisibility(View.GONE);

        selecttab.add(0,new TabModel("253", "\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02","Top Stories",""));
        selecttab.add(1,new TabModel("2", "MY CITY","MY CITY",""));


        ColorStateList colorStateList = getColorStateList();
        ArrayList<TabModel> categorytabModels = new ArrayList<>();
        tabLayout.setSelectedTabIndicatorHeight(4);
        ArrayList<String> cat_names = new ArrayList<>();
        for (int i = 0; i < selecttab.size(); i++) {
            // Each tab is inflated with tabLayout as the parent for its layout params but is not
            // attached to it. Only its root LinearLayout is later set as the tab's custom view.
            View tab = LayoutInflater.from(getActivity()).inflate(R.layout.lannovex_custom_tab, tabLayout, false);
            tab.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // get the parent LinearLayout element in the custom tab layout
            LinearLayout tabmainlayout = (LinearLayout) tab.findViewById(R.id.root);
            // setColotForTabs uses View.setBackground, which needs API 16, so older devices keep
            // the layout's own background and pcolor stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setColotForTabs(tabmainlayout);
            }
            // set the divider color
            View view = tabmainlayout.findViewById(R.id.divide_view);
            view.setBackgroundColor(getResources().getColor(R.color.hint_color));
            // set Typeface
            tabTextView = (TextView) tabmainlayout.findViewById(R.id.tab_title);
            tabTextView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
            // set the tab title
            if(selecttab.get(i).getCat_name().equals("MY CITY")){
                // The match is on the name, not the id, so the MY CITY entry inserted above gets
                // an HTML title with a red bullet instead of its plain name.
                tabTextView.setText(Html.fromHtml("\u0a2e\u0a47\u0a30\u0a3e \u0a38\u0a3c\u0a39\u0a3f\u0a30 <font color='red'>\u2022</font>"),TextView.BufferType.SPANNABLE);
            }
            else{
                tabTextView.setText(selecttab.get(i).getCat_name());
            }

            tabTextView.setPadding(50,12,50,12);
            // uses custom colorStateList for the custom tab
            tabTextView.setTextColor(colorStateList);
            // hide the divider view
            if (i == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
            }


            // Tabs are added in list order, which is what lets position i of the tab strip stand
            // for page i of the pager.
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabmainlayout));


            categorytabModels.add( selecttab.get(i));
            cat_names.add(selecttab.get(i).getCat_name());
        }

        // The adapter receives the same list, now including the two fixed tabs, together with the
        // names collected in the loop.
        mPageAdapter = new HomeFragmentPageAdapter(getActivity(), getChildFragmentManager(), selecttab, cat_names);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager.setClipToPadding(false);

        pager.setAdapter(mPageAdapter);
        // Scrolls the tab strip back to its start after a rebuild.
        tabLayout.scrollTo(0, 0);
        // Both listeners close over categorytabModels, which holds the same models in the same
        // order as selecttab.
        setTabListener(categorytabModels);
        setViewPagerListener(categorytabModels);
    }

    /**
     * build the list of fragments that is used for the view pager
     */
    private List<Fragment> buildFragments(List<TabModel> categorytabModels) {
        // The name MY CITY is tested before any id, so that entry maps to MyCityFragment whatever
        // its id. Other entries map by cat_id: the inserted id 253 gives TopStoriesFragment, and
        // any id not listed falls back to OtherStoriesFragment.
        List<Fragment> tempFrags = new ArrayList<>();

        for (int i = 0; i < categorytabModels.size(); i++) {
            Bundle params = new Bundle();
            try {
                // The index is stored as a String, so any fragment reading it must parse it back
                // to an int.
                params.putString("position", String.valueOf(i));
                params.putString("TYPE", "ALLTAB");
            } catch (Exception e) {
                params.putString("position", String.valueOf(i));
                params.putString("TYPE", "ALLTAB");

            }
            if (categorytabModels.get(i).cat_name.equals("MY CITY")){
                tempFrags.add(Fragment.instantiate(getActivity(), MyCityFragment.class.getName(), params));
            }else if (categorytabModels.get(i).cat_id.equals("-3")) {
                tempFrags.add(Fragment.instantiate(getActivity(), PhotoFragment.class.getName(), params));
            } else if (categorytabModels.get(i).cat_id.equals("253")) {
                tempFrags.add(Fragment.instantiate(getActivity(), TopStoriesFragment.class.getName(), params));

            } else if (categorytabModels.get(i).cat_id.equals("-4")) {
                tempFrags.add(Fragment.instantiate(getActivity(), NotifcationHubFragment.class.getName(), params));

            } else if (categorytabModels.get(i).cat_id.equals("-2")) {
                tempFrags.add(Fragment.instantiate(getActivity(), TvTabFragment.class.getName(), params));

            } else if (categorytabModels.get(i).cat_id.equals("-6")) {
                tempFrags.add(Fragment.instantiate(getActivity(), SettingFragment.class.getName(), params));

            } else if (categorytabModels.get(i).cat_id.equals("-7")) {
                tempFrags.add(Fragment.instantiate(getActivity(), EpaperFragment.class.getName(), params));

            } else if (categorytabModels.get(i).cat_id.equals("-8")) {
                tempFrags.add(Fragment.instantiate(getActivity(), RadioFragment.class.getName(), params));

            }
            else {
                tempFrags.add(Fragment.instantiate(getActivity(), OtherStoriesFragment.class.getName(), params));

            }

        }
        return tempFrags;
    }

    /**
     * set the view pager listener for selection of the view pager custom
     *
     * @param tabModels categorytabModels list of the custom tabs on the activity
     */
    private void setViewPagerListener(final ArrayList<TabModel> tabModels) {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager selects the matching tab, which fires onTabSelected. Its
                // setCurrentItem call then targets the page that is already shown.
                tabLayout.getTabAt(position).select();
                try {

                    // Analytics reads the list built by createTabs for these pages. Any
                    // failure here is logged and swallowed so paging continues.
                    AnalyticsHandler.getInstance().sendEvent(getActivity(), "Category tracking", "category id " + tabModels.get(position).getCat_id(), tabModels.get(position).getCat_name());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds views from mView, so it must run after inflation. It also creates the single
     * TabProcess that every later setdata call uses.
     */
    private void init() {
        loader_progress = (LinearLayout) mView.findViewById(R.id.loader_progress);
        mainlayout = (RelativeLayout) mView.findViewById(R.id.main_layout);
        internetlayout = (LinearLayout) mView.findViewById(R.id.internet_layout);
        tabProcess=new TabProcess(this);

        tabLayout = (CustomTabLayout) mView.findViewById(R.id.tab_layout);
        pager = (ViewPager) mView.findViewById(R.id.pager);
        addtab = (ImageView) mView.findViewById(R.id.add_tab);



    }

    /**
     * set a listener on the custom tabs so as to update when it is selected
     * @param categorytabModels sends the list on to listener function so as to enable mapping to custom tabs
     */
    private void setTabListener(final ArrayList<TabModel> categorytabModels) {

        // setOnTabSelectedListener replaces the listener set before, so a rebuild does not
        // register one more listener on the same TabLayout.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            /**
             * colors the selected tab and moves the pager to its position
             * @param tab custom tab
             */
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are only handled when the model list is not empty. The background is
                // painted from pcolor; if that throws, the fallback colors tabTextView, the last
                // built tab's title, black.
                if (categorytabModels.size() > 0) {
                    // get the custom views on to the tabs
                    View selected;
                    selected = tab.getCustomView();

                    try {
                        selected.setBackgroundColor(pcolor);

                    } catch (Exception e) {

                        tabTextView.setTextColor(Color.BLACK);
                    }
                    if (tab != null)
                        try {
                            // Moves the pager to the tapped tab's index. Any exception is
                            // swallowed so a tap never interrupts the UI.
                            pager.setCurrentItem(tab.getPosition());
                        }catch (Exception ex){

                        }
                }
            }

            /**
             * reset the tab background to white
             * @param tab unselected tab
             */
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


                // Assumes every tab has a custom view, which holds for the tabs added by
                // createTabs.
                tab.getCustomView().setBackgroundColor(Color.WHITE);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {




                // Repaints a reselected tab with pcolor. If that cannot be applied, the fallback
                // uses the hint color resource.
                if (categorytabModels.size() > 0) {

                    View selected;

                    selected = tab.getCustomView();
                    try {
                        selected.setBackgroundColor(pcolor);

                    } catch (Exception e) {
                        tab.getCustomView().setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.hint_color));

                    }
                }


            }
        });

    }


    // FUNCTION TO CREATE A COLOR STATE LIST FOR THE TEXT VIEW
    private ColorStateList getColorStateList() {
        /**
         * Colors need to be added in the same order as states
         */

        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},  // selected
                new int[]{-android.R.attr.state_selected}, // not selected
        };

        // ColorStateList uses the first spec that matches. Since one spec requires state_selected
        // and the other forbids it, exactly one of them applies to any title.
        final int[] colors = new int[]{
                Color.BLACK,
                Color.GRAY
        };

        ColorStateList myList = new ColorStateList(states, colors);
        return myList;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setColotForTabs(LinearLayout root) {
        try {
            // Sets pcolor as a side effect once per tab built, and the same value is then passed
            // to makeSelector for this tab's root.
            pcolor = Color.parseColor("#ffffff");
        } catch (Exception e) {
            e.printStackTrace();
        }
        root.setBackground(makeSelector(pcolor));

    }



    @Override
    public void onResume() {
        super.onResume();
            // The static flag is checked on every resume. It is cleared only after apicall runs,
            // so the tabs are rebuilt once each time the flag is set.
            if (MyActivity.EDIT_TAB) {
                apicall();
                MyActivity.EDIT_TAB = false;
            }
    }

    @Override
    public void onFinishActions(List<TabModel> mArrayList, String offlineType) {
        // Hides the retry layout that onErrorAction may have shown and brings back the main
        // layout.
        internetlayout.setVisibility(View.GONE);
        mainlayout.setVisibility(View.VISIBLE);
        // Old tabs are removed before the fetched list is built, and createTabs is always given
        // ONLINE_TYPE here whatever offlineType says.
        tabLayout.removeAllTabs();
        createTabs(mArrayList, ONLINE_TYPE) ;
    }

    @Override
    public void onErrorAction(String error, String type) {

        // Shows the clickable no-connection layout, and a tap on it calls setdata to retry.
        loader_progress.setVisibility(View.GONE);
        internetlayout.setVisibility(View.VISIBLE);
        mainlayout.setVisibility(View.GONE);
    }
    public void clearBackStackInclusive(String tag) {
        // Pops the hosting activity's back stack down to and including the most recent entry named
        // tag. With a null tag the whole stack is popped.
        getActivity().getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }







}
