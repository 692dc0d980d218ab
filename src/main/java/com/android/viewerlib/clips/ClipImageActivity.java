/*
 * Shows one clip image, from the "clip_image_url" extra, in a TouchImageView loaded through AQuery
 * with a progress view, titled "Clips".
 */
package com.android.viewerlib.clips;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import com.android.viewerlib.R;
import com.android.viewerlib.activity.BaseActivity;
import com.android.viewerlib.utility.MyLog;
import com.android.viewerlib.views.TouchImageView;
import com.androidquery.AQuery;

public class ClipImageActivity extends BaseActivity {

	/**
	 * Tag used on log messages.
	 */
	private static String logTag = "com.pagestand.app.v3.activity.ClipImageActivity";
	private ClipImageActivity activity;
	private String imageUrl;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clip_image_dialog);
		activity = this;
		context = this;
		// getExtras returns null when the intent carries no extras at all, so this line needs at
		// least one extra present.
		imageUrl = getIntent().getExtras().getString("clip_image_url", null);
		if (imageUrl == null) {
			showToast("Please try later");
			finish();
		}
		loadImage();
		setActionBarTitle("Clips");
	}

	private void loadImage() {
		MyLog.d(logTag, "showing web clip>>>" + imageUrl);
		TouchImageView imageW = (TouchImageView) findViewById(R.id.wvClipImage);
		AQuery aquery = new AQuery(imageW).id(imageW);
		aquery.progress(findViewById(R.id.pbProgressFull));
		// The two flags ask AQuery to use its memory and file caches, so reopening the same URL
		// can skip the download; the progress view set above is shown until the image arrives.
		aquery.image(imageUrl, true, true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
