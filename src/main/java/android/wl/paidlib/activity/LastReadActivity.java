/*
 * Shows the documents that the viewer library holds as last reads, in a grid under an ad banner,
 * with a Delete-all menu action. Loading starts from onCreateOptionsMenu, which runs
 * LoadLastReadsTask. Its background step stores the fetched documents in the documents field. Its
 * UI step then shows either the grid and the delete item, or the empty state. Delete-all asks for
 * confirmation, hands every document id to Viewerlib, then empties the list and redraws, which
 * lands in the empty state.
 */
package android.wl.paidlib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.wl.paidlib.R;
import android.wl.paidlib.adapter.LastReadsAdapter;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.views.MyTextView;

import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.utility.Document;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;

public class LastReadActivity extends BaseActivity {
    /**
     * Starts as an empty list. It is replaced by the task's result, which may be null, and by a
     * new empty list after Delete-all.
     */
    private ArrayList<Document> documents;
    private Context context;

    /**
     * Null until the options menu is created, so every use outside onCreateOptionsMenu checks for
     * null.
     */
    private MenuItem deleteMenuItem;

    /**
     * Null until the first non-empty display. showEmptyState notifies it only if it exists.
     */
    private LastReadsAdapter readsAdapter;
    private GridView gridView;
    private CircularProgressView progressView;
    private MyTextView noDataText;
    private LastReadActivity activity;

    public LastReadActivity() {
        this.documents = new ArrayList<>();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.last_reads);
        this.context = this;
        this.activity = this;
        setToolbarTitle("Last Reads");
        initViews();
        Helper.AnalyticsPage("Last Reads");
    }

    private void initViews() {
        this.progressView = (CircularProgressView) findViewById(R.id.progress_view);
        this.noDataText = (MyTextView) findViewById(R.id.no_data_text);
        this.gridView = (GridView) findViewById(R.id.gvIssues);
    }

    /**
     * The banner is rebuilt on every resume, not only on create.
     */
    public void onResume() {
        super.onResume();
        refreshAdBanner();
    }

    private void refreshAdBanner() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // Old views are removed first, so repeated resumes do not stack banners.
        linearLayout.removeAllViews();
        Helper.setAdBanner(linearLayout, this);
    }

    /**
     * Hides the spinner, the grid and the delete action, and shows the "No last reads" text in
     * their place.
     */
    public void showEmptyState() {
        this.progressView.setVisibility(View.GONE);
        this.noDataText.setText("No last reads");
        this.noDataText.setVisibility(View.VISIBLE);
        this.gridView.setVisibility(View.GONE);
        if (this.deleteMenuItem != null) {
            this.deleteMenuItem.setVisible(false);
        }
        if (this.readsAdapter != null) {
            this.readsAdapter.notifyDataSetChanged();
        }
    }

    private void displayDocuments() {
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
        }
        // Reached with an empty list right after Delete-all, so clearing always ends in the empty
        // state.
        if (this.documents == null || this.documents.size() == 0) {
            showEmptyState();
            return;
        }
        updateColumns();
        Log.d("last reads", "_documentArrList >>" + this.documents.size());
        this.gridView.setVisibility(View.VISIBLE);
        // A new adapter is built for each display, rather than the old one being updated.
        this.readsAdapter = new LastReadsAdapter(this.context, this.documents);
        this.gridView.setAdapter(this.readsAdapter);
    }

    private void updateColumns() {
        int screenWidth = Helper.getScreenDisplay(this.context).widthPixels;
        // The isTablet boolean resource chooses three columns on tablets and two otherwise. The
        // same choice is made again on each configuration change.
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

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The base menu is built first, so its cart item exists and can be hidden before this
        // screen's own menu is added.
        super.onCreateOptionsMenu(menu);
        if (menu.findItem(R.id.action_cart) != null) {
            menu.findItem(R.id.action_cart).setVisible(false);
        }
        inflater.inflate(R.menu.menu_last_reads, menu);
        this.deleteMenuItem = menu.findItem(R.id.menu_lastreads_delete_all);
        // The delete action stays hidden until the task reports at least one document.
        this.deleteMenuItem.setVisible(false);
        // The task starts only after deleteMenuItem is assigned, so onPostExecute can show it. The
        // list reloads each time the options menu is created.
        new LoadLastReadsTask().execute(new String[0]);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_lastreads_delete_all) {
            showDeleteAllDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearLastReads() {
        int i;
        // With nothing loaded, the method shows the empty message and hides the delete action, and
        // Viewerlib is not called.
        if (this.documents == null || this.documents.size() == 0) {
            showEmptyStateWithMessage("No last reads");
            if (this.deleteMenuItem != null) {
                this.deleteMenuItem.setVisible(false);
                return;
            }
            return;
        }
        ArrayList<String> indexArr = new ArrayList();
        // Collects the viewer id of each document, so a single Viewerlib call removes them all.
        for (i = 0; i < this.documents.size(); i++) {
            indexArr.add(this.documents.get(i).get_VID());
        }
        Viewerlib.getInstance().deleteViewerData(indexArr);
        this.documents = new ArrayList();
        displayDocuments();
    }

    private void showDeleteAllDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
        dialog.setTitle("Delete All last reads ?");
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setMessage("This will delete all from offline storage.");
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Helper.AnalyticsEvent("deleteall:offlinereads", "clicked", "LastReadActivity", 0);
                LastReadActivity.this.clearLastReads();
            }
        });
        dialog.show();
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

    private class LoadLastReadsTask extends AsyncTask<String, Void, Boolean> {
        protected Boolean doInBackground(String... params) {
            // Runs off the UI thread and writes the shared field directly. The result is true only
            // for a non-null, non-empty list.
            LastReadActivity.this.documents = Viewerlib.getInstance().getLastreads(LastReadActivity.this.context);
            return Boolean.valueOf(LastReadActivity.this.documents != null && LastReadActivity.this.documents.size() > 0);
        }

        protected void onPreExecute() {
            LastReadActivity.this.progressView.setVisibility(View.VISIBLE);
        }

        /**
         * True shows the delete action and the grid. False shows the empty state.
         */
        protected void onPostExecute(Boolean haveLastReads) {
            if (haveLastReads.booleanValue()) {
                if (LastReadActivity.this.deleteMenuItem != null) {
                    LastReadActivity.this.deleteMenuItem.setVisible(true);
                }
                LastReadActivity.this.displayDocuments();
                return;
            }
            LastReadActivity.this.showEmptyState();
        }
    }
}
