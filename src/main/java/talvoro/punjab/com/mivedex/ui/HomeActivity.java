/*
 * Runs the home screen. It builds a navigation drawer from stored menu data plus fixed entries,
 * feeds a news fragment from a home-data request, and assembles a video submenu from a playlist
 * request followed by one item request per playlist. Drawer and submenu taps open other activities
 * and pass Intent extras "menu", "submenu" and "type". Static selected-title fields on MenuAdapter
 * and SubMenuAdapter record which entry is chosen. The Google API client connects on resume to
 * read the last location and check location settings, and disconnects on stop after recording
 * several app-index view ends. A back press may show a loaded interstitial before the exit
 * confirmation, and finish saves the fragment's sections as JSON in the background.
 */
package talvoro.punjab.com.mivedex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.wl.paidlib.activitydesgin.grid.HomeCollectionActivity;
import android.wl.paidlib.ReadwhereLibrary;
import android.wl.paidlib.user.UserIdentity;

import bolts.AppLinks;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;
import com.ixvevel.colombia.android.service.ColombiaAdManager;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import talvoro.punjab.com.mivedex.adapter.MenuAdapter;
import talvoro.punjab.com.mivedex.adapter.OfflineTitleAdapter;
import talvoro.punjab.com.mivedex.adapter.StreamUtils;
import talvoro.punjab.com.mivedex.adapter.SubMenuAdapter;
import talvoro.punjab.com.mivedex.analytics.AnalyticsTracker;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.background.InterstitialReciever;
import talvoro.punjab.com.mivedex.database.DataStore;
import talvoro.punjab.com.mivedex.gcm.MessageReceivingService;
import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.model.ChannelVideoResponse;
import talvoro.punjab.com.mivedex.model.MenuEntry;
import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.model.NewsItemList;
import talvoro.punjab.com.mivedex.model.NewsSection;
import talvoro.punjab.com.mivedex.model.OfflineCache;
import talvoro.punjab.com.mivedex.model.PlaylistResponse;
import talvoro.punjab.com.mivedex.model.SubMenuItem;
import talvoro.punjab.com.mivedex.model.VideoCache;
import talvoro.punjab.com.mivedex.model.VideoCategory;
import talvoro.punjab.com.mivedex.tasks.LocationTask;
import talvoro.punjab.com.mivedex.tasks.NewsFetchTask;
import talvoro.punjab.com.mivedex.utils.AdConfig;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;
import talvoro.punjab.com.mivedex.utils.AnalyticsUtils;
import talvoro.punjab.com.mivedex.utils.ApiClient;
import talvoro.punjab.com.mivedex.utils.FacebookUtils;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;
import talvoro.punjab.com.mivedex.widgets.MessageDialogs;
import talvoro.punjab.com.mivedex.widgets.SnackbarUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

/**
 * Acts as the Google API client's connection and failure listener, so onConnected and the two
 * empty callbacks at the end are driven by apiClient. It also acts as the news fragment's
 * interaction listener, which is how onSectionSelected is reached.
 */
