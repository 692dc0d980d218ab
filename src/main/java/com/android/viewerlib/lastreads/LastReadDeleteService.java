/*
 * Deletes stored volume folders in the background for the volume ids passed in a start intent.
 * Each start request is posted to one worker HandlerThread created in onCreate. The posted
 * runnable copies that request's id list and start id into shared fields and then runs
 * deleteVolumesTask. That task resolves each id against the download storage path, renames the
 * folder to a timestamped name, clears it, and stops the service for that start id. volumeIds and
 * currentStartId are written and read only on the worker thread, so queued requests run one after
 * another without overlapping.
 */
package com.android.viewerlib.lastreads;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.MyLog;

import java.io.File;
import java.util.ArrayList;

public class LastReadDeleteService extends Service {

	/**
	 * Id list of the request now being processed; set on the worker thread just before
	 * deleteVolumesTask runs.
	 */
	private ArrayList<String> volumeIds;
	private String flag;
	private Handler handler;
	/**
	 * Start id of the request now being processed. stopSelf(int) only stops the service if this is
	 * still the most recent start id.
	 */
	private int currentStartId;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyLog.d("com.android.viewerlib.lastreads.LastReadDeleteService", "LastReadDeleteService::onStartCommand>>>>>>>>>>>");
		flag = intent.getStringExtra("flag");
		final ArrayList<String> ids = intent.getStringArrayListExtra("volumeids");
		// startId is copied into a final local so the anonymous runnable can capture it.
		final int id = startId;
		MyLog.d("com.android.viewerlib.lastreads.LastReadDeleteService", "LastReadDeleteService::onStartCommand::deletevolumes>>>>>>>>>>>");
		// The handler from onCreate runs on a background thread, one request at a time.
		handler.post(new Runnable() {
			@Override
			public void run() {
				volumeIds = ids;
				currentStartId = id;
				deleteVolumesTask.run();
			}
		});

		// START_REDELIVER_INTENT makes the system restart the service with the same intent if the
		// process dies before stopSelf(startId), so the deletion is attempted again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		HandlerThread thread = new HandlerThread("LastReadDeleteService");
		thread.start();
		// The handler is bound to the worker's looper, so every post from onStartCommand runs
		// there in arrival order.
		handler = new Handler(thread.getLooper());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyLog.d("com.android.viewerlib.lastreads.LastReadDeleteService", "LastReadDeleteService::onDestroy>>>>>>>>>>>");
		// Quitting the looper ends the worker thread, and messages still queued on it are dropped.
		handler.getLooper().quit();
		stopSelf();
	}

	Runnable deleteVolumesTask = new Runnable() {

		@Override
		public void run() {
			if (volumeIds != null) {
				for (int i = 0; i < volumeIds.size(); i++) {
					MyLog.d("com.android.viewerlib.lastreads.LastReadDeleteService", "LastReadDeleteService::deletevolumes " + volumeIds.get(i));
					// The storage path and the id are joined directly, with no separator added
					// between them.
					String path = DownloadStorage.getStoragePath(getApplicationContext()) + volumeIds.get(i);
					File dir = new File(path);
					// The target name is the folder path followed by the current time in
					// milliseconds, so repeated deletes of the same id get different names.
					File destDir = new File(path + System.currentTimeMillis());

					// Move the volume folder aside before clearing it
					String str = (dir.renameTo(destDir) ? destDir : dir).getAbsolutePath();
					Helper.clearExtFile(str);
					File file = new File(str);
					// This existence check only chooses the log line; a leftover folder neither
					// stops the loop nor changes what the service does next.
					if (file.exists()) {
						MyLog.d("com.android.viewerlib.lastreads.LastReadDeleteService", "Directory found path " + str);
					} else {
						MyLog.d("com.android.viewerlib.lastreads.LastReadDeleteService", "Directory removed properly path " + str);
					}
				}
			}
			// Also reached when no ids came in, so the service stops after the latest request.
			stopSelf(currentStartId);
		}
	};

	Runnable deleteAllTask = new Runnable() {

		@Override
		public void run() {
			File dir = new File(DownloadStorage.getStoragePath(getApplicationContext()));
			if (dir.exists()) {
				String[] paths = dir.list();
				for (int i = 0; i < paths.length; i++) {
					String path = DownloadStorage.getStoragePath(getApplicationContext()) + "/" + paths[i];
					Helper.clearExtFile(path);
				}
			}
			stopSelf();
		}
	};
}
