/*
 * Shows a swipeable pager of story detail pages for one of several story lists and manages the ads
 * placed around them. onCreate reads the "TYPE" and "News_Position" extras and picks the source
 * list from the application object. start() then builds views and ad views in init, wires the
 * button and page listeners, and has settext build the filtered list, adapter and header. Page
 * changes refresh the header counter, reload the below-image ad, count swipes toward an
 * interstitial and, for a logged-in user, record the story in the NewsAccountModel table. Each ad
 * view is a single shared instance: when it loads, it is detached from its old parent and attached
 * to a slot in whichever detail fragment is current.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.mivedex.util.MyApplication;
import com.mivedex.util.SharedPreferenceUtils;
import com.lannovex.androidpk.mivedex.adapter.MyFragmentDetailPageAdapter;
import com.lannovex.androidpk.mivedex.adapter.MySaveDetailPageAdapter;
import com.lannovex.androidpk.mivedex.dialog.DeleteSaveNewsDialog;
import com.lannovex.androidpk.mivedex.dialog.FontSizeDialog;
import com.lannovex.androidpk.mivedex.fragment.AllNewsFragment.AllNewsDetailFragment;
import com.lannovex.androidpk.mivedex.fragment.AllNewsFragment.SaveNewsDetailFragment;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.topstoriesmodel.NewsAccountModel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.TopStoriesModel;
import com.lannovex.androidpk.mivedex.widgets.CustomViewpager;
import com.lannovex.androidpk.mivedex.widgets.Util;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the detail fragment's listener, so a fragment reports scrolling through
 * onFragmentScroll, which reloads the in-article ads.
 */
public class TopNewsViewActivity extends MyActivity implements AllNewsDetailFragment.OnFragmentInteractionListener {
    private CustomViewpager pager;
    private MyFragmentDetailPageAdapter myFragmentDetailPageAdapter;
    private MySaveDetailPageAdapter mySaveDetailPageAdapter;
    private ImageView btnsave;
    private ImageView btnback;
    private ImageView pageback;
    private ImageView pagenext;
    private ImageView textsize;
    private ImageView newscomment;
    private ImageView newsshare;
    private TextView titlename;
    /**
     * Mode string from the "TYPE" extra: "All_NEWS", "MY_NEWS", "MY City" or any other value. In
     * the other case the string itself becomes the header text.
     */
    private String type;
    Bundle extras;
    /**
     * Filtered story list produced by buildarry; its indexes match pager pages in every mode
     * except "MY_NEWS".
     */
    List<AllNews> allnewlist;
    List<TopStoriesModel> topStoriesModelList = new ArrayList<>();
    /**
     * Story ids appended by buildarry in page order and handed to the detail adapter.
     */
    ArrayList<String> newsids = new ArrayList<>();
    /**
     * Holds two meanings over time: from onCreate until settext it is the 0-based index from the
     * intent. After settext and in onPageSelected it is the 1-based page number, which is why the
     * button handlers read list index position - 1.
     */
    int position;
    List<Fragment> fragments;
    /**
     * Counts page selections since the last interstitial attempt; compared with
     * MyActivity.screencount in onPageSelected.
     */
    private int adsswap = 0;
    /**
     * Default header text for "All_NEWS"; buildarry overwrites it with the subcategory name of the
     * stories it keeps.
     */
    private String title = "\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02";
    List<MySaveNews> mySaveNews = new ArrayList<>();

    /**
     * Set in onPreExecute when getuserinfo returns at least one row; gates the NewsAccountModel
     * recording on page changes.
     */
    public boolean loginuser = false;
    /**
     * False after settext and true after the first onPageSelected. The comment, share and save
     * handlers only resync position from the pager while it is false.
     */
    public boolean scrooling = false;
    /**
     * Time of the last accepted tap, shared by every button listener, so the 500 ms debounce
     * applies across buttons, not per button.
     */
    private long mLastClickTime = 0;


    AdView mAdView;
    public static final String SCREENNAME = "Story Screen";


    LinearLayout adViewBanner;

    private DeleteSaveNewsDialog saveNewsDialog;
    /**
     * Created at the end of init, configured in start's doInBackground, and set to null in
     * destroyAds.
     */
    InterstitialAd interstitialAd;
    // DFP
    PublisherAdView mAdViewDfp1;
    PublisherAdView mAdViewDfp2;


    // Custom Ads
    AdView mAdViewBanner1;
    AdView mAdViewBanner2;
    /**
     * Declared but not read or assigned anywhere in this class.
     */
    PublisherAdRequest.Builder publisherAdRequestBuilder;
    AdView mAdViewMediunRec;


