/*
 * Shows a swipeable gallery of images passed in as the "images_list" string-list extra. onCreate
 * inflates the gallery layout, sets the action-bar title and hands the list to an
 * ImageGalleryAdapter. That adapter is attached to a ViewPager that opens on the first page.
 * Configuration changes are only logged after the superclass handles them.
 */
package com.android.viewerlib.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.android.viewerlib.R;
import com.android.viewerlib.utility.MyLog;
import com.android.viewerlib.views.ImageGalleryAdapter;

import java.util.ArrayList;

public class RWGalleryActivity extends BaseActivity {

    private Context context;
    private RWGalleryActivity activity;
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(R.layout.viewer_plugin_image_gallery);
        setActionBarTitle("Gallery");
        // This is null if the extra is absent, and it is passed straight to the adapter.
        images = getIntent().getStringArrayListExtra("images_list");
        ViewPager viewPager = (ViewPager) findViewById(R.id.clipPager);
        // With a zero page margin, the margin drawable set on the next line takes no visible width
        // between pages.
        viewPager.setPageMargin(0);
        viewPager.setPageMarginDrawable(new ColorDrawable(Color.parseColor("#ffcc00")));
        ImageGalleryAdapter adapter = new ImageGalleryAdapter(activity, images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MyLog.d("com.android.viewerlib.activity.RWGalleryActivity" ,  " : onConfigurationChanged");
    }
}
