/*
 * Shows one or more news stories in a swipeable pager, opened from a notification, a related or
 * recommended link, or a list handed over in memory. onCreate uses the "TITLE" extra twice: first
 * to build the NewsViewModel, then to feed it. It then observes three LiveData streams. A string
 * that equals "NUll" closes the screen. The story list fills the pager adapter and the allNews
 * mirror. A position, handled after a 500 ms delay, moves the pager, sets the header and reveals
 * the content. onNewIntent loads a new story into the running instance, and one 2-second-throttled
 * click handler acts on allNews at the pager's current item.
 */
package com.mivedex.ui.activity.newsdetail;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Select;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.HomeActivity;
import com.mivedex.R;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NotificationNewsDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra key for the category's English name. It is the fallback for categoryname when a
     * story has no categories, and it is passed to every NewsDetailFragment.
     */
    public static final String ARG_CATENGLSIHANME = "englishcatname";
    /**
     * Mirror of the latest story list, indexed by pager position by the position observer and by
     * every bottom-bar action. It is final so the adapter's first reference to it stays valid
     * before any list arrives.
     */
    private final ArrayList<AllNews> allNews = new ArrayList<>();
    private ImageView pagepre, pagenext, sharebtn, fontbtn, commentbtn, savebtn, btnback,btndarklight;
    private ViewPager viewPager;
    private CollectionPagerAdapter collectionPagerAdapter;
    private ShimmerFrameLayout mShimmerViewContainer;
    private TextView texttitle;
    NewsViewModel newsViewModel;
    ViewStub bottomview;
    View bottominflated;
    String headline,imageurl;
    private LinearLayout logoimg;

    /**
     * Category of the story last shown by the position observer; it stays "NA" until that observer
     * first runs and is used by the comment and save actions.
     */
    String categoryname = "NA";
    /**
     * Time of the last accepted click, measured with SystemClock.elapsedRealtime so it does not
     * jump when the wall clock changes.
     */
    private long mLastClickTime = 0;

    /**
     * Handles a new story arriving while this activity is already running, for the "Notifications"
     * and "Related News" titles only. Both paths restart the interstitial timer, keep the headline
     * and image as fallbacks, request the story details, decrement the counter and cancel the
     * matching notification. Only "Notifications" logs the open event and swaps the title text for
     * the logo.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("Notifications".equals(intent.getStringExtra("TITLE"))) {

            // The interstitial flag defaults to "y", and the timer value defaults to the string
            // "25000", which is handed unchanged to startTimer.
            String interstitial_show = SharedPreferenceUtils.getInstance(context).getStringValue("noti_interstitial_show", "y");

            if (interstitial_show.equals("y")) {
                cdtads = false;
                cancelTimer();
                startTimer(SharedPreferenceUtils.getInstance(context).getStringValue("noti_interstitial_time", "25000"));
                interstitialAd("notistory");
            }

            headline = intent.getStringExtra("HEADLINE");
            imageurl = intent.getStringExtra("IMAGEURL");

            newsViewModel.dtlsapicall(intent.getStringExtra("NEWSID"));
            // The counter stored under key "0" drops by one and is clamped at zero: 3 becomes 2,
            // while 0 becomes -1 and is stored as 0.
            int pos_count= SharedPreferenceUtils.getInstance(this).getIntValue(String.valueOf(0),0)-1;
            SharedPreferenceUtils.getInstance(this).setValue(String.valueOf(0), Math.max(pos_count, 0));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is NEWSID parsed as an int, so this path needs NEWSID to be a
            // numeric string.
            notificationManager.cancel(Integer.parseInt(intent.getStringExtra("NEWSID")));
            FirebaseHelper.notification_call(getApplicationContext(),"Notifications","Notification Open",intent.getStringExtra("HEADLINE"),intent.getStringExtra("HEADLINE"),intent.getStringExtra("TIME"),intent.getStringExtra("NEWSID"),intent.getStringExtra("HEADLINE"),intent.getStringExtra("TITLE"),intent.getStringExtra("Type"),"notification_open_manual");
            // Notification opens show the logo in the header instead of the title text.
            texttitle.setVisibility(View.GONE);
            logoimg.setVisibility(View.VISIBLE);
        }
        // Same reload as above, but no open event is logged and the header shows the title text
        // instead of the logo.
        if (intent.getStringExtra("TITLE").equals("Related News")) {

            String interstitial_show = SharedPreferenceUtils.getInstance(context).getStringValue("noti_interstitial_show", "y");

            if (interstitial_show.equals("y")) {
                cdtads = false;
                cancelTimer();
                startTimer(SharedPreferenceUtils.getInstance(context).getStringValue("noti_interstitial_time", "25000"));
                interstitialAd("notistory");
            }

            headline = intent.getStringExtra("HEADLINE");
            imageurl = intent.getStringExtra("IMAGEURL");
            newsViewModel.dtlsapicall(intent.getStringExtra("NEWSID"));
            int pos_count= SharedPreferenceUtils.getInstance(this).getIntValue(String.valueOf(0),0)-1;
            SharedPreferenceUtils.getInstance(this).setValue(String.valueOf(0), Math.max(pos_count, 0));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(Integer.parseInt(intent.getStringExtra("NEWSID")));
            texttitle.setVisibility(View.VISIBLE);
            logoimg.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation also decrements the key "0" counter, clamped at zero, exactly as
        // onNewIntent does.
        int pos_count= SharedPreferenceUtils.getInstance(this).getIntValue(String.valueOf(0),0)-1;
        SharedPreferenceUtils.getInstance(this).setValue(String.valueOf(0), Math.max(pos_count, 0));
        // First pass picks the NewsViewModel constructor. Single-story sources use the "firebase"
        // mode with NEWSID. "Notification" adds POSITION and the serialized list in mode "n". Any
        // other title uses mode "y" with the serialized list.
        switch (getIntent().getStringExtra("TITLE")) {
            case "Recommended":
                newsViewModel = new NewsViewModel(this, "firebase", getIntent().getStringExtra("NEWSID"));
                break;
            case "Related News":
                newsViewModel = new NewsViewModel(this, "firebase", getIntent().getStringExtra("NEWSID"));
                break;
            case "Notification":
                newsViewModel = new NewsViewModel(this, "n",  getIntent().getIntExtra("POSITION", 0), (ArrayList) getIntent().getSerializableExtra("ALLNEWS"),getIntent().getStringExtra("NEWSID"));

                break;
            case "News":
                newsViewModel = new NewsViewModel(this, "firebase", getIntent().getStringExtra("NEWSID"));
                break;
            case "Notifications":
                newsViewModel = new NewsViewModel(this, "firebase", getIntent().getStringExtra("NEWSID"));
                headline = getIntent().getStringExtra("HEADLINE");
                imageurl = getIntent().getStringExtra("IMAGEURL");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels the tapped notification by its numeric NEWSID before the open event is
                // logged.
                notificationManager.cancel(Integer.parseInt(getIntent().getStringExtra("NEWSID")));
                FirebaseHelper.notification_call(getApplicationContext(),"Notifications","Notification Open",getIntent().getStringExtra("HEADLINE"),getIntent().getStringExtra("HEADLINE"),getIntent().getStringExtra("TIME"),getIntent().getStringExtra("NEWSID"),getIntent().getStringExtra("HEADLINE"),getIntent().getStringExtra("TITLE"),getIntent().getStringExtra("Type"),"notification_open_manual");
                break;
            default:
                newsViewModel = new NewsViewModel(this, "y", (ArrayList) getIntent().getSerializableExtra("ALLNEWS"), getIntent().getStringExtra("NEWSID"));
        }

        // The hand-built instance serves as the provider's factory. If the activity is recreated,
        // the provider returns the model already held in this activity's store, so the field may
        // end up pointing to that retained model rather than the new one.
        newsViewModel = new ViewModelProvider(this, newsViewModel).get(NewsViewModel.class);

        // Second pass feeds the model. Id-based titles call dtlsapicall only when NEWSID is
        // present. "Notification" loads MyApplication's notification list at POSITION, and any
        // other title loads the shared pass list positioned at NEWSID.
        switch (getIntent().getStringExtra("TITLE")) {
            case "Recommended":
                if (getIntent().getStringExtra("NEWSID") != null) {
                    newsViewModel.dtlsapicall(getIntent().getStringExtra("NEWSID"));
                }
                break;
            case "Related News":
                if (getIntent().getStringExtra("NEWSID") != null) {
                    newsViewModel.dtlsapicall(getIntent().getStringExtra("NEWSID"));
                }
                break;
            case "Notification":
                newsViewModel.setdatanoti((ArrayList) MyApplication.getInstance().getPassnlist(), getIntent().getIntExtra("POSITION", 0));
                break;
            case "News":
                if (getIntent().getStringExtra("NEWSID") != null) {
                    newsViewModel.dtlsapicall(getIntent().getStringExtra("NEWSID"));
                }
                break;
            case "Notifications":
                if (getIntent().getStringExtra("NEWSID") != null) {
                    newsViewModel.dtlsapicall(getIntent().getStringExtra("NEWSID"));
                }
                headline = getIntent().getStringExtra("HEADLINE");
                imageurl = getIntent().getStringExtra("IMAGEURL");
                break;
            default:
                newsViewModel.setdata((ArrayList) MyApplication.getInstance().getPasslist(), getIntent().getStringExtra("NEWSID"));
        }

        // The shimmer placeholder stays visible and the pager hidden until the position observer
        // first runs.
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        mShimmerViewContainer.setVisibility(View.VISIBLE);
        mShimmerViewContainer.startShimmer();

        viewPager = findViewById(R.id.pager);
        viewPager.setVisibility(View.GONE);
        texttitle = findViewById(R.id.text_title);
        logoimg = findViewById(R.id.logo_img);
        // The adapter starts with the allNews reference; later deliveries replace its list through
        // setdata.
        collectionPagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), allNews, texttitle);
        viewPager.setAdapter(collectionPagerAdapter);
        bottomview = findViewById(R.id.view_bottom);
        savebtn = findViewById(R.id.btn_save);
        savebtn.setVisibility(View.GONE);

        btnback = findViewById(R.id.btn_back);
        // A ViewStub can be inflated only once, so the bottom bar's views are looked up from the
        // inflated view returned here.
        bottomview.setLayoutResource(R.layout.bottom_news_view);
        bottominflated = bottomview.inflate();
        bottominflated.setVisibility(View.GONE);
        pagepre = bottominflated.findViewById(R.id.page_back);
        pagenext = bottominflated.findViewById(R.id.page_next);
        // Both arrows get a grey color filter and a grey tint list.
        pagepre.setColorFilter(context.getResources().getColor(R.color.colorlightgray));
        pagenext.setColorFilter(context.getResources().getColor(R.color.colorlightgray));
        sharebtn = bottominflated.findViewById(R.id.news_share);
        fontbtn = bottominflated.findViewById(R.id.text_size);
        commentbtn = bottominflated.findViewById(R.id.news_comment);
        FrameLayout bottom_ads = findViewById(R.id.bottom_ads);


        btndarklight = findViewById(R.id.btn_darklight);
        btndarklight.setVisibility(View.GONE);

        ImageViewCompat.setImageTintList(pagepre, ColorStateList.valueOf(getResources().getColor(R.color.colorlightgray)));
        ImageViewCompat.setImageTintList(pagenext, ColorStateList.valueOf(getResources().getColor(R.color.colorlightgray)));
        // The exact string "NUll" closes the screen; any other value is ignored.
        newsViewModel.getMutableLivestring().observe(this, s -> {
            if (s.equals("NUll")) {
                finish();
            }
        });
        // Runs on every list delivery. A first story with an empty headline is filled from the
        // intent's headline and image, and its author is set to a fixed name.
        newsViewModel.getMutableLiveData().observe(this, alnm -> {

            if (alnm.get(0).getHeadLine().equals("")) {
                alnm.get(0).setHeadLine(headline);
                alnm.get(0).setImgname(imageurl);
                alnm.get(0).setAuth_name("Mivedex");

            }


            // printDifference returns null when the date is missing or does not parse, and in that
            // case the raw "TIME" extra becomes the date.
            if (printDifference(alnm.get(0).crtdDate) == null) {
                alnm.get(0).setCrtdDate(getIntent().getStringExtra("TIME"));
            }

            collectionPagerAdapter.setdata(alnm);
            // allNews is replaced with every delivery, so it matches the latest list the adapter
            // was given.
            allNews.clear();
            allNews.addAll(alnm);


            // Every list delivery restarts the interstitial timer and requests the interstitial
            // again when the flag is "y".
            String interstitial_show = SharedPreferenceUtils.getInstance(context).getStringValue("noti_interstitial_show", "y");

            if (interstitial_show.equals("y")) {
                cdtads = false;
                cancelTimer();
                startTimer(SharedPreferenceUtils.getInstance(context).getStringValue("noti_interstitial_time", "25000"));
                interstitialAd("notistory");
            }

        });

        // The 500 ms delay runs the UI update after the post. Because allNews.get(integer) is
        // read, a list must already hold that position when this runs.
        newsViewModel.getMutableLiveposition().observe(this, integer -> new Handler().postDelayed(() -> {
            viewPager.setCurrentItem(integer);

            // A counter suffix is added only for titles other than the fixed non-ASCII string and
            // the four named sources. For example, position 2 in a list of 6 gives "Title (2/5 )",
            // because the denominator is size minus one.
            if (!getIntent().getStringExtra("TITLE").equals("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02") && !getIntent().getStringExtra("TITLE").equals("Notification") && !getIntent().getStringExtra("TITLE").equals("Related News") && !getIntent().getStringExtra("TITLE").equals("Notifications") && !getIntent().getStringExtra("TITLE").equals("News")) {
                texttitle.setText(getIntent().getStringExtra("TITLE") + " (" + integer + "/" + (allNews.size() - 1) + " )");
            } else {
                texttitle.setText(getIntent().getStringExtra("TITLE"));
            }
            if (getIntent().getStringExtra("TITLE").equals("Notifications")) {
                texttitle.setVisibility(View.GONE);
                logoimg.setVisibility(View.VISIBLE);

            }
            if (getIntent().getStringExtra("TITLE").equals("News")) {
                texttitle.setVisibility(View.GONE);
                logoimg.setVisibility(View.VISIBLE);
            }

            // Uses the story's first category, or the intent's English category name when the
            // category list is null or empty.
            if (allNews.get(integer).categories == null || allNews.get(integer).categories.size() == 0) {
                categoryname = getIntent().getStringExtra(ARG_CATENGLSIHANME);
            } else {
                categoryname = allNews.get(integer).categories.get(0).toString();
            }
            // Publishes the current category through a static field on MyApplication.
            MyApplication.sharecatagory=categoryname;

            // "Notifications" opens already log their own open event, so the article-click event
            // is sent for every other title.
            if (getIntent() != null && !getIntent().getStringExtra("TITLE").equals("Notifications")) {

                FirebaseHelper.clickarticle(this, "Article Click",
                        "Title",allNews.get(integer).eng_headline, allNews.get(integer).auth_name, categoryname, allNews.get(integer).crtdDate, allNews.get(integer).newsId, allNews.get(integer).dtls, allNews.get(integer).tagsKeys, "TEXT", String.valueOf(allNews.get(integer).authorId),allNews.get(integer).estimated_reading_time,"Story","Article_title");
            }

            // Content is revealed only here, after the first position arrives, so the save, mode
            // and bottom-bar buttons are hidden until then.
            viewPager.setVisibility(View.VISIBLE);
            mShimmerViewContainer.setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
            savebtn.setVisibility(View.VISIBLE);

            btndarklight.setVisibility(View.VISIBLE);

            bottominflated.setVisibility(View.VISIBLE);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The story's newsId is used as a notification channel id, and that channel is deleted
            // on API 26 and above, where channels exist.
            String id = allNews.get(integer).newsId; // channel's id
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                notificationManager.deleteNotificationChannel(id);
            }

        }, 500));
        setClickListener();

        // The bottom banner is loaded only when the "banner_ads_show" preference is "y", which is
        // its default.
        String banner_show = SharedPreferenceUtils.getInstance(this).getStringValue("banner_ads_show", "y");
        if(banner_show.equals("y")){
            bottomads(bottom_ads);
        }


        // A "darkmode_check" value of "1", the default, shows the light icon; any other value
        // shows the dark one.
        String darkmode_check = SharedPreferenceUtils.getInstance(context).getStringValue("darkmode_check", "1");

        if(darkmode_check.equals("1")){
            btndarklight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light));
        }
        else{
            btndarklight.setImageDrawable(getResources().getDrawable(R.drawable.ic_darklight));
        }


    }



    /**
     * Converts a "MM/dd/yyyy hh:mm:ss aa" English-locale timestamp into the long "EEEE, MMM dd,
     * yyyy - hh:mm a" form. The output uses the device's default locale. It returns null for a
     * null input or a parse failure, which the list observer uses as a signal to fall back.
     */
    public String printDifference(String dates) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE, MMM dd, yyyy - hh:mm a");
        String n = null;
        try {
            if (dates != null) {
                Date date = simpleDateFormat.parse(dates);
                n = sdf2.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return n;
    }

    /**
     * Clears the cache and stops the interstitial timer when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteCache(this);
        cancelTimer();
    }

    /**
     * Pager adapter that builds one NewsDetailFragment per story, or a LoadingFragment for a null
     * slot. It also updates the header title each time a page is built.
     */
    public class CollectionPagerAdapter extends FragmentStatePagerAdapter {
        private final TextView texttitle;
        /**
         * Maps each position to the tag of the fragment created for it, filled in instantiateItem.
         */
        private final Map<Integer, String> mFragmentTags;
        private List<AllNews> allNewsList;

        public CollectionPagerAdapter(FragmentManager fm, List<AllNews> allNewsList, TextView texttitle) {
            super(fm);
            this.texttitle = texttitle;
            this.allNewsList = allNewsList;
            mFragmentTags = new HashMap<>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass creates or restores the fragment; its tag is then recorded under the
            // page position.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                mFragmentTags.put(position, tag);
            }
            return obj;
        }

        /**
         * Sets the header text and logo the same way as the position observer, so the header
         * follows whichever page the pager builds last.
         */
        @Override
        public Fragment getItem(int i) {
            Bundle args = new Bundle();

            if (!(getIntent().getStringExtra("TITLE").equals("Related News")) && !(getIntent().getStringExtra("TITLE").equals("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02")) && !(getIntent().getStringExtra("TITLE").equals("Notification")) && !(getIntent().getStringExtra("TITLE").equals("Notifications")) && !(getIntent().getStringExtra("TITLE").equals("News"))) {
                texttitle.setText(getIntent().getStringExtra("TITLE") + " (" + i + "/" + (allNewsList.size() - 1) + " )");
            } else {
                texttitle.setText(getIntent().getStringExtra("TITLE"));
            }
            if (getIntent().getStringExtra("TITLE").equals("Notifications")) {
                texttitle.setVisibility(View.GONE);
                logoimg.setVisibility(View.VISIBLE);

            }
            if (getIntent().getStringExtra("TITLE").equals("News")) {
                texttitle.setVisibility(View.GONE);
                logoimg.setVisibility(View.VISIBLE);
            }
            // A null list entry shows a LoadingFragment with empty arguments.
            if (allNewsList.get(i) == null) {
                Fragment loadingfrag = new LoadingFragment();
                loadingfrag.setArguments(args);
                return loadingfrag;
            }

            // Each ad-slot manager is created fresh, destroys any ad it already reports, and then
            // creates an ad when none is reported or the current one is not loading. The same
            // pattern repeats for the bottom, mid, first-banner and second-banner slots.
            PublisherManager belowImageManager = new PublisherManager(NotificationNewsDetailActivity.this);

            if (belowImageManager.getAd() != null) {
                belowImageManager.getAd().destroy();
            }

            if (belowImageManager.getAd() == null || !belowImageManager.getAd().isLoading() ) {
                belowImageManager.createAd();
            }


            BottomStoryPublisherManager bottomManager = new BottomStoryPublisherManager(NotificationNewsDetailActivity.this);

            if (bottomManager.getAd() != null) {
                bottomManager.getAd().destroy();
            }

            if (bottomManager.getAd() == null || !bottomManager.getAd().isLoading() ) {
                bottomManager.createAd();
            }

            MidStoryPublisherManager midManager = new MidStoryPublisherManager(NotificationNewsDetailActivity.this);

            if (midManager.getAd() != null) {
                midManager.getAd().destroy();
            }

            if (midManager.getAd() == null || !midManager.getAd().isLoading() ) {
                midManager.createAd();
            }

            FirstBannerPublisherManager banner1Manager = new FirstBannerPublisherManager(NotificationNewsDetailActivity.this);

            if (banner1Manager.getAd() != null) {
                banner1Manager.getAd().destroy();
            }

            if (banner1Manager.getAd() == null || !banner1Manager.getAd().isLoading() ) {
                banner1Manager.createAd();
            }

            SecondBannerPublisherManager banner2Manager = new SecondBannerPublisherManager(NotificationNewsDetailActivity.this);

            if (banner2Manager.getAd() != null) {
                banner2Manager.getAd().destroy();
            }

            if (banner2Manager.getAd() == null || !banner2Manager.getAd().isLoading() ) {
                banner2Manager.createAd();
            }

            // The general AdManager only creates an ad when it reports none, with no destroy step
            // first.
            AdManager adManager = new AdManager(context);

            if (adManager.getAd() == null ) {
                adManager.createAd();
            }

            // The fragment gets the whole list, its index, the title, the English category and the
            // shared view model.
            return NewsDetailFragment.newInstance(i, allNewsList, getIntent().getStringExtra("TITLE"), getIntent().getStringExtra(ARG_CATENGLSIHANME), newsViewModel);
        }

        @Override
        public int getCount() {
            return allNewsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null entry is titled "loading..."; any other entry uses its author name.
            if (allNewsList.get(position) == null) {
                return "loading...";
            } else {
                return allNewsList.get(position).auth_name;
            }
        }

        /**
         * Replaces the adapter's list reference; allNews is updated separately by the list
         * observer.
         */
        public void setdata(List<AllNews> newsList) {
            allNewsList = newsList;
            notifyDataSetChanged();
        }

        /**
         * Returning POSITION_NONE makes every page count as changed, so notifyDataSetChanged
         * rebuilds each visible page through getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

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

    @Override
    public void onClick(View view) {

        // One throttle covers all buttons. For example, after a tap accepted at 10.0 s, a tap at
        // 11.5 s is ignored and one at 12.1 s is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            // If it is, do nothing and return
            return;
        }
        // Update the mLastClickTime
        mLastClickTime = SystemClock.elapsedRealtime();

        if(view == btndarklight){

            // Switches between night and light mode after a 2-second loading dialog, based on the
            // current default night mode.
            LoadingDialog.showLoadingDialog(this, "Please Wait...");
            new Handler().postDelayed(() -> {

                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    lightmode();

                } else {

                    darkmode();
                }

                LoadingDialog.cancelLoading();

            }, 2000);
        }
        // ViewPager clamps the target item, so pressing back on the first page or next on the last
        // page leaves the page unchanged.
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
            // The font dialog gets the adapter and the story list so it can act on the pages.
            FontSizeDialog cdd = new FontSizeDialog(collectionPagerAdapter, this, allNews, 0);
            cdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            cdd.show();
        }
        if (view == savebtn) {


            // Looks up the current story in the ActiveAndroid MyNewss table by news_id. A match
            // opens the delete dialog. No match saves the story, opens the save dialog and sets
            // the saved-news flag on MyApplication.
            List<MyNewss> savenews = new Select().from(MyNewss.class).where("news_id = ?", allNews.get(viewPager.getCurrentItem()).newsId).execute();
            if (savenews.size() != 0) {

                DeleteSaveNewsDialog cdd = new DeleteSaveNewsDialog(this, categoryname, allNews.get(viewPager.getCurrentItem()),"Detele");
                cdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                cdd.setCanceledOnTouchOutside(false);
                cdd.show();

            } else {

                newssave(categoryname, allNews.get(viewPager.getCurrentItem()));
                DeleteSaveNewsDialog cdd = new DeleteSaveNewsDialog(this, categoryname, allNews.get(viewPager.getCurrentItem()),"Save");
                cdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                cdd.setCanceledOnTouchOutside(false);
                cdd.show();
                MyApplication.getInstance().setSavednews(true);
            }
        }
        // When the home activity flag is set, the screen just finishes; otherwise it opens
        // HomeActivity first so the user lands on home.
        if (view == btnback) {
            if (MyApplication.getInstance().homeactivity) {
                finish();
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity; the code after it adds the same home
        // routing as the back button.
        super.onBackPressed();
        if (MyApplication.getInstance().homeactivity) {
            finish();
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 112 is the share flow. The shared story is read from
        // MyApplication.shareitem, and a share event is logged only when a target app name was
        // recorded.
        if (requestCode == 112) {
            AllNews allNews1 = new AllNews();
            allNews1 = MyApplication.shareitem;
            if (MyApplication.getInstance().getShareapplicationName() != null) {
                FirebaseHelper.clickarticle(this, "Social Share", MyApplication.getInstance().getShareapplicationName(), " Screen", allNews1.auth_name, allNews1.tagsKeys, allNews1.crtdDate, allNews1.newsId, allNews1.dtls, allNews1.tagsKeys, "TEXT", String.valueOf(allNews1.authorId),allNews1.estimated_reading_time," Screen","Article_share");
            }
        }
    }

}
