/*
 * Shows clips one per page in a ViewPager, with the action bar title following the selected page
 * and a share action built from the current clip. onCreate either displays the parcelled list
 * right away or requests the clip after clip_id through VolleyRequest. onResponse hands the JSON
 * to ClipLoadTask, and onClipsLoaded feeds the parsed list back into showClips. The list, start
 * position and shared Toast are fields read by the later callbacks, and onDestroy cancels both the
 * parse task and the tagged network request.
 */
package com.android.viewerlib.clips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.R;
import com.android.viewerlib.activity.BaseActivity;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.network.VolleyRequest;
import com.android.viewerlib.network.VolleyResponseListener;
import com.android.viewerlib.utility.DbHelper;
import com.android.viewerlib.utility.MyLog;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Pages through clips. The list comes from the "cliplist" extra, or, when "clip_id" is given, from
 * an API fetch that is parsed by ClipLoadTask and shown once setClips is called.
 */
public class ClipGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ClipListCallback,
		VolleyResponseListener {
	/**
	 * Tag used on log messages.
	 */
	private static String logTag = "com.pagestand.app.v3.activity.ClipGalleryActivity";

	private ViewPager viewPager;
	private ClipPagerAdapter adapter;
	private ArrayList<Clips> clips = new ArrayList<Clips>();
	private Context context;
	/**
	 * Start page from the "position" extra; negative values are clamped to 0 in onCreate.
	 */
	private int position = 0;
	private ClipGalleryActivity activity;
	private String clipId;
	/**
	 * Updated by onPageSelected; shareClip reads the pager's current item instead.
	 */
	private int currentPosition = 0;
	private ClipLoadTask loadTask;
	private VolleyRequest fetcher;
	private String clipApiUrl;

	private Toast toast;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewer_plugin_image_gallery);
		activity = this;
		context = this;
		viewPager = (ViewPager) this.findViewById(R.id.clipPager);
		// A bare Toast has no view, so the first showToast call always goes to makeText.
		toast = new Toast(context);
		Bundle extras = getIntent().getExtras();
		position = extras.getInt("position", 0);
		clips = extras.getParcelableArrayList("cliplist");
		clipId = extras.getString("clip_id", null);
		if (position < 0)
			position = 0;

		if (clipId != null) {
			MyLog.d(logTag, "clip id >>> " + clipId);
			// clip_id must be a decimal integer or parseInt throws; the request asks for the id
			// one above it, e.g. "41" requests clip 42.
			int nextClipId = Integer.parseInt(clipId) + 1;
			MyLog.d(logTag, "next clip id >> " + nextClipId);
			clipApiUrl = "https://api.pagestand.example/v1/clip/get/clip_id/" + nextClipId + "/record/1";
			MyLog.d(logTag, "clipApiUrl >>> " + clipApiUrl);
			fetcher = new VolleyRequest(activity, this);
			// This tag must match the one checked in onResponse and the one cancelled in
			// onDestroy.
			fetcher.sendRequest(clipApiUrl, false, "CLIPGALLERY.VOLLEY.TAG");
		} else
			showClips();

	}

	/**
	 * Reuses the toast while it is on screen by changing its text, so repeated messages such as
	 * the offline warning from onPageScrolled do not queue up; otherwise a new short toast
	 * replaces the field.
	 */
	@Override
	public void showToast(String msg) {
		if (toast.getView() != null && toast.getView().isShown())
			toast.setText(msg);
		else
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Needs a non-empty list; with null or empty clips it shows a message and closes. After moving
	 * the pager to the start page, the title for that page is set directly by setTitleForPosition.
	 */
	private void showClips() {
		if (clips != null && clips.size() != 0) {
			showClipInfo();
			adapter = new ClipPagerAdapter(activity, clips, Helper.getRWToken(context));
			viewPager.setAdapter(adapter);
			viewPager.setPageMargin(10);
			viewPager.setPageMarginDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(position);
			setTitleForPosition(position);
		} else {
			showToast("Unable to load clips");
			finish();
		}
	}

	/**
	 * Uses the start position, which must lie inside the list, for the analytics label "ClipList :
	 * category : title" and a "<title> Clips" title.
	 */
	private void showClipInfo() {
		MyLog.d(logTag, "  clip list size >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + clips.size());
		String contentForGa = "ClipList : " + clips.get(position).getCategory() + " : " + clips.get(position).getTitle();
		Helper.AnalyticsPage(context, contentForGa);
		setActionBarTitle(clips.get(position).getTitle() + " Clips");
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Runs on every scroll frame, so while offline the warning is raised repeatedly; showToast
	 * keeps that to one visible toast.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		MyLog.d(logTag + " : position>>>>>>>>>> :" + position + "  positionOffset>>>>>>>>>>>>>>>>>. :"
				+ "    total size:>>>>>>>>>>>>>>>>>>>>>> " + clips.size());

		if (!Helper.isNetworkAvailable(activity)) {
			showToast("No network available");
		}

	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		setTitleForPosition(position);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = false;
		int itemId = item.getItemId();
		if (itemId == R.id.action_share) {
			shareClip();
			status = true;

		} else
			status = super.onOptionsItemSelected(item);

		return status;
	}

	/**
	 * Does nothing unless the pager and a non-empty list exist. The clip link is the configured
	 * epaper URL plus "c/" and the clip id when one is set, else a fixed base. The chat, email,
	 * short and long texts go into the inherited share fields, and the clip image is saved to a
	 * shared file before shareContent is called.
	 */
	public void shareClip() {
		if (viewPager != null && clips != null && clips.size() != 0) {
			Clips selClip = clips.get(viewPager.getCurrentItem());
			String clipLink = "";
			if (Viewerlib.getInstance().getEpaperURL() == null)
				clipLink = "https://www.pagestand.example/read/c/" + selClip.getClipId();
			else
				clipLink = Viewerlib.getInstance().getEpaperURL() + "c/" + selClip.getClipId();
			String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
			String textForEmail = "Clip of " + selClip.getTitle() + " " + clipLink + "\n" + "Download now ! " + appLink;
			String textForSms = "Clip of " + selClip.getTitle() + "   " + clipLink;
			shareChatText = textForSms + "";
			shareMessageText = shareText = textForEmail + "";
			String shareSubject = "Clip of " + selClip.getTitle();
			this.shareSubject = shareSubject;

			shareShortText = "Clip of " + selClip.getTitle() + " " + clipLink + ".  Download @mypagestand app- " + appLink;
			shareLongText = "Clip of " + selClip.getTitle() + " "
					+ clipLink
					+ " .Download pagestand app & read newspapers, magazines, books, comics & journals online & offline. Download now ! "
					+ appLink;

			String imageUrl = selClip.getImageUrl();
			AQuery androidAQuery = new AQuery(context);
			shareImageFile = androidAQuery.makeSharedFile(imageUrl, "android.png");
			shareContent();
		}
	}

	/**
	 * position must be a valid index into clips, as get throws otherwise.
	 */
	private void setTitleForPosition(int position) {
		setActionBarTitle(clips.get(position).getTitle());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Cancels a running parse task and passes the same request tag used in onCreate to DbHelper's
	 * cancelRequests.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			if (loadTask.getStatus() == AsyncTask.Status.RUNNING)
				loadTask.cancel(true);
		}
		DbHelper.getInstance().cancelRequests("CLIPGALLERY.VOLLEY.TAG");
	}

	@Override
	public void onClipsRefreshed(ArrayList<Clips> clips) {
	}

	/**
	 * Replaces the list with the parsed clips and redraws; an empty result closes the activity
	 * through showClips.
	 */
	@Override
	public void onClipsLoaded(ArrayList<Clips> clips) {
		this.clips = clips;
		showClips();
	}

	@Override
	public void onRequestComplete() {
	}

	/**
	 * Ignores responses for other tags. Any running parse is cancelled first, so only the newest
	 * response is turned into clips.
	 */
	@Override
	public void onResponse(JSONObject jsonObject, String tag) {

		if (tag.equalsIgnoreCase("CLIPGALLERY.VOLLEY.TAG")) {
			if (jsonObject.toString() != null) {
				if (loadTask != null) {
					if (loadTask.getStatus() == AsyncTask.Status.RUNNING)
						loadTask.cancel(true);
				}
				loadTask = new ClipLoadTask(this, jsonObject.toString(), true, true);
				loadTask.startLoading();

			}
		}
	}

	/**
	 * Only NetworkError changes the message. In Volley it also covers NoConnectionError, so that
	 * case is caught here first. The other branches are empty, and every other error shows the
	 * default text.
	 */
	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		String errorMessage = "Failed to load.Please try later.";
		if (error instanceof NetworkError) {
			errorMessage = "Sorry, no internet connectivity.";
		} else if (error instanceof ServerError) {

		} else if (error instanceof AuthFailureError) {

		} else if (error instanceof ParseError) {

		} else if (error instanceof NoConnectionError) {

		} else if (error instanceof TimeoutError) {

		}
		showToast(errorMessage);
	}
}
