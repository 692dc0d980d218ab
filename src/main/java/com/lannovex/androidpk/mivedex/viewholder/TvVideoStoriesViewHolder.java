/*
 * Builds and fills the rows of a recycler list that mixes video story items with two kinds of ad
 * slot. getHolderInstance inflates one of three data-binding layouts by view-type code and wraps
 * it in a holder that sets only the matching binding field. bind must later be given the same
 * code, because each branch touches only its own binding. Story rows get HTML-rendered text, a
 * formatted duration, a Glide thumbnail and click callbacks to the adapter's listener. Ad rows
 * start an ad load and show or hide their container when the load finishes, and the ad unit ids
 * and sizes of the preference-driven kind come from shared preferences.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lannovex.androidpk.mivedex.R;
import com.mivedex.util.SharedPreferenceUtils;
import com.lannovex.androidpk.mivedex.adapter.TvVideoStoriesAdapter;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesAdsRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesDfpRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TvVideostoriesRowItemBinding;
import com.mivedex.model.Tvmodel.TvVideomodel;

import java.util.concurrent.TimeUnit;

public class TvVideoStoriesViewHolder extends RecyclerView.ViewHolder {

    /**
     * View-type codes shared by getHolderInstance and bind: 2 selects a story row, 7 an ad row
     * filled by initDfpAd, and 6 a medium-rectangle ad row filled by adsmethad.
     */
    public static int VIEWS = 2;
    public static int DFP = 7;
    public static int ADRECT = 6;
    /**
     * Each holder keeps the context of its own row view.
     */
    private Context mContext;
    /**
     * Glide options rebuilt on each story bind and read by setvideo, so they must be set before
     * setvideo runs.
     */
    RequestOptions requestOptions;
    /**
     * Only one of these three bindings is non-null per holder, chosen by the constructor that
     * created it.
     */
    private TvVideostoriesRowItemBinding mBinding;
    private TopstoriesAdsRowItemBinding adsbinnerRowItemBinding;
    private TopstoriesDfpRowItemBinding topstoriesDfpRowItemBinding;

    public TvVideoStoriesViewHolder(TvVideostoriesRowItemBinding itemView) {
        super(itemView.getRoot());
        mContext = itemView.getRoot().getContext();
        this.mBinding = itemView;
    }

    public TvVideoStoriesViewHolder(TopstoriesAdsRowItemBinding itemView) {
        super(itemView.getRoot());
        mContext = itemView.getRoot().getContext();
        this.adsbinnerRowItemBinding = itemView;
    }

    /**
     * Used for the preference-driven ad row; getHolderInstance passes 0 for the int argument.
     */
    public TvVideoStoriesViewHolder(TopstoriesDfpRowItemBinding itemView, int position) {
        super(itemView.getRoot());
        mContext = itemView.getRoot().getContext();
        this.topstoriesDfpRowItemBinding = itemView;
    }

    /**
     * Inflates the layout matching type without attaching it to parent, since RecyclerView
     * attaches rows itself, and returns null for any code other than 2, 6 or 7.
     */
    public static TvVideoStoriesViewHolder getHolderInstance(ViewGroup parent, int type) {
        if (type == ADRECT) {
            ViewDataBinding rowItemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.topstories_ads_row_item, parent, false);
            return new TvVideoStoriesViewHolder((TopstoriesAdsRowItemBinding) rowItemBinding);
        } else if (type == VIEWS) {
            ViewDataBinding rowItemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.tv_videostories_row_item, parent, false);
            return new TvVideoStoriesViewHolder((TvVideostoriesRowItemBinding) rowItemBinding);
        } else if (type == DFP) {
            ViewDataBinding rowItemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.topstories_dfp_row_item, parent, false);
            return new TvVideoStoriesViewHolder((TopstoriesDfpRowItemBinding) rowItemBinding, 0);
        } else
            return null;
    }

    public void viewAttached() {

    }

    public void viewDetached() {
    }


    public void setData(TvVideomodel tvvideomodel, Boolean check, int position, TvVideoStoriesAdapter.OnItemClickListener onItemClickListener, int viewType) {
        bind(tvvideomodel, check, position, onItemClickListener, viewType);
    }

    /**
     * Fills the row according to viewType, which must match the constructor used, or the branch
     * reads a null binding. The executePendingBindings call ending each branch applies pending
     * data-binding changes immediately rather than on the next frame.
     */
    public void bind(final TvVideomodel tvvideomodel, Boolean checknewschnl, final int position, final TvVideoStoriesAdapter.OnItemClickListener onItemClickListener, int viewType) {

        if (viewType == ADRECT) {
            adsmethad();
            adsbinnerRowItemBinding.executePendingBindings();
        } else if (viewType == VIEWS) {
            // Placeholder and error image are the same drawable; DiskCacheStrategy.ALL caches both
            // the source and the transformed thumbnail, and centerInside scales it to fit without
            // cropping.
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.request_img);
            requestOptions.error(R.drawable.request_img);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.centerInside();

            mBinding.txtHeadline.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
            mBinding.txtNews.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
            // Android N added the flags overload of Html.fromHtml; older versions fall back to the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBinding.txtHeadline.setText(Html.fromHtml(tvvideomodel.mediaHeadline, Html.FROM_HTML_MODE_COMPACT));
            } else {
                mBinding.txtHeadline.setText(Html.fromHtml(tvvideomodel.mediaHeadline));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBinding.txtNews.setText(Html.fromHtml(tvvideomodel.metaDescription, Html.FROM_HTML_MODE_COMPACT));
            } else {
                mBinding.txtNews.setText(Html.fromHtml(tvvideomodel.metaDescription));
            }

            // Whole minutes come first, then the leftover seconds, each space-padded to width 2:
            // 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as " 2m: 5s". Durations
            // past an hour keep counting minutes, so 3725000 ms shows as "62m: 5s".
            long millis = Long.valueOf(tvvideomodel.durationInMilliseconds);
            String hms = String.format("%2dm:%2ds",

                    TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

            String duration = hms;
            mBinding.txtTime.setText(duration);
            setvideo(tvvideomodel);
            // Both listeners capture the position given to this bind and report it with SHOW for a
            // row tap or SHARE for the share button.
            mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(tvvideomodel, "SHOW", position);
                }
            });

            mBinding.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(tvvideomodel, "SHARE", position);
                }
            });
            mBinding.executePendingBindings();
        } else if (viewType == DFP) {
            // Position 3 reads the first pair of preference keys and every other position the
            // second; an empty size string becomes 300x250 through getAdSize.
            if (position == 3) {
                AdSize adSize = getAdSize(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_1_size", ""));
                // No progress bar is passed, so initDfpAd skips hiding one.
                initDfpAd(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_1", ""), adSize, topstoriesDfpRowItemBinding.layoutAds, null);
            } else {
                AdSize adSize = getAdSize(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_2_size", ""));
                initDfpAd(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_2", ""), adSize, topstoriesDfpRowItemBinding.layoutAds, null);
            }
            topstoriesDfpRowItemBinding.executePendingBindings();
        }
    }

    /**
     * Loads a standard ad request into the medium-rectangle view; on success both the ad and its
     * layout are shown, on failure only the ad view is hidden and the layout stays visible.
     */
    private void adsmethad() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adsbinnerRowItemBinding.mediumrec.loadAd(adRequest);
        adsbinnerRowItemBinding.mediumrec.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adsbinnerRowItemBinding.mediumrec.setVisibility(View.VISIBLE);
                adsbinnerRowItemBinding.layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adsbinnerRowItemBinding.mediumrec.setVisibility(View.GONE);
                adsbinnerRowItemBinding.layoutAds.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The thumbnail URL is converted to a string and loaded into the thumbnail view with the
     * options built in bind.
     */
    private void setvideo(TvVideomodel tvvideomodel) {
        String thumbnailurl = tvvideomodel.thumbnailUrl.toString();
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(thumbnailurl).into(mBinding.videoImg);
    }

    /**
     * Creates a new ad view on each call and places it in container only once it has loaded, so
     * any earlier ad stays visible until then. On success, older ad views are destroyed and
     * removed first. On failure, the container is emptied and hidden and the new view destroyed.
     * progressbar may be null.
     */
    public void initDfpAd(String ADMAR_AD_UNIT_ID, AdSize bannerAdSize, final RelativeLayout container, final LinearLayout progressbar) {
        final PublisherAdView mPublisherAdView;
        mPublisherAdView = new PublisherAdView(mContext);
        mPublisherAdView.setAdUnitId(ADMAR_AD_UNIT_ID);
        mPublisherAdView.setAdSizes(bannerAdSize);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

        mPublisherAdView.loadAd(adRequest);
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // destroyAdViews only destroys the children; removeAllViews then detaches them.
                destroyAdViews(container);
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.addView(mPublisherAdView);
                if (progressbar != null)
                    progressbar.setVisibility(View.GONE);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                destroyAdViews(container);
                container.removeAllViews();
                container.setVisibility(View.GONE);
                mPublisherAdView.destroy();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

        });
    }

    /**
     * Calls destroy on each PublisherAdView child of container but leaves every child attached, so
     * callers remove them afterwards.
     */
    static void destroyAdViews(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof PublisherAdView)
                ((PublisherAdView) child).destroy();
        }
    }

    // Parses a size of the form "<width>X<height>"; falls back to 300x250, or 320x100 if the numbers are invalid.
    public AdSize getAdSize(String size) {
        AdSize bt;
        try {
            String[] array = null;
            // A blank string leaves array null, so the inner catch supplies 300x250, while
            // "728X90" splits into width 728 and height 90. Splitting is case-sensitive, so
            // "728x90" yields one element and also falls back to 300x250.
            if (size.trim().length() > 0)
                array = size.split("X");

            String width;
            String height;
            try {
                width = array[0];
                height = array[1];

            } catch (Exception ex) {
                width = "300";
                height = "250";
            }

            // A non-numeric part such as "abcX90" throws here and reaches the outer catch, giving
            // 320x100.
            int finaWidth = Integer.parseInt(width);
            int finalHeight = Integer.parseInt(height);
            bt = new AdSize(finaWidth, finalHeight);


        } catch (Exception e) {
            bt = new AdSize(320, 100);

        }


        return bt;
    }

}
