/*
 * Binds one saved-story row, choosing between a video layout and a text layout with either one
 * image or a horizontal image strip. bind first parses the story's publish time into the
 * publishdate field and builds shared Glide options in requestOptions. The helper methods read
 * those fields, so they rely on bind having set them first. Every tap (delete, share, the row
 * itself, or an image in the strip) goes through movecategoryMenuPage to the adapter's listener as
 * the story, an action string and the bound position. printDifference turns the publish time into
 * a short relative label such as "2 day ago".
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.adapter.MySavedStoriesAdapter;
import com.lannovex.androidpk.mivedex.adapter.NewsImageListAdapter;
import com.lannovex.androidpk.mivedex.databinding.MystoriesRowItemBinding;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.topstoriesmodel.AllNews;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MySavedStoriesViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private MystoriesRowItemBinding mBinding;
    /**
     * This is a field; a failed parse sets it to null.
     */
    Date publishdate;
    /**
     * Rebuilt on each bind and shared by setvideo, setsingle_image and the fallback image load.
     */
    RequestOptions requestOptions;

    public MySavedStoriesViewHolder(MystoriesRowItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        mContext = binding.getRoot().getContext();
    }

    public static MySavedStoriesViewHolder getHolderInstance(ViewGroup parent) {
        MystoriesRowItemBinding binding = DataBindingUtil.inflate
                (LayoutInflater.from(parent.getContext()), R.layout.mystories_row_item, parent, false);

        return new MySavedStoriesViewHolder(binding);
    }

    public void setData(final MySaveNews obj, final Boolean editboolen, final int position, final MySavedStoriesAdapter.OnItemClickListener listener) {

        bind(obj, editboolen, position, listener);
    }

    public void bind(final MySaveNews obj, final Boolean editboolen, final int position, final MySavedStoriesAdapter.OnItemClickListener listener) {

        // The pattern carries no time zone, so the text is read in the device's default zone.
        // parse stops where the pattern ends, so trailing text such as fractional seconds is
        // ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


        try {
            publishdate = sdf.parse(obj.publishOn);
        } catch (ParseException e) {
            publishdate = null;
            e.printStackTrace();
        }

        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.request_img);
        requestOptions.error(R.drawable.request_img);
        requestOptions.centerInside();

        // The news-type label is hidden for every saved story.
        mBinding.txtNewsType.setVisibility(View.GONE);

        // The three video keys all take the same video layout; any other value takes the text
        // layout. videoObj must be non-null since equals is called on it.
        if (obj.videoObj.equals("youtube")) {

            setvideo(obj);

        } else if (obj.videoObj.equals("hlsurl")) {

            setvideo(obj);

        } else if (obj.videoObj.equals("dukrs")) {

            setvideo(obj);

        } else {

            try {

                // Passing now first gives publish minus now, which is negative for past stories.
                // If this throws, txtTime is cleared.
                mBinding.txtTime.setText(printDifference(Calendar.getInstance().getTime(), publishdate));

            } catch (Exception e) {
                mBinding.txtTime.setText("");
                e.printStackTrace();
            }

            mBinding.txtHeadline.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));

            mBinding.txtHeadline.setText(obj.headLine);

            mBinding.txtTime.setVisibility(View.VISIBLE);
            mBinding.txtHeadline.setVisibility(View.VISIBLE);
            mBinding.youtubePlayerFrame.setVisibility(View.GONE);

            // Fewer than three gallery images show a single thumbnail, and three or more show the
            // horizontal strip; two images, for instance, still use the single view.
            try {

                if (obj.getGallImgs().size() < 3) {

                    setsingle_image(obj);

                } else {

                    setmulti_image(obj, position, listener);

                }

            } catch (Exception e) {

                // Any exception from either image path, such as calling size on a null list, lands
                // here and shows imgName in the single image view instead.
                String image = obj.imgName;

                mBinding.imgMulti.setVisibility(View.GONE);
                mBinding.imgSingle.setVisibility(View.VISIBLE);

                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(obj.imgName)
                        .into(mBinding.imgSingle);

            }
        }

        mBinding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                movecategoryMenuPage(null, "DELETE", position, listener, obj);

            }
        });

        mBinding.myShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                movecategoryMenuPage(null, "SHARE", position, listener, obj);

            }
        });


        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stories with the "hlsurl" video key report the action "hlsurl"; all others,
                // including the other video keys, report "MY_NEWS".
                if (obj.videoObj.equals("hlsurl")) {

                    movecategoryMenuPage(null, "hlsurl", position, listener, obj);

                } else {

                    movecategoryMenuPage(null, "MY_NEWS", position, listener, obj);

                }

            }
        });

        mBinding.executePendingBindings();
    }

    /**
     * A new adapter and layout manager are attached on every bind, so a recycled holder does not
     * keep the previous story's strip.
     */
    private void setmulti_image(final MySaveNews obj, final int position, final MySavedStoriesAdapter.OnItemClickListener listener) {

        mBinding.imgSingle.setVisibility(View.GONE);
        mBinding.imgMulti.setVisibility(View.VISIBLE);

        NewsImageListAdapter adapter = new NewsImageListAdapter(obj.getGallImgs(),
                new NewsImageListAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(AllNews item, String action) {

                        // A tap on any image in the strip opens the whole story: the tapped item
                        // and its action are ignored and "MY_NEWS" is reported.
                        movecategoryMenuPage(null, "MY_NEWS", position, listener, obj);


                    }
                });

        mBinding.imgMulti.setAdapter(adapter);

        mBinding.imgMulti.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        mBinding.imgMulti.setItemAnimator(new DefaultItemAnimator());

    }

    private void setsingle_image(final MySaveNews obj) {

        mBinding.imgMulti.setVisibility(View.GONE);
        mBinding.imgSingle.setVisibility(View.VISIBLE);

        // concat appends the text "200" to the thumbnail address; a null optimizeThumbnail throws
        // and sends bind to its imgName fallback.
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(obj.optimizeThumbnail.concat("200"))
                .into(mBinding.imgSingle);

    }

    private void setvideo(final MySaveNews obj) {

        // Shows the video frame and hides both image views and the text-layout headline and time.
        // The text branch of bind undoes this, which keeps recycled holders consistent.
        mBinding.youtubePlayerFrame.setVisibility(View.VISIBLE);
        mBinding.imgMulti.setVisibility(View.GONE);
        mBinding.imgSingle.setVisibility(View.GONE);

        String image = obj.imgName.toString();

        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(image)
                .into(mBinding.videoImg);

        mBinding.txtHeadline.setVisibility(View.GONE);
        mBinding.txtTime.setVisibility(View.GONE);
        mBinding.txtVideoHeadline.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
        mBinding.txtVideoHeadline.setText(obj.headLine);

    }

    /**
     * Forwards every row action to the adapter's listener as story, action and position; listener
     * must be non-null.
     */
    private void movecategoryMenuPage(Bundle bundle, String action, int position, MySavedStoriesAdapter.OnItemClickListener listener, MySaveNews obj) {

        listener.onItemClick(obj, action, position);


    }

    /**
     * Returns endDate minus startDate broken into whole units, naming only the largest nonzero
     * one. Java division and % keep the sign of the dividend, so a past endDate gives negative
     * parts in every unit. For example, 3 h 20 min in the past gives -12,000,000 ms, 0 days and -3
     * hours, so "-3 hr ago", which becomes "3 hr ago" once the sign is stripped. A null date
     * throws NullPointerException at getTime.
     */
    public String printDifference(Date startDate, Date endDate) {

        String a;

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        // For days the magnitude decides the unit. Two days past gives -2 and "-2 day ago".
        // Forty-five days past gives 45 > 29, so 45 / 30 = 1 and "1 month ago".
        if (elapsedDays != 0) {

            if (-elapsedDays <= 29)
                a = String.valueOf(elapsedDays) + " day ago";
            else
                a = String.valueOf((int) (-elapsedDays / 30)) + " month ago";

        } else if (elapsedHours != 0) {

            a = String.valueOf(elapsedHours) + " hr ago";

        } else if (elapsedMinutes != 0) {

            a = String.valueOf(elapsedMinutes) + " min ago";

        } else if (elapsedSeconds != 0) {

            a = String.valueOf(elapsedSeconds) + " sec ago";

        } else {

            // Reached when the difference is under one second either way.
            a = "0 sec";
        }

        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);

        // past dates give negative values; drop the sign from the text
        try {

            a = a.replace("-", "");

        } catch (Exception e) {

            e.printStackTrace();

        }

        return a;
    }
}
