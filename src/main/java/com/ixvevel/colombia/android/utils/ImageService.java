/*
 * Downloads a batch of images in the background, reports each one to its own receiver, and tells
 * one listener when the whole batch is done. Callers register receiver and URL pairs plus a
 * completion listener, then call execute, which starts one AsyncTask per pair. Each task fetches
 * and decodes its URL, calls the receiver's success or failure method, and reports back through
 * finishDownload. finishDownload removes the pair from the shared map and fires the listener when
 * the map empties, after which the map and listener are dropped. drawableToBitmap is a separate
 * static helper.
 */
package com.ixvevel.colombia.android.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;

import com.ixvevel.colombia.android.internal.Log;
import com.ixvevel.colombia.android.internal.util.StringUtils;
import com.ixvevel.colombia.android.internal.util.UrlUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageService {

	/**
	 * Pending downloads keyed by receiver; a receiver registered twice keeps only its last URL, so
	 * it gets one download.
	 */
	HashMap<ImageReceiver, String> imageUrls;
	/**
	 * Static, so setTimeout on any instance changes the read timeout for every download of every
	 * ImageService; the value is in milliseconds, 15000 by default.
	 */
	private static int TIMEOUT = 15000;
	ImageServiceListener imageServiceListener;

	public static interface ImageReceiver {
		/**
		 * you have to define this method for receiving callback when image will
		 * download in background
		 *
		 * @param icon
		 */
		public void onReceiveImage(Bitmap icon);

		/**
		 * you have to define this method for receiving callback in case of
		 * failure in image download
		 */
		public void onFail();
	}

	public ImageService() {
		imageUrls = new HashMap<ImageService.ImageReceiver, String>();
	}

	/**
	 * set the timeout in millisecond
	 *
	 * @param timeout
	 */
	public void setTimeout(int timeout) {
		TIMEOUT = timeout;
	}

	/**
	 * Add the image url to the result
	 *
	 * @param imageReceiver
	 * @param url
	 */
	public void registerImageReceiver(ImageReceiver imageReceiver, String url) {
		if (!StringUtils.isEmpty(url) && imageReceiver != null) {
			imageUrls.put(imageReceiver, url);
		}
	}

	/**
	 * register Notification
	 *
	 * @param imageReceiver
	 */

	public void registerNotification(ImageServiceListener imageReceiver) {
		imageServiceListener = imageReceiver;
	}

	/**
	 * in this function compare the no of urls and result
	 *
	 * @param imageReceiver
	 */
	public synchronized void finishDownload(ImageReceiver imageReceiver) {
		if (null != imageUrls && imageUrls.containsKey(imageReceiver)) {
			imageUrls.remove(imageReceiver);
			if (imageUrls.size() == 0) {
				imageServiceListener.onAllImageDownloadsFinish();
				Log.debug("[Colombia]-aos:3.4.1", "Images downloading finished.");
				finish();
			}
		}
	}

	private void finish() {

		imageUrls = null;
		imageServiceListener = null;
	}

	/**
	 * execute the async task
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public synchronized void execute() {

		if (null == imageServiceListener) {
			this.finish();
			return;
		}

		if (imageUrls != null && !imageUrls.isEmpty()) {
			for (Map.Entry<ImageReceiver, String> entry : imageUrls.entrySet()) {

				ImageDownloader downloader = new ImageDownloader(
						entry.getKey(), entry.getValue(), this);
				Log.debug("[Colombia]-aos:3.4.1", "Downloading image from url: "
						+ entry.getValue());
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					downloader
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					downloader.execute();
				}
			}
		} else
			// urls empty for downloads image
		{
			imageServiceListener.onAllImageDownloadsFinish();
			this.finish();
		}
	}

	public interface ImageServiceListener {
		void onAllImageDownloadsFinish();
	}

	/**
	 * Holds the receiver and the service only through weak references, so a running task does not
	 * keep either alive; if one has been collected, its callback is skipped.
	 */
	class ImageDownloader extends AsyncTask<Void, Void, Bitmap> {

		WeakReference<ImageService> caller;
		WeakReference<ImageReceiver> imageReceiver;
		String url;

		ImageDownloader(ImageReceiver r, String url, ImageService caller) {
			this.caller = new WeakReference<ImageService>(caller);
			this.imageReceiver = new WeakReference<ImageService.ImageReceiver>(
					r);
			this.url = url;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			imageReceiver.clear();
			caller.clear();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			if (!isCancelled()) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					// Do nothing for now
				} else {
					// Below API 8, keep-alive is turned off process-wide through this system
					// property; from API 8 on, nothing is changed.
					System.setProperty("http.keepAlive", "false");
				}

				HttpURLConnection connection = null;
				Bitmap bitmap = null;
				ImageReceiver r = imageReceiver.get();
				ImageService caller = this.caller.get();
				try {

					url = UrlUtils.normalize(url);

					URL url1 = new URL(url);
					connection = (HttpURLConnection) url1.openConnection();
					connection.setReadTimeout(TIMEOUT);
					connection.setUseCaches(true);

					InputStream responseReader = (InputStream) connection
							.getContent();

					bitmap = BitmapFactory.decodeStream(responseReader);
					responseReader.close();
					// The receiver's callbacks run here on the background thread, not on the UI
					// thread; a stream that does not decode to a bitmap counts as a failure.
					if (r != null) {
						if (bitmap == null) {
							r.onFail();
						} else {
							r.onReceiveImage(bitmap);
						}
					}
					if (caller != null) {
						caller.finishDownload(r);
					}

				} catch (Exception e) {
					// Any error, such as a bad URL, a network error or a timeout, also reports
					// onFail and still counts the download as finished, so batch completion can
					// fire.
					Log.debug("[Colombia]-aos:3.4.1", "", e);
					if (r != null) {
						r.onFail();
					}
					if (caller != null) {
						caller.finishDownload(r);
					}
					return null;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				return bitmap;
			} else {
				return null;
			}
		}

	}

	/**
	 * Drawable object to Bitmap object
	 *
	 * @param drawable
	 *            object
	 * @return Bitmap object
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable returns its own bitmap; any other drawable is drawn onto a new
		// ARGB_8888 bitmap sized to its intrinsic width and height, with bounds set to cover the
		// whole bitmap.
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			}
		} else {
			return null;
		}
		Bitmap bitmap = Bitmap
				.createBitmap(
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(),
						Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

}
