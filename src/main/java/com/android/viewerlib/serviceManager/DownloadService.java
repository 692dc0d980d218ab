/*
 * Works through a queue of pending volume downloads one volume at a time. Each start posts
 * downloadContentTask to a main-thread Handler. The task reads the next pending row from
 * DownloadDatabase. If a row is found, it resets the current download state and starts a
 * VolumeDownloader for that volume. If no row is found, it broadcasts that the service is complete
 * and stops. A receiver registered for the service's lifetime marks a volume processed when all
 * its pages are available and, unless the viewer activity is open, posts the same task again, so
 * the queue advances until nothing is pending.
 */
package com.android.viewerlib.serviceManager;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;

import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.download.DownloadManager;
import com.android.viewerlib.download.VolumeDownloader;
import com.android.viewerlib.pages.ViewerCleaner;
import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.utility.MyLog;
import com.android.viewerlib.utility.PageLoadException;
import com.android.viewerlib.utility.ServiceLog;

/**
 * This is a service class for processing download state.
 * */

public class DownloadService extends Service {

	private int downloadActive;
	// set to 1 once the service has been started
	private Handler handler;
	/**
	 * Reference to this instance, set in onStartCommand and used as the Context for broadcasts and
	 * for DownloadHelper.startDownload.
	 */
	private DownloadService service;

