/*
 * Shows a row of sub-category tabs with a pager page for each, built from a list passed in through
 * the fragment arguments. onCreateView reads the arguments, binds the views in init and then
 * builds everything in createTabs. createTabs adds one custom tab per SubcategoryModel and gives
 * the same list to SubTabFragmentPageAdapter, so tab and page positions match. A tab listener and
 * a page listener keep the strip and the pager in step, and an analytics event is sent for each
 * page shown. switchFragment separately replaces the content of the container_tab view through the
 * fragment manager captured in onCreate.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.CustomTabLayout;
import com.lannovex.androidpk.mivedex.activity.EditTabActivity;
import com.lannovex.androidpk.mivedex.adapter.SubTabFragmentPageAdapter;
import com.lannovex.androidpk.mivedex.model.SubcategoryModel;

import java.util.ArrayList;
import java.util.List;

public class OtherTabFragment extends BaseFragment {

    private ImageView addtab;
    private SubTabFragmentPageAdapter mPageAdapter;
    private ViewPager pager;
    private CustomTabLayout tabLayout;
    private View mView;
    private String cat_id;
    private TextView tabTextView;
    /**
     * Sub-category list from the SUB_TAB argument. createTabs and the page listener both index
     * into it by position.
     */
    private List<SubcategoryModel> selecttab;
    private Context mContext;
    private Bundle bundle;
    private int position;
    int pcolor = 0;
    /**
     * Taken in onCreate from getFragmentManager, the manager this fragment itself lives in, not
     * the child manager that the pager adapter uses.
     */
    private FragmentManager mFragManager;

    public OtherTabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("TAG","On create view");
        super.onCreate(savedInstanceState);
        mFragManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When arguments are present they must carry a non-null TYPE. Only the NAVI type fills
        // cat_id and selecttab, and createTabs needs selecttab to be set.
        bundle = getArguments();
        if (bundle != null)
            if (bundle.getString("TYPE").equals("NAVI")){
                cat_id=bundle.getString("position");
                selecttab=(List<SubcategoryModel>) bundle.getSerializable("SUB_TAB");
            }
        initID();
        mContext = inflater.getContext();
        mView = inflater.inflate(R.layout.home_fragment, container, false);
        location_get();

        init();
        setclickListener();


        getArguments();
        // Tabs are built straight from the arguments. Unlike the home screen, there is no fetch
        // here and no fixed tabs are inserted.
        createTabs(selecttab, ONLINE_TYPE);
        deleteCache(getActivity());
        return mView;
    }

    private void setclickListener() {

        addtab.setOnClickListener(OnClickListener());
    }

    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addtab == view) {
                    Intent i = new Intent(getActivity(), EditTabActivity.class);
                    startActivity(i);
                    animleft();

                }
            }
        };
    }


    /**
     * Builds one tab per sub-category, titled with its subCategoryName, in list order so that tab
     * i stands for page i. The listeners are attached before the adapter is set, and both read the
     * same models by index.
     */
    private void createTabs(List<SubcategoryModel> selecttab, int type) {




        ColorStateList colorStateList = getColorStateList();
        ArrayList<SubcategoryModel> categorytabModels = new ArrayList<>();
        tabLayout.setSelectedTabIndicatorHeight(4);
        ArrayList<String> subcat_names = new ArrayList<>();
        for (int i = 0; i < selecttab.size(); i++) {
            View tab = LayoutInflater.from(getActivity()).inflate(R.layout.lannovex_custom_tab, tabLayout, false);
            tab.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // get the parent LinearLayout element in the custom tab layout
            LinearLayout tabmainlayout = (LinearLayout) tab.findViewById(R.id.root);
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
            tabTextView.setText(selecttab.get(i).subCategoryName);
            tabTextView.setPadding(50,8,50,8);
            // uses custom colorStateList for the custom tab
            tabTextView.setTextColor(colorStateList);
            // hide the divider view
            if (i == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabmainlayout));


            categorytabModels.add( selecttab.get(i));
            subcat_names.add(selecttab.get(i).getSubCategoryName());
        }
        setTabListener(categorytabModels);
        setViewPagerListener(categorytabModels);

        mPageAdapter = new SubTabFragmentPageAdapter(getActivity(), getChildFragmentManager(), selecttab, subcat_names);
        // Keeps one page on each side of the current one alive. Pages further away are destroyed
        // and built again when the user reaches them.
        pager.setOffscreenPageLimit(1);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager.setAdapter(mPageAdapter);
    }



    /**
     * set the view pager listener for selection of the view pager custom
     */
    private void setViewPagerListener(ArrayList<SubcategoryModel> tabModels) {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
                // Reads selecttab rather than the passed tabModels; both hold the same models in
                // the same order. Unlike the home screen, an exception here is not caught.
                AnalyticsHandler.getInstance().sendEvent(getActivity(),"category tracking","category id "+ selecttab.get(position).subCategoryId,selecttab.get(position).subCategoryName);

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

    private void init() {
        tabLayout = (CustomTabLayout) mView.findViewById(R.id.tab_layout);
        pager = (ViewPager) mView.findViewById(R.id.pager);
        addtab = (ImageView) mView.findViewById(R.id.add_tab);
        // The add-tab button is hidden on sub-category screens.
        addtab.setVisibility(View.GONE);
    }


    /**
     * set a listener to the custom tabs
     *
     * @param tabModels tablayout model list; tabs are only handled when it is not empty
     */
    private void setTabListener(final ArrayList<SubcategoryModel> tabModels) {
        // addOnTabSelectedListener adds a listener rather than replacing the previous one, so
        // every createTabs call on the same tabLayout stacks one more. Here that happens once per
        // view creation.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabModels.size() > 0) {
                    // get the custom views on to the tabs
                    View selected;
                    selected = tab.getCustomView();
                    try {
                        // If painting fails, the fallback colors tabTextView, which is the title
                        // of the last tab built and not necessarily the selected one.
                        selected.setBackgroundColor(pcolor);
                        Log.e("colortag", "settablistener TAB");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("colortag", "set tab error TAB");
                        tabTextView.setTextColor(Color.BLACK);
                    }
                    // Selecting a tab moves the pager to the same index. Unlike the home version,
                    // this call is not wrapped in a try.
                    if (tab != null)
                        pager.setCurrentItem(tab.getPosition());


                }
            }

            /**
             * reset the tab background to white
             *
             * @param tab unselected tab
             */
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().setBackgroundColor(Color.WHITE);
                Log.e("colortag", "on tab unselected TAB");

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if (tabModels.size() > 0) {
                    // if the current tab is selected set the color


                    View selected;
                    selected = tab.getCustomView();
                    try {
                        // Reselecting a tab repaints it with pcolor and falls back to the hint
                        // color resource if that fails.
                        selected.setBackgroundColor(pcolor);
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



    // FUNCTION TO CREATE A COLOR STATE LIST FOR THE TEXT VIEW
    private ColorStateList getColorStateList() {
        /**
         * Colors need to be added in the same order as states
         */

        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},  // selected
                new int[]{-android.R.attr.state_selected}, // not selected
        };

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
            // Sets pcolor as a side effect for every tab built, then uses it through makeSelector
            // to build this tab root's background.
            pcolor = Color.parseColor("#ffffff");
        } catch (Exception e) {
            e.printStackTrace();
        }
        root.setBackground(makeSelector(pcolor));

    }

    /**
     * Swaps newFragment into the container_tab view using the manager captured in onCreate, so
     * onCreate must already have run. With transition true the replacement is added to the back
     * stack, so Back returns to the previous content.
     */
    public void switchFragment(Fragment newFragment, String className, boolean transition, boolean poptop) {

        if (poptop) {
            // remove all the fragments on the back stack
            mFragManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        FragmentTransaction fragmentTransaction = mFragManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_tab, newFragment);
        if (transition) {
            fragmentTransaction.addToBackStack(null);
        }


        // commit only schedules the transaction to run later on the main thread, unlike the
        // immediate pop above.
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        Log.d("TAG","RESUME");

        super.onResume();
    }

}
