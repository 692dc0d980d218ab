/*
 * Shows a paged news feed for the category passed in the fragment arguments, mixed with weather,
 * fuel-price, currency and crypto cards. A ViewModel scoped to this fragment does the network
 * work; the fragment sends requests and observes its LiveData streams for news pages, currency,
 * weather, oil data and errors. Those observers edit the shared newsArrayList and then tell
 * NewsListAdapter what changed. When the scroll listener asks for more, a null loading row is
 * added and the next page is requested: page 2 of the start category, then the first page of each
 * saved tab category in turn. The apicall flag is set before a request and cleared by the news,
 * error and oil observers, so refresh, retry and paging wait for the pending answer.
 */
package com.mivedex.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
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
import com.mivedex.model.Currencymodel.Currencydata;
import com.mivedex.model.TabListModel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.ui.activity.newsdetail.NewsDetailActivity;
import com.mivedex.ui.activity.tabview.EditTabActivity;
import com.mivedex.util.BasicFragment;
import com.mivedex.util.EventListener;
import com.mivedex.util.MyApplication;
import com.mivedex.util.PaginationListener;
import com.mivedex.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Receives location text through EventListener and holds all paging state for the feed; the list,
 * counters and flags are shared by the scroll, refresh, click and LiveData callbacks below.
 */
public class TopFragment extends BasicFragment implements EventListener {

    /**
     * Argument keys; ARG_OBJECT carries the first page URL, ARG_CATID the start category id and
     * ARG_CATNAME the title handed to the detail screen.
     */
    public static final String ARG_OBJECT = "object";
    public static final String ARG_CATID = "catid";
    public static final String ARG_CATNAME = "catname";
    public static final String ARG_CATENGLSIHANME = "englishcatname";
    int scrollings;

    Bundle args;

    private String catid;
    private String catname;
    private String apiurl;

    private SwipeRefreshLayout swipecontainer;

    private RecyclerView newsrecycler;

    private NewsListAdapter newsListAdapter;
    private List<AllNews> newsArrayList = new ArrayList<>();
    /**
     * Index into tabModelList of the next tab category to page into once the start category's two
     * pages are loaded.
     */
    private int othercatid = 0;
    /**
     * Next page to request; starts at 1 and is raised by one after each news response.
     */
    private int pagenumber = 1;
    /**
     * Value of pagenumber at the previous loadMoreItems call, so a new request is only made after
     * a response has moved pagenumber on.
     */
    private int prepagenumber = 1;

    /**
     * Paging stops asking once pagenumber reaches 10, and isLastPage turns true when it passes 10.
     */
    private final int totalPage = 10;

    private LinearLayoutManager layoutManager;
    private ObjectFragmentViewModel objectFragmentViewModel;
    private List<TabListModel> tabModelList = new ArrayList<>();

    boolean Loading = false;
    /**
     * Both flags are returned by the scroll listener's getters below.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    /**
     * Time of the last accepted list click, used for the 2000 ms debounce.
     */
    private long mLastClickTime = 0;

    /**
     * True while a news, weather-error or oil request is pending; refresh, retry and paging do
     * nothing while it is set.
     */
    private boolean apicall = false;

