/*
 * Hosts the app's main screen: a fragment container whose content is picked from a navigation
 * drawer menu, toolbar shortcuts for TV, radio and notifications, a signed-in or guest header,
 * ads, and a once-a-day version check. onCreate binds views in init, then navigationlist shows the
 * loader, starts AllCategoryProcess with this activity as its callback and opens the home
 * fragment. When the categories arrive, onFinishAllCatActions adds two fixed entries and builds
 * the menu adapter; a menu click swaps the fragment 400 ms later. Every screen-opening method
 * shares the currentFragment, transaction and selectedCategoryId fields. Each one also uses the
 * same string as its fragment tag and its back-stack name, which checkHomeVisible depends on.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.wl.paidlib.ReadwhereLibrary;
import android.wl.paidlib.activitydesgin.grid.HomeCollectionActivity;
import android.wl.paidlib.user.UserIdentity;

import com.activeandroid.query.Delete;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnAllCatAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.mivedex.util.SharedPreferenceUtils;
import com.mivedex.ui.activity.authentication.ProfileActivity;
import com.mivedex.ui.activity.authentication.SignInActivity;
import com.lannovex.androidpk.mivedex.adapter.MenulistAdapter;
import com.lannovex.androidpk.mivedex.dialog.DeleteSaveNewsDialog;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.MyCityFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.NotifcationHubFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.OtherStoriesFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.RadioFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.SavedStoriesFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.TopStoriesFragment;
import com.lannovex.androidpk.mivedex.fragment.HomeFragment;
import com.lannovex.androidpk.mivedex.fragment.OtherTabFragment;
import com.lannovex.androidpk.mivedex.fragment.PhotoTabFragment;
import com.lannovex.androidpk.mivedex.fragment.SettingFragment;
import com.lannovex.androidpk.mivedex.fragment.TvTabFragment;
import com.lannovex.androidpk.mivedex.model.AppVersionModel;
import com.lannovex.androidpk.mivedex.model.CategoryModel;
import com.lannovex.androidpk.mivedex.model.Menumodel;
import com.mivedex.model.topstoriesmodel.NewsAccountModel;
import com.lannovex.androidpk.mivedex.model.SubcategoryModel;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;
import com.lannovex.androidpk.mivedex.process.AllCategoryProcess;
import com.lannovex.androidpk.mivedex.radionoti.NotificationHelper;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventNotification;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three callbacks: drawer menu selection (unused here, it returns false),
 * category-loading results from AllCategoryProcess, and Google API connection failure, which is
 * left empty.
 */
