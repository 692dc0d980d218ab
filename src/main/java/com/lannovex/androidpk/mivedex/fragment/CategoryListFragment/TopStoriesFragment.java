/*
 * Shows the top-stories feed: a vertical RecyclerView whose list starts with a null slot and mixes
 * news items, ad placeholders and section titles, together with a weather forecast for the user's
 * city. Loading runs weathercalling first, which then starts TopStoriesProcess; the process
 * reports back through onFinishTopSActions or onErrorTopSAction, and a requestType 1 result builds
 * the adapter in initrecyclerview. Scrolling to the end asks for more main-feed pages until the
 * list passes 40 entries, then for one page from each other tab, counting backwards. Scroll and
 * refresh check the callapi flag so they start no request while one is pending, and page and
 * temppage track received versus requested main pages. Weather entries and story models are also
 * kept in MyApplication so onResume can rebind them.
 */
package com.lannovex.androidpk.mivedex.fragment.CategoryListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.lannovex.androidpk.mivedex.Interface.Action.OnTopStoriesAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.mivedex.util.MyApplication;
import com.lannovex.androidpk.mivedex.activity.CommentActivity;
import com.lannovex.androidpk.mivedex.activity.EditTabActivity;
import com.lannovex.androidpk.mivedex.activity.TopNewsViewActivity;
import com.lannovex.androidpk.mivedex.adapter.TopStoryAdapter;
import com.lannovex.androidpk.mivedex.dialog.DeleteSaveNewsDialog;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.TopStoriesModel;
import com.mivedex.model.weathermodel.WeatherModel;
import com.lannovex.androidpk.mivedex.process.TopStoriesProcess;
import com.lannovex.androidpk.mivedex.radionoti.NotificationHelper;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TopStoriesFragment extends BaseFragment implements OnTopStoriesAction {
    /**
     * Bundle key under which newInstance stores its int argument.
     */
    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    Context mContext;
    NotificationHelper notificationHelper;
    WeatherModel weatherModel;
    private TopStoriesProcess topStoriesProcess;
    private TopStoryAdapter topStoriesAdapter;
    private RecyclerView topstorieview;
    private LinearLayout internetlayout, loaderprogress, loaderprogressmore;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<TopStoriesModel> topStoriesModelList;
    private List<AllNews> allNewsList = new ArrayList<>();
    private static final int notification_one = 101;
    /**
     * Last main-feed page received; onFinishTopSActions raises it on every result that is not
     * requestType 1, so it equals temppage when no main page is pending.
     */
    private int page = 1;
    /**
     * Last main-feed page requested; the scroll listener raises it before asking for the next
     * page.
     */
    private int temppage = 1;
    /**
     * Cleared when a scroll or refresh starts a request and set again by either result callback,
     * so those two paths never overlap requests.
     */
    public boolean callapi = true;
    LinearLayoutManager linearLayoutManager;
    private View mView;
    /**
     * Countdown over the tab list from getalltab: starts at its size and drops by one per tab
     * loaded; tab loading stops once it reaches 1.
     */
    private int otherpage;
    /**
     * Forecast entries handed to the adapter, copied from the parsed WeatherModel or from
     * MyApplication.
     */
    public List<com.mivedex.model.weathermodel.List> lists = new ArrayList<>();
    private MyApplication myApplication;
    /**
     * Divisor for ad placement in onFinishTopSActions; it grows by 2 per inserted ad and only
     * pull-to-refresh resets it to 1.
     */
    int adStep = 1;
    private DeleteSaveNewsDialog saveNewsDialog;
    /**
     * Time from SystemClock.elapsedRealtime of the last accepted item click, used for the 600 ms
     * debounce.
     */
    private long mLastClickTime = 0;
    /**
     * Kept so initrecyclerview can remove the previous listener before adding a new one.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public TopStoriesFragment() {
    }

    /**
     * Stores dataData under DATA_ARG_KEY in the arguments bundle, which the system keeps when it
     * re-creates the fragment.
     */
    public static TopStoriesFragment newInstance(int dataData) {
        TopStoriesFragment mTopStoryFragment = new TopStoriesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_ARG_KEY, dataData);
        mTopStoryFragment.setArguments(bundle);
        return mTopStoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        // The cast needs the app's Application class to be MyApplication; otherwise it throws
        // ClassCastException.
        myApplication = (MyApplication) getActivity().getApplicationContext();
        return inflater.inflate(R.layout.lannovex_fragment_top, container, false);
    }

    /**
     * Order matters: init must find the views and create topStoriesProcess before
     * setonclicklistener attaches listeners to them and apicall starts a request through the
     * process.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initID();
        init(view);
        setonclicklistener();
        apicall();
        deleteCache(getActivity());
    }


    /**
     * Resets both page counters to the first page, then loads weather and feed; if using the city
     * throws, for example a null city failing on equals, it retries with the fixed default city.
     */
    private void apicall() {
        page = 1;
        temppage = 1;
        try {
            weathercalling(MyActivity.citynamefire);
        } catch (Exception e) {
            weathercalling("Jalandhar");
        }

    }

    private void weathercalling(String city) {

        // An empty city falls back to the default and is written back to MyActivity.citynamefire
        // so later calls use the same name.
        if (city.equals("")) {
            city = "Jalandhar";
            MyActivity.citynamefire = "Jalandhar";
        }

        // A non-null weatherModelList means a forecast was already downloaded, so only the feed is
        // requested and the forecast entries come from MyApplication instead of the network.
        if (weatherModelList != null) {
            try {
                Log.d("BaseFragment", "weathercalling: 3");
                topStoriesProcess.startprocess(getActivity(), temppage, page, "main");
            } catch (Exception e) {
                Log.d("BaseFragment", "weathercalling: 4");
                e.printStackTrace();
            }
            try {

                if (weatherModelList.size() != 0 && weatherModelList != null) {
                    Log.d("BaseFragment", "weathercalling: 1");
                    Log.d("BaseFragment", "weathercalling: " + myApplication.getLists().size());
                    lists = myApplication.getLists();
                }

            } catch (Exception e) {
                Log.d("BaseFragment", "weathercalling: 2" + e.toString());
            }
        } else {

            Log.d("BaseFragment", "doInBackground: " + "1212121");
            // Single-element array so the AsyncTask callbacks and the catch blocks below share one
            // mutable flag recording whether the feed request has been started.
            final boolean[] feedstarted = {false};
            try {
                final String finalCity = city;
                // The download runs in doInBackground; onPostExecute binds the forecast and starts
                // the feed unless the timeout path already did.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        HttpURLConnection c = null;
                        BufferedReader in = null;
                        try {
                            Log.d("BaseFragment", "doInBackground: " + "try1");
                            // Asks OpenWeatherMap for a daily forecast limited to five days
                            // (cnt=5) in metric units, with the city URL-encoded as UTF-8 so
                            // spaces and non-ASCII names form a valid query.
                            URL url = new URL("https://api.openweathermap.org/data/2.5/forecast/daily?q=" + URLEncoder.encode(finalCity, "UTF-8") + "&units=metric&APPID=YOUR_OPENWEATHERMAP_APP_ID&cnt=5");
                            c = (HttpURLConnection) url.openConnection();
                            in = new BufferedReader(
                                    new InputStreamReader(c.getInputStream()));
                            Log.d("BaseFragment", "doInBackground: " + "try2");
                            StringBuffer response1 = new StringBuffer(1024);
                            String line = null;
                            Log.d("BaseFragment", "doInBackground: " + "try3");
                            // readLine strips line ends, so a newline is appended after each line
                            // to rebuild the body.
                            while ((line = in.readLine()) != null) {
                                response1.append(line);
                                response1.append("\n");
                            }
                            in.close();

                            Gson gson = new Gson();
                            try {
                                weatherModel = new WeatherModel();
                                weatherModel = gson.fromJson(response1.toString(), WeatherModel.class);
                                // weatherModelList is created only after parsing succeeds, so a
                                // JSON syntax error leaves it null on this path and the next call
                                // downloads again.
                                weatherModelList = new ArrayList<>();
                                weatherModelList.add(weatherModel);
                                Log.d("BaseFragment", "doInBackground: " + "try");
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                Log.d("BaseFragment", "doInBackground: " + "catch");
                            }

                        } catch (Exception e) {
                            // On a network or read error, nothing is stored and onPostExecute
                            // binds no weather.
                            Log.d("BaseFragment", "doInBackground: " + "catch 2");
                            return null;
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (Exception ignored) {
                                }
                            }
                            // The finally block closes the reader and disconnects on every path,
                            // including the early return in the catch.
                            if (c != null) {
                                c.disconnect();
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        try {
                            Log.d("BaseFragment", "onPostExecute: " + "post");
                            // If the download failed, weatherModelList is still null, so this
                            // check throws and is caught. The feed request below runs only if
                            // the timeout handler has not started it already.
                            if (weatherModelList.size() != 0 && weatherModelList != null) {
                                new com.mivedex.model.weathermodel.List();
                                // The forecast is bound to the adapter and kept in MyApplication
                                // so onResume and later weathercalling calls reuse it; if the
                                // adapter does not exist yet, the call throws and is caught.
                                lists = weatherModel.getList();
                                myApplication.setLists(lists);
                                topStoriesAdapter.notifydata(lists);
                                topStoriesAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            Log.d("BaseFragment", "onPostExecute: " + "post1");
                        }
                        try {
                            Log.d("BaseFragment", "onPostExecute: " + "post2");
                            if (!feedstarted[0]) topStoriesProcess.startprocess(getActivity(),
                                    temppage, page, "main");
                        } catch (Exception e) {
                            Log.d("BaseFragment", "onPostExecute: " + "post3");
                            e.printStackTrace();
                        }

                    }
                }.execute().get(300, TimeUnit.MICROSECONDS);
            } catch (InterruptedException e) {
                Log.d("BaseFragment", "onPostExecute: " + "InterruptedException");
                topStoriesProcess.startprocess(getActivity(),
                        temppage, page, "main");
                e.printStackTrace();
            } catch (ExecutionException e) {
                Log.d("BaseFragment", "onPostExecute: " + "ExecutionException");
                topStoriesProcess.startprocess(getActivity(),
                        temppage, page, "main");
                e.printStackTrace();
            } catch (TimeoutException e) {
                Log.d("BaseFragment", "onPostExecute: " + "TimeoutException");
                // get waits at most 300 microseconds on the main thread. onPostExecute also runs
                // on the main thread and cannot run before this handler returns, so setting the
                // flag first makes it skip its own startprocess call and the feed is requested
                // once.
                feedstarted[0] = true;
                topStoriesProcess.startprocess(getActivity(),
                        temppage, page, "main");
                e.printStackTrace();
            }
        }
    }


    private void setonclicklistener() {
        mSwipeRefreshLayout.setOnRefreshListener(OnRefreshListener());
        internetlayout.setOnClickListener(onClickListener());
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry tap on the no-connection layout: shows the full-screen loader, empties the
                // list, resets page counters and reruns the weather-then-feed sequence with the
                // same default-city fallback as apicall.
                if (internetlayout == view) {
                    loaderprogress.setVisibility(View.VISIBLE);
                    internetlayout.setVisibility(View.GONE);
                    allNewsList = new ArrayList<>();
                    allNewsList.clear();
                    page = 1;
                    temppage = 1;
                    try {
                        weathercalling(MyActivity.citynamefire);
                    } catch (Exception e) {
                        weathercalling("Jalandhar");
                    }
                }

            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the inflater's context taken in onCreateView with the hosting activity.
        mContext = getActivity();
        Bundle args = getArguments();
    }

    private void init(View view) {
        notificationHelper = new NotificationHelper(getActivity());
        internetlayout = (LinearLayout) view.findViewById(R.id.internet_layout);
        // The process gets this fragment as its OnTopStoriesAction listener, so its results arrive
        // in onFinishTopSActions and onErrorTopSAction.
        topStoriesProcess = new TopStoriesProcess(this);
        topStoriesModelList = new ArrayList<>();
        loaderprogress = (LinearLayout) view.findViewById(R.id.loader_progress);
        loaderprogressmore = (LinearLayout) view.findViewById(R.id.loader_progress_more);
        topstorieview = (RecyclerView) view.findViewById(R.id.photo_recycler);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        topstorieview.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        topstorieview.setHasFixedSize(true);
        topstorieview.setFocusable(false);
        topstorieview.setItemAnimator(new DefaultItemAnimator());
        topstorieview.addItemDecoration(new VerticalItemDecoration(8, false));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.color_black);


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
        try {
            // If stories were loaded before and the first entry is a real story, a null is put
            // back at index 0 to restore the slot that initrecyclerview reserves.
            if (myApplication.getTopStoriesModelglobal() != null) {
                try {
                    if (allNewsList.size() != 0 && allNewsList.get(0).newsId != null) {
                        allNewsList.add(0, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rebinds the stored forecast; any exception, such as topStoriesAdapter still being
            // null before the first result, is swallowed so super.onResume always runs.
            if (myApplication.getLists() != null) {
                lists = myApplication.getLists();
                topStoriesAdapter.notifydata(lists);
                topStoriesAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {


        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initrecyclerview() {
        // otherpage restarts at the tab count whenever the adapter is rebuilt, so tab loading
        // after the main feed starts again from the last tab.
        otherpage = getalltab().size();
        loaderprogress.setVisibility(View.GONE);
        // Index 0 holds null as a reserved slot, so each news index is one lower than its adapter
        // position; the SHOW case below relies on this.
        allNewsList.add(0, null);
        // The same drawable serves as placeholder and error image, and DiskCacheStrategy.ALL
        // caches both the downloaded and the resized image on disk.
        RequestOptions myOptions = new RequestOptions();
        myOptions.placeholder(R.drawable.upload);
        myOptions.error(R.drawable.upload);
        myOptions.centerInside();
        myOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        topStoriesAdapter = new TopStoryAdapter(MyActivity.citynamefire, lists, allNewsList, true, myOptions, new TopStoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AllNews news, String type, int position) {

                // Ignore clicks that follow too quickly after the previous one
                if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();


                // Clicks are dispatched by the type string the adapter reports; IMAGE does
                // nothing.
                if (type.equals("SAVE")) {

                    save_news(news);
                } else if (type.equals("COMMENT")) {
                    Intent myIntent = new Intent(getActivity(), CommentActivity.class);
                    myIntent.putExtra("newsurl", news.newsUrl);
                    startActivity(myIntent);
                    getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);

                } else if (type.equals("SHARE")) {
                    news_share(news);
                } else if (type.equals("SHOW")) {
                    Intent myIntent = new Intent(getActivity(), TopNewsViewActivity.class);
                    Bundle bundle = new Bundle();
                    // Subtracts one to account for the null slot at index 0.
                    bundle.putInt("News_Position", position - 1);
                    bundle.putString("TYPE", "All_NEWS");
                    myIntent.putExtras(bundle);
                    startActivity(myIntent);
                } else if (type.equals("TAB")) {
                    Intent myIntent = new Intent(getActivity(), EditTabActivity.class);
                    startActivity(myIntent);
                    animleft();
                } else if (type.equals("IMAGE")) {

                } else if (type.equals("PLAY_RADIO")) {

                    // Radio starts only when NotificationHelper.playbool is false; with
                    // playpausebool already set it goes through postNotification and startRadio,
                    // otherwise both flags are set and playmp is called.
                    if (!NotificationHelper.playbool) {
                        Log.d("BaseFragment", "onClick: " + "play");
                        if (playpausebool) {
                            try {
                                postNotification(notification_one);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            NotificationHelper.playbool = true;
                            playpausebool = true;
                            NotificationHelper.playmp();
                        }
                    }
                } else if (type.equals("STOP_RADIO")) {
                    // Clearing playpausebool makes a later PLAY_RADIO, when
                    // NotificationHelper.playbool allows it, take the playmp branch.
                    playpausebool = false;
                    try {
                        NotificationHelper.pausemp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        topstorieview.invalidate();
        topstorieview.setAdapter(topStoriesAdapter);
        // Removing the previous listener keeps repeated rebuilds, such as one after each refresh,
        // from stacking listeners that would each start requests.
        if (scrollListener != null) {
            topstorieview.removeOnScrollListener(scrollListener);
        }
        topstorieview.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Up to 40 items load further pages of the main feed, after that other tabs are appended
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == allNewsList.size() - 1 && allNewsList.size() <= 40) {
                    // page == temppage means the last requested main page has arrived. Example:
                    // both start at 1; reaching the end sets temppage to 2 and requests page 2;
                    // onFinishTopSActions then raises page to 2, which allows the request for page
                    // 3.
                    if (callapi && page == temppage) {
                        callapi = false;
                        loaderprogressmore.setVisibility(View.VISIBLE);
                        temppage++;
                        topstorieview.stopScroll();
                        topStoriesProcess.startprocess(getActivity(), temppage, temppage, "main");
                        AnalyticsHandler.getInstance().sendEvent(getActivity(), "Scroll Tracking", "75%", "75%");
                    }

                } else if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == allNewsList.size() - 1) {

                    // Other tabs load from the last one back, one page each: with five tabs
                    // otherpage starts at 5 and requests indices 4, 3, 2 and 1, then stops at 1,
                    // so index 0 is never requested here.
                    if (callapi && otherpage != 1) {
                        callapi = false;
                        loaderprogressmore.setVisibility(View.VISIBLE);
                        topstorieview.stopScroll();
                        topStoriesProcess.startprocess(getActivity(), 1, 1, getalltab().get(otherpage - 1).cat_id);
                        otherpage = otherpage - 1;
                        AnalyticsHandler.getInstance().sendEvent(getActivity(), "Scroll Tracking", "75%", "75%");
                    }
                }

            }
        });

        try {
            // Ends any pull-to-refresh spinner once the adapter is in place.
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only notification_one is handled; any other id does nothing.
     */
    public void postNotification(int notificationId) {
        switch (notificationId) {
            case notification_one:
                NotificationHelper.playbool = true;
                playpausebool = true;
                notificationHelper.startRadio();
                break;

        }
    }

    /**
     * Logs the share to analytics and Firebase, then opens the system chooser with text made of a
     * prefix, the headline, the story URL and the app link string.
     */
    private void news_share(AllNews allCategoryNews) {
        AnalyticsHandler.getInstance().sendEvent(getActivity(), "ShareSocial", allCategoryNews.headLine, allCategoryNews.newsUrl);
        FirebaseHelper.sendShareEvent("story_share", allCategoryNews.newsId, getActivity().getApplicationContext());
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String ShareBody = "Sample News:" + allCategoryNews.headLine + "\n" + allCategoryNews.newsUrl + "\n" + getResources().getString(R.string.app_link_share);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, ShareBody);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
    }

    private void save_news(AllNews categoryNews) {
        // Turns the gallery, category and colour collections into JSON strings for MySaveNews;
        // final, transient and static fields are skipped and null fields are written as null.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(
                        Modifier.FINAL,
                        Modifier.TRANSIENT,
                        Modifier.STATIC)
                .serializeNulls()
                .create();
        List<MySaveNews> mysavenewslist = new ArrayList<>();
        try {
            // If the query throws, the list stays empty and the story is treated as not yet saved.
            mysavenewslist = new Select().from(MySaveNews.class).where("mynews_id = ?", categoryNews.newsId).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saving an already saved story removes it again
        if (mysavenewslist.size() != 0 && mysavenewslist != null) {
            try {
                new Delete().from(MySaveNews.class).where("mynews_id = ?", mysavenewslist.get(0).newsId).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // With exactly 90 saved stories, the first entry returned by getmysavenews is
                // deleted before saving, so a store at 90 stays at 90.
                if (getmysavenews().size() == 90) {
                    try {
                        new Delete().from(MySaveNews.class).where("mynews_id = ?", getmysavenews().get(0).newsId).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MySaveNews mysavenews = new MySaveNews();
            mysavenews.newsId = categoryNews.newsId;
            mysavenews.headLine = categoryNews.headLine;
            mysavenews.longHeadline = categoryNews.longHeadline;
            mysavenews.imgName = categoryNews.imgName;
            mysavenews.tagsKeys = categoryNews.tagsKeys;
            mysavenews.type = categoryNews.type;
            gson.toJson(categoryNews.gallImgs);
            mysavenews.mygallimgslist = gson.toJson(categoryNews.gallImgs);
            mysavenews.crtdDate = categoryNews.crtdDate;
            mysavenews.publishOn = categoryNews.publishOn;
            mysavenews.videoObj = categoryNews.videoObj;
            mysavenews.videoid = categoryNews.videoid;
            mysavenews.newsUrl = categoryNews.newsUrl;
            mysavenews.videoUrl = categoryNews.videoUrl;
            mysavenews.optimizeThumbnail = categoryNews.optimizeThumbnail;
            mysavenews.rownumber = categoryNews.rownumber;
            mysavenews.mycategorieslist = gson.toJson(categoryNews.categories);
            mysavenews.mycatcolorlist = gson.toJson(categoryNews.catColor);
            mysavenews.authorId = categoryNews.authorId;
            mysavenews.authorHtml = categoryNews.authorHtml;
            mysavenews.dtls = categoryNews.dtls;
            try {
                mysavenews.save();
                AnalyticsHandler.getInstance().sendEvent(getActivity(), "SavedNews", categoryNews.headLine, categoryNews.newsUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            saveNewsDialog = new DeleteSaveNewsDialog(getActivity(), "", "Save");
        }
        // Notified on both the save and the removal path so the list redraws.
        topStoriesAdapter.notifyDataSetChanged();
    }


    private SwipeRefreshLayout.OnRefreshListener OnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs only when no scroll or refresh request is pending; it resets the tab
                // countdown, page counters and ad spacing and requests main page 1, without
                // fetching the weather again.
                if (callapi) {
                    otherpage = (getalltab().size());
                    callapi = false;
                    allNewsList = new ArrayList<>();
                    allNewsList.clear();
                    page = 1;
                    adStep = 1;
                    temppage = 1;
                    topStoriesProcess.startprocess(getActivity(), temppage, page, "main");
                }

            }
        };
    }


    @Override
    public void onFinishTopSActions(List<TopStoriesModel> result, String message, int requestType) {
        // Re-enables scroll and refresh requests before the result is processed.
        callapi = true;
        List<String> Stringlist = new ArrayList<>();
        // requestType 1 replaces the list with the first model's news and rebuilds the adapter;
        // any other type appends to the existing list and counts as one more received page.
        if (requestType == 1) {
            topStoriesModelList = result;
            allNewsList = topStoriesModelList.get(0).getAllNews();
            for (int i = 0; i < allNewsList.size(); i++) {
                allNewsList.get(i).setSubcategoryName(topStoriesModelList.get(0).getSubcategoryName());
                allNewsList.get(i).setSubcategoryId(topStoriesModelList.get(0).getSubcategoryId());
                // Insert an ad placeholder at growing intervals
                if (i / adStep == 3) {
                    AllNews news = new AllNews();
                    // The placeholders at 3 and 9 become DFP slots when their preference flag
                    // (default "y") is "y"; with the flag off the placeholder is still inserted
                    // but its newsId is not set. Later ones are ADS.
                    if (i == 3 || i == 9) {
                        if (i == 3 && getPrefValue("dfp_home_screen_1_show", "y").equals("y")) {
                            news.newsId = "DFP";
                        } else if (i == 9 && getPrefValue("dfp_home_screen_2_show", "y").equals("y")) {
                            news.newsId = "DFP";
                        }
                    } else {
                        news.newsId = "ADS";
                    }
                    allNewsList.add(i, news);
                    adStep = adStep + 2;
                }
            }
            // initrecyclerview then puts the null slot at index 0, so these placeholders sit one
            // index later in the adapter.
            initrecyclerview();
            loaderprogressmore.setVisibility(View.GONE);

        } else {
            // Brings page level with temppage, which the scroll listener checks before asking for
            // the next main page; tab loads pass here too and also raise page.
            page++;
            topStoriesModelList.addAll(result);

            int position = allNewsList.size();

            // The first appended page gets no title entry; the loop from index 1 sets every entry,
            // earlier ones included, to this result's subcategory and continues ad placement with
            // the adStep left by earlier inserts, e.g. at adStep 9 the next ad goes at index 27.
            if (page == 2) {
                allNewsList.addAll(result.get(0).getAllNews());
                for (int i = 1; i < allNewsList.size(); i++) {


                    allNewsList.get(i).setSubcategoryId(result.get(0).getSubcategoryId());
                    allNewsList.get(i).setSubcategoryName(result.get(0).getSubcategoryName());
                    if (i / adStep == 3) {
                        Log.d("postion", String.valueOf(i));
                        AllNews news = new AllNews();
                        news.newsId = "ADS";
                        allNewsList.add(i, news);
                        adStep = adStep + 2;

                    }
                }
            }

            // Later pages and other tabs get a TITLE entry with the subcategory name, inserted at
            // the old end of the list just before the new items.
            if (page != 2) {
                allNewsList.addAll(result.get(0).getAllNews());
                AllNews news = new AllNews();
                news.newsId = "TITLE";
                news.subcategoryName = result.get(0).getSubcategoryName();

                allNewsList.add(position, news);

                // Walks back from the end over at most 20 entries, tagging them with this result's
                // subcategory; the TITLE entry is among them when the page has fewer than 20
                // items.
                int j = allNewsList.size() - 1;
                for (int i = 0; i < Math.min(allNewsList.size(), 20); i++) {
                    allNewsList.get(j).setSubcategoryName(result.get(0).getSubcategoryName());
                    allNewsList.get(j).setSubcategoryId(result.get(0).getSubcategoryId());
                    j--;
                }
                // Ad placement rescans the whole list with the current adStep; i may reach the
                // size, and add at that index appends at the end.
                for (int i = 1; i <= allNewsList.size(); i++) {
                    if (i / adStep == 3) {
                        Log.d("postion", String.valueOf(i));
                        AllNews news2 = new AllNews();
                        news2.newsId = "ADS";
                        allNewsList.add(i, news2);
                        adStep = adStep + 2;

                    }
                }
            }


            topStoriesAdapter.notifyDataSetChanged();
            loaderprogressmore.setVisibility(View.GONE);
        }

        try {
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both result types end by showing the list, hiding the retry layout and loaders, and
        // storing the model list in MyApplication, which onResume checks.
        internetlayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        loaderprogress.setVisibility(View.GONE);
        loaderprogressmore.setVisibility(View.GONE);
        myApplication.setTopStoriesModelglobal(topStoriesModelList);

    }

    @Override
    public void onErrorTopSAction(String stringtitle, String stringmsg, int requestType) {
        // Re-enables requests so the user can retry by scrolling or refreshing.
        callapi = true;
        // A failed requestType 1 has no list to show, so the retry layout replaces the swipe
        // layout; a failed append only hides the bottom loader and keeps the list.
        if (requestType == 1) {
            internetlayout.setVisibility(View.VISIBLE);
            loaderprogress.setVisibility(View.GONE);
            loaderprogressmore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            try {
                mSwipeRefreshLayout.setRefreshing(false);
            } catch (Exception e) {

            }
        } else {
            loaderprogressmore.setVisibility(View.GONE);
        }
        try {
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {

        }
    }


}
