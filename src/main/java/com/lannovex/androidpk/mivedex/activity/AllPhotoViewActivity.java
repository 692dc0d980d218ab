/*
 * Shows the gallery images of one album, taken from a list of album models passed in the intent,
 * in a swipeable pager with a per-image title, a page counter, share and back buttons and an
 * optional banner. Here the interstitial is driven by page selections rather than by a timer loop.
 * Each swipe adds to a counter, and when it reaches screencount a loaded ad is shown or a load is
 * requested; between those points loads are kept going in the background. Analytics go out on
 * resume and on each page selection. The field position first picks the album, then becomes the
 * current page index.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.content.Context;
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
import com.lannovex.androidpk.mivedex.adapter.MyCustomPagerAdapter;
import com.mivedex.model.photomodel.GalleryImage;
import com.mivedex.model.photomodel.Photomodel;
import com.lannovex.androidpk.mivedex.widgets.Util;

import java.util.List;

public class AllPhotoViewActivity extends MyActivity {
    public static final String SCREENNAME = "Image Screen";
    private AdView mAdView;
    private ImageView btnshare, btnback;
    private InterstitialAd interstitialAd;
    // number of page swipes since the last interstitial
    private int adsswap = 0;
    /**
     * Holds the most recently built request; a new one is built for each load.
     */
    AdRequest adRequest;

    TextView phototitle;
    /**
     * Images of the selected album only; this is the pager's data and what position indexes after
     * setup.
     */
    List<GalleryImage> galleryImageList;
    /**
     * The full album list from the intent. GTMtag still indexes it with the original "Position"
     * extra.
     */
    List<Photomodel> photomodelList;
    private ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;
    private LinearLayout adViewBanner;
    Bundle extras;
    int position;
    String type;
    private TextView titlename;
    private CountDownTimer countDownTimer;
    private static final long INTERSTITIAL_TIMER_MILLISECONDS = 100;
    private boolean timerRunning;
    private long timerMilliseconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allphoto_view);

        extras= this.getIntent().getExtras();
        if (extras==null)
        {
            return;
        }
        type=extras.getString("TYPE");
        position=extras.getInt("Position");
        if(type.equals("PHOTO")){
            // The album at the launch position supplies the images for the pager.
            photomodelList = (List<Photomodel>)extras.getSerializable("list");
            galleryImageList=photomodelList.get(position).getGalleryImages();
        }
        else
        {

            photomodelList = (List<Photomodel>)extras.getSerializable("list");
            galleryImageList=photomodelList.get(position).getGalleryImages();

        }

        // init must come before settext and setonclicklistener, since both use the views it looks
        // up.
        init();
        settext();
        setonclicklistener();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getPrefValue("interstitial_id", ""));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Once the ad is dismissed, the next one is requested and the swipe count starts
                // over.
                loadInterstitial();
                adsswap = 0;
            }
        });

        // An album with no images shows a toast and closes the screen.
        if (galleryImageList.size() == 0) {
            showToastShort( "Sorry Data not available");
            finish();

        }
        // From here on, position means the page index within galleryImageList. The pager starts at
        // page 0 because settext never calls setCurrentItem.
        position = 0;
    }

 @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the current page on every resume, including the first one after onCreate.
        GTMtag(position);

    }

    public void GTMtag(int position) {
        AnalyticsHandler.getInstance().setPageType(SCREENNAME).setScreenName(SCREENNAME)
                .setCategory(getIntent().getStringExtra(SCREENNAME))
                .setContentType(Util.PHOTOTYPE)
                .sendScreenView(getApplicationContext());
        // The album id is looked up with the original extra, not the field, because the field now
        // holds a page index.
        FirebaseHelper.sendViewEvent("Image Viewed ~" + photomodelList.get(extras.getInt("Position")).albumId, SCREENNAME, "Screen", getApplicationContext());
        AnalyticsHandler.getInstance().sendEvent(this, "Image Viewed", galleryImageList.get(position).toString(), "");

    }

    /**
     * Shows a loaded ad only once the count reaches screencount, then resets the count to 0. If no
     * ad is loaded it requests one; if an ad is loaded but the count is short, it does nothing.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {

            if (adsswap >= MyActivity.screencount) {
                adsswap = 0;
                interstitialAd.show();
            }

        } else {
            loadInterstitial();
        }

    }

    private void loadInterstitial() {
        // A new request is made only when no ad is loading or already waiting, so frequent callers
        // do not stack requests.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();
            if (adRequest != null) {
                interstitialAd.loadAd(adRequest);
            }

        }

    }

    private void startTimer(long milliseconds) {
        timerRunning = true;
        timerMilliseconds = milliseconds;
        createTimer(milliseconds);
        countDownTimer.start();

    }


    /**
     * Cancels any previous timer before building a new one that ticks every 10 ms. onTick stores
     * the remaining time and onFinish clears timerRunning.
     */
    private void createTimer(long milliseconds) {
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
                timerRunning = false;
            }
        };
    }

    private void setonclicklistener() {
        btnback.setOnClickListener(OnClickListener());
        btnshare.setOnClickListener(OnClickListener());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titlename.setText(position + 1 + " /" + galleryImageList.size());
               // The current page is stored so that share and analytics act on the image being
               // shown.
               AllPhotoViewActivity. this.position = position;
                adsswap = adsswap + 1;
                // Example with screencount 3: swipes 1 and 2 only request a load if needed, and
                // swipe 3 shows a ready ad or requests one. The count resets to 0 either way, so
                // an ad that is not ready on swipe 3 waits for another three swipes.
                if (adsswap == screencount) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        adsswap = 0;
                        interstitialAd.show();
                    } else {
                        adsswap = 0;
                        loadInterstitial();
                    }
                } else {
                    // Keeps an ad loading between thresholds so that one is likely ready when the
                    // count reaches screencount.
                    if (interstitialAd != null && !interstitialAd.isLoaded()) {
                        loadInterstitial();
                    }
                }
                GTMtag(position);
                // The title switches from the album title set in settext to the selected image's
                // own title.
                phototitle.setText(galleryImageList.get(position).getGalleryTitle());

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
                    // Shares the current image's file name rather than its title.
                    shareImage(galleryImageList.get(position).getGalleryFileName(), AllPhotoViewActivity.this);
                }

            }
        };
    }

    /**
     * Logs a share event, then offers plain text made of the TITLE extra, the file name and the
     * app link resource through a chooser.
     */
    public void shareImage(String fileName, Context context) {
        AnalyticsHandler.getInstance().sendEvent(getApplicationContext(), "ShareSocial", extras.getString("TITLE"), fileName);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Daily News:" + extras.getString("TITLE") + "\n" + fileName + "\n   " + getResources().getString(R.string.app_link_share));
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));
    }

    private void settext() {
        phototitle.setText(photomodelList.get(position).title);
        // Hardcoded to "1 /n" because the pager opens on its first page.
        titlename.setText("1 /" + galleryImageList.size());

        myCustomPagerAdapter = new MyCustomPagerAdapter(this, this.galleryImageList);
        viewPager.setAdapter(myCustomPagerAdapter);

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

}
