/*
 * Runs the app's main screen. A navigation drawer lists categories that HomeViewModel loads, a
 * bottom tab bar offers four fixed sections, and a toolbar holds shortcut buttons. All of these
 * place fragments into R.id.content_frame under string tags. Most paths keep each section alive by
 * hiding the fragment named by oldfragmenttag and then showing or adding the target, and they
 * update oldfragmenttag afterwards. The radio and one e-paper path use replace instead. Sign-in
 * state is read from the ActiveAndroid SigninModel and User tables. Sign-in, sign-out and profile
 * results redraw the drawer header and the subscription badge from verification results cached on
 * MyApplication. onCreate must bind the views before getdata builds the adapter and observers, and
 * both must run before setonclcik wires clicks that use them.
 */
package com.mivedex;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.Auth;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.mivedex.Adapter.NavigationAdapter;
import com.mivedex.model.CategaryModel.CategoryModel;
import com.mivedex.model.CategaryModel.SubcategoryModel;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;
import com.mivedex.ui.activity.authentication.ProfileActivity;
import com.mivedex.ui.activity.authentication.SignInActivity;
import com.mivedex.ui.activity.epaper.epaperpay.SubscribeActivity;
import com.mivedex.ui.activity.newsdetail.NotificationNewsDetailActivity;
import com.mivedex.ui.activity.search.SearchActivity;
import com.mivedex.ui.dialog.ExitAppDialog;
import com.mivedex.ui.home.HomeFragment;
import com.mivedex.ui.home.MyCityFragment;
import com.mivedex.ui.home.ObjectFragment;
import com.mivedex.ui.home.OtherTabFragment;
import com.mivedex.ui.home.SettingFragment;
import com.mivedex.ui.home.SubscribeFragment;
import com.mivedex.ui.home.WebFragment;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.BasicFragment;
import com.mivedex.util.ExitManager;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.SharedPreferenceUtils;
import com.mivedex.util.utility.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Supplies the menu list, the selected menu position, an error string and verification
     * results, each through LiveData observed below. AndroidViewModelFactory.create builds a new
     * instance on each call instead of looking one up in a ViewModelStore, so every new activity
     * instance gets its own view model.
     */
    private HomeViewModel homeViewModel;
    private RelativeLayout radiobtn, epaperbtn, tvbtn, searchbtn;
    private ProgressBar loaderprogress;
    private LinearLayout interneterror, allbtnlay, alltabs, userlayout, profilelayout, mycitytab, hometab, notibtntab,
            brieftab;
    private ImageView refresh, logo, lightdarkmode;

    TextView notryagain;
    private TextView btnsign, titletxt, txtname, txtemail, txtnoti;
    private ImageView userimage, subscriptionstatus;
    /**
     * Backs the drawer adapter. Each reload path (refresh icon, Re-Try entry, try-again text)
     * first swaps in a fresh empty list. This matters because the category observer appends with
     * addAll, and reusing the old list would duplicate every entry.
     */
    private List<CategoryModel> navigationlist = new ArrayList<>();
    /**
     * Static, so it holds the view of the most recently created HomeActivity. epaperflow sets its
     * text to the today string.
     */
    public static TextView timetext;
    AppCompatImageView ictabmycity, ictabhome, ictabbrief, ictabnoti;
    TextView txttabmycity, txttabhome, txttabbrief, txttabnoti;
    /**
     * Holds the last fragment built by a click or menu choice. onKeyDown casts it to WebFragment
     * when the WebFragment static flags are set.
     */
    private Fragment fragment = null;
    private RecyclerView mnavitgationlist;
    private NavigationAdapter navigationAdapter;
    private DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    /**
     * Static, so they hold the views of the most recently created HomeActivity. selecteditem hides
     * both before deciding whether to show either.
     */
    public static RelativeLayout timebtn, subbtn;
    private FrameLayout bottomads;

    View headerView;

    List<User> userList = new ArrayList<>();
    /**
     * Tag of the fragment currently shown in content_frame. The value "old" means no tag has been
     * recorded yet. Each hide-and-show swap hides the fragment under this tag first, then stores
     * the new tag, so a stale value only hides the wrong fragment or nothing.
     */
    public String oldfragmenttag = "old";

    @Override
    protected int getLayoutResourceId() {
        // Layout that the base activity inflates.
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the application object the home screen exists before the remaining setup runs.
        MyApplication.getInstance().setHomeactivity(true);
        settingRequest(this);
        // Any failure reading the sign-in table is treated as signed out by setting userdata to
        // null.
        try {
            userdata = new Select().from(SigninModel.class).execute();
        } catch (Exception e) {
            userdata = null;
        }
        // Signed in means at least one SigninModel row. The id then comes from the first User row,
        // so this assumes the User table has a row whenever SigninModel has one, or get(0) throws.
        if (userdata != null && userdata.size() != 0) {
            userList = new Select().from(User.class).execute();
            userid = String.valueOf(userList.get(0).getIds());
        }

        // Built before any observer is registered. getdata and the dynamic-link and verification
        // observers below all use this instance.
        homeViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
                .create(HomeViewModel.class);

        loaderprogress = (ProgressBar) findViewById(R.id.loader_progress);
        interneterror = (LinearLayout) findViewById(R.id.internet_error);
        notryagain = (TextView) findViewById(R.id.no_try_again);
        alltabs = (LinearLayout) findViewById(R.id.tab);
        txtnoti = (TextView) findViewById(R.id.txt_noti);

        radiobtn = (RelativeLayout) findViewById(R.id.radio_btn);
        epaperbtn = (RelativeLayout) findViewById(R.id.epaper_btn);
        tvbtn = (RelativeLayout) findViewById(R.id.tv_btn);
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        bottomads =  findViewById(R.id.bottom_ads);

        allbtnlay = (LinearLayout) findViewById(R.id.abc);
        // The button row stays hidden until the category observer receives a menu and makes it
        // visible.
        allbtnlay.setVisibility(View.GONE);

        refresh = (ImageView) findViewById(R.id.refresh);
        // Shown only by the error observer, which also wires nothing new; its click listener is
        // set in getdata.
        refresh.setVisibility(View.GONE);
        timebtn = (RelativeLayout) findViewById(R.id.time_btn);
        subbtn = (RelativeLayout) findViewById(R.id.sub_btn);

        searchbtn = (RelativeLayout) findViewById(R.id.search_btn);

        timetext = (TextView) findViewById(R.id.time_img);
        // syncState runs after the listener is added so the hamburger icon matches the drawer's
        // current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(this.getResources().getColor(R.color.statusBarColor));
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        headerView = navigationView.getHeaderView(0);
        mnavitgationlist = (RecyclerView) findViewById(R.id.menu_list);
        userlayout = (LinearLayout) findViewById(R.id.layout_1);
        View signHeader = findViewById(R.id.sign_header);
        btnsign = (TextView) signHeader.findViewById(R.id.sign_btn);
        profilelayout =  signHeader.findViewById(R.id.layout_1);
        lightdarkmode = signHeader.findViewById(R.id.lightdark_mode);

        ictabmycity =  findViewById(R.id.tab_mycity_ic);
        ictabhome =  findViewById(R.id.tab_home_ic);
        ictabbrief =  findViewById(R.id.tab_brief_ic);
        ictabnoti =  findViewById(R.id.tab_noti_ic);
        txttabmycity = findViewById(R.id.tab_mycity_txt);
        txttabhome = findViewById(R.id.tab_home_txt);
        txttabbrief = findViewById(R.id.tab_brief_txt);

        txttabnoti = findViewById(R.id.tab_noti_txt);
        mycitytab = findViewById(R.id.mycity_tab);
        hometab = findViewById(R.id.home_tab);
        notibtntab = findViewById(R.id.noti_btn_tab);
        brieftab = findViewById(R.id.inshot_tab);


        txtname = (TextView) signHeader.findViewById(R.id.user_name);
        subscriptionstatus = (ImageView) signHeader.findViewById(R.id.subscription_status);
        txtemail = (TextView) signHeader.findViewById(R.id.email);
        userimage = (ImageView) signHeader.findViewById(R.id.user_image);

        // Shared by every profile image load in this class, so a missing or failing picture URL
        // shows the user placeholder.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.user_placeholder);
        requestOptions.error(R.drawable.user_placeholder);
        // Fills the drawer header for a signed-in user. The picture URL is run through Uri.decode
        // before Glide loads it, and circleCropTransform makes it round.
        if (userid != null) {
            btnsign.setText(getResources().getString(R.string.sign_out));
            if (userList.get(0).getFullName() != null) {
                txtname.setText(userList.get(0).getFullName());
            } else {
                txtname.setText(getResources().getString(R.string.user_name));
            }
            txtemail.setText(userList.get(0).getEmail());
            Glide.with(this)
                    .setDefaultRequestOptions(requestOptions)
                    .load(Uri.decode(userList.get(0).getProfilePicture())).apply(RequestOptions.circleCropTransform())
                    .into(userimage);

            // The badge appears only when the cached verification list is non-empty, its first
            // entry reports success, and dateverify accepts that entry's end date against its
            // today date. With no cached list, verifyapi is called instead, and the observer
            // registered further down repeats the same check when results arrive.
            if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {
                if (MyApplication.getInstance().getVerifyModelList().get(0).getSuccess() && dateverify(MyApplication.getInstance().getVerifyModelList().get(0).getEnd_date(),MyApplication.getInstance().getVerifyModelList().get(0).getTodaydate())) {
                    subscriptionstatus.setVisibility(View.VISIBLE);
                }
            } else {
                homeViewModel.verifyapi(userid);
            }
        }
        titletxt = (TextView) findViewById(R.id.title_txt);
        titletxt.setVisibility(View.GONE);
        logo = (ImageView) findViewById(R.id.logo);
        final LinearLayoutManager mylinearmanager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mnavitgationlist.setLayoutManager(mylinearmanager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.line_divider, null)));
        mnavitgationlist.addItemDecoration(dividerItemDecoration);


        // getdata creates navigationAdapter, which onClick uses for setposition. It must therefore
        // run before setonclcik makes any view clickable.
        getdata();
        setonclcik();
        // When the launch intent carries a dynamic link, the "story" query parameter becomes
        // NEWSID for the news detail screen. The other extras are fixed values. The result comes
        // back through onActivityResult with request code NEWSNOTIOPEN.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    // Get deep link from result (may be null if no link is found)
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.getLink();

                        Intent intent = new Intent(this, NotificationNewsDetailActivity.class);
                        intent.putExtra("ALLNEWS", "");
                        intent.putExtra("TITLE", "News");
                        intent.putExtra("englishcatname", "News");
                        intent.putExtra("POSITION", 0);
                        intent.putExtra("NEWSID", deepLink.getQueryParameter("story"));
                        intent.putExtra("HEADLINE", "testing");
                        intent.putExtra("TIME", "");
                        startActivityForResult(intent, BasicFragment.NEWSNOTIOPEN);
                    }


                })
                .addOnFailureListener(this, e -> Log.w("tagg", "getDynamicLink:onFailure", e));

        // Caches each verification result on the application, then checks only its first entry. An
        // empty list here would make get(0) throw.
        homeViewModel.getVerifyModelMutableLiveData().observe(this, verifyModels -> {
            MyApplication.getInstance().setVerifyModelList(verifyModels);
            if (MyApplication.getInstance().getVerifyModelList().get(0).getSuccess() && dateverify(MyApplication.getInstance().getVerifyModelList().get(0).getEnd_date(),MyApplication.getInstance().getVerifyModelList().get(0).getTodaydate())) {
                subscriptionstatus.setVisibility(View.VISIBLE);
            }
        });

        // Runs while the value stored under the key "false" is "y", which the default also gives
        // when nothing is stored yet. It writes "n" first, then clears the id, the cached
        // verification list, both sign-in tables and any connected Google sign-in, and resets the
        // header to guest text. It repeats only if something stores "y" again.
        if (SharedPreferenceUtils.getInstance(this).getStringValue("false", "y").equals("y")) {
            SharedPreferenceUtils.getInstance(this).setValue("false", "n");
            userid = null;
            userdata = null;
            MyApplication.getInstance().setVerifyModelList(null);
            new Delete().from(User.class).execute();
            new Delete().from(SigninModel.class).execute();
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            btnsign.setText(getResources().getString(R.string.sign_in));
            txtname.setText(getResources().getString(R.string.welcome_e));
            txtemail.setText(getResources().getString(R.string.Currently_browsing_as_guest));
            userimage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.user_placeholder, null));
        }


        // Stores the currency choice on every creation, so a changed SIM is picked up on the next
        // launch.
        CurrencyTest();

        // The mode icon follows the stored darkmode_check value, with "1" as the default when
        // nothing is stored.
        if (SharedPreferenceUtils.getInstance(context).getStringValue("darkmode_check", "1").equals("1")) {
            lightdarkmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_light));
        } else {
            lightdarkmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_darklight));
        }
    }

    /**
     * Runs on every onResume. When Play reports UPDATE_AVAILABLE, a toast is shown and an
     * IMMEDIATE update flow is started with request code 101. Exceptions from starting the flow
     * are only printed, and listener failures are not handled.
     */
    private void checkForUpdate() {
        AppUpdateManager mAppUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE) {
                Toast.makeText(HomeActivity.this, "There is an important update available! Please update immediately for smooth experience.", Toast.LENGTH_LONG).show();
                try {
                    mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 101);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Chooses the CURRENCY preference from a country code. The SIM country is tried first, then
     * the stored geo_country_code, whose default is the four-letter string "null" rather than a
     * null reference. A SIM of "IN" becomes "in" and stores rupess. A SIM of "us" stores dollor.
     * With no SIM and nothing stored, "null" is compared with "in", fails, and stores dollor.
     */
    public void CurrencyTest() {
        String country = getUserCountry(this);
        if (country == null) {
            country = SharedPreferenceUtils.getInstance(this).getStringValue("geo_country_code", "null");
        }

        if (country != null) {
            if (country.equalsIgnoreCase("in")) {
                SharedPreferenceUtils.getInstance(this).setValue("CURRENCY", "rupess");
            } else {
                SharedPreferenceUtils.getInstance(this).setValue("CURRENCY", "dollor");
            }
        }else {
            SharedPreferenceUtils.getInstance(this).setValue("CURRENCY", "dollor");
        }

    }
    /**
     * Returns the SIM's ISO country code in lower case, but only when it has exactly two
     * characters. Example: "IN" gives "in", while "" or a three-letter value gives null. Any
     * exception, including a missing telephony service that leaves tm null, is printed and also
     * gives null.
     */
    public static String getUserCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(Locale.US);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread notification count is stored as an int under the key "0", with default 0, so
        // nothing changes when it is 0. The badge is hidden while the Notification Hub title is
        // shown. A count of 101 or more shows the nineplus string, while 1 to 100 shows the number
        // itself.
        if (SharedPreferenceUtils.getInstance(this).getIntValue(String.valueOf(0), 0) > 0) {
            if (!titletxt.getText().toString().equals("Notification Hub")) {
                if (SharedPreferenceUtils.getInstance(this).getIntValue(String.valueOf(0), 0) > 100) {
                    txtnoti.setText(getResources().getString(R.string.nineplus));
                } else {
                    txtnoti.setText(String.valueOf(SharedPreferenceUtils.getInstance(this).getIntValue(String.valueOf(0), 0)));
                }
                txtnoti.setVisibility(View.VISIBLE);
            } else {
                txtnoti.setVisibility(View.GONE);
            }
        }
        // The Epaper title overrides the branch above and keeps the badge hidden.
        if (titletxt.getText().toString().equals("Epaper")) {
            txtnoti.setVisibility(View.GONE);
        }
        // When MyApplication flags saved news, the cached Saved News fragment is removed with
        // commitNow, so the next menu selection adds a fresh one. The flag is cleared afterwards,
        // so this happens once per flag.
        if (MyApplication.getInstance().isSavednews()) {
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                if (manager.findFragmentByTag("Saved News") != null) {
                    manager.beginTransaction().remove(manager.findFragmentByTag("Saved News")).commitNow();
                }
            }
            MyApplication.getInstance().setSavednews(false);

        }
        checkForUpdate();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onDestroy() {
        // Runs the base class's deleteCache for this activity and then broadcasts the "play_stop"
        // action to any registered receiver.
        super.onDestroy();

        deleteCache(HomeActivity.this);
        Intent i = new Intent("play_stop");
        sendBroadcast(i);

    }


    /**
     * Every view wired here goes to onClick, which tells them apart by reference. refresh is wired
     * separately in getdata with its own lambda.
     */
    private void setonclcik() {
        mycitytab.setOnClickListener(this);
        hometab.setOnClickListener(this);
        notibtntab.setOnClickListener(this);
        brieftab.setOnClickListener(this);
        searchbtn.setOnClickListener(this);
        btnsign.setOnClickListener(this);
        profilelayout.setOnClickListener(this);


        radiobtn.setOnClickListener(this);
        epaperbtn.setOnClickListener(this);
        tvbtn.setOnClickListener(this);
        timebtn.setOnClickListener(this);
        subbtn.setOnClickListener(this);
        notryagain.setOnClickListener(this);
        lightdarkmode.setOnClickListener(this);


    }

    /**
     * Builds the drawer adapter and registers the four LiveData observers that drive the menu, the
     * selection, errors and banner ads.
     */
    private void getdata() {
        // The refresh icon starts a reload. It gives the observer an empty list to append to,
        // because addAll onto the old list would repeat every category.
        refresh.setOnClickListener(v -> {
            refresh.setVisibility(View.GONE);
            navigationlist = new ArrayList<>();
            homeViewModel.apicall();

        });
        // Runs when a drawer entry is chosen, and only if the drawer is currently open. Every call
        // cancels the timer and clears the opensub and openmycity flags. Fragment work waits 300
        // ms after closeDrawer, so the transactions and commitNow calls happen after the close
        // animation has started rather than at the same moment.
        navigationAdapter = new NavigationAdapter(this, navigationlist,
                model -> {
                    cancelTimer();
                    opensub = false;
                    openmycity = false;
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                        drawer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FirebaseHelper.clickopenscreen(HomeActivity.this, "Top Hamburger Menu", model.englishcatname, model.englishcatname, "hamburger_" + model.englishcatname.replace(" ", "_"));
                                // categoryId values used as fixed ids in this class: -9 Briefs, -7
                                // Epaper, -8 Mivedex Radio, -6 SettingFragment, -1 Home, 33 My
                                // City, -2 Mivedex TV, -33 Re-Try, -55 Mivedex Premium and -4
                                // Notification Hub. Any other id is chosen by subcategory count
                                // and by type.
                                if (model.categoryId == -9) {
                                    fragment = new OtherTabFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("object", (Serializable) model.subcategoryId);
                                    bundle.putString("catid", "-9");
                                    Objects.requireNonNull(fragment).setArguments(bundle);
                                } else if (model.categoryId == -7) {
                                    fragment = new OtherTabFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("object", (Serializable) model.subcategoryId);
                                    bundle.putString("catid", "-7");
                                    Objects.requireNonNull(fragment).setArguments(bundle);
                                } else if (model.categoryId == -8) {
                                    // The radio entry replaces the container contents at once
                                    // through radiocall. It then shows an interstitial only when
                                    // radio_interstitial_show is "y", passing the
                                    // radio_interstitial_time string, default "25000", to
                                    // startTimer.
                                    radiocall();
                                    if (SharedPreferenceUtils.getInstance(context).getStringValue("radio_interstitial_show", "y").equals("y")) {
                                        cancelTimer();
                                        startTimer(SharedPreferenceUtils.getInstance(context).getStringValue("radio_interstitial_time", "25000"));
                                        interstitialAd("epaper");
                                    }
                                } else if (model.categoryId == -6) {
                                    fragment = new SettingFragment();
                                } else if (model.categoryId == -1) {
                                    fragment = new HomeFragment();

                                } else if (model.categoryId == 33) {
                                    fragment = new MyCityFragment();


                                    Bundle bundle = new Bundle();

                                    bundle.putString("object", "");
                                    bundle.putString("catid", String.valueOf(model.categoryId));
                                    bundle.putString("catname", model.category);
                                    bundle.putString("englishcatname", model.englishcatname);

                                    Objects.requireNonNull(fragment).setArguments(bundle);
                                } else if (model.categoryId == -2) {
                                    fragment = new OtherTabFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("object", (Serializable) model.subcategoryId);
                                    bundle.putString("catid", String.valueOf(model.categoryId));
                                    Objects.requireNonNull(fragment).setArguments(bundle);
                                } else if (model.categoryId == -3) {
                                    fragment = new OtherTabFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("object", (Serializable) model.subcategoryId);
                                    bundle.putString("catid", String.valueOf(model.categoryId));
                                    Objects.requireNonNull(fragment).setArguments(bundle);
                                } else if (model.categoryId == -33) {
                                    // Re-Try only reloads the menu. It shows the loader, hides the
                                    // error and refresh views, and resets the list, and no
                                    // fragment is built.
                                    loaderprogress.setVisibility(View.VISIBLE);
                                    interneterror.setVisibility(View.GONE);
                                    refresh.setVisibility(View.GONE);
                                    navigationlist = new ArrayList<>();
                                    homeViewModel.apicall();
                                } else if (model.categoryId == -55) {
                                    fragment = new SubscribeFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("object", (Serializable) model.subcategoryId);
                                    bundle.putString("catid", String.valueOf(model.categoryId));
                                    Objects.requireNonNull(fragment).setArguments(bundle);
                                } else if (model.subcategoryId != null && model.subcategoryId.size() > 1) {
                                    fragment = new OtherTabFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("object", (Serializable) model.subcategoryId);
                                    bundle.putString("catid", String.valueOf(model.categoryId));
                                    Objects.requireNonNull(fragment).setArguments(bundle);

                                } else if (model.type != null && model.type.equals("photo")) {
                                    fragment = new ObjectFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("object", model.mobUrl);
                                    bundle.putString("catid", "-3");
                                    bundle.putString("catname", model.category);
                                    bundle.putString("englishcatname", model.englishcatname);
                                    Objects.requireNonNull(fragment).setArguments(bundle);
                                } else if (model.type != null && model.type.equals("web")) {
                                    fragment = new WebFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("object", model.mobUrl);
                                    bundle.putString("catid", String.valueOf(model.categoryId));
                                    bundle.putString("catname", model.category);
                                    bundle.putString("englishcatname", model.englishcatname);
                                    Objects.requireNonNull(fragment).setArguments(bundle);
                                } else {
                                    fragment = new ObjectFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("object", model.mobUrl);
                                    bundle.putString("catid", String.valueOf(model.categoryId));
                                    bundle.putString("catname", model.category);
                                    bundle.putString("englishcatname", model.englishcatname);
                                    Objects.requireNonNull(fragment).setArguments(bundle);
                                }
                                // Re-Try only starts a reload, so no fragment swap, title change
                                // or tab recolor happens for it.
                                if (model.categoryId != -33) {
                                    // On the first swap the "old" value is replaced by the
                                    // target's own tag, so the hide step below finds either
                                    // nothing or the target itself.
                                    if (oldfragmenttag.equals("old")) {
                                        oldfragmenttag = model.englishcatname;
                                    }
                                    if (fragment != null) {
                                        FragmentManager manager = getSupportFragmentManager();
                                        if (manager != null) {
                                            // A fragment already tagged with this English name is
                                            // reused. The current fragment is hidden, the cached
                                            // one is shown if still added or otherwise the new
                                            // instance is added, so a cached section keeps its
                                            // state while the freshly built fragment goes unused.
                                            if (manager.findFragmentByTag(model.englishcatname) != null) {

                                                if (manager.findFragmentByTag(oldfragmenttag) != null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();

                                                if (manager.findFragmentByTag(model.englishcatname).isAdded()) {
                                                    manager.beginTransaction().show(manager.findFragmentByTag(model.englishcatname)).commitNow();

                                                } else {
                                                    manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), model.englishcatname).commitNow();
                                                }

                                                oldfragmenttag = model.englishcatname;
                                            } else {
                                                // No fragment carries this tag yet, so the current
                                                // one is hidden and the new one is added under the
                                                // English name. An IllegalStateException from the
                                                // add is printed, and oldfragmenttag is still moved
                                                // to the new tag.
                                                if (manager.findFragmentByTag(oldfragmenttag) != null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                                                try {
                                                    manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), model.englishcatname).commitNow();

                                                }catch (IllegalStateException e){
                                                    e.printStackTrace();
                                                }
                                                oldfragmenttag = model.englishcatname;
                                            }


                                        }
                                        if (manager != null) {
                                            manager.findFragmentByTag(oldfragmenttag);
                                        }
                                    }

                                    // Refreshes the toolbar buttons and title for the new
                                    // selection, then recolors the tab bar from this entry's id.
                                    selecteditem();
                                    tabcolorchange(model.categoryId);
                                }
                            }
                        }, 300);
                    }
                });


        mnavitgationlist.setAdapter(navigationAdapter);



        // Fills the menu. The server list is appended, then fixed entries are inserted. With
        // Jagbnai_Premium "y" or empty, Premium goes at 1, Briefs at 2 and My City at 3; otherwise
        // Briefs goes at 1 and My City at 2. Saved News (id 44) is always appended last. Example:
        // a result of [Home, Sports] with premium on becomes [Home, Premium, Briefs, My City,
        // Sports, Saved News]. add at index 1 needs at least one server entry, because an empty
        // list throws IndexOutOfBoundsException.
        homeViewModel.getCateMutableLiveData().observe(this, result -> {
            // One empty subcategory list is shared by every fixed entry built below, so none of
            // them qualify for the two-or-more subcategories branch.
            final ArrayList<SubcategoryModel> subcategoryModelList = new ArrayList<>();
            navigationlist.addAll(result);
            if (SharedPreferenceUtils.getInstance(context).getStringValue("Jagbnai_Premium", "n").equals("y") || SharedPreferenceUtils.getInstance(context).getStringValue("Jagbnai_Premium", "n").equalsIgnoreCase("")) {
                CategoryModel model = new CategoryModel("Mivedex Premium", "", -55, "native", "", "Mivedex Premium", 0, subcategoryModelList);
                navigationlist.add(1, model);
                CategoryModel model1 = new CategoryModel("Briefs", "", -9, "native", "", "Briefs", 0, subcategoryModelList);
                navigationlist.add(2, model1);
                // Its displayed label is given as Unicode escapes, while the English name "My
                // City" is what serves as its fragment tag and for analytics.
                CategoryModel model2 = new CategoryModel("\u0a2e\u0a47\u0a30\u0a3e \u0a38\u0a3c\u0a39\u0a3f\u0a30", "", 33, "native", "", "My City", 0, subcategoryModelList);
                navigationlist.add(3, model2);
                CategoryModel model4 = new CategoryModel("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02", "", 44, "native", "", "Saved News", 0, subcategoryModelList);
                navigationlist.add(navigationlist.size(), model4);

            } else {
                CategoryModel model = new CategoryModel("Briefs", "", -9, "native", "", "Briefs", 0, subcategoryModelList);
                navigationlist.add(1, model);
                CategoryModel model2 = new CategoryModel("\u0a2e\u0a47\u0a30\u0a3e \u0a38\u0a3c\u0a39\u0a3f\u0a30", "", 33, "native", "", "My City", 0, subcategoryModelList);
                navigationlist.add(2, model2);
                CategoryModel model3 = new CategoryModel("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02", "", 44, "native", "", "Saved News", 0, subcategoryModelList);
                navigationlist.add(navigationlist.size(), model3);
            }
            // After the adapter has the menu, the loader and error views are hidden and the button
            // row and tab bar shown, so a successful reload also clears any earlier error screen.
            navigationAdapter.setmenu(navigationlist);
            userlayout.requestFocusFromTouch();
            allbtnlay.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
            alltabs.setVisibility(View.VISIBLE);
            interneterror.setVisibility(View.GONE);
            loaderprogress.setVisibility(View.GONE);
            fragment = new HomeFragment();
            // Cached tab fragments are dropped so a reload rebuilds them against the new menu. The
            // Mivedex Premium and Saved News tags are not in this list. After this, Home is the
            // only shown fragment and oldfragmenttag must name it.
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                if (manager.findFragmentByTag("Home") != null) {
                    manager.beginTransaction().remove(manager.findFragmentByTag("Home")).commitNow();
                }
                if (manager.findFragmentByTag("Briefs") != null) {
                    manager.beginTransaction().remove(manager.findFragmentByTag("Briefs")).commitNow();
                }
                if (manager.findFragmentByTag("My City") != null) {
                    manager.beginTransaction().remove(manager.findFragmentByTag("My City")).commitNow();
                }

                if (manager.findFragmentByTag("Notification Hub") != null) {
                    manager.beginTransaction().remove(manager.findFragmentByTag("Notification Hub")).commitNow();
                }
                if (manager.findFragmentByTag("Epaper") != null) {
                    manager.beginTransaction().remove(manager.findFragmentByTag("Epaper")).commitNow();
                }

                if (manager.findFragmentByTag("Mivedex TV") != null) {
                    manager.beginTransaction().remove(manager.findFragmentByTag("Mivedex TV")).commitNow();
                }
            }
            // Home is added fresh under the "Home" tag after the removals above, and
            // oldfragmenttag is set to match, so the next swap hides it.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment, "Home");
            transaction.commitNow();
            oldfragmenttag = "Home";
        });
        // Applies whatever position the view model publishes, then recolors the tabs from the
        // category now selected in the adapter. The tab clicks reach this through getposition.
        homeViewModel.getMutableLiveData().observe(this, integer -> {
            navigationAdapter.setposition(integer);
            tabcolorchange(navigationAdapter.getSelected().categoryId);

        });

        // Only the exact string "ERROR" is handled. A Re-Try entry with id -33 is put at the top
        // of the menu and the error view is shown. Each reload path resets the list first, so a
        // repeated error does not stack Re-Try entries.
        homeViewModel.getStringMutableLiveData().observe(this, s -> {
            if (s.equals("ERROR")) {
                final ArrayList<SubcategoryModel> subcategoryModelList = new ArrayList<>();
                CategoryModel model = new CategoryModel("Re-Try", "", -33, "0", "", "Re-Try", 0, subcategoryModelList);
                navigationlist.add(0, model);
                navigationAdapter.setmenu(navigationlist);
                allbtnlay.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
                loaderprogress.setVisibility(View.GONE);
                interneterror.setVisibility(View.VISIBLE);
            }
        });
        // The banner goes into bottomads only when banner_ads_show is "y", with "y" also the
        // default when nothing is stored.
        if (SharedPreferenceUtils.getInstance(this).getStringValue("banner_ads_show", "y").equals("y")) bottomads(bottomads);
    }

    /**
     * Does nothing while the menu is null or empty. Otherwise the subscribe and time buttons are
     * hidden at once. The title is set immediately: Home (-1) shows the logo, and any other entry
     * shows its displayed label. The other buttons are adjusted 100 ms later.
     */
    private void selecteditem() {
        if (navigationlist != null && navigationlist.size() != 0) {

            subbtn.setVisibility(View.GONE);
            timebtn.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // The TV, Radio and Premium cases match the displayed label text, while
                // Notification Hub and Epaper match ids. A changed label therefore changes which
                // branch runs. The first matching branch wins.
                if (navigationAdapter.getSelected().category.equals("Mivedex TV")) {
                    tvbtn.setVisibility(View.GONE);
                    epaperbtn.setVisibility(View.VISIBLE);
                } else if (navigationAdapter.getSelected().categoryId == -4) {
                    // Opening the notification hub clears the stored unread count under key "0",
                    // hides the badge and cancels all of this app's shown notifications.
                    SharedPreferenceUtils.getInstance(getParent()).setValue(String.valueOf(0), 0);
                    txtnoti.setVisibility(View.GONE);
                    tvbtn.setVisibility(View.VISIBLE);
                    epaperbtn.setVisibility(View.VISIBLE);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                } else if (navigationAdapter.getSelected().category.equals("Mivedex Radio")) {
                    radiobtn.setVisibility(View.GONE);
                } else if (navigationAdapter.getSelected().categoryId == -7) {
                    timebtn.setVisibility(View.VISIBLE);
                    epaperbtn.setVisibility(View.GONE);
                    tvbtn.setVisibility(View.GONE);
                    txtnoti.setVisibility(View.GONE);
                    searchbtn.setVisibility(View.GONE);
                } else if (navigationAdapter.getSelected().category.equals("Mivedex Premium")) {
                    tvbtn.setVisibility(View.GONE);
                    txtnoti.setVisibility(View.GONE);
                    searchbtn.setVisibility(View.GONE);
                    epaperbtn.setVisibility(View.GONE);
                    // The sign-in table is read again here instead of using the userdata field.
                    // The subscribe button then appears only for a signed-in user whose cached
                    // verification passes the same success and dateverify check used elsewhere.
                    List<SigninModel> userdata = new Select().from(SigninModel.class).execute();
                    if (userdata != null && userdata.size() != 0 && MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0 && MyApplication.getInstance().getVerifyModelList().get(0).getSuccess() && dateverify(MyApplication.getInstance().getVerifyModelList().get(0).getEnd_date(),MyApplication.getInstance().getVerifyModelList().get(0).getTodaydate())) {
                        subbtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvbtn.setVisibility(View.VISIBLE);
                    epaperbtn.setVisibility(View.VISIBLE);
                    searchbtn.setVisibility(View.VISIBLE);
                }
            }, 100);
            if (navigationAdapter.getSelected().categoryId == -1) {
                logo.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.GONE);
            } else {
                titletxt.setText(navigationAdapter.getSelected().category);
                logo.setVisibility(View.GONE);
                titletxt.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Builds the radio WebFragment and puts it in with replace, which removes every fragment in
     * content_frame rather than hiding them. Sections cached by tag are therefore no longer found
     * afterwards and get added anew on their next visit.
     */
    private void radiocall() {
        fragment = new WebFragment();
        Bundle bundle = new Bundle();

        bundle.putString("object", "https://epaper.dailynews.example");
        bundle.putString("catid", "-8");
        bundle.putString("catname", "Mivedex Radio");
        bundle.putString("englishcatname", "Mivedex Radio");
        Objects.requireNonNull(fragment).setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer whenever the activity leaves the foreground.
        cancelTimer();
    }

    @Override
    public void onClick(View v) {
        // Every click cancels the timer first. The checks below are separate ifs rather than
        // else-ifs, so selecteditem further down runs after every click.
        cancelTimer();
        // The mode change waits 2000 ms behind a loading dialog. It picks the opposite of
        // AppCompatDelegate's current default night mode, swaps the icon, stores darkmode_check
        // and dismisses the dialog. Meanwhile the drawer closes and Home is shown at menu position
        // 0 right away.
        if (v == lightdarkmode) {
            LoadingDialog.showLoadingDialog(this, "Please Wait...");
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if(AppCompatDelegate.getDefaultNightMode()==AppCompatDelegate.MODE_NIGHT_YES){
                    lightmode();
                    lightdarkmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_darklight));
                    SharedPreferenceUtils.getInstance(context).setValue("darkmode_check", "1");
                }else{
                    darkmode();
                    lightdarkmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_light));
                    SharedPreferenceUtils.getInstance(context).setValue("darkmode_check", "0");
                }
                LoadingDialog.cancelLoading();
            }, 2000);
            drawer.closeDrawer(GravityCompat.START);


            fragment = new HomeFragment();
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                if (manager.findFragmentByTag("Home") != null) {

                    if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                    if(manager.findFragmentByTag("Home").isAdded()) {
                        manager.beginTransaction().show(manager.findFragmentByTag("Home")).commitNow();

                    }else{
                        manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Home").commitNow();
                    }
                    oldfragmenttag = "Home";

                } else {
                    if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                    manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Home").commitNow();
                    oldfragmenttag = "Home";
                }

            }
            navigationAdapter.setposition(0);
            tabcolorchange(-1);
        }
        if (v == searchbtn) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        }
        // Shows Briefs with an empty subcategory list under catid "-9", reusing the cached
        // fragment tagged "Briefs" when present. After 100 ms the logo is hidden and the title
        // shown, and getposition looks up id -9 so the position observer can select the matching
        // menu entry.
        if (v == brieftab){
            List<SubcategoryModel> subcategoryModelList = new ArrayList<>();
            fragment = new OtherTabFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", (Serializable) subcategoryModelList);
            bundle.putString("catid", "-9");
            Objects.requireNonNull(fragment).setArguments(bundle);
            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                if (manager != null) {
                    if (manager.findFragmentByTag("Briefs") != null) {

                        if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                        if(manager.findFragmentByTag("Briefs").isAdded()) {
                            manager.beginTransaction().show(manager.findFragmentByTag("Briefs")).commitNow();

                        }else{
                            manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Briefs").commitNow();
                        }
                        oldfragmenttag = "Briefs";

                    } else {
                        if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                        manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Briefs").commitNow();
                        oldfragmenttag = "Briefs";
                    }

                }

            }
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                logo.setVisibility(View.GONE);
                titletxt.setVisibility(View.VISIBLE);

            }, 100);
            homeViewModel.getposition(navigationlist, "-9");

        }

        // Same hide-and-show swap for My City under id 33. The bundle passes an empty object and
        // the English name for both names.
        if (v == mycitytab) {
            fragment = new MyCityFragment();
            Bundle bundle = new Bundle();

            bundle.putString("object", "");
            bundle.putString("catid", "33");
            bundle.putString("catname", "My City");
            bundle.putString("englishcatname", "My City");

            Objects.requireNonNull(fragment).setArguments(bundle);
            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                if (manager != null) {
                    if (manager.findFragmentByTag("My City") != null) {

                        if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                        if(manager.findFragmentByTag("My City").isAdded()) {
                            manager.beginTransaction().show(manager.findFragmentByTag("My City")).commitNow();

                        }else{
                            manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "My City").commitNow();
                        }


                        oldfragmenttag = "My City";

                    } else {
                        if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                        manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "My City").commitNow();
                        oldfragmenttag = "My City";
                    }

                }
            }
            homeViewModel.getposition(navigationlist, "33");
        }
        // Same swap for Home. The add in the branch where the tag exists but the fragment is not
        // added uses commitNowAllowingStateLoss, so that one transaction does not throw if the
        // state has already been saved.
        if (v == hometab) {
            fragment = new HomeFragment();
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                if (manager.findFragmentByTag("Home") != null) {
                    if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                    if(Objects.requireNonNull(manager.findFragmentByTag("Home")).isAdded()) {
                        manager.beginTransaction().show(manager.findFragmentByTag("Home")).commitNow();

                    }else{
                        manager.beginTransaction().add(R.id.content_frame, fragment, "Home").commitNowAllowingStateLoss();
                    }
                    oldfragmenttag = "Home";

                } else {
                    if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                    manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Home").commitNow();
                    oldfragmenttag = "Home";
                }

            }
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                logo.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.GONE);

            }, 100);
            homeViewModel.getposition(navigationlist, "-1");
        }

        // Opening the notification hub also resets the stored unread count, hides the badge and
        // cancels shown notifications. It then shows an interstitial when
        // btn_noti_interstitial_show is "y", using btn_noti_interstitial_time with a default of
        // "25000".
        if (v == notibtntab) {
            fragment = new ObjectFragment();
            Bundle bundle = new Bundle();

            bundle.putString("object", "");
            bundle.putString("catid", "-4");
            bundle.putString("catname", "Notification Hub");
            bundle.putString("englishcatname", "Notification Hub");

            Objects.requireNonNull(fragment).setArguments(bundle);
            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                if (manager != null) {
                    if (manager.findFragmentByTag("Notification Hub") != null) {

                        if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                        if(manager.findFragmentByTag("Notification Hub").isAdded()) {
                            manager.beginTransaction().show(manager.findFragmentByTag("Notification Hub")).commitNow();

                        }else{
                            manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Notification Hub").commitNow();
                        }


                        oldfragmenttag = "Notification Hub";

                    } else {
                        if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                        manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Notification Hub").commitNow();
                        oldfragmenttag = "Notification Hub";
                    }

                }
            }
            homeViewModel.getposition(navigationlist, "-4");


            FirebaseHelper.clickopenscreen(HomeActivity.this, "Logo Section", "Notifcation", "Notifcation", "notification_click");

            SharedPreferenceUtils.getInstance(this).setValue(String.valueOf(0), 0);
            txtnoti.setVisibility(View.GONE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            if (SharedPreferenceUtils.getInstance(context).getStringValue("btn_noti_interstitial_show", "y").equals("y")) {
                cancelTimer();
                startTimer(SharedPreferenceUtils.getInstance(context).getStringValue("btn_noti_interstitial_time", "25000"));
                interstitialAd("btnnoti");
            }

        }


        // The radio button uses replace like radiocall, so cached tagged sections are dropped. It
        // logs the click under the Epaper label and looks up menu id -8.
        if (v == radiobtn) {
            fragment = new WebFragment();
            Bundle bundle = new Bundle();

            bundle.putString("object", "https://epaper.dailynews.example");
            bundle.putString("catid", "-8");
            bundle.putString("catname", "Mivedex Radio");
            bundle.putString("englishcatname", "Mivedex Radio");
            Objects.requireNonNull(fragment).setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            transaction.commitNow();

            FirebaseHelper.clickopenscreen(HomeActivity.this, "Logo Section", "Epaper", "Epaper", "epaper_click");
            homeViewModel.getposition(navigationlist, "-8");

        }
        if (v == epaperbtn) {
            btnepapercall();
        }
        if (v == tvbtn) {
            btntvcall();
        }
        if (v == btnsign) {
            // The button's current text decides the action. The sign-out string means the user is
            // signed in, so sign-out runs; any other text opens SignInActivity through
            // signctivityResultLauncher.
            if (getResources().getString(R.string.sign_out).equals(btnsign.getText().toString())) {
                // Sign-out clears the id, the cached verification list and both sign-in tables,
                // resets the header to guest text and signs out of Google if the client is
                // connected.
                subscriptionstatus.setVisibility(View.GONE);
                userid = null;
                userdata = null;
                MyApplication.getInstance().setVerifyModelList(null);
                new Delete().from(User.class).execute();
                new Delete().from(SigninModel.class).execute();
                btnsign.setText(getResources().getString(R.string.sign_in));
                txtname.setText(getResources().getString(R.string.welcome_e));
                txtemail.setText(getResources().getString(R.string.Currently_browsing_as_guest));
                userimage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.user_placeholder, null));
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) Auth.GoogleSignInApi.signOut(mGoogleApiClient);

                // My City and Mivedex Premium are removed on sign-out so they are rebuilt for a
                // guest. Home is then shown or added and the menu reset to position 0.
                fragment = new HomeFragment();
                FragmentManager manager = getSupportFragmentManager();
                if (manager != null) {
                    if (manager.findFragmentByTag("My City") != null) {
                        manager.beginTransaction().remove(manager.findFragmentByTag("My City")).commitNow();
                    }
                    if (manager.findFragmentByTag("Mivedex Premium") != null) {
                        manager.beginTransaction().remove(manager.findFragmentByTag("Mivedex Premium")).commitNow();
                    }
                    if (manager.findFragmentByTag("Home") != null) {
                        if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();

                        if(manager.findFragmentByTag("Home").isAdded()) {
                            manager.beginTransaction().show(manager.findFragmentByTag("Home")).commitNow();

                        }else{
                            manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Home").commitNow();

                        }
                        oldfragmenttag = "Home";

                    } else {
                        if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                        manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Home").commitNow();
                        oldfragmenttag = "Home";
                    }

                }
                navigationAdapter.setposition(0);
                tabcolorchange(-1);

            } else {

                signctivityResultLauncher.launch(new Intent(this, SignInActivity.class));

            }
        }
        if (v == profilelayout) {
            // The profile screen opens only while the button shows the sign-out text, so a guest's
            // tap on the header does nothing.
            if (getResources().getString(R.string.sign_out).equals(btnsign.getText().toString())) {
                profileActivityResultLauncher.launch(new Intent(this, ProfileActivity.class));
            }
        }

        if (v == notryagain) {
            // Try-again starts the same reload as the refresh icon, but also shows the loader and
            // hides the error view.
            interneterror.setVisibility(View.GONE);
            loaderprogress.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
            navigationlist = new ArrayList<>();
            homeViewModel.apicall();
        }
        // Runs after every click, including the search and subscribe buttons, so the toolbar state
        // follows the adapter's current selection.
        selecteditem();
        if (v == subbtn) {
            // Opens SubscribeActivity; this runs after selecteditem, which has just hidden subbtn,
            // and shows it again.
            subbtn.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, SubscribeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the e-paper section under catid "-7" and the tag "Epaper" using the same hide-and-show
     * swap, then looks up menu id -7. It does not cancel the timer itself, because the click path
     * in onClick already did.
     */
    public void btnepapercall() {
        List<SubcategoryModel> subcategoryModelList = new ArrayList<>();
        fragment = new OtherTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", (Serializable) subcategoryModelList);
        bundle.putString("catid", "-7");
        Objects.requireNonNull(fragment).setArguments(bundle);
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {

                if (manager.findFragmentByTag("Epaper") != null) {

                    if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();

                    if(manager.findFragmentByTag("Epaper").isAdded()) {
                        manager.beginTransaction().show(manager.findFragmentByTag("Epaper")).commitNow();

                    }else{
                        manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Epaper").commitNow();
                    }
                    oldfragmenttag = "Epaper";
                } else {
                    if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                    manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Epaper").commitNow();
                    oldfragmenttag = "Epaper";
                }
            }

        }
        homeViewModel.getposition(navigationlist, "-7");

        FirebaseHelper.clickopenscreen(HomeActivity.this, "Logo Section", "Epaper", "Epaper", "epaper_click");
        // The interstitial shows only when epaper_interstitial_show is "y". Its delay string comes
        // from epaper_interstitial_time, default "25000".
        if (SharedPreferenceUtils.getInstance(context).getStringValue("epaper_interstitial_show", "y").equals("y")) {
            startTimer(SharedPreferenceUtils.getInstance(context).getStringValue("epaper_interstitial_time", "25000"));
            interstitialAd("epaper");
        }
    }

    /**
     * TV passes null as its "object" argument under catid "-2" and uses the tag "Mivedex TV".
     */
    public void btntvcall() {
        fragment = new OtherTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", null);
        bundle.putString("catid", "-2");
        Objects.requireNonNull(fragment).setArguments(bundle);

        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                if (manager.findFragmentByTag("Mivedex TV") != null) {

                    if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                    if(manager.findFragmentByTag("Mivedex TV").isAdded()) {
                        manager.beginTransaction().show(manager.findFragmentByTag("Mivedex TV")).commitNow();

                    }else{
                        manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Mivedex TV").commitNow();
                    }

                    oldfragmenttag = "Mivedex TV";
                } else {
                    if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                    manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Mivedex TV").commitNow();
                    oldfragmenttag = "Mivedex TV";
                }

            }

        }
        homeViewModel.getposition(navigationlist, "-2");

        FirebaseHelper.clickopenscreen(HomeActivity.this, "Logo Section", "Mivedex Tv", "Tv", "Mivedex_TV_click");
        // The TV interstitial uses its own keys: btn_tv_interstitial_show gates it, and
        // btn_tv_interstitial_time supplies a delay string defaulting to "25000".
        if (SharedPreferenceUtils.getInstance(context).getStringValue("btn_tv_interstitial_show", "y").equals("y")) {
            startTimer(SharedPreferenceUtils.getInstance(context).getStringValue("btn_tv_interstitial_time", "25000"));
            interstitialAd("btntv");
        }
    }


    /**
     * Handles the profile screen's result. Only RESULT_OK is acted on, and getData must then be
     * non-null. A LOGOUT extra of true runs the full sign-out and returns to Home at position 0.
     * Otherwise, while still signed in, the header is reloaded from the first User row and
     * verification is checked or requested again.
     */
    ActivityResultLauncher<Intent> profileActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // There are no request codes
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Log.d("gfgfg", "onActivityResult: " + result.getData().getBooleanExtra("LOGOUT", false));
                    if (result.getData().getBooleanExtra("LOGOUT", false)) {
                        subscriptionstatus.setVisibility(View.GONE);

                        userid = null;
                        userdata = null;
                        MyApplication.getInstance().setVerifyModelList(null);
                        new Delete().from(User.class).execute();
                        new Delete().from(SigninModel.class).execute();
                        btnsign.setText(getResources().getString(R.string.sign_in));

                        txtname.setText(getResources().getString(R.string.welcome_e));
                        txtemail.setText(getResources().getString(R.string.Currently_browsing_as_guest));
                        userimage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.user_placeholder, null));
                        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) Auth.GoogleSignInApi.signOut(mGoogleApiClient);

                        // As in the sign-out click, My City and Premium fragments are removed so
                        // they are rebuilt for a guest before Home is shown or added.
                        fragment = new HomeFragment();
                        FragmentManager manager = getSupportFragmentManager();
                        if (manager != null) {
                            if (manager.findFragmentByTag("My City") != null) {
                                manager.beginTransaction().remove(manager.findFragmentByTag("My City")).commitNow();
                            }
                            if (manager.findFragmentByTag("Mivedex Premium") != null) {
                                manager.beginTransaction().remove(manager.findFragmentByTag("Mivedex Premium")).commitNow();
                            }
                            if (manager.findFragmentByTag("Home") != null) {
                                if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                                if(manager.findFragmentByTag("Home").isAdded()) {
                                    manager.beginTransaction().show(manager.findFragmentByTag("Home")).commitNow();

                                }else{
                                    manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Home").commitNow();

                                }
                                oldfragmenttag = "Home";

                            } else {
                                if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                                manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Home").commitNow();
                                oldfragmenttag = "Home";
                            }

                        }
                        navigationAdapter.setposition(0);
                        tabcolorchange(-1);
                    } else if (userid != null) {
                        // The User table is read again because the profile screen may have changed
                        // the stored name, email or picture. The first row is assumed to exist.
                        userList = new ArrayList<>();
                        userList = new Select().from(User.class).execute();
                        if (userList.get(0).getFullName() != null) {
                            txtname.setText(userList.get(0).getFullName());
                        } else {
                            txtname.setText(getResources().getString(R.string.user_name));
                        }
                        txtemail.setText(userList.get(0).getEmail());
                        Glide.with(HomeActivity.this)
                                .setDefaultRequestOptions(requestOptions)
                                .load(Uri.decode(userList.get(0).getProfilePicture())).apply(RequestOptions.circleCropTransform())
                                .into(userimage);


                        if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {

                            if (MyApplication.getInstance().getVerifyModelList().get(0).getSuccess() && dateverify(MyApplication.getInstance().getVerifyModelList().get(0).getEnd_date(),MyApplication.getInstance().getVerifyModelList().get(0).getTodaydate())) {
                                subscriptionstatus.setVisibility(View.VISIBLE);
                            }
                        } else {

                            homeViewModel.verifyapi(userid);
                        }
                    }
                }
            });
    /**
     * Handles sign-in started by epaperflow. With RESULT_OK and a true "key" extra, the header is
     * filled from the first User row, and epaperflow runs again only when a SigninModel row now
     * exists. The id is stored as text, so an extra of 42 becomes "42", and a missing extra
     * becomes "0".
     */
    ActivityResultLauncher<Intent> epaperActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // There are no request codes
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        if (data.getExtras().getBoolean("key")) {
                            btnsign.setText(getResources().getString(R.string.sign_out));
                            userdata = new Select().from(SigninModel.class).execute();
                            if (userdata != null && userdata.size() != 0) {
                                userList = new Select().from(User.class).execute();
                                txtname.setText(userList.get(0).getFullName());
                                txtemail.setText(userList.get(0).getEmail());

                                Glide.with(HomeActivity.this)
                                        .setDefaultRequestOptions(requestOptions)
                                        .load(Uri.decode(userList.get(0).getProfilePicture())).apply(RequestOptions.circleCropTransform())
                                        .into(userimage);
                                epaperflow();

                            }
                            userid = String.valueOf(data.getExtras().getLong("userid"));
                            // The menu and title are moved to e-paper whether or not a sign-in row
                            // was found.
                            homeViewModel.getposition(navigationlist, "-7");
                            selecteditem();
                            titletxt.setText(getResources().getString(R.string.epaper));
                            logo.setVisibility(View.GONE);
                            titletxt.setVisibility(View.VISIBLE);
                            if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {

                                if (MyApplication.getInstance().getVerifyModelList().get(0).getSuccess() && dateverify(MyApplication.getInstance().getVerifyModelList().get(0).getEnd_date(),MyApplication.getInstance().getVerifyModelList().get(0).getTodaydate())) {
                                    subscriptionstatus.setVisibility(View.VISIBLE);
                                }
                            } else {
                                homeViewModel.verifyapi(userid);
                            }
                        }
                    }
                }
            });
    /**
     * Handles the sign-in screen's result. The result code is not checked; only a non-null intent
     * whose "key" extra is true counts. When a sign-in row exists, My City and Premium are rebuilt
     * and Home is shown, and the menu is then reset to position 0 in every case.
     */
    ActivityResultLauncher<Intent> signctivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // There are no request codes
                Intent data = result.getData();
                if (data != null) {
                    if (data.getExtras().getBoolean("key")) {
                        btnsign.setText(getResources().getString(R.string.sign_out));
                        userdata = new Select().from(SigninModel.class).execute();
                        if (userdata != null && userdata.size() != 0) {
                            userList = new Select().from(User.class).execute();
                            txtname.setText(userList.get(0).getFullName());
                            txtemail.setText(userList.get(0).getEmail());

                            Glide.with(HomeActivity.this)
                                    .setDefaultRequestOptions(requestOptions)
                                    .load(Uri.decode(userList.get(0).getProfilePicture())).apply(RequestOptions.circleCropTransform())
                                    .into(userimage);
                            fragment = new HomeFragment();
                            FragmentManager manager = getSupportFragmentManager();
                            if (manager != null) {
                                if (manager.findFragmentByTag("My City") != null) {
                                    manager.beginTransaction().remove(manager.findFragmentByTag("My City")).commitNow();
                                }
                                if (manager.findFragmentByTag("Mivedex Premium") != null) {
                                    manager.beginTransaction().remove(manager.findFragmentByTag("Mivedex Premium")).commitNow();
                                }
                                if (manager.findFragmentByTag("Home") != null) {

                                    if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                                    if(manager.findFragmentByTag("Home").isAdded()) {
                                        manager.beginTransaction().show(manager.findFragmentByTag("Home")).commitNow();

                                    }else{
                                        manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Home").commitNow();

                                    }
                                    oldfragmenttag = "Home";

                                } else {

                                    if(manager.findFragmentByTag(oldfragmenttag)!=null) manager.beginTransaction().hide(manager.findFragmentByTag(oldfragmenttag)).commitNow();
                                    manager.beginTransaction().add(R.id.content_frame, Objects.requireNonNull(fragment), "Home").commitNow();
                                    oldfragmenttag = "Home";
                                }

                            }
                        }
                        navigationAdapter.setposition(0);
                        tabcolorchange(-1);
                        // The id comes from the intent's "userid" long, not the User table, so a
                        // missing extra gives "0".
                        userid = String.valueOf(data.getExtras().getLong("userid"));
                        if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {

                            if (MyApplication.getInstance().getVerifyModelList().get(0).getSuccess() && dateverify(MyApplication.getInstance().getVerifyModelList().get(0).getEnd_date(),MyApplication.getInstance().getVerifyModelList().get(0).getTodaydate())) {
                                subscriptionstatus.setVisibility(View.VISIBLE);
                            }
                        } else {
                            homeViewModel.verifyapi(userid);
                        }
                    }
                }
            });

    /**
     * Receives results of activities started with startActivityForResult, such as the dynamic-link
     * news screen and the update flow with request code 101. The request and result codes are
     * ignored; only a true "key" extra refreshes the header and id. Any exception, for example
     * from an intent without extras, is printed, and the super call still runs afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (data != null) if (data.getExtras().getBoolean("key")) {
                btnsign.setText(getResources().getString(R.string.sign_out));
                userdata = new Select().from(SigninModel.class).execute();
                if (userdata != null && userdata.size() != 0) {
                    userList = new Select().from(User.class).execute();
                    txtname.setText(userList.get(0).getFullName());
                    txtemail.setText(userList.get(0).getEmail());

                    Glide.with(HomeActivity.this)
                            .setDefaultRequestOptions(requestOptions)
                            .load(Uri.decode(userList.get(0).getProfilePicture())).apply(RequestOptions.circleCropTransform())
                            .into(userimage);
                }
                userid = String.valueOf(data.getExtras().getLong("userid"));

                if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {

                    if (MyApplication.getInstance().getVerifyModelList().get(0).getSuccess() && dateverify(MyApplication.getInstance().getVerifyModelList().get(0).getEnd_date(),MyApplication.getInstance().getVerifyModelList().get(0).getTodaydate())) {
                        subscriptionstatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    homeViewModel.verifyapi(userid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires a SigninModel row. With one, the e-paper tab replaces all content, which drops
     * cached sections, shows the epaper interstitial if enabled, and selects menu id -7. Without
     * one, sign-in is launched through epaperActivityResultLauncher, whose callback calls
     * epaperflow again once a row exists.
     */
    public void epaperflow() {

        // The e-paper date label resets to the today string before either branch runs.
        timetext.setText(getResources().getString(R.string.today));
        List<SigninModel> signinList = new Select().from(SigninModel.class).execute();
        if (signinList != null && signinList.size() != 0) {
            List<SubcategoryModel> subcategoryModelList = new ArrayList<>();
            fragment = new OtherTabFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", (Serializable) subcategoryModelList);
            bundle.putString("catid", "-7");
            Objects.requireNonNull(fragment).setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            transaction.commitNow();

            if (SharedPreferenceUtils.getInstance(context).getStringValue("epaper_interstitial_show", "y").equals("y")) {

                cancelTimer();
                startTimer(SharedPreferenceUtils.getInstance(context).getStringValue("epaper_interstitial_time", "25000"));
                interstitialAd("epaper");

            }
            homeViewModel.getposition(navigationlist, "-7");
        } else {
            epaperActivityResultLauncher.launch(new Intent(HomeActivity.this, SignInActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are intercepted. Key-up and every other key fall through to the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // While WebFragment's static WEB_FRAGMENT flag is set, back goes to the
                    // fragment held in the fragment field. Otherwise the exit dialog opens, after
                    // preparing an exit ad when exitadsshow is "y". Back is always consumed here,
                    // so the activity is never finished directly by this key.
                    if (WebFragment.WEB_FRAGMENT) {
                        ((WebFragment) fragment).myOnKeyDown(keyCode, event);
                    } else {

                        if (SharedPreferenceUtils.getInstance(this).getStringValue("exitadsshow", "y").equals("y")) {
                            ExitManager exitManager = new ExitManager(this);
                            // Any existing exit ad is destroyed, and a new one is created when
                            // none exists or the current one is not loading.
                            if (exitManager.getAd() != null) exitManager.getAd().destroy();
                            if (exitManager.getAd() == null || !exitManager.getAd().isLoading()) {
                                exitManager.createAd();
                            }

                        }
                        ExitAppDialog cd = new ExitAppDialog(HomeActivity.this);
                        Objects.requireNonNull(cd.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation2;
                        cd.setCanceledOnTouchOutside(false);
                        cd.show();
                    }
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // Volume keys reach the radio fragment only while RADIO_FRAGMENT is set.
                    // Returning true in both cases means the default handling does not run for
                    // them.
                    if (WebFragment.RADIO_FRAGMENT) {
                        ((WebFragment) fragment).myOnKeyDown(keyCode, event);
                    }
                    return true;
                default:
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Highlights one bottom tab: Home for -1, Briefs for -9, Notification Hub for -4 and My City
     * for 33. -6 greys all four but keeps the bar. Any other id greys all, hides the bar and
     * aligns the ad container to the parent bottom. The ad container always gets new match-parent
     * by wrap-content params.
     */
    private void tabcolorchange(int categoryId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (categoryId == -1) {
            ictabhome.setColorFilter(ContextCompat.getColor(context, R.color.color_tab), PorterDuff.Mode.SRC_IN);
            ictabbrief.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabnoti.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabmycity.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);


            txttabhome.setTextColor(ContextCompat.getColor(context, R.color.color_tab));
            txttabbrief.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabnoti.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabmycity.setTextColor(ContextCompat.getColor(context, R.color.colorgray));

            // For tab sections, the ad container is placed directly above the tab bar.
            params.addRule(RelativeLayout.ABOVE, alltabs.getId());
            alltabs.setVisibility(View.VISIBLE);


        } else if (categoryId == -9) {
            ictabbrief.setColorFilter(ContextCompat.getColor(context, R.color.color_tab), PorterDuff.Mode.SRC_IN);
            ictabhome.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabnoti.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabmycity.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);

            txttabbrief.setTextColor(ContextCompat.getColor(context, R.color.color_tab));
            txttabhome.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabnoti.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabmycity.setTextColor(ContextCompat.getColor(context, R.color.colorgray));

            params.addRule(RelativeLayout.ABOVE, alltabs.getId());
            alltabs.setVisibility(View.VISIBLE);


        } else if (categoryId == -4) {

            ictabnoti.setColorFilter(ContextCompat.getColor(context, R.color.color_tab), PorterDuff.Mode.SRC_IN);
            ictabbrief.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabhome.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabmycity.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);

            txttabnoti.setTextColor(ContextCompat.getColor(context, R.color.color_tab));
            txttabbrief.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabhome.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabmycity.setTextColor(ContextCompat.getColor(context, R.color.colorgray));

            params.addRule(RelativeLayout.ABOVE, alltabs.getId());
            alltabs.setVisibility(View.VISIBLE);


        } else if (categoryId == -6) {
            ictabbrief.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabnoti.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabhome.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabmycity.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);

            txttabnoti.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabbrief.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabhome.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabmycity.setTextColor(ContextCompat.getColor(context, R.color.colorgray));

            params.addRule(RelativeLayout.ABOVE, alltabs.getId());
            alltabs.setVisibility(View.VISIBLE);
        } else if (categoryId == 33) {
            ictabmycity.setColorFilter(ContextCompat.getColor(context, R.color.color_tab), PorterDuff.Mode.SRC_IN);
            ictabbrief.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabnoti.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabhome.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);

            txttabmycity.setTextColor(ContextCompat.getColor(context, R.color.color_tab));
            txttabbrief.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabnoti.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabhome.setTextColor(ContextCompat.getColor(context, R.color.colorgray));

            params.addRule(RelativeLayout.ABOVE, alltabs.getId());
            alltabs.setVisibility(View.VISIBLE);

        } else {
            ictabhome.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabbrief.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);
            ictabnoti.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);

            ictabmycity.setColorFilter(ContextCompat.getColor(context, R.color.colorgray), PorterDuff.Mode.SRC_IN);

            txttabhome.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabbrief.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabnoti.setTextColor(ContextCompat.getColor(context, R.color.colorgray));
            txttabmycity.setTextColor(ContextCompat.getColor(context, R.color.colorgray));


            alltabs.setVisibility(View.GONE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, bottomads.getId());

        }
        // Briefs hides the ad container only when MyApplication.getBottomads returns false. Every
        // other id makes it visible again, so leaving Briefs restores it.
        if (categoryId == -9) {

            if (!MyApplication.getInstance().getBottomads()) {
                bottomads.setVisibility(View.GONE);
            }

        } else {

            bottomads.setVisibility(View.VISIBLE);

        }

        // Applied last so the rule chosen above takes effect. These params replace whatever layout
        // params the container had.
        bottomads.setLayoutParams(params);

    }

}
