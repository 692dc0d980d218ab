/*
 * Shows a grid of issues for one title, taken from the title_id and title_name extras. IssueLoader
 * fetches each batch, and results arrive in onIssuesLoaded, which appends them to issues and feeds
 * the adapter, or in showNoData when nothing comes. Scrolling near the end asks the loader for
 * more, while the static loading flag blocks overlapping requests. Choosing a date resets the
 * list, the adapter and the loader before loading afresh.
 */
package android.wl.paidlib.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.wl.paidlib.R;
import android.wl.paidlib.adapter.IssuesAdapter;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.helper.IssueLoader;
import android.wl.paidlib.utility.DatePickerFragment;
import android.wl.paidlib.views.MyTextView;

import com.android.viewerlib.Viewerlib;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;

public class AllIssuesActivity extends BaseActivity implements AbsListView.OnScrollListener {

	/**
	 * Static, so these four are shared by every instance of the activity, and the most recently
	 * created one overwrites them.
	 */
	private static String titleId;
	private static CircularProgressView progressView;
	private static GridView gridView;
	private static boolean loading;
	private Context context;
	private AllIssuesActivity activity;
	private String titleName;
	private IssuesAdapter issuesAdapter;
	private IssueLoader issueLoader;
	/**
	 * Stays false until the first batch arrives; showNoData shows the empty message only while it
	 * is false.
	 */
	private boolean issuesLoaded = false;
	private ArrayList<Issue> issues = new ArrayList<Issue>();
	private LinearLayout loadingLayout;
	private MyTextView noDataText;
	private int month = 0;
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_issues);
		context = this;
		activity = this;
		Bundle bundle = getIntent().getExtras();
		titleId = bundle.getString("title_id");
		if (titleId == null) finish();
		titleName = bundle.getString("title_name");
		if (titleName == null) titleName = "Epaper";
		setTitleText(titleName);
		initViews();
		Helper.AnalyticsPage("AllIssuesActivity");
		issueLoader = new IssueLoader(this);
		fetchIssues();
	}

	private void fetchIssues() {
		issueLoader.load(titleId, month, page);
	}

	private void initViews() {
		progressView = (CircularProgressView) findViewById(R.id.progress_view);
		gridView = (GridView) findViewById(R.id.gvIssues);
		if (Colors!= null && Colors.backgroundColor != 0) gridView.setBackgroundColor(Colors.backgroundColor);
		gridView.setOnScrollListener(activity);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_scrollLoading);
		loadingLayout.setVisibility(View.GONE);
		noDataText = (MyTextView) findViewById(R.id.no_data_text);
		noDataText.setVisibility(View.GONE);
		setupGrid();
	}

	private void setupGrid() {
		DisplayMetrics metrics = Helper.getScreenDisplay(context);
		int screenWidth = metrics.widthPixels;
		// Tablets always get three columns; phones get a count computed from the screen width in
		// pixels.
		int columns = getResources().getBoolean(R.bool.isTablet) ? 3 : Helper.getGridViewColumn(screenWidth);
		gridView.setNumColumns(columns);
		gridView.invalidate();
	}

	public void onIssuesLoaded(ArrayList<Issue> newissues) {
		if (progressView != null) progressView.setVisibility(View.GONE);
		loading = false;
		loadingLayout.setVisibility(View.GONE);
		if (!issuesLoaded) {
			issuesLoaded = true;
		}
		issues.addAll(newissues);
		gridView.setVisibility(View.VISIBLE);
		// The first batch builds the adapter from just that batch; later batches pass the whole
		// accumulated list to updateIssues.
		if (issuesAdapter == null) {
			issuesAdapter = new IssuesAdapter(
					context, newissues, false, Viewerlib.getInstance().canDownloadVolume()
			);
			gridView.setAdapter(issuesAdapter);
		} else {
			issuesAdapter.updateIssues(issues);
			issuesAdapter.notifyDataSetChanged();
		}
	}

	public void showNoData() {
		loading = false;
		gridView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		// Once some issues are shown, an empty further batch only hides the footer spinner and
		// leaves the grid visible.
		if (!issuesLoaded) {
			gridView.setVisibility(View.GONE);
			if (progressView != null) progressView.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
			String text = "No data";
			// The message depends on connectivity: offline gives the no-internet text plus an
			// error, otherwise the plain no-data text is shown.
			if (!Helper.isNetworkAvailable(context)) text = "No internet connection";
			noDataText.setText(text);
			if (!Helper.isNetworkAvailable(context)) showError("No Network");
		}
	}

	public void showDatePickerDialog(View v) {
		DatePickerFragment fragment = new DatePickerFragment();
		fragment.show(getSupportFragmentManager(), "datePicker");
	}

	/**
	 * Called with the date picked in DatePickerFragment. The day argument is stored in month and
	 * the month argument plus one in page, and these two go to load along with the title id.
	 */
	public void onMonthSelected(int day, int month, int year) {
		gridView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		loading = true;
		this.month = day;
		this.page = month + 1;
		// A fresh list, adapter and loader make the next onIssuesLoaded rebuild the grid rather
		// than append to the previous date's issues.
		issues = new ArrayList<Issue>();
		issuesAdapter = null;
		issuesLoaded = false;
		Helper.AnalyticsEvent("Select month", "clicked", "AllIssuesActivity : " + titleId, 0);
		issueLoader = new IssueLoader(this);
		fetchIssues();
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (issues != null && issues.size() > 0) {
			// Loads more when fewer than ten items lie between the first visible one and the end.
			// For example, 30 items with item 22 at the top leaves 8, so the next batch is
			// requested if hasMore is true.
			if (!loading && (totalItemCount - firstVisibleItem < 10)) {
				if (issueLoader.hasMore()) {
					loading = true;
					loadingLayout.setVisibility(View.VISIBLE);
					// load receives the same title, month and page values each time, and the size
					// check above keeps this from firing before the first batch.
					fetchIssues();
				}
			}
		}
	}
}
