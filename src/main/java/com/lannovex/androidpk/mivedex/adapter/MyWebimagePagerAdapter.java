/*
 * Presents a list of image URL strings as zoomable ViewPager pages. Each page is inflated from
 * lannovex_item_image, loaded with Glide using a placeholder and error image, and fitted with a
 * pinch-to-zoom touch handler. The page view doubles as the pager's key, so isViewFromObject and
 * destroyItem expect the layout root to be a LinearLayout.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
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

public class MyWebimagePagerAdapter extends PagerAdapter {

    Context context;
    List<String> galleryImageList;
    LayoutInflater layoutInflater;


    public MyWebimagePagerAdapter(Context context, List<String> galleryImageList) {
        this.context=context;
        this.galleryImageList=galleryImageList;
        // Fetched once and reused for every page inflation.
        layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {
        return galleryImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check against the view returned by instantiateItem; the cast fails if the
        // layout root is not a LinearLayout.
        return view==((LinearLayout)object);

    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=layoutInflater.inflate(R.layout.lannovex_item_image,container,false);
        ImageView imageView= view.findViewById(R.id.imageView);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.request_img);
        // The same drawable is used while loading and when a load fails.
        options.error(R.drawable.request_img);
        // The URL is loaded as given, so secure URLs keep their https scheme.
        String image=galleryImageList.get(position).toString();

        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(image)
                .into(imageView);

        // Needed because inflation used attachToRoot false; otherwise the page would never appear.
        container.addView(view);
        // The handler zooms and pans by changing the image matrix of this ImageView.
        imageView.setOnTouchListener(new ImageMatrixTouchHandler(view.getContext()));

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view that instantiateItem added for this page.
        container.removeView((LinearLayout)object);

    }


}