    /**
     * Only created when the "banner_ads_show" preference is "y"; stays null otherwise, so the
     * pause, resume and destroy helpers guard it.
     */
    private AdView AD_TOP_BANNER = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topnews_view);
        extras = getIntent().getExtras();
        // Without extras the activity keeps the bare layout; start() is never reached, so no views
        // are wired and no ads are built.
        if (extras == null) {
            return;
        }
        position = extras.getInt("News_Position");
        type = extras.getString("TYPE");

        // The "TYPE" extra must be present, since type is dereferenced here and in most later
        // methods.
        if (type.equals("All_NEWS")) {

            topStoriesModelList = myApplication.getTopStoriesModelglobal();

        } else if (type.equals("MY_NEWS")) {
            mySaveNews = myApplication.getMySaveNews();
        } else if (type.equals("MY City")) {
            // "MY City" leaves this list null; settext reads that mode's stories from
            // getAllNewslist instead.
            topStoriesModelList = null;
        } else {
            // Any other type value reads the other-stories list. The type string itself is later
            // shown as the page header.
            topStoriesModelList = myApplication.getOtherstorieslist();
        }
        start();
    }

    protected void start() {
        // init must run first: it finds the views and creates the ad views that setonclicklistener
        // and settext use.
        init();
        setonclicklistener();
        showLoading();
        // onPreExecute runs on the main thread before doInBackground. So settext, the login check
        // and the account save below all run there, with settext first.
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                if (interstitialAd != null) {
                    // Sets the interstitial's unit from the "interstitial_id" preference. Closing
                    // the ad re-enables pager swiping.
                    interstitialAd.setAdUnitId(getPrefValue("interstitial_id", ""));
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            pager.setPagingEnabled(true);

                        }
                    });

                }
                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                settext();
                hideLoading();
                // A non-empty user list marks the user as logged in for the rest of the activity's
                // life.
                if (getuserinfo() != null && getuserinfo().size() != 0) {
                    loginuser = true;
                }



                // Records the current story for the logged-in user: it looks for an existing
                // NewsAccountModel row with this story's id. If the lookup throws, remotekey stays
                // the empty list, so a save is still attempted.
                if (loginuser && !type.equals("MY_NEWS")) {
                    List<NewsAccountModel> remotekey = new ArrayList<>();
                    try {
                        remotekey = new Select().
                                from(NewsAccountModel.class).
                                where("newsids = ?", allnewlist.get(pager.getCurrentItem()).newsId).
                                execute();
                    } catch (Exception e) {
                    }
                    // An empty result means the story has no row yet, so saveauccount adds one;
                    // its NumberFormatException for a non-numeric id is swallowed.
                    if (remotekey.size() == 0 || remotekey == null) {
                        try {
                            saveauccount(pager.getCurrentItem());
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }.execute();

        // Gives the shared font size a default of "18px" when nothing set it earlier.
        if (MyApplication.stringsize == null) myApplication.stringsize = "18px";

    }

    /**
     * Requests a new interstitial only when none is loading or loaded, so repeated page changes
     * don't stack requests. If interstitialAd is null after destroyAds, the exception is swallowed
     * here.
     */
    private void loadInterstitial() {
        try {

            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                pager.setPagingEnabled(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAds();
    }

    /**
     * Sends an analytics screen view and a Firebase view event for the story at a 0-based index of
     * allnewlist. It is skipped for "MY_NEWS", where allnewlist is not filled. The creation date
     * string is split into date, day and hour by helpers inherited from MyActivity.
     */
    public void GTMtag(int position) {
        if (!type.equals("MY_NEWS")) {
            String datetime = allnewlist.get(position).getCrtdDate();
            AnalyticsHandler.getInstance().
                    setPageType(SCREENNAME).
                    setScreenName(SCREENNAME).
                    setCategory(allnewlist.get(position).getSubcategoryName()).
                    setArticleAuthor(allnewlist.get(position).getAuth_name()).
                    setArticleDate(getDateString(datetime)).
                            setArticleDay(getDayString(datetime)).
                            setArticleHour(getHourString(datetime)).
                            setStoryId(allnewlist.get(position).getNewsId()).
                            setAuthorId(String.valueOf(allnewlist.get(position).getAuthorId())).
                            setTags(allnewlist.get(position).getTagsKeys()).
                            setContentType(Util.NEWSTYPE).sendScreenView(getApplicationContext());
            FirebaseHelper.sendViewEvent(SCREENNAME + " ~ " + allnewlist.get(position).getNewsId()
                    , SCREENNAME, "story_screen", getApplicationContext());
        }

    }

    /**
     * Each button gets its own listener object, but all of them share mLastClickTime and the
     * position field.
     */
    private void setonclicklistener() {
        btnsave.setOnClickListener(OnClickListener());
        btnback.setOnClickListener(OnClickListener());
        pageback.setOnClickListener(OnClickListener());
        pagenext.setOnClickListener(OnClickListener());
        textsize.setOnClickListener(OnClickListener());
        newscomment.setOnClickListener(OnClickListener());
        newsshare.setOnClickListener(OnClickListener());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {
                // i is the 0-based page index and position becomes 1-based. For example, selecting
                // the fifth page gives i = 4, position = 5 and a counter of "( 5/N )".
                scrooling = true;
                position = i + 1;
                try {
                    // When the "dfp_story_below_image_show" preference is "y" (the default) and
                    // DFP1 is idle, the view is detached, destroyed and reinitialised. The
                    // getStateDfp1 callback moves it into the newly current fragment when it
                    // loads.
                    if (getPrefValue("dfp_story_below_image_show", "y").equals("y"))
                        if (mAdViewDfp1 != null && !mAdViewDfp1.isLoading()) {
                            if (mAdViewDfp1.getParent() != null)
                                ((ViewGroup) mAdViewDfp1.getParent()).removeView(mAdViewDfp1);

                            mAdViewDfp1.destroy();
                            initDfpAd1(mAdViewDfp1, null
                                    , getStateDfp1(), i);
                        }

                } catch (Exception e) {
                    Log.e("MyActivity", "onPageSelected: " + e.getMessage());
                }

                // Header counter uses the saved-news list size in "MY_NEWS" mode and the filtered
                // list size otherwise. For types other than "All_NEWS", the type string is the
                // header.
                if (type.equals("MY_NEWS")) {

                    titlename.setText("My Saved News ( " + String.valueOf(position) + "/"
                            + String.valueOf(mySaveNews.size()) + " )");

                } else {
                    if (type.equals("All_NEWS")) {
                        titlename.setText(title + " ( " + String.valueOf(position) + "/"
                                + String.valueOf(allnewlist.size()) + " )");
                    } else {
                        titlename.setText(type + " ( " + String.valueOf(position) + "/"
                                + String.valueOf(allnewlist.size()) + " )");
                    }
                }
                // Every page selection counts. With screencount 5, selections 1 to 4 only preload
                // when nothing is loaded. On the fifth, a loaded ad is shown, or a load is
                // started, and the count goes back to 0.
                adsswap = adsswap + 1;
                if (adsswap == MyActivity.screencount) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {

                        adsswap = 0;
                        interstitialAd.show();

                    } else {
                        adsswap = 0;
                        loadInterstitial();
                    }
                } else {
                    if (interstitialAd != null && !interstitialAd.isLoaded()) loadInterstitial();
                }
                // Same recording as in onPreExecute, but keyed on the newly selected index i
                // rather than the pager's current item.
                if (loginuser && !type.equals("MY_NEWS")) {
                    List<NewsAccountModel> remotekey = new ArrayList<>();
                    try {
                        remotekey = new Select().
                                from(NewsAccountModel.class).
                                where("newsids = ?", allnewlist.get(i).newsId).
                                execute();
                    } catch (Exception e) {
                    }
                    if (remotekey.size() == 0 || remotekey == null) {
                        try {
                            saveauccount(i);
                        } catch (Exception e) {
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
    }

    /**
     * Builds the callback that places a loaded below-image DFP ad. It picks the adapter by mode,
     * asks it for the current fragment and detaches the view from any old parent, because a View
     * can have only one parent. It then adds the view to that fragment's DFP1 container. Load
     * failures are ignored, and the view is left unattached.
     */
    public BaseFragment.AdsLoadingState getStateDfp1() {
        return new BaseFragment.AdsLoadingState() {
            @Override
            public void onAdLoaded(PublisherAdView mAdViewDfp) {
                if (type.equals("MY_NEWS")) {
                    try {
                        SaveNewsDetailFragment imageFragment = mySaveDetailPageAdapter.getCurrentFragment();
                        if (imageFragment != null) {
                            if (mAdViewDfp.getParent() != null)
                                ((ViewGroup) mAdViewDfp.getParent()).removeView(mAdViewDfp);
                            imageFragment.getDfp1Container().addView(mAdViewDfp);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        AllNewsDetailFragment imageFragment = myFragmentDetailPageAdapter.getCurrentFragment();
                        if (imageFragment != null) {
                            if (mAdViewDfp.getParent() != null)
                                ((ViewGroup) mAdViewDfp.getParent()).removeView(mAdViewDfp);
                            imageFragment.getDfp1Container().addView(mAdViewDfp);
                        }
                    } catch (Exception e) {
                    }
                }
            }


            @Override
            public void onAdFailedToLoad(PublisherAdView mAdViewDfp1) {

            }
        };

    }

    /**
     * Same placement as getStateDfp1, but for the bottom DFP view and the fragment's getDfp2
     * container.
     */
    public BaseFragment.AdsLoadingState getStateDfp2() {
        return new BaseFragment.AdsLoadingState() {

            @Override
            public void onAdLoaded(PublisherAdView mAdViewDfp) {
                if (type.equals("MY_NEWS")) {
                    try {
                        SaveNewsDetailFragment imageFragment = mySaveDetailPageAdapter.getCurrentFragment();
                        if (imageFragment != null) {
                            if (mAdViewDfp.getParent() != null)
                                ((ViewGroup) mAdViewDfp.getParent()).removeView(mAdViewDfp);
                            imageFragment.getDfp2().addView(mAdViewDfp);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        AllNewsDetailFragment imageFragment = myFragmentDetailPageAdapter.getCurrentFragment();
                        if (imageFragment != null) {
                            if (mAdViewDfp.getParent() != null)
                                ((ViewGroup) mAdViewDfp.getParent()).removeView(mAdViewDfp);
                            imageFragment.getDfp2().addView(mAdViewDfp);
                        }
                    } catch (Exception e) {
                        Log.d("AllNewsDetailFragment", "onAdLoaded: exception " + e.getMessage());
                    }
                }

            }

            @Override
            public void onAdFailedToLoad(PublisherAdView mAdViewDfp2) {

            }
        };
    }

    /**
     * Places the loaded medium-rectangle ad into the current fragment's medium-rect slot. The
     * inner catch logs failures of the detach and add steps.
     */
    public BaseFragment.BannerAdsLoadingState getStateBannerMediumRec() {
        return new BaseFragment.BannerAdsLoadingState() {
            @Override
            public void onAdLoaded(AdView mAdView) {
                if (type.equals("MY_NEWS")) {
                    try {
                        SaveNewsDetailFragment imageFragment = mySaveDetailPageAdapter.getCurrentFragment();
                        if (imageFragment != null) {
                            try {
                                if (mAdView.getParent() != null)
                                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                                imageFragment.getAdMediumRec().addView(mAdView);

                            } catch (Exception e) {
                                Log.e("MyActivity", "onAdLoaded: " + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        AllNewsDetailFragment imageFragment = myFragmentDetailPageAdapter.getCurrentFragment();
                        if (imageFragment != null) {
                            try {
                                if (mAdView.getParent() != null)
                                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                                imageFragment.getAdMediumRec().addView(mAdView);

                            } catch (Exception e) {
                                Log.e("MyActivity", "onAdLoaded: " + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(AdView mAdView) {

            }
        };
    }

    /**
     * Places the first custom banner into the current fragment's first banner slot, detaching it
     * from its old parent first.
     */
    public BaseFragment.BannerAdsLoadingState getStateBannerad1() {
        return new BaseFragment.BannerAdsLoadingState() {

            @Override
            public void onAdLoaded(AdView mAdView) {

                if (type.equals("MY_NEWS")) {
                    try {
                        SaveNewsDetailFragment imageFragment = mySaveDetailPageAdapter.getCurrentFragment();
                        if (imageFragment != null) {

                            try {
                                if (mAdView.getParent() != null)
                                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                                imageFragment.getAdBanner1().addView(mAdView);

                            } catch (Exception e) {
                                Log.e("MyActivity", "onAdLoaded: " + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        AllNewsDetailFragment imageFragment = myFragmentDetailPageAdapter.getCurrentFragment();
                        if (imageFragment != null) {
                            if (mAdView.getParent() != null)
                                ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                            imageFragment.getAdBanner1().addView(mAdView);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(AdView mAdView) {

            }
        };
    }

    /**
     * Places the second custom banner into the current fragment's second banner slot, detaching it
     * from its old parent first.
     */
    public BaseFragment.BannerAdsLoadingState getStateBannerad2() {
        return new BaseFragment.BannerAdsLoadingState() {
            @Override
            public void onAdLoaded(AdView mAdView) {
                if (type.equals("MY_NEWS")) {
                    try {
                        SaveNewsDetailFragment imageFragment = mySaveDetailPageAdapter.getCurrentFragment();
                        if (imageFragment != null) {
                            try {
                                if (mAdView.getParent() != null)
                                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                                imageFragment.getAdBanner2().addView(mAdView);
                            } catch (Exception e) {
                                Log.e("MyActivity", "onAdLoaded: " + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        AllNewsDetailFragment imageFragment = myFragmentDetailPageAdapter.getCurrentFragment();
                        if (imageFragment != null) {
                            if (mAdView.getParent() != null)
                                ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                            imageFragment.getAdBanner2().addView(mAdView);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(AdView mAdView) {

            }
        };
    }

    /**
     * Stores a NewsAccountModel row pairing the first logged-in user's id with the story at the
     * given index. Integer.valueOf throws NumberFormatException if newsId is not
     * numeric.
     */
    private void saveauccount(int position) {
        NewsAccountModel newsAccountModel = new NewsAccountModel();
        // Uses the first user row; callers only reach here when loginuser is true, which requires
        // at least one row.
        newsAccountModel.userid = getuserinfo().get(0).ids;
        newsAccountModel.newsid = Integer.valueOf(allnewlist.get(position).newsId);
        newsAccountModel.save();
    }

    /**
     * Pops fragment back-stack entries down to and including the one recorded under tag.
     */
    public void clearBackStackInclusive(String tag) {
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Drops a tap that comes less than 500 ms after the last accepted one.
                // elapsedRealtime keeps counting regardless of wall-clock changes. For example,
                // taps at 10000, 10300 and 10600 ms: the first and third are accepted and the
                // second is dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (textsize == view) {
                    FontSizeDialog cdd = new FontSizeDialog(TopNewsViewActivity.this);
                    cdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;

                    cdd.show();
                }
                if (view == btnback) {
                    finish();
                } else if (view == pageback) {
                    // position is 1-based, so the previous page's index is position - 2. The guard
                    // keeps that index at 0 or above. For example, position 3 moves to item 1, and
                    // onPageSelected then sets position to 2.
                    if (position > 1) {
                        pager.setPagingEnabled(true);
                        int i = position - 2;
                        try {
                            pager.setCurrentItem(i, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (view == pagenext) {
                    try {
                        // Because position is 1-based, it already equals the next page's 0-based
                        // index. For example, position 3 moves to item 3, the fourth page.
                        pager.setCurrentItem(position, true);
                    } catch (Exception e) {
                    }
                } else if (view == newscomment) {
                    // Before any page selection, position is recomputed as the pager's current
                    // item + 1, unless it is already 1.
                    if (!scrooling) {
                        if (position != 1) {
                            position = pager.getCurrentItem() + 1;
                        }
                    }
                    if (type.equals("MY_NEWS")) {
                        // If the saved-news lookup fails, this initial string is passed to
                        // CommentActivity unchanged.
                        String newsurl = "abcd";
                        try {
                            newsurl = mySaveNews.get(position - 1).newsUrl;

                        } catch (Exception e) {
                        }
                        try {
                            final Intent intent = new Intent(TopNewsViewActivity.this, CommentActivity.class);
                            intent.putExtra("newsurl", newsurl);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                        } catch (Exception e) {
                        }


                    } else {
                        // If the lookup fails, the literal string "null" is what CommentActivity
                        // receives as the URL.
                        String newsurl = "null";
                        try {

                            newsurl = allnewlist.get(position - 1).newsUrl;

                        } catch (Exception e) {
                        }
                        final Intent intent = new Intent(TopNewsViewActivity.this, CommentActivity.class);
                        intent.putExtra("newsurl", newsurl);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);


                    }

                } else if (view == newsshare) {
                    if (!scrooling) {
                        if (position != 1) {
                            position = pager.getCurrentItem() + 1;
                        }
                    }
                    if (type.equals("MY_NEWS")) {
                        // Share text is the prefix and headline, then the story URL, then the app
                        // link, on separate lines. This saved-news branch has no try, so an
                        // out-of-range index throws.
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, "Mivedex News:" + mySaveNews.get(position - 1).headLine + "\n" + mySaveNews.get(position - 1).newsUrl + "\n" + getResources().getString(R.string.app_link_share));
                        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));

                    } else {
                        // A failed lookup leaves these null, and string concatenation then writes
                        // "null" into the shared text.
                        String hadling = null;
                        String newsurl = null;
                        try {
                            hadling = allnewlist.get(position - 1).headLine;
                        } catch (Exception e) {
                        }
                        try {
                            newsurl = allnewlist.get(position - 1).newsUrl;
                        } catch (Exception e) {
                        }
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, "Mivedex News:" + hadling + "\n" + newsurl + "\n   " + getResources().getString(R.string.app_link_share));
                        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));
                        // The share analytics event is sent only for the non-saved modes.
                        AnalyticsHandler.getInstance().sendEvent(getApplicationContext(), "ShareSocial"
                                , hadling, newsurl);
                    }


                } else if (view == btnsave) {
                    if (!scrooling) {
                        if (position != 1) {
                            position = pager.getCurrentItem() + 1;
                        }
                    }
                    // The save button is hidden in "MY_NEWS" mode, so this handler only runs where
                    // allnewlist holds the pages. It looks up an existing saved row by the story's
                    // id.
                    List<MySaveNews> remotekey = new ArrayList<>();
                    try {
                        remotekey = new Select().
                                from(MySaveNews.class).
                                where("mynews_id = ?", allnewlist.get(position - 1).newsId).
                                execute();
                    } catch (Exception e) {
                    }
                    if (remotekey.size() == 0 || remotekey == null) {

                        try {
                            // Caps saved stories: when exactly 90 exist, it deletes the rows
                            // matching the first saved entry's id before adding the new one. Any
                            // other count skips the delete.
                            int mysavesize = MyActivity.getmysavenews().size();
                            if (mysavesize == 90)
                                new Delete().from(MySaveNews.class).where("mynews_id = ?",
                                        MyActivity.getmysavenews().get(0).newsId).execute();
                        } catch (Exception e) {
                        }
                        if (allnewlist != null) {
                            // This local shadows the mySaveNews field. It copies every story
                            // field, and the list-valued gallery images, categories and category
                            // colours are stored as JSON through the inherited gson.
                            MySaveNews mySaveNews = new MySaveNews();


                            mySaveNews.newsId = allnewlist.get(position - 1).newsId;
                            mySaveNews.headLine = allnewlist.get(position - 1).headLine;
                            mySaveNews.longHeadline = allnewlist.get(position - 1).longHeadline;
                            mySaveNews.imgName = allnewlist.get(position - 1).imgName;
                            mySaveNews.tagsKeys = allnewlist.get(position - 1).tagsKeys;
                            mySaveNews.type = allnewlist.get(position - 1).type;
                            mySaveNews.mygallimgslist = gson.toJson(allnewlist.get(position - 1).gallImgs);
                            mySaveNews.crtdDate = allnewlist.get(position - 1).crtdDate;
                            mySaveNews.publishOn = allnewlist.get(position - 1).publishOn;

                            mySaveNews.videoObj = allnewlist.get(position - 1).videoObj;
                            mySaveNews.videoid = allnewlist.get(position - 1).videoid;
                            mySaveNews.newsUrl = allnewlist.get(position - 1).newsUrl;
                            mySaveNews.videoUrl = allnewlist.get(position - 1).videoUrl;
                            mySaveNews.optimizeThumbnail = allnewlist.get(position - 1).optimizeThumbnail;
                            mySaveNews.rownumber = allnewlist.get(position - 1).rownumber;
                            mySaveNews.mycategorieslist =gson.toJson(allnewlist.get(position - 1).categories);

                            mySaveNews.mycatcolorlist=gson.toJson(allnewlist.get(position - 1).catColor);


                            mySaveNews.authorId = allnewlist.get(position - 1).authorId;
                            mySaveNews.authorHtml = allnewlist.get(position - 1).authorHtml;
                            mySaveNews.dtls = allnewlist.get(position - 1).dtls;
                            mySaveNews.auth_heading = allnewlist.get(position - 1).auth_heading;
                            mySaveNews.auth_name = allnewlist.get(position - 1).auth_name;
                            mySaveNews.auth_img = allnewlist.get(position - 1).auth_img;

                            try {
                                mySaveNews.save();
                                AnalyticsHandler.getInstance().sendEvent(getApplicationContext(), "SavedNews"
                                        , allnewlist.get(position - 1).headLine, allnewlist.get(position - 1).newsUrl);
                            } catch (Exception e) {
                            }
                            // The dialog is opened in "Save" mode with an empty id, as
                            // confirmation after the row is written.
                            saveNewsDialog = new DeleteSaveNewsDialog(TopNewsViewActivity.this, "", "Save");
                        }
                        // saveNewsDialog is only assigned inside the allnewlist != null block, so
                        // this line depends on that block having run.
                        saveNewsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                        saveNewsDialog.setCanceledOnTouchOutside(false);
                        saveNewsDialog.show();
                    } else {
                        // The story is already saved, so the dialog opens with the saved row's id
                        // and the mode string as spelled here.
                        saveNewsDialog = new DeleteSaveNewsDialog(TopNewsViewActivity.this, remotekey.get(0).newsId, "Detele");
                        saveNewsDialog.show();
                    }
                }
            }
        };
    }

    private void settext() {
        if (type.equals("MY_NEWS")) {
            // Reverses mySaveNews in place before it feeds the adapter. The header uses position +
            // 1 because position is still the 0-based intent index here.
            Collections.reverse(mySaveNews);
            titlename.setText("My Saved News ( " + String.valueOf(position + 1) + "/"
                    + String.valueOf(mySaveNews.size()) + " )");
            if (myFragmentDetailPageAdapter == null) {
                mySaveDetailPageAdapter = new MySaveDetailPageAdapter(this, getSupportFragmentManager(), mySaveNews);
            } else {
                mySaveDetailPageAdapter.notifyDataSetChanged();
            }
            pager.setAdapter(mySaveDetailPageAdapter);
            // Jumps to the requested page. position is then turned into the 1-based page number
            // the button handlers expect.
            pager.setCurrentItem(position, true);
            scrooling = false;
            position = position + 1;
        } else {
            try {
                if (type.equals("MY City")) {
                    allnewlist = myApplication.getAllNewslist();
                } else {
                    // Top-stories and other modes read the first model's story list. An empty
                    // model list throws and lands in the catch below.
                    allnewlist = topStoriesModelList.get(0).getAllNews();
                }

                // "All_NEWS" drops the first entry in place, so the intent's index is read against
                // the trimmed list.
                if (type.equals("All_NEWS")) allnewlist.remove(0);
                // buildarry is given the intent index and rewrites this.position to the story's
                // index inside the filtered list.
                allnewlist = buildarry(allnewlist, position);


                if (myFragmentDetailPageAdapter == null) {
                    myFragmentDetailPageAdapter = new MyFragmentDetailPageAdapter(this, getSupportFragmentManager(), allnewlist, newsids);
                } else {
                    myFragmentDetailPageAdapter.notifyDataSetChanged();
                }
                pager.setAdapter(myFragmentDetailPageAdapter);
                pager.setCurrentItem(position, true);
                scrooling = false;
                // From here on position is 1-based.
                position = position + 1;


                // Every branch sends analytics for index position - 1. The counter shows position
                // when it is 1 and position - 1 otherwise. For example, filtered index 3 gives
                // position 4 and a header of "( 3/N )".
                if (type.equals("All_NEWS")) {
                    if (title.equals("\u0a2e\u0a41\u0a71\u0a16 \u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02") && position == 1) {
                        titlename.setText(title + " ( " + String.valueOf(position) + "/"
                                + String.valueOf(allnewlist.size()) + " )");
                        GTMtag(position - 1);
                    } else {
                        if (position == 1) {
                            GTMtag(position - 1);
                            titlename.setText(title + " ( " + String.valueOf(position) + "/"
                                    + String.valueOf(allnewlist.size()) + " )");
                        } else {

                            GTMtag(position - 1);
                            titlename.setText(title + " ( " + String.valueOf(position - 1) + "/"
                                    + String.valueOf(allnewlist.size()) + " )");
                        }
                    }
                } else {
                    // Non-"All_NEWS" modes use the type string as header text, with the same
                    // counter rule as above.
                    if (position == 1) {
                        GTMtag(position - 1);
                        titlename.setText(type + "( " + String.valueOf(position) + "/"
                                + String.valueOf(allnewlist.size()) + " )");
                    } else {
                        if (position == 0) {
                            GTMtag(position - 1);
                            titlename.setText(type + "( " + String.valueOf(position - 1) + "/"
                                    + String.valueOf(allnewlist.size()) + " )");
                        } else {
                            GTMtag(position - 1);
                            titlename.setText(type + "( " + String.valueOf(position - 1) + "/"
                                    + String.valueOf(allnewlist.size()) + " )");
                        }

                    }

                }

            } catch (Exception e) {
                // Any failure here, such as an index out of range in buildarry, is only logged.
                // The remaining steps, including setting the adapter, are skipped.
                Log.e("MyActivity", "settext: " + e.getMessage());
            }
        }

    }

    /**
     * Keeps the stories whose subcategoryId equals that of the story at position, skipping marker
     * rows whose newsId is "TITLE", "ADS", "DFP" or "RADIO". Example: [TITLE s1, A s1, ADS s1, B
     * s1, C s2] with position 3 (B) keeps [A, B] and sets this.position to 1. If the selected row
     * is a marker, this.position keeps its incoming value. position must be a valid index.
     */
    private List<AllNews> buildarry(List<AllNews> allnewlist, int position) {
        List<AllNews> alllist = new ArrayList<>();
        int p = 0;
        for (int i = 0; i < allnewlist.size(); i++) {
            if (allnewlist.get(position).subcategoryId == allnewlist.get(i).subcategoryId) {
                // Each kept-subcategory row overwrites title, so the last matching row's
                // subcategory name becomes the header.
                title = allnewlist.get(i).subcategoryName;
                if (!allnewlist.get(i).newsId.equals("TITLE") && !allnewlist.get(i).newsId.equals("ADS") && !allnewlist.get(i).newsId.equals("DFP") && !allnewlist.get(i).newsId.equals("RADIO")) {
                    p = p + 1;
                    newsids.add(allnewlist.get(i).newsId);
                    alllist.add(allnewlist.get(i));
                }
                // Matching is by newsId, so if an id repeats, the last matching real story sets
                // the index.
                if (allnewlist.get(position).newsId.equals(allnewlist.get(i).newsId)) {
                    if (!allnewlist.get(i).newsId.equals("TITLE") && !allnewlist.get(i).newsId.equals("ADS") && !allnewlist.get(i).newsId.equals("DFP") && !allnewlist.get(i).newsId.equals("RADIO")) {
                        this.position = p - 1;
                    }
                }
            }
        }

        return alllist;
    }

    /**
     * Builds the ad views first; if that throws, it is logged and the view lookup below still
     * runs. Ad sizes come from size-string preferences through the inherited getAdSize. The medium
     * rectangle reuses the below-image DFP size.
     */
    private void init() {
        try {
            mAdViewDfp1 = new PublisherAdView(getApplicationContext());
            mAdViewDfp1.setAdUnitId(getPrefValue("dfp_story_page_below_image", ""));
            String storybelowsize = SharedPreferenceUtils.getInstance(getApplicationContext()).getStringValue("dfp_story_below_image_size", "");
            AdSize adSize = getAdSize(storybelowsize);
            mAdViewDfp1.setAdSizes(adSize);
            //mediun rec dfp
            mAdViewMediunRec = new AdView(getApplicationContext());
            mAdViewMediunRec.setAdUnitId(getPrefValue("dfp_story_page_mid", ""));
            mAdViewMediunRec.setAdSize(adSize);
            // other 2 custom ads.
            mAdViewBanner1 = new AdView(getApplicationContext());
            mAdViewBanner1.setAdUnitId(getPrefValue("story_page_customads1", ""));
            mAdViewBanner1.setAdSize(AdSize.LARGE_BANNER);
            mAdViewBanner2 = new AdView(getApplicationContext());
            mAdViewBanner2.setAdUnitId(getPrefValue("story_page_customads2", ""));
            mAdViewBanner2.setAdSize(AdSize.LARGE_BANNER);
            // bottom  banner dfp
            mAdViewDfp2 = new PublisherAdView(getApplicationContext());
            mAdViewDfp2.setAdUnitId(getPrefValue("dfp_story_page_bottom", ""));
            String storybelowsize2 = SharedPreferenceUtils.getInstance(getApplicationContext()).getStringValue("dfp_story_bottom_size", "");
            AdSize adSize2 = getAdSize(storybelowsize2);
            mAdViewDfp2.setAdSizes(adSize2);

        } catch (Exception e) {
            Log.e("AllNewsDetail", "init: " + e.getMessage());

        }

        adViewBanner = (LinearLayout) $(R.id.adViewBanner);
        btnsave = (ImageView) $(R.id.btn_save);
        // Starts with an empty list so settext's modes all replace it before use.
        allnewlist = new ArrayList<>();
        titlename = (TextView) $(R.id.text_title);
        titlename.setTypeface(typefacebold);
        btnback = (ImageView) $(R.id.btn_back);
        pager = (CustomViewpager) $(R.id.pager);
        pageback = (ImageView) $(R.id.page_back);
        pagenext = (ImageView) $(R.id.page_next);
        textsize = (ImageView) $(R.id.text_size);
        newscomment = (ImageView) $(R.id.news_comment);
        newsshare = (ImageView) $(R.id.news_share);
        // Hides saving in saved-news mode, which keeps the save handler on the allnewlist path.
        if (type.equals("MY_NEWS")) btnsave.setVisibility(View.GONE);

        // The top banner is added only when "banner_ads_show" is "y", the default, using the size
        // string "320X50" and the "dfp_banner_adid" unit.
        if (getPrefValue("banner_ads_show", "y").equals("y")) {
            Log.d("MyActivity", "adssssssss");
            AD_TOP_BANNER = new AdView(TopNewsViewActivity.this);
            AD_TOP_BANNER.setAdUnitId(getPrefValue("dfp_banner_adid", ""));
            AdSize adSize = getAdSize("320X50");
            AD_TOP_BANNER.setAdSize(adSize);
            adViewBanner.addView(AD_TOP_BANNER);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            if (adRequest != null) {
                AD_TOP_BANNER.loadAd(adRequest);

            }
            AD_TOP_BANNER.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Logs the error code together with the unit id that failed.
                    Log.d("MyActivity", "onAdFailedToLoad: " + i + "  " + getPrefValue("dfp_banner_adid", ""));
                }
            });

        }
        // Created last, so start's doInBackground sees a non-null interstitial to configure.
        interstitialAd = new InterstitialAd(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyAds();
        // After the ad views are destroyed, the application object is asked to clear its stored
        // stories.
        myApplication.clearAllStory();

    }

    /**
     * Releases every ad view that exists. Clearing interstitialAd makes onPageSelected skip the
     * interstitial show, while loadInterstitial's catch absorbs the null.
     */
    public void destroyAds() {
        if (mAdView != null) {
            mAdView.removeAllViews();
            mAdView.destroy();
        }
        interstitialAd = null;

        if (AD_TOP_BANNER != null) {
            AD_TOP_BANNER.destroy();
        }

        if (mAdViewDfp1 != null) {
            mAdViewDfp1.removeAllViews();
            mAdViewDfp1.destroy();

        }

        if (mAdViewDfp2 != null) {
            mAdViewDfp2.removeAllViews();
            mAdViewDfp2.destroy();

        }


        if (mAdViewMediunRec != null) {
            mAdViewMediunRec.removeAllViews();
            mAdViewMediunRec.destroy();
        }


        if (mAdViewBanner1 != null) {
            mAdViewBanner1.removeAllViews();
            mAdViewBanner1.destroy();

        }

        if (mAdViewBanner2 != null) {
            mAdViewBanner2.removeAllViews();
            mAdViewBanner2.destroy();

        }


    }

    /**
     * Called from onPause; forwards the pause to each ad view that exists.
     */
    public void pauseAds() {
        if (AD_TOP_BANNER != null) {
            AD_TOP_BANNER.pause();
        }
        if (mAdView != null) {
            mAdView.pause();

        }
        if (mAdViewDfp1 != null) {
            mAdViewDfp1.pause();
        }
        if (mAdViewDfp2 != null) {
            mAdViewDfp2.pause();
        }
        if (mAdViewMediunRec != null) {
            mAdViewMediunRec.pause();

        }
        if (mAdViewBanner1 != null) {
            mAdViewBanner1.pause();

        }
        if (mAdViewBanner2 != null) {
            mAdViewBanner2.pause();

        }


    }

    /**
     * Called from onResume; forwards the resume to each ad view that exists.
     */
    public void resumeAds() {
        if (AD_TOP_BANNER != null) {
            AD_TOP_BANNER.resume();
        }
        if (mAdView != null) {
            mAdView.resume();

        }
        if (mAdViewDfp1 != null) {
            mAdViewDfp1.resume();
        }
        if (mAdViewDfp2 != null) {
            mAdViewDfp2.resume();
        }
        if (mAdViewMediunRec != null) {
            mAdViewMediunRec.resume();

        }

        if (mAdViewBanner1 != null) {
            mAdViewBanner1.resume();

        }

        if (mAdViewBanner2 != null) {
            mAdViewBanner2.resume();

        }

    }

    /**
     * Called by a detail fragment with its scroll value and medium-rect layout. It makes the
     * layout visible, then reloads each of the four in-article ad views that is not already
     * loading. Each one is detached, destroyed and reinitialised with a callback that moves it
     * into the current fragment's matching slot.
     */
    @Override
    public void onFragmentScroll(int scroll, LinearLayout adMediumRectLayout) {
        Log.d("AllNewsDetailFragment", "onFragmentScroll: " + scroll);
        if (adMediumRectLayout != null)
            adMediumRectLayout.setVisibility(View.VISIBLE);

        if (mAdViewMediunRec != null && !mAdViewMediunRec.isLoading()) {
            if (mAdViewMediunRec.getParent() != null)
                ((ViewGroup) mAdViewMediunRec.getParent()).removeView(mAdViewMediunRec);
            mAdViewMediunRec.destroy();
            initBannerAdsBottom(mAdViewMediunRec, adMediumRectLayout, getStateBannerMediumRec(), scroll);

        }

        if (mAdViewBanner1 != null && !mAdViewBanner1.isLoading()) {
            if (mAdViewBanner1.getParent() != null)
                ((ViewGroup) mAdViewBanner1.getParent()).removeView(mAdViewBanner1);
            mAdViewBanner1.destroy();
            initBannerAdsBottom(mAdViewBanner1, adMediumRectLayout, getStateBannerad1(), scroll);

        }

        if (mAdViewBanner2 != null && !mAdViewBanner2.isLoading()) {
            if (mAdViewBanner2.getParent() != null)
                ((ViewGroup) mAdViewBanner2.getParent()).removeView(mAdViewBanner2);
            mAdViewBanner2.destroy();
            initBannerAdsBottom(mAdViewBanner2, adMediumRectLayout, getStateBannerad2(), scroll);

        }

        // The bottom DFP ad is reloaded only when the "dfp_story_bottom_show" preference is "y",
        // the default.
        if (getPrefValue("dfp_story_bottom_show", "y").equals("y"))
            if (mAdViewDfp2 != null && !mAdViewDfp2.isLoading()) {
                if (mAdViewDfp2.getParent() != null)
                    ((ViewGroup) mAdViewDfp2.getParent()).removeView(mAdViewDfp2);
                mAdViewDfp2.destroy();
                initDfpAd1(mAdViewDfp2, adMediumRectLayout, getStateDfp2(), scroll);

            }


    }

}
