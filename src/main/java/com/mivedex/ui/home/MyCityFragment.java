/*
 * Shows a news feed for the user's saved city: header rows for weather, a sign-in prompt, air
 * quality and oil prices, followed by article pages that load as the user scrolls. Loading runs as
 * a chain of requests. setweatherdata builds the weather header from the cached list in
 * MyApplication or asks the view model for weather. The weather observer then asks for air data
 * when a user is signed in, and the air observer asks for the first article page. The article
 * observer appends each page, and the scroll listener asks for the next one. All of these share
 * newsArrayList and the paging fields. Each reload path (city picker, swipe refresh, retry rows,
 * sendDataToActivity) clears the adapter, resets paging and restarts the chain.
 */
package com.mivedex.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.mivedex.Adapter.NewsListAdapter;
import com.mivedex.R;
import com.mivedex.model.TabModel;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.ui.activity.authentication.SignInActivity;
import com.mivedex.ui.activity.citylist.CityListActivity;
import com.mivedex.ui.activity.newsdetail.NewsDetailActivity;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.BasicFragment;
import com.mivedex.util.EventListener;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.PaginationListener;
import com.mivedex.util.SharedPreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Fragment behind the city feed; as an EventListener it reloads weather and news for the saved
 * city whenever sendDataToActivity is called.
 */
public class MyCityFragment extends BasicFragment implements EventListener {

    /**
     * Argument key whose value is sent as the TITLE extra when an article is opened.
     */
    public static final String ARG_CATNAME = "catname";
    public static final String ARG_CATENGLSIHANME = "englishcatname";
    /**
     * Backing list handed to the adapter at construction. Reloads clear it in place and never
     * replace it, so the adapter keeps the same reference. Header rows come first: weather at 0,
     * sign-in or air at 1, oil at 4 once enough rows exist. Articles follow. A trailing null marks
     * a pending request; each observer strips it before adding real rows.
     */
    private final List<AllNews> newsArrayList = new ArrayList<>();
    Bundle args;
    /**
     * Saved city. Some paths store it with spaces already turned into hyphens, and the no-city
     * paths leave a sentinel here such as "null".
     */
    String cityName;
    /**
     * Hyphenated city name that goes into the page URL.
     */
    String cityapi;
    /**
     * Chevron drawn to the right of the city label on API 23 and above.
     */
    Drawable draw;
    private NewsListAdapter newsListAdapter;
    private RecyclerView newsrecycler;
    private SwipeRefreshLayout swipecontainer;
    private LinearLayoutManager layoutManager;
    /**
     * Fragment-scoped view model that runs every network call and exposes the LiveData streams
     * observed below.
     */
    private ObjectFragmentViewModel objectFragmentViewModel;
    private TextView citytxt;
    /**
     * Paging cap. pagenumber starts at 1 and grows by one per page received, so scroll requests go
     * out only while it is at most 10. After the tenth page arrives it becomes 11, which sets
     * isLastPage.
     */
    private final int totalPage = 10;
    /**
     * Reported to PaginationListener through isLastPage(). It is set once page 10 has arrived or
     * an append leaves the list empty, and cleared on every reload.
     */
    private boolean isLastPage = false;
    /**
     * Reported to PaginationListener through isLoading(). It is set when loadMoreItems runs and
     * cleared when a page arrives or a later page fails.
     */
    private boolean isLoading=false;
    /**
     * Number of the next article page to fetch. It starts at 1 and grows by one each time a page
     * arrives.
     */
    private int pagenumber = 1;
    /**
     * Page number for which loadMoreItems last ran. While it equals pagenumber, a repeated scroll
     * callback sends no second request for the same page.
     */
    private int prepagenumber = 1;
    private LinearLayout cityBar;
    /**
     * Article page URL. It is the base path, then the lowercase hyphenated city, then the page
     * number, then ".json.gz". For the city "New Delhi" and page 1, the file part becomes
     * "new-delhi1.json.gz".
     */
    private String apiurl;
    FrameLayout bottomads;
    /**
     * Signed-in users read from the local ActiveAndroid table; a non-empty list counts as signed
     * in. It is queried again before each decision, because signing in happens in another
     * activity.
     */
    List<SigninModel> userlist=new ArrayList<>();

    /**
     * elapsedRealtime of the last accepted row click, used for the 2000 ms debounce.
     */
    private long mLastClickTime = 0;
    /**
     * List size right after the most recent page was appended.
     */
    int scrollings;
    /**
     * True while a scroll-triggered page request is out. Every reload path clears it.
     */
    boolean Loading=false;