	@Override
	public IBinder onBind(Intent inte) {
		MyLog.d("com.android.viewerlib.serviceManager.DownloadService onBind");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MyLog.d("com.android.viewerlib.serviceManager.DownloadService onCreate");
		// A Handler created with no Looper argument binds to the creating thread's looper, here
		// the main thread, so download tasks run there.
		handler = new Handler();
		IntentFilter filter = new IntentFilter();
		filter.addAction(VIEWERBroadcastConstant.VIEWER_ALL_PAGES_AVAILABLE);
		// The receiver is registered in onCreate and unregistered in onDestroy, so it lives
		// exactly as long as this service instance.
		this.registerReceiver(allPagesReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyLog.d("com.android.viewerlib.serviceManager.DownloadService onDestroy ");
		// Any in-flight volume download is stopped and reset before the receiver is removed.
		clearCurrentVolume();
		unregisterReceiver(allPagesReceiver);
	}

	/**
	 * @use perform tasks that are required before starting download of current
	 *      content
	 */
	public void clearCurrentVolume() {
		MyLog.d("com.android.viewerlib.serviceManager.DownloadService", "clear_current_volume  ");
		// Running downloaders are stopped and queued requests cancelled before the current volume
		// is set to 0 and viewer state is cleaned.
		VolumeDownloader.stopAll();
		DownloadManager.getInstance().cancelAll();
		DownloadHelper.setCurrentVolume(0);
		ViewerCleaner.clean();
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		MyLog.d("com.android.viewerlib.serviceManager.DownloadService onStartCommand");
		this.service = this;
		downloadActive = 1;
		handler.post(downloadContentTask);
		// 1 is Service.START_STICKY. If the process is killed, the service is recreated and
		// onStartCommand runs again, possibly with a null intent, which this method never reads.
		return 1;
	}

	Runnable downloadContentTask = new Runnable() {
		@Override
		public void run() {
			MyLog.d("com.android.viewerlib.serviceManager.DownloadService downloadContent :: run");
			String vid;
			String title_id;
			String title_name;
			String title_type;
			String title_vol;
			// Values are read without moving the cursor first, so the returned cursor must already
			// be positioned on the row to download.
			Cursor cursor = new DownloadDatabase().getPendingVolume();
			if (cursor != null && cursor.getCount() > 0) {
				MyLog.d("com.android.viewerlib.serviceManager.DownloadService downloadContent :: run inside if ");
				try {
					vid = cursor.getString(cursor.getColumnIndex("vid"));
					MyLog.d("com.android.viewerlib.serviceManager.DownloadService", "downloadContent :: volume_id " + vid);
					title_vol = cursor.getString(cursor.getColumnIndex("name"));
					title_type = cursor.getString(cursor.getColumnIndex("type"));
					title_id = "0";
					MyLog.d("com.android.viewerlib.serviceManager.DownloadService downloadContent :: run inside if title_id " + "0");
					// The title_id and title_name columns are optional. When a column is absent,
					// getColumnIndex returns -1 and the defaults "0" and "" are kept.
					if (cursor.getColumnIndex("title_id") != -1) {
						title_id = cursor.getString(cursor.getColumnIndex("title_id"));
						MyLog.d("com.android.viewerlib.serviceManager.DownloadService downloadContent :: run inside if title_id " + title_id);
					}
					title_name = "";
					MyLog.d("com.android.viewerlib.serviceManager.DownloadService downloadContent :: run inside if title_name ");
					if (cursor.getColumnIndex("title_name") != -1) {
						title_name = cursor.getString(cursor.getColumnIndex("title_name"));
						MyLog.d("com.android.viewerlib.serviceManager.DownloadService downloadContent :: run inside if title_name " + title_name);
					}
				} finally {
					// All needed values are copied into locals, so the cursor can be closed before
					// the download starts.
					cursor.close();
				}
				// The call comes after the finally block, so the cursor is released even if
				// starting the download throws.
				startDownloadProcess(vid, title_type, title_vol, title_id, title_name);
			} else {
				MyLog.d("com.android.viewerlib.serviceManager.DownloadService downloadContent :: run inside else  ");
				if (cursor != null)
					cursor.close();
				// With nothing pending, listeners such as DownloadServiceActivity receive
				// VIEWER_DOWNLOAD_SERVICE_COMPLETE, and then the service stops itself.
				Intent inte = new Intent(VIEWERBroadcastConstant.VIEWER_DOWNLOAD_SERVICE_COMPLETE);
				service.sendBroadcast(inte);
				stopSelf();
			}
		}

	};

	private final BroadcastReceiver allPagesReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String st = intent.getAction();
			MyLog.d("com.android.viewerlib.serviceManager.DownloadService BroadcastReceiver :: action " + st);

			if (st.equals(VIEWERBroadcastConstant.VIEWER_ALL_PAGES_AVAILABLE)) {

				MyLog.d("com.android.viewerlib.serviceManager.DownloadService BroadcastReceiver :: inside if ");
				String volume_id = intent.getStringExtra("volume_id");
				// The volume is marked processed before the next task is posted, so that task's
				// pending query runs after this update.
				new DownloadDatabase().markProcessed(volume_id);
				MyLog.d("com.android.viewerlib.serviceManager.DownloadService", "BroadcastReceiver  VIEWER_ALL_PAGES_AVAILABLE markProcessed volume_id " + volume_id);
				ServiceLog.log("DownloadService :: All page successfully downloaded");
				MyLog.d("com.android.viewerlib.serviceManager.DownloadService BroadcastReceiver :: inside if _viewerActivityopened " + DownloadHelper.viewerActivityOpened);
				// While the viewer activity is open the queue does not advance; the next pending
				// volume is picked up only by a later start or by a later broadcast that arrives
				// with the viewer closed.
				if (DownloadHelper.viewerActivityOpened == false) {
					MyLog.d("com.android.viewerlib.serviceManager.DownloadService BroadcastReceiver :: inside if _viewerActivityopened inside if ");
					handler.post(downloadContentTask);
				}
			}
		}
	};

	private void startDownloadProcess(String volume_id, String volume_type, String volume_name, String title_id, String title_name) {
		MyLog.d("com.android.viewerlib.serviceManager.DownloadService start_download_process vol_id " + volume_id);
		ServiceLog.log("DownloadService :: start_download_process");
		// The previous volume's downloads and viewer state are reset before the new volume is
		// registered with DownloadHelper.
		clearCurrentVolume();
		DownloadHelper.startDownload(service, volume_id, volume_name, title_id, title_name);
		DownloadHelper.setVolumeType(volume_type);
		Intent inte = new Intent(VIEWERBroadcastConstant.VIEWER_DOWNLOAD_INITITATED);
		service.sendBroadcast(inte);
		VolumeDownloader downloader = new VolumeDownloader(this);
		try {
			// On PageLoadException the service reports completion and stops instead of moving on
			// to the next pending volume.
			downloader.start();
		} catch (PageLoadException e) {
			MyLog.d("com.android.viewerlib.serviceManager.DownloadService RWException :: e.message " + e.getMessage());
			service.sendBroadcast(new Intent(VIEWERBroadcastConstant.VIEWER_DOWNLOAD_SERVICE_COMPLETE));
			stopSelf();
		}
	}
}
