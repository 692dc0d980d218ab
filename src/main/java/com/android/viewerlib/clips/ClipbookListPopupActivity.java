/*
 * Lists the user's clipbooks for one clip in a popup and lets each row add the clip to, or remove
 * it from, that clipbook. onCreate checks the session token and clip id, then ClipbookLoadTask
 * fetches the list, and showClipbooks builds one row per clipbook. Each row's button carries its
 * clipbook id and next action in its tag; ClipAddToClipbookTask posts that action to the server
 * and then rewrites the tag from the response. The busy flag, locked on the activity, lets only
 * one add or remove run at a time.
 */
package com.android.viewerlib.clips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.R;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.coredownloader.Download;
import com.android.viewerlib.utility.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ClipbookListPopupActivity extends Activity implements ClipbookListListener {

	/**
	 * Tag used on log messages.
	 */
	private static final String logTag = "com.pagestand.app.v3.activity.ClipbookListPopupActivity";

	Context context;
	private ClipbookListPopupActivity activity;
	private ArrayList<ClipBook> clipbooks;
	private LinearLayout clipbookList;
	private ProgressBar progressBar;
	private TextView emptyText;
	private Button createButton;
	String clipId;
	private String sessionKey;
	ClipAddToClipbookTask addTask;
	private ClipbookLoadTask fetchTask;
	private Button addButton;
	/**
	 * Both fields are overwritten for every row in showClipbooks, so they only hold the last row's
	 * values; clicks read the clicked view's tag instead.
	 */
	private Boolean alreadyAdded;
	/**
	 * Set in doInBackground and cleared in onPostExecute, always while holding the activity's
	 * monitor.
	 */
	private Boolean busy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewer_clipbooklistpopup);
		context = this;
		activity = this;
		MyLog.d(logTag, "onCreate");
		sessionKey = Helper.getRWToken(context);
		// Without a session token or clip id the popup closes, since both are part of every
		// request it sends.
		if (sessionKey == null) {
			Toast.makeText(context, "Please login", Toast.LENGTH_SHORT).show();
			finish();
		}
		clipId = getIntent().getStringExtra("clip_id");
		if (clipId == null) {
			Toast.makeText(context, "Unable to load clipbooks", Toast.LENGTH_SHORT).show();
			finish();
		}
		Helper.AnalyticsPage(activity, "clipbooklistpopup");
		bindViews();
		loadClipbooks();
	}

	private void bindViews() {
		clipbookList = (LinearLayout) findViewById(R.id.ll_clipbooks);
		progressBar = (ProgressBar) findViewById(R.id.pbProgressFull);
		emptyText = (TextView) findViewById(R.id.tv_no_clipbook);
		createButton = (Button) findViewById(R.id.btn_create_clipbbok);

	}

	/**
	 * Without network nothing is fetched and the progress bar stays visible, as only showClipbooks
	 * hides it.
	 */
	private void loadClipbooks() {
		if (Helper.isNetworkAvailable(context) && sessionKey != null) {
			String api = "https://api.pagestand.example/v1/clipbook/getallbyuser/session_key/" + sessionKey + "/clip_id/"
					+ clipId;
			fetchTask = new ClipbookLoadTask(activity, api);
			fetchTask.execute();

		}
	}

	/**
	 * Opens the create screen with the same clip id and closes the popup, or sends the user to the
	 * library's login screen when no token is held; offline, it only shows a message.
	 */
	public void createClipBook(View v) {
		if (!Helper.isNetworkAvailable(activity)) {
			Toast.makeText(context, "Sorry, no internet connectivity.", Toast.LENGTH_SHORT).show();
		} else {
			if (sessionKey != null) {
				Intent create = new Intent(this, CreateClipbookActivity.class);
				create.putExtra("clip_id", clipId);
				startActivity(create);
				finish();
			} else {
				Toast.makeText(context, "Please login", Toast.LENGTH_SHORT).show();
				Intent login = new Intent(this, Viewerlib.getInstance().getLoginClass());
				startActivity(login);
			}

		}

	}

	/**
	 * Finishing on stop means the popup never survives being covered, e.g. by the login screen, so
	 * it is built afresh the next time it opens.
	 */
	@Override
	public void onStop() {
		super.onStop();
		finish();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (addTask != null) {
			if (addTask.getStatus() == AsyncTask.Status.RUNNING)
				addTask.cancel(true);
		}
		if (fetchTask != null) {
			if (fetchTask.getStatus() == AsyncTask.Status.RUNNING)
				fetchTask.cancel(true);
		}
	}

	/**
	 * Callback for the clipbook fetch. Hides the progress bar, then shows the empty text for a
	 * null or empty list, or inflates one row per clipbook into the container.
	 */
	@Override
	public void showClipbooks(ArrayList<ClipBook> clipbooks) {
		this.clipbooks = clipbooks;
		progressBar.setVisibility(View.GONE);
		if (this.clipbooks == null || this.clipbooks.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			for (int i = 0; i < this.clipbooks.size(); i++) {
				LinearLayout singleClipbook = (LinearLayout) inflater.inflate(R.layout.clipbook_item,
						null);
				ClipBook clipbook = this.clipbooks.get(i);
				TextView clipbookName = (TextView) singleClipbook.findViewById(R.id.tv_clipbook_name);
				clipbookName.setText(clipbook.getTitle());
				addButton = (Button) singleClipbook.findViewById(R.id.btn_addToClipbook);
				alreadyAdded = clipbook.getLocked();
				// The button tag holds the clipbook id and the action, separated by "!@#"
				if (alreadyAdded) {
					addButton.setText("Remove");
					MyLog.d(logTag, " inside already added true setting button new tag " + clipbook.getId() + "  "
							+ "Remove");
					addButton.setTag(null);
					addButton.setTag(clipbook.getId() + "!@#" + "Remove");
				} else {
					MyLog.d(logTag, " inside already added false setting button new tag " + clipbook.getId() + "  "
							+ "Add");
					addButton.setText("Add");
					addButton.setTag(null);
					addButton.setTag(clipbook.getId() + "!@#" + "Add");
				}
				addButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag is read at click time, so the label that onPostExecute last
						// wrote decides the action; splitting "17!@#Add" gives ["17", "Add"].
						String info = (String) v.getTag();
						String[] data = info.split("!@#");
						Button btn = (Button) v;
						addTask = new ClipAddToClipbookTask(clipId, data[0], data[1], btn);
						// Runs on the thread pool so the task does not wait behind others on the
						// serial executor; overlapping clicks are held off by the busy flag.
						addTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
					}

				});
				clipbookList.addView(singleClipbook);
			}
		}

	}

	public void close(View v) {
		finish();
	}

	class ClipAddToClipbookTask extends AsyncTask<String, Integer, String> {

		String clipId, clipbookId, action;
		Button button;

		public ClipAddToClipbookTask(String clipId, String clipbookId, String action, Button button) {
			super();
			this.clipId = clipId;
			this.clipbookId = clipbookId;
			this.action = action;
			this.button = button;

		}

		/**
		 * Cancels when offline or without a token, and AsyncTask then calls onCancelled rather
		 * than onPostExecute, so the button keeps its label.
		 */
		@Override
		protected void onPreExecute() {
			if (!Helper.isNetworkAvailable(activity)) {
				Toast.makeText(context, "Sorry, no internet connectivity.", Toast.LENGTH_SHORT).show();
				cancel(true);
			} else {
				if (sessionKey == null) {
					Toast.makeText(context, "Please log in", Toast.LENGTH_SHORT).show();
					cancel(true);
				}
			}

		}

		protected String doInBackground(String... params) {
			synchronized (activity) {
				if (busy) {
					MyLog.d(logTag + ".Async_AddClipToClipbook", "doInBackground already loading >>");
					// While another add/remove is running, this task is cancelled and posts
					// nothing.
					cancel(true);
					return null;
				}
				busy = true;
			}

			String api = "";
			// Remove selects the remove endpoint; any other action, including Add, posts to the
			// add endpoint with the same three fields.
			if (action.equalsIgnoreCase("Remove")) {
				api = "https://api.pagestand.example/v1/clipbook/removeclip";
			} else {
				api = "https://api.pagestand.example/v1/clipbook/addclip";
			}
			MyLog.d(logTag + ".Async_AddClipToClipbook", "doInBackground::api>>clip_id>>clipbbok_id>>action"
					+ api + "  " + clipId + "  " + clipbookId + "   " + action);
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
			nameValuePair.add(new BasicNameValuePair("session_key", sessionKey));
			nameValuePair.add(new BasicNameValuePair("clip_id", clipId));
			nameValuePair.add(new BasicNameValuePair("clipbook_id", clipbookId));

			String jsonForAdClip = Download.postHttpResponse(api, nameValuePair);
			MyLog.d(logTag + ".Async_AddClipToClipbook",
					"doInBackground::jsonForAdClip>>>>>>>>>>>>>>>> " + jsonForAdClip);
			return jsonForAdClip;
		}

		/**
		 * busy is cleared before anything else, so a failed or malformed reply still frees later
		 * clicks.
		 */
		protected void onPostExecute(String result) {
			MyLog.d(logTag + ".Async_AddClipToClipbook", "onPostExecute>>");
			super.onPostExecute(result);
			synchronized (activity) {
				busy = false;
			}
			if (result == null) {
				Toast.makeText(context, "Please try later", Toast.LENGTH_SHORT).show();
				return;

			} else {
				try {
					// A malformed response throws here and shows a message, leaving the button
					// unchanged.
					JSONObject json = new JSONObject(result);
					// On success the label flips, Remove to Add and Add to Remove, and the tag is
					// rewritten to match. A missing or false status keeps the label and tag on the
					// same action, so the user can retry.
					if (json.has("status") && json.getBoolean("status")) {
						String newlabel = "";
						if (action.equalsIgnoreCase("Remove"))
							newlabel = "Add";
						else
							newlabel = "Remove";
						button.setText(newlabel);
						MyLog.d(logTag + ".Async_AddClipToClipbook", " inside if setting button new tag "
								+ clipbookId + "  " + newlabel);
						button.setTag(null);
						button.setTag(clipbookId + "!@#" + newlabel);
					} else {
						Toast.makeText(context, "Unable to " + action.toLowerCase() + " clip.Please try later.",
								Toast.LENGTH_SHORT).show();
						button.setText(action);
						MyLog.d(logTag + ".Async_AddClipToClipbook", " inside else setting button new tag "
								+ clipbookId + "  " + action);
						button.setTag(null);
						button.setTag(clipbookId + "!@#" + action);
					}
				} catch (Exception e) {
					Toast.makeText(context, "Please try later", Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

}
