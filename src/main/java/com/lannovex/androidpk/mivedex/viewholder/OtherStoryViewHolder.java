/*
 * Fills news-feed rows in a RecyclerView: each holder wraps one of six inflated row bindings,
 * chosen by a view-type code, and bind either shows a story (headline, single image, image strip
 * or video thumbnail, a relative publish time, and save, comment and share buttons) or loads an ad
 * into the row. getHolderInstance picks the layout and the matching constructor, which sets just
 * that one binding field, so bind must be given the same type code the holder was created with.
 * The application context and the last view type sit in static fields that every holder shares and
 * that each creation overwrites. User actions go out through OtherStoryAdapter.OnItemClickListener
 * as the strings SHOW, SAVE, COMMENT and SHARE. DFP ad unit ids and sizes are read from
 * SharedPreferenceUtils keys.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lannovex.androidpk.mivedex.R;
import com.mivedex.util.SharedPreferenceUtils;
import com.lannovex.androidpk.mivedex.adapter.NewsImageListAdapter;
import com.lannovex.androidpk.mivedex.adapter.OtherStoryAdapter;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesAdsRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesAdsbinnerRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesDfpRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesImageRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesMultiImageRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesVideoRowItemBinding;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventTab;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class OtherStoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so all holders share it, and each getHolderInstance call replaces it. bind uses it
     * for resources, fonts, Glide requests and new PublisherAdViews.
     */
    private static Context mContext;
    /**
     * Holds the view type of the most recent getHolderInstance call. Because it is static, it does
     * not describe any particular holder.
     */
    private static int viewtype;
    private TopstoriesVideoRowItemBinding videoRowItemBinding;
    private TopstoriesImageRowItemBinding imageRowItemBinding;
    private TopstoriesMultiImageRowItemBinding multiImageRowItemBinding;
    private TopstoriesAdsRowItemBinding adsRowItemBinding;
    private TopstoriesAdsbinnerRowItemBinding adsbinnerRowItemBinding;
    private TopstoriesDfpRowItemBinding topstoriesDfpRowItemBinding;
    /**
     * View-type codes that getHolderInstance and bind compare against. No branch handles the value
     * 5.
     */
    public static int VIDEO = 1;
    public static int SINGLEIMAGE = 2;
    public static int MULTIIMAGE = 3;
    public static int ADRECT = 4;
    public static int ADBINNER = 6;
    public static int DFP = 7;
    public boolean adstype = false;
    /**
     * Reset to null at the start of every bind, so a failed parse never leaves the previous row's
     * date behind.
     */
    Date publishdate;

    /**
     * Inflates the layout for viewType with attachToRoot false, leaving RecyclerView to attach the
     * row. The cast matches the binding class generated for that layout. Any code other than 1, 2,
     * 3, 4, 6 or 7 returns null.
     */
    public static OtherStoryViewHolder getHolderInstance(ViewGroup parent, int viewType) {
        // Storing the application context, and not the parent's context, keeps this static field
        // from referencing the hosting activity.
        mContext = parent.getContext().getApplicationContext();
        OtherStoryViewHolder.viewtype = viewType;
        if (viewType == VIDEO) {
            ViewDataBinding viewDataBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.topstories_video_row_item,
                            parent,
                            false);
            return new OtherStoryViewHolder((TopstoriesVideoRowItemBinding) viewDataBinding, 0);
        } else if (viewType == SINGLEIMAGE) {
            ViewDataBinding viewDataBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.topstories_image_row_item,
                            parent,
                            false);
            return new OtherStoryViewHolder((TopstoriesImageRowItemBinding) viewDataBinding, 0);
        } else if (viewType == MULTIIMAGE) {
            ViewDataBinding viewDataBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.topstories_multi_image_row_item,
                            parent,
                            false);
            return new OtherStoryViewHolder((TopstoriesMultiImageRowItemBinding) viewDataBinding, 0);

        } else if (viewType == ADRECT) {
            ViewDataBinding viewDataBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.topstories_ads_row_item,
                            parent,
                            false);
            return new OtherStoryViewHolder((TopstoriesAdsRowItemBinding) viewDataBinding, 0);

        } else if (viewType == DFP) {
            ViewDataBinding viewDataBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.topstories_dfp_row_item,
                            parent,
                            false);
            return new OtherStoryViewHolder((TopstoriesDfpRowItemBinding) viewDataBinding, 0);
        } else if (viewType == ADBINNER) {
            ViewDataBinding viewDataBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.topstories_adsbinner_row_item,
                            parent,
                            false);
            return new OtherStoryViewHolder((TopstoriesAdsbinnerRowItemBinding) viewDataBinding, 0);

        }
        return null;
    }


    /**
     * Every constructor stores only its own binding and ignores i. The other binding fields stay
     * null for the lifetime of this holder.
     */
    public OtherStoryViewHolder(TopstoriesVideoRowItemBinding videoRowItemBinding, int i) {
        super(videoRowItemBinding.getRoot());
        this.videoRowItemBinding = videoRowItemBinding;
    }

    public OtherStoryViewHolder(TopstoriesImageRowItemBinding imageRowItemBinding, int i) {
        super(imageRowItemBinding.getRoot());
        this.imageRowItemBinding = imageRowItemBinding;
    }

    public OtherStoryViewHolder(TopstoriesMultiImageRowItemBinding multiImageRowItemBinding, int i) {
        super(multiImageRowItemBinding.getRoot());
        this.multiImageRowItemBinding = multiImageRowItemBinding;
    }

    public OtherStoryViewHolder(TopstoriesAdsRowItemBinding adsRowItemBinding, int i) {
        super(adsRowItemBinding.getRoot());
        this.adsRowItemBinding = adsRowItemBinding;
    }

    public OtherStoryViewHolder(TopstoriesAdsbinnerRowItemBinding adsbinnerRowItemBinding, int i) {
        super(adsbinnerRowItemBinding.getRoot());
        this.adsbinnerRowItemBinding = adsbinnerRowItemBinding;
    }

    public OtherStoryViewHolder(TopstoriesDfpRowItemBinding topstoriesDfpRowItemBinding, int i) {
        super(topstoriesDfpRowItemBinding.getRoot());
        this.topstoriesDfpRowItemBinding = topstoriesDfpRowItemBinding;
    }

    /**
     * Forwards every argument to bind unchanged.
     */
    public void setData(final AllNews news, Boolean saved, int position, OtherStoryAdapter.OnItemClickListener onItemClickListener, boolean is_saved, int Viewtype, RequestOptions options) {
        bind(news, saved, position, onItemClickListener, is_saved, Viewtype, options);
    }

    /**
     * Parses the publish date once, then fills the row for Viewtype. Every per-row setting is
     * written on both branches (time colour, save state, category visibility), because recycled
     * holders otherwise keep the previous row's values. is_saved false gets the accent colour and
     * the like_selected icon. is_saved true gets gray and the like icon.
     */
    public void bind(final AllNews news, Boolean saved, final int position, final OtherStoryAdapter.OnItemClickListener onItemClickListener, boolean is_saved, int Viewtype, RequestOptions options) {

        // The pattern has no zone, so the text is read in the device's default time zone.
        // parse(String) stops after the seconds field and ignores any trailing characters.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        publishdate = null;
        try {
            // If parsing fails, or publishOn is null (caught by the generic catch), publishdate
            // stays null.
            publishdate = simpleDateFormat.parse(news.publishOn);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        // Each content branch sets its own click listener on the whole row, which reports SHOW
        // with this story and the position it was bound at.
        if (Viewtype == VIDEO) {
            videoRowItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(news, "SHOW", position);
                }
            });
            // Row 0 shows its time in dark red and every other row in black. Setting black
            // explicitly resets a recycled holder that last showed row 0.
            if (position == 0) {
                videoRowItemBinding.txtTime.setTextColor(Color.parseColor("#b71c1c"));
            } else {
                videoRowItemBinding.txtTime.setTextColor(Color.parseColor("#000000"));
            }
            // All three buttons share one listener type, which tells them apart by view id.
            videoRowItemBinding.btnSave.setOnClickListener(OnItemClickListener(onItemClickListener, news, position));
            videoRowItemBinding.btnComment.setOnClickListener(OnItemClickListener(onItemClickListener, news, position));
            videoRowItemBinding.btnShare.setOnClickListener(OnItemClickListener(onItemClickListener, news, position));
            if (!is_saved) {
                videoRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                videoRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_selected), null, null, null);
            } else {
                videoRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                videoRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like), null, null, null);
            }

            // setvideo runs first and hides txtTime, so the time text set just after does not
            // appear in video rows.
            setvideo(news, options);
            videoRowItemBinding.txtTime.setText(printDifference(Calendar.getInstance().getTime(), publishdate));
            // Applies pending data-binding changes now, so the row is measured with its new
            // content in this layout pass.
            videoRowItemBinding.executePendingBindings();

        } else if (Viewtype == SINGLEIMAGE) {

            imageRowItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(news, "SHOW", position);
                }
            });

            if (position == 0) {
                imageRowItemBinding.txtTime.setTextColor(Color.parseColor("#b71c1c"));
            } else {
                imageRowItemBinding.txtTime.setTextColor(Color.parseColor("#000000"));
            }

            // The label shows the first category's toString when the list is non-empty. It is
            // hidden for a null or empty list.
            if (news.getCategories() != null && news.getCategories().size() != 0) {
                imageRowItemBinding.txtNewsType.setVisibility(View.VISIBLE);
                imageRowItemBinding.txtNewsType.setText(news.getCategories().get(0).toString());
            } else {
                imageRowItemBinding.txtNewsType.setVisibility(View.GONE);
            }

            if (!is_saved) {
                imageRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                imageRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_selected), null, null, null);
            } else {
                imageRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                imageRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like), null, null, null);
            }

            setsingle_image(news, options);

            // createFromAsset reads the font asset again on every bind.
            imageRowItemBinding.txtHeadline.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
            imageRowItemBinding.txtHeadline.setText(news.headLine);

            // printDifference returns an empty string when publishdate is null, so an unparsable
            // date leaves the time blank.
            imageRowItemBinding.txtTime.setText(printDifference(Calendar.getInstance().getTime(), publishdate));

            imageRowItemBinding.btnSave.setOnClickListener(OnItemClickListener(onItemClickListener, news, position));
            imageRowItemBinding.btnComment.setOnClickListener(OnItemClickListener(onItemClickListener, news, position));
            imageRowItemBinding.btnShare.setOnClickListener(OnItemClickListener(onItemClickListener, news, position));
            imageRowItemBinding.executePendingBindings();
        } else if (Viewtype == MULTIIMAGE) {
            multiImageRowItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(news, "SHOW", position);
                }
            });

            if (position == 0) {
                multiImageRowItemBinding.txtTime.setTextColor(Color.parseColor("#b71c1c"));
            } else {
                multiImageRowItemBinding.txtTime.setTextColor(Color.parseColor("#000000"));
            }
            multiImageRowItemBinding.btnSave.setOnClickListener(OnItemClickListener(onItemClickListener, news, position));
            multiImageRowItemBinding.btnComment.setOnClickListener(OnItemClickListener(onItemClickListener, news, position));
            multiImageRowItemBinding.btnShare.setOnClickListener(OnItemClickListener(onItemClickListener, news, position));
            if (!is_saved) {
                multiImageRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                multiImageRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_selected), null, null, null);
            } else {
                multiImageRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                multiImageRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like), null, null, null);
            }


            // A new inner adapter and layout manager are attached on every bind, so the image
            // strip always reflects this story's gallery list.
            setmulti_image(news, position, onItemClickListener);
            multiImageRowItemBinding.txtHeadline.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
            multiImageRowItemBinding.txtHeadline.setText(news.headLine);

            multiImageRowItemBinding.txtTime.setText(printDifference(Calendar.getInstance().getTime(), publishdate));

            multiImageRowItemBinding.executePendingBindings();
        } else if (Viewtype == ADRECT) {

            // Each bind of this row sends a fresh ad request. layoutAds is shown when an ad
            // arrives and hidden when loading fails.
            AdRequest request = new AdRequest.Builder().build();
            adsRowItemBinding.mediumrec.loadAd(request);
            adsRowItemBinding.mediumrec.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adsRowItemBinding.layoutAds.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    adsRowItemBinding.layoutAds.setVisibility(View.GONE);
                }
            });


            adsRowItemBinding.executePendingBindings();
        } else if (Viewtype == DFP) {

            // Position 3 reads the dfp_home_screen_1 unit and size keys, and every other position
            // reads dfp_home_screen_2. A missing size key yields the default string, which
            // getAdSize turns into 300x250. bind passes no progress view.
            if (position == 3) {
                AdSize bannerSize = getAdSize(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_1_size", ""));
                initDfpAd(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_1", ""), bannerSize, topstoriesDfpRowItemBinding.layoutAds, null);
            } else {
                AdSize bannerSize = getAdSize(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_2_size", ""));
                initDfpAd(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_2", ""), bannerSize, topstoriesDfpRowItemBinding.layoutAds, null);
            }

            topstoriesDfpRowItemBinding.executePendingBindings();
        } else if (Viewtype == ADBINNER) {

            // Unlike the ADRECT branch, this only hides layoutAds on failure. A successful load
            // leaves visibility as the layout or an earlier bind set it.
            AdRequest request = new AdRequest.Builder().build();
            adsbinnerRowItemBinding.mediumrec.loadAd(request);
            adsbinnerRowItemBinding.mediumrec.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    adsbinnerRowItemBinding.layoutAds.setVisibility(View.GONE);
                }
            });
            adsbinnerRowItemBinding.executePendingBindings();
        }

    }

    /**
     * Builds a listener that maps btn_save, btn_comment and btn_share to SAVE, COMMENT and SHARE.
     * Clicks on any other view id produce no callback. The story and position are captured at bind
     * time, so the callback reports those values until the row is bound again.
     */
    private View.OnClickListener OnItemClickListener(final OtherStoryAdapter.OnItemClickListener onItemClickListener, final AllNews alldata, final int position) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_save:
                        onItemClickListener.onItemClick(alldata, "SAVE", position);
                        break;
                    case R.id.btn_comment:
                        onItemClickListener.onItemClick(alldata, "COMMENT", position);
                        break;
                    case R.id.btn_share:
                        onItemClickListener.onItemClick(alldata, "SHARE", position);
                        break;
                }
            }
        };
    }

    /**
     * Clicks inside the horizontal image strip are turned into a SHOW for the whole story. The
     * item the inner adapter reports is ignored, and any action other than "click" is dropped.
     */
    private void setmulti_image(final AllNews news, final int position, final OtherStoryAdapter.OnItemClickListener onItemClickListener) {
        multiImageRowItemBinding.imgMulti.setVisibility(View.VISIBLE);
        multiImageRowItemBinding.imgMulti.setAdapter(new NewsImageListAdapter(news.gallImgs, new NewsImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AllNews item, String action) {
                if (action.equals("click")) {
                    onItemClickListener.onItemClick(news, "SHOW", position);
                }
            }
        }));
        multiImageRowItemBinding.imgMulti.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        multiImageRowItemBinding.imgMulti.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The literal 150 is appended to optimizeThumbnail with no separator, and the result is used
     * as the Glide load source. A null optimizeThumbnail throws here.
     */
    private void setsingle_image(final AllNews news, RequestOptions options) {
        String imgdata = news.optimizeThumbnail.concat("150");
        imageRowItemBinding.imgSingle.setVisibility(View.VISIBLE);
        // Glide.with on the application context gives the application-wide request manager, so the
        // load is not tied to an activity's lifecycle. setDefaultRequestOptions changes that
        // shared manager's defaults.
        Glide.with(mContext).setDefaultRequestOptions(options).load(imgdata).into(imageRowItemBinding.imgSingle);
    }

    /**
     * Loads imgName as the video thumbnail into videoImg, shows the player frame, sets the
     * headline font and text, and hides txtTime.
     */
    private void setvideo(final AllNews news, RequestOptions options) {
        String IMAGE_URL = news.imgName;
        videoRowItemBinding.youtubePlayerFrame.setVisibility(View.VISIBLE);
        Glide.with(mContext).setDefaultRequestOptions(options).load(IMAGE_URL).into(videoRowItemBinding.videoImg);
        videoRowItemBinding.txtTime.setVisibility(View.GONE);
        videoRowItemBinding.txtVideoHeadline.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
        videoRowItemBinding.txtVideoHeadline.setText(news.headLine);

    }

    /**
     * Posts an EventTab carrying count and "All_NEWS" to the default EventBus. bundle and news do
     * not affect what is posted.
     */
    private void movecategoryMenuPage(Bundle bundle, AllNews news, int count) {
        EventBus.getDefault().post(new EventTab(count, "All_NEWS"));
    }

    /**
     * Returns endDate minus startDate as its largest nonzero unit. bind passes now as startDate,
     * so a past publish date gives a negative difference. Java division truncates toward zero, so
     * every unit comes out negative too. Example: published 2 h 30 min ago gives -9,000,000 ms,
     * which is 0 days, -2 hours and -30 minutes, so the result is "-2 hr ago" and then "2 hr ago"
     * once the sign is stripped. A null endDate gives an empty string.
     */
    public String printDifference(Date startDate, Date endDate) {
        // Returned when the difference is under one second in either direction. For example, 500
        // ms gives 0 in every unit and the result "0 sec", which has no "ago".
        String timeago = "0 sec";
        if (endDate == null) return "";
        long different = endDate.getTime() - startDate.getTime();

        // Debug output goes to standard out on every call, which means once per bound content row.
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each division takes the whole units and the remainder passes on to the next smaller
        // unit, so the four values together rebuild the difference.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;
        // Beyond 29 days, past dates switch to whole 30-day months computed from the positive day
        // count. For example, 45 days ago gives 45 / 30 = 1 and "1 month ago". A future date has
        // positive elapsedDays, so the day text is used whatever its size, for example "40 day
        // ago".
        if (elapsedDays != 0) {
            if ((-elapsedDays) <= 29) {
                timeago = String.valueOf(elapsedDays) + " day ago";
            } else {
                int monthcount = (int) ((-elapsedDays) / 30);
                timeago = String.valueOf(monthcount) + " month ago";
            }
        } else if (elapsedHours != 0) {
            timeago = String.valueOf(elapsedHours) + " hr ago";
        } else if (elapsedMinutes != 0) {
            timeago = String.valueOf(elapsedMinutes) + " min ago";
        } else if (elapsedSeconds != 0) {
            timeago = String.valueOf(elapsedSeconds) + " sec ago";
        }
        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays,
                elapsedHours,
                elapsedMinutes,
                elapsedSeconds);
        try {
            // past dates give negative values; strip the sign
            timeago = timeago.replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeago;
    }


    /**
     * Creates a new PublisherAdView on each call and starts the request. The view is added to
     * mAdView only when loading succeeds, so the container keeps its old content until the new ad
     * arrives. loaderprogress may be null.
     */
    public void initDfpAd(String firstparma, AdSize adSize, final RelativeLayout mAdView, final LinearLayout loaderprogress) {

        final PublisherAdView mPublisherAdView = new PublisherAdView(mContext);
        mPublisherAdView.setAdUnitId(firstparma);
        mPublisherAdView.setAdSizes(adSize);

// Create an ad request.
        PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();

        PublisherAdRequest adRequest = adRequestBuilder.build();
        mPublisherAdView.loadAd(adRequest);
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container is reused when the holder is recycled. Ad views from earlier binds
                // are destroyed before being removed, leaving out the new view, which is then
                // added alone.
                destroyAdViews(mAdView, mPublisherAdView);
                mAdView.removeAllViews();
                mAdView.setVisibility(View.VISIBLE);
                mAdView.addView(mPublisherAdView);
                if (loaderprogress != null) {
                    loaderprogress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // On failure, old children are released, the container is hidden, and the new
                // view, which was never added, is destroyed.
                destroyAdViews(mAdView, mPublisherAdView);
                mAdView.removeAllViews();
                mAdView.setVisibility(View.GONE);
                mPublisherAdView.destroy();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }


    /**
     * Calls destroy on every PublisherAdView child except keep, without removing any. The caller
     * removes them afterwards, so the indices stay stable during the loop.
     */
    private static void destroyAdViews(RelativeLayout container, View keep) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != keep && child instanceof PublisherAdView) {
                ((PublisherAdView) child).destroy();
            }
        }
    }

    /**
     * Expects WIDTH and HEIGHT separated by an uppercase X. "728X90" gives 728x90. A blank string,
     * a lowercase "728x90", or "320" alone fails on the array access and gives 300x250. A
     * non-numeric part such as "abcX50", or a null string, reaches the outer catch and gives
     * 320x100.
     */
    public AdSize getAdSize(String sss) {
        AdSize bannerSize;

        try {
            String[] currentarr = null;
            if (sss.trim().length() > 0) {
                currentarr = sss.split("X");
            }
            String width = "";
            String height = "";
            try {
                width = currentarr[0];
                height = currentarr[1];
            } catch (Exception e) {
                width = "300";
                height = "250";
            }
            bannerSize = new AdSize(Integer.parseInt(width), Integer.parseInt(height));
        } catch (Exception e) {
            bannerSize = new AdSize(320, 100);
        }
        return bannerSize;
    }


    /**
     * Both attach and detach hooks have empty bodies, so calling them has no effect.
     */
    public void viewAttached(int position) {
    }

    public void viewDetached(int position) {

    }

}
