/*
 * Builds the "my city" tab: a story list for the chosen city, a five-day weather strip and an
 * air-quality row, with a sign-in prompt shown in place of the stories when getuserinfo() is
 * empty. onViewCreated binds the views, then settext decides which city to use and which fetches
 * to start. Stories and pollution arrive through the MyCityStoriesProcess and
 * MyCityPollutionProcess callbacks, which build or update the story adapter. Weather is fetched on
 * an AsyncTask, cached in weatherModelList with its city in weatherListCity, and reused by
 * getJSON. City changes come back through an EventBus EventCity message; scrolling to the end
 * requests page two.
 */
package com.lannovex.androidpk.mivedex.fragment.CategoryListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.lannovex.androidpk.mivedex.Interface.Action.OnCityPollstionAction;
import com.lannovex.androidpk.mivedex.Interface.Action.OnCityStoriesAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.mivedex.util.MyApplication;
import com.lannovex.androidpk.mivedex.activity.CommentActivity;
import com.lannovex.androidpk.mivedex.activity.SelectCityActivity;
import com.lannovex.androidpk.mivedex.activity.TopNewsViewActivity;
import com.lannovex.androidpk.mivedex.activity.WeatherViewActivity;
import com.mivedex.ui.activity.authentication.SignInActivity;
import com.lannovex.androidpk.mivedex.adapter.MyCityStoryAdapter;
import com.lannovex.androidpk.mivedex.adapter.WeatherAdapter;
import com.lannovex.androidpk.mivedex.dialog.DeleteSaveNewsDialog;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.lannovex.androidpk.mivedex.model.CityModel;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.Pollution.PollutionModel;
import com.mivedex.model.topstoriesmodel.MyCityStoriesModel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.weathermodel.WeatherModel;
import com.lannovex.androidpk.mivedex.process.MyCityPollutionProcess;
import com.lannovex.androidpk.mivedex.process.MyCityStoriesProcess;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventCity;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyCityFragment extends BaseFragment implements OnCityStoriesAction, OnCityPollstionAction {
    /**
     * Bundle key under which newInstance stores its int argument.
     */
    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    /**
     * City of the last first page of stories that arrived. It is static, so it outlives this
     * instance, and settext compares it with MyActivity.citynamess to decide whether the weather
     * must be fetched again.
     */
    private static String tempcity;
    Context mContext;
    private RecyclerView cityrecycler;
    private RelativeLayout aqicolor;
    private ImageView aqiimage;
    private TextView aqitext;
    private TextView aqitext_;
    private TextView aqivalue;

    private TextView citynameaqi;
    private TextView countryaqi;
    private TextView citynametxt;
    private LinearLayout locationll;
    private TextView mycitytxt;
    private TextView mycountrytxt;

    private LinearLayout loginll;
    private RelativeLayout loginlayout;
    private LinearLayoutManager linearLayoutManager;
    private List<AllNews> allNewsList;
    private LinearLayout loaderprogress;
    private ProgressBar aqiloader;
    private LinearLayout image_layout;
    private LinearLayout internetlayout;
    private LinearLayout gpsoff;
    LinearLayout weatherlayout;
    RecyclerView weatherrecycler;
    LinearLayout signbtn;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyCityStoryAdapter topStoriesAdapter;

    private MyCityPollutionProcess myCityPollutionProcess;
    private MyCityStoriesProcess myCityStoriesProcess;
    private MyApplication myApplication;

    private LinearLayout loginweatherview;
    private DeleteSaveNewsDialog saveNewsDialog;
    WeatherModel weatherModel;
    JSONObject data = null;
    /**
     * Forecast days of the current weather result. Both the horizontal weather strip and the story
     * adapter's weather row read this list.
     */
    List<com.mivedex.model.weathermodel.List> lists = null;
    WeatherAdapter weatherAdapter;
    /**
     * City the cached weatherModelList was fetched for. It is static, so a new instance can still
     * reuse the forecast through getJSON.
     */
    private static String weatherListCity;
    /**
     * Kept so addrecyclerview can remove the old spacing before adding a new one, because that
     * method runs again on each setweatherview call.
     */
    private VerticalItemDecoration weatherDecoration;
    /**
     * Story pages from MyCityStoriesProcess; element 0's allNews is the same list the story
     * adapter shows, so appends and inserts on it change the rows on screen.
     */
    public List<MyCityStoriesModel> cityNewsModels;

    /**
     * Paging state read by the scroll listener: 1 allows the page-two request, and it becomes
     * TOPSTORY2 once that request is sent.
     */
    int listcall = 1;
    int TOPSTORY2 = 2;
    int SWIPEREFRESH = 3;
    int RESUMES = 4;
    /**
     * Divisor for ad placement, shared by the first-page and second-page loops in
     * onFinishCitySActions.
     */
    int adStep=1;

    /**
     * Stores dataArg in the arguments bundle so it survives the fragment being recreated by the
     * system.
     */
    public static MyCityFragment newInstance(int dataArg) {
        MyCityFragment myCityFragment = new MyCityFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_ARG_KEY, dataArg);
        myCityFragment.setArguments(args);
        return myCityFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = inflater.getContext();
        View v = inflater.inflate(R.layout.fragment_my_city, container, false);
        return v;
    }


    /**
     * Runs the setup in a fixed order: views and processes must exist (init) before settext, which
     * writes to those views and starts the processes, and before the listeners are attached.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initID();
        init(view);
        settextnew();
        settext();
        setonclicklistener();
        // A latitude of exactly 0.0 in MyActivity.latmy is taken as no known position, so the GPS
        // panel is shown in place of the weather panel.
        if (MyActivity.latmy==0.0){
            gpsoff();
        }else {
            gpsoff.setVisibility(View.GONE);
        }
        deleteCache(getActivity());
    }

    /**
     * Each view gets its own listener instance, but all of them go through the same onClick, which
     * tells the views apart by identity.
     */
    private void setonclicklistener() {
        gpsoff.setOnClickListener(onClickListener());
        mycitytxt.setOnClickListener(onClickListener());
        citynametxt.setOnClickListener(onClickListener());
        signbtn.setOnClickListener(onClickListener());
        mSwipeRefreshLayout.setOnRefreshListener(OnRefreshListener());
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both city labels clear the weather cache before opening the city picker, so the
                // forecast for the newly picked city is fetched rather than reused.
                if (v == mycitytxt) {
                    weatherModelList=new ArrayList<>();
                    weatherModelList.clear();
                    Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                    intent.putExtra("weather", "0");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                }
                if (v == citynametxt) {
                    weatherModelList=new ArrayList<>();
                    weatherModelList.clear();
                    Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                    intent.putExtra("weather", "0");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                }
                if (v == signbtn) {
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    intent.putExtra("LOGIN_TYPE", "My City");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                }
                // Hides the GPS panel and asks for the location again through location_get.
                if (v==gpsoff) {
                    gpsoff.setVisibility(View.GONE);
                    location_get();
                }

            }
        };
    }

    /**
     * Called on the main thread when an EventCity message arrives; the event's type string carries
     * the selected city name, and an empty string means no city was chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventCity event) {
        loginll.setVisibility(View.GONE);
        image_layout.setVisibility(View.GONE);
        loginlayout.setVisibility(View.VISIBLE);
        locationll.setVisibility(View.VISIBLE);
        showLoading();
        // The layouts are first switched to the signed-in view and the loader is shown; the
        // sign-in prompt is restored below when getuserinfo() turns out empty.
        if (!event.getType().equals("")) {
            citynametxt.setText(event.getType());
            // weathercalling starts a fetch at once, and getJSON may start another one, since the
            // cache only matches once a fetch has finished and stored weatherListCity.
            weathercalling(event.getType());
            mycitytxt.setText(event.getType());
            cityname = event.getType();
            getJSON(cityname);
            // Stories and pollution are requested only with user info present; pollution uses
            // MyActivity's coordinates rather than the event's city.
            if (MyActivity.getuserinfo().size() != 0 && MyActivity.getuserinfo() != null) {
                myCityStoriesProcess.startprocess(getActivity(), event.getType(), 1);
                myCityPollutionProcess.startprocess(getActivity(), MyActivity.lng, MyActivity.lat);
            } else {
                // The loader is hidden after a 500 ms delay here and on the other paths, because
                // no network callback will arrive to hide it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 500);
                locationll.setVisibility(View.GONE);
                loginlayout.setVisibility(View.GONE);
                loginll.setVisibility(View.VISIBLE);
                image_layout.setVisibility(View.VISIBLE);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 500);
            mycitytxt.setText("Please Select City");
        }
    }

    /**
     * Chooses which layouts to show, decides whether the weather is fetched, reused or refreshed,
     * and then either reuses cached stories or starts the story and pollution processes.
     */
    private void settext() {
        if (MyActivity.getuserinfo().size() != 0 && MyActivity.getuserinfo() != null) {
            Log.d("BaseFragment", "login");
            loginll.setVisibility(View.GONE);
            image_layout.setVisibility(View.GONE);
            loginlayout.setVisibility(View.VISIBLE);
            locationll.setVisibility(View.VISIBLE);
        } else {
            Log.d("BaseFragment", "not login");
            locationll.setVisibility(View.GONE);
            loginlayout.setVisibility(View.GONE);
            loginll.setVisibility(View.VISIBLE);
            image_layout.setVisibility(View.VISIBLE);
            loginweatherview.setVisibility(View.VISIBLE);
        }
        // With a city already known and an address available, a different locality counts as a new
        // place: weathercall then replaces cityname with that locality and fetches for it.
        if (cityname!=null && !cityname.equals("")){
            if (addresses!= null && addresses.size() != 0) {
                Log.d("BaseFragment", "city  empty");
                // Same city as the device locality: the forecast is fetched again only after the
                // time in MyApplication.current_date is more than an hour old; otherwise the
                // cached lists are shown.
                if (!cityname.equals(addresses.get(0).getLocality())) {
                    weathercall();
                    MyApplication.current_date = Calendar.getInstance().getTime();
                } else {
                    Calendar cal = Calendar.getInstance();
                    // one hour ago: refresh the weather when the last fetch is older than that
                    cal.add(Calendar.HOUR, -1);
                    cal.getTime();
                    if (MyApplication.current_date.before(cal.getTime())) {
                        MyApplication.current_date = Calendar.getInstance().getTime();
                        getJSON(cityname);
                    }else {
                        setweatherview();
                    }
                }
            }else {
                // No address is available yet, so location_call is asked for one and no weather is
                // requested on this path.
                location_call();
            }
        } else {
            Log.d("BaseFragment", "city not empty");
            if (addresses!= null && addresses.size() != 0) {
                cityname = addresses.get(0).getLocality();
                weathercall();
                MyApplication.current_date = Calendar.getInstance().getTime();
            }else {
                // If addresses is null or empty, weathercall fails on addresses.get(0) and falls
                // back to fetching "jalandhar".
                location_call();
                weathercall();
            }
        }
        // MyActivity.citynamess null means no city was picked from the city list, so the device
        // city or the "jalandhar" default is used.
        try {
            if (MyActivity.citynamess == null) {
                if (cityname == null) {
                    cityname = "jalandhar";
                }
                mycitytxt.setText(cityname);
                citynametxt.setText(cityname);
                citynameaqi.setText(cityname);
                if (MyActivity.getuserinfo() != null) {
                    if (MyActivity.getuserinfo().size() != 0) {
                        try {
                            countryaqi.setText(addresses.get(0).getCountryName());
                            mycountrytxt.setText("City in " + addresses.get(0).getCountryName());
                        }catch (Exception e){

                        }
                        // When the view is rebuilt on the same instance, cityNewsModels still
                        // holds the loaded stories, so no new request is made.
                        if (cityNewsModels != null && cityNewsModels.size() != 0) {
                            loaderprogress.setVisibility(View.GONE);
                            // initrecyclerview inserted the WEATHER and AIR rows into this same
                            // list last time and will insert them again, so the first two rows are
                            // dropped first to avoid doubling them.
                            List<AllNews> cachedNews = cityNewsModels.get(0).allNews;
                            if (cachedNews != null && cachedNews.size() >= 2 && "WEATHER".equals(cachedNews.get(0).newsId)) {
                                cachedNews.remove(0);
                                cachedNews.remove(0);
                            }
                            initrecyclerview(cachedNews);
                        } else {
                            myCityStoriesProcess.startprocess(getActivity(), cityname, 1);
                            myCityPollutionProcess.startprocess(getActivity(), MyActivity.lng, MyActivity.lat);
                        }
                    }
                } else {
                    // Reached when getuserinfo() returns null; only stories for the default city
                    // are requested, with no pollution request.
                    myCityStoriesProcess.startprocess(getActivity(), "jalandhar", 1);
                }
            } else {
                List<CityModel> cityModels=new ArrayList<>();
                // Looks up the picked city in the local ActiveAndroid table; if no row matches,
                // get(0) throws and the outer catch skips the rest of this branch.
                cityModels = new Select().from(CityModel.class).where("cityname= ? ", MyActivity.citynamess).execute();
                mycitytxt.setText(cityModels.get(0).cityname);
                citynametxt.setText(cityModels.get(0).cityname);
                citynameaqi.setText(cityModels.get(0).cityname);
                countryaqi.setText(cityModels.get(0).citystate);
                mycountrytxt.setText("City in " + cityModels.get(0).citystate);
                loaderprogress.setVisibility(View.VISIBLE);
                cityname = cityModels.get(0).cityname;
                // If tempcity equals the picked city, its stories were loaded last time, so the
                // weather fetch is skipped and listcall returns to 1 so page two can be requested
                // again.
                if (tempcity == null) {
                    getJSON(cityModels.get(0).cityname);
                } else if (!tempcity.equals(MyActivity.citynamess)) {
                    getJSON(cityModels.get(0).cityname);
                } else {
                    listcall = 1;
                }
                TOPSTORY2 = 2;
                SWIPEREFRESH = 3;
                RESUMES = 4;
                // Stories and pollution are always requested again on this branch, even when the
                // city has not changed.
                myCityStoriesProcess.startprocess(getActivity(),cityModels.get(0).cityname, 1);
                myCityPollutionProcess.startprocess(getActivity(), MyActivity.lng, MyActivity.lat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Records the city as a Firebase user property, with "Jalandhar" when no city was picked.
        if (MyActivity.citynamess == null) {
            FirebaseAnalytics.getInstance(getActivity()).setUserProperty("City", "Jalandhar");
        } else {
            FirebaseAnalytics.getInstance(getActivity()).setUserProperty("City", MyActivity.citynamess);
        }
    }

    /**
     * Prefers the locality of the first address over the current cityname and shows the weather
     * placeholder while the forecast loads. If addresses is null or empty, the exception path
     * fetches "jalandhar" without switching the placeholder on.
     */
    private void weathercall() {
        try {
            if (addresses.get(0).getLocality()!= null) {
                cityname=addresses.get(0).getLocality();
            }
            getweatherview();
            getJSON(cityname);
        } catch (Exception e) {
            getJSON("jalandhar");
        }
    }

    /**
     * Hides the forecast strip and shows the weather placeholder layout until data arrives.
     */
    private void getweatherview() {
        weatherrecycler.setVisibility(View.GONE);
        weatherlayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the forecast strip and rebuilds its adapter from the current lists.
     */
    private void setweatherview() {
        weatherrecycler.setVisibility(View.VISIBLE);
        weatherlayout.setVisibility(View.GONE);
        addrecyclerview();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        Bundle args = getArguments();
    }

    /**
     * Binds every view used by the other methods, so it must run before settext and
     * setonclicklistener. Both processes get this fragment as their callback, so their results
     * come back through onFinishCitySActions, onErrorCitySAction, onFinishCityPActions and
     * onErrorCityPAction.
     */
    private void init(View view) {
        // The cast throws a ClassCastException if the application context is not a MyApplication.
        myApplication = (MyApplication) FacebookSdk.getApplicationContext();
        gpsoff = (LinearLayout) view.findViewById(R.id.gps_off);
        loginweatherview = (LinearLayout) view.findViewById(R.id.login_weather_view);
        aqicolor = (RelativeLayout) view.findViewById(R.id.aqi_color);
        aqiimage = (ImageView) view.findViewById(R.id.aqi_image);
        aqitext = (TextView) view.findViewById(R.id.aqi_text);
        aqitext_ = (TextView) view.findViewById(R.id.aqi_text_);
        aqivalue = (TextView) view.findViewById(R.id.aqi_value);
        citynameaqi = (TextView) view.findViewById(R.id.city_name_aqi);
        countryaqi = (TextView) view.findViewById(R.id.country_name_aqi);
        citynametxt = (TextView) view.findViewById(R.id.city_name);
        locationll = (LinearLayout) view.findViewById(R.id.location_ll);
        myCityStoriesProcess = new MyCityStoriesProcess(this);
        myCityPollutionProcess = new MyCityPollutionProcess(this);
        cityrecycler = (RecyclerView) view.findViewById(R.id.city_recycler);
        loginll = (LinearLayout) view.findViewById(R.id.login_ll);
        image_layout = (LinearLayout) view.findViewById(R.id.image_layout);
        loaderprogress = (LinearLayout) view.findViewById(R.id.loader_progress);
        loginlayout = (RelativeLayout) view.findViewById(R.id.login_layout);
        mycitytxt = (TextView) view.findViewById(R.id.txt_mycity);
        mycountrytxt = (TextView) view.findViewById(R.id.txt_country);
        weatherlayout = (LinearLayout) view.findViewById(R.id.weather_layout);
        weatherrecycler = (RecyclerView) view.findViewById(R.id.weather_recycler);
        signbtn = (LinearLayout) view.findViewById(R.id.sign_btn);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.color_black);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        cityrecycler.setLayoutManager(linearLayoutManager);
        cityrecycler.setHasFixedSize(true);
        cityrecycler.setFocusable(false);
        cityrecycler.setItemAnimator(new DefaultItemAnimator());
        cityrecycler.addItemDecoration(new VerticalItemDecoration(10, false));
    }

    /**
     * Pull-to-refresh only clears the weather cache and stops the spinner at once; the next
     * getJSON call will then fetch instead of reusing the cache.
     */
    private SwipeRefreshLayout.OnRefreshListener OnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                weatherModelList=new ArrayList<>();
                weatherModelList.clear();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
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
        // A page-two request in progress (listcall == TOPSTORY2) is moved to RESUMES, a value that
        // neither scroll branch accepts, so no further page request is made from the scroll
        // listener.
        if (listcall ==TOPSTORY2){
            listcall = RESUMES;
        }
        // The flag is cleared before use so the city picker opens only once after returning from
        // sign-in.
        if (SignInActivity.mycitylogin) {
            SignInActivity.mycitylogin = false;
            Intent intent = new Intent(getActivity(), SelectCityActivity.class);
            intent.putExtra("weather", "0");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
        }
        // Reports a screen view with a fixed page type and screen name on every resume.
        AnalyticsHandler.getInstance().setPageType("ਮੇਰਾ ਸ਼ਹਿਰ").setScreenName("ਮੇਰਾ ਸ਼ਹਿਰ").sendScreenView(getActivity().getApplicationContext());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * The cached forecast in weatherModelList is reused when it holds an entry fetched for this
     * city. Otherwise, or if
     * reading it throws, a new one is fetched. Clearing weatherModelList, as the city pickers and
     * swipe refresh do, forces the next call to fetch.
     */
    public void getJSON(final String city) {
         try {
             if (weatherModelList!= null && weatherModelList.size() != 0 && city != null && city.equals(weatherListCity)) {
                 lists = weatherModelList.get(0).getList();
                 setweatherview();
             } else {
                 weathercalling(city);
             }
         }catch (Exception e){
             weathercalling(city);
         }

    }

    /**
     * Fetches the forecast on a background thread and shows it on the main thread. A successful
     * parse replaces weatherModelList with a one-element list and records the city in
     * weatherListCity; a network or parse failure leaves the previous cache and city in place.
     */
    private void weathercalling(final String city) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpURLConnection con = null;
                BufferedReader reader = null;
                try {
                    // Asks for a five-day daily forecast in metric units. The city is URL-encoded,
                    // and a null city becomes the text "null" through String.valueOf.
                    URL url = new URL("https://api.openweathermap.org/data/2.5/forecast/daily?q=" + URLEncoder.encode(String.valueOf(city), "UTF-8") + "&units=metric&APPID=YOUR_OPENWEATHERMAP_APP_ID&cnt=5");
                    con = (HttpURLConnection) url.openConnection();
                    InputStream is = con.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(is));
                    String line = null;
                    StringBuffer buffer = new StringBuffer(1024);
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line).append("\n");
                    }
                    reader.close();
                    Gson gson = new Gson();

                    try {

                        weatherModel = new WeatherModel();
                        weatherModel = gson.fromJson(buffer.toString(), WeatherModel.class);

                        // The cache is replaced only after a successful parse, so getJSON reuses
                        // the forecast only for the city that really produced it.
                        weatherModelList=new ArrayList<>();
                        weatherModelList.add(weatherModel);
                        weatherListCity = city;


                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Log.d("BaseFragment", "onPostExecute: ");
                try {
                    // Runs even after a failed fetch, so whatever is still cached is shown again.
                    if (weatherModelList.size() != 0 && weatherModelList != null) {
                        Log.d("BaseFragment", "onPostExecute:1 ");
                        com.mivedex.model.weathermodel.List l1 = new com.mivedex.model.weathermodel.List();
                        Log.d("BaseFragment", "onPostExecute: 2");
                        // Reads the days from the weatherModel field, which the background step
                        // assigned, rather than from weatherModelList.
                        lists = weatherModel.getList();
                        setweatherview();
                        // Pushes the forecast into the story adapter and refreshes adapter
                        // position 1. If the adapter does not exist yet, the exception is only
                        // logged, after setweatherview has already run.
                        if (MyActivity.getuserinfo().size() != 0 && MyActivity.getuserinfo() != null) {
                            topStoriesAdapter.setnotifyweather(lists);
                            topStoriesAdapter.notifyItemChanged(1);
                        }
                        Log.d("BaseFragment", "onPostExecute: 3");
                    }
                } catch (Exception e) {
                    Log.d("BaseFragment", "onPostExecute: error");
                }

            }
        }.execute();
    }

    /**
     * Builds a new WeatherAdapter over lists on each call; a tap on a WEATHER item opens
     * WeatherViewActivity with the whole forecast serialized to JSON and the tapped position.
     */
    private void addrecyclerview() {
        weatherAdapter = new WeatherAdapter(lists, "fragment", new WeatherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.mivedex.model.weathermodel.List item, String TYPE, int position) {

                if (TYPE.equals("WEATHER")) {
                    Gson gson = new Gson();
                    String textsir = gson.toJson(lists);

                    Intent intent = new Intent(getActivity(), WeatherViewActivity.class);
                    intent.putExtra("Position", position);
                    intent.putExtra("WeatherList", textsir);
                    intent.putExtra("City", cityname);
                    // The state is always "Punjab"; the country comes from the first address, or
                    // "India" when that lookup throws.
                    intent.putExtra("State", "Punjab");
                    try {
                        intent.putExtra("Country", addresses.get(0).getCountryName());
                    } catch (Exception e) {
                        intent.putExtra("Country", "India");
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                }

            }
        });
        weatherrecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        weatherrecycler.setHasFixedSize(true);
        weatherrecycler.setItemAnimator(new DefaultItemAnimator());
        // Removing the old decoration first stops the spacing from adding up each time this method
        // runs again.
        if (weatherDecoration != null) {
            weatherrecycler.removeItemDecoration(weatherDecoration);
        }
        weatherDecoration = new VerticalItemDecoration(2, false);
        weatherrecycler.addItemDecoration(weatherDecoration);
        weatherrecycler.setAdapter(weatherAdapter);
        weatherrecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Shows the GPS panel in place of the loader and the weather panel; the panel's click handler
     * hides it and calls location_get.
     */
    public void gpsoff() {
        loaderprogress.setVisibility(View.GONE);
        weatherlayout.setVisibility(View.GONE);
        gpsoff.setVisibility(View.VISIBLE);
    }

    /**
     * Key 1 is a first page and replaces the list; key 2 is the next page and is appended to the
     * existing list. Both paths stop the refresh spinner and hide the loader after 500 ms.
     */
    @Override
    public void onFinishCitySActions(List<MyCityStoriesModel> cityNewsModels, String result, int key) {
        Log.d("BaseFragment", String.valueOf(key));
        if (key == 1) {
            loaderprogress.setVisibility(View.GONE);
            // Records which city's stories are now loaded, for the tempcity check in settext.
            tempcity=cityname;
            this.cityNewsModels=cityNewsModels;
            adStep=1;
            // insert ad placeholders between the stories
            for (int i=0;i<this.cityNewsModels.get(0).allNews.size();i++){
                // adStep is reset to 1 above for each first page, and page two carries on from it.
                // Starting from adStep = 1, i / adStep == 3 first holds at i = 3. Each insert then raises adStep
                // by 2, so placeholders land at 3, 9, 15, 21 and so on, six positions apart in the
                // growing list. With 20 stories the loop ends after the insert at 21, leaving adStep =
                // 9.
                if (i/adStep==3){
                    AllNews allNews=new AllNews();
                    allNews.newsId="ADS";
                    this.cityNewsModels.get(0).allNews.add(i,allNews);
                    adStep+=2;
                }
            }
            initrecyclerview(this.cityNewsModels.get(0).allNews);
        } else if (key==2){
            try {
                // If no first page was stored, this throws and is only logged; the log line after
                // it would then throw as well.
                this.cityNewsModels.get(0).allNews.addAll(cityNewsModels.get(0).allNews);
            }catch (Exception e){
                e.printStackTrace();
            }
            Log.d("BaseFragment", "onFinishCitySActions: "+this.cityNewsModels.get(0).allNews.size());
            // Page two reuses adStep from the first page, so placement picks up where it stopped. After
            // a first page of 20 stories adStep is 9, and the next placeholder goes to index 27. The
            // list already holds the WEATHER and AIR rows at this point, so the indexes count
            // them. Scanning starts at 20, so earlier rows are not checked again.
            for (int i=20;i<this.cityNewsModels.get(0).allNews.size();i++){
                Log.d("BaseFragment", "onFinishCitySActions: "+i);
                if (i/adStep==3){
                    Log.d("BaseFragment", "onFinishCitySActions: "+i);
                    AllNews allNews=new AllNews();
                    allNews.newsId="ADS";
                    this.cityNewsModels.get(0).allNews.add(i,allNews);
                    adStep+=2;
                    Log.d("BaseFragment", "onFinishCitySActions: "+adStep);
                }
            }
            topStoriesAdapter.notifyDataSetChanged();
        }
        try {
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 500);
        } catch (Exception e) {

        }
    }

    @Override
    public void onErrorCitySAction(String result, String status_message) {
        loaderprogress.setVisibility(View.GONE);
        // Only a result equal to the text "null" builds a list. allNewsList is never assigned in
        // this class, so initrecyclerview gets null and shows just the WEATHER, AIR and EMPTY
        // rows.
        if (result.equals("null")) {
            cityrecycler.setVisibility(View.VISIBLE);
            initrecyclerview(allNewsList);
        }
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the WEATHER and AIR marker rows and builds a new story adapter on every call. It also
     * adds a scroll listener that asks for page two once the last row is fully visible.
     */
    private void initrecyclerview(final List<AllNews> allNews) {
        if (MyActivity.getuserinfo().size() != 0 && MyActivity.getuserinfo() != null) {
            loginweatherview.setVisibility(View.GONE);
        } else {
            loginweatherview.setVisibility(View.VISIBLE);
        }
        List<AllNews> lasr = new ArrayList<>();
        // The markers are inserted into the caller's list itself, so cityNewsModels' list now
        // starts with them; settext and the page-two loop rely on that.
        if (allNews != null) {
            AllNews allNews1 = new AllNews();
            allNews1.newsId = "WEATHER";
            allNews.add(0, allNews1);
            AllNews allNews2 = new AllNews();
            allNews2.newsId = "AIR";
            allNews.add(1, allNews2);
            lasr = allNews;
        } else {
            cityNewsModels = new ArrayList<>();
            AllNews allNews1 = new AllNews();
            allNews1.newsId = "WEATHER";
            allNews1.videoObj = "";
            lasr.add(0, allNews1);
            AllNews allNews2 = new AllNews();
            allNews2.newsId = "AIR";
            allNews2.videoObj = "";
            lasr.add(1, allNews2);
            AllNews allNews3 = new AllNews();
            allNews3.newsId = "EMPTY";
            allNews3.videoObj = "";
            lasr.add(2, allNews3);
        }
        cityrecycler.setVisibility(View.VISIBLE);
        Log.d("BaseFragment", "onPostExecute: lasr ");
        // The city labels are read from the text views, so settext or onMassageEvent must set them
        // before this runs.
        topStoriesAdapter = new MyCityStoryAdapter(lists, mycitytxt.getText().toString(), lasr, pollutionModelList, citynameaqi.getText().toString(), true,
                new MyCityStoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(AllNews item, String TYPE, int position) {
                        // Taps less than 500 ms after the previous handled tap are ignored.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        if (TYPE.equals("SAVE")) {
                            save_news(item);
                        } else if (TYPE.equals("COMMENT")) {
                            Intent intent = new Intent(getActivity(), CommentActivity.class);
                            intent.putExtra("newsurl", item.newsUrl);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                        } else if (TYPE.equals("SHARE")) {
                            news_share(item);
                        } else if (TYPE.equals("SHOW")) {
                            // The list handed to the story viewer drops the WEATHER and AIR rows,
                            // so the tapped position is shifted by two; a tap on row 5 opens the
                            // story at index 3. Ad rows stay in the copy.
                            List<AllNews> allNewsList = new ArrayList<AllNews>();
                            allNewsList.addAll(allNews);
                            if (allNewsList.size() > 0) {
                                allNewsList.remove(0);
                                allNewsList.remove(0);
                            }
                            myApplication.setmycity(allNewsList);
                            Intent intent1 = new Intent(getActivity(), TopNewsViewActivity.class);
                            Bundle b = new Bundle();
                            b.putInt("News_Position", position - 2);
                            b.putString("TYPE", "MY City");
                            intent1.putExtras(b);
                            startActivity(intent1);
                        } else if (TYPE.equals("LOCATION")) {
                            weatherModelList=new ArrayList<>();
                            weatherModelList.clear();
                            Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                            intent.putExtra("weather", "0");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                        } else if (TYPE.equals("POLLUTION")) {
                            myCityPollutionProcess.startprocess(getActivity(), MyActivity.lng, MyActivity.lat);
                        }
                    }
                });
        cityrecycler.setAdapter(topStoriesAdapter);
        cityrecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (allNews != null) {
                    // Page two is requested once the last row is fully visible, the list has at
                    // most 200 rows and listcall is 1. Setting listcall to TOPSTORY2 first keeps
                    // more scroll events from sending the request again.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == (allNews.size() - 1) && allNews.size() <= 200 && listcall ==  1) {
                        listcall =  TOPSTORY2;
                        AnalyticsHandler.getInstance().sendEvent(getActivity(), "Scroll Tracking", "75%", "75%");
                        myCityStoriesProcess.startprocess(getActivity(),cityname, 2);
                    }else  if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == (allNews.size() - 1) && listcall ==  SWIPEREFRESH) {
                        listcall =  TOPSTORY2;
                        myCityStoriesProcess.startprocess(getActivity(),cityname, 2);
                    }
                }
            }
        });
        try {
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs share events to Firebase and analytics, then opens a chooser with the headline, the
     * story link and the app link as plain text.
     */
    private void news_share(AllNews item) {
        FirebaseHelper.sendShareEvent("Story_share",item.newsId,getActivity().getApplicationContext());
        AnalyticsHandler.getInstance().sendEvent(getActivity(),"ShareSocial",item.headLine,item.newsUrl);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Sample Times:" + item.headLine + "\n" + item.newsUrl + "\n"+getResources().getString(R.string.app_link_share));
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));
    }

    /**
     * Toggles a story in the local saved list: an existing row with the same news id is deleted,
     * otherwise a copy is inserted. If the lookup throws, the list stays empty and the story is
     * treated as not yet saved.
     */
    private void save_news(AllNews item) {
        // List fields are stored as JSON text; this Gson skips final, transient and static fields
        // and writes null values out.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
        List<MySaveNews> mysavedNewslist = new ArrayList<>();
        try {
            mysavedNewslist = new Select().from(MySaveNews.class).where("mynews_id = ?", item.newsId).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (mysavedNewslist.size() != 0 && mysavedNewslist != null) {
            try {
                new Delete().from(MySaveNews.class).where("mynews_id = ?", mysavedNewslist.get(0).newsId).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                // When exactly 90 stories are saved, the first one returned by getmysavenews() is
                // deleted before the insert, so the count stays at 90.
                if (getmysavenews().size() == 90) {
                    try {
                        new Delete().from(MySaveNews.class).where("mynews_id = ?", getmysavenews().get(0).newsId).execute();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            MySaveNews myAllNews = new MySaveNews();
            myAllNews.newsId = item.newsId;
            myAllNews.headLine = item.headLine;
            myAllNews.longHeadline = item.longHeadline;
            myAllNews.imgName = item.imgName;
            myAllNews.tagsKeys = item.tagsKeys;
            myAllNews.type = item.type;
            myAllNews.mygallimgslist = gson.toJson(item.gallImgs);
            myAllNews.crtdDate = item.crtdDate;
            myAllNews.publishOn = item.publishOn;
            myAllNews.videoObj = item.videoObj;
            myAllNews.videoid = item.videoid;
            myAllNews.newsUrl = item.newsUrl;
            myAllNews.videoUrl = item.videoUrl;
            myAllNews.optimizeThumbnail = item.optimizeThumbnail;
            myAllNews.rownumber = item.rownumber;
            myAllNews.mycategorieslist = gson.toJson(item.categories);
            myAllNews.mycatcolorlist = gson.toJson(item.catColor);
            myAllNews.authorId = item.authorId;
            myAllNews.authorHtml = item.authorHtml;
            myAllNews.dtls = item.dtls;
            try {
                myAllNews.save();
                AnalyticsHandler.getInstance().sendEvent(getActivity(), "SavedNews", item.headLine, item.newsUrl);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Created only on the insert path, not on delete.
            saveNewsDialog = new DeleteSaveNewsDialog(getActivity(), "", "Save");
        }
        // Refreshes the adapter on both paths so the saved state of the row updates.
        topStoriesAdapter.setnotify();
    }

    /**
     * Stores the new readings, which initrecyclerview also passes to a newly built adapter, and
     * hides the loader after 500 ms.
     */
    @Override
    public void onFinishCityPActions(List<PollutionModel> pollutionModelList, String list) {
        this.pollutionModelList = pollutionModelList;
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is updated only for signed-in users, once initrecyclerview has created it;
        // otherwise it picks up pollutionModelList when it is built.
        if (MyActivity.getuserinfo().size() != 0 && MyActivity.getuserinfo() != null) {
            Log.e("errormy city", "11");
            if (topStoriesAdapter != null) {
                topStoriesAdapter.setnotify();
                topStoriesAdapter.setnotifypol(this.pollutionModelList);
                topStoriesAdapter.notifyItemChanged(2);
            }
            Log.d("BaseFragment", "onFinishCityPActions: " + this.pollutionModelList.size());
        } else {
            loginweatherview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the loader; the previous pollutionModelList stays as it was.
     */
    @Override
    public void onErrorCityPAction(String result, String status_message) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void settextnew() {
    }
}
