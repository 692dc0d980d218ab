/*
 * Lists clips for a volume in a staggered grid. onCreate sets the clip type to "recent", reads the
 * volume id from the "v_id" extra, sets up the views and sets the action-bar title. It then asks a
 * ClipLoader to fetch the URL built by buildUrl. The loader reports back through the
 * ClipLoadListener callbacks: onClipsLoaded appends the results and creates or refreshes the
 * ClipsAdapter. showLoadError hides the spinner and shows an error text, but only while nothing
 * has loaded yet.
 */
package com.android.viewerlib.clips;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.android.viewerlib.R;
import com.android.viewerlib.activity.BaseActivity;
import com.android.viewerlib.grid.StaggeredGridView;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.views.MyTextView;

import java.util.ArrayList;

public class ClipsActivity extends BaseActivity implements AbsListView.OnScrollListener
		, ClipLoadListener {

	/**
	 * Self reference, used as the grid's scroll listener and as the ClipLoader's callback target.
	 */
	private ClipsActivity activity;
	private StaggeredGridView clipsGrid;
	private boolean loading = false;
	private ArrayList<Clips> clips = new ArrayList<Clips>();
	private ClipsAdapter clipsAdapter;
	/**
	 * Page index for clip-book URLs. It goes up after each use, so successive builds request pages
	 * 1, 2, 3 and so on.
	 */
	private int pageNumber = 1;
	private ProgressBar progressBar;

	private ClipLoader clipLoader;
	/**
	 * Sent to ClipLoader with each URL: true for the recent-clips endpoint, false for clip-book
	 * pages.
	 */
	private Boolean recentFetch;
	private String volumeId;
	/**
	 * Becomes true after the first successful load; from then on, errors no longer swap the grid
	 * for the error text.
	 */
	private boolean hasLoaded = false;
	private String clipsType;
	private String clipId;
	private String clipBookId;
	private String clipBookTitle;
	/**
	 * Handed to ClipsAdapter only when it is first created. buildTitle or buildUrl sets it true
	 * once a clip-book title or id is known.
	 */
	private Boolean clipBookMode = false;
	private MyTextView noDataText;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clips);
		context = this;
		activity = this;
		clipsType = "recent";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			volumeId = extras.getString("v_id");
		}
		if (clipsType == null) {
			finish();
		}
		Helper.AnalyticsPage(context, "ClipList");
		initViews();
		// Built after initViews and before the load starts; for the "recent" type the title is
		// "All Clips".
		String title = buildTitle();
		clipLoader = new ClipLoader(activity);
		loadClips();
		setActionBarTitle(title);
	}


	/**
	 * Starts from "Clips" and refines by type. "recent" gives "All Clips". "clipbook" with a title
	 * such as "Travel" gives "Travel Clips" and turns on clip-book mode. A clip book without a
	 * title keeps "Clips".
	 */
	private String buildTitle() {
		String title = "Clips";
		if(clipsType.equalsIgnoreCase("recent")) {
			title = "All Clips";
		}
		else if(clipsType.equalsIgnoreCase("clipbook")) {
			if(clipBookTitle != null) {
				clipBookMode = true;
				title = clipBookTitle + " Clips";
			}
		}
		return title;
	}


	/**
	 * A null URL means the type or its required id was not available, and it is reported through
	 * the same error path the loader uses.
	 */
	private void loadClips() {
		String url = buildUrl(clipsType);
		if(url == null) {
			showLoadError();
			return;
		}
		clipLoader.load(url, recentFetch);
	}
	
	
	/**
	 * Returns null for an unknown type, or for a clip-book type with no id. The recent URL ends
	 * with the volume id, with the clip id appended when one is set. The clip-book URL ends with
	 * the current page number, which is then incremented: page 1 is requested and pageNumber
	 * becomes 2.
	 */
	private String buildUrl(String type) {
		String url = null;
		if(type.equalsIgnoreCase("recent")) {
			url = "https://api.publisher.example/v1/clip/get/vol_id/" + volumeId;
			recentFetch = true;
			if(clipId != null) {
				url = url + "clip_id/" + clipId;
			}
		}
		else if(type.equalsIgnoreCase("clipbook")) {
			if(clipBookId != null) {
				clipBookMode = true;
				url = "https://api.publisher.example/v1/clipbook/listclips/clipbook_id/" + clipBookId + 
						"/page/" + pageNumber++;
				recentFetch = false;
			}
		}
		return url;
	}


	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress_view);
		clipsGrid = (StaggeredGridView) findViewById(R.id.gvIssues);
		clipsGrid.setOnScrollListener(activity);
		noDataText = (MyTextView) findViewById(R.id.no_data_text);
		noDataText.setVisibility(View.GONE);
		// Columns are set as soon as the grid reference exists, before any data arrives.
		updateColumnCount();
	}

	@Override
	public void showLoadError() {
		loading = false;
		if(!hasLoaded) {
			if(progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			noDataText.setVisibility(View.VISIBLE);
			noDataText.setText("Unable to load clips");
		}
		if (!Helper.isNetworkAvailable(context)) {
			showToast("Sorry, no internet connectivity.");
		}
	}


	/**
	 * Call after load completed. 
	 */
	@Override
	public void onClipsLoaded(ArrayList<Clips> clipsArray) {
		// Results are appended to the activity's own list, so each load extends what is shown. The
		// adapter is created once, with that list and the current clip-book mode. Later loads hand
		// it the same list again, reapply the column count and notify it of the change.
		if(progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		loading = false;
		if (!hasLoaded) {
			hasLoaded = true;
		}
		clips.addAll(clipsArray);
		if (clipsAdapter == null) {
			clipsAdapter = new ClipsAdapter(context, clips,
					clipBookMode);

			clipsGrid.setAdapter(clipsAdapter);
		} else {
			clipsAdapter.setClips(clips);
			updateColumnCount();
			clipsAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Two columns by default, three where the isTablet resource is true. The same count is used
	 * for both orientations, so rotating does not change how many columns appear.
	 */
	private void updateColumnCount() {
		int columnCount = 2;
		if (context.getResources().getBoolean(R.bool.isTablet)) {
			columnCount = 3;
		}
		clipsGrid.setColumnCountLandscape(columnCount);
		clipsGrid.setColumnCountPortrait(columnCount);
		clipsGrid.invalidate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {

	}

}