public class HomeActivity extends MyActivity implements NavigationView.OnNavigationItemSelectedListener, OnAllCatAction,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Delay before the launch interstitial is shown: 20000 ms, which is 20 seconds after onCreate
     * starts the timer.
     */
    private static final long INTERSTITIAL_TIMER_MILLISECONDS = 20000;
    ActionBarDrawerToggle toggle;
    Menumodel menumodel;
    DrawerLayout drawer;
    NavigationView navigationView;
    View headerView;
    FrameLayout publisheradview;
    private ImageView userimage;
    /**
     * Set to true when enableViews unlocks the drawer and to false when it locks it; no code shown
     * here reads it.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;
    private MenulistAdapter menulistAdapter;
    private LinearLayout loaderprogress;
    private LinearLayout internetlayout;
    private AudioManager audio;
    ImageView cancelbtn;
    TextView txtnoti;
    FloatingActionButton btntv;
    RelativeLayout btntvs, btnnoti, btnradio;
    private LinearLayout savelinear;
    private LinearLayout radioview;
    public static final String SCREENNAME = "Home Screen";
    TextView titletxt, username, signbtn, useremail;
    private GoogleApiClient mGoogleApiClient;
    ArrayList<CategoryModel> menumodelArrayList;
    ImageView logo, playbtn;
    LinearLayoutManager linearLayoutManager;
    private LinearLayout btnprofile;
    /**
     * Stays null unless init calls initBannerAds, which happens only when the "banner_ads_show"
     * preference is "y" (also the default when unset).
     */
    private AdView AD_TOP_BANNER = null;
    /**
     * Set by every screen-opening method to the fragment it just placed; the menu click removes
     * it, and the volume-key handler casts it to RadioFragment.
     */
    Fragment currentFragment;
    RecyclerView menulist;
    /**
     * The last transaction begun by a screen-opening method, already committed by the time the
     * menu click handler uses it again.
     */
    FragmentTransaction transaction;
    SharedPreferences sharedPref;
    public List<AppVersionModel> appVersionModelList;
    AllCategoryProcess allCategoryProcess;
    private InterstitialAd interstitialAd;
    /**
     * Milliseconds left on the interstitial countdown, updated on each 10 ms tick.
     */
    private long timerMilliseconds;
    private CountDownTimer countDownTimer;
    /**
     * True from startTimer until the countdown's onFinish runs.
     */
    private boolean timerRunning;
    /**
     * selectedCategoryId is the menu id passed to the adapter for highlighting. The click handler
     * maps -1 to home, -2 to TV, -3 to photos, -4 to the notification hub, -6 to settings, -7 to
     * the e-paper, -8 to radio and 253 to top stories.
     */
    int noticount, selectedCategoryId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any $ or findViewById lookup below, or those lookups
        // return null.
        setContentView(R.layout.lannovex_activity_home);
        // This private preferences file holds the unread notification count under "COUNT";
        // notification() reads it and notihubfragment() resets it.
        sharedPref = getSharedPreferences("COUNTSS", Context.MODE_PRIVATE);
        splashload();
        Toolbar toolbar = (Toolbar) $(R.id.toolbar);
        // Google sign-in client that asks for the email scope; onStart connects it, onStop
        // disconnects it, and the sign-out click uses it.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        setSupportActionBar(toolbar);

        // Both requests ask for fine location with different request codes from the base class.
        // Each sits in its own try, so an exception in the first does not skip the second.
        try {
            askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, GPS_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        navigationView = (NavigationView) $(R.id.nav_view);
        headerView = navigationView.getHeaderView(0);
        menumodelArrayList = new ArrayList<>();


        try {
            // Only whether a token exists is logged, never its value; any exception is printed and
            // startup continues.
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.e("Firebase", token != null ? "token received" : "no token");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // init must run first: navigationlist needs loaderprogress and allCategoryProcess, and
        // setonclicklistener needs every button that init binds.
        init();
        navigationlist();
        setonclicklistener();
        // Links the drawer to the toolbar's navigation button. syncState matches the indicator to
        // the drawer's current open or closed state before the custom menu drawable replaces the
        // up indicator.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);

        toggle.syncState();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_menu);
        setdata();
        // The radio mini-player and the TV floating button start hidden; radiofragment and
        // tvtabfragment keep btntv hidden as well.
        radioview.setVisibility(View.GONE);
        btntv.setVisibility(View.GONE);

        // The launch interstitial is off unless the preference is exactly "y", since it defaults
        // to "n". When on, the ad starts loading now and the 20 s timer later calls
        // showInterstitial.
        if ((getPrefValue("launch_interstitial_show", "n")).equals("y")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getPrefValue("interstitial_id", ""));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            startTimer(INTERSTITIAL_TIMER_MILLISECONDS);
        }

        fetchRemoteConfig();
        Log.d("MyActivity", "onCreate: "+myApplication.getOpenintent());

        // Launch target stored on the application object: "Radio", "Tv" or "Epaper" open that
        // screen. Any other value, or null, leaves the home fragment already opened by
        // navigationlist. Radio and TV replace home in the container and add their own back-stack
        // entry on top.
        if(myApplication.getOpenintent()!=null){
            if(myApplication.getOpenintent().toString().equals("Radio")){
                radiofragment();
            }
            else if(myApplication.getOpenintent().toString().equals("Tv")){
                tvtabfragment();
            }
            else if(myApplication.getOpenintent().toString().equals("Epaper")){
                epaerfragment();
            }
        }
    }

    /**
     * Fills the drawer header from the first stored User, or guest texts when there is none. The
     * sign button's text doubles as the login state: the click handler compares it with the
     * signed-in label set here, so the two literals must stay identical.
     */
    private void setdata() {
        if (getuserinfo() == null || getuserinfo().size() == 0) {
            username.setText("WELCOME GUEST");
            useremail.setText("Currently browsing as guest");
            userimage.setImageDrawable(getResources().getDrawable(R.drawable.profile));
            signbtn.setText("\u0a38\u0a3e\u0a08\u0a28 \u0a07\u0a28");
        } else {
            List<User> list = getuserinfo();
            username.setText(list.get(0).fullName);
            useremail.setText(list.get(0).email);
            // An empty profilePicture falls back to the bundled drawable; otherwise Glide loads
            // the picture with a circular crop.
            if (list.get(0).profilePicture.equals("")) {
                userimage.setImageDrawable(getResources().getDrawable(R.drawable.profile));
            } else {
                Glide.with(this)
                        .load(list.get(0).profilePicture)
                        .apply(RequestOptions.circleCropTransform())
                        .into(userimage);
            }
            signbtn.setText("\u0a38\u0a3e\u0a07\u0a28 \u0a06\u0a09\u0a1f");
        }
    }


    /**
     * Requests a new ad only when none is loading or loaded. The listener attached right after the
     * request calls showInterstitial once loading finishes, which then shows the ad because
     * isLoaded is true. Any exception is logged and ignored.
     */
    private void loadInterstitial() {
        try {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                if (adRequest != null) {
                    interstitialAd.loadAd(adRequest);
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
            }
        } catch (Exception e) {
            Log.e("MyActivity", "startGame: "+e.getMessage());
        }
    }

    /**
     * Together with loadInterstitial this shows the ad at the first moment it is ready. An ad that
     * is still loading gets no new request, and the existing load's listener handles it.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise start loading it.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    /**
     * Any earlier countdown is cancelled first, so two timers never both reach onFinish. For
     * example, 20000 ms ticks every 10 ms, storing the time left, then clears timerRunning and
     * tries to show the ad.
     */
    private void createTimer(final long milliseconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(milliseconds, 10) {
            @Override
            public void onTick(long l) {
                timerMilliseconds = l;
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                showInterstitial();
            }
        };
    }

    /**
     * Marks the timer as running before it is created and started; callers should use this instead
     * of createTimer, which does not start the countdown.
     */
    private void startTimer(long milliseconds) {
        Log.d("MyActivity", "resumeGame: ");
        timerRunning = true;
        createTimer(milliseconds);
        countDownTimer.start();
    }

    /**
     * The loader stays visible until AllCategoryProcess reports back through onFinishAllCatActions
     * or onErrorAllCatAction, both of which hide it. Home opens at once, without waiting for the
     * menu.
     */
    private void navigationlist() {
        loaderprogress.setVisibility(View.VISIBLE);
        allCategoryProcess.startprocess(this);
        homefragmentopen();
    }

    /**
     * Same category reload without opening home; the retry click opens home itself right after
     * calling this.
     */
    public void navigationliststatic() {
        loaderprogress.setVisibility(View.VISIBLE);
        allCategoryProcess.startprocess(this);
    }


    /**
     * Builds a new adapter over the given list each time it is called, seeded with the current
     * selectedCategoryId so the highlighted row survives a rebuild.
     */
    private void menurecyclerview(final ArrayList<CategoryModel> arrayList) {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        menulist.setLayoutManager(linearLayoutManager);
        menulist.setHasFixedSize(true);
        menulist.setFocusable(false);
        menulist.setItemAnimator(new DefaultItemAnimator());
        menulist.addItemDecoration(new VerticalItemDecoration(4, false));
        menulistAdapter = new MenulistAdapter(arrayList, true, selectedCategoryId,
                new MenulistAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final CategoryModel item, int position) {
                        try {
                            // Removes the fragment from the previous, already committed
                            // transaction. Any exception is printed and ignored so that the new
                            // screen still opens.
                            transaction.remove(currentFragment).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The fragment swap runs 400 ms later, while the drawer close below starts
                        // at once. The selection highlight is also updated immediately, before the
                        // new screen appears.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // The first matching test wins. Two tests compare item.category
                                // with the same escaped labels that onFinishAllCatActions gives
                                // its added entries (ids 33 and 44), so those entries match by
                                // label, not by id. For example, id 253 opens top stories.
                                if (item.category.equals("\u0a2e\u0a47\u0a30\u0a3e \u0a38\u0a3c\u0a39\u0a3f\u0a30")) {
                                    mycityfragmentopen();
                                } else if (item.categoryId == -1) {
                                    logo.setVisibility(View.VISIBLE);
                                    titletxt.setVisibility(View.GONE);
                                    homefragmentopen();
                                }  else if(item.categoryId == 253){
                                    topstoriesfragment();
                                }  else if (item.category.equals("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02")) {
                                    mysavedstoriesfragment();
                                } else if (item.categoryId == -3) {
                                    photosfragment();
                                } else if (item.categoryId == -4) {
                                    notihubfragment();
                                } else if (item.categoryId == -2) {
                                    tvtabfragment();
                                } else if (item.categoryId == -6) {
                                    settingfragment();
                                } else if (item.categoryId == -7) {
                                    epaerfragment();
                                } else if (item.categoryId == -8) {
                                    radiofragment();
                                } else if (item.subcategoryId.size() != 0 && item.subcategoryId.size() != 1) {
                                    othertabfragment(item.categoryId.toString(), item.subcategoryId, item.category);
                                } else {
                                    otherstoriesfragment(item.categoryId.toString(), item.category);
                                }
                                // Toolbar title: -1 shows the logo, -4 shows a fixed title, -7
                                // changes nothing because the e-paper opens its own screen, and
                                // any other id shows the item's category text.
                                if (item.categoryId == -1) {
                                    logo.setVisibility(View.VISIBLE);
                                    titletxt.setVisibility(View.GONE);
                                } else if (item.categoryId == -4) {
                                    logo.setVisibility(View.GONE);
                                    titletxt.setVisibility(View.VISIBLE);
                                    titletxt.setText("Notification Hub");
                                } else if (item.categoryId == -7) {
                                    // the e-paper opens its own screen, so the title stays as it is
                                } else {
                                    logo.setVisibility(View.GONE);
                                    titletxt.setVisibility(View.VISIBLE);
                                    titletxt.setText(item.category);
                                }
                                // The TV shortcut is hidden only while TV is open, and the
                                // notification shortcut only on the hub; -7 leaves the
                                // notification shortcut as it was.
                                if (item.categoryId == -2) {
                                    btntvs.setVisibility(View.GONE);
                                } else {
                                    btntvs.setVisibility(View.VISIBLE);
                                }
                                if (item.categoryId == -7) {

                                } else if (item.categoryId == -4) {
                                    btnnoti.setVisibility(View.GONE);
                                } else {
                                    btnnoti.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 400);
                        DrawerLayout drawer_layout = (DrawerLayout) $(R.id.drawer_layout);
                        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                            drawer_layout.closeDrawer(GravityCompat.START);
                        }
                        // The id is recorded for every item, but the highlight is not moved for
                        // -7, so the previously highlighted row stays marked while the e-paper
                        // opens.
                        selectedCategoryId = item.categoryId;
                        if (item.categoryId == -7) {
                        } else {
                            menulistAdapter.selectCategory(selectedCategoryId);
                        }
                        // Shown on every click. For the radio item, radiofragment hides it again
                        // when the delayed swap runs 400 ms later.
                        btnradio.setVisibility(View.VISIBLE);
                    }
                });
        menulist.setAdapter(menulistAdapter);
        menulist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void epaerfragment() {
        // The library instance is recreated and initialized with this context, the app id string
        // and the collection activity before start. Nothing is placed in the fragment container,
        // and the user identity is built from two nulls.
        ReadwhereLibrary.getInstance().doRecreateInstance();

        ReadwhereLibrary.getInstance().initialize(this, "YOUR_READWHERE_APP_ID", HomeCollectionActivity.class);
        UserIdentity userIdentity = new UserIdentity(null, null);
        ReadwhereLibrary.getInstance().start(userIdentity);

    }

    /**
     * Each view gets its own listener instance, but the 500 ms debounce reads the base class's
     * mLastClickTime, so the window is shared across all these buttons.
     */
    private void setonclicklistener() {
        btnprofile.setOnClickListener(OnClickListener());
        signbtn.setOnClickListener(OnClickListener());
        btntv.setOnClickListener(OnClickListener());
        btnradio.setOnClickListener(OnClickListener());
        btntvs.setOnClickListener(OnClickListener());
        btnnoti.setOnClickListener(OnClickListener());
        internetlayout.setOnClickListener(OnClickListener());
        savelinear.setOnClickListener(OnClickListener());
        playbtn.setOnClickListener(OnClickListener());
        cancelbtn.setOnClickListener(OnClickListener());

    }


    /**
     * Pattern shared by every screen-opening method: send an analytics event and a screen view,
     * create a new fragment, replace the container, and push a back-stack entry named the same as
     * the tag. The shortcuts are all made visible here because home hides none of them.
     */
    public void homefragmentopen() {
        btnradio.setVisibility(View.VISIBLE);

        btnnoti.setVisibility(View.VISIBLE);
        btntvs.setVisibility(View.VISIBLE);
        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", "\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02", "Home");
        AnalyticsHandler.getInstance().setPageType("\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02").setScreenName("\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02").sendScreenView(getApplicationContext());
        // Always a new instance, so reopening home rebuilds it instead of reusing the one already
        // on the back stack.
        currentFragment = new HomeFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "HomeFragment");
        transaction.addToBackStack("HomeFragment");
        transaction.commit();
    }

    private void mycityfragmentopen() {
        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", "\u0a2e\u0a47\u0a30\u0a3e \u0a38\u0a3c\u0a39\u0a3f\u0a30", "My City");
        AnalyticsHandler.getInstance().setPageType("\u0a2e\u0a41\u0a71\u0a16 \u0a38\u0a3c\u0a39\u0a3f\u0a30").setScreenName("\u0a2e\u0a41\u0a71\u0a16 \u0a38\u0a3c\u0a39\u0a3f\u0a30")
                .sendScreenView(getApplicationContext());
        // Tag and back-stack name must stay equal; checkHomeVisible looks the fragment up by the
        // back-stack name.
        currentFragment = new MyCityFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "MyCityFragment");
        transaction.addToBackStack("MyCityFragment");
        transaction.commit();

    }

    /**
     * Opened for menu id 253. Its analytics event and screen view use the same labels as
     * homefragmentopen.
     */
    private void topstoriesfragment() {
        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", "\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02", "Home");
        AnalyticsHandler.getInstance().setPageType("\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02").setScreenName("\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02")
                .sendScreenView(getApplicationContext());
        currentFragment = new TopStoriesFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "TopStoriesFragment");
        transaction.addToBackStack("TopStoriesFragment");
        transaction.commit();
    }

    /**
     * Reached from the menu label match and from the drawer's saved row; the saved-row path does
     * not change selectedCategoryId.
     */
    private void mysavedstoriesfragment() {

        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", "\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02", "Saved News");
        AnalyticsHandler.getInstance().setPageType("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02").setScreenName("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02")
                .sendScreenView(getApplicationContext());
        currentFragment = new SavedStoriesFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "SavedStoriesFragment");
        transaction.addToBackStack("SavedStoriesFragment");
        transaction.commit();
    }

    private void photosfragment() {
        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", "Photos", "Photos");
        AnalyticsHandler.getInstance().setPageType("Photos").setScreenName("Photos")
                .sendScreenView(getApplicationContext());

        // Opened for menu id -3; its analytics labels are the literal "Photos".
        currentFragment = new PhotoTabFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "PhotoTabFragment");
        transaction.addToBackStack("PhotoTabFragment");
        transaction.commit();

    }

    private void settingfragment() {
        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", "Settings", "Settings");
        AnalyticsHandler.getInstance().setPageType("Settings").setScreenName("Settings")
                .sendScreenView(getApplicationContext());
        // Opened for menu id -6, through the same replace-and-push pattern as the other screens.
        currentFragment = new SettingFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "SettingFragment");
        transaction.addToBackStack("SettingFragment");
        transaction.commit();

    }

    /**
     * Opens the single-list screen for one category. The id goes under the literal key
     * "DataFragment.DATA_ARG_KEY", with TYPE "NAVI" marking that it came from the drawer.
     */
    private void otherstoriesfragment(String catid, String category) {
        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", category, category);
        AnalyticsHandler.getInstance().setPageType(category).setScreenName(category)
                .sendScreenView(getApplicationContext());

        currentFragment = new OtherStoriesFragment();
        Bundle bundle = new Bundle();

        try {
            bundle.putString("DataFragment.DATA_ARG_KEY", catid);
            bundle.putString("TYPE", "NAVI");
        } catch (Exception e) {
            bundle.putString("position", catid);
            bundle.putString("TYPE", "NAVI");
        }
        currentFragment.setArguments(bundle);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "OtherStoriesFragment");
        transaction.addToBackStack("OtherStoriesFragment");
        transaction.commit();

    }

    /**
     * Radio hides its own shortcut and the TV button but shows the TV and notification shortcuts,
     * so the toolbar offers the other two screens.
     */
    private void radiofragment() {
        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", "Newsline Radio", "Newsline Radio");
        AnalyticsHandler.getInstance().setPageType("Newsline Radio").setScreenName("Newsline Radio")
                .sendScreenView(getApplicationContext());
        btnradio.setVisibility(View.GONE);
        btntv.setVisibility(View.GONE);
        btntvs.setVisibility(View.VISIBLE);
        btnnoti.setVisibility(View.VISIBLE);
        currentFragment = new RadioFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "RadioFragment");
        transaction.addToBackStack("RadioFragment");
        transaction.commit();

    }

    private void notihubfragment() {
        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", "Notification Hub", "Notification Hub");
        AnalyticsHandler.getInstance().setPageType("Notification Hub").setScreenName("Notification Hub")
                .sendScreenView(getApplicationContext());
        // The unread count is reset to 0 with commit, a synchronous write, before the badge is
        // hidden. A later notification() call then keeps the badge hidden until something raises
        // COUNT again.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("COUNT", 0);
        editor.commit();
        btnradio.setVisibility(View.VISIBLE);
        btntv.setVisibility(View.GONE);
        btnnoti.setVisibility(View.GONE);
        btntvs.setVisibility(View.VISIBLE);
        txtnoti.setVisibility(View.GONE);

        currentFragment = new NotifcationHubFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "NotifcationHubFragment");
        transaction.addToBackStack("NotifcationHubFragment");
        transaction.commit();

    }

    /**
     * Opens the tabbed screen; the subcategory list is stored with a cast to Serializable, so its
     * runtime class must implement that interface.
     */
    private void othertabfragment(String catid, List<SubcategoryModel> sub_cat, String category) {

        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", category, category);
        AnalyticsHandler.getInstance().setPageType(category).setScreenName(category)
                .sendScreenView(getApplicationContext());
        currentFragment = new OtherTabFragment();
        Bundle bundle1 = new Bundle();
        try {

            bundle1.putString("position", catid);
            bundle1.putString("TYPE", "NAVI");
            bundle1.putSerializable("SUB_TAB", (Serializable) sub_cat);
        } catch (Exception e) {
            bundle1.putString("position", catid);
            bundle1.putString("TYPE", "NAVI");
            bundle1.putSerializable("SUB_TAB", (Serializable) sub_cat);
        }
        currentFragment.setArguments(bundle1);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "OtherTabFragment");
        transaction.addToBackStack("OtherTabFragment");
        transaction.commit();
    }

    /**
     * TV hides its own shortcut and the floating TV button, and shows the radio and notification
     * shortcuts.
     */
    private void tvtabfragment() {
        btntvs.setVisibility(View.GONE);
        AnalyticsHandler.getInstance()
                .sendEvent(getApplicationContext(), "sideMenuTracking", "Newsline TV", "Newsline TV");
        AnalyticsHandler.getInstance().setPageType("Newsline TV").setScreenName("Newsline TV")
                .sendScreenView(getApplicationContext());
        btnnoti.setVisibility(View.VISIBLE);
        btnradio.setVisibility(View.VISIBLE);
        btntv.setVisibility(View.GONE);

        currentFragment = new TvTabFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment, "TvTabFragment");
        transaction.addToBackStack("TvTabFragment");
        transaction.commit();

    }

    /**
     * Builds the shared click handler. Each view is tested with a separate if, comparing identity,
     * so one click runs only its own block.
     */
    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce: with a last click at 1000 ms and this one at 1300 ms, 300 < 500 drops
                // the click. Only accepted clicks update the timestamp.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (view == signbtn) {
                    // Sign-out is chosen when the button shows the signed-in label set by setdata.
                    // Each step has its own try, so a failure in one does not skip the rest. After
                    // clearing the social sessions and local rows, setdata switches the header to
                    // guest, the cached top stories are dropped and home reopens.
                    if (signbtn.getText().toString().equals("\u0a38\u0a3e\u0a07\u0a28 \u0a06\u0a09\u0a1f")) {
                        try {
                            LoginManager.getInstance().logOut();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            new Delete().from(User.class).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            new Delete().from(SigninModel.class).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            new Delete().from(NewsAccountModel.class).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setdata();
                        myApplication.setTopStoriesModelglobal(null);
                        homefragmentopen();

                    } else {
                        // Guests go to sign-in with LOGIN_TYPE "Home". On return, onResume reopens
                        // home if SignInActivity.homerefersh was set.
                        Intent intent = new Intent(HomeActivity.this, SignInActivity.class);
                        intent.putExtra("LOGIN_TYPE", "Home");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                    }
                }
                if (view == playbtn) {
                    // Toggles the static play flag in BaseFragment, which fragments share, and
                    // sets the icon to match its new state.
                    if (BaseFragment.playpausebool) {
                        BaseFragment.playpausebool = false;
                        playbtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
                    } else if (!BaseFragment.playpausebool) {
                        BaseFragment.playpausebool = true;
                        playbtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_button));
                    }
                }
                if (view == cancelbtn) {
                    // Cancel clears the play flag and hides the mini-player.
                    BaseFragment.playpausebool = false;
                    radioview.setVisibility(View.GONE);
                }

                if (view == btntvs) {

                    // The shortcuts copy the menu path: record the id, move the highlight, open
                    // the screen and set the title. The adapter is null until the categories load,
                    // so the highlight call is wrapped in try.
                    selectedCategoryId = -2;
                    try {
                        menulistAdapter.selectCategory(selectedCategoryId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvtabfragment();
                    logo.setVisibility(View.GONE);
                    titletxt.setVisibility(View.VISIBLE);
                    titletxt.setText("Newsline TV");
                }
                if (view == btnradio) {
                    selectedCategoryId = -8;
                    try {
                        menulistAdapter.selectCategory(selectedCategoryId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    radiofragment();

                    logo.setVisibility(View.GONE);
                    titletxt.setVisibility(View.VISIBLE);
                    titletxt.setText("Newsline Radio");
                }
                if (view == btnnoti) {
                    txtnoti.setVisibility(View.GONE);
                    selectedCategoryId = -4;
                    try {
                        menulistAdapter.selectCategory(selectedCategoryId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notihubfragment();
                    logo.setVisibility(View.GONE);
                    titletxt.setVisibility(View.VISIBLE);
                    titletxt.setText("Notification Hub");
                }

                if (internetlayout == view) {
                    // Retry after a failed category load: hide the error view, request the
                    // categories again and reopen home.
                    internetlayout.setVisibility(View.GONE);
                    navigationliststatic();
                    homefragmentopen();

                }
                if (savelinear == view) {
                    DrawerLayout drawer_layout = (DrawerLayout) $(R.id.drawer_layout);
                    if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                        drawer_layout.closeDrawer(GravityCompat.START);
                    }
                    // The saved-stories screen opens 400 ms after the drawer close starts, like a
                    // menu click, but selectedCategoryId and the highlight are left unchanged.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mysavedstoriesfragment();
                        }
                    }, 400);
                }
                if (btnprofile == view) {

                    // No stored user sends the tap to sign-in; otherwise it opens the profile
                    // screen.
                    if ((getuserinfo().size() == 0) || (getuserinfo() == null)) {
                        Intent intent = new Intent(HomeActivity.this, SignInActivity.class);
                        intent.putExtra("LOGIN_TYPE", "Home");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                    } else {
                        Intent intent = new Intent(HomeActivity.this, ProfileActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                    }
                }
            }
        };
    }

    /**
     * true unlocks the drawer but swaps the drawer indicator for the up arrow; false locks the
     * drawer closed, hides the up arrow and restores the drawer indicator.
     */
    private void enableViews(boolean enable) {
        if (enable) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            toggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolBarNavigationListenerIsRegistered = true;
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toggle.setDrawerIndicatorEnabled(true);
            mToolBarNavigationListenerIsRegistered = false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The header is refreshed on every resume because sign-in and profile screens can change
        // the stored user while this activity is paused.
        setdata();
        hideLoading();
        myApplication.setActive(true);

        // The flag is cleared before home reopens, so home opens only once for each time another
        // screen sets the flag.
        if (SignInActivity.homerefersh) {
            SignInActivity.homerefersh = false;
            homefragmentopen();
        }
        try {
            notification();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseHelper.sendViewEvent("Home", "Home Screen", "Screen", getApplicationContext());
        AnalyticsHandler.getInstance().setPageType("Home Screen").setScreenName("Home Screen")
                .sendScreenView(getApplicationContext());

        // Runs on every resume, but app_update does the network check at most once per calendar
        // day.
        app_update();

    }

    private void app_update() {
        // "today" is the sentinel for a date that was never stored. A first run, or a stored
        // string different from today's dd-MMM-yyyy text (for example yesterday's), is
        // overwritten, then the check runs. A second resume on the same day does nothing.
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String todayDate;
        todayDate = dateFormat.format(d);
        Log.d("MyActivity", "app_update: 1");
        if (SharedPreferenceUtils.getInstance(this).getStringValue("TODAY_DATE", "today").equals("today")) {
            SharedPreferenceUtils.getInstance(this).setValue("TODAY_DATE", todayDate);
            app_version_check();
            Log.d("MyActivity", "app_update: 2");
        } else if (!SharedPreferenceUtils.getInstance(this).getStringValue("TODAY_DATE", "today").equals(todayDate)) {
            SharedPreferenceUtils.getInstance(this).setValue("TODAY_DATE", todayDate);
            app_version_check();
            Log.d("MyActivity", "app_update: 3");
        }
        Log.d("MyActivity", "app_update: 4");
    }

    /**
     * Downloads the version list in the background, then compares it on the main thread. Any
     * exception makes doInBackground return null quietly.
     */
    private void app_version_check() {
        new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    Log.d("MyActivity", "app_update: 5");
                    HttpURLConnection con = (HttpURLConnection) new URL("https://api.newsline.example/category_json_gz/app_version.json").openConnection();
                    // Every line read gets a newline appended. The reader is closed, then the
                    // connection is disconnected, in nested finally blocks, even if reading fails.
                    StringBuffer json = new StringBuffer(1024);
                    try {
                        BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        try {
                            String tmp = "";
                            while ((tmp = rd.readLine()) != null)
                                json.append(tmp).append("\n");
                        } finally {
                            rd.close();
                        }
                    } finally {
                        con.disconnect();
                    }
                    Gson gson = new Gson();

                    try {

                        Type listType;
                        // Gson parses the whole body as a collection of AppVersionModel. Malformed
                        // JSON is printed and leaves appVersionModelList unchanged.
                        Collection<AppVersionModel> user = gson.fromJson(json.toString(), listType = new TypeToken<Collection<AppVersionModel>>() {
                        }.getType());

                        // The field is replaced with a new list, then filled. If Gson returns
                        // null, addAll throws, the outer catch returns, and the empty list makes
                        // onPostExecute do nothing.
                        appVersionModelList = new ArrayList<>();
                        appVersionModelList.addAll(user);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    return null;
                } catch (Exception ex) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                Log.d("MyActivity", "app_update: 6");
                if (appVersionModelList != null && !appVersionModelList.isEmpty()) {
                    Log.d("MyActivity", "app_update: 7");
                    // Any difference between the first entry's version code and the app_code
                    // string resource triggers app_new_update from the base class, not only a
                    // higher one.
                    if (!appVersionModelList.get(0).getVersionCode().equals(getResources().getString(R.string.app_code))) {
                        app_new_update();

                    }
                }
            }
        }.execute();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Connect and disconnect are paired with start and stop, so the Google client is connected
        // only while the activity is visible.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Drawer header views are looked up through headerView and the rest through the activity.
     * allCategoryProcess is created here with this activity, so it exists before navigationlist
     * starts it.
     */
    private void init() {
        titletxt = (TextView) $(R.id.title_txt);
        logo = (ImageView) $(R.id.logo);

        userimage = headerView.findViewById(R.id.user_image);
        btnprofile = headerView.findViewById(R.id.ll);
        useremail = headerView.findViewById(R.id.user_email);
        username = headerView.findViewById(R.id.user_name);


        btntvs = (RelativeLayout) $(R.id.tv_btn);
        btnradio = (RelativeLayout) $(R.id.radio_btn);
        btnnoti = (RelativeLayout) $(R.id.noti_btn);
        txtnoti = (TextView) $(R.id.txt_noti);
        btntv = (FloatingActionButton) $(R.id.btn_tv);
        playbtn = (ImageView) $(R.id.play_pause_btn);
        cancelbtn = (ImageView) $(R.id.cancel_btn);
        radioview = (LinearLayout) $(R.id.radio_view);
        drawer = (DrawerLayout) $(R.id.drawer_layout);

        signbtn = headerView.findViewById(R.id.sign_btn);
        menulist = headerView.findViewById(R.id.menulist);
        allCategoryProcess = new AllCategoryProcess(this);
        internetlayout = headerView.findViewById(R.id.internet_layout);
        savelinear = headerView.findViewById(R.id.linear);
        loaderprogress = headerView.findViewById(R.id.loader_progress);
        if (getPrefValue("banner_ads_show", "y").equals("y")) {
            initBannerAds();
        }
        // Shows the unread badge from the stored count before the first resume.
        notification();
    }


    /**
     * Creates the banner in code with the unit id stored in preferences and the standard banner
     * size, then adds it to the publisheradviews container and requests an ad. A failed load only
     * logs its error code.
     */
    public void initBannerAds() {
        AD_TOP_BANNER = new AdView(this);
        AD_TOP_BANNER.setAdUnitId(getPrefValue("dfp_banner_adid", ""));
        AD_TOP_BANNER.setAdSize(AdSize.BANNER);
        LinearLayout publisheradviews = findViewById(R.id.publisheradviews);
        publisheradviews.addView(AD_TOP_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adRequest != null) {
            AD_TOP_BANNER.loadAd(adRequest);
            Log.d("MyActivity", "initBannerAds: not null");
        }

        AD_TOP_BANNER.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }


            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("MyActivity", "Constant value: " + i + "   AdUnitId YOUR_AD_UNIT_ID");

            }
        });
        Log.d("MyActivity", "initBannerAds: " + getPrefValue("dfp_banner_adid", ""));
        Log.d("MyActivity", "initBannerAds: " + AdSize.BANNER);

    }


    /**
     * Page transition for a ViewPager. For position 0.5: rotation 45°, alpha 0.5, translationX
     * -0.5 times the width, and scale 0.75 + 0.25 × 0.5 = 0.875. Pages beyond -1 or 1 are fully
     * transparent. Pages left of center pivot at x = 100 px, others at 0.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;
        private final int distanceMultiplier;

        public DepthPageTransformer(int distanceMultiplier) {
            this.distanceMultiplier = distanceMultiplier;
        }

        @Override
        public void transformPage(View page, float position) {
            page.setCameraDistance(page.getWidth() * distanceMultiplier);
            page.setPivotX(0 > position ? 100 : 0);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(90f * position);

            final int pageWidth = page.getWidth();
            if (position < -1) {
                page.setAlpha(0f);
            } else if (position <= 0) {
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            } else if (position <= 1) {
                page.setAlpha(1 - position);
                page.setTranslationX(pageWidth * -position);
                final float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            } else {
                page.setAlpha(0);
            }
        }
    }

    /**
     * Holds a transformer class with its simple class name as the title; toString returns that
     * title, so list adapters display the name.
     */
    private static final class TransformerItem {
        final String title;
        final Class<? extends ViewPager.PageTransformer> clazz;

        public TransformerItem(Class<? extends ViewPager.PageTransformer> clazz) {
            this.clazz = clazz;
            title = clazz.getSimpleName();
        }

        @Override
        public String toString() {
            return title;
        }
    }


    /**
     * FragmentPagerAdapter over the category list. Page p is built from list entry p + 1 and
     * labeled with position p + 1, and the page count equals the list size.
     */
    private static final class PageAdapter extends FragmentPagerAdapter {
        List<CategoryModel> menulist;

        public PageAdapter(FragmentManager fm, ArrayList<CategoryModel> menulist) {
            super(fm);
            this.menulist = menulist;
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new PlaceholderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(PlaceholderFragment.EXTRA_POSITION, position + 1);
            bundle.putString(PlaceholderFragment.EXTRA_STRING, menulist.get(position + 1).category);
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public int getCount() {
            return menulist.size();
        }
    }

    /**
     * Test page showing a category name on a card. Each time its view is created, the card gets a
     * random opaque color with each channel drawn from 0 to 255, and tapping the title only logs
     * the name.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String EXTRA_POSITION = "EXTRA_POSITION";
        private static final String EXTRA_STRING = "EXTRA_STRING";
        private static final int COLORS[] = new int[]{
                0xFF33B5E5, 0xFFAA66CC, 0xFF99CC00, 0xFFFFBB33, 0xFFFF4444
        };

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            int position = getArguments().getInt(EXTRA_POSITION);

            final String extra = getArguments().getString(EXTRA_STRING);
            View rootView = inflater.inflate(R.layout.testing_, container, false);
            CardView card = (CardView) rootView.findViewById(R.id.card_view);
            TextView titleView = (TextView) rootView.findViewById(R.id.id_txt);
            titleView.setText(extra);
            Random rnd = new Random();
            card.setCardBackgroundColor(Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("MyActivity", "onClick: " + extra);
                }
            });
            return rootView;
        }
    }


    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Drawer rows come from the RecyclerView in the header, not from the NavigationView menu, so
     * this reports nothing handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Back closes an open drawer first. Then, if the top back-stack entry is not home, it opens
     * home as a new entry, highlights the home row and shows the logo. From home it asks to exit
     * through a dialog that a touch outside cannot cancel.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (!checkHomeVisible()) {
                homefragmentopen();
                if (menulistAdapter != null) {
                    try {
                        menulistAdapter.selectCategory(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                titletxt.setVisibility(View.GONE);
                logo.setVisibility(View.VISIBLE);

            } else {
                DeleteSaveNewsDialog saveNewsDialog = new DeleteSaveNewsDialog(HomeActivity.this, "exit", "exit");
                saveNewsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                saveNewsDialog.setCanceledOnTouchOutside(false);
                saveNewsDialog.show();
            }
        }
    }

    /**
     * Uses the top back-stack entry's name as a fragment tag, which works because every open
     * method uses the same string for both. For example, after topstoriesfragment the top entry is
     * "TopStoriesFragment", so the result is false.
     */
    public boolean checkHomeVisible() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        FragmentManager.BackStackEntry bi2 = getSupportFragmentManager().getBackStackEntryAt(count - 1);
        String name = bi2.getName();
        Log.d("MyActivity", "checkHomeVisible: " + name);
        Fragment x = getSupportFragmentManager().findFragmentByTag(name);
        if (x instanceof HomeFragment) {
            return true;
        } else return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Builds the drawer menu from the loaded categories. The my-city entry (id 33) goes at index 1
     * and the saved-stories entry (id 44) at the end, both sharing an empty subcategory list.
     * Loaded [A, B, C] becomes [A, city, B, C, saved]. The list field is appended to and never
     * cleared here.
     */
    @Override
    public void onFinishAllCatActions(List<CategoryModel> categoryModel, String tag) {
        ArrayList<SubcategoryModel> list = new ArrayList<>();
        CategoryModel category = new CategoryModel("\u0a2e\u0a47\u0a30\u0a3e \u0a38\u0a3c\u0a39\u0a3f\u0a30",
                "",
                33,
                "0",
                "",
                0, list);
        menumodelArrayList.addAll(categoryModel);
        menumodelArrayList.add(1, category);

        CategoryModel categorysb = new CategoryModel("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02",
                "",
                44,
                "0",
                "",
                0, list);
        menumodelArrayList.add(menumodelArrayList.size(), categorysb);

        // Creates a new adapter each time, then hides the error and loader views and shows the
        // list.
        menurecyclerview(menumodelArrayList);

        internetlayout.setVisibility(View.GONE);
        loaderprogress.setVisibility(View.GONE);
        menulist.setVisibility(View.VISIBLE);
    }

    /**
     * A failed load shows the tappable retry layout in place of the menu and stops the loader.
     */
    @Override
    public void onErrorAllCatAction(String s, String type) {
        internetlayout.setVisibility(View.VISIBLE);
        menulist.setVisibility(View.GONE);
        loaderprogress.setVisibility(View.GONE);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Volume keys are consumed for both press and release, so the default volume handling never
     * sees them. On press, 0 (up) or 1 (down) goes to the current fragment if it is a
     * RadioFragment (a ClassCastException otherwise is caught) and to the base class's
     * myOnKeyDown.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {

                    try {
                        ((RadioFragment) currentFragment).myOnKeyDown(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        myOnKeyDown(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    try {
                        ((RadioFragment) currentFragment).myOnKeyDown(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        myOnKeyDown(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown so its onFinish cannot try to show an ad after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            NotificationHelper.cancelnotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Badge rule: a count of 0 or less hides it, 1 to 59 shows the number, and 60 or more shows
     * "60+". For example, 75 displays "60+".
     */
    public void notification() {
        noticount = sharedPref.getInt("COUNT", 0);
        if (noticount > 0) {
            txtnoti.setVisibility(View.VISIBLE);
            if (noticount < 60)
                txtnoti.setText(String.valueOf(noticount));
            else
                txtnoti.setText("60+");

        } else
            txtnoti.setVisibility(View.GONE);

    }

    /**
     * Receives EventNotification on the main thread; only the exact value "REFRESH" makes it
     * re-read the stored count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventNotification e) {
        if (e.getRefresh().equals("REFRESH")) {
            notification();
        }
    }

    /**
     * Pops every entry down to and including the newest one with this name. The names are the tags
     * used by the open methods, for example "HomeFragment".
     */
    public void clearBackStackInclusive(String tag) {
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
