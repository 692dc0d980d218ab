/*
 * Shows the user's subscriptions as a grid of issues, reusing the last-reads layout and its view
 * ids. On every resume, it rebuilds the ad banner and reads the list again from
 * SubscriptionLoader.getSubscriptions. A null or empty list shows "No subscriptions" instead of
 * the grid. The isTablet resource sets three columns on tablets and two otherwise, and the count
 * is applied again on configuration changes.
 */
package android.wl.paidlib.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.wl.paidlib.R;
import android.wl.paidlib.adapter.SubscriptionsAdapter;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.helper.SubscriptionLoader;
import android.wl.paidlib.views.MyTextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;

public class MySubscriptionsActivity extends BaseActivity {
    private ArrayList<Issue> subscriptions;
    private Context context;
    private SubscriptionsAdapter subscriptionsAdapter;
    private GridView gridView;
    private CircularProgressView progressView;
    private MyTextView noDataText;
    private MySubscriptionsActivity activity;

    public MySubscriptionsActivity() {
        this.subscriptions = new ArrayList();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last_reads layout must provide progress_view, no_data_text, gvIssues and
        // linearLayout, since the methods below look up all four.
        setContentView(R.layout.last_reads);
        this.context = this;
        this.activity = this;
        setToolbarTitle("My Subscriptions");
        initViews();
        Helper.AnalyticsPage("My Subscriptions");
    }

    private void initViews() {
        this.progressView = (CircularProgressView) findViewById(R.id.progress_view);
        this.noDataText = (MyTextView) findViewById(R.id.no_data_text);
        this.gridView = (GridView) findViewById(R.id.gvIssues);
    }

    public void onResume() {
        super.onResume();
        refreshAdBanner();
        // The list is re-read on every resume, not only once in onCreate.
        this.subscriptions = SubscriptionLoader.getSubscriptions(this.context);
        // A list of size zero or less is handled the same as null: both show the empty state.
        if (this.subscriptions == null || this.subscriptions.size() <= 0) {
            showEmptyState();
        } else {
            displaySubscriptions();
        }
    }

    private void refreshAdBanner() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        linearLayout.removeAllViews();
        Helper.setAdBanner(linearLayout, this);
    }

    public void showEmptyState() {
        this.progressView.setVisibility(View.GONE);
        this.noDataText.setText("No subscriptions");
        this.noDataText.setVisibility(View.VISIBLE);
        this.gridView.setVisibility(View.GONE);
        // The adapter exists only if an earlier resume showed the grid, so it is notified only in
        // that case.
        if (this.subscriptionsAdapter != null) {
            this.subscriptionsAdapter.notifyDataSetChanged();
        }
    }

    private void displaySubscriptions() {
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
        }
        updateColumns();
        Log.d("last reads", "_titleList >>" + this.subscriptions.size());
        this.gridView.setVisibility(View.VISIBLE);
        // Each non-empty resume builds a new adapter over the freshly read list.
        this.subscriptionsAdapter = new SubscriptionsAdapter(this.context, this.subscriptions);
        this.gridView.setAdapter(this.subscriptionsAdapter);
    }

    private void updateColumns() {
        int screenWidth = Helper.getScreenDisplay(this.context).widthPixels;
        if (getResources().getBoolean(R.bool.isTablet)) {
            this.gridView.setNumColumns(3);
        } else {
            this.gridView.setNumColumns(2);
        }
        this.gridView.invalidate();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumns();
    }

    /**
     * Hides the cart item added by the base menu. This screen adds no menu items of its own.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        super.onCreateOptionsMenu(menu);
        if (menu.findItem(R.id.action_cart) != null) {
            menu.findItem(R.id.action_cart).setVisible(false);
        }
        return true;
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
