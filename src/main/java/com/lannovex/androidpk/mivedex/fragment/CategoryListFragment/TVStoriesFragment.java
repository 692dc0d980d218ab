/*
 * Loads a TV video feed and shows it as a vertical list with ad placeholder entries mixed in.
 * newInstance stores a TvModel in the arguments, onCreate reads it back, and apicall passes that
 * model's jsonfeedUrl to a TvVideoViewProcess created with this fragment as its callback. The
 * process answers through onFinishTvlistActions, which inserts placeholders and builds the
 * adapter, or through onErrorTvlistViewAction, which shows a retry layout. Tapping that layout or
 * pulling to refresh runs apicall again. Scroll depth is sent to analytics once per loaded list.
 */
package com.lannovex.androidpk.mivedex.fragment.CategoryListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannovex.androidpk.mivedex.Interface.Action.OnTvVideoListAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.Utils.NetworkUtil;
import com.lannovex.androidpk.mivedex.activity.VideoAutoPlayActivity;
import com.lannovex.androidpk.mivedex.adapter.TvVideoStoriesAdapter;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.mivedex.model.Tvmodel.TvModel;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.lannovex.androidpk.mivedex.process.TvVideoViewProcess;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TVStoriesFragment extends BaseFragment implements OnTvVideoListAction {
    private RecyclerView topstorieview;
    LinearLayoutManager linearLayoutManager;
    Context mContext;
    private TvVideoStoriesAdapter tvVideoStoriesAdapter;
    int page = 1;
    int temppage = 1;
    private LinearLayout loaderprogress;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout internetlayout;
    private LinearLayout loaderprogressmore;
    TvModel tvModel;
    /**
     * Bundle key under which newInstance stores the TvModel and onCreate reads it.
     */
    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    private List<TvVideomodel> tvVideomodelList;
    /**
     * Static, so every instance shares it; it is set to the current list, placeholders included,
     * just before the player activity starts.
     */
    public static List<TvVideomodel>  tvVideomodels = new ArrayList<>();
    private TvVideoViewProcess tvVideoViewProcess;
    /**
     * Set once the 75% scroll event has been sent for the current list; cleared at the end of
     * onFinishTvlistActions.
     */
    private boolean scrollTracked;

    public static TVStoriesFragment newInstance(TvModel dataFragment) {
        TVStoriesFragment fragment = new TVStoriesFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_ARG_KEY, dataFragment);
        fragment.setArguments(args);
        return fragment;
    }

    List<TvModel> tvModelList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been made through newInstance; without arguments
        // getArguments returns null and this line throws. tvModelList then holds the single model
        // that apicall reads at index 0.
        tvModel = (TvModel) getArguments().getSerializable(DATA_ARG_KEY);
        tvModelList.add(tvModel);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        return inflater.inflate(R.layout.fragment_tv, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // init must assign the view fields and the process before setonclicklistener and apicall
        // use them.
        super.onViewCreated(view, savedInstanceState);
        init(view);
        setonclicklistener();
        apicall();
        deleteCache(getActivity());
    }

    private void apicall() {
        // Starts loading the feed. The outcome arrives later through one of the
        // OnTvVideoListAction callbacks, not as a return value.
        tvVideoViewProcess.startprocess(getActivity(), tvModelList.get(0).jsonfeedUrl);
    }

    private void setonclicklistener() {
        mSwipeRefreshLayout.setOnRefreshListener(OnRefreshListener());
        internetlayout.setOnClickListener(onClickListener());
    }

    private View.OnClickListener onClickListener() {
        final View.OnClickListener tvPypeFaceMedium = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (internetlayout == view) {
                    // On a retry tap, the main loader is shown and the retry layout hidden before
                    // the feed is requested again.
                    loaderprogress.setVisibility(View.VISIBLE);
                    internetlayout.setVisibility(View.GONE);
                    apicall();
                }
            }
        };

        return tvPypeFaceMedium;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        Bundle args = getArguments();
    }


    private void init(View view) {
        internetlayout = (LinearLayout) view.findViewById(R.id.internet_layout);
        // The process gets this fragment as its listener, so its results come back through the two
        // callback methods below.
        tvVideoViewProcess = new TvVideoViewProcess(this);
        tvVideomodelList = new ArrayList<>();
        loaderprogress = (LinearLayout) view.findViewById(R.id.loader_progress);
        loaderprogressmore = (LinearLayout) view.findViewById(R.id.loader_progress_more);
        topstorieview = (RecyclerView) view.findViewById(R.id.photo_recycler);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        topstorieview.setLayoutManager(linearLayoutManager);
        topstorieview.setHasFixedSize(true);
        topstorieview.setFocusable(false);
        topstorieview.setItemAnimator(new DefaultItemAnimator());
        topstorieview.addItemDecoration(new VerticalItemDecoration(1,false));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent, R.color.color_black);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page counters go back to 1 each time the fragment resumes.
        page = 1;
        temppage = 1;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void initrecyclerview(List<TvVideomodel> results) {
        loaderprogress.setVisibility(View.GONE);

        // The adapter receives the list built in onFinishTvlistActions, so click positions count
        // the ad placeholders too.
        tvVideoStoriesAdapter = new TvVideoStoriesAdapter(results, true, new TvVideoStoriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TvVideomodel topStoryNews, String type, int position) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (type.equals("SHARE")) {
                    news_share(topStoryNews);
                } else if (type.equals("SHOW")) {
                    NetworkUtil.getConnectivityStatusString(getActivity());
                    // Publishes the current list in the static field, then opens the player with
                    // the tapped position and the row's hlsurl stored under the "channelid" key.
                    tvVideomodels = tvVideomodelList;
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), VideoAutoPlayActivity.class);
                    bundle.putInt("position", position);
                    bundle.putString("channelid", topStoryNews.hlsurl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        topstorieview.setAdapter(tvVideoStoriesAdapter);
        topstorieview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();
                // Fires only while scrolling down with a non-empty list, once the last visible row
                // reaches three quarters of the items. For example, with 20 items the threshold is
                // 20 * 0.75 = 15, so the event is sent when the last visible index is 14, since 14
                // + 1 >= 15.
                if (!scrollTracked && dy > 0 && total > 0
                        && linearLayoutManager.findLastVisibleItemPosition() + 1 >= total * 0.75) {
                    scrollTracked = true;
                    AnalyticsHandler.getInstance().sendEvent(getActivity(), "Scroll Tracking", "75%", "75%");
                }
            }
        });

        try {
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void news_share(TvVideomodel videomodel) {
        // Logs a share event with the row's channelId, then offers the share URL and the app link
        // as plain text through the system chooser.
        FirebaseHelper.sendShareEvent("Video_share", videomodel.channelId, getActivity().getApplicationContext());
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, "Mivedex TV:" + videomodel.shareurl + "\n" + getResources().getString(R.string.app_link_share));
        startActivity(Intent.createChooser(i, getResources().getString(R.string.share_using)));
    }

    private SwipeRefreshLayout.OnRefreshListener OnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The refresh spinner is stopped by whichever callback the process calls next.
                apicall();
            }
        };
    }



    @Override
    public void onFinishTvlistActions(List<TvVideomodel> videomodels, String Title, String url) {
        // tvVideomodelList refers to the same list object that the loop below extends, so it also
        // ends up holding the placeholders.
        tvVideomodelList = videomodels;
        // Ad slots go in at positions 3, 9, 15, 21, ...
        int divisor = 1;
        // An entry is inserted when i / divisor equals 3, and divisor then grows by 2, so the next
        // slot is three times the new divisor: 3 with divisor 1, 9 with 3, 15 with 5, 21 with 7.
        // Each insertion lengthens the list, so the loop bound grows and the item that was at i
        // moves to i + 1.
        for (int i = 0; i < videomodels.size(); i++) {
            if (i / divisor == 3) {
                TvVideomodel videomodel = new TvVideomodel();
                // Slots 3 and 9 get "DFP" only when their preference reads "y", which is also the
                // default; otherwise channelId keeps whatever a new TvVideomodel holds. Every
                // later slot is marked "ADS".
                if (i == 3 || i == 9) {
                    if (i == 3 && getPrefValue("dfp_home_screen_1_show", "y").equals("y")) {
                        videomodel.channelId = "DFP";
                    } else if (i == 9 && getPrefValue("dfp_home_screen_2_show", "y").equals("y")) {
                        videomodel.channelId = "DFP";
                    }
                } else {
                    videomodel.channelId = "ADS";
                }

                videomodels.add(i, videomodel);
                divisor += 2;
            }
        }
        initrecyclerview(videomodels);

        // Moves from the loading or retry state to the list.
        loaderprogress.setVisibility(View.GONE);
        internetlayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        loaderprogressmore.setVisibility(View.GONE);

        try {
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Scroll depth is reported from the scroll listener, once per successful load.
        scrollTracked = false;

    }

    @Override
    public void onErrorTvlistViewAction(String ErrMessage, String url) {
        // Shows the retry layout and hides the list and both loaders, so a tap on it can start
        // apicall again.
        internetlayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loaderprogressmore.setVisibility(View.GONE);
        loaderprogress.setVisibility(View.GONE);
        try {
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
