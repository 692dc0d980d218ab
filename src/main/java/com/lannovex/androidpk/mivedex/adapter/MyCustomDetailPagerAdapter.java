/*
 * Pages through a list of image URLs, showing one zoomable image per page. instantiateItem
 * inflates a page, starts a Glide load into its ImageView, adds the page to the container, and
 * returns the page view itself as the key. isViewFromObject compares that key by identity, and
 * destroyItem removes it.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;

import java.util.List;

public class MyCustomDetailPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    List<String> galleryImageList;

    public MyCustomDetailPagerAdapter(Context context, List<String> galleryImageList) {
        this.context = context;
        this.galleryImageList = galleryImageList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return galleryImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page layout's root must be a LinearLayout, because this cast and the one in
        // destroyItem both assume it.
        return view == ((LinearLayout) object);
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View v = layoutInflater.inflate(R.layout.lannovex_item_image, container, false);

        final ImageView imageView = (ImageView) v.findViewById(R.id.imageView);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.request_img);
        requestOptions.error(R.drawable.request_img);

        // Each entry is a URL string; position lies within 0 to getCount() - 1, as supplied by the
        // pager.
        String imageUrl = galleryImageList.get(position).toString();
        Log.d("photoo", imageUrl);
        Log.d("photoo", imageUrl);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(imageUrl)
                .into(imageView);

        container.addView(v);

        // The pinch-to-zoom handler is attached 50 ms after the page is added, on a Handler bound
        // to the looper of the thread running instantiateItem.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setOnTouchListener(new ImageMatrixTouchHandler(v.getContext()));
            }
        }, 50);

        // Returning the view makes it the page key used by isViewFromObject and destroyItem.
        return v;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