public class HomeActivity extends BaseActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        AdVisibilityController, HomeFragment.OnFragmentInteractionListener {
    private static final String LOG_TAG = "BollywoodApp";
    /**
     * Static, so the value outlives this instance. It is rewritten from menuEntries' first entry
     * by populateMenu, onResume and refreshMenu.
     */
    static String firstMenuTitle;
    /**
     * Static. It is set to MenuAdapter.selectedTitle in onResume and refreshMenu.
     */
    static String currentMenuTitle;
    private GoogleApiClient apiClient;
    ListView menuList;
    private Location lastLocation;
    private ArrayList<NewsItemList> newsItems;
    private MenuAdapter menuAdapter;
    /**
     * Backing list of the drawer. The drawer click handler indexes it by the clicked position, so
     * its order must match the adapter currently bound to menuList. populateMenu only appends to
     * it.
     */
    private ArrayList<MenuEntry> menuEntries = new ArrayList<>();
    /**
     * Bound to menuList in onPostCreate just before populateMenu runs. When the store holds menu
     * data, populateMenu replaces that adapter with one built on menuEntries.
     */
    ArrayList<NewsSection> homeSections = new ArrayList<>();
    /**
     * Set by onActivityResult when request 215 returns RESULT_OK. onResume runs after that result
     * and clears the flag once it has reloaded the first news page.
     */
    boolean refreshPending;
    private GoogleAnalytics analytics;
    private Tracker tracker;
    private DataStore dataStore;
    private ListView submenuList;
    List<String> subMenuTitles = new ArrayList();
    private LoginButton loginButton;
    /**
     * Drawer position of the entry whose submenu is showing. The submenu click handler sends it as
     * the "menu" extra, so it must be set before the submenu list becomes visible.
     */
    int selectedMenuIndex;
    /**
     * Stays null until every playlist of a video load has arrived. The TV entry uses null to
     * choose between starting a load and reusing the loaded sections.
     */
    private List<VideoCategory.Section> videoSections;
    /**
     * One slot per playlist, in the order the playlist response listed them. Item responses may
     * arrive in any order and write into their own slot, found through indexByCategory.
     */
    private VideoCategory.Section[] sectionArray;
    /**
     * Maps each playlist id to its slot in sectionArray. The map instance also identifies the
     * current load: callbacks that captured a different instance, or find it nulled after a
     * failure, return without touching the UI.
     */
    private LinkedHashMap<String, Integer> indexByCategory;
    LocationRequest locationRequest;
    /**
     * Request code passed to startResolutionForResult. It is not 215, so the result goes to the
     * Facebook callback manager branch of onActivityResult.
     */
    private int resolutionRequestCode = 10;
    /**
     * Number of playlists whose items have been stored in the current load. It is reset to zero by
     * openVideoCategory and compared with sectionArray.length.
     */
    private int loadedCount;
    private ColombiaAdManager adManager;
    ProgressBar submenuProgress;
    ProgressBar mainLoader;
    CoordinatorLayout coordinatorLayout;
    List<SubMenuItem> subMenuItems;
    HomeFragment newsFragment;
    ArrayMap<String, List<NewsItemList>> categoryNewsMap;
    /**
     * Written as a side effect of filterVisibleItems and read right after it in onSectionSelected.
     */
    int newsPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // A value below 1 for this integer resource locks the screen to portrait. onResume repeats
        // the same check.
        if (getResources().getInteger(R.integer.landscape) < 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
        // The result of this request is not handled in this class. onConnected checks the
        // permission again before reading the location, so refusal only means no location is read.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

        // The layout must be set before onPostCreate looks up the drawer lists, loader, fragment
        // and login button.
        setContentView(R.layout.activity_homescreen);
        setAdsEnabled(false);
        // Schedules the interstitial broadcast about 20 seconds from now; see loadAdvanceNativeAd.
        loadAdvanceNativeAd();

        AnalyticsTracker.init(this, "YOUR_APP_KEY");
        dataStore = new DataStore(this);
        setAdsEnabled(false);
        FontApplier.loadFont(this);
        getSupportActionBar().setTitle("");
        Toolbar toolbar = getToolbar();

        TextView currentTitle = new TextView(this);
        currentTitle.setTextSize(18);
        currentTitle.setPadding(8, 0, 8, 0);
        currentTitle.setTextColor(Color.WHITE);
        // The client is only built here. onResume connects it, onConnected then reads the
        // location, and onStop disconnects it.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        FontApplier.apply(currentTitle);
        toolbar.addView(currentTitle);
        toolbar.setLogo(R.drawable.logonew);
        subMenuItems = new ArrayList<>();
        // The application object supplies one shared tracker, and onResume and the video load send
        // their hits through it.
        tracker = ((AppController) getApplication()).getTracker();
        // This is the instance returned by initRemoteConfig and destroyed in onDestroy.
        adManager = ColombiaAdManager.create(this);

        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.mivedex",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
            }
        });

        // The target URL of an inbound app link is only logged. Nothing else here reads it.
        Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(
                this,
                getIntent());
        if (targetUrl != null) {
            Log.i("Activity", "App Link Target URL: " + targetUrl.toString());
        }
    }

    /**
     * Hands the ad manager to callers. It is null until onCreate has run.
     */
    public ColombiaAdManager initRemoteConfig() {
        return adManager;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        resetAppState();
        menuList = (ListView) findViewById(R.id.menulist);
        submenuList = (ListView) findViewById(R.id.submenulist);
        mainLoader = (ProgressBar) findViewById(R.id.loader);
        newsFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.news_fragment);
        loginButton = (LoginButton) findViewById(R.id.login_button);
        submenuProgress = (ProgressBar) findViewById(R.id.submenuprogress);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // This adapter stays referenced by menuAdapter even after menuList gets other adapters,
        // and refreshMenu later calls setItems on it.
        menuAdapter = new MenuAdapter<MenuEntry>(HomeActivity.this, menuEntries);
        menuList.setAdapter(menuAdapter);
        ((AppController) getApplication()).loadInterstitialAd();
        List<String> permissions = new ArrayList<>();
        permissions.add("user_birthday");
        permissions.add("user_likes");
        permissions.add("user_location");
        permissions.add("user_education_history");
        permissions.add("email");
        permissions.add("user_about_me");
        permissions.add("user_hometown");
        permissions.add("user_relationship_details");
        permissions.add("user_website");
        permissions.add("user_work_history");
        // The login button asks only for these read permissions. Publish permission is requested
        // separately after a successful login.
        loginButton.setReadPermissions(permissions);
        AnalyticsUtils.start(this);
        loginButton.registerCallback(
                ((AppController) getApplication()).getCallbackManager(),
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onError(FacebookException exception) {
                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handleLoginResult(loginResult);
                    }

                    @Override
                    public void onCancel() {
                    }

                    // After the read-permission login succeeds, this notifies FacebookUtils and
                    // registers a null callback on the login manager. It then starts a second
                    // login from the button's activity that asks for publish_actions.
                    public void handleLoginResult(LoginResult loginResult) {
                        AccessToken.getCurrentAccessToken().getPermissions();
                        FacebookUtils.onLoggedIn(HomeActivity.this);
                        LoginManager.getInstance().registerCallback(
                                ((AppController) getApplication()).getCallbackManager(),
                                null);
                        LoginManager loginManager = LoginManager.getInstance();
                        loginManager.logInWithPublishPermissions(((Activity) loginButton.getContext()),
                                Arrays.asList(
                                        "publish_actions"));
                    }
                });
        menuList.setAdapter(new MenuAdapter(HomeActivity.this, homeSections));
        // Routing depends on the clicked entry's title string. The literals below must match the
        // titles populateMenu creates, and any other title falls through to the stored-menu branch
        // at the end.
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                submenuProgress.setVisibility(View.GONE);
                MenuEntry selectedEntry = menuEntries.get(position);
                MenuAdapter.selectedTitle = selectedEntry.getTitle();

                // Home restores the first entry as the selection, rebuilds the drawer adapter,
                // hides the submenu and clears the submenu selection.
                if (MenuAdapter.selectedTitle.equals("Home")) {
                    MenuAdapter.selectedTitle = menuEntries.get(0).getTitle();
                    menuList.setAdapter(new MenuAdapter(HomeActivity.this, menuEntries));
                    submenuList.setVisibility(View.GONE);
                    SubMenuAdapter.selectedTitle = "";
                    closeDrawer();
                } else if (MenuAdapter.selectedTitle.equals("Notification Hub")) {
                    submenuProgress.setVisibility(View.GONE);
                    closeDrawer();
                    Intent notificationHub = new Intent(HomeActivity.this, NotificationHub.class);
                    startActivity(notificationHub);
                } else if (MenuAdapter.selectedTitle.equals("Photos")) {
                    closeDrawer();
                    Intent mainIntent =
                            new Intent(HomeActivity.this, MainActivity.class);
                    // Photos passes its drawer position with submenu 0 and type "Photos", and
                    // MainActivity receives these extras.
                    mainIntent.putExtra("menu", position);
                    mainIntent.putExtra("submenu", 0);
                    mainIntent.putExtra("type", "Photos");
                    startActivity(mainIntent);
                } else if (MenuAdapter.selectedTitle.equals("Mivedex Live")) {
                    closeDrawer();
                    Intent mainIntent =
                            new Intent(HomeActivity.this, Live_Activity.class);
                    startActivity(mainIntent);
                } else if (MenuAdapter.selectedTitle.equals("Mivedex TV")) {
                    ((BaseAdapter) menuList.getAdapter()).notifyDataSetChanged();
                    // Online, the first tap starts the playlist load and later taps reuse the
                    // cached sections. Offline, the submenu shows titles from OfflineCache, and
                    // when none are cached the no-internet message appears both as a snackbar and
                    // as a dialog.
                    if (NetworkUtils.isConnected(HomeActivity.this)) {
                        if (videoSections == null) {
                            openVideoCategory("20", "", "UCCdck7pTS5H4SR2VZw_O96A");
                        } else {
                            submenuList.setVisibility(View.VISIBLE);
                            submenuList.setAdapter(new SubMenuAdapter(HomeActivity.this, videoSections));
                            submenuProgress.setVisibility(View.GONE);
                        }
                    } else {
                        OfflineCache offlineCache = OfflineCache.getInstance();
                        if (offlineCache.getTitles() != null) {
                            subMenuTitles = offlineCache.getTitles();
                            submenuList.setVisibility(View.VISIBLE);
                            submenuList.setAdapter(new OfflineTitleAdapter(HomeActivity.this,
                                    subMenuTitles));
                        } else {
                            showSnackbar(getString(R.string.error_no_internet));
                            MessageDialogs.showMessage(HomeActivity.this,
                                    getString(R.string.error_no_internet));
                        }
                    }
                } else if (MenuAdapter.selectedTitle.equals("Mivedex Radio")) {
                    ((BaseAdapter) menuList.getAdapter()).notifyDataSetChanged();
                    Intent mainIntent = new Intent(HomeActivity.this, MivedexRadioActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.slide_up_dialog, R.anim.slide_down_dialog);
                }else {
                    submenuProgress.setVisibility(View.GONE);
                    ((BaseAdapter) menuList.getAdapter()).notifyDataSetChanged();
                    subMenuItems = selectedEntry.getSubMenuItems();
                    if (subMenuItems.size() > 1) {
                        selectedMenuIndex = position;
                        submenuList.setVisibility(View.VISIBLE);
                        submenuList.setAdapter(new SubMenuAdapter(HomeActivity.this, subMenuItems));
                    } else {
                        Intent singleAction =
                                new Intent(HomeActivity.this, MainActivity.class);
                        singleAction.putExtra("menu", position);
                        singleAction.putExtra("submenu", 0);
                        startActivity(singleAction);
                        submenuList.setVisibility(View.GONE);
                        closeDrawer();
                        setTitle(MenuAdapter.selectedTitle);
                    }
                }
            }
        });
        // Submenu taps while the TV entry is selected send menu 0, the tapped position and type
        // "Mivedex TV". Any other selection records the tapped title, rebuilds the submenu adapter
        // with it, and sends selectedMenuIndex with the position.
        submenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MenuAdapter.selectedTitle.equals("Mivedex TV")) {
                    Intent mainIntent = new Intent(HomeActivity.this, MainActivity.class);
                    mainIntent.putExtra("menu", 0);
                    mainIntent.putExtra("submenu", position);
                    mainIntent.putExtra("type", "Mivedex TV");
                    startActivity(mainIntent);
                    submenuList.setVisibility(View.GONE);
                    closeDrawer();
                } else {
                    SubMenuAdapter.selectedTitle = subMenuItems.get(position).getTitle();
                    submenuList.setAdapter(new SubMenuAdapter(HomeActivity.this, subMenuItems));
                    closeDrawer();
                    Intent mainIntent = new Intent(HomeActivity.this, MainActivity.class);
                    mainIntent.putExtra("menu", selectedMenuIndex);
                    mainIntent.putExtra("submenu", position);
                    startActivity(mainIntent);
                }
            }
        });
        // Online, the menu is built from the store, the home-data request starts and the message
        // service runs. Offline, the menu still comes from the store and the fragment falls back
        // to its stored news.
        if (NetworkUtils.isConnected(this)) {
            boolean isMenuPopulated = populateMenu();
            fetchHomeSections(isMenuPopulated);
            startService(new Intent(this, MessageReceivingService.class));
        } else {
            populateMenu();
            newsFragment.loadStoredNews(false);
            showSnackbar(getString(R.string.error_no_internet));
            Toast.makeText(this, getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
        }
        // Starts an app-index view for this screen on apiClient, using webUrl and appUri.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Mivedex Punjabi News",
                webUrl,
                appUri);
        AppIndex.AppIndexApi.start(apiClient, viewAction);
    }

    /**
     * Schedules a single broadcast to InterstitialReciever 20 seconds after the current wall-clock
     * time. RTC_WAKEUP wakes the device if needed. A repeat call builds an equal PendingIntent
     * with the same request code 1253, so AlarmManager replaces the pending alarm and later calls
     * do not add more.
     */
    public void loadAdvanceNativeAd() {

        Intent inreceiever = new Intent(this, InterstitialReciever.class);
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 1253,
                inreceiever,
                PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                + 20 * 1000, sender);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status = true;
        submenuProgress.setVisibility(View.GONE);
        switch (item.getItemId()) {
            // Opens MainActivity at the first video section with the same extras that a submenu
            // tap sends for position 0.
            case R.id.action_tv:
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("menu", 0);
                mainIntent.putExtra("submenu", 0);
                mainIntent.putExtra("type", "Mivedex TV");
                startActivity(mainIntent);
                submenuList.setVisibility(View.GONE);
                closeDrawer();
                break;
            case R.id.settings:
                // Setting this static flag makes onResume show the interstitial once when this
                // activity comes back to the foreground.
                SettingsActivity.homeInterstitialPending = true;
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                break;
            case R.id.action_radio:
                Intent mainIntent2 = new Intent(this, MivedexRadioActivity.class);
                startActivity(mainIntent2);
                overridePendingTransition(R.anim.slide_up_dialog, R.anim.slide_down_dialog);
                break;
            // Recreates the e-paper library instance before initializing it with this package and
            // the grid activity, then starts it with an identity built from two nulls. The
            // interstitial flag is set here as well.
            case R.id.epaper:
                SettingsActivity.homeInterstitialPending = true;
                ReadwhereLibrary.getInstance().doRecreateInstance();
                ReadwhereLibrary.getInstance().initialize(this, "com.mivedex", HomeCollectionActivity.class);
                UserIdentity userIdentity = new UserIdentity(null, null);
                ReadwhereLibrary.getInstance().start(userIdentity);
                break;
            default:
                status = super.onOptionsItemSelected(item);
                break;
        }
        return status;
    }

    /**
     * Builds the drawer from stored menu data in this order: Home, Mivedex TV, Mivedex Radio,
     * Photos, Notification Hub, then the stored entries, then Mivedex Live. Entries are appended
     * and never cleared, so a second call adds a second set. When the store is empty, nothing is
     * added and false is returned.
     */
    public boolean populateMenu() {
        List<MenuEntry> menu = dataStore.getMenuEntries();
        boolean status = false;
        if (menu.size() > 0) {
            MenuEntry home = new MenuEntry();
            home.setTitle("Home");
            menuEntries.add(home);
            MenuEntry tv = new MenuEntry();
            tv.setTitle("Mivedex TV");
            menuEntries.add(tv);
            MenuEntry radio = new MenuEntry();
            radio.setTitle("Mivedex Radio");
            menuEntries.add(radio);
            MenuEntry photos = new MenuEntry();
            photos.setTitle("Photos");
            menuEntries.add(photos);
            MenuEntry notification = new MenuEntry();
            notification.setTitle("Notification Hub");
            menuEntries.add(notification);
            menuEntries.addAll(menu);
            MenuEntry live = new MenuEntry();
            live.setTitle("Mivedex Live");
            menuEntries.add(live);
            // menuEntries.get(0) is always the Home entry added above, so the selection and
            // firstMenuTitle become "Home". The new adapter is built after selectedTitle is set,
            // so it sees that selection.
            MenuAdapter.selectedTitle = menuEntries.get(0).getTitle();
            menuList.setAdapter(new MenuAdapter(HomeActivity.this, menuEntries));
            SubMenuAdapter.selectedTitle = menuEntries.get(0).getTitle();
            firstMenuTitle = menuEntries.get(0).getTitle();
            submenuList.setVisibility(View.GONE);
            status =
                    true;
        }
        return status;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homescreen, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Requests page "1" of the home data. The response stream goes to NewsFetchTask on the thread
     * pool, which receives dataStore. The isMenuPopulated argument is not read here.
     */
    protected void fetchHomeSections(boolean isMenuPopulated) {


        final Call<ResponseBody> call = ((AppController) getApplication()).getHomeService().getHomeData("1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response) {

                // A null body makes byteStream throw a NullPointerException, which lands in the
                // generic catch and makes the fragment show stored news. An IOException only
                // prints its trace.
                try {
                    InputStream inputStream = response.body().byteStream();
                    NewsFetchTask newsLoadTask = new NewsFetchTask(HomeActivity.this, dataStore);
                    // executeOnExecutor needs API 11, so older devices use the default execute.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        newsLoadTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, inputStream);
                    } else {
                        newsLoadTask.execute(inputStream);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    newsFragment.loadStoredNews(false);
                }
                call.cancel();
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                setLoaderVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps the loader and the menu list mutually exclusive. VISIBLE shows the loader and hides
     * the list. Any other value, GONE or INVISIBLE, is applied to the loader while the list
     * becomes visible.
     */
    private void setLoaderVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            menuList.setVisibility(View.GONE);
            mainLoader.setVisibility(visibility);
        } else {
            menuList.setVisibility(View.VISIBLE);
            mainLoader.setVisibility(visibility);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (((AppController) getApplication()).getAccessTokenTracker() != null) {
                ((AppController) getApplication()).getAccessTokenTracker().stopTracking();
            }
            if (dataStore != null) {
                dataStore.close();
            }
            if (adManager != null) {
                adManager.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getResources().getInteger(R.integer.landscape) < 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (SettingsActivity.homeInterstitialPending) {
            SettingsActivity.homeInterstitialPending = false;
            ((AppController) getApplication()).showInterstitialAd();
        }

        AnalyticsHelper.sendEvent("Home", "Home Screen", "Screen", this.getApplicationContext());
        tracker.setScreenName("Home Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("MivedexA")
                .setAction("HomeOpen")
                .setLabel("").build());
        AnalyticsUtils.resume(this);
        // The reset runs on each resume, so returning from any entry leaves the drawer on Home
        // with the submenu hidden and no submenu selection.
        if (menuEntries != null && menuEntries.size() > 0) {
            MenuAdapter.selectedTitle = menuEntries.get(0).getTitle();
            menuList.setAdapter(new MenuAdapter(HomeActivity.this, menuEntries));
            firstMenuTitle = menuEntries.get(0).getTitle();
            currentMenuTitle = MenuAdapter.selectedTitle;
            submenuList.setVisibility(View.GONE);
            SubMenuAdapter.selectedTitle = "";
        }
        // After a result of 215 with RESULT_OK, page 1 of the news reloads. The content view is
        // only made visible when a network is available, but the load is attempted either way.
        if (refreshPending) {
            refreshPending = false;
            if (NetworkUtils.isConnected(this)) {
                newsFragment.setContentVisibility(View.VISIBLE);
            }
            newsFragment.pageNumber = 1;
            newsFragment.loadNewsPage(String.valueOf(newsFragment.pageNumber));
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MivedexA")
                    .setAction("Refresh Click")
                    .setLabel("Home").build());
        }
        // connect completes asynchronously, and onConnected then reads the last location.
        apiClient.connect();
        requestLocationSettings();
    }

    @Override
    public void onStop() {
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "News",
                webUrl,
                appUri);
        AppIndex.AppIndexApi.start(apiClient, viewAction);
        // viewEnd returns a PendingResult, and its callback reports success or the status text to
        // the log.
        PendingResult<Status> result = AppIndex.AppIndexApi.viewEnd(apiClient, this, appUri);
        result.setResultCallback(new ResultCallback<Status>() {

            @Override
            public void onResult(Status status) {
                handleStatus(status);
            }

            public void handleStatus(Status status) {
                if (status.isSuccess()) {
                    Log.d(LOG_TAG, "App Indexing API: Recorded recipe  view end successfully.1");
                } else {
                    Log.e(LOG_TAG, "App Indexing API: There was an error recording the recipe view." + status.toString());
                }
            }
        });
        // This block and every one after it repeats the same pattern with another title, and every
        // handler is identical to the first.
        Action viewAction3 = Action.newAction(
                Action.TYPE_VIEW,
                "Punjab news",
                webUrl,
                appUri);
        AppIndex.AppIndexApi.start(apiClient, viewAction3);
        PendingResult<Status> result3 = AppIndex.AppIndexApi.viewEnd(apiClient, this, appUri);
        result3.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                handleStatus(status);
            }

            public void handleStatus(Status status) {
                if (status.isSuccess()) {
                    Log.d(LOG_TAG, "App Indexing API: Recorded recipe  view end successfully.1");
                } else {
                    Log.e(LOG_TAG, "App Indexing API: There was an error recording the recipe view." + status.toString());
                }
            }
        });
        Action viewAction4 = Action.newAction(
                Action.TYPE_VIEW,
                "Punjabi news",
                webUrl,
                appUri);
        AppIndex.AppIndexApi.start(apiClient, viewAction4);
        PendingResult<Status> result4 = AppIndex.AppIndexApi.viewEnd(apiClient, this, appUri);
        result4.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                handleStatus(status);
            }

            public void handleStatus(Status status) {
                if (status.isSuccess()) {
                    Log.d(LOG_TAG, "App Indexing API: Recorded recipe  view end successfully.1");
                } else {
                    Log.e(LOG_TAG, "App Indexing API: There was an error recording the recipe view." + status.toString());
                }
            }
        });
        Action viewAction5 = Action.newAction(
                Action.TYPE_VIEW,
                "Punjabi latest news",
                webUrl,
                appUri);
        AppIndex.AppIndexApi.start(apiClient, viewAction5);
        PendingResult<Status> result5 = AppIndex.AppIndexApi.viewEnd(apiClient, this, appUri);
        result5.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                handleStatus(status);
            }

            public void handleStatus(Status status) {
                if (status.isSuccess()) {
                    Log.d(LOG_TAG, "App Indexing API: Recorded recipe  view end successfully.1");
                } else {
                    Log.e(LOG_TAG, "App Indexing API: There was an error recording the recipe view." + status.toString());
                }
            }
        });
        Action viewAction6 = Action.newAction(
                Action.TYPE_VIEW,
                "latest news",
                webUrl,
                appUri);
        AppIndex.AppIndexApi.start(apiClient, viewAction6);
        PendingResult<Status> result6 = AppIndex.AppIndexApi.viewEnd(apiClient, this, appUri);
        result6.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                handleStatus(status);
            }

            public void handleStatus(Status status) {
                if (status.isSuccess()) {
                    Log.d(LOG_TAG, "App Indexing API: Recorded recipe  view end successfully.1");
                } else {
                    Log.e(LOG_TAG, "App Indexing API: There was an error recording the recipe view." + status.toString());
                }
            }
        });
        Action viewAction7 = Action.newAction(
                Action.TYPE_VIEW,
                "punjab news live",
                webUrl,
                appUri);
        AppIndex.AppIndexApi.start(apiClient, viewAction7);
        PendingResult<Status> result7 = AppIndex.AppIndexApi.viewEnd(apiClient, this, appUri);
        result7.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                handleStatus(status);
            }

            public void handleStatus(Status status) {
                if (status.isSuccess()) {
                    Log.d(LOG_TAG, "App Indexing API: Recorded recipe  view end successfully.1");
                } else {
                    Log.e(LOG_TAG, "App Indexing API: There was an error recording the recipe view." + status.toString());
                }
            }
        });
        Action viewAction8 = Action.newAction(
                Action.TYPE_VIEW,
                "Punjabi news headline",
                webUrl,
                appUri);
        AppIndex.AppIndexApi.start(apiClient, viewAction8);
        PendingResult<Status> result8 = AppIndex.AppIndexApi.viewEnd(apiClient, this, appUri);
        result8.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                handleStatus(status);
            }

            public void handleStatus(Status status) {
                if (status.isSuccess()) {
                    Log.d(LOG_TAG, "App Indexing API: Recorded recipe  view end successfully.1");
                } else {
                    Log.e(LOG_TAG, "App Indexing API: There was an error recording the recipe view." + status.toString());
                }
            }
        });
        // Disconnecting here balances the connect in onResume, so the next resume connects again.
        apiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 215) {
            if (resultCode == Activity.RESULT_OK) {
                refreshPending = true;
            }
        } else {
            try {
                ((AppController) getApplication()).getCallbackManager().onActivityResult(requestCode, resultCode, data);
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            if (((AppController) getApplication()).getInterstitialAd() != null) {
                if (((AppController) getApplication()).getInterstitialAd().isLoaded()) {
                    ((AppController) getApplication()).setAdListener(
                            new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    showExitDialog();
                                    resetAppState();
                                    super.onAdClosed();
                                }
                            });
                    handleInterstitialBroadcast();
                } else {
                    showExitDialog();
                }
            } else {
                showExitDialog();
            }
        }

    }

    @Override
    public void onSectionSelected(String categoryId,
                                  int position,
                                  String requestAction,
                                  int requestChannelId) {
        ArrayList<NewsItem> selectedItemList =
                newsFragment.getSections().get(requestChannelId).getNewsItems();
        // Reset to 0 so that a position outside the list leaves the detail screen opening at the
        // first item.
        newsPosition = 0;
        ArrayList<NewsItem> newsItems = filterVisibleItems(selectedItemList, position);
        Intent newsDetail = new Intent(this, NewsDetail.class);
        newsDetail.putExtra("pos", newsPosition);
        newsDetail.putExtra("categoryId", categoryId);
        newsDetail.putParcelableArrayListExtra("allnewsitems", newsItems);
        newsDetail.putExtra("selected", requestAction);
        startActivity(newsDetail);
    }

    /**
     * Drops items flagged as ad views or favourites and counts them in addCount. When the loop
     * reaches the tapped index, newsPosition becomes that index minus the dropped items so far,
     * the tapped one included. Example: [A, ad, B, fav, C] with position 4 gives [A, B, C] and
     * newsPosition 2, which is C. Position 1, the ad, gives 0, which is A.
     */
    private ArrayList<NewsItem> filterVisibleItems(ArrayList<NewsItem> selectedItemList,
                                                    int position) {
        ArrayList<NewsItem> newsItems = new ArrayList<>();
        newsItems.ensureCapacity(selectedItemList.size());
        int addCount = 0;
        for (int i = 0; i < selectedItemList.size(); i++) {
            NewsItem matchedItem = selectedItemList.get(i);
            if (selectedItemList.get(i).isAddViewFlag() || selectedItemList.get(i).isFavourite()) {
                addCount = addCount + 1;
            } else {
                newsItems.add(matchedItem);
            }
            if (i == position) {
                newsPosition = position - addCount;
            }
        }
        return newsItems;
    }

    /**
     * Returns the drawer's live backing list, so changes made by callers affect the click
     * handler's indexing.
     */
    public ArrayList<MenuEntry> getMenuEntries() {
        return menuEntries;
    }

    /**
     * Starts a video load. A fresh map becomes indexByCategory and marks this load. The playlist
     * response fills the map with each playlist's first id and its index, starts one item request
     * per playlist, and sizes sectionArray to the playlist count. Only the TV entry calls this
     * here, with the same three arguments each time.
     */
    protected void openVideoCategory(String categoryId,
                                     String requestAction, String requestChannelId) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("MivedexA")
                .setAction("Category Open")
                .setLabel("Video").build());
        loadedCount = 0;
        submenuProgress.setVisibility(View.VISIBLE);
        final LinkedHashMap<String, Integer> categoryMap = new LinkedHashMap<>();
        indexByCategory = categoryMap;
        submenuList.setVisibility(View.VISIBLE);
        ApiClient.fetchPlaylists("UCCdck7pTS5H4SR2VZw_O96A", new ApiClient.ResponseListener() {
            @Override
            public void onResponse(Response<ResponseBody> response) {
                // A later load or a failure replaced indexByCategory, so this response belongs to
                // an abandoned load and is dropped.
                if (categoryMap != indexByCategory) {
                    return;
                }
                // A missing body takes the failure path, which hides the progress bar and shows
                // the no-internet snackbar.
                if (response.body() == null) {
                    onFailure(new IOException("Empty response body"));
                    return;
                }
                Gson gson = new Gson();
                try {
                    PlaylistResponse playlistResponse =
                            gson.fromJson(StreamUtils.readString(response.body().byteStream()), PlaylistResponse.class);
                    for (int index = 0; index < playlistResponse.getItems().size(); index++) {
                        // The first id in each item's details is both the map key and the argument
                        // to loadVideoPlaylist. The loop index is the slot that playlist's section
                        // will fill.
                        indexByCategory.put(playlistResponse.getItems().get(index).getDetails().getIds().get(0), index);
                        loadVideoPlaylist(playlistResponse.getItems().get(index).getDetails().getIds().get(0));
                    }
                    sectionArray = new VideoCategory.Section[playlistResponse.getItems().size()];
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                    onFailure(ex2);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only the current load reacts. A stale failure leaves the progress bar and
                // snackbar alone.
                if (categoryMap == indexByCategory) {
                    submenuProgress.setVisibility(View.GONE);
                    showSnackbar(getString(R.string.error_no_internet));
                }
            }
        });
    }

    /**
     * Fetches one playlist's items under the load identified by indexByCategory at call time. It
     * builds a Section holding one Item per entry, each carrying the entry's id, and places it in
     * its slot. The last arrival publishes the whole list.
     */
    public void loadVideoPlaylist(final String requestChannelId) {
        final LinkedHashMap<String, Integer> categoryMap = indexByCategory;
        ApiClient.fetchPlaylistItems(requestChannelId, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(Response<ResponseBody> response) {
                if (categoryMap != indexByCategory) {
                    return;
                }
                if (response.body() == null) {
                    onFailure(new IOException("Empty response body"));
                    return;
                }
                VideoCategory.Section videoSection = new VideoCategory.Section();
                Gson gson = new Gson();
                try {

                    for (ChannelVideoResponse.Entry entry :
                            gson.fromJson(StreamUtils.readString(response.body().byteStream()),
                                    ChannelVideoResponse.class).getItems()) {
                        // The channel id is set inside the loop, so a playlist with no entries
                        // yields a section whose channel id was never set.
                        videoSection.setChannelId(requestChannelId);
                        VideoCategory.Section.Item sectionItem = new VideoCategory.Section.Item();
                        VideoCategory.Section.Item.Info itemInfo = new VideoCategory.Section.Item.Info();
                        itemInfo.setId(entry.getDetails().getId());
                        sectionItem.setInfo(itemInfo);
                        videoSection.addItem(sectionItem);
                    }
                    // The slot comes from the map, not from arrival order. Example: with three
                    // playlists answering in the order 2, 0, 1, the third arrival makes
                    // loadedCount 3, which equals the length, and the list keeps the playlist
                    // order 0, 1, 2.
                    sectionArray[indexByCategory.get(requestChannelId)] = videoSection;
                    loadedCount = loadedCount + 1;
                    if (loadedCount == sectionArray.length) {
                        // Publishing sets videoSections, so later TV taps reuse it. It also stores
                        // the list in VideoCache, shows it in the submenu and hides the progress
                        // bar.
                        videoSections = new ArrayList(Arrays.asList(sectionArray));
                        VideoCache.getInstance().setSections(videoSections);
                        SubMenuAdapter subMenuAdapter =
                                new SubMenuAdapter<VideoCategory.Section>(HomeActivity.this, videoSections);
                        submenuList.setAdapter(subMenuAdapter);
                        submenuProgress.setVisibility(View.GONE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(e);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (categoryMap == indexByCategory) {
                    // Nulling the marker makes the outstanding callbacks of this load return
                    // without acting, so the snackbar appears once. videoSections stays null, so
                    // the next TV tap starts a new load.
                    indexByCategory = null;
                    submenuProgress.setVisibility(View.GONE);
                    showSnackbar(getString(R.string.error_no_internet));
                }
            }
        });
    }

    /**
     * Shows the message on the coordinator layout found in onPostCreate.
     */
    public void showSnackbar(String message) {
        SnackbarUtils.show(this, message, coordinatorLayout);
    }

    /**
     * The argument goes to the adapter created in onPostCreate. firstMenuTitle and the rebuilt
     * list adapter come from this activity's own menuEntries field, not from the argument. An
     * empty selection defaults to the first entry.
     */
    public void refreshMenu(ArrayList<MenuEntry> menuEntries) {
        if (menuEntries != null && menuEntries.size() > 0) {
            menuAdapter.setItems(menuEntries);
            firstMenuTitle = this.menuEntries.get(0).getTitle();
            currentMenuTitle = MenuAdapter.selectedTitle;
            submenuList.setVisibility(View.GONE);
        }
        if (this.menuEntries != null && this.menuEntries.size() > 0) {
            if (MenuAdapter.selectedTitle.isEmpty()) {
                MenuAdapter.selectedTitle = this.menuEntries.get(0).getTitle();
            }
            menuList.setAdapter(new MenuAdapter(HomeActivity.this, this.menuEntries));
        }
    }

    /**
     * Sets the visibility of nativeExpressAdView when that view is non-null.
     */
    public void setActionVisibility(int visibility) {
        if (nativeExpressAdView != null) {

            nativeExpressAdView.setVisibility(visibility);
        }
    }

    private void showExitDialog() {
        // Skipped while the activity is finishing, because a dialog cannot be shown for a window
        // that is going away. Yes calls the superclass back handler directly, which bypasses the
        // drawer and ad checks above and leads to finish. No resets the application's ad listener.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle("Exit App")
                    .setMessage("Are you sure you want to exit?")
                    .setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    HomeActivity.super.onBackPressed();
                                }
                            }).setNegativeButton(android.R.string.no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ((AppController) getApplication()).resetAdListener();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {

            lastLocation = LocationServices.FusedLocationApi.getLastLocation(
                    apiClient);
            if (lastLocation != null) {
                LocationTask locationParser = new LocationTask(lastLocation, this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    locationParser.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, "");
                } else {
                    locationParser.execute("");
                }
            }
        }
    }

    /**
     * Asks for high-accuracy updates every 120000 ms, which is 2 minutes, and at most every 50000
     * ms, which is 50 seconds, then checks whether the device settings satisfy this. Only the
     * resolution-required case is handled, and every other status is ignored.
     */
    protected void requestLocationSettings() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(120000);
        locationRequest.setFastestInterval(50000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Check location settings on device.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                handleSettingsResult(locationSettingsResult);
            }

            public void handleSettingsResult(@NonNull LocationSettingsResult settingsResult) {
                Status status = settingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Ask the user only once to enable location
                            if (!AdConfig.isLocationDialogShown(HomeActivity.this)) {
                                // The flag is saved before the resolution is launched, so the
                                // prompt counts as shown even when launching it throws.
                                AdConfig.setLocationDialogShown(HomeActivity.this,
                                        true);
                                status.startResolutionForResult(
                                        HomeActivity.this,
                                        resolutionRequestCode);
                            }
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void finish() {
        if (newsFragment.sections != null && newsFragment.sections.size() > 0) {
            new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object[] params) {
                    try {
                        Gson gson = new Gson();
                        String sectionJsonString = gson.toJson(newsFragment.sections);
                        AdConfig.saveSections(HomeActivity.this, sectionJsonString);
                    } catch (OutOfMemoryError ex) {
                    } catch (Exception ex) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                }
            }.execute("");
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

}
