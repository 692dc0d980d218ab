/*
 * Shows a swipeable pager of news articles, picked by the "TITLE" intent extra and loaded through
 * NewsViewModel. The view model is built with a mode and a source chosen from TITLE: "firebase"
 * for News and Notifications, "n" for a notification list, and "y" for the shared article list.
 * Its list LiveData feeds both the adapter and the activity's allNews copy. Half a second after
 * each position emission, the activity selects that page, sets the title and category, logs the
 * article and swaps the shimmer for the content. Page changes update the title, count swipes
 * toward an interstitial and cancel the ad timer, while the bottom buttons act on the pager's
 * current item.
 */
package com.mivedex.ui.activity.newsdetail;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Select;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mivedex.R;
import com.mivedex.model.NotiNews;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.MyNewss;
import com.mivedex.ui.dialog.DeleteSaveNewsDialog;
import com.mivedex.ui.dialog.FontSizeDialog;
import com.mivedex.ui.home.LoadingFragment;
import com.mivedex.util.AdManager;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.PublisherManager;
import com.mivedex.util.MidStoryPublisherManager;
import com.mivedex.util.BottomStoryPublisherManager;
import com.mivedex.util.FirstBannerPublisherManager;
import com.mivedex.util.SecondBannerPublisherManager;
import com.mivedex.util.SharedPreferenceUtils;
import com.mivedex.util.utility.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick handler serves every button and tells them apart by comparing the view with each
 * field.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key read for the fallback category when an article has no categories. It is
     * also passed to each NewsDetailFragment.
     */
    public static final String ARG_CATENGLSIHANME = "englishcatname";
    /**
     * The activity's own copy of the latest list from the view model. The adapter starts with this
     * same list object until its setdata swaps in the emitted list.
     */
    private final ArrayList<AllNews> allNews = new ArrayList<>();
    /**
     * Holds "NA" until the first position emission. After that it holds the shown article's first
     * category or the intent's category extra, and the comment and save dialogs use it.
     */
    String categoryname = "NA";
    NewsViewModel newsViewModel;
    public int swipesSinceAd = 0;
    /**
     * A stub inflated once in onCreate. bottominflated holds the inflated bar with the page,
     * share, font and comment buttons.
     */
    ViewStub bottomview;
    View bottominflated;
    private ShimmerFrameLayout mShimmerViewContainer;
    private ImageView commentbtn,fontbtn,savebtn,pagenext,pagepre,btnback,sharebtn,btndarklight;
    private ViewPager viewPager;
    private TextView texttitle;
    private CollectionPagerAdapter collectionPagerAdapter;

    /**
     * Reloads only when both the new intent and the current one have TITLE "Notifications", so a
     * reused instance fetches the new NEWSID. Both intents must carry a TITLE extra for these
     * equals calls.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getStringExtra("TITLE").equals("Notifications") && getIntent().getStringExtra("TITLE").equals("Notifications")) {
            newsViewModel.dtlsapicall(intent.getStringExtra("NEWSID"));
        }

    }

    /**
     * Acquired without a timeout in onCreate and released in onDestroy, but only if it is still
     * held.
     */
    protected PowerManager.WakeLock mWakeLock;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_news_detail;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen-bright lock keeps the display on while the article is read.
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        this.mWakeLock.acquire();

        // Builds the instance that carries the mode and the data source. "News" and
        // "Notifications" fall through to the same constructor.
        switch (getIntent().getStringExtra("TITLE")) {
            case "News":
            case "Notifications":
                newsViewModel = new NewsViewModel(this, "firebase", getIntent().getStringExtra("NEWSID"));
                break;
            case "Notification":
                newsViewModel = new NewsViewModel(this, "n", getIntent().getIntExtra("POSITION", 0), (ArrayList<NotiNews>) MyApplication.getInstance().getPassnlist(), getIntent().getStringExtra("NEWSID"));
                break;
            default:
                newsViewModel = new NewsViewModel(this, "y", (ArrayList<AllNews>) MyApplication.getInstance().getPasslist(), getIntent().getStringExtra("NEWSID"));
                break;
        }

        // The built instance acts as the ViewModelProvider factory. The provider returns the
        // instance already kept for this activity, or creates one through that factory, and the
        // field is then replaced by the returned instance.
        newsViewModel = new ViewModelProvider(this, newsViewModel).get(NewsViewModel.class);

        // Starts loading: a detail API call by id, the notification list with its position, or the
        // shared list with the selected id.
        switch (getIntent().getStringExtra("TITLE")) {
            case "News":
            case "Notifications":
                // Without a NEWSID nothing is requested, so no position is emitted and the shimmer
                // keeps running.
                if (getIntent().getStringExtra("NEWSID") != null)
                    newsViewModel.dtlsapicall(getIntent().getStringExtra("NEWSID"));

                break;
            case "Notification":
                newsViewModel.setdatanoti((ArrayList<NotiNews>) MyApplication.getInstance().getPassnlist(), getIntent().getIntExtra("POSITION", 0));
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String value = getIntent().getStringExtra("NEWSID");
                // deleteNotificationChannel exists only from API 26. Here it deletes the channel
                // whose id equals NEWSID.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.deleteNotificationChannel(value);
                }
                break;
            default:
                Log.d("fdfdfdsss", "setlistdata: fds" + MyApplication.getInstance().getPasslist().size());
                newsViewModel.setdata((ArrayList<AllNews>) MyApplication.getInstance().getPasslist(), getIntent().getStringExtra("NEWSID"));
                break;
        }

        // The shimmer runs and the pager stays hidden until the first position emission reveals
        // the content.
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        mShimmerViewContainer.startShimmer();

        viewPager = findViewById(R.id.pager);
        viewPager.setVisibility(View.GONE);
        texttitle = findViewById(R.id.text_title);

        // The adapter starts with the still-empty allNews, so getCount is 0 until the view model
        // emits.
        collectionPagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), allNews, texttitle);
        viewPager.setAdapter(collectionPagerAdapter);

        bottomview = findViewById(R.id.view_bottom);
        savebtn = findViewById(R.id.btn_save);
        btnback = findViewById(R.id.btn_back);

        // The layout must be set before inflate, and a ViewStub can be inflated only once. From
        // then on bottominflated is the live view.
        bottomview.setLayoutResource(R.layout.bottom_news_view);
        bottominflated = bottomview.inflate();
        bottominflated.setVisibility(View.GONE);

        pagepre = bottominflated.findViewById(R.id.page_back);
        pagenext = bottominflated.findViewById(R.id.page_next);
        sharebtn = bottominflated.findViewById(R.id.news_share);
        // The save and theme buttons stay hidden until a position arrives, so their handlers never
        // index an empty allNews.
        savebtn.setVisibility(View.GONE);
        fontbtn = bottominflated.findViewById(R.id.text_size);
        commentbtn = bottominflated.findViewById(R.id.news_comment);
        FrameLayout bottom_ads = findViewById(R.id.bottom_ads);
        btndarklight = findViewById(R.id.btn_darklight);
        btndarklight.setVisibility(View.GONE);


        // Each emission replaces the adapter's list and allNews alike. The title and the click
        // handlers index allNews by pager position.
        newsViewModel.getMutableLiveData().observe(this, new Observer<List<AllNews>>() {
            @Override
            public void onChanged(List<AllNews> newss) {
                collectionPagerAdapter.setdata(newss);
                allNews.clear();
                allNews.addAll(newss);
            }
        });

        // Every position emission re-runs the reveal steps and restarts the interstitial timer.
        newsViewModel.getMutableLiveposition().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer positio) {

                // Runs 500 ms later on the main thread. allNews.get(positio) needs the list
                // observer to have filled allNews with that index by then.
                new Handler().postDelayed(() -> {
                    viewPager.setCurrentItem(positio);

                    // For the escaped title string and the three news/notification titles, only
                    // TITLE is shown. Other titles get a 1-based counter: position 2 of 10 items
                    // gives "TITLE (3/10 )".
                    if (getIntent().getStringExtra("TITLE").equals("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02") ||
                                getIntent().getStringExtra("TITLE").equals("Notification") ||
                                        getIntent().getStringExtra("TITLE").equals("Notifications") ||
                                            getIntent().getStringExtra("TITLE").equals("News")) {
                         texttitle.setText(getIntent().getStringExtra("TITLE"));

                    }else{
                        texttitle.setText(getIntent().getStringExtra("TITLE") + " (" + (positio + 1) + "/" + allNews.size() + " )");
                    }

                    // Takes the first category when the list is non-empty, else the intent extra.
                    // The value is also published as MyApplication.sharecatagory.
                    if(allNews.get(positio).categories!=null&& allNews.get(positio).categories.size()!=0){
                        categoryname = allNews.get(positio).categories.get(0).toString();
                    }else {
                        categoryname = getIntent().getStringExtra(ARG_CATENGLSIHANME);
                    }

                    MyApplication.sharecatagory = categoryname;

                    FirebaseHelper.clickarticle(NewsDetailActivity.this, "Article Click", "Title", allNews.get(positio).eng_headline, allNews.get(positio).auth_name, categoryname, allNews.get(positio).crtdDate, allNews.get(positio).newsId, allNews.get(positio).dtls, allNews.get(positio).tagsKeys, "TEXT", String.valueOf(allNews.get(positio).authorId), allNews.get(positio).estimated_reading_time, "Story", "Article_title");
                    viewPager.setVisibility(View.VISIBLE);
                    mShimmerViewContainer.setVisibility(View.GONE);
                    mShimmerViewContainer.stopShimmer();
                    savebtn.setVisibility(View.VISIBLE);
                    btndarklight.setVisibility(View.VISIBLE);
                    bottominflated.setVisibility(View.VISIBLE);

                    // Runs only when the global interstitial flag is on and
                    // "story_interstitial_show" is "y". It passes the stored string delay, "25000"
                    // by default, to startTimer.
                    if (MyApplication.INTERSTITIAL_ADS && SharedPreferenceUtils.getInstance(context).getStringValue("story_interstitial_show", "y").equals("y")) {
                        cancelTimer();
                        startTimer(SharedPreferenceUtils.getInstance(context).getStringValue("interstitial_ads_time", "25000"));
                    }

                }, 500);
            }

        });

        setClickListener();

        // The bottom banner loads only while "banner_ads_show" is "y", which is the default.
        if (SharedPreferenceUtils.getInstance(this).getStringValue("banner_ads_show", "y").equals("y"))
            bottomads(bottom_ads);

        // setOnPageChangeListener holds one listener apart from the list that
        // addOnPageChangeListener adds to. ViewPager calls both, so each page selection runs this
        // block and the timer cancel below.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (getIntent().getStringExtra("TITLE").equals("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02")  ||
                        getIntent().getStringExtra("TITLE").equals("Notification") ||
                        getIntent().getStringExtra("TITLE").equals("Notifications") ||
                        getIntent().getStringExtra("TITLE").equals("News")) {
                     texttitle.setText(getIntent().getStringExtra("TITLE"));


                }else{
                    // This counter uses the adapter's count, while the delayed position handler
                    // uses allNews.size().
                    texttitle.setText(getIntent().getStringExtra("TITLE") + " (" + (position + 1) + "/" + viewPager.getAdapter().getCount() + " )");
                }

                // swipesSinceAd counts page changes. With the default screen_count of 8, an ad is
                // tried once swipesSinceAd reaches 7. After an ad is shown, swipesSinceAd is reset to
                // 1, so the next ad needs 6 more swipes. If no ad is available, the counter keeps
                // rising and every later swipe tries again.
                swipesSinceAd++;

                if (SharedPreferenceUtils.getInstance(context).getStringValue("story_paper_interstitial_show", "y").equals("y")) {

                    // The swipe threshold is "screen_count" minus one, so with a stored 4 an ad is
                    // tried from the third swipe on.
                    if (swipesSinceAd >= (SharedPreferenceUtils.getInstance(getBaseContext()).getIntValue("screen_count", 8) - 1)) {
                        // A fresh AdManager is made on each try. The ad is shown and the counter
                        // reset only when getAd returns one right away.
                        AdManager adManager = new AdManager(context);
                        adManager.createAd();
                        InterstitialAd adint = adManager.getAd();

                        if (adint != null) {
                            adint.show(NewsDetailActivity.this);
                            adManager.call = false;
                            swipesSinceAd = 1;
                        }
                    }
                }

                // Clears the cache on positions 0, 5, 10 and so on.
                if (position % 5 == 0)
                    deleteCache(NewsDetailActivity.this);

               }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Cancels the interstitial timer on every page change. The timer restarts only on the next
        // position emission.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int position) {
               cancelTimer();
            }
        });

        // For a single notification the arrows are only tinted light gray; their click handlers
        // still run.
        if (getIntent().getStringExtra("TITLE").equals("Notification")) {
            ImageViewCompat.setImageTintList(pagepre, ColorStateList.valueOf(getResources().getColor(R.color.colorlightgray)));
            ImageViewCompat.setImageTintList(pagenext, ColorStateList.valueOf(getResources().getColor(R.color.colorlightgray)));
        }


        // A "darkmode_check" of "1", the default, shows the light icon. Any other value shows the
        // dark one.
        if (SharedPreferenceUtils.getInstance(context).getStringValue("darkmode_check", "1").equals("1")) {
            btndarklight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light));
        } else {
            btndarklight.setImageDrawable(getResources().getDrawable(R.drawable.ic_darklight));
        }

    }


    /**
     * Clears the cache, stops the ad timer and lets go of the wake lock acquired in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteCache(this);
        cancelTimer();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }


    }

    /**
     * Routes all eight buttons to onClick.
     */
    private void setClickListener() {
        pagenext.setOnClickListener(this);
        pagepre.setOnClickListener(this);
        fontbtn.setOnClickListener(this);
        commentbtn.setOnClickListener(this);
        sharebtn.setOnClickListener(this);
        savebtn.setOnClickListener(this);
        btnback.setOnClickListener(this);
        btndarklight.setOnClickListener(this);
    }

    /**
     * Elapsed-realtime of the last accepted click. It starts at 0, so a first click passes once
     * the device has been up over two seconds.
     */
    private long mLastClickTime = 0;

    @Override
    public void onClick(View view) {
        // One shared debounce covers all buttons. A click at 11,500 ms after one accepted at
        // 10,000 ms is dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();


        // Writes the current article's id into this activity's intent. A recreated activity reads
        // NEWSID in onCreate, so it starts from the article being read.
        if (view == btndarklight) {
            getIntent().putExtra("NEWSID", allNews.get(viewPager.getCurrentItem()).newsId);
            LoadingDialog.showLoadingDialog(this, "Please Wait...");
            // Waits 2 seconds behind a loading dialog, then switches to the opposite of the
            // current default night mode.
            new Handler().postDelayed(() -> {
                if (AppCompatDelegate.getDefaultNightMode()
                        == AppCompatDelegate.MODE_NIGHT_YES) {
                    lightmode();
                } else {
                    darkmode();
                }
                LoadingDialog.cancelLoading();

            }, 2000);

        }


        // ViewPager clamps the index, so pressing back on the first page or next on the last
        // leaves the page unchanged.
        if (view == pagepre) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
        if (view == pagenext) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }

        if (view == commentbtn) {
            coomentcall(categoryname, "COMMENT", "COMMENT", allNews.get(viewPager.getCurrentItem()));
        }

        if (view == sharebtn) {
            newsshare(allNews.get(viewPager.getCurrentItem()));
        }

        if (view == fontbtn) {
            // The dialog gets the adapter and the list so it can act on the pages. The trailing 1
            // is passed as it stands.
            FontSizeDialog alert = new FontSizeDialog(collectionPagerAdapter, this, allNews,1);
            alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            alert.show();
        }

        if (view == savebtn) {

            try {

                // Looks up saved rows in the MyNewss table whose news_id matches the current
                // article. Any match opens the delete dialog instead of saving again.
                if ((new Select().from(MyNewss.class).where("news_id = ?", allNews.get(viewPager.getCurrentItem()).newsId).execute()).size() != 0) {

                    DeleteSaveNewsDialog cdd;
                    // The escaped title string selects the "MDetele" dialog mode, and every other
                    // title uses "Detele".
                    if (getIntent().getStringExtra("TITLE").equals("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02")) {
                          cdd = new DeleteSaveNewsDialog(NewsDetailActivity.this, categoryname, allNews.get(viewPager.getCurrentItem()), "MDetele");
                      }else{
                        cdd = new DeleteSaveNewsDialog(NewsDetailActivity.this, categoryname, allNews.get(viewPager.getCurrentItem()), "Detele");
                    }
                    cdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.show();



                } else {

                    // Saves first, then shows the "Save" dialog, and sets the application's
                    // saved-news flag.
                    newssave(categoryname, allNews.get(viewPager.getCurrentItem()));

                    DeleteSaveNewsDialog cdd = new DeleteSaveNewsDialog(NewsDetailActivity.this, categoryname, allNews.get(viewPager.getCurrentItem()), "Save");
                    cdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.show();
                    MyApplication.getInstance().setSavednews(true);

                }

            } catch (Exception e) {
                // Any failure in the lookup, save or dialogs is printed and swallowed, so the
                // button just does nothing visible.
                e.printStackTrace();
            }

        }
        if (view == btnback) {
            finish();
        }

    }


    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent dattt )
    {
        super.onActivityResult( requestCode, resultCode, dattt );

        // Request code 112 marks a return from sharing. The event is built from
        // MyApplication.shareitem, which replaces the new AllNews, and it is logged only when a
        // share app name was recorded.
        if( requestCode == 112 )
        {
            AllNews item=new AllNews();
            item = MyApplication.shareitem ;

            if( MyApplication.getInstance().getShareapplicationName()!=null)
            {   FirebaseHelper.clickarticle(this, "Social Share", MyApplication.getInstance().getShareapplicationName()  , " Screen", item.auth_name, item.tagsKeys, item.crtdDate, item.newsId, item.dtls, item.tagsKeys, "TEXT",String.valueOf(item.authorId) , item.estimated_reading_time, " Screen", "Article_share");
            }
        }
    }

    /**
     * Builds one fragment per list entry, with null entries shown as loading pages.
     */
    public class CollectionPagerAdapter extends FragmentStatePagerAdapter {
        AdManager adManager;
        PublisherManager padManager;
        MidStoryPublisherManager midManager;
        BottomStoryPublisherManager bottomManager;
        FirstBannerPublisherManager banner1Manager;
        SecondBannerPublisherManager banner2Manager;
        private final TextView texttitle;
        /**
         * Maps each pager position to its fragment's tag. It is filled in instantiateItem and not
         * read in this class.
         */
        private final Map<Integer, String> mFragmentTags;
        /**
         * Starts as the activity's allNews and is replaced by whatever list setdata receives.
         */
        private List<AllNews> allNewsList;

        public CollectionPagerAdapter(FragmentManager fm, List<AllNews> allNewsList, TextView texttitle) {
            super(fm);
            this.texttitle = texttitle;
            this.allNewsList = allNewsList;
            mFragmentTags = new HashMap<>();
        }


        /**
         * Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so new
         * data reaches fragments that are already showing.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                // record the fragment tag here.
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                mFragmentTags.put(position, tag);
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            Fragment fragment = (Fragment) object;
            FragmentTransaction trans = fragment.getFragmentManager().beginTransaction();
            trans.remove(fragment);
            trans.commit();

        }

        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();


            if (getIntent().getStringExtra("TITLE").equals("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02") ||
                        getIntent().getStringExtra("TITLE").equals("Notification") ||
                             getIntent().getStringExtra("TITLE").equals("Notifications") ||
                                  getIntent().getStringExtra("TITLE").equals("News")
            ) {
                 texttitle.setText(getIntent().getStringExtra("TITLE"));

            }

            // A null entry acts as a placeholder and gets a LoadingFragment with an empty bundle.
            if (allNewsList.get(i) == null) {
                Fragment fragment = new LoadingFragment();
                fragment.setArguments(bundle);
                return fragment;
            } else {

                bottomManager = new BottomStoryPublisherManager(NewsDetailActivity.this);
                // Each publisher manager follows the same pattern: destroy any existing ad, then
                // create one if there is none or it is not loading.
                if (bottomManager.getAd() != null)
                    bottomManager.getAd().destroy();

                if (bottomManager.getAd() == null || !bottomManager.getAd().isLoading())
                    bottomManager.createAd();


                midManager = new MidStoryPublisherManager(NewsDetailActivity.this);
                if (midManager.getAd() != null)
                    midManager.getAd().destroy();

                if (midManager.getAd() == null || !midManager.getAd().isLoading())
                    midManager.createAd();

                banner1Manager = new FirstBannerPublisherManager(NewsDetailActivity.this);
                if (banner1Manager.getAd() != null)
                    banner1Manager.getAd().destroy();

                if (banner1Manager.getAd() == null || !banner1Manager.getAd().isLoading())
                    banner1Manager.createAd();

                banner2Manager = new SecondBannerPublisherManager(NewsDetailActivity.this);
                if (banner2Manager.getAd() != null)
                    banner2Manager.getAd().destroy();

                if (banner2Manager.getAd() == null || !banner2Manager.getAd().isLoading())
                    banner2Manager.createAd();



                // The interstitial manager is only created when it has no ad. Nothing is destroyed
                // first.
                adManager = new AdManager(NewsDetailActivity.this.context);
                if (adManager.getAd() == null)
                    adManager.createAd();


                padManager = new PublisherManager(NewsDetailActivity.this);
                if (padManager.getAd() != null)
                    padManager.getAd().destroy();

                if (padManager.getAd() == null || !padManager.getAd().isLoading())
                    padManager.createAd();

                // The fragment gets its index, the whole list, the title, the category extra and
                // the shared view model.
                return NewsDetailFragment.newInstance(i, allNewsList, getIntent().getStringExtra("TITLE"), getIntent().getStringExtra(ARG_CATENGLSIHANME),newsViewModel);
            }
        }

        /**
         * Returns 0 before the first emission, which leaves the pager empty.
         */
        @Override
        public int getCount() {
            return allNewsList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Null placeholders are titled "loading..." and other pages use the author name.
            if (allNewsList.get(position) == null) {
                return "loading...";
            }
            return allNewsList.get(position).auth_name;
        }


        /**
         * Takes the list object itself rather than a copy, then forces every page to rebuild.
         */
        public void setdata(List<AllNews> posts) {
            allNewsList = posts;
            notifyDataSetChanged();
        }


    }

}
