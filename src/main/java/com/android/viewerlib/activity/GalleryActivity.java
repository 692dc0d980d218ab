/*
 * Shows a paged gallery of image URLs passed in the "images_list" intent extra, handing the list
 * to ImageGalleryAdapter on a ViewPager that opens at the first page; configuration changes are
 * only logged.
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

public class GalleryActivity extends BaseActivity {

	/**
	 * Tag used on log messages.
	 */
	private static final String logTag = "com.android.viewerlib.activity.GalleryActivity";
	private ArrayList<String> imageUrls;
	private GalleryActivity activity;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		setContentView(R.layout.viewer_plugin_image_gallery);
		setActionBarTitle("Gallery");

		// getStringArrayListExtra returns null when the extra is missing, and that value goes
		// straight to the adapter.
		imageUrls = getIntent().getStringArrayListExtra("images_list");
		ViewPager pager = (ViewPager) this.findViewById(R.id.clipPager);
		pager.setPageMargin(0);
		pager.setPageMarginDrawable(new ColorDrawable(Color.parseColor("#ffcc00")));
		pager.setAdapter(new ImageGalleryAdapter(activity, imageUrls));

		pager.setCurrentItem(0);
	}

	/**
	 * Android calls this only for changes the activity declares it handles; here it just logs and
	 * leaves the layout as it is.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MyLog.d(logTag, " : onConfigurationChanged");
	}

}
