/*
 * A pager adapter that shows one zoomable TouchImageView for each image address. Pages are made
 * when the pager asks for them and removed when it lets them go.
 */
package com.android.viewerlib.views;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;

import java.util.ArrayList;

/**
 * The gallery's pages: one zoomable image for each address.
 */
public class ImageGalleryAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<String> images;

    public ImageGalleryAdapter(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView image = new TouchImageView(activity, null);
        // AQuery loads the address into the view, so the page is shown before its image arrives.
        new AQuery(image).id(image).image(images.get(position));
        container.addView(image);
        // The view itself is the page's key, which is why isViewFromObject compares by identity
        // and destroyItem removes it as a View.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
