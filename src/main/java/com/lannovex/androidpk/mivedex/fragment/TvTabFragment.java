/*
 * Shows TV channels as tabs over a ViewPager. The channel list comes from the inherited gettvtab
 * or, when that is empty, from TvTabProcess, which reports back through the OnTvTabAction
 * callbacks. onViewCreated runs initID, location_get, init, apicall, deleteCache and setonclick in
 * that order; init must come before apicall and setonclick because both use the views and the
 * process it creates. A successful fetch builds one custom tab per channel and a matching pager
 * adapter. An error swaps in a retry layout that starts the fetch again.
 */
package com.lannovex.androidpk.mivedex.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.lannovex.androidpk.mivedex.Interface.Action.OnTvTabAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.CustomTabLayout;
import com.lannovex.androidpk.mivedex.adapter.TVFragmentPageAdapter;
import com.mivedex.model.Tvmodel.TvModel;
import com.lannovex.androidpk.mivedex.process.TvTabProcess;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventVideo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvTabFragment extends BaseFragment implements OnTvTabAction {


    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    private Context mContext;
    // View
    private ViewPager pager;
    private TVFragmentPageAdapter mPageAdapter;
    /**
     * Background color for a selected tab. It starts at 0, a fully transparent color int, and
     * setColotForTabs sets it to white while tabs are built.
     */
    int pcolor = 0;
    //Tabcustomview
    private TextView tabTextView;
    private CustomTabLayout tabLayout;
    private TvTabProcess tvTabProcess;

    /**
     * Channel list behind the tabs, the pager adapter and the analytics lookups by position. Each
     * apicall or fetch result replaces it.
     */
    private List<TvModel> selecttab = new ArrayList<>();
    private RelativeLayout mainlayout;
    private LinearLayout internetlayout, loaderprogress;


    /**
     * Of the player fields, init sets only the bandwidth meter, the data source factory and the
     * player view, and the event handler sets shouldAutoPlay.
     */
    private SimpleExoPlayer player;
    private SimpleExoPlayerView simpleExoPlayerView;
    private DefaultTrackSelector trackSelector;
    private boolean shouldAutoPlay;
    private BandwidthMeter bandwidthMeter;
    private DataSource.Factory mediaDataSourceFactory;
    private ImageView addtab;

    /**
     * Stores data through setArguments so the value is kept when the system recreates the
     * fragment.
     */
    public static TvTabFragment newInstance(int data) {
        TvTabFragment f = new TvTabFragment();
        // Supply data input as an argument.
        Bundle args = new Bundle();
        args.putInt(DATA_ARG_KEY, data);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();

        return inflater.inflate(R.layout.home_tv_fragment, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initID();
        // init must run before apicall and setonclick, because both use the layouts and the
        // tvTabProcess that init assigns.
        location_get();
        init(view);
        apicall();
        deleteCache(getActivity());
        setonclick();
    }

    private void setonclick() {
        // Retry: shows the loader and main layout, hides the error layout and restarts the fetch.
        // The result comes back through onFinishTvTabActions or onErrorTvTabAction.
        internetlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loaderprogress.setVisibility(View.VISIBLE);
                mainlayout.setVisibility(View.VISIBLE);
                internetlayout.setVisibility(View.GONE);
                tvTabProcess.startprocess(getActivity());
            }
        });

    }

    /**
     * If gettvtab returns a non-null, non-empty list, tabs are built at once. Otherwise the loader
     * is shown and TvTabProcess is started, and its callback builds the tabs later.
     */
    private void apicall() {
        selecttab = gettvtab();

        if (selecttab != null && selecttab.size() > 0) {
            createTabs(selecttab, ONLINE_TYPE);
        } else {
            loaderprogress.setVisibility(View.VISIBLE);
            tvTabProcess.startprocess(getActivity());
        }
    }

    /**
     * Builds one custom tab view per channel and collects the models and names. It then attaches
     * the tab and page listeners and a new adapter built from the same list, so tab i and page i
     * show the same channel.
     */
    private void createTabs(List<TvModel> selecttab, int type) {
        ColorStateList tabColor = getColorStateList();

        ArrayList<TvModel> stringArrayList = new ArrayList<>();
        tabLayout.setSelectedTabIndicatorHeight(4);
        ArrayList<String> categoryName = new ArrayList<>();
        for (int i = 0; i < selecttab.size(); i++) {
            // tabLayout is given as parent only to produce matching layout params; attachToRoot is
            // false because addTab attaches the custom view.
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.lannovex_custom_tab, tabLayout, false);
            view1.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout linearLayout = view1.findViewById(R.id.root);
            // The selector background is applied with setBackground, which exists only from API
            // 16, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setColotForTabs(linearLayout);
            }
            View view = linearLayout.findViewById(R.id.divide_view);
            view.setBackgroundColor(getResources().getColor(R.color.hint_color));

            tabTextView = linearLayout.findViewById(R.id.tab_title);
            // The typeface is loaded from the assets folder again on every pass of the loop.
            tabTextView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
            // channelname is rendered as HTML, so tags and entities in it are interpreted, not
            // shown.
            Spanned htmlAsSpanned = Html.fromHtml(selecttab.get(i).channelname);
            tabTextView.setText(htmlAsSpanned);
            // setPadding takes raw pixels, not dp, so this padding looks smaller on denser
            // screens.
            tabTextView.setPadding(50, 8, 50, 8);

            // With the ColorStateList, the title is black while its tab is selected and gray
            // otherwise.
            tabTextView.setTextColor(tabColor);
            if (i == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(linearLayout));
            stringArrayList.add(selecttab.get(i));
            categoryName.add(selecttab.get(i).channelname);
        }

        setTabListener(stringArrayList);
        setViewPagerListener(stringArrayList);

        mPageAdapter = new TVFragmentPageAdapter
                (getActivity(), getChildFragmentManager(), selecttab, categoryName);
        // Keeps one page on each side of the current page alive in the pager.
        pager.setOffscreenPageLimit(1);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager.setAdapter(mPageAdapter);

    }


    private void setViewPagerListener(ArrayList<TvModel> prc) {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes. Selecting the tab moves the pager to
                // the page that is already current, and ViewPager then selects no page again, so
                // the two listeners do not loop.
                tabLayout.getTabAt(position).select();
                // The channel is looked up by position in selecttab, the same list the adapter was
                // built from. For example, position 2 sends "category id " plus the third
                // channel's id, with that channel's name.
                AnalyticsHandler.getInstance().sendEvent(getActivity(), "category tracking", "category id " + selecttab.get(position).channelId,
                        selecttab.get(position).channelname);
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

    private void init(View view) {
        // The bandwidth meter is passed as the data source factory's TransferListener so it
        // observes transfers made through that factory. The cast works because
        // DefaultBandwidthMeter implements TransferListener.
        bandwidthMeter = new DefaultBandwidthMeter();
        mediaDataSourceFactory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, "NewsApp"), (TransferListener) bandwidthMeter);

        simpleExoPlayerView = view.findViewById(R.id.player_view);
        // The process keeps this fragment as the target for its OnTvTabAction results.
        tvTabProcess = new TvTabProcess(TvTabFragment.this);
        tabLayout = view.findViewById(R.id.tab_layout);
        pager = view.findViewById(R.id.pager);
        addtab = view.findViewById(R.id.add_tab);
        addtab.setVisibility(View.GONE);

        loaderprogress = view.findViewById(R.id.loader_progress);
        mainlayout = view.findViewById(R.id.main_layout);
        internetlayout = view.findViewById(R.id.internet_layout);

    }

    /**
     * Selected and reselected tabs get pcolor as background, and a selected tab also moves the
     * pager to its position. Unselected tabs go back to white. The size checks make selection do
     * nothing when the list is empty.
     */
    private void setTabListener(ArrayList<TvModel> categorytabModels) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (categorytabModels.size() > 0) {
                    View tabselectedView = tab.getCustomView();

                    try {
                        tabselectedView.setBackgroundColor(pcolor);
                        Log.e("colortag","settablistener TAB");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("colortag","set tab error TAB");
                        tabTextView.setTextColor(Color.BLACK);
                    }

                    if (tab != null)
                        pager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabselectedView = tab.getCustomView();
                tabselectedView.setBackgroundColor(Color.WHITE);
                Log.e("colortag","on tab unselected TAB");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if (categorytabModels.size() > 0) {
                    View tabselectedView = tab.getCustomView();
                    try {
                        tabselectedView.setBackgroundColor(pcolor);
                        Log.e("colortag","on tab reselected TAB");
                    } catch (Exception e) {
                        e.printStackTrace();
                        tabselectedView.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.hint_color));
                        Log.e("colortag","error on tab reselected TAB");
                    }

                }
            }
        });
    }

    /**
     * ColorStateList uses the first entry whose states match, so the selected entry must come
     * before the not-selected one. A selected view gets black, any other gets gray.
     */
    private ColorStateList getColorStateList() {

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{-android.R.attr.state_selected},  // unselected
        };
        int[] colors = new int[]{
                Color.BLACK,
                Color.GRAY,
        };
        ColorStateList tabColor = new ColorStateList(states, colors);
        return tabColor;
    }

    /**
     * Parses the color into pcolor, then sets the tab root's background to the drawable returned
     * by the inherited makeSelector. With this fixed string the parse succeeds and pcolor becomes
     * white.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setColotForTabs(LinearLayout linearLayout) {

        try {
            String sat = "#ffffff";
            pcolor = Color.parseColor(sat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        linearLayout.setBackground(makeSelector(pcolor));
    }


    /**
     * Hides the player view every time the fragment resumes.
     */
    @Override
    public void onResume() {
        Log.d("TAG", "RESUME");
        super.onResume();

        try {
            simpleExoPlayerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Success path: shows the content and stores the list so that analytics lookups by position
     * use it. It then builds the tabs and hides the loader. The error message argument is not
     * read.
     */
    @Override
    public void onFinishTvTabActions(List<TvModel> tvlist, String errormessage) {
        mainlayout.setVisibility(View.VISIBLE);
        internetlayout.setVisibility(View.GONE);
        selecttab = tvlist;
        createTabs(selecttab, ONLINE_TYPE);
        loaderprogress.setVisibility(View.GONE);
    }

    /**
     * Hides the content and shows the retry layout without changing the loader's visibility.
     * Tapping the retry layout starts a new fetch through setonclick.
     */
    @Override
    public void onErrorTvTabAction(String Action, String errormessage) {
        Log.d("BaseFragment", "onErrorTvTabAction: internet error");
        mainlayout.setVisibility(View.GONE);
        internetlayout.setVisibility(View.VISIBLE);
    }


    /**
     * EventBus delivers each posted EventVideo here on the main thread while this fragment is
     * registered. Any event with a non-empty type sets shouldAutoPlay to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventVideo event) {
        if (!event.getType().isEmpty()) {
            try {
                shouldAutoPlay = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
