/*
 * Shows an epub's bookmarks, passed in as a serializable list under bkmrklist, and hands the
 * possibly edited list back to the calling activity. A tap returns RESULT_OK with the list, the
 * tapped position as a string and a flag that tells whether any bookmark was removed. A long press
 * opens a dialog whose Remove button deletes that entry from the list the adapter reads and sets
 * the flag. The back key returns the same list and flag with RESULT_CANCELED, so deletions reach
 * the caller whichever way the screen closes.
 */
package com.android.viewerlib.epubviewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.Document;
import com.android.viewerlib.utility.MyLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EpubBookMarkDisplayActivity extends Activity {
	private String rwToken;
	private Context context;
	/**
	 * Shared by the adapter, both listeners and cancelAndFinish. Removals change it in place, and
	 * it is the object sent back in every result.
	 */
	private ArrayList<Bookmark> bookmarks;
	/**
	 * Starts false and turns true only after a Remove. It is never reset, so a deletion followed
	 * by a tap or back still reports true.
	 */
	private boolean changedFlag = false;
	private static String logTag = "com.readwhere.app.v3.epubviewer.EpubBookMarkDisplayActivity";

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		context = this;
		bookmarks = (ArrayList<Bookmark>) extras.getSerializable("bkmrklist");
		setContentView(R.layout.epubviewer_bookmarkdisplay);
		rwToken = Helper.getRWToken(context);
		ListView listView = (ListView) findViewById(R.id.toc);
		final BookmarkAdapter adapter = new BookmarkAdapter(this);
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				MyLog.v(logTag, "clicked::pos " + pos);
				Intent intent = new Intent();
				intent.putExtra("bkmrklist", bookmarks);
				// The position is sent as text, so the third row gives "2". The caller indexes the
				// returned list, which already reflects any removals.
				intent.putExtra("Clicked Bookmark", "" + pos);
				intent.putExtra("Changed Flag", changedFlag);
				setResult(RESULT_OK, intent);
				Helper.AnalyticsEvent(context, "Bookmark", "selected", "EpubBookMarkDisplayActivity", 0);

				finish();
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_right);
			}

		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int pos, long arg3) {
				MyLog.v(logTag, "long clicked::pos " + pos);
				AlertDialog.Builder alertBox = new AlertDialog.Builder(
						EpubBookMarkDisplayActivity.this);
				alertBox.setTitle("Remove bookmark");
				alertBox.setCancelable(true);
				alertBox.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
				alertBox.setNegativeButton("Remove",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// pos is captured when the long press happens.
								// notifyDataSetChanged then redraws the rows so their numbers
								// close up; removing row 2 of 3 turns the old "3." into "2.".
								bookmarks.remove(pos);
								adapter.notifyDataSetChanged();
								changedFlag = true;
								Helper.AnalyticsEvent(context, "Bookmark-delete-dialog", "deleted", "EpubBookMarkDisplayActivity", 0);

							}
						});
				alertBox.create().show();
				Helper.AnalyticsEvent(context, "Bookmark-delete-dialog", "open", "EpubBookMarkDisplayActivity", 0);
				return true;
			}

		});
		Document document = (Document) extras.getSerializable("document");
		String user_email = null;
		// The email is looked up only when a token exists. With an email, the page name is
		// Epubviewer : Bookmarks : titleid : titlename : email #AppVersion : version; without one,
		// the email segment is left out.
		if (rwToken != null) {
			user_email = Viewerlib.getInstance().getuser_email(context);
		}
		String analyticspage = user_email != null ? "Epubviewer : Bookmarks : "
				+ document.get_titleid()
				+ " : "
				+ document.get_titlename()
				+ " : "
				+ user_email
				+ " #AppVersion : "
				+ Helper.getAppVersion(this.getApplicationContext())
				: "Epubviewer : Bookmarks : "
						+ document.get_titleid()
						+ " : "
						+ document.get_titlename()
						+ " #AppVersion : "
						+ Helper.getAppVersion(this.getApplicationContext());
		Helper.AnalyticsPage(context, analyticspage);

	}

	private void cancelAndFinish() {
		Intent intent = new Intent();
		intent.putExtra("bkmrklist", bookmarks);
		intent.putExtra("Changed Flag", changedFlag);
		setResult(RESULT_CANCELED, intent);

		finish();
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true skips super.onKeyUp, so the default back handling does not also run after
		// the result is set.
		case KeyEvent.KEYCODE_BACK:
			cancelAndFinish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	protected class BookmarkAdapter extends BaseAdapter {
		private Context context;

		public BookmarkAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return bookmarks.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are; every text field is rewritten below, so no
			// text from an earlier bookmark remains.
			View view = convertView;
			if (view == null) {
				LayoutInflater layoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = layoutInflater.inflate(R.layout.epubviewer_bookmark,
						parent, false);
			}
			TextView tvchapter = (TextView) view
					.findViewById(R.id.tv_epubbookmarklocationname);

			tvchapter.setText("" + bookmarks.get(position).getLocationName());
			TextView tv_bookmarkname = (TextView) view
					.findViewById(R.id.tv_epubbookmarkname);
			tv_bookmarkname.setText("" + bookmarks.get(position).getName());
			TextView tv_bookmarknumber = (TextView) view
					.findViewById(R.id.tv_epubbookmarkno);
			tv_bookmarknumber.setText((position + 1) + ".");

			MyLog.i(logTag, "name::" + bookmarks.get(position).getName());

			Date d = bookmarks.get(position).getDate();
			TextView tv_bookmarkdate = (TextView) view
					.findViewById(R.id.tv_epubbookmarkdate);
			// The date shows a standalone month abbreviation, a two-digit day and a four-digit
			// year with a trailing space. The time below uses a 12-hour clock with an AM/PM
			// marker.
			tv_bookmarkdate.setText("Bookmarked on: "
					+ new SimpleDateFormat("LLL dd, yyyy ").format(d));
			TextView tv_bookmarktime = (TextView) view
					.findViewById(R.id.tv_epubbookmarktime);
			tv_bookmarktime.setText(" At: "
					+ new SimpleDateFormat("hh:mm aa").format(d));
			return view;
		}
	}

}
