/*
 * Shows a vertical list of videos for one subcategory, with the tapped video moved to the top.
 * onCreate reads the "subcategory" and "position" extras, puts the category name in a custom
 * toolbar title, configures the recycler and calls showCategoryVideos, which reads the shared
 * category map from VideoRepository only while the network is connected. Landscape hides the
 * action bar, goes fullscreen and freezes list scrolling. refreshVideoList and loadTitleVideos
 * rebuild the adapter from currentVideos, and refreshVideoList falls back to a no-internet
 * snackbar when that list is null.
 */
package talvoro.punjab.com.mivedex.ui;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.mivedex.R;

import java.util.ArrayList;
import java.util.List;

import talvoro.punjab.com.mivedex.adapter.VideoAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.model.ShareableItem;
import talvoro.punjab.com.mivedex.model.VideoRepository;
import talvoro.punjab.com.mivedex.utils.FontUtils;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;
import talvoro.punjab.com.mivedex.widgets.DividerItemDecoration;
import talvoro.punjab.com.mivedex.widgets.VideoRecyclerview;

public class VideoPlayerActivity extends BaseActivity {

	public VideoAdapter videoAdapter;
	VideoRecyclerview videoRecycler;
	/**
	 * Category name to its videos; assigned from the repository in showCategoryVideos and read
	 * again by loadTitleVideos.
	 */
	ArrayMap<String, List<ShareableItem>> categoryVideos;
	private CoordinatorLayout coordinatorLayout;
	/**
	 * Assigned only in loadTitleVideos; while it is null, refreshVideoList shows the snackbar
	 * instead of a list.
	 */
	List<ShareableItem> currentVideos;
	LinearLayoutManager layoutManager;
	FrameLayout contentFrame;
	String currentTitle;
	private SwipeRefreshLayout swipeRefreshLayout;

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			VideoPlayerActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoplayer);
		contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		Toolbar toolbar = getToolbar();
		final TextView titleView = new TextView(this);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		FontUtils.applyFont(titleView);
		toolbar.addView(titleView);
		// Clearing the default title leaves the added TextView as the only visible title.
		setTitle("");
		String categoryName = getIntent().getStringExtra("subcategory");
		titleView.setText(categoryName);
		// A missing extra defaults to 0, the first video in the category.
		int position = getIntent().getIntExtra("position", 0);
		contentFrame.setBackgroundColor(Color.BLACK);
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.listCoordinate);
		videoRecycler = (VideoRecyclerview) findViewById(R.id.videoRecyclerview);
		layoutManager = new LinearLayoutManager(this);
		videoRecycler.setLayoutManager(layoutManager);
		videoRecycler.setHasFixedSize(true);
		videoRecycler.addItemDecoration(new DividerItemDecoration(this, null));
		showCategoryVideos(categoryName, position);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);
		getToolbar().setNavigationOnClickListener(backClickListener);
	}

	/**
	 * Works on a copy, so reordering leaves the repository's list untouched. Example: [A, B, C]
	 * with position 2 becomes [C, A, B], and currentTitle is C's title. When offline nothing is
	 * loaded and the frame stays black.
	 */
	public void showCategoryVideos(String categoryName, int position) {
		if (NetworkUtils.isConnected(this)) {
			categoryVideos = VideoRepository.getInstance().getCategoryVideos();
			List<ShareableItem> videos = new ArrayList<ShareableItem>();
			// If the map has no entry for categoryName, get returns null and addAll throws
			// NullPointerException; a position outside the list makes the get below throw
			// IndexOutOfBoundsException.
			videos.addAll(categoryVideos.get(categoryName));
			ShareableItem clickedItem = videos.get(position);
			currentTitle = clickedItem.getTitle();
			videos.remove(position);
			videos.add(0, clickedItem);
			videoAdapter = new VideoAdapter(this, videos, videoRecycler);
			videoRecycler.setAdapter(videoAdapter);
			contentFrame.setBackgroundColor(ContextCompat.getColor(this,
					R.color.videoFrame));
		}
	}

	/**
	 * Show No Internet Snackbar
	 */
	private void showNoInternetSnackbar() {
		Snackbar snackBar = Snackbar.make(coordinatorLayout,
				"No internet connection!", Snackbar.LENGTH_LONG).setAction(
				"RETRY", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

		snackBar.setActionTextColor(Color.RED);
		View view = snackBar.getView();
		TextView mainTextView = (TextView) view
				.findViewById(R.id.snackbar_text);
		mainTextView.setTextColor(Color.YELLOW);
		snackBar.show();
	}

	/**
	 * Rebuilds the adapter from currentVideos and shows the list again; with no list loaded it
	 * shows the snackbar.
	 */
	final void refreshVideoList() {
		if (currentVideos != null) {
			videoAdapter = new VideoAdapter(this, currentVideos, videoRecycler);
			videoRecycler.setAdapter(videoAdapter);
			videoRecycler.setVisibility(View.VISIBLE);
			contentFrame.setBackgroundColor(ContextCompat.getColor(this,
					R.color.videoFrame));
		} else {
			showNoInternetSnackbar();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		((AppController) getApplication()).getTracker().setScreenName("Video Screen");
		((AppController) getApplication()).getTracker().send(
				new HitBuilders.ScreenViewBuilder().build());
		((AppController) getApplication()).getTracker().send(
				new HitBuilders.EventBuilder().setCategory("SunlineA")
						.setAction("Video Screen - " + currentTitle).build());
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In landscape the list stops scrolling, so it stays put under the fullscreen view;
		// portrait restores the bar, the window flags and scrolling.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getSupportActionBar().hide();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			videoRecycler.setScrollEnabled(false);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getSupportActionBar().show();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			videoRecycler.setScrollEnabled(true);
		}
	}

	@Override
	public void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private void loadTitleVideos(int position) {
		// Empties the adapter and switches currentVideos to the category named at position in
		// categoryTitles. It then hides the list on a black frame and posts RefreshTask after 2000
		// ms. categoryTitles must hold an entry at position or get throws.
		setTitle("Sunline TV");
		videoAdapter.reset();
		videoAdapter.clear();
		currentVideos = categoryVideos.get(categoryTitles.get(position));
		videoRecycler.setVisibility(View.GONE);
		contentFrame.setBackgroundColor(Color.BLACK);
		Handler handler = new Handler();
		handler.postDelayed(new RefreshTask(VideoPlayerActivity.this), 2000);
	}

	/**
	 * Position to category name, read only by loadTitleVideos.
	 */
	List<String> categoryTitles = new ArrayList<String>();
}
