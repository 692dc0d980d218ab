/*
 * Builds and fills the rows of a mixed news feed in a RecyclerView: story rows (video, single
 * image, image gallery), section titles, a radio control, a weather strip and several kinds of ad
 * slot. The static getHolderInstance inflates one data-binding layout for a given view type and
 * returns a holder that keeps only that binding; the adapter then calls setData or bind with a
 * view type that must match, since every other binding field stays null. User taps are not handled
 * here but forwarded to the adapter's OnItemClickListener with the story, an action string such as
 * "SHOW", "SAVE", "TAB" or "PLAY_RADIO", and the row position. Ad rows load banner ads, and the ad
 * unit id and size for the Ad Manager rows come from SharedPreferenceUtils, with the size string
 * parsed by getAdSize. The relative publish-time label comes from printDifference, which keeps its
 * intermediate values in instance fields rather than locals.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.google.gson.Gson;
import com.lannovex.androidpk.mivedex.R;
import com.mivedex.util.SharedPreferenceUtils;
import com.lannovex.androidpk.mivedex.activity.WeatherViewActivity;
import com.lannovex.androidpk.mivedex.adapter.NewsImageListAdapter;
import com.lannovex.androidpk.mivedex.adapter.TopStoryAdapter;
import com.lannovex.androidpk.mivedex.adapter.WeatherAdapter;
import com.lannovex.androidpk.mivedex.databinding.AirRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.RadioItemViewBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesAdsRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesAdsbinnerRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesDfpRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesImageRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesMultiImageRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesTitleRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesVideoRowItemBinding;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventTab;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopStoryViewHolder extends RecyclerView.ViewHolder {


    public static final String TAG = "TopStoryViewHolder";
    /**
     * Row type codes shared with the adapter; AIR is left at its default of 0, so view type 0
     * selects the weather row, and no code here uses 8.
     */
    public static int VIDEO = 1, SINGLEIMAGE = 2, MULTIIMAGE = 3, ADRECT = 4, TITLE = 5, ADBINNER = 6, DFP = 7, RADIO = 9;
    public static int pos = 1;



    public boolean adstype = false;
    public int pre_pos = 0;
    /**
     * Static, so every holder shares the view type from the most recent
     * getHolderInstance call. The viewType passed to bind is what decides the branch, not this
     * field.
     */
    private static int viewtype;
    /**
     * Field initializers run after super() has set itemView, so the context of the inflated row is
     * available here.
     */
    private Context mContext = itemView.getContext();
    private int position;
    private final Object mSyncObject = new Object();
    private static int AIR;

    /**
     * Scratch fields for printDifference, overwritten on every call; daysInMilli works out to
     * 86,400,000 ms.
     */
    long different;
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;
    long elapsedSeconds;
    long secondsInMilli = 1000;
    long minutesInMilli = secondsInMilli * 60;
    long hoursInMilli = minutesInMilli * 60;
    long daysInMilli = hoursInMilli * 24;
    Date publishdate;
    String time, citynames;
    private TopStoryViewHolder holder;
    /**
     * Weather entries and city name are set only through the weather-row constructor and are read
     * later by weathercall.
     */
    private List<com.mivedex.model.weathermodel.List> lists;
    /**
     * Exactly one of these bindings is non-null per holder, namely the one passed to the
     * constructor that built it.
     */
    private TopstoriesImageRowItemBinding imageRowItemBinding;
    private TopstoriesMultiImageRowItemBinding multiImageRowItemBinding;
    private TopstoriesVideoRowItemBinding videoRowItemBinding;
    private TopstoriesTitleRowItemBinding titleRowItemBinding;
    private TopstoriesAdsbinnerRowItemBinding adsbinnerRowItemBinding;
    private TopstoriesAdsRowItemBinding adsRowItemBinding;
    private TopstoriesDfpRowItemBinding topstoriesDfpRowItemBinding;
    private RadioItemViewBinding radioItemViewBinding;
    private AirRowItemBinding airRowItemBinding;
    /**
     * Per-holder flag so the weather list gets its item decoration only once, even though bind
     * runs again each time the holder is recycled.
     */
    private boolean weatherDecorated;
    /**
     * Most recent Ad Manager view created by this holder; initDfpAd destroys it before making the
     * next one.
     */
    private PublisherAdView dfpAdView;


    public TopStoryViewHolder(RadioItemViewBinding radioItemViewBinding, int viewtype) {
        super(radioItemViewBinding.getRoot());
        this.radioItemViewBinding = radioItemViewBinding;
    }

    public TopStoryViewHolder(TopstoriesDfpRowItemBinding topstoriesDfpRowItemBinding, int viewtype) {
        super(topstoriesDfpRowItemBinding.getRoot());
        this.topstoriesDfpRowItemBinding = topstoriesDfpRowItemBinding;
    }

    public TopStoryViewHolder(TopstoriesAdsbinnerRowItemBinding adsbinnerRowItemBinding, int viewtype) {
        super(adsbinnerRowItemBinding.getRoot());
        this.adsbinnerRowItemBinding = adsbinnerRowItemBinding;
    }

    public TopStoryViewHolder(TopstoriesTitleRowItemBinding titleRowItemBinding, int viewtype) {
        super(titleRowItemBinding.getRoot());

        this.titleRowItemBinding = titleRowItemBinding;
    }

    /**
     * Weather rows also carry the forecast list and city name, because bind receives only a story
     * object and cannot supply them.
     */
    public TopStoryViewHolder(AirRowItemBinding airRowItemBinding, int viewtype, List<com.mivedex.model.weathermodel.List> lists, String citynames) {
        super(airRowItemBinding.getRoot());
        this.lists = lists;
        this.citynames = citynames;
        this.airRowItemBinding = airRowItemBinding;
    }

    public TopStoryViewHolder(TopstoriesVideoRowItemBinding videoRowItemBinding, int viewtype) {
        super(videoRowItemBinding.getRoot());

        this.videoRowItemBinding = videoRowItemBinding;
    }

    public TopStoryViewHolder(TopstoriesImageRowItemBinding imageRowItemBinding, int viewtype) {
        super(imageRowItemBinding.getRoot());
        this.imageRowItemBinding = imageRowItemBinding;
    }

    public TopStoryViewHolder(TopstoriesMultiImageRowItemBinding multiImageRowItemBinding, int viewtype) {
        super(multiImageRowItemBinding.getRoot());

        this.multiImageRowItemBinding = multiImageRowItemBinding;
    }

    public TopStoryViewHolder(TopstoriesAdsRowItemBinding adsRowItemBinding, int viewtype) {
        super(adsRowItemBinding.getRoot());

        this.adsRowItemBinding = adsRowItemBinding;
    }


    /**
     * Chooses the layout by comparing viewtype with the type constants in order, inflates it
     * against the parent without attaching (the RecyclerView attaches rows itself), and wraps it
     * in a holder; the int passed on to the constructors is always 0.
     */
    public static TopStoryViewHolder getHolderInstance(ViewGroup viewGroup, int viewtype, List<com.mivedex.model.weathermodel.List> lists, String citynames) {

        TopStoryViewHolder.viewtype = viewtype;
        if (viewtype == AIR) {
            AirRowItemBinding airRowItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    R.layout.air_row_item,
                    viewGroup,
                    false);
            return new TopStoryViewHolder(airRowItemBinding, 0, lists, citynames);
        } else if (viewtype == VIDEO) {
            TopstoriesVideoRowItemBinding videoRowItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    R.layout.topstories_video_row_item,
                    viewGroup,
                    false);
            return new TopStoryViewHolder(videoRowItemBinding, 0);
        } else if (viewtype == SINGLEIMAGE) {
            TopstoriesImageRowItemBinding imageRowItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    R.layout.topstories_image_row_item,
                    viewGroup,
                    false);
            return new TopStoryViewHolder(imageRowItemBinding, 0);
        } else if (viewtype == MULTIIMAGE) {
            TopstoriesMultiImageRowItemBinding multiImageRowItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    R.layout.topstories_multi_image_row_item,
                    viewGroup,
                    false);
            return new TopStoryViewHolder(multiImageRowItemBinding, 0);
        } else if (viewtype == ADRECT) {
            TopstoriesAdsRowItemBinding adsRowItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    R.layout.topstories_ads_row_item,
                    viewGroup,
                    false
            );
            return new TopStoryViewHolder(adsRowItemBinding, 0);
        } else if (viewtype == DFP) {
            TopstoriesDfpRowItemBinding topstoriesDfpRowItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    R.layout.topstories_dfp_row_item,
                    viewGroup,
                    false
            );
            return new TopStoryViewHolder(topstoriesDfpRowItemBinding, 0);
        } else if (viewtype == RADIO) {
            RadioItemViewBinding radioItemViewBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    R.layout.radio_item_view,
                    viewGroup,
                    false
            );
            return new TopStoryViewHolder(radioItemViewBinding, 0);
        } else if (viewtype == TITLE) {
            TopstoriesTitleRowItemBinding titleRowItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    R.layout.topstories_title_row_item,
                    viewGroup,
                    false
            );
            return new TopStoryViewHolder(titleRowItemBinding, 0);
        } else if (viewtype == ADBINNER) {
            TopstoriesAdsbinnerRowItemBinding adsbinnerRowItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    R.layout.topstories_adsbinner_row_item,
                    viewGroup,
                    false
            );
            return new TopStoryViewHolder(adsbinnerRowItemBinding, 0);
        }

        // Any code that matches no constant, such as 8, yields null, so the adapter must only ask
        // for the listed types.
        return null;
    }

    /**
     * Forwards unchanged to bind; premium_content arrives there as showlockscreen.
     */
    public void setData(AllNews obj, Boolean isLiked, int position, TopStoryAdapter.OnItemClickListener onItemClickListener, boolean premium_content, int viewType, RequestOptions requestOptions) {
        bind(obj, isLiked, position, onItemClickListener, premium_content, viewType, requestOptions);
    }

    public void bind(AllNews obj, Boolean isLiked, final int position, TopStoryAdapter.OnItemClickListener onItemClickListener, boolean showlockscreen, int viewType, RequestOptions requestOptions) {


        // Parses the ISO-like publishOn value in the device's default time zone; a new formatter
        // is made on every bind.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        publishdate = null;
        try {
            publishdate = formatter.parse(obj.publishOn);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        // The weather row ignores the story object; any exception while building it is swallowed
        // and the row stays as it was inflated.
        if (viewType == AIR) {
            try {
                if (lists != null) {
                    Log.d(TAG, "bind: " + lists.size());
                } else {
                    Log.d(TAG, "bind: nullllll");
                }
                weathercall(citynames, lists, mContext);
            } catch (Exception e) {
            }
        } else if (viewType == VIDEO) {

            videoRowItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(obj, "SHOW", position);
                }
            });
            // Position 1 gets a dark-red time label and every other position black; both branches
            // are needed because a recycled holder keeps the colour from its last position.
            if (position == 1) {
                videoRowItemBinding.txtTime.setTextColor(Color.parseColor("#b71c1c"));
            } else {
                videoRowItemBinding.txtTime.setTextColor(Color.parseColor("#000000"));
            }
            videoRowItemBinding.btnSave.setOnClickListener(OnItemClickListener(onItemClickListener, obj, position));
            videoRowItemBinding.btnComment.setOnClickListener(OnItemClickListener(onItemClickListener, obj, position));
            videoRowItemBinding.btnShare.setOnClickListener(OnItemClickListener(onItemClickListener, obj, position));


            // When showlockscreen is false the save label uses the accent colour and the selected
            // like icon, otherwise gray with the plain icon; both states are set explicitly for
            // recycled rows.
            if (!showlockscreen) {
                videoRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                videoRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_selected), null, null, null);
            } else {
                videoRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                videoRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like), null, null, null);
            }
            // setvideo hides txtTime, so the text assigned just below is set on a hidden view.
            setvideo(obj, requestOptions);

            Calendar c = Calendar.getInstance();
            // printDifference is called with now first and the publish date second, so past dates
            // give a negative difference that it strips later.
            String time = publishdate == null ? "" : printDifference(c.getTime(), publishdate);
            videoRowItemBinding.txtTime.setText(time);

        } else if (viewType == SINGLEIMAGE) {

            imageRowItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(obj, "SHOW", position);
                }
            });
            if (position == 1) {
                imageRowItemBinding.txtTime.setTextColor(Color.parseColor("#b71c1c"));
            } else {
                imageRowItemBinding.txtTime.setTextColor(Color.parseColor("#000000"));
            }
            // Shows the first category as a label only when the list is non-null and non-empty;
            // otherwise the label is removed from layout with GONE.
            if (((obj.getCategories() != null) && (obj.getCategories().size() != 0))) {
                imageRowItemBinding.txtNewsType.setText(obj.getCategories().get(0).toString());
                imageRowItemBinding.txtNewsType.setVisibility(View.VISIBLE);

            } else {
                imageRowItemBinding.txtNewsType.setVisibility(View.GONE);
            }
            if (!showlockscreen) {
                imageRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                imageRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_selected), null, null, null);
            } else {
                imageRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                imageRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like), null, null, null);
            }
            setsingle_image(obj, requestOptions);
            // The headline font is loaded from assets on each bind of this row.
            imageRowItemBinding.txtHeadline.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
            imageRowItemBinding.txtHeadline.setText(obj.headLine);


            Calendar c = Calendar.getInstance();
            String time = publishdate == null ? "" : printDifference(c.getTime(), publishdate);
            imageRowItemBinding.txtTime.setText(time);
            imageRowItemBinding.btnSave.setOnClickListener(OnItemClickListener(onItemClickListener, obj, position));
            imageRowItemBinding.btnComment.setOnClickListener(OnItemClickListener(onItemClickListener, obj, position));
            imageRowItemBinding.btnShare.setOnClickListener(OnItemClickListener(onItemClickListener, obj, position));


        } else if (viewType == MULTIIMAGE) {
            multiImageRowItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(obj, "SHOW", position);
                }
            });

            if (position == 1) {
                multiImageRowItemBinding.txtTime.setTextColor(Color.parseColor("#b71c1c"));
            } else {
                multiImageRowItemBinding.txtTime.setTextColor(Color.parseColor("#000000"));
            }

            multiImageRowItemBinding.btnSave.setOnClickListener(OnItemClickListener(onItemClickListener, obj, position));
            multiImageRowItemBinding.btnComment.setOnClickListener(OnItemClickListener(onItemClickListener, obj, position));
            multiImageRowItemBinding.btnShare.setOnClickListener(OnItemClickListener(onItemClickListener, obj, position));

            if (!showlockscreen) {
                multiImageRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                multiImageRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_selected), null, null, null);
            } else {
                multiImageRowItemBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                multiImageRowItemBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like), null, null, null);
            }

            // The gallery is rebuilt with a fresh adapter and layout manager on every bind.
            setmulti_image(obj, position, onItemClickListener);
            multiImageRowItemBinding.txtHeadline.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
            multiImageRowItemBinding.txtHeadline.setText(obj.headLine);

            Calendar c = Calendar.getInstance();
            String time = publishdate == null ? "" : printDifference(c.getTime(), publishdate);
            multiImageRowItemBinding.txtTime.setText(time);

        } else if (viewType == ADRECT) {

            AdRequest adRequest = new AdRequest.Builder().build();
            // Made visible before loading because a failed load on an earlier bind of this holder
            // sets it to GONE.
            adsRowItemBinding.layoutAds.setVisibility(View.VISIBLE);
            adsRowItemBinding.mediumrec.loadAd(adRequest);
            // On a failed load the error code is logged and the whole ad area is hidden, so the
            // feed shows no empty slot.
            adsRowItemBinding.mediumrec.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.d(TAG, "onAdFailedToLoad: " + i);
                    adsRowItemBinding.layoutAds.setVisibility(View.GONE);

                }
            });

        } else if (viewType == DFP) {

            // Position 4 uses the first home-screen slot keys from preferences and every other
            // position the second; with no stored size the empty string makes getAdSize return
            // 300x250.
            if (position == 4) {
                AdSize adSize = getAdSize(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_1_size", ""));

                initDfpAd(
                        SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_1", ""),
                        adSize,
                        topstoriesDfpRowItemBinding.layoutAds,
                        null);

            } else {
                AdSize adSize = getAdSize(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_2_size", ""));

                initDfpAd(
                        SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_2", ""),
                        adSize,
                        topstoriesDfpRowItemBinding.layoutAds,
                        null);


            }

        } else if (viewType == ADBINNER) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adsbinnerRowItemBinding.mediumrec.loadAd(adRequest);
            // A failed banner load hides the ad container for this row.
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


        } else if (viewType == TITLE) {

            // Title rows show the subcategory name, and tapping it sends the "TAB" action for this
            // story.
            titleRowItemBinding.subType.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
            titleRowItemBinding.subType.setText(obj.subcategoryName);
            titleRowItemBinding.subType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(obj, "TAB", position);
                }
            });
        } else if (viewType == RADIO) {

            // The play button sends "PLAY_RADIO" and the previous button sends "STOP_RADIO"; the
            // radio itself is driven by the listener.
            radioItemViewBinding.statusBarPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(obj, "PLAY_RADIO", position);
                }
            });
            radioItemViewBinding.statusBarPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(obj, "STOP_RADIO", position);
                }
            });

        }


    }

    /**
     * One listener shared by the save, comment and share buttons that maps the tapped view's id to
     * "SAVE", "COMMENT" or "SHARE"; taps on any other id do nothing.
     */
    private View.OnClickListener OnItemClickListener(final TopStoryAdapter.OnItemClickListener onItemClickListener, final AllNews obj, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_save:
                        onItemClickListener.onItemClick(obj, "SAVE", position);
                        break;
                    case R.id.btn_comment:

                        onItemClickListener.onItemClick(obj, "COMMENT", position);
                        break;
                    case R.id.btn_share:
                        onItemClickListener.onItemClick(obj, "SHARE", position);
                        break;
                }
            }
        };
    }


    /**
     * Shows the story's gallery images in a horizontal list; a "click" from any image is forwarded
     * as "SHOW" for the row's own story and position, not the object the image adapter passes
     * back.
     */
    private void setmulti_image(final AllNews obj, final int position, final TopStoryAdapter.OnItemClickListener onItemClickListener) {
        multiImageRowItemBinding.imgMulti.setVisibility(View.VISIBLE);

        multiImageRowItemBinding.imgMulti.setAdapter(new NewsImageListAdapter(obj.gallImgs, new NewsImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AllNews allNews, String action) {

                if (action.equals("click")) {
                    onItemClickListener.onItemClick(obj, "SHOW", position);
                }
            }
        }));
        multiImageRowItemBinding.imgMulti.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        multiImageRowItemBinding.imgMulti.setItemAnimator(new DefaultItemAnimator());


    }

    private void setsingle_image(AllNews obj, RequestOptions requestOptions) {
        // The thumbnail URL is formed by appending "150" to optimizeThumbnail, and Glide loads it
        // with the adapter's request options as defaults.
        final String link = obj.optimizeThumbnail.concat("150");

        imageRowItemBinding.imgSingle.setVisibility(View.VISIBLE);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(link).into(imageRowItemBinding.imgSingle);
    }

    /**
     * Loads the story's imgName as the video preview image, shows the player frame and sets the
     * headline in the custom font.
     */
    private void setvideo(AllNews obj, RequestOptions requestOptions) {

        final String link = obj.imgName;

        videoRowItemBinding.youtubePlayerFrame.setVisibility(View.VISIBLE);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(link).into(videoRowItemBinding.videoImg);

        videoRowItemBinding.txtTime.setVisibility(View.GONE);
        videoRowItemBinding.txtVideoHeadline.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
        videoRowItemBinding.txtVideoHeadline.setText(obj.headLine);
    }


    private void movecategoryMenuPage(Bundle bundle, AllNews obj, int position) {
        EventBus.getDefault().post(new EventTab(position, "All_NEWS"));
    }

    /**
     * Splits the millisecond difference into days, hours, minutes and seconds, each remainder
     * feeding the next unit, and labels by the largest non-zero unit; Java division truncates
     * toward zero, so for a past date every part is negative. Example: published 3 h 20 min ago
     * gives different = -12,000,000, days 0, hours -3, so the label is "-3 hr ago" before the
     * minus is removed.
     */
    public String printDifference(Date startDate, Date endDate) {

        //milliseconds
        different = endDate.getTime() - startDate.getTime();
        elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;
        elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;
        elapsedSeconds = different / secondsInMilli;
        if (!(elapsedDays == 0)) {
            // For past dates -elapsedDays is the positive day count: up to 29 days gives "N day
            // ago", and beyond that whole 30-day months, e.g. 45 days gives 45 / 30 = 1, "1 month
            // ago". A future date has positive days, so this test also holds and it is labelled in
            // days.
            if (-elapsedDays <= 29) {
                time = String.valueOf(elapsedDays) + " day ago";
            } else {
                int month = (int) (-elapsedDays / 30);
                time = String.valueOf(month) + " month ago";
            }
        } else if (!(elapsedHours == 0)) {
            time = String.valueOf(elapsedHours) + " hr ago";
        } else if (!(elapsedMinutes == 0)) {
            time = String.valueOf(elapsedMinutes) + " min ago";
        } else if (!(elapsedSeconds == 0)) {
            time = String.valueOf(elapsedSeconds) + " sec ago";
        } else {
            // A difference under one second gives "0 sec" with no "ago".
            time = "0 sec";
        }

        try {
            // Removes the minus sign from the negative counts produced for past dates, so "-3 hr
            // ago" becomes "3 hr ago".
            time = time.replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }


    /**
     * Only medium-rectangle ad rows react: on API 19 (KitKat) and above, where
     * cancelPendingInputEvents exists, pending input events on the ad view are cancelled; other
     * types do nothing.
     */
    public void viewAttached(int type) {
        if (type == ADRECT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                adsRowItemBinding.mediumrec.cancelPendingInputEvents();
            }
        }
    }

    /**
     * Fills the weather row with a horizontal list of forecast entries and the city label, using
     * "My City" when no name was given; the context parameter shadows the mContext field.
     */
    private void weathercall(String citynamesss, List<com.mivedex.model.weathermodel.List> lists, Context mContext) {

        final String cityname;
        if (citynamesss == null) {
            cityname   = "My City";
        }else{
            cityname   = citynamesss;
        }

        // Tapping an entry with action "WEATHER" serializes the whole forecast list to JSON with
        // Gson and opens WeatherViewActivity with the tapped position, the JSON, the city, and
        // fixed state and country strings.
        WeatherAdapter homeWeatherAdapter = new WeatherAdapter(lists, "fragment", new WeatherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.mivedex.model.weathermodel.List obj, String action, int position) {
                if (action.equals("WEATHER")) {
                    Gson gson = new Gson();
                    String json = gson.toJson(lists);
                    final Intent weatherPage = new Intent(mContext, WeatherViewActivity.class);
                    weatherPage.putExtra("Position", position);
                    weatherPage.putExtra("WeatherList", json);
                    weatherPage.putExtra("City", cityname);
                    weatherPage.putExtra("State", "Punjab");
                    try {
                        String country = "India";
                        weatherPage.putExtra("Country", country);
                    } catch (Exception e) {
                        weatherPage.putExtra("Country", "India");
                    }
                    mContext.startActivity(weatherPage);
                }

            }
        });

        airRowItemBinding.weatherRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        airRowItemBinding.weatherRecycler.setHasFixedSize(true);
        airRowItemBinding.weatherRecycler.setItemAnimator(new DefaultItemAnimator());

        // Without this flag each rebind would add another decoration and the spacing between
        // entries would keep growing.
        if (!weatherDecorated) {
            airRowItemBinding.weatherRecycler.addItemDecoration(new VerticalItemDecoration(2, false));
            weatherDecorated = true;
        }
        airRowItemBinding.weatherRecycler.setAdapter(homeWeatherAdapter);
        // Listeners are cleared before adding so that repeated binds leave exactly one scroll
        // listener on the list.
        airRowItemBinding.weatherRecycler.clearOnScrollListeners();
        airRowItemBinding.weatherRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        airRowItemBinding.txtMycity.setText(cityname);


    }


    /**
     * Destroys this holder's previous ad view, then creates, configures and loads a new one; the
     * container's content is only replaced when the load finishes. On success the container is
     * emptied, shown centred and given the ad view, and the optional loader is hidden; on failure
     * the container is emptied and hidden. bind always passes null for the loader.
     */
    public void initDfpAd(final String dfp_id, AdSize adSize, final RelativeLayout container, final LinearLayout loaderprogress) {
        if (dfpAdView != null) {
            dfpAdView.destroy();
        }
        final PublisherAdView mPublisherAdView = new PublisherAdView(mContext);
        dfpAdView = mPublisherAdView;
        mPublisherAdView.setAdUnitId(dfp_id);
        mPublisherAdView.setAdSizes(adSize);
        PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(publisherAdRequest);

        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "Dfp onAdLoaded: ");
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.setGravity(RelativeLayout.CENTER_IN_PARENT);
                container.addView(mPublisherAdView);
                if (loaderprogress != null) loaderprogress.setVisibility(View.GONE);


            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                container.removeAllViews();
                container.setVisibility(View.GONE);
                Log.d(TAG, "Dfp onAdFailedToLoad: " + dfp_id + "," + i);

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "Parent onAdClosed: ");
            }
        });

    }

    /**
     * Expects "WIDTHXHEIGHT" with an uppercase X. Examples: "300X250" gives 300x250; an empty or
     * blank string leaves temp null and gives 300x250; "728" lacks a height and gives 300x250;
     * "abcXdef" fails number parsing and gives 320x100; a null string fails at trim and gives
     * 320x100.
     */
    public AdSize getAdSize(String adStr) {
        AdSize adSize = new AdSize(320, 100);
        try {
            String width;
            String height;
            String temp[] = null;
            if (adStr.trim().length() > 0) {
                // The split is on uppercase X only, so "300x250" stays one piece and falls back to
                // 300x250.
                temp = adStr.split("X");
            }

            // missing parts fall back to 300x250; unparsable numbers fall back to 320x100 below
            try {
                width = temp[0];
                height = temp[1];
            } catch (Exception e) {
                width = "300";
                height = "250";
            }
            adSize = new AdSize(Integer.parseInt(width), Integer.parseInt(height));

        } catch (Exception e) {
            Log.e(TAG, "getAdSize: " + e.getMessage());
            adSize = new AdSize(320, 100);
        }
        return adSize;
    }


    /**
     * Nothing is done when a row of any type is detached.
     */
    public void viewDetached(int type) {

    }
}
