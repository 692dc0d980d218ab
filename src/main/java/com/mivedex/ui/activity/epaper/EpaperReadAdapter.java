/*
 * Supplies the pages of an e-paper issue to a ViewPager, one inflated view per page. Each page's
 * large thumbnail loads through Glide into a CustomTarget that shows a spinner while loading, a
 * retry label on failure and pinch-zoom once the bitmap arrives. The page view is also the key
 * object the pager tracks, and the targets map links each view to its current Glide target so
 * destroyItem can remove the view and clear its request together. The retry label starts a fresh
 * load for the same page and replaces that view's map entry.
 */
package com.mivedex.ui.activity.epaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivedex.R;
import com.mivedex.model.epapermodel.PageEpaperModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpaperReadAdapter extends PagerAdapter {

    private List<PageEpaperModel> images;
    LayoutInflater layoutInflater;
    private Context context;
    private RequestOptions requestOptions;
    /**
     * Maps each page view to the Glide target loading into it; entries are added in
     * instantiateItem and on retry, and removed in destroyItem.
     */
    private final Map<View, CustomTarget<Bitmap>> targets = new HashMap<>();


    public EpaperReadAdapter(Context context, List<PageEpaperModel> images) {
        this.context = context;
        this.images = images;
        requestOptions = new RequestOptions();
        // The placeholder and the error drawable are the same resource, so the loading, cleared
        // and failed states all show the same image.
        requestOptions.placeholder(R.drawable.placeholder);
        requestOptions.error(R.drawable.placeholder);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list and refreshes the count; because getItemPosition is not overridden,
     * PagerAdapter treats existing pages as unchanged, so pages that are already built keep their
     * content.
     */
    public void setdatanotify(List<PageEpaperModel> images){
        this.images = images;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // The list must be non-null, and its size is the page count.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the pager's key object and the view are
        // the same.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The page layout's root must be a RelativeLayout, because destroyItem casts the page
        // object to one.
        final View view = layoutInflater.inflate(R.layout.item_page_epaper, null);

        final PageEpaperModel galleryImage = images.get(position);
        final ImageView itemimage = (ImageView) view.findViewById(R.id.image_item);
        final TextView retry = (TextView) view.findViewById(R.id.re_try);
        final ProgressBar loaderprogress = (ProgressBar) view.findViewById(R.id.loader_progress);
        // Retry hides its label, shows the spinner and starts a new load that also caches the
        // source on disk; the new target replaces this view's entry in targets.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                retry.setVisibility(View.GONE);
                loaderprogress.setVisibility(View.VISIBLE);
                targets.put(view, Glide.with(context)
                        .asBitmap()
                        .apply(requestOptions)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(galleryImage.getLargethumbnail())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                Log.d("ggggg", "onLoadCleared: ");
                                itemimage.setImageDrawable(placeholder);

                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                Log.d("ggggg", "onLoadStarted: ");
                                itemimage.setImageDrawable(placeholder);
                                loaderprogress.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                itemimage.setImageDrawable(errorDrawable);
                                retry.setVisibility(View.VISIBLE);
                                loaderprogress.setVisibility(View.GONE);

                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                loaderprogress.setVisibility(View.GONE);
                                itemimage.setImageBitmap(resource);
                                // Pinch-zoom handling is attached only after a bitmap arrives, so
                                // the placeholder alone cannot be zoomed.
                                itemimage.setOnTouchListener(new ImageMatrixTouchHandler(view.getContext()));
                            }
                        }));
            }
        });


        // Initial load for the page, started when the pager builds the view; its target is stored
        // under the view so destroyItem can find it.
        targets.put(view, Glide.with(context)
                .asBitmap()
                .apply(requestOptions)
                .load(galleryImage.getLargethumbnail())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        loaderprogress.setVisibility(View.GONE);
                        itemimage.setImageBitmap(resource);
                        itemimage.setOnTouchListener(new ImageMatrixTouchHandler(view.getContext()));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        Log.d("ggggg", "onLoadCleared: ");
                        itemimage.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        Log.d("ggggg", "onLoadStarted: ");
                        itemimage.setImageDrawable(placeholder);
                        loaderprogress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.d("ggggg", "onLoadFailed: ");
                        itemimage.setImageDrawable(errorDrawable);
                        // Failure swaps the spinner for the retry label, whose listener above
                        // starts a new load.
                        retry.setVisibility(View.VISIBLE);
                        loaderprogress.setVisibility(View.GONE);
                    }

                }));

        // The view is attached to the pager and returned as the key object for this position.
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view, then clears the target stored for it; Glide cancels any load still
        // running and calls onLoadCleared, which puts the placeholder back, so a page scrolled out
        // of the pager releases its bitmap.
        container.removeView((RelativeLayout) object);
        CustomTarget<Bitmap> target = targets.remove(object);
        // A view with no entry has no request to clear.
        if (target != null) {
            Glide.with(context).clear(target);
        }
    }
}
