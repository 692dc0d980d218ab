/*
 * Shows a swipeable pager of image strings passed in the launching intent, opened at a given
 * position, with a fixed title, a page counter, share and back buttons and an optional banner. An
 * interstitial ad runs on a 100 ms CountDownTimer loop: showInterstitial either shows a loaded ad
 * once enough swipes have added up, or requests a load and restarts the timer, whose onFinish
 * calls showInterstitial again. Each page selection raises the swipe count, moves sharepos and
 * sends analytics. onPause cancels the timer and onResume restarts it with the time that was left.
 * init must run before settext and setonclicklistener, since both use the views it looks up.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.adapter.MyCustomDetailPagerAdapter;
import com.lannovex.androidpk.mivedex.widgets.Util;

import java.util.List;

public class AllPhotoDetailActivity extends MyActivity {
    /**
     * Used as the page type and screen name, and also as the intent extra key that GTMtag reads
     * for the category.
     */
    public static final String SCREENNAME = "Image Screen";
    private AdView mAdView;
    private ImageView btnshare, btnback;
    private InterstitialAd interstitialAd;
    // number of page swipes since the last interstitial
    private int adsswap = 0;

    TextView phototitle;
    List<String> galleryImageList;
    List<String> photomodelList;
    private ViewPager viewPager;
    MyCustomDetailPagerAdapter myCustomPagerAdapter;
    private LinearLayout adViewBanner;
    Bundle extras;
    int position,sharepos;
    String type;
    private TextView titlename;
    private CountDownTimer countDownTimer;
    /**
     * Length of each wait between ad checks; createTimer ticks every 10 ms within it.
     */
    private static final long INTERSTITIAL_TIMER_MILLISECONDS = 100;
    /**
     * True from startTimer until onFinish, so onResume can tell whether a pause cut a countdown
     * short.
     */
    private boolean timerRunning;
    /**
     * Remaining time, refreshed on every tick. Example: a pause after about 60 ms elapsed leaves
     * about 40 ms, and onResume restarts the timer with that.
     */
    private long timerMilliseconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allphoto_view);

        extras= this.getIntent().getExtras();
        // Without extras the activity keeps its empty layout and skips views, listeners and the
        // ad; galleryImageList stays null, which onResume checks.
        if (extras==null)
        {
            return;
        }
        type=extras.getString("TYPE");
        position=extras.getInt("Position");
        // settext calls setCurrentItem before setonclicklistener attaches the page listener, so
        // the first page never triggers onPageSelected and sharepos has to be seeded here.
        sharepos=position;
        if(type.equals("PHOTO")){
            galleryImageList = (List<String>)extras.getSerializable("list");
                   }
        else
        {
            galleryImageList = (List<String>)extras.getSerializable("list");

        }

        init();
        settext();
        setonclicklistener();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getPrefValue("interstitial_id", ""));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // After the ad is dismissed, the next ad is requested and the timer loop starts
                // again; zeroing adsswap makes the next ad wait a full screencount of swipes.
                loadInterstitialAndRestartTimer();
                adsswap = 0;
            }
        });
        // Starts the loop; on the first call the ad is usually not loaded yet, so a load is
        // requested and the 100 ms timer begins.
        showInterstitial();


    }


    /**
     * Sends a screen view and an "Image Viewed" event labelled with the image string at position,
     * so position must be a valid index into galleryImageList.
     */
    public void GTMtag(int position) {

        AnalyticsHandler.getInstance().setPageType(SCREENNAME).setScreenName(SCREENNAME)
                .setCategory(getIntent().getStringExtra(SCREENNAME))
                .setContentType(Util.PHOTOTYPE)
                .sendScreenView(getApplicationContext());

        FirebaseHelper.sendViewEvent("Image Viewed ~"+(galleryImageList.get(position).toString()),SCREENNAME,"Screen",getApplicationContext());
        AnalyticsHandler.getInstance().sendEvent(this,"Image Viewed", galleryImageList.get(position).toString(), "");


    }

    /**
     * Shows the ad only when it is loaded and at least screencount swipes have happened. Any other
     * case goes through loadInterstitialAndRestartTimer, which restarts the timer. The timer's onFinish calls back here,
     * so the check repeats about every 100 ms.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {

            // Example: with screencount 3, the ad appears at the first timer check after the third
            // swipe.
            if (adsswap>= MyActivity.screencount )
            {
                // Set to 1 when the ad opens; onAdClosed then sets it back to 0.
                adsswap = 1;
                interstitialAd.show();

            }
            else
            {
                loadInterstitialAndRestartTimer();
            }
        } else {
            loadInterstitialAndRestartTimer();
        }



    }

    private void loadInterstitialAndRestartTimer() {
        // The guard stops the 100 ms checks from stacking a new request while one is loading or an
        // ad is already waiting.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            interstitialAd.loadAd(adRequest);

        }
        // The timer is restarted in every case, which is what keeps showInterstitial being called.
        startTimer(INTERSTITIAL_TIMER_MILLISECONDS);
    }

    private void startTimer(long milliseconds) {
        timerRunning = true;
        timerMilliseconds = milliseconds;
        createTimer(milliseconds);
        countDownTimer.start();

    }

    @Override
    protected void onPause() {
        // Cancelling stops onFinish from firing while paused; timerRunning stays true, so onResume
        // picks the countdown up again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timerRunning) {
            startTimer(timerMilliseconds);
        }

        if (galleryImageList != null) {
            // Runs on every resume, including the first one after onCreate, so the opening image
            // is also reported.
            GTMtag(sharepos);
        }
    }


    private void createTimer(long milliseconds) {
        // Only one timer may run at a time; the old one is cancelled before it is replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(milliseconds, 10) {

            @Override
            public void onTick(long millisUnitFinished) {
                timerMilliseconds = millisUnitFinished;
            }

            @Override
            public void onFinish() {
                // Cleared before showInterstitial, which usually starts a new timer and sets it to
                // true again.
                timerRunning = false;
                showInterstitial();
            }
        };
    }

    private void setonclicklistener() {
        btnshare.setOnClickListener(OnClickListener());
        btnback.setOnClickListener(OnClickListener());


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: position 0 of 5 images shows "1 /5".
                titlename.setText(position + 1 + " /" + galleryImageList.size());
                adsswap = adsswap + 1;

                    sharepos=position;
                    GTMtag(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {

            public void onClick(View v) {

                // Taps that come within 500 ms of the previous accepted tap are ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();


                if (v == btnback) {
                    finish();
                }
                if (v == btnshare) {

                    // Shares plain text made of the TITLE extra, the current image string and the
                    // app link resource, after logging a share event.
                    AnalyticsHandler.getInstance().sendEvent(getApplicationContext(),"ShareSocial",extras.getString("TITLE"),galleryImageList.get(sharepos).toString());
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "Daily News:"+extras.getString("TITLE") + "\n" + galleryImageList.get(sharepos).toString() + "\n" + getResources().getString(R.string.app_link_share));
                    startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));


                }

            }
        };
    }

    private void settext() {

         phototitle.setText(extras.getString("TITLE"));

        titlename.setText(position + 1 + " /" + galleryImageList.size());

        myCustomPagerAdapter = new MyCustomDetailPagerAdapter(this, this.galleryImageList);
        viewPager.setAdapter(myCustomPagerAdapter);
        // Opens the pager on the image that was tapped; the title above stays the same while
        // swiping.
        viewPager.setCurrentItem(position);

    }

    private void init() {
        adViewBanner = (LinearLayout) $(R.id.adViewBanner);
        btnshare = (ImageView) $(R.id.btn_location);
        phototitle = (TextView) $(R.id.photo_title);
        titlename = (TextView) $(R.id.text_title);
        btnback = (ImageView) $(R.id.btn_back);
        viewPager = (ViewPager) findViewById(R.id.viewPager);


        // The banner is shown unless the preference is set to something other than "y"; an unset
        // preference counts as "y".
        if (getPrefValue("banner_ads_show", "y").equals("y")) {
            mAdView = initBannerAds(getPrefValue("dfp_banner_adid", ""), AdSize.BANNER, adViewBanner, null);
        }




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdView is null when the banner preference turned the banner off.
        if (mAdView != null) {
            mAdView.removeAllViews();
            mAdView.destroy();
        }
    }

    @Override
    public void onBackPressed() {

        finish();
    }
}