    public TopFragment() {
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {

        // The ViewModel is keyed to this fragment, so its LiveData and pending calls belong to
        // this fragment instance.
        objectFragmentViewModel = new ViewModelProvider(this).get(ObjectFragmentViewModel.class);
        View rootView = inflater.inflate(R.layout.fragment_top, container, false);

        swipecontainer = rootView.findViewById(R.id.swipe_container);

        newsrecycler = rootView.findViewById(R.id.news_recycler);

        layoutManager = new LinearLayoutManager(getContext(),
            RecyclerView.VERTICAL,
            false);

        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(requireActivity(),
            DividerItemDecoration.VERTICAL);
        Drawable horizontalDivider = ResourcesCompat.getDrawable(getResources(), R.drawable.line_divider_dbe, null);
        // Fails at once with a NullPointerException if the divider drawable cannot be loaded.
        horizontalDecoration.setDrawable(Objects.requireNonNull(horizontalDivider));
        newsrecycler.addItemDecoration(horizontalDecoration);

        // Reads the saved tab categories through ActiveAndroid; paging walks this list in order
        // after the start category is done.
        tabModelList = new Select().from(TabListModel.class).execute();


        // The listener calls loadMoreItems and consults isLastPage and isLoading to decide whether
        // more items are wanted.
        newsrecycler.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {

                // Nothing is queued while a request is pending, so at most one page is in flight.
                if (!apicall) {
                    // Category 44 never pages, and no page is requested once pagenumber has
                    // reached totalPage.
                    if (!catid.equals("44") && pagenumber < totalPage) {
                        isLoading = true;
                        // A null entry is the loading row; the news and error observers remove it
                        // when the answer arrives.
                        newsArrayList.add(null);
                        try {
                            newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        // If pagenumber has not moved since the last call, no new request is sent.
                        if (prepagenumber != pagenumber) {
                            Loading = true;
                            // A tab whose id is -3 is stepped over once; for tabs [2, -3, 5] with
                            // othercatid 1, the index moves to 2 and category 5 is loaded.
                            if (tabModelList != null && tabModelList.size() > othercatid && tabModelList.get(othercatid).cat_id.equals("-3")) {
                                othercatid++;
                            }
                            // Pages 1 and 2 come from the start URL; with "…category2531.json.gz"
                            // and pagenumber 2 the request goes to "…category2532.json.gz".
                            if (catid.equals("253") && pagenumber <= 2) {
                                apicall = true;
                                objectFragmentViewModel.apilistcall(apiurl.replace("1.json.gz", pagenumber + ".json.gz"));
                            } else if (tabModelList != null && tabModelList.size() > othercatid) {
                                // Each tab category starts at its page 1, so cat_id "7" gives
                                // "…category71.json.gz"; catname becomes the section header added
                                // by the news observer.
                                apiurl = "https://api.news-site.example/category_json_gz/category" + tabModelList.get(othercatid).cat_id + "" + "1.json.gz";
                                catname = tabModelList.get(othercatid).cat_name;
                                othercatid++;
                                apicall = true;
                                objectFragmentViewModel.apilistcall(apiurl);
                            } else {
                                // No category is left, so the loading row just added is taken out
                                // again.
                                newsArrayList.remove(newsArrayList.size() - 1);
                                int scrollPosition = newsArrayList.size();
                                newsListAdapter.notifyItemRemoved(scrollPosition);
                            }

                        }
                        // Recorded after every pass so repeated calls for the same page do not
                        // send a second request.
                        prepagenumber = pagenumber;
                    }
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
        // Refresh always restarts at category 253, page 1, whatever catid is, and resets every
        // paging counter and the tab index.
        swipecontainer.setOnRefreshListener(() -> {
            if (!apicall) {
                // A pending oil request is cancelled first so its result does not land in the new
                // list.
                objectFragmentViewModel.canceloilapi();
                apicall = true;
                isLastPage = false;
                isLoading = false;
                Loading = false;
                othercatid = 0;
                pagenumber = 1;
                prepagenumber = 1;
                // A new list replaces the old one; the news observer hands it to the adapter
                // through setpostitem.
                newsArrayList = new ArrayList<>();
                apiurl = "https://api.news-site.example/category_json_gz/category2531.json.gz";
                objectFragmentViewModel.apilistcall(apiurl.replace("1.json.gz", pagenumber + ".json.gz"));
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only when the category id is 253; for any other id no adapter is set
        // here.
        args = getArguments();
        apiurl = args.getString(ARG_OBJECT);
        catid = args.getString(ARG_CATID);

        if (args.getString(ARG_CATID).equals("253")) {
            setlistdata(apiurl);
        }


    }

    /**
     * Builds the adapter and its click handling, shows the loading row, requests the first page
     * and subscribes to every ViewModel stream for the lifetime of the view.
     */
    private void setlistdata(String apiurl) {

        newsListAdapter = new NewsListAdapter("Home Page", 257102L,
            Glide.with(this), getContext(), newsArrayList, (newsItem, action, position) -> {
            // Preventing multiple clicks, using threshold of 2000 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return;
            }
            // Clicks within 2000 ms of the last accepted one are dropped before any action runs.
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (action) {
                case "RE_TRY":
                    // Retry empties the list to a single loading row and reloads page 1 of catid;
                    // for ids -2, -3 and -4 no request is sent.
                    if (!apicall) {
                        apicall = true;
                        isLastPage = false;
                        isLoading = false;
                        othercatid = 0;
                        pagenumber = 1;
                        prepagenumber = 1;
                        newsArrayList.clear();
                        newsArrayList.add(null);
                        newsListAdapter.setAllNewsList(newsArrayList);
                        if (!catid.equals("-2") && !catid.equals("-3") && !catid.equals("-4")) {
                            this.apiurl = "https://api.news-site.example/category_json_gz/category" + catid + "" + "1.json.gz";
                            objectFragmentViewModel.apilistcall(this.apiurl.replace("1.json.gz", pagenumber + ".json.gz"));
                        }
                    }
                    break;
                case "Weather_ERROR": {
                    // A stored city other than the empty string, including the "null" default,
                    // triggers a new weather fetch; otherwise the location settings prompt is
                    // shown.
                    if (!SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city", "null").equals("")) {
                        // Drops row 0, where the error observer puts the weather-error row, before
                        // the weather card is rebuilt.
                        newsArrayList.remove(0);
                        swipecontainer.setRefreshing(true);
                        setweatherdata();
                    } else {
                        displayLocationSettingsRequest(getActivity());
                    }
                    break;
                }
                case "SETTING_LOCATION":
                case "Location_recall":
                    displayLocationSettingsRequestClick(getActivity());
                    break;
                case "CATTAB":
                    // The tab editor's result is handled by editActivityResultLauncher, which
                    // reloads the tab list.
                    Intent intent1 = new Intent(getActivity(), EditTabActivity.class);
                    intent1.putExtra("TYPE", action);
                    editActivityResultLauncher.launch(intent1);
                    break;
                default:
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The detail screen gets a copy of the current list through the
                            // MyApplication singleton, plus the clicked position and news id in
                            // the intent.
                            List<AllNews> newsList = new ArrayList<AllNews>(newsArrayList);
                            Log.d("fdfdfdsss", "setlistdata:22 " + newsList.size());
                            MyApplication.getInstance().setPasslist(newsList);
                            Log.d("fdfdfdsss", "setlistdata:22`1 " + MyApplication.getInstance().getPasslist().size());
                            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                            intent.putExtra("ALLNEWS", "");
                            intent.putExtra("TITLE", args.getString(ARG_CATNAME));
                            intent.putExtra("POSITION", position);
                            intent.putExtra("NEWSID", newsItem.newsId);
                            startActivity(intent);
                        }
                    });
                    break;
            }


        });

        newsrecycler.setAdapter(newsListAdapter);
        newsrecycler.setLayoutManager(layoutManager);
        newsrecycler.setItemAnimator(new DefaultItemAnimator());
        newsrecycler.setNestedScrollingEnabled(false);
        // Shows the loading row before the first request is sent.
        newsArrayList.add(null);
        newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
        objectFragmentViewModel.apilistcall(apiurl);
        // Each news result is handled 500 ms later on the main looper; the loading row is removed,
        // the page is appended, then counters and cards are updated.
        objectFragmentViewModel.getObjectLiveData().observe(getViewLifecycleOwner(), allNewsModels -> new Handler().postDelayed(() -> {
            if (newsArrayList != null) {
                if (newsArrayList.size() != 0) {
                    // Only a trailing null is removed, so a list ending in real items keeps them.
                    if (newsArrayList.get(newsArrayList.size() - 1) == null) {
                        newsArrayList.remove(newsArrayList.size() - 1);
                    }
                }
                int scrollPosition = newsArrayList.size();
                newsListAdapter.notifyItemRemoved(scrollPosition);
                // Pages 1 and 2 of the start category are appended as they are; later pages come
                // from other tabs and get a header row first.
                if (pagenumber <= 2) {

                    newsArrayList.addAll(allNewsModels.get(0).allNews);
                } else {
                    AllNews allNews = new AllNews();
                    allNews.setVideoObj("ABCD");
                    // The header's id is the list size minus one before it is added, so with 25
                    // rows it gets "24" and sits at index 25.
                    allNews.setNewsId(String.valueOf(newsArrayList.size() - 1));
                    allNews.setHeadLine(catname);
                    newsArrayList.add(allNews);
                    newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
                    List<AllNews> newss = new ArrayList<AllNews>(allNewsModels.get(0).allNews);
                    newsArrayList.addAll(newss);
                }

                scrollings = newsArrayList.size();
                newsListAdapter.setpostitem(newsArrayList);

                Loading = false;

            }

            // pagenumber counts responses, so after the first page it is 2 and the next scroll
            // requests page 2.
            pagenumber = pagenumber + 1;
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);

            }
            if (pagenumber > totalPage) {
                isLastPage = true;
            }
            isLoading = false;
            // An empty list after a response makes both scroll getters report true, which ends
            // paging.
            if (newsArrayList.size() == 0) {
                isLastPage = true;
                isLoading = true;
            }
            apicall = false;
            // pagenumber is 2 only right after page 1 arrives, including after refresh or retry,
            // so the weather, currency and crypto steps run once per load.
            if (pagenumber == 2) {
                setweatherdata();
            }

            // Currency and crypto cards are shown unless their stored flag is changed from the "y"
            // default.
            if (pagenumber == 2 && SharedPreferenceUtils.getInstance(getContext()).getStringValue("price_card", "y").equals("y")) {

                objectFragmentViewModel.apiclistcall();
            }
            if (pagenumber == 2 && SharedPreferenceUtils.getInstance(getContext()).getStringValue("crypto_card", "y").equals("y")) {
                AllNews crypto = new AllNews();
                crypto.setVideoObj("CryptoCurrency");
                crypto.setNewsId("-1");
                crypto.setHeadLine("CryptoCurrency");
                if (newsArrayList != null) {
                    // With more than six rows the crypto card goes to index 7, so a 20-row list
                    // has it eighth; a shorter list gets it at the end.
                    if (newsArrayList.size() != 0 && newsArrayList.size() > 6) {
                        newsArrayList.add(7, crypto);
                    } else {
                        newsArrayList.add(crypto);
                    }
                }
                newsListAdapter.setCryptoCurrencydata("");
            }
        }, 500));
        // Create the observer which updates the UI.
        final Observer<Currencydata> currencydataObserver = new Observer<Currencydata>() {
            @Override
            public void onChanged(final Currencydata currencydata) {
                // A successful currency answer adds a card at index 5 when the list has more than
                // six rows, otherwise at the end, and hands the data to the adapter.
                if (currencydata != null && currencydata.getSuccess()) {
                    AllNews currency = new AllNews();
                    currency.setVideoObj("Currency");
                    currency.setNewsId("-1");
                    currency.setHeadLine("Currency");
                    if (newsArrayList != null) {
                        if (newsArrayList.size() != 0 && newsArrayList.size() > 6) {
                            newsArrayList.add(5, currency);
                        } else {
                            newsArrayList.add(currency);
                        }
                    }
                    newsListAdapter.setcurrencydata(currencydata);
                }
            }
        };
        objectFragmentViewModel.getHashMapMutableLiveData().observe(getViewLifecycleOwner(), currencydataObserver);

        // Errors clear apicall at the end so refresh, retry and paging can run again.
        objectFragmentViewModel.getErrorstring().observe(getViewLifecycleOwner(), errorString -> {
            // The last item is removed only when it is the loading row; during a pull-to-refresh it
            // is left in place.
            if (newsArrayList != null && newsArrayList.size() != 0) {
                if (!swipecontainer.isRefreshing() && newsArrayList.get(newsArrayList.size() - 1) == null) {
                    newsArrayList.remove(newsArrayList.size() - 1);
                    newsListAdapter.notifyItemRemoved(newsArrayList.size());
                }
            }

            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
            // Each error kind adds a row of its own type: EMPTY or INTERNET at the end,
            // WEATHERERROR at the top.
            switch (errorString) {
                case "NEWS ERROR":
                    AllNews allNews = new AllNews();
                    allNews.setVideoObj("EMPTY");
                    newsArrayList.add(allNews);
                    newsListAdapter.setpostitem(newsArrayList);
                    setweatherdata();
                    break;
                case "WEATHER ERROR":
                    AllNews weatherdummy = new AllNews();
                    weatherdummy.setVideoObj("WEATHERERROR");
                    weatherdummy.setNewsId("-1");
                    weatherdummy.setHeadLine("error");
                    try {
                        if (newsArrayList != null && newsArrayList.size() != 0) {
                            // The weather-error row is added only if row 0 is a real item that is
                            // not already one, so repeats do not stack.
                            if (newsArrayList.get(0) != null && newsArrayList.get(0).videoObj != null && !newsArrayList.get(0).videoObj.equals("WEATHERERROR")) {
                                newsArrayList.add(0, weatherdummy);
                                newsListAdapter.notifyItemInserted(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "INTERNET":
                    AllNews noInternetNews = new AllNews();
                    noInternetNews.setVideoObj("INTERNET");
                    newsArrayList.add(noInternetNews);
                    newsListAdapter.setpostitem(newsArrayList);
                    break;


            }

            apicall = false;
        });

        // Weather results are cached in MyApplication so setweatherdata can rebuild the card later
        // without another request.
        objectFragmentViewModel.getWeatherMutableLiveData().observe(getViewLifecycleOwner(), weatherModels -> {

            MyApplication.getInstance().setWeatherModelList(weatherModels);
            AllNews allNews = new AllNews();
            allNews.setVideoObj("WEATHER");
            allNews.setNewsId("-1");
            // The card headline uses the API's city name only when the stored city is the empty
            // string; otherwise the stored value is shown.
            if (SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city", "null").equals("")) {
                allNews.setHeadLine(weatherModels.get(0).getCity().getName());
            } else {
                allNews.setHeadLine(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city", "null"));
            }
            // The weather card is placed at index 0 only while the weather_card flag is "y".
            if (SharedPreferenceUtils.getInstance(getActivity()).getStringValue("weather_card", "y").equals("y")) {
                newsArrayList.add(0, allNews);
                newsListAdapter.notifyItemInserted(0);
                newsListAdapter.setweatherdata(weatherModels.get(0).getList());
            }

        });
        objectFragmentViewModel.getOilListMutableLiveData().observe(getViewLifecycleOwner(), oilModels -> {
            if (oilModels != null) {
                // The oil card needs more than three rows; otherwise the result is not shown and
                // apicall is left as it is.
                if (newsArrayList != null && newsArrayList.size() > 3) {
                    AllNews allNews = new AllNews();
                    allNews.setVideoObj("Oil");
                    allNews.setNewsId("-1");
                    allNews.setHeadLine(oilModels.get(0).getDistrict());
                    newsArrayList.add(3, allNews);
                    newsListAdapter.notifyItemInserted(3);
                    newsListAdapter.setoildata(oilModels);
                    // After the card is inserted the ViewModel's oil call is cancelled.
                    apicall = false;
                    objectFragmentViewModel.canceloilapi();
                }
            }

        });
        objectFragmentViewModel.getOilerror().observe(getViewLifecycleOwner(), errorString -> apicall = false);
    }

    /**
     * Puts a weather card at row 0 from the cache or requests one, then does the same for the oil
     * card at row 3; it runs after the first page and after a news error.
     */
    private void setweatherdata() {
        if (MyApplication.getInstance().getWeatherModelList() != null && MyApplication.getInstance().getWeatherModelList().size() != 0) {
            if (SharedPreferenceUtils.getInstance(getActivity()).getStringValue("weather_card", "y").equals("y")) {
                String citlocation = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city", "null");
                List<com.mivedex.model.weathermodel.List> list = MyApplication.getInstance().getWeatherModelList().get(0).getList();
                AllNews allNews = new AllNews();
                allNews.setVideoObj("WEATHER");
                allNews.setNewsId("-1");

                // The "null" default means no city was stored, so the cached API city name is
                // used.
                if (citlocation.equals("null")) {
                    allNews.setHeadLine(MyApplication.getInstance().getWeatherModelList().get(0).getCity().getName());
                } else {
                    allNews.setHeadLine(citlocation);
                }
                newsArrayList.add(0, allNews);
                newsListAdapter.notifyItemInserted(0);
                newsListAdapter.setweatherdata(list);
            }
        } else {
            String location;
            String state;
            String country;
            location = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city", "null");
            state = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city_state", "null");
            country = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city_country", "null");

            // Weather is fetched only for a real stored city; "null" and "PERMISSION_GRANTED"
            // instead give a row whose type and headline are that value.
            if (!location.equals("null") && !location.equals("PERMISSION_GRANTED")) {
                objectFragmentViewModel.weatherapicall(location, state, country);
            } else {
                AllNews normalweather = new AllNews();
                normalweather.setVideoObj(location);
                normalweather.setNewsId("-1");
                normalweather.setHeadLine(location);

                newsArrayList.add(0, normalweather);
                newsListAdapter.notifyItemInserted(0);

            }
        }
        // Cached oil data is reused when present and the list has more than three rows; otherwise
        // the oil request needs a stored city.
        if (MyApplication.getInstance().getOilModelList() != null && MyApplication.getInstance().getOilModelList().size() != 0) {
            if (newsArrayList != null && newsArrayList.size() > 3) {
                AllNews allNews = new AllNews();
                allNews.setVideoObj("Oil");
                allNews.setNewsId("-1");
                allNews.setHeadLine(MyApplication.getInstance().getOilModelList().get(0).getDistrict());
                newsArrayList.add(3, allNews);
                newsListAdapter.notifyItemInserted(3);
                newsListAdapter.setoildata(MyApplication.getInstance().getOilModelList());
                apicall = false;
            }
        } else {

            String location = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city", "null");
            if (!location.equals("null") && !location.equals("PERMISSION_GRANTED")) {

                List<Address> addresses = null;
                try {
                    // A failed geocode is logged and leaves addresses null, so no oil request is
                    // made.
                    addresses = get_geocode();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (addresses != null) {
                    try {
                        objectFragmentViewModel.oilapi(addresses);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void sendDataToActivity(String message) {

        // A non-empty message becomes a weather row at index 0; only the list changes and no
        // adapter notification is sent.
        if (!message.equals("")) {
            AllNews allNews = new AllNews();
            allNews.setVideoObj("WEATHER");
            allNews.setNewsId("-1");
            allNews.setHeadLine(message);
            newsArrayList.add(0, allNews);
        }
    }


    /**
     * Registered during field initialisation, as activity result launchers must be set up before
     * the fragment is created.
     */
    ActivityResultLauncher<Intent> editActivityResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            // There are no request codes
            tabModelList = new ArrayList<>();
            // The tab editor's result data is ignored; the saved tabs are read again so later
            // paging follows the edited order.
            tabModelList = new Select().from(TabListModel.class).execute();

        });
}
