/*
 * Shows news stories opened from a shared dynamic link in a swipeable pager, with a bottom bar for
 * paging, sharing, font size, comments and saving. onCreate finds the views, hides them behind a
 * shimmer and calls handleDeepLink, which passes the link's story slug to NewsViewModel. The view
 * model's list LiveData fills both the pager adapter and allNews. Its position LiveData, 500 ms
 * later, selects that page, logs an article-click event and reveals the pager and controls.
 * onClick acts on the story at the pager's current position through allNews, and
 * CollectionPagerAdapter builds one detail fragment per story, setting up ad managers each time a
 * page is created.
 */
package com.mivedex.ui.activity.newsdetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Select;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeepNewsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same object as this, kept so the lambdas and anonymous listeners in handleDeepLink can pass
     * the activity as the LiveData lifecycle owner.
     */
    DeepNewsDetailActivity deepNewsDetailActivity;
    Context context;
    private ViewPager viewPager;
    ViewStub bottomview;
    private ImageView savebtn, sharebtn, btnback, btndarklight;
    private ImageView pagenext;
    private ImageView pagepre;
    private ImageView fontbtn;
    private ImageView commentbtn;
    private CollectionPagerAdapter collectionPagerAdapter;
    View bottominflated;
    public static final String ARG_CATENGLSIHANME = "englishcatname";
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Final list the adapter is first built on; onClick and the position observer read the current
     * story from it by pager index.
     */
    private final ArrayList<AllNews> allNews = new ArrayList<>();
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, used by onClick's
     * two-second guard; zero lets the first click through.
     */
    private long mLastClickTime = 0;
    private LinearLayout logoimg;
    private TextView texttitle;
    NewsViewModel newsViewModel;
    /**
     * Category of the story last selected by the position observer; it stays "NA" until a position
     * has been shown and feeds the comment and save actions.
     */
    String categoryname = "NA";
    Uri deepLink = null;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleDeepLink(intent);
        }
    }

    /**
     * This resolves a Firebase dynamic link from the intent and loads the story named by its
     * "story" query parameter. On failure the shimmer is stopped and a short message is shown.
     */
    private void handleDeepLink(Intent intent) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            String slugstory = deepLink.getQueryParameter("story");
                            newsViewModel.dtlsapicall(slugstory);
                            // Observers are removed before new ones are added so that a second
                            // link delivered through onNewIntent does not leave two observers of
                            // each LiveData. With both kept, one update would refill the lists and
                            // restart the interstitial timer twice.
                            newsViewModel.getMutableLiveData().removeObservers(deepNewsDetailActivity);
                            newsViewModel.getMutableLiveposition().removeObservers(deepNewsDetailActivity);
                            newsViewModel.getMutableLiveData().observe(deepNewsDetailActivity, allNewsList -> {

                                // setdata makes the adapter hold allNewsList itself, while allNews
                                // is refilled with the same items. onClick indexes allNews by
                                // pager position, so both lists must stay in the same order for
                                // the buttons to act on the page shown.
                                collectionPagerAdapter.setdata(allNewsList);
                                allNews.clear();
                                allNews.addAll(allNewsList);

                                // The preference defaults to "y", so the interstitial runs unless
                                // it has been set to another value; the delay is passed on as a
                                // string with a default of "25000".
                                if (SharedPreferenceUtils.getInstance(context).getStringValue("noti_interstitial_show", "y").equals("y")) {
                                    cdtads = false;
                                    cancelTimer();
                                    startTimer(SharedPreferenceUtils.getInstance(context).getStringValue("noti_interstitial_time", "25000"));
                                    interstitialAd("notistory");
                                }
                            });

                            newsViewModel.getMutableLiveposition().observe(deepNewsDetailActivity, integer -> {
                                // The page is chosen after 500 ms. The lookups into allNews below
                                // rely on the list observer having already filled it, since get
                                // throws for an index past its size.
                                new Handler().postDelayed(() -> {
                                    viewPager.setCurrentItem(integer);
                                    // The first category wins; a null or empty list falls back to
                                    // "NEWS". Example: categories ["Sports", "Cricket"] gives
                                    // "Sports".
                                    if (allNews.get(integer).categories != null && allNews.get(integer).categories.size() != 0) {
                                        categoryname = allNews.get(integer).categories.get(0).toString();
                                    } else {
                                        categoryname = "NEWS";
                                    }
                                    MyApplication.sharecatagory = categoryname;
                                    FirebaseHelper.clickarticle(DeepNewsDetailActivity.this, "Article Click", "Title", allNews.get(integer).eng_headline, allNews.get(integer).auth_name, categoryname, allNews.get(integer).crtdDate, allNews.get(integer).newsId, allNews.get(integer).dtls, allNews.get(integer).tagsKeys, "TEXT", String.valueOf(allNews.get(integer).authorId), allNews.get(integer).estimated_reading_time, "Story", "Article_title");
                                    viewPager.setVisibility(View.VISIBLE);
                                    mShimmerViewContainer.setVisibility(View.GONE);
                                    mShimmerViewContainer.stopShimmer();
                                    mShimmerViewContainer.hideShimmer();
                                    savebtn.setVisibility(View.VISIBLE);
                                    bottominflated.setVisibility(View.VISIBLE);
                                    btndarklight.setVisibility(View.VISIBLE);
                                    texttitle.setVisibility(View.GONE);
                                    logoimg.setVisibility(View.VISIBLE);

                                }, 500);
                            });
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Only the shimmer is cleared on failure; the pager, save button and
                        // bottom bar stay hidden as onCreate left them.
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.hideShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        Toast.makeText(DeepNewsDetailActivity.this, "Unable to open this story", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decrements the int stored under the key "0", clamped so it never goes below zero.
        // Example: 3 becomes 2, while 0 becomes -1 and is raised back to 0.
        int checkcount = SharedPreferenceUtils.getInstance(this).getIntValue(String.valueOf(0), 0);
        checkcount = checkcount - 1;
        checkcount = Math.max(checkcount, 0);
        SharedPreferenceUtils.getInstance(this).setValue(String.valueOf(0), checkcount);

        context = DeepNewsDetailActivity.this;
        deepNewsDetailActivity = DeepNewsDetailActivity.this;
        newsViewModel = new NewsViewModel(context, "firebase", null);
        // The instance just built is handed to ViewModelProvider as its factory. The provider
        // keeps one NewsViewModel per activity owner and returns that one, so the field ends up
        // holding the provider's instance.
        newsViewModel = new ViewModelProvider(deepNewsDetailActivity, newsViewModel).get(NewsViewModel.class);

        Intent intent = getIntent();
        // The link callbacks use the shimmer, pager, buttons and bottom bar assigned below, so
        // they depend on running only after onCreate has set those fields.
        if (intent != null) {
            handleDeepLink(intent);
        }

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        try {
            mShimmerViewContainer.startShimmer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager = findViewById(R.id.pager);
        viewPager.setVisibility(View.GONE);
        // Built on the empty allNews list, so getCount is 0 until the first data update swaps in a
        // filled list.
        collectionPagerAdapter =
                new CollectionPagerAdapter(
                        getSupportFragmentManager(),
                        allNews);
        viewPager.setAdapter(collectionPagerAdapter);

        bottomview = findViewById(R.id.view_bottom);
        savebtn = findViewById(R.id.btn_save);
        savebtn.setVisibility(View.GONE);
        btnback = findViewById(R.id.btn_back);

        // The bottom bar is a ViewStub, so paging, share, font and comment buttons exist only
        // after this inflate; their lookups below must come after it.
        bottomview.setLayoutResource(R.layout.bottom_news_view);
        bottominflated = bottomview.inflate();
        bottominflated.setVisibility(View.GONE);

        pagepre = bottominflated.findViewById(R.id.page_back);
        pagenext = bottominflated.findViewById(R.id.page_next);
        texttitle = findViewById(R.id.text_title);
        logoimg = findViewById(R.id.logo_img);

        ImageViewCompat.setImageTintList(pagepre, ColorStateList.valueOf(getResources().getColor(R.color.colorlightgray)));
        ImageViewCompat.setImageTintList(pagenext, ColorStateList.valueOf(getResources().getColor(R.color.colorlightgray)));

        sharebtn = bottominflated.findViewById(R.id.news_share);
        fontbtn = bottominflated.findViewById(R.id.text_size);
        commentbtn = bottominflated.findViewById(R.id.news_comment);

        FrameLayout adContainerView = findViewById(R.id.bottom_ads);
        btndarklight = findViewById(R.id.btn_darklight);
        btndarklight.setVisibility(View.GONE);

        setClickListener();

        // The banner is requested unless the "banner_ads_show" preference, default "y", holds
        // another value.
        if (SharedPreferenceUtils.getInstance(this).getStringValue("banner_ads_show", "y").equals("y")) {
            bottomads(adContainerView);
        }


        pagepre.setColorFilter(ContextCompat.getColor(context, R.color.colorlightgray), PorterDuff.Mode.SRC_IN);
        pagenext.setColorFilter(ContextCompat.getColor(context, R.color.colorlightgray), PorterDuff.Mode.SRC_IN);

        // With the default "1", the button shows the light icon, offering the switch to light
        // mode; any other value shows the dark one.
        if (SharedPreferenceUtils.getInstance(context).getStringValue("darkmode_check", "1").equals("1")) {
            btndarklight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light));
        } else {
            btndarklight.setImageDrawable(getResources().getDrawable(R.drawable.ic_darklight));
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interstitial timer started by the list observer so it does not fire after the
        // screen is gone.
        cancelTimer();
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
    public void onClick(final View v) {
        // One guard covers every button: after an accepted click, any click within 2000 ms is
        // ignored without updating the timestamp. Example: an accepted click at 10,000 blocks one
        // at 11,500 but lets one at 12,000 through.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (v == btndarklight) {

            LoadingDialog.showLoadingDialog(this, "Please Wait...");
            // Night mode is toggled after a two-second delay while a loading dialog is shown. The
            // current default night mode decides the direction: night yes goes to light, anything
            // else to dark.
            new Handler().postDelayed(() -> {
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    lightmode();
                } else {
                    darkmode();
                }
                LoadingDialog.cancelLoading();
            }, 2000);
        }
        if (v == pagepre) {
            // ViewPager clamps the requested index to the valid range, so "previous" on the first
            // page and "next" on the last leave the page unchanged.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }

        if (v == pagenext) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
        if (v == commentbtn) {

            coomentcall(categoryname, "COMMENT", "COMMENT", allNews.get(this.viewPager.getCurrentItem()));
        }

        if (v == sharebtn) {
            newsshare(allNews.get(this.viewPager.getCurrentItem()));
        }

        if (v == fontbtn) {
            FontSizeDialog dialog = new FontSizeDialog(collectionPagerAdapter, this, allNews, 3);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            dialog.show();
        }

        if (v == savebtn) {
            // A saved copy is looked up by news id. If one exists, the dialog opens in its delete
            // mode; otherwise the story is saved first, the dialog confirms it and the
            // application's saved-news flag is set.
            List<MyNewss> lists = new Select().
                    from(MyNewss.class).where("news_id = ?", allNews.get(this.viewPager.getCurrentItem()).newsId).execute();
            if (lists.size() != 0) {
                DeleteSaveNewsDialog dialog = new DeleteSaveNewsDialog(this, categoryname, allNews.get(this.viewPager.getCurrentItem()), "Detele");
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                newssave(categoryname, allNews.get(this.viewPager.getCurrentItem()));
                DeleteSaveNewsDialog dialog = new DeleteSaveNewsDialog(this, categoryname, allNews.get(this.viewPager.getCurrentItem()), "Save");
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                MyApplication.getInstance().setSavednews(true);
            }
        }

        if (v == btnback) {

            // The progress dialog is shown and dismissed in the same pass, around starting
            // HomeActivity, before this activity finishes.
            final ProgressDialog progressDialog = new ProgressDialog(DeepNewsDetailActivity.this);
            progressDialog.setMessage("Wait...");
            progressDialog.show();
            startActivity(new Intent(this, HomeActivity.class));
            progressDialog.dismiss();
            finish();

        }

    }

    @Override
    public void onBackPressed() {
        // Back always leads to HomeActivity, which is started and this activity finished after the
        // default back handling.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 112 returns from sharing. The story comes from MyApplication.shareitem, not
        // the pager, and is logged only when a target application name was recorded.
        if (requestCode == 112) {

            new AllNews();
            AllNews allNews = MyApplication.shareitem;
            if (MyApplication.getInstance().getShareapplicationName() != null) {
                FirebaseHelper.clickarticle(this, "Social Share", MyApplication.getInstance().getShareapplicationName(), " Screen", allNews.auth_name, allNews.tagsKeys, allNews.crtdDate, allNews.newsId, allNews.dtls, allNews.tagsKeys, "TEXT", String.valueOf(allNews.authorId), allNews.estimated_reading_time, " Screen", "Article_share");
            }
        }

    }

    /**
     * Pages are the entries of allNewsList: a null entry becomes a loading placeholder, any other
     * a NewsDetailFragment carrying that story.
     */
    public class CollectionPagerAdapter extends FragmentStatePagerAdapter {
        private List<AllNews> allNewsList;
        /**
         * Maps each page position to the tag of the fragment instantiated there; each time a
         * position is instantiated again, its entry is overwritten.
         */
        private final Map<Integer, String> mFragmentTags;

        public CollectionPagerAdapter(FragmentManager fm, List<AllNews> allNewsList) {
            super(fm);
            this.allNewsList = allNewsList;
            mFragmentTags = new HashMap<>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {

                // record the fragment tag here.
                final Fragment f = (Fragment) obj;
                final String tag = f.getTag();
                mFragmentTags.put(position, tag);
            }
            return obj;
        }

        @Override
        public Fragment getItem(int position) {

            final Fragment fragment;
            final Bundle args = new Bundle();
            // A null entry gets a LoadingFragment with an empty argument bundle, and none of the
            // ad setup below runs for it.
            if (allNewsList.get(position) == null) {
                fragment = new LoadingFragment();
                fragment.setArguments(args);
            } else {
                // For each of the five publisher managers, an existing ad is destroyed, and a new
                // one is created when the manager reports no ad or one that is not loading. This
                // runs each time a story page is built, including rebuilds after setdata.
                PublisherManager publisherManager = new PublisherManager(DeepNewsDetailActivity.this);
                if (publisherManager.getAd() != null) {

                    publisherManager.getAd().destroy();
                }
                if (publisherManager.getAd() == null || !publisherManager.getAd().isLoading()) {
                    publisherManager.createAd();
                }
                BottomStoryPublisherManager bottomManager = new BottomStoryPublisherManager(DeepNewsDetailActivity.this);
                if (bottomManager.getAd() != null) {

                    bottomManager.getAd().destroy();
                }
                if (bottomManager.getAd() == null || !bottomManager.getAd().isLoading()) {
                    bottomManager.createAd();
                }

                MidStoryPublisherManager midManager = new MidStoryPublisherManager(DeepNewsDetailActivity.this);
                if (midManager.getAd() != null) {

                    midManager.getAd().destroy();
                }
                if (midManager.getAd() == null || !midManager.getAd().isLoading()) {
                    midManager.createAd();
                }
                FirstBannerPublisherManager banner1Manager = new FirstBannerPublisherManager(DeepNewsDetailActivity.this);
                if (banner1Manager.getAd() != null) {

                    banner1Manager.getAd().destroy();
                }
                if (banner1Manager.getAd() == null || !banner1Manager.getAd().isLoading()) {
                    banner1Manager.createAd();
                }
                SecondBannerPublisherManager banner2Manager = new SecondBannerPublisherManager(DeepNewsDetailActivity.this);
                if (banner2Manager.getAd() != null) {

                    banner2Manager.getAd().destroy();
                }
                if (banner2Manager.getAd() == null || !banner2Manager.getAd().isLoading()) {
                    banner2Manager.createAd();
                }

                AdManager adManager = new AdManager(context);
                // Unlike the managers above, this one only creates an ad when it has none and
                // never destroys an existing one.
                if (adManager.getAd() == null) {
                    adManager.createAd();
                }
                fragment = new NewsDetailFragment();
                // The fragment receives the story itself, its videoObj as the type, fixed "NEWS"
                // title and category, and its position.
                args.putSerializable("OBJECT", allNewsList.get(position));
                args.putString("TYPE", allNewsList.get(position).videoObj);
                args.putString("TITLE", "NEWS");
                args.putString(ARG_CATENGLSIHANME, "NEWS");
                args.putInt("POSITION", position);
                fragment.setArguments(args);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return allNewsList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // refresh all fragments when data set changed
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Null entries are titled "loading..."; otherwise the title is the story's author
            // name, not its headline.
            if (allNewsList.get(position) == null) {
                return "loading...";
            } else {
                return allNewsList.get(position).auth_name;
            }
        }

        public void setdata(List<AllNews> data) {
            // Replaces the list reference instead of copying into it, so getCount and getItem read
            // the new list from here on.
            allNewsList = data;
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        // Layout used for this screen; onCreate finds the shimmer, pager, ViewStub and top buttons
        // in it.
        return R.layout.activity_news_detail;
    }
}