    /**
     * After a successful sign-in, the user table is read again. If a user now exists, the city bar
     * is shown and the city picker opens with TYPE "MYCITYcall", so a newly signed-in user picks a
     * city right away.
     */
    ActivityResultLauncher<Intent> signinActivityResultLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        userlist=new ArrayList<>();
                        userlist = new Select().from(SigninModel.class).execute();
                        if (userlist != null && userlist.size() != 0) {
                            cityBar.setVisibility(View.VISIBLE);

                            Intent intent = new Intent(getActivity(), CityListActivity.class);
                            intent.putExtra("TYPE", "MYCITYcall");
                            cityActivityResultLauncher.launch(intent);
                        }
                    }
                }
            });



    /**
     * Handles the city picker's result. Only RESULT_OK with data whose "key" extra is not "BACK"
     * triggers a reload, so backing out of the picker leaves the feed as it was.
     */
    ActivityResultLauncher<Intent> cityActivityResultLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (result.getData() != null) {
                            if (!result.getData().getStringExtra("key").equals("BACK")) {
                                // "NUll" is only the default for a missing key. That case and
                                // "PERMISSION_GRANTED" both mean no usable city, so the label asks
                                // the user to pick one.
                                if (SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city", "NUll").equals("NUll")) {
                                    citytxt.setText(requireActivity().getResources().getString(R.string.Please_Select_the_City));
                                } else if (SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city", "NUll").equals("PERMISSION_GRANTED")) {
                                    citytxt.setText(requireActivity().getResources().getString(R.string.Please_Select_the_City));
                                } else {

                                    // A real city name is shown on the label and becomes the URL
                                    // part. It keeps its spaces here; other paths hyphenate it
                                    // before building the URL.
                                    citytxt.setText(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city", "NUll"));
                                    cityapi = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city", "NUll");
                                }

                                // The adapter is cleared and paging is reset to page 1 before
                                // setweatherdata rebuilds the headers. Otherwise the new city's
                                // first page would be fetched with the old page number.
                                newsListAdapter.setdateclear();
                                userlist=new ArrayList<>();
                                userlist = new Select().from(SigninModel.class).execute();
                                // The spinner stays on until an observer stops it: the sign-in
                                // branch, the first page, or an error.
                                swipecontainer.setRefreshing(true);

                                isLastPage = false;
                                isLoading= false;
                                Loading=false;
                                pagenumber = 1;
                                prepagenumber = 1;

                                setweatherdata();

                            }
                        }
                    }
                }
            });


    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        objectFragmentViewModel = new ViewModelProvider(this).get(ObjectFragmentViewModel.class);
        View result = inflater.inflate(R.layout.fragment_mycity, parent, false);

        swipecontainer = (SwipeRefreshLayout) result.findViewById(R.id.swipe_container);
        newsrecycler = (RecyclerView) result.findViewById(R.id.news_recycler);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
        Drawable mDivider = ResourcesCompat.getDrawable(getResources(), R.drawable.line_divider_dbe, null);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(mDivider));
        newsrecycler.addItemDecoration(dividerItemDecoration);

        new Select().from(TabModel.class).execute();

        cityBar = (LinearLayout) result.findViewById(R.id.l1);

        citytxt = (TextView) result.findViewById(R.id.city_txt);
        // The chevron is only set on API 23 and above; older versions show the label without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            draw = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.chevron_right, null));
            citytxt.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
        }

        // Paging. loadMoreItems only does anything while pagenumber is at most 10. For example,
        // with pagenumber 3 and prepagenumber 2, it adds one loading null, requests page 3 and
        // sets prepagenumber to 3. Another call before the answer sees 3 == 3 and only sets
        // isLoading again.
        newsrecycler.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                if (pagenumber <= totalPage) {
                    // Keeps at most one trailing loading null, even when the listener fires
                    // several times.
                    if (newsArrayList.isEmpty() || newsArrayList.get(newsArrayList.size() - 1) != null) {
                        newsArrayList.add(null);
                        newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
                    }
                    if (prepagenumber != pagenumber) {


                        // The city is re-read on every request, so a city changed elsewhere is
                        // used from the next page on. "NUll" is only the default for a missing
                        // key.
                        cityName = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","NUll").replace(" ", "-");
                        cityapi = cityName.replace(" ","-");
                        apiurl = "https://api.citynews.example/category_json_gz/" + cityapi.toLowerCase() + pagenumber + ".json.gz";
                        objectFragmentViewModel.apilistcallmycity(apiurl);
                        Loading=true;

                    }

                    // Recorded even when no request was sent. A failed later page lowers it again
                    // so the same page can be retried.
                    prepagenumber = pagenumber;
                    isLoading = true;
                }
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });



        // Manual refresh. It cancels any oil request, resets paging, relabels the city, clears the
        // adapter and rebuilds the headers. Those rebuilt headers restart the weather, air and
        // news chain.
        swipecontainer.setOnRefreshListener(() -> {
            if (swipecontainer.isRefreshing()) {
                objectFragmentViewModel.cancelmyoilapi();
                isLastPage = false;
                isLoading = false;
                Loading=false;
                pagenumber = 1;
                prepagenumber = 1;
                // Uses cityName as last assigned. Some paths already hyphenated it, in which case
                // this replace changes nothing.
                cityapi = cityName.replace(" ","-");
                apiurl = "https://api.citynews.example/category_json_gz/" + cityapi.toLowerCase() + pagenumber + ".json.gz";
                citytxt.setText(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null"));
                newsListAdapter.setdateclear();
                userlist=new ArrayList<>();
                userlist = new Select().from(SigninModel.class).execute();
                setweatherdata();
            }
            // With no usable city, setweatherdata starts no request, so nothing else would stop
            // the spinner; it is stopped here.
            if ((cityName.equals("null") || cityName.equals("PERMISSION_GRANTED")) && swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }

        });
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        args = getArguments();
        cityName = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null");
        if (!cityName.equals("null") || !cityName.equals("PERMISSION_GRANTED")) {
            cityapi = cityName.replace(" ","-");
            apiurl = "https://api.citynews.example/category_json_gz/" + cityapi.toLowerCase() + pagenumber + ".json.gz";
            setlistdata();
            citytxt.setText(cityName);
            // userlist was just loaded by setlistdata. A signed-in user without a city sees the
            // select prompt in place of the sentinel text.
            if (cityName.equals("null") || cityName.equals("PERMISSION_GRANTED")) {
                if (userlist != null && userlist.size() != 0) {
                    cityBar.setVisibility(View.VISIBLE);
                    citytxt.setText(getResources().getString(R.string.Please_Select_the_City));

                }
            }
        }

        // Tapping the city label opens the picker with TYPE "MYCITY"; its result arrives in
        // cityActivityResultLauncher.
        citytxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CityListActivity.class);
                intent.putExtra("TYPE", "MYCITY");
                cityActivityResultLauncher.launch(intent);

            }
        });



    }

    /**
     * Creates the adapter over newsArrayList and attaches it. It then builds the header rows and
     * registers the observers for air data, article pages and error strings, all tied to the view
     * lifecycle.
     */
    private void setlistdata() {
        userlist=new ArrayList<>();
        userlist = new Select().from(SigninModel.class).execute();

        // Row clicks are routed by type. A click within 2000 ms of the last accepted one is
        // dropped: with clicks at 10000 ms and 11500 ms, the second one returns early and
        // mLastClickTime stays at 10000.
        newsListAdapter = new NewsListAdapter("Article List", 327772L, Glide.with(this), getContext(), newsArrayList, (allNews, type, position) -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (type){
                case "LOGIN":
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    signinActivityResultLauncher.launch(intent);
                    break;
                // These four row types all retry the location or weather lookup through
                // locationallcall.
                case "Location_recall":
                case "SETTING_LOCATION":
                case "Weather_ERROR":
                case "RE_TRY":
                    locationallcall();
                    break;
                default:
                    Intent intent1 = new Intent(getActivity(), NewsDetailActivity.class);
                    // The detail screen gets a copy of the current rows through MyApplication,
                    // plus the tapped position and news id. That copy includes the header rows, so
                    // the position is counted against the full list.
                    ArrayList<AllNews> allNewsList = new ArrayList<>(newsArrayList);
                    MyApplication.getInstance().setPasslist(allNewsList);
                    intent1.putExtra("ALLNEWS", "");
                    // args is read in onViewCreated, which runs before any row can be clicked.
                    intent1.putExtra("TITLE", args.getString(ARG_CATNAME));
                    intent1.putExtra("POSITION", position);
                    intent1.putExtra("NEWSID", allNews.newsId);
                    startActivity(intent1);
                    break;
            }
        });

        newsrecycler.setAdapter(newsListAdapter);
        newsrecycler.setLayoutManager(layoutManager);
        newsrecycler.setItemAnimator(new DefaultItemAnimator());
        newsrecycler.setNestedScrollingEnabled(false);
        setweatherdata();


        // Air-quality answer. The trailing loading null is removed first. For a signed-in user, an
        // AIR row goes to index 1, replacing an AIR row already there and otherwise inserted. A
        // loading null is then appended and the article page for the current pagenumber is
        // requested. For example, [WEATHER, null] becomes [WEATHER], then [WEATHER, AIR, null].
        objectFragmentViewModel.getPollutionLiveData().observe(getViewLifecycleOwner(), pollutionModelsata -> {

            AllNews allNews = new AllNews();

            userlist = new ArrayList<>();
            userlist = new Select().from(SigninModel.class).execute();
            if (newsArrayList.size() != 0) {
                if (newsArrayList.get(newsArrayList.size() - 1) == null) {
                    newsArrayList.remove(newsArrayList.size() - 1);
                }
            }
            if (userlist != null && userlist.size() != 0) {

                cityBar.setVisibility(View.VISIBLE);
                allNews.setVideoObj("AIR");
                allNews.setNewsId("-2");
                // The air row's headline is the saved city; an empty string is used when the key
                // is missing.
                allNews.setHeadLine(SharedPreferenceUtils.getInstance(getContext()).getStringValue("my_city", ""));
                if (newsArrayList.size() > 0) {
                    if (newsArrayList.size() > 1) {
                        if (newsArrayList.get(newsArrayList.size() - 1) != null) {
                            if (newsArrayList.get(1).videoObj.equals("AIR")) {
                                newsArrayList.remove(1);

                                newsArrayList.add(1, allNews);
                            } else {
                                newsArrayList.add(1, allNews);
                                newsListAdapter.notifyItemInserted(1);
                            }
                        } else {
                            newsArrayList.add(1, allNews);
                            newsListAdapter.notifyItemInserted(1);
                        }
                    } else {
                        newsArrayList.add(1, allNews);
                        newsListAdapter.notifyItemInserted(1);

                    }
                } else {
                    newsArrayList.add(0, allNews);
                    newsListAdapter.notifyItemInserted(0);
                }

                newsArrayList.add(null);
                newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
                newsListAdapter.setairdata(pollutionModelsata);

                // This is the point where the first article request of a reload is sent, once
                // weather and air are both in place.
                cityName = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","NUll").replace(" ", "-");
                cityapi =cityName.replace(" ","-");
                apiurl = "https://api.citynews.example/category_json_gz/" +cityapi.toLowerCase()+ pagenumber + ".json.gz";
                objectFragmentViewModel.apilistcallmycity(apiurl);
            } else {
                // Without a signed-in user, a LOGIN row takes index 1 and no article page is
                // requested. This branch expects at least one row already in the list and at least
                // one air model.
                AllNews allNews1 = new AllNews();
                allNews1.setVideoObj("LOGIN");
                allNews1.setNewsId("-3");
                allNews1.setHeadLine( pollutionModelsata.get(0).data.getCity());
                newsArrayList.add(1, allNews1);
                newsListAdapter.notifyItemInserted(1);
                newsListAdapter.setairdata(pollutionModelsata);
                if (swipecontainer.isRefreshing()) {
                    swipecontainer.setRefreshing(false);
                }
            }


        });

        // Article page answer. The work runs 500 ms later through a Handler on the current looper.
        // It removes the trailing loading null, tells the adapter that index was removed, appends
        // the page's articles from the first model, advances pagenumber and clears the spinner and
        // loading flag.
        objectFragmentViewModel.getMycityobjectLiveData().observe(getViewLifecycleOwner(), objectModel -> {
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (newsArrayList.size() != 0) {
                    if (newsArrayList.get(newsArrayList.size() - 1) == null) {
                        newsArrayList.remove(newsArrayList.size() - 1);
                    }
                }


                // After the removal, the list size equals the index the null had occupied, so that
                // index is passed to notifyItemRemoved.
                int scrollPosition = newsArrayList.size();

                newsListAdapter.notifyItemRemoved(scrollPosition);

                List<AllNews> allNews = new ArrayList<>(objectModel.get(0).allNews);
                newsArrayList.addAll(allNews);

                scrollings=newsArrayList.size();
                newsListAdapter.setpostitem(newsArrayList);
                Loading=false;
                // If pagenumber is now 2, the first page has just arrived. Setting the oil
                // LiveData to its own current value delivers it to the oil observer again, which
                // adds the oil row only when the list holds more than four rows.
                pagenumber += 1;
                // The oil answer usually comes before this first page, when the card has no place yet.
                if (pagenumber == 2) objectFragmentViewModel.getOilListMutableLiveDatamy().setValue(objectFragmentViewModel.getOilListMutableLiveDatamy().getValue());
                if (swipecontainer.isRefreshing()) {
                    swipecontainer.setRefreshing(false);
                }
                // The tenth page raises pagenumber from 10 to 11, which is above totalPage, so
                // paging stops.
                if (pagenumber > totalPage) {
                    isLastPage = true;
                }
                isLoading = false;
                // An empty list after the append means nothing can be paged. Setting both flags
                // keeps the scroll listener from ever requesting more.
                if (newsArrayList.size() == 0) {
                    isLastPage = true;
                    isLoading = true;
                }
            }, 500);
        });

        // Error strings from the view model. Each case adds a status row and may continue the
        // request chain; the spinner is always stopped at the end.
        objectFragmentViewModel.getErrorstring().observe(getViewLifecycleOwner(), s -> {

            userlist = new ArrayList<>();
            userlist = new Select().from(SigninModel.class).execute();
            if (newsArrayList.size() != 0) {
                if (newsArrayList.get(newsArrayList.size() - 1) == null) {
                    newsArrayList.remove(newsArrayList.size() - 1);
                }
            }
            switch (s) {
                // A weather failure replaces every row with a WEATHERERROR row at 0. The chain
                // then continues as after a weather success: a LOGIN row when signed out, or a
                // loading null and an air request when signed in.
                case "WEATHER ERROR":
                    if (!newsArrayList.isEmpty()) {
                        newsArrayList.clear();
                    }

                    AllNews allNews = new AllNews();
                    allNews.setVideoObj("WEATHERERROR");
                    allNews.setNewsId("-1");
                    allNews.setHeadLine("error");
                    newsArrayList.add(0, allNews);
                    newsListAdapter.notifyItemInserted(0);

                    if (userlist == null||userlist.size() == 0){
                        AllNews allNews1 = new AllNews();
                        allNews1 = new AllNews();
                        allNews1.setVideoObj("LOGIN");
                        allNews1.setNewsId("-3");
                        allNews1.setHeadLine("");
                        // Skips adding the LOGIN row when the last row is already LOGIN. The
                        // adapter is still told about index 1.
                        if (!newsArrayList.get(newsArrayList.size() - 1).videoObj.equals("LOGIN")) {
                            newsArrayList.add(1,allNews1);
                        }
                        newsListAdapter.notifyItemInserted(1);
                        newsListAdapter.setpostitem(newsArrayList);
                    }else{
                        cityBar.setVisibility(View.VISIBLE);
                        newsArrayList.add(null);
                        newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
                        newsListAdapter.setpostitem(newsArrayList);
                        objectFragmentViewModel.airapicall(getActivity());
                    }
                    break;
                // A pollution failure adds an AIRERROR row at index 1 only when the list holds
                // exactly one row, since the second operand needs size 1. Either way, the article
                // page for the current pagenumber is still requested, so news loads without air
                // data.
                case "POLLUTION ERROR":
                    AllNews allNew = new AllNews();
                    allNew.setVideoObj("AIRERROR");
                    allNew.setNewsId("-2");
                    allNew.setHeadLine("error");
                    if ((newsArrayList.size() <= 1 || !newsArrayList.get(1).getHeadLine().equals("error"))
                            && newsArrayList.size() == 1) {
                        newsArrayList.add(1, allNew);
                        newsListAdapter.notifyItemInserted(1);
                    }
                    newsArrayList.add(null);
                    newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);

                    newsListAdapter.setpostitem(newsArrayList);

                    cityName = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","NUll").replace(" ", "-");
                    cityapi =cityName.replace(" ","-");
                    apiurl = "https://api.citynews.example/category_json_gz/" +cityapi.toLowerCase()+ pagenumber + ".json.gz";
                    objectFragmentViewModel.apilistcallmycity(apiurl);
                    break;
                // An article failure on page 1 adds a single EMPTY row at the end. On a later page
                // it lowers prepagenumber and clears isLoading so a retry becomes possible. For
                // example, when page 4 fails, prepagenumber becomes 3, and the next scroll sees 3
                // != 4 and requests page 4 again.
                case "NEWS ERROR":
                    if (newsArrayList.size() > 0) {
                        if (!newsArrayList.get(newsArrayList.size() - 1).videoObj.equals("EMPTY")) {
                            if (pagenumber <= 1) {
                                AllNews allNews2 = new AllNews();
                                allNews2.setVideoObj("EMPTY");
                                newsArrayList.add(allNews2);
                                newsListAdapter.setpostitem(newsArrayList);
                            } else {
                                // The loading null was removed at the top of this observer, so its
                                // old index equals the current size.
                                newsListAdapter.notifyItemRemoved(newsArrayList.size());
                                prepagenumber = pagenumber - 1;
                                isLoading = false;
                            }
                        }
                    } else {
                        if (s.equals("INTERNET")) {
                            if (!newsArrayList.get(newsArrayList.size() - 1).videoObj.equals("INTERNET")) {
                                AllNews allNewsintenet = new AllNews();
                                allNewsintenet.setVideoObj("INTERNET");
                                newsArrayList.add(allNewsintenet);
                                newsListAdapter.setpostitem(newsArrayList);
                            }
                        }
                    }
                    break;
                // No connection: an INTERNET row is added at the end unless the last row already
                // is one. This needs a non-empty list.
                case "INTERNET":
                    if (!newsArrayList.get(newsArrayList.size() - 1).videoObj.equals("INTERNET")) {
                        AllNews allNewsintenet = new AllNews();
                        allNewsintenet.setVideoObj("INTERNET");
                        newsArrayList.add(allNewsintenet);
                        newsListAdapter.setpostitem(newsArrayList);
                    }
                    break;
            }
            // Every error case ends the refresh spinner, because the chain stops at the error.
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
        });
    }


    /**
     * Retry path for the location and weather rows. With no usable saved city it sets
     * BaseActivity.openmycity and calls displayLocationSettingsRequestClick. Otherwise it resets
     * paging, relabels the city and requests weather for that city with the stored my_city_state
     * and my_city_country values. The third check uses "PERMISSION_GRANTED" as its default, so a
     * missing key also takes the first branch.
     */
    private void locationallcall() {
        if (SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","").isEmpty() ||SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null").equals("null")
        ||   SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city", "PERMISSION_GRANTED").equals("PERMISSION_GRANTED")) {
            BaseActivity.openmycity=true;
            displayLocationSettingsRequestClick(getActivity());
        } else {

            // The reload below matches sendDataToActivity: the adapter is cleared, paging restarts
            // at page 1, and the weather observer rebuilds the headers.
            cityName = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","");
            String latstr = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city_state","null");
            String longstr = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city_country","null");
            newsListAdapter.setdateclear();
            swipecontainer.setRefreshing(true);
            isLastPage = false;
            isLoading = false;
            Loading=false;
            pagenumber = 1;
            prepagenumber = 1;
            cityapi = cityName.replace(" ","-");
            apiurl = "https://api.citynews.example/category_json_gz/" + cityapi.toLowerCase() + pagenumber + ".json.gz";
            citytxt.setText(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null"));
            newsListAdapter.setdateclear();
            userlist=new ArrayList<>();
            userlist = new Select().from(SigninModel.class).execute();
            objectFragmentViewModel.weatherapicall(cityName, latstr, longstr);
        }
    }

    /**
     * Builds the header rows. Cached weather is reused only when its city name equals the saved
     * city; otherwise weather is requested. This method also registers the weather and oil
     * observers (on its first call for each view) and starts the oil lookup.
     */
    private void setweatherdata() {
        // The cached weather is reused only when the first entry's city name equals the saved
        // city. A WEATHER row is appended unless the weather_card setting is something other than
        // "y", which is the default. The chain then goes on to a LOGIN row or to an air request.
        if (MyApplication.getInstance().getWeatherModelListmy()!=null&&MyApplication.getInstance().getWeatherModelListmy().size()!=0) {
            if (MyApplication.getInstance().getWeatherModelListmy().get(0).getCity().getName().equals(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","NUll"))) {
                {
                    List<com.mivedex.model.weathermodel.List> moodelLists = MyApplication.getInstance().getWeatherModelListmy().get(0).getList();

                    AllNews allNews = new AllNews();
                    allNews.setVideoObj("WEATHER");
                    allNews.setNewsId("-1");
                    allNews.setHeadLine(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null"));

                    if (SharedPreferenceUtils.getInstance(getActivity()).getStringValue("weather_card","y").equals("y")) {
                        newsArrayList.add(allNews);
                        newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
                        newsListAdapter.setweatherdata(moodelLists);
                    }

                    userlist=new ArrayList<>();
                    userlist = new Select().from(SigninModel.class).execute();
                    if (userlist == null||userlist.size() == 0){
                        AllNews allNews1 = new AllNews();
                        allNews1 = new AllNews();
                        allNews1.setVideoObj("LOGIN");
                        allNews1.setNewsId("-3");
                        allNews1.setHeadLine("");
                        // The LOGIN row goes at index 1 after a weather row, or at index 0 when
                        // the weather card is off and the list is empty. The notify index uses
                        // size minus one after the insert, so it matches the row's position in
                        // both cases.
                        newsArrayList.add(Math.min(1, newsArrayList.size()),allNews1);
                        newsListAdapter.notifyItemInserted(Math.min(1, newsArrayList.size() - 1));

                        if (swipecontainer.isRefreshing()) {
                            swipecontainer.setRefreshing(false);
                        }
                    }else{
                        cityBar.setVisibility(View.VISIBLE);
                        newsArrayList.add(null);
                        newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
                        objectFragmentViewModel.airapicall(getActivity());
                    }

                }
            } else {

                String city = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null");
                String latstr = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city_state","null");
                String longstr = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city_country","null");

                // With no usable city, a row is added at index 0 whose type and headline are the
                // sentinel string itself. Signed-out users also lose the city bar and get a LOGIN
                // row at 1. No request is sent in this case.
                if (city.equals("null") || city.equals("PERMISSION_GRANTED")) {
                    AllNews allNews = new AllNews();
                    allNews.setVideoObj(city);
                    allNews.setNewsId("-1");
                    allNews.setHeadLine(city);

                    newsArrayList.add(0, allNews);
                    newsListAdapter.notifyItemInserted(0);
                    userlist = new ArrayList<>();
                    if ((userlist = new Select().from(SigninModel.class).execute()).size() == 0) {
                        cityBar.setVisibility(View.GONE);
                        AllNews allNews1 = new AllNews();
                        allNews1 = new AllNews();
                        allNews1.setVideoObj("LOGIN");
                        allNews1.setNewsId("-3");
                        allNews1.setHeadLine("");
                        newsArrayList.add(1,allNews1);
                        newsListAdapter.notifyItemInserted(1);
                        if (swipecontainer.isRefreshing()) {
                            swipecontainer.setRefreshing(false);
                        }
                    }
                } else {
                    // A city is saved but the cache is for another city, so a loading null is
                    // appended and fresh weather is requested.
                    newsArrayList.add(null);
                    newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);

                    objectFragmentViewModel.weatherapicall(city, latstr, longstr);
                }


            }
        } else {
            // No cached weather at all. The same no-city and request branches as above apply.
            String city = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null");
            String latstr = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city_state","null");
            String longstr = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city_country","null");
            if (city.equals("null") || city.equals("PERMISSION_GRANTED")) {
                AllNews allNews = new AllNews();
                allNews.setVideoObj(city);
                allNews.setNewsId("-1");
                allNews.setHeadLine(city);
                newsArrayList.add(0, allNews);
                newsListAdapter.notifyItemInserted(0);
                userlist = new ArrayList<>();
                if ((userlist = new Select().from(SigninModel.class).execute()).size() == 0) {
                    cityBar.setVisibility(View.GONE);
                    AllNews allNews1 = new AllNews();
                    allNews1 = new AllNews();
                    allNews1.setVideoObj("LOGIN");
                    allNews1.setNewsId("-3");
                    allNews1.setHeadLine("");
                    newsArrayList.add(1,allNews1);
                    newsListAdapter.notifyItemInserted(1);
                    if (swipecontainer.isRefreshing()) {
                        swipecontainer.setRefreshing(false);
                    }
                }
            } else {
                newsArrayList.add(null);
                newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
                objectFragmentViewModel.weatherapicall(city, latstr, longstr);
            }
        }

        // setweatherdata runs on every reload, so the observer is only added when none is attached
        // yet. It clears every row, stores the new weather in MyApplication as the cache, and puts
        // the WEATHER row at index 0. It then takes the same LOGIN-or-air step as the cached
        // branch.
        if (!objectFragmentViewModel.getWeatherMutableLiveData().hasObservers()) objectFragmentViewModel.getWeatherMutableLiveData().observe(getViewLifecycleOwner(), weatherList -> {
            if (!newsArrayList.isEmpty()) {
                newsArrayList.clear();
                newsListAdapter.notifyDataSetChanged();
            }
            MyApplication.getInstance().setWeatherModelListmy(weatherList);

            AllNews allNews = new AllNews();
            allNews.setVideoObj("WEATHER");
            allNews.setNewsId("-1");

            if (weatherList!=null&&weatherList.size() != 0) {
                String cities="";
                // An empty saved city means the city came from location. The sub-admin area of the
                // first address from get_geocode is saved as the city and shown on the label. On
                // any exception the city stays an empty string.
                if (SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null").equals("")) {
                    List<Address> list = get_geocode();
                    try {
                        if (list != null) {
                            cities = list.get(0).getSubAdminArea();
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                    allNews.setHeadLine(cities);
                    citytxt.setText(cities);
                    SharedPreferenceUtils.getInstance(getActivity()).setValue("my_city",cities);
                }else{
                    allNews.setHeadLine(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null"));
                }

                if (SharedPreferenceUtils.getInstance(getActivity()).getStringValue("weather_card","y").equals("y")) {
                    newsArrayList.add(0, allNews);
                    newsListAdapter.notifyItemInserted(0);

                    if (!SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null").equals("")) {
                        // Renames the cached weather city to the saved city, so the name check at
                        // the top of setweatherdata matches on the next reload and the cache is
                        // used.
                        weatherList.get(0).getCity().setname(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null"));
                    }

                    newsListAdapter.setweatherdata(weatherList.get(0).getList());
                }else{
                    // With the weather card off, the header is built but never added, so the next
                    // header can take index 0.
                    allNews.setHeadLine("TESTING");
                }
            }
                userlist=new ArrayList<>();
                userlist = new Select().from(SigninModel.class).execute();
                if (userlist == null||userlist.size() == 0){
                    AllNews allNews1 = new AllNews();
                    allNews1 = new AllNews();
                    allNews1.setVideoObj("LOGIN");
                    allNews1.setNewsId("-3");
                    allNews1.setHeadLine("");
                    newsArrayList.add(Math.min(1, newsArrayList.size()),allNews1);
                    newsListAdapter.notifyItemInserted(Math.min(1, newsArrayList.size() - 1));
                    if (swipecontainer.isRefreshing()) {
                        swipecontainer.setRefreshing(false);
                    }
                }else{
                    cityBar.setVisibility(View.VISIBLE);
                    newsArrayList.add(null);
                    newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
                    objectFragmentViewModel.airapicall(getActivity());
                }
        });

        // Like the weather observer, this is added only once. An oil row goes to index 4 only when
        // the list holds more than four rows, and cancelmyoilapi is then called. An answer that
        // arrives earlier is delivered again by the article observer after page 1.
        if (!objectFragmentViewModel.getOilListMutableLiveDatamy().hasObservers()) objectFragmentViewModel.getOilListMutableLiveDatamy().observe(getViewLifecycleOwner(), oilListModels -> {

            if (oilListModels!= null) {
                if (newsArrayList!= null) {
                    if (newsArrayList.size() > 4) {
                        AllNews allNews = new AllNews();
                        allNews.setVideoObj("Oil");
                        allNews.setNewsId("-1");
                        allNews.setHeadLine(oilListModels.get(0).getDistrict());
                        newsArrayList.add(4, allNews);
                        newsListAdapter.notifyItemInserted(4);

                            newsListAdapter.setoildata(oilListModels);
                        objectFragmentViewModel.cancelmyoilapi();
                    }
                }
            }
        });

            // Starts the oil lookup for a real saved city. When neither stored value is "Empty",
            // they are parsed as latitude and longitude and reverse-geocoded to at most one
            // address. On IOException, or when either value is "Empty", a null list is passed on
            // to oilapimy.
            String city = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null");
            String latstr = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city_state","null");
            String longstr = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city_country","null");

            if (!city.equals("null") && !city.equals("PERMISSION_GRANTED")) {
                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

                List<Address> result = null;
                try {
                    if (!latstr.equals("Empty") && !longstr.equals("Empty")) {
                        result = geocoder.getFromLocation(Double.parseDouble(latstr), Double.parseDouble(longstr), 1);
                    }
                } catch (IOException localIOException) {
                    localIOException.printStackTrace();

                }
                objectFragmentViewModel.oilapimy(result);
            }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 112) {
            AllNews allNews = new AllNews();
            allNews = MyApplication.shareitem;
            if (MyApplication.getInstance().getShareapplicationName() != null) {
                FirebaseHelper.clickarticle(getActivity(), "Social Share", MyApplication.getInstance().getShareapplicationName(), " Screen", allNews.auth_name, allNews.tagsKeys, allNews.crtdDate, allNews.newsId,
                        allNews.dtls, allNews.tagsKeys, "TEXT", String.valueOf(allNews.authorId), allNews.estimated_reading_time, " Screen", "Article_share");
            }
        }
    }

    @Override
    public void sendDataToActivity(String data) {
        cityName = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","");
        String latstr = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city_state","null");
        String longstr = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city_country","null");
        newsListAdapter.setdateclear();
        swipecontainer.setRefreshing(true);
        isLastPage = false;
        isLoading = false;
        Loading=false;
        pagenumber = 1;
        prepagenumber = 1;
        cityapi = cityName.replace(" ","-");
        apiurl = "https://api.citynews.example/category_json_gz/" + cityapi.toLowerCase() + pagenumber + ".json.gz";
        citytxt.setText(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("my_city","null"));
        newsListAdapter.setdateclear();
        userlist=new ArrayList<>();
        userlist = new Select().from(SigninModel.class).execute();
        objectFragmentViewModel.weatherapicall(cityName, latstr, longstr);
    }


}
