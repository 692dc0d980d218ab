/*
 * Shows the user's downloads in a grid and lets them stop, resume or delete downloads. Rows come
 * from DownloadDatabase cursors. onCreate loads them once, while onResume and the broadcast
 * receiver reload them into the adapter. An empty result switches the screen to the empty message
 * and hides both menu items. The start/stop item is titled from whether DownloadService is
 * running, and it is hidden once no row has is_processed 0 or 2. Deletions go through a
 * confirmation dialog that removes rows via DownloadServiceManager and, when chosen, removes
 * stored files through Viewerlib.deleteViewerData.
 */
package com.android.viewerlib.serviceManager;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.activity.BaseActivity;
import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.DbHelper;
import com.android.viewerlib.utility.DownloadRetryState;
import com.android.viewerlib.utility.MyLog;
import com.android.viewerlib.views.MyTextView;

import java.util.ArrayList;

public class DownloadServiceActivity extends BaseActivity {

	private Context appContext;
	private ProgressBar progressBar;
	private GridView gridView;
	private DownloadAdapter _adapter;
	/**
	 * Same object as appContext; used as the adapter's owner and as the Toast context.
	 */
	private DownloadServiceActivity _activity;
	private MyTextView emptyText;
	// Broadcast receiver
	private DownloadProgressReceiver receiver;
	private DownloadDatabase downloadDb;
	/**
	 * Null until onCreateOptionsMenu runs, which is why showEmptyWall checks it before use.
	 */
	private MenuItem startStopItem;
	/**
	 * Set in onCreateOptionsMenu; hidden by showEmptyWall.
	 */
	private MenuItem deleteAllItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " onCreate");
		appContext = DownloadServiceActivity.this;
		_activity = DownloadServiceActivity.this;

		setContentView(R.layout.download_service);

		// The leading spaces pad the title inside the action bar.
		String str="    My Downloads";
		setActionBarTitle(str);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff5722")));
		downloadDb = new DownloadDatabase();
		// initViews must run before loadDownloads, because showGrid and showEmptyWall use the
		// views it looks up.
		initViews();
		sendPageAnalytics();
		loadDownloads();
	}

	private void initViews() {
		emptyText = (MyTextView) findViewById(R.id.no_data_text);
		progressBar = (android.widget.ProgressBar) findViewById(R.id.pbProgressFull);
		gridView = (GridView) findViewById(R.id.gv_itemList);
		// The progress bar shows and the grid stays hidden until loadDownloads chooses either the
		// grid or the empty message.
		progressBar.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		setupColumns();
		receiver=new DownloadProgressReceiver();
		// Initilizing  receiver
		registerReceiver(receiver,new  IntentFilter(VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED));
		registerReceiver(receiver,new  IntentFilter(VIEWERBroadcastConstant.VIEWER_ALL_PAGES_AVAILABLE));
		registerReceiver(receiver,new IntentFilter(VIEWERBroadcastConstant.VIEWER_DOWNLOAD_SERVICE_COMPLETE));
	}

	private void loadDownloads() {
		// When the list is empty no adapter is created, so later reloads in refreshCursor and the
		// receiver leave the grid alone until the activity is created again.
		Cursor cursor=new DownloadDatabase().getAllDownloads();
		if (cursor != null && cursor.getCount() > 0) {
			showGrid(cursor);
		} else {
			showEmptyWall();
		}
	}

	private void updateMenuOptions() {
		// If no row has is_processed 0 or 2, the item is hidden and the service check is skipped.
		if (allProcessed()) {
			MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " setMenuOptions start_stop_download hiding ");
			startStopItem.setVisible(false);
			return;
		}
		// The mode is stored only in the item's title. onOptionsItemSelected compares the title
		// with "Stop Download", so these strings must match that text exactly.
		boolean active = Helper.isMyServiceRunning(appContext, DownloadService.class);
		MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " setMenuOptions start_stop_download showing  is_service_running " + active);
		/*
		 * If download service is running, offer to stop downloads.
		 */
		if (active)
			startStopItem.setTitle("Stop Download");
		/*
		 * Otherwise offer to resume downloads.
		 */
		else
			startStopItem.setTitle("Resume Download");
	}

	/**
	 * A null or empty cursor leaves the result true, so an empty list counts as all processed. For
	 * example, rows with is_processed 1, 1, 2 give false, while rows with 1, 1 give true.
	 */
	private boolean allProcessed() {
		Cursor cursor = new DownloadDatabase().getAllDownloads();
		boolean all_processed = true;
		if (cursor != null && cursor.getCount() > 0) {
			// The walk starts at the cursor's current position with no moveToFirst, so the cursor
			// must already be on its first row.
			for (; !cursor.isAfterLast();) {
				int is_processed = cursor.getInt(cursor.getColumnIndex("is_processed"));
				if (is_processed == 0 || is_processed == 2) {
					all_processed = false;
				}
				cursor.moveToNext();
			}
		}
		MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " setMenuOptions all_processed " + all_processed);
		if (cursor != null)
			cursor.close();
		return all_processed;
	}

	private void confirmClearAll() {
		// The cursor is kept final so the Yes handler can walk it later, when the user answers.
		final Cursor volumes = downloadDb.getAllDownloads();
		// With no rows, no dialog is shown at all.
		if (volumes.getCount() < 1)
			return;
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Delete");
		alert.setMessage("Do you also  want to remove from offline storage?");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " prompt_clearAll yes stopping service");
				/**
				 * Stop download service
				 */
				DownloadHelper.stopAllDownloads();
				/**
				 * Creating a list of volumes that are to be deleted
				 */
				DbHelper.beginWrite();
				// Ids are collected while their rows are removed, then passed together in one
				// deleteViewerData call.
				ArrayList<String> volumeIds = new ArrayList<String>();
				if (volumes != null && volumes.getCount() > 0) {
					for (; !volumes.isAfterLast();) {
						String volume_id = volumes.getString(volumes.getColumnIndex("vid"));
						MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " prompt_clearAll yes volume_id " + volume_id);
						/**
						 * Adding the selected volume id to list
						 */
						volumeIds.add(volume_id);
						DownloadServiceManager.getInstance().removeVolume(appContext, volume_id);
						volumes.moveToNext();
					}
				}
				if (volumes != null) {
					volumes.close();
				}
				MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " prompt_clearAll yes deleteViewerData ");
				/**
				 * Delete the volumes from offline storage
				 */
				Viewerlib.getInstance().deleteViewerData(volumeIds);
				// The screen switches straight to the empty state without querying the database
				// again.
				showEmptyWall();
				Helper.AnalyticsEvent(appContext, "Delete : all", "clicked", "DownloadServiceActivity", 0);

			}
		}).setNegativeButton("Clear only", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// "Clear only" removes the rows but leaves stored files alone; clearAll then
				// empties the download table.
				DbHelper.beginWrite();
				Cursor cursor = downloadDb.getAllDownloads();
				if (cursor != null && cursor.getCount() > 0) {
					for (; !cursor.isAfterLast();) {
						String vid = cursor.getString(cursor.getColumnIndex("vid"));
						DownloadServiceManager.getInstance().removeVolume(appContext, vid);
						cursor.moveToNext();
					}
				}
				if (cursor != null)
					cursor.close();
				downloadDb.clearAll();
				showEmptyWall();
				Helper.AnalyticsEvent(appContext, "Clear : all", "clicked", "DownloadServiceActivity", 0);
			}
		});

		alert.create().show();
	}

	private void showGrid(Cursor cursor) {
		progressBar.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		_adapter = new DownloadAdapter(_activity, cursor, 0);
		gridView.setAdapter(_adapter);
	}

	/**
	 * If there are no download, show respective message
	 */
	public void showEmptyWall() {
		MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " showEmptyWall ");
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(R.string.no_downloads_txt);
		if (deleteAllItem != null)
			deleteAllItem.setVisible(false);
		if (startStopItem != null) {
			MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " showEmptyWall start_stop_download hiding");
			startStopItem.setVisible(false);
		}

	}

	// CONFIGURE GRID COLUMNS
	/**
	 * Configure the number of grid view columns based on screen resolution
	 */
	private void setupColumns() {
		DisplayMetrics dm = Helper.getScreenDisplay(appContext);

		// On phones the screen width in pixels chooses the column count through
		// Helper.getGridViewColumn; tablets always get 3 columns.
		int res = dm.widthPixels;
		// Check for tablet
		boolean b = getResources().getBoolean(R.bool.isTablet);
		int columns = 0;
		if (b) {
			columns = 3;
		} else {
			columns = Helper.getGridViewColumn(res);
		}

		gridView.setNumColumns(columns);
		gridView.invalidate();
	}

	/**
	 * Open the pdf in viewer
	 *
	 * @param volume_id
	 *            id of the volume that needs to be opened
	 */
	public void openPdf(final String volume_id) {
		Viewerlib.getInstance().openViewer(appContext, "pdf", volume_id, false);
	}

	/**
	 * Delete the volume
	 *
	 * @param position
	 *            position of grid item that needs to be deleted
	 */
	public void deleteVolume(int position) {
		// Only opens the confirmation dialog; nothing is deleted until the user confirms.
		confirmDeleteVolume(position);
	}

	@Override
	public void onResume() {
		super.onResume();
		MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " onResume");
		// Reloading on every resume picks up changes to the download table made while this
		// activity was paused.
		refreshCursor();

	}

	public void refreshCursor() {

		MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " refreshCursor");
		Cursor cursor = downloadDb.getAllDownloads();
		// With no adapter (the screen opened empty), no rows are reloaded and only the menu is
		// rebuilt.
		if (cursor != null && _adapter != null) {
			_adapter.setCursorData(cursor);
			_adapter.changeCursor(cursor);
			if (cursor.getCount() < 1)
				showEmptyWall();
		}
		// invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which re-runs
		// updateMenuOptions against the new data.
		invalidateOptionsMenu();
	}

	private void confirmDeleteVolume(int position) {
		// The grid position is passed straight to getVolume to find the row for that grid item.
		Cursor volumes = downloadDb.getVolume(position);
		// The id is read before the count check, so the cursor must hold a row at its current
		// position.
		final String volume_id = volumes.getString(volumes.getColumnIndex("vid"));
		final ArrayList<String> volumeIds = new ArrayList<String>();
		if (volumes != null && volumes.getCount() > 0) {
			volumeIds.add(volume_id);
		}
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Delete");
		alert.setMessage("This will delete from offline storage ");
		alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// The stored-data delete and the row removal are both done between beginWrite and
				// endWrite.
				DbHelper.beginWrite();
				Viewerlib.getInstance().deleteViewerData(volumeIds);
				DownloadServiceManager.getInstance().removeVolume(appContext, volume_id);
				DbHelper.endWrite();
				// Reloads the grid, and shows the empty message if that was the last row.
				refreshCursor();
				Helper.AnalyticsEvent(appContext, "Delete : single : " + volumeIds, "clicked", "DownloadServiceActivity", 0);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});
		alert.create().show();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in initViews for all three actions.
		unregisterReceiver(receiver);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " onCreateOptionsMenu");
		getMenuInflater().inflate(R.menu.download_screen_menu_options, menu);
		// The items are kept so updateMenuOptions, showEmptyWall and the receiver can change them
		// later.
		startStopItem = menu.findItem(R.id.start_stop_download);
		deleteAllItem = menu.findItem(R.id.delete_all_downloads);
		// Runs on every menu rebuild, including after invalidateOptionsMenu in refreshCursor.
		updateMenuOptions();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (itemId == R.id.start_stop_download) {
			// The title text decides the action; updateMenuOptions and the receiver set these same
			// two strings.
			if (startStopItem.getTitle().equals("Stop Download")) {
				startStopItem.setTitle("Resume Download");
				Toast.makeText(_activity, "Downloading has been stopped.", Toast.LENGTH_LONG).show();
				// The retry count is set back to 0, so a later resume counts retries from zero.
				DownloadRetryState.retryCount = 0;
				DownloadHelper.stopAllDownloads();
				DbHelper.beginWrite();
				Helper.AnalyticsEvent(appContext, "Stop Download : all", "clicked", "DownloadServiceActivity", 0);
			} else {
				// Without a network nothing changes, and the title stays "Resume Download".
				if (Helper.isNetworkAvailable(appContext) == false) {
					showToast("Sorry, no internet connectivity.");
					return true;
				}
				startStopItem.setTitle("Stop Download");
				DownloadDatabase db = new DownloadDatabase();
				Cursor cursor = db.getAllDownloads();
				if (cursor != null && cursor.getCount() > 0) {
					for (; !cursor.isAfterLast();) {
						int is_processed = cursor.getInt(cursor.getColumnIndex("is_processed"));
						String vid = cursor.getString(cursor.getColumnIndex("vid"));
						// Only rows with is_processed 2 are removed and re-added as processing;
						// other rows are left as they are. For rows (a, 1) and (b, 2), only b is
						// reset.
						if (is_processed == 2) {
							db.removeVolume(vid);
							db.setProcessing(vid, true);
						}
						cursor.moveToNext();
					}
				}
				if (cursor != null)
					cursor.close();
				DbHelper.endWrite();
				Toast.makeText(_activity, "Downloading has been started.", Toast.LENGTH_LONG).show();

				Helper.AnalyticsEvent(appContext, "Resume Download : all", "clicked", "DownloadServiceActivity", 0);
			}
			return true;
		} else if (itemId == R.id.delete_all_downloads) {
			confirmClearAll();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void sendPageAnalytics() {

		Helper.AnalyticsPage(appContext, "DownloadServiceActivity");
	}

	/**
	 * Best-fit and all-pages events reload the grid, ignoring an empty cursor and a screen that
	 * opened empty (no adapter); service completion recomputes the start/stop item.
	 */
	public class DownloadProgressReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED)) {
				Cursor   cursor = downloadDb.getAllDownloads();
				if (cursor != null && cursor.getCount() > 0 && _adapter != null) {
					_adapter.setCursorData(cursor);
					_adapter.changeCursor(cursor);
				}

			}

			if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_ALL_PAGES_AVAILABLE)) {
				Cursor   cursor = downloadDb.getAllDownloads();
				if (cursor != null && cursor.getCount() > 0 && _adapter != null) {
					_adapter.setCursorData(cursor);
					_adapter.changeCursor(cursor);
				}

			}

			if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_DOWNLOAD_SERVICE_COMPLETE)) {
				MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " Broadcast_Progress VIEWER_DOWNLOAD_SERVICE_COMPLETE");
				// Repeats the updateMenuOptions logic so the item updates when the service
				// finishes, without rebuilding the menu.
				if (allProcessed()) {
					if (startStopItem != null){
						MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " Broadcast_Progress start_stop_download hiding");
						startStopItem.setVisible(false);
					}
				} else {
					boolean active = Helper.isMyServiceRunning(appContext, DownloadService.class);
					MyLog.d("com.android.viewerlib.activity.DownloadServiceActivity", " setMenuOptions start_stop_download showing  is_service_running " + active);
					/**
					 * If download service is running, offer to stop downloads.
					 */
					if (active)
						startStopItem.setTitle("Stop Download");
					/**
					 * Otherwise offer to resume downloads.
					 */
					else
						startStopItem.setTitle("Resume Download");
				}
			}
		}
	}

}
