/*
 * Shows an EPUB volume inside a WebView and handles reading, bookmarks, themes, zoom and shelf
 * actions around it. Start-up runs onCreate and then loadDocument. That either reuses a Document
 * from the last-read list, or requests the volume over Volley, parses it in FetchDocumentTask and
 * builds a Document. initDocument then starts LoadVolumeTask, which downloads and parses the book
 * into an HTML path and a chapter list. When the page first finishes loading, the WebChromeClient
 * injects jQuery, the chapter and bookmark JSON and navigation.js, then creates the Handler that
 * runs pollRunnable. Java and the page share state through the EpubJsInterface bridge, the static
 * currentPage and chapters fields, and javascript: URLs; onStart and onStop resume and pause the
 * polling and the page's navigate() interval.
 */
package com.android.viewerlib.epubviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.coredownloader.Download;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.network.VolleyRequest;
import com.android.viewerlib.network.VolleyResponseListener;
import com.android.viewerlib.utility.Document;
import com.android.viewerlib.utility.MyLog;
import com.android.viewerlib.volume.Volume;
import com.android.viewerlib.volume.VolumeParser;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpubViewerActivity extends Activity implements GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener, VolleyResponseListener {

	/**
	 * Tag passed to the MyLog calls in this class.
	 */
	private static String logTag="com.readwhere.app.v3.epubviewer.EpubViewerActivity";
	/**
	 * Chapter list produced by EpubParser in LoadVolumeTask; index i holds chapter i+1, so the
	 * code reads chapters.get(currentPage - 1). Being static, it is shared by all instances of
	 * this activity and stays null until a load succeeds.
	 */
	public static List<Chapter> chapters;
	/**
	 * currentPage is the 1-based chapter on screen, overwritten by pollRunnable with what the page
	 * script reports. currentBookmarkIndex is the bookmark covering the current scroll position,
	 * or -1 when none does, recomputed on every poll tick.
	 */
	public static int currentBookmarkIndex=-1,volumeId,currentPage;
	/**
	 * filePath is the HTML entry page from EpubParser; onStop saves reading progress only once it
	 * is non-null. sessionKey is the login token, null when no user is signed in, and is appended
	 * to the shelf and volume request URLs.
	 */
	public static String filePath, titleName,sessionKey;
	public static String contentType="book";
	
	private RelativeLayout headerBarParent;
	/**
	 * menuOpen mirrors the options menu state for menuListener; pageReady makes the one-time page
	 * setup in the WebChromeClient run only on the first full load; isPreview is handed to
	 * EpubDownloader.
	 */
	private boolean	menuOpen = false,isPreview = false, pageReady = false,pending = false;

	private LoadVolumeTask loadTask;
	public EpubViewerActivity activity = this;
	private Document document;

	/**
	 * In-memory bookmark list, reloaded from bookmarkStore after each save and when the page
	 * becomes ready; pollRunnable and isPageUnbookmarked scan it against the current scroll
	 * percent.
	 */
	public ArrayList<Bookmark> bookmarks = null;
	private EpubJsInterface jsBridge;
	private SeekBar readingStatusBar;
	private ImageButton bookmarkButton;
	/**
	 * Text size in percent, moved in steps of 25 by the preferences dialog, so it only takes the
	 * values 75, 100 or 125.
	 */
	public int zoomPercent = 100, maxZoom = 125, minZoom = 75;
	/**
	 * readingTheme is normal, night or sepia and picks which check mark the preferences dialog
	 * shows; readingMode comes from the intent and equals preview for sample reading.
	 */
	public String errorMessage = null,  readingTheme = "normal", readingMode;
	/**
	 * Created only when the page first becomes ready; while it is null, onStart and onStop skip
	 * restarting and stopping the polling.
	 */
	private Handler handler;

	private Toast toast;
	private WebView webView;
	private ProgressBar progressBar;
	private ImageView normalFlag, nightFlag,sepiaFlag;
	private TextView progressText,previewLabel;
	
	private LinearLayout headerBar, navBar;
	public LinearLayout progressLoader;
	public BookmarkStore bookmarkStore;
	private RelativeLayout addShelfView,shareView;
	private GestureDetectorCompat gestureDetector;

	private View preferencesView;
	private CheckShelfTask shelfCheckTask;
	public Dialog preferencesDialog;
	private Volume volume;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features have to be requested before setContentView, which is why these calls
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.epubviewer_activity_main);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		// Reset to 1 so initDocument can tell that no page was chosen yet and may replace it with
		// the last-read page.
		currentPage=1;

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras == null) {
			finish();
			return;
		}
		volumeId = Integer.parseInt(extras.getString("volume_id", null));
		readingMode = intent.getStringExtra("readingmode");
		// isPreview only controls what EpubDownloader fetches; the other preview checks in this
		// class read readingMode directly.
		if (readingMode == null || !readingMode.equalsIgnoreCase("preview"))
			isPreview = false;
		else
			isPreview = true;
		
		sessionKey = Helper.getRWToken(activity);
		MyLog.e("", "ON create called");
		bindViews();
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Consuming every long-click keeps the WebView's own long-press handling from running.
		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		if (readingMode != null && readingMode.equals("preview"))
			previewLabel.setVisibility(View.VISIBLE);
		// Disable zoom
		webView.getSettings().setBuiltInZoomControls(false); 
		webView.getSettings().setSupportZoom(false);
		gestureDetector = new GestureDetectorCompat(this, this);
		gestureDetector.setOnDoubleTapListener(this);

		// Every touch is fed to the gesture detector, and returning false still lets the WebView
		// scroll and handle the event itself.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EpubViewerActivity.this.gestureDetector.onTouchEvent(event);
				return false;
			}
		});

		// Bookmarks are kept per volume, so the store is keyed by volumeId.
		bookmarkStore = new BookmarkStore(activity, volumeId);

		// shareView belongs to the inflated preferences layout, so this tap handler fires from
		// inside the preferences dialog.
		shareView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String link = "https://play.google.com/store/apps/details?id="+getPackageName();
				
				// The message combines the document's type and title with a store link built from
				// this app's package name.
				String shareMessage =  "Reading " + document.get_type() + " '"
						+ document.get_titlename() + "' on Leafreader android application \n"
						+ link;

				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check this "+document.get_type() + " on leafreader.example");
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				shareIntent.setType("text/plain");
				startActivity(Intent.createChooser(shareIntent, "Share to ..."));
				
				String eventMessage = "Share : "+volumeId+" : "+document.get_name();
				Helper.AnalyticsEvent(activity,eventMessage, "clicked", "PdfViewerActivity", 0);
			}
		});

		// Registered under the name javascript_jsinterface, which is the name the page script uses
		// to reach the bridge. It is added before the HTML file is loaded.
		jsBridge = new EpubJsInterface(this);
		webView.addJavascriptInterface(jsBridge, "javascript_jsinterface");
		// Loading is asynchronous; this call returns before any content is shown.
		loadDocument();
	}
	
	@Override
	public void onStart() 
	{
		if (sessionKey != null && Helper.isNetworkAvailable(activity)) {
			String shelfRequestUrl = "https://api.leafreader.example/v1/user/shelf/isissueexists/session_key/"
					+ sessionKey + "/vol_id/" + volumeId;
			MyLog.d(logTag, "ShelfDataAsync :: onStart :: checking shelf for vol_id=" + volumeId);
			shelfCheckTask = new CheckShelfTask();
			shelfCheckTask.execute(shelfRequestUrl);
		} else {
			MyLog.i(logTag, "User not found, hence not checking in shelf");
			addShelfView.setVisibility(View.VISIBLE);
			addShelfView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoginDialog();
				}
			});
		}

		// handler is null until the first page is ready, so a start during loading does nothing
		// here; the WebChromeClient starts polling itself.
		if (handler != null) {
			handler.postDelayed(pollRunnable, 2000);
			webView.loadUrl("javascript:timeout=setInterval('navigate()',100);");
		}
		super.onStart();
	}

	// Looks up the document among the last reads, else fetches it
	private void loadDocument() 
	{
		// Matching compares volumeId as a decimal string against each entry's VID. The first match
		// wins, and with no match the volume is fetched from the server instead.
		ArrayList<Document> arrayList = Viewerlib.getInstance().getLastreads(activity);
		for (int i = 0; i < arrayList.size(); i++)
			if (Integer.toString(volumeId).equals(arrayList.get(i).get_VID())) {
				document = arrayList.get(i);
				break;
			}

		if (document != null) {
			initDocument();
		} else {
			fetchVolume();
		}
	}
	
	/**
	 * When the session key is known, it is added as a path segment. The reply comes back to
	 * onResponse or onErrorResponse because this activity is the listener.
	 */
	private void fetchVolume()
	{
		String url = "https://api.leafreader.example/v1/content/viewervolume/volume_id/"+ volumeId;
		if(sessionKey != null) 
			url += "/session_key/"+sessionKey;
		
		new VolleyRequest(activity,EpubViewerActivity.this).sendRequest(url, true, "loadvol.volley.tag");
	}


	@Override
	public void onResponse(JSONObject responsejson, String service) 
	{
		if (responsejson == null) 
		{
            showToast("Failed to load data.Please try later.");
            finish();
            return;
        }
		
		new FetchDocumentTask().execute(new String[]{responsejson.toString()});
	}
	
	@Override
	public void onRequestComplete() 
	{
    }

	@Override
	public void onErrorResponse(VolleyError volleyerror, String service) {
		String err_msg = "Failed to load data.Please try later.";
		if (volleyerror instanceof NetworkError)
			err_msg = "Sorry, no internet connectivity.";
		else if ((volleyerror instanceof ServerError) || (volleyerror instanceof AuthFailureError)
				|| (volleyerror instanceof ParseError) || (volleyerror instanceof NoConnectionError)) 
		{
			// do nothing
		}
		else if (volleyerror instanceof TimeoutError)
		{
           // slow network
		}
		
		showToast(err_msg);
		finish();

	}

	/**
	 * Needs document to be set. The stored last-read page is used only when it is nonzero and
	 * currentPage is still the initial 1; for example, a last-read page of 7 opens the book at
	 * chapter 7. It then logs the page view and starts LoadVolumeTask for download and parsing.
	 */
	private void initDocument() {

		titleName = document.get_titlename();
		int lastReadPage = document.getLastReadPage();
		MyLog.e(logTag, "Page No Loaded as: " + document.getLastReadPage());
		if (lastReadPage != 0 && currentPage == 1)
			currentPage = lastReadPage;
	
		sendPageAnalytics();

		loadTask = new LoadVolumeTask();
		loadTask.execute(new String[] {});

	}

	@Override
	public void onStop() {
		if (filePath != null) 
		{
			if (readingMode != null && readingMode.equals("preview"))
			{
				MyLog.i("Leafreader", "Preview mode:: not saving in sqlite");
			}else
			{
				if(document != null)
				{
					document.markepubRead(currentPage);
					document.set_pageno(currentPage);
				}
				
			}
		}
		if (handler != null) 
		{
			handler.removeCallbacks(pollRunnable);
			webView.loadUrl("javascript:clearInterval(timeout)");
		}

		MyLog.i(logTag, "onStop()::called");
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		if (loadTask != null)
			loadTask.cancel(false);
		if (toast != null) {
			toast.cancel();
		}
		super.onBackPressed();
		if (readingMode != null && readingMode.equals("preview")) {
			clearTempFiles();
		}
	}

	/**
	 * Builds the naming dialog for a new bookmark at the current scroll position. The title shows
	 * the percent through the chapter and the chapter name, cut to 20 characters (17 plus three
	 * dots). The hint is the bridge's bookmark title, cut to 70 (67 plus dots). An empty entry
	 * falls back to the hint. A 40-character name becomes 36 characters here and then 35 in
	 * saveBookmark.
	 */
	public void showBookmarkDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.epub_bookmarkdialog);
		dialog.setTitle("Enter Bookmark Name.");
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.tv_bookmarkdialogtitle);
		String titleName = jsBridge.getchapterscroll() + "% in " + chapters.get(currentPage - 1).name;
		if (titleName.length() > 20)
			titleName = titleName.substring(0, 17) + "...";
		text.setText(titleName + "");
		final EditText stext = (EditText) dialog.findViewById(R.id.tv_bookmarkdialogcontent);
		titleName = jsBridge.get_bookmarktitle();
		if (titleName.length() > 70)
			titleName = titleName.substring(0, 67) + "...";
		stext.setHint(titleName + "");
		Button btnt = (Button) dialog.findViewById(R.id.btn_bookmarktrue);
		btnt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = stext.getText().toString();
				if (name.equals(""))
					name = stext.getHint().toString();
				if (name.length() > 35)
					name = name.substring(0, 33) + "...";

				MyLog.i(logTag, "name::" + name);
				saveBookmark(true, name);
				Helper.AnalyticsEvent(activity,"ev-bookmark-dialog", "bookmarked", "EpubViewerActivity", 0);
				dialog.cancel();
			}
		});
		Button btnf = (Button) dialog.findViewById(R.id.btn_bookmarkfalse);
		btnf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Helper.AnalyticsEvent(activity,"ev-bookmark-dialog","cancel","EpubViewerActivity", 0);
				dialog.cancel();
			}
		});
		Helper.AnalyticsEvent(activity,"ev-bookmark-dialog", "open", "EpubViewerActivity", 0);
		dialog.show();
	}

	/**
	 * Returns true when no bookmark covers the current scroll percent. A bookmark at position p
	 * with length l covers p - l through p + l; for p = 40 and l = 2, any percent from 38 to 42
	 * counts as bookmarked. A null list is replaced by an empty one, which gives true.
	 */
	public boolean isPageUnbookmarked() {
		if (bookmarks == null)
			bookmarks = new ArrayList<Bookmark>();
		int i = 0;
		boolean isDelete = true;
		double currentY = jsBridge.get_scroll_percent();
		for (i = 0; i < bookmarks.size(); i++) {
			if ((currentY <= (bookmarks.get(i).getPosition() + bookmarks.get(i).getLength()) && currentY >= bookmarks
					.get(i).getPosition())
					|| (currentY >= (bookmarks.get(i).getPosition() - bookmarks.get(i).getLength()) && currentY <= bookmarks
							.get(i).getPosition())) {
				isDelete = false;
			}
		}
		return isDelete;
	}

	/**
	 * Reloads bookmarks from the store. With none it shows a toast; otherwise it opens the
	 * bookmark list activity with request code 2, whose result onActivityResult applies.
	 */
	public void showBookmarks() {
		bookmarks = bookmarkStore.load();
		if (bookmarks != null) {
			if (bookmarks.size() == 0) {
				Toast.makeText(this, "No Bookmarks found", Toast.LENGTH_SHORT).show();
			} else {
				for (int j = 0; j < bookmarks.size(); j++)
					MyLog.i(logTag, bookmarks.get(j).getName() + ":::" + bookmarks.get(j).getPosition());
				Intent intent = new Intent(this, EpubBookMarkDisplayActivity.class);
				intent.putExtra("bkmrklist", bookmarks);
				intent.putExtra("document", document);
				startActivityForResult(intent, 2);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		} else {
			bookmarks = new ArrayList<Bookmark>();
			Toast.makeText(this, "No Bookmarks found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * With isNew, appends a bookmark for the bridge's current scroll percent and length, then
	 * saves the whole list. Without it, saves the list as it stands, which is how deletions and
	 * edits from the list screen are stored. Either way, the list is reloaded and sent to the
	 * page's bookmarkchanged with ids bookmark__0, bookmark__1 and so on by list position.
	 */
	public void saveBookmark(boolean isNew, String name) {
		Bookmark markNew;
		if (isNew) 
		{
			if (bookmarks == null)
				bookmarks = new ArrayList<Bookmark>();
			
			double percent = jsBridge.get_scroll_percent();
			String locationName = jsBridge.getchapterscroll() + "% in " + chapters.get(currentPage - 1).name;
			// Both the name and the location text are kept to 35 characters: 32 characters plus
			// three dots.
			if(name.length()>35)
				name = name.substring(0, 32)+"...";
			
			if(locationName.length()>35)
				locationName = locationName.substring(0, 32) + "...";
			
			MyLog.d(logTag, "addbookmark() :: name "+name+" , locationname "+locationName+" , percent "+percent+" , wb_jsinterface.getbookmarkLength() "+jsBridge.getbookmarkLength());
			markNew = new Bookmark(name,locationName,percent,jsBridge.getbookmarkLength(),new Date());
			bookmarks.add(markNew);
			if (bookmarkStore.save(bookmarks))
				Toast.makeText(this, "BookMark Saved", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, "Error Saving Bookmark!!", Toast.LENGTH_SHORT).show();
		} else {
			if (!bookmarkStore.save(bookmarks))
				Toast.makeText(this, "Error Saving Bookmarks!!", Toast.LENGTH_SHORT).show();
		}
		JSONArray array = new JSONArray();
		// Reloading makes the in-memory list match what the store actually holds; if the load
		// gives null, an empty array is sent to the page.
		bookmarks = bookmarkStore.load();
		if (bookmarks != null && bookmarks.size() != 0) {
			for (int i = 0; i < bookmarks.size(); i++) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("id", "bookmark__" + i);
					obj.put("position", bookmarks.get(i).getPosition() + "");
					obj.put("length", bookmarks.get(i).getLength());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(obj);
			}
		}
		webView.loadUrl("javascript:bookmarkchanged(" + array + ")");
	}

	/**
	 * Both loader methods post their view changes to the UI thread, so they may be called from any
	 * thread; they swap the WebView and the small spinner.
	 */
	public void showLoader() {
		MyLog.d(logTag, "startLoader() starts");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			}
		});
		MyLog.d(logTag, "startLoader() ends");
	}

	public void hideLoader() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The page name combines the title id and title name from document, so this must run after
	 * document is set.
	 */
	private void sendPageAnalytics()
	{
		String pageName="Epubviewer : "+ document.get_titleid() +" : "+ document.get_titlename();
		Helper.AnalyticsPage(activity,pageName);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		Helper.AnalyticsEvent(activity,"ev-options-menu", "open", "EpubViewerActivity", 0);
		return true;
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menuOpen = true;
		return menuOpen;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		menuOpen = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.RUNNING || loadTask.getStatus() == AsyncTask.Status.PENDING) 
		{
			toast = Toast.makeText(this, "Please wait", Toast.LENGTH_SHORT);
			toast.show();
			return false;

		}
		// The table of contents opens with request code 1 and the current page; the chosen chapter
		// comes back in onActivityResult.
		if (item.getItemId() == R.id.epubtoc) {
			headerBar.setVisibility(View.INVISIBLE);
			navBar.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(this, EpubChapterListActivity.class);
			intent.putExtra("current_page", currentPage);
			intent.putExtra("document", document);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			return false;
		} else if (item.getItemId() == R.id.epubpreferences) 
		{
			// preferencesView is inflated once and reused by each new dialog, and a view can have
			// only one parent, so it is detached from the previous dialog first.
			if(preferencesView.getParent() != null){
                ((ViewGroup) preferencesView.getParent()).removeView(preferencesView);
			}
			preferencesDialog = new Dialog(this);
			preferencesDialog.setContentView(preferencesView);
			
			preferencesDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
			
			preferencesDialog.getWindow().setBackgroundDrawableResource(R.drawable.epub_preferences);
			preferencesDialog.getWindow().setTitleColor(getResources().getColor(R.color.white));
			preferencesDialog.getWindow().setGravity(Gravity.BOTTOM);
			// The dialog takes the full width and 60% of the screen height, for example 1152
			// pixels on a screen 1920 pixels high.
			preferencesDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int)(getScreenHeight()*0.60f));
			preferencesDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_Dialog_SlideBottom;
			preferencesDialog.setTitle("Preferences");
			preferencesDialog.setCancelable(true);
			preferencesDialog.setCanceledOnTouchOutside(true);
			
			// Returning true consumes every key while the dialog is up; only Menu and Back dismiss
			// it.
			preferencesDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	            @Override
	            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                if( (keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_BACK) )
	                    preferencesDialog.dismiss();
	                return true;
	            }
	        });

			normalFlag = (ImageView) preferencesDialog.findViewById(R.id.iv_epubnormalflag);
			nightFlag = (ImageView) preferencesDialog.findViewById(R.id.iv_epubnightflag);
			sepiaFlag = (ImageView) preferencesDialog.findViewById(R.id.iv_epubsepiaflag);
			
			// The check marks reflect the theme chosen earlier, since a new dialog is built each
			// time the item is picked.
			if (readingTheme.equals("night"))
			{
				normalFlag.setVisibility(View.GONE);
				nightFlag.setVisibility(View.VISIBLE);
				sepiaFlag.setVisibility(View.GONE);
			}
			else if(readingTheme.equals("sepia"))
			{
				normalFlag.setVisibility(View.GONE);
				nightFlag.setVisibility(View.GONE);
				sepiaFlag.setVisibility(View.VISIBLE);
			}	
			else 
			{
				normalFlag.setVisibility(View.VISIBLE);
				nightFlag.setVisibility(View.GONE);
				sepiaFlag.setVisibility(View.GONE);
			}
			ImageView btnzo = (ImageView) preferencesDialog.findViewById(R.id.iv_epubZoomOut);
			btnzo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Zoom-out lowers by 25, down to minZoom 75. The page gets the new size, its
					// navigate() interval is cleared, and setValues runs once the document is
					// ready. The analytics value (zoomPercent - 100) / 25 gives -1, 0 or 1 for 75,
					// 100 or 125.
					if (zoomPercent > minZoom) {
						zoomPercent = zoomPercent - 25;
						webView.loadUrl("javascript:zoomchange('" + zoomPercent + "%')");
						webView.loadUrl("javascript:clearInterval(timeout)");
						webView.loadUrl("javascript:$(document).ready(setValues);");
						String eventMessage = "ev-zoom : "+(zoomPercent-100)/25;
						Helper.AnalyticsEvent(activity,eventMessage, "clicked", "EpubViewerActivity", 0);
					} else {
						Toast.makeText(EpubViewerActivity.this, "You can't zoom out any further",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			ImageView btnzi = (ImageView) preferencesDialog.findViewById(R.id.iv_epubZoomIn);
			btnzi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Zoom-in mirrors zoom-out, rising by 25 up to maxZoom 125.
					if (zoomPercent < maxZoom) {
						zoomPercent = zoomPercent + 25;
						webView.loadUrl("javascript:zoomchange('" + zoomPercent + "%')");
						webView.loadUrl("javascript:clearInterval(timeout)");
						webView.loadUrl("javascript:$(document).ready(setValues);");
						String eventMessage = "ev-zoom : "+(zoomPercent-100)/25;
						Helper.AnalyticsEvent(activity,eventMessage, "clicked", "EpubViewerActivity", 0);
					} else {
						Toast.makeText(EpubViewerActivity.this, "You can't zoom in any further",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			TextView normalMode = (TextView) preferencesDialog.findViewById(R.id.tv_epubnormalmode);
			TextView nightMode = (TextView) preferencesDialog.findViewById(R.id.tv_epubnightmode);
			TextView sepiaMode = (TextView) preferencesDialog.findViewById(R.id.tv_epubsepiamode);
			// The theme handlers pass 0, 1 or 2 to the page's changemode for normal, night and
			// sepia, and keep readingTheme and the check marks in step.
			normalMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.loadUrl("javascript:changemode(0)");
					readingTheme = "normal";
					normalFlag.setVisibility(View.VISIBLE);
					nightFlag.setVisibility(View.GONE);
					sepiaFlag.setVisibility(View.GONE);
					Helper.AnalyticsEvent(activity,"ev-mode : normal", "clicked", "EpubViewerActivity", 0);
				}
			});
			nightMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.loadUrl("javascript:changemode(1)");
					readingTheme = "night";
					normalFlag.setVisibility(View.GONE);
					nightFlag.setVisibility(View.VISIBLE);
					sepiaFlag.setVisibility(View.GONE);
					Helper.AnalyticsEvent(activity,"ev-mode : night", "clicked", "EpubViewerActivity", 0);
				}
			});
			sepiaMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.loadUrl("javascript:changemode(2)");
					readingTheme = "sepia";
					normalFlag.setVisibility(View.GONE);
					nightFlag.setVisibility(View.GONE);
					sepiaFlag.setVisibility(View.VISIBLE);
					Helper.AnalyticsEvent(activity,"ev-mode : sepia", "clicked", "EpubViewerActivity", 0);
				}
			});
			preferencesDialog.show();
			Helper.AnalyticsEvent(activity,"ev-preferences-dialog", "open", "EpubViewerActivity", 0);
			return false;
		} else if (item.getItemId() == R.id.epubbookmarks) {
			// Bookmarks are not offered in preview mode.
			if (readingMode != null && readingMode.equals("preview")) {
				Toast.makeText(this, "Not available in preview", Toast.LENGTH_SHORT).show();
				return false;
			}
			AlertDialog.Builder alertb = new AlertDialog.Builder(this);
			String[] items = { "Bookmark this", "View Bookmarks" };
			alertb.setTitle("Bookmarks");
			alertb.setCancelable(true);
			alertb.setItems(items, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Bookmark this opens the naming dialog only when no existing bookmark covers
					// the current position; View Bookmarks opens the stored list.
					if (which == 0) {
						if (isPageUnbookmarked())
							showBookmarkDialog();
						else
							Toast.makeText(EpubViewerActivity.this, "This Content is already Bookmarked!!",
									Toast.LENGTH_SHORT).show();
					} else if (which == 1) {
						showBookmarks();
					}
				}
			});
			alertb.create().show();
			return false;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}


	/**
	 * Tapping the bookmark icon offers to remove the bookmark that pollRunnable last found under
	 * the current position, held in currentBookmarkIndex. It then saves the shortened list and
	 * pushes it to the page. Remove sits on the negative button and Cancel on the positive one.
	 */
	private View.OnClickListener bookmarkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder alertb = new AlertDialog.Builder(EpubViewerActivity.this);
			alertb.setTitle("Remove bookmark");
			alertb.setCancelable(true);
			alertb.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alertb.setNegativeButton("Remove", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					bookmarks.remove(currentBookmarkIndex);
					saveBookmark(false, "");
					Helper.AnalyticsEvent(activity,"ev-bookmark-delete-dialog", "deleted", "EpubViewerActivity", 0);
				}
			});
			alertb.create().show();
			Helper.AnalyticsEvent(activity,"ev-bookmark-delete-dialog", "open", "EpubViewerActivity", 0);
		}
	};
	/**
	 * Moves one chapter back while currentPage is above 1 and points the page at that chapter's
	 * file; since currentPage is 1-based, the file comes from index currentPage - 1.
	 */
	private View.OnClickListener prevListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (currentPage > 1) {
				webView = (WebView) EpubViewerActivity.this.findViewById(R.id.wb_epubdata);
				currentPage--;
				String location = chapterLocationScript(chapters.get(currentPage - 1).fileName);
				webView.loadUrl(location);
			} else {
				Toast.makeText(EpubViewerActivity.this, "On First Page Already", Toast.LENGTH_SHORT).show();
			}

		}
	};
	/**
	 * Moves one chapter forward while currentPage is below the chapter count; on the last chapter
	 * it shows a toast instead.
	 */
	private View.OnClickListener nextListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (currentPage < chapters.size()) {
				webView = (WebView) EpubViewerActivity.this.findViewById(R.id.wb_epubdata);
				currentPage++;
				String location = chapterLocationScript(chapters.get(currentPage - 1).fileName);
				webView.loadUrl(location);
			} else {
				Toast.makeText(EpubViewerActivity.this, "On Last Page Already", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Each tick hides the bookmark icon and resets currentBookmarkIndex. It then takes the page
	 * number from the bridge unless the bridge reports -1, and sets the seek bar to the share of
	 * chapters read. Finally it shows the icon if a bookmark covers the current scroll percent,
	 * using the same plus-or-minus length window as isPageUnbookmarked. When several bookmarks
	 * match, the last one in the list wins.
	 */
	Runnable pollRunnable = new Runnable() {

		@Override
		public void run() {
			bookmarkButton.setVisibility(View.INVISIBLE);
			currentBookmarkIndex = -1;
			int get_page = jsBridge.get_current_page();
			if (get_page != -1)
				currentPage = get_page;
			SeekBar sb = (SeekBar) findViewById(R.id.sb_readingstatus);
			if (chapters != null)
				sb.setProgress(Math.round(((float) currentPage / chapters.size()) * 100));

			double current = jsBridge.get_scroll_percent();
			for (int i = 0; i < bookmarks.size(); i++) {
				if ((current <= (bookmarks.get(i).getPosition() + bookmarks.get(i).getLength()) && current >= bookmarks
						.get(i).getPosition())
						|| (current >= (bookmarks.get(i).getPosition() - bookmarks.get(i).getLength()) && current <= bookmarks
								.get(i).getPosition())) {
					bookmarkButton.setVisibility(View.VISIBLE);
					currentBookmarkIndex = i;
				}
			}
			// Rescheduling itself every 100 ms keeps the loop going until removeCallbacks runs in
			// onStop or when the seek bar is grabbed.
			handler.postDelayed(this, 100);
		}
	};
	/**
	 * Dragging pauses polling and the page's navigate() interval, so a poll cannot overwrite
	 * currentPage in mid-drag; releasing jumps to the chosen chapter and restarts both.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		// Last progress value seen while dragging, read when the touch ends.
		int progress;

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Maps 0 to 100 onto a chapter: with 12 chapters, 37 gives round(4.44) = 4; 0 gives 0
			// and is raised to chapter 1, and 100 gives 12.
			currentPage = Math.round(((float) progress / 100) * chapters.size());
			if (currentPage <= 0)
				currentPage = 1;
			String location = chapterLocationScript(chapters.get(currentPage - 1).fileName);
			webView.loadUrl(location);
			MyLog.d(logTag, " onStopTrackingTouch() location "+location);
			webView.loadUrl("javascript:timeout=setInterval('navigate()',100);");
			handler.postDelayed(pollRunnable, 2000);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			handler.removeCallbacks(pollRunnable);
			webView.loadUrl("javascript:clearInterval(timeout)");
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int prog, boolean fromUser) {
			TextView smallTitleView = (TextView) EpubViewerActivity.this.findViewById(R.id.tv_title);
			progress = prog;
			
			// The title shown is currentPage's, cut to 20 characters plus two dots when it has 22
			// or more.
			if (chapters.get(currentPage - 1).getTitle().length() < 22) {
				smallTitleView.setText(chapters.get(currentPage - 1).getTitle());
			} else {
				smallTitleView.setText(chapters.get(currentPage - 1).getTitle().substring(0, 20) + "..");
			}
		}
	};
	/**
	 * Asks for confirmation, and on Yes posts the volume id to the add-to-shelf endpoint with the
	 * session key in the URL. The Yes and No labels sit on the negative and positive buttons.
	 */
	View.OnClickListener addShelfListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder alertbuilder = new AlertDialog.Builder(activity);
			alertbuilder.setTitle("Add to Shelf ");
			alertbuilder.setMessage("Do you want to add this content to your Shelf ?");
			alertbuilder.setCancelable(true);
			alertbuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					String shelfUrl = "https://api.leafreader.example/v1/user/shelf/addfreeissuetoshelf/session_key/"
							+ sessionKey;
					new AddToShelfTask().execute(new String[] { shelfUrl, "addtoshelf" });
				}
			});

			alertbuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					return;
				}
			});
			AlertDialog alert = alertbuilder.create();
			alert.show();
		}
	};

	/**
	 * Network is checked before the prompt is shown and again when Login is pressed. Login starts
	 * the login activity supplied by Viewerlib with request code 3; its result reloads the session
	 * key.
	 */
	private void showLoginDialog() 
	{
		if (!Helper.isNetworkAvailable(activity)) 
		{
			Toast.makeText(this, "Sorry, no internet connectivity.", Toast.LENGTH_SHORT).show();
		} else 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("You are not Logged in");
			builder.setMessage("Click to login ")
					.setCancelable(true)
					.setPositiveButton("Login", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							if (!Helper.isNetworkAvailable(activity))
								Toast.makeText(EpubViewerActivity.this, "Sorry, no internet connectivity.",
										Toast.LENGTH_SHORT).show();
							else 
							{
								Intent loginIntent = new Intent(activity,  Viewerlib.getInstance().getLoginClass());
								startActivityForResult(loginIntent, 3);
								dialog.cancel();
							}
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							MyLog.i(logTag, "Cancel Was Clicked");
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Checking if volume is in shelf of user
	 * 
	 */
	private class CheckShelfTask extends AsyncTask<String, Void, Void> {
		/**
		 * Stays false unless the response has status true and a data.result of true, so a JSON
		 * failure is treated as not in the shelf.
		 */
		boolean checkmyshelf = false;

		@Override
		protected Void doInBackground(String... params) {
			String shelfUrl = params[0];
			MyLog.d(logTag, "ShelfDataAsync : doInBackground:: vol_id==" + volumeId);
			// The GET blocks, which is why it runs here on the background thread; the expected
			// body is a JSON object with a boolean status and a data object holding a boolean
			// result.
			String jstring = Download.getHttpResponse(shelfUrl);
			MyLog.e(logTag, "ShelfDataAsync ::jstring====" + jstring);
			try {
				JSONObject responseobj = new JSONObject(jstring);
                boolean status=responseobj.getBoolean("status");
                if(status){
                    JSONObject _data = responseobj.getJSONObject("data");
                    MyLog.e(logTag, "ShelfDataAsync ::_Jdata====" + _data);
                    checkmyshelf = _data.getBoolean("result");
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			MyLog.d(logTag, "ShelfDataAsync : onPostExecute:: checkmyshelf==" + checkmyshelf);
			if (!checkmyshelf) {
				MyLog.i(logTag, "Not Found in shelf");
				if (readingMode != null && readingMode.equals("preview")) {
					MyLog.i(logTag,"Preview mode :: add to shelf not available");
				}
				else {
					addShelfView.setVisibility(View.VISIBLE);
					addShelfView.setOnClickListener(addShelfListener);
				}
			} else {
				MyLog.i(logTag, "Found in shelf");
				MyLog.i(logTag, "Found in shelf removing visibility");
				addShelfView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Add to shelf
	 * 
	 */
	private class AddToShelfTask extends AsyncTask<String, Void, Void> {
		/**
		 * Result of the POST: set to true for the addtoshelf action when status is true, and read
		 * from the inShelf field for any other action.
		 */
		boolean checkmyshelf = false;
		/**
		 * Action name passed as the second parameter; onPostExecute only reacts to addtoshelf.
		 */
		String shelfaction;

		@Override
		protected Void doInBackground(String... params) {
			MyLog.d(logTag, "ShelfDataAsync :: doInBackground :: start");
			String shelfUrl = params[0];
			shelfaction = params[1];
			MyLog.d(logTag, "ShelfDataAsync : doInBackground:: vol_id==" + volumeId);
			// The volume id goes in the form body as vol_id, while the session key is already part
			// of the URL.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("vol_id", volumeId + ""));

			String jstring = Download.postHttpResponse(shelfUrl, nameValuePairs);
			MyLog.e(logTag, "ShelfDataAsync ::jstring====" + jstring);

			try {
				JSONObject responseobj = new JSONObject(jstring);
				boolean status = responseobj.getBoolean("status");
				if (status) {
					if (shelfaction.equalsIgnoreCase("addtoshelf")) {
						checkmyshelf = true;
					} else {
						checkmyshelf = responseobj.getBoolean("inShelf");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			MyLog.d(logTag, "ShelfDataAsync : onPostExecute:: if start");
			MyLog.d(logTag, "ShelfDataAsync : onPostExecute:: checkmyshelf==" + checkmyshelf);
			if (shelfaction.equalsIgnoreCase("addtoshelf")) {
				if (checkmyshelf) {
					addShelfView.setVisibility(View.GONE);
					MyLog.i(logTag, "Added to shelf :: removing visibility");
					Toast.makeText(activity, "Successfully Added in Shelf.", Toast.LENGTH_SHORT).show();
					String eventMessage = "Add to Shelf : "+volumeId+" : "+document.get_name();
					Helper.AnalyticsEvent(activity,eventMessage, "clicked", "PdfViewerActivity", 0);
				} else {
					Toast.makeText(activity, "Failed to Add in Shelf.", Toast.LENGTH_SHORT).show();
				}
				return;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Clicked Topic is a 0-based chapter index as a string, so index 0 loads the first
				// file and sets currentPage to 1.
				String page = data.getStringExtra("Clicked Topic");
				String location = chapterLocationScript(chapters.get(Integer.parseInt(page)).fileName);
				webView.loadUrl(location);
				currentPage = Integer.parseInt(page) + 1;
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// The returned list replaces the local one. Changed Flag defaults to true, so a
				// result without it is saved as well.
				bookmarks = (ArrayList<Bookmark>) data.getExtras().getSerializable("bkmrklist");
				if (data.getBooleanExtra("Changed Flag", true))
					saveBookmark(false, "");
				// Clicked Bookmark is an index into the returned list; the page jumps to that
				// bookmark's stored percent.
				int position = Integer.parseInt(data.getStringExtra("Clicked Bookmark"));

				webView.loadUrl("javascript:jumptopercent(" + bookmarks.get(position).getPosition() + ")");
			} else if (resultCode == RESULT_CANCELED) {

				// The bookmark screen was left without choosing an entry, but its edited list is
				// still taken over.
				bookmarks = (ArrayList<Bookmark>) data.getExtras().getSerializable("bkmrklist");
				if (data.getBooleanExtra("Changed Flag", true))
					saveBookmark(false, "");
			}
			break;

		case 3:
			if (resultCode == RESULT_OK) 
			{
				// After login the token is read again. A non-null key swaps the add-to-shelf row
				// from the login prompt to the shelf confirmation.
				sessionKey = Helper.getRWToken(activity);
				if(sessionKey != null)
				{
					MyLog.i("Leafreader", "EpubViewerActivity : onActivityResult :: user found......");
					addShelfView.setOnClickListener(addShelfListener);
				}else{
					MyLog.i("Leafreader", "EpubViewerActivity : onActivityResult :: user not found......");
				}
					
			} else {
				MyLog.i("Leafreader", "EpubViewerActivity : onActivityResult :: incorrect result......");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Loads the volume in background.
	 * 
	 */
	protected class LoadVolumeTask extends AsyncTask<String, String, String> {
		/**
		 * Shows the full-screen loader on the UI thread before the work starts.
		 */
		@Override
		protected void onPreExecute() {
			progressLoader.setVisibility(View.VISIBLE);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		}

		@Override
		protected String doInBackground(String... params) {

			EpubDownloader rw = new EpubDownloader(activity, volumeId, isPreview);
			String FilePath = rw.download();

			// Published before the null check, so the Preparing text and the nav bar slide appear
			// even when the download failed.
			publishProgress(new String[] { "Preparing " });

			if (FilePath == null) {
				MyLog.e(logTag, "DOWNLOAD FAILED");
				return null;
			}

			EpubDbHelper reader = new EpubDbHelper(EpubViewerActivity.this, FilePath, null, 1);
			EpubParser p = new EpubParser(EpubViewerActivity.this, volumeId, reader);
			filePath = p.getHtmlPath();
			if (filePath == null) {
				reader.close();
				return null;
			}
			chapters = p.getChapters();
			reader.close();
			if (chapters == null)
				return null;
			return "success";
		}

		@Override
		protected void onProgressUpdate(String... vals) {
			progressText.setText(vals[0]);
			showNavBar();
		}

		@Override
		protected void onPostExecute(String result) {
			// On success it shows the title toast, wires the chapter buttons and loads the HTML
			// file; the rest of the setup waits until the page finishes loading.
			if (result == "success") {
				toast = Toast.makeText(EpubViewerActivity.this, titleName + "", Toast.LENGTH_SHORT);
				toast.show();
				TextView smalltitle = (TextView) findViewById(R.id.tv_title);

				if (chapters.get(currentPage - 1).getTitle().length() < 22) 
				{
					smalltitle.setText(chapters.get(currentPage - 1).getTitle());
				} else {
					smalltitle.setText(chapters.get(currentPage - 1).getTitle().substring(0, 20) + "..");
				}

				ImageButton prevbtn = (ImageButton) findViewById(R.id.iv_back);
				prevbtn.setVisibility(View.VISIBLE);
				prevbtn.setOnClickListener(prevListener);
				
				ImageButton nextbtn = (ImageButton) findViewById(R.id.iv_next);
				nextbtn.setVisibility(View.VISIBLE);
				nextbtn.setOnClickListener(nextListener);
				
				ImageButton moreBtn = (ImageButton) findViewById(R.id.iv_moreoption);
				moreBtn.setOnClickListener(menuListener);

				webView.loadUrl("file://" + filePath);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebChromeClient(new WebChromeClient() {

					@Override
					public void onProgressChanged(WebView view, final int progress) {
						// Runs only the first time progress reaches 100. pageReady then stays
						// true, so later loads of chapter files skip this setup.
						if (progress == 100 && !pageReady) {
							pageReady = true;
							webView.loadUrl("javascript:(function() { var script=document.createElement('script');"+"script.setAttribute('type','text/javascript');"+"script.setAttribute('src', 'file:///android_asset/jquery.js');"+"document.getElementsByTagName('head')[0].appendChild(script);" + "})()");
							// Chapter array for the page script, with a name, a filename and a
							// location of 0 for each chapter.
							JSONArray array = new JSONArray();

							for (int i = 0; i < chapters.size(); i++) {
								JSONObject obj = new JSONObject();
								try {
									obj.put("name", chapters.get(i).name + "");
									obj.put("filename", chapters.get(i).fileName + "");
									obj.put("location", 0);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								array.put(obj);
							}
							
							JSONArray bookmarkdata = new JSONArray();
							// Bookmarks come from the store; when none are stored, an empty list
							// is kept so pollRunnable and isPageUnbookmarked can scan it.
							bookmarks = bookmarkStore.load();
							if (bookmarks != null) {
								if (bookmarks.size() != 0)
									for (int i = 0; i < bookmarks.size(); i++) {
										JSONObject obj = new JSONObject();
										try {
											obj.put("id", "bookmark__" + i);
											obj.put("position", bookmarks.get(i).getPosition() + "");
											obj.put("length", bookmarks.get(i).getLength());
											MyLog.i(logTag, "::::::" + bookmarks.get(i).getLength());
										} catch (JSONException e) {
											e.printStackTrace();
										}
										bookmarkdata.put(obj);
									}
							} else {
								MyLog.i(logTag, "Bookmarks not found!!");
								bookmarks = new ArrayList<Bookmark>();
							}
							webView.loadUrl("javascript:(function(){document.body.style.textAlign='justify'})();");
							String location = chapterLocationScript(chapters.get(currentPage - 1).fileName);
							webView.loadUrl(location);
							MyLog.d(logTag, "setWebChromeClient:: location >> "+location);
							readingStatusBar = (SeekBar) findViewById(R.id.sb_readingstatus);
							readingStatusBar.setVisibility(View.VISIBLE);
							readingStatusBar.setOnSeekBarChangeListener(seekBarListener);
							bookmarkButton = (ImageButton) findViewById(R.id.iv_bookmarked);
							bookmarkButton.setClickable(true);
							bookmarkButton.setOnClickListener(bookmarkClickListener);
							
							MyLog.d(logTag, "setWebChromeClient:: current_page "+currentPage);
							
							webView.loadUrl("javascript:setCurrentPage(" + currentPage + ")");
							// Percent signs become the JavaScript escape \x25, as in
							// chapterLocationScript, so the URL holds no literal % while the page
							// still reads % in the values.
							webView.loadUrl("javascript:json=" + array.toString().replace("%", "\\x25") + "; current_page=" + currentPage
									+ "; bookmarks=" + bookmarkdata.toString().replace("%", "\\x25"));
							// navigation.js is added after json, current_page and bookmarks are
							// assigned, so those globals already exist when it loads.
							webView.loadUrl("javascript:(function() { var script=document.createElement('script');"
									+ "script.setAttribute('type','text/javascript');"
									+ "script.setAttribute('src', 'file:///android_asset/navigation.js');"
									+ "document.getElementsByTagName('head')[0].appendChild(script);" + "})()");
							// The Handler is only created now, so polling and the onStart and
							// onStop restarts begin after the page is ready; the first poll runs
							// two seconds later.
							handler = new Handler();
							handler.postDelayed(pollRunnable, 2000);

							progressLoader.setVisibility(View.GONE);

							// In preview mode, the extracted files are removed once the page has
							// loaded.
							if (readingMode != null && readingMode.equals("preview")) 
							{
								clearTempFiles();
							}
						}
					}
				});
			} else {

				// Falls back to a generic message when no error text is set, removes preview files
				// and closes the viewer.
				if (errorMessage == null || errorMessage.equals(""))
					errorMessage = "An Error occurred, Please try Again Later";
				toast = Toast.makeText(EpubViewerActivity.this, errorMessage + "", Toast.LENGTH_SHORT);
				toast.show();
				if (readingMode != null && readingMode.equals("preview")) 
				{
					clearTempFiles();
				}
				finish();
			}
		}
	}

	/**
	 * The more-options button opens or closes the options menu depending on menuOpen.
	 */
	private View.OnClickListener menuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (menuOpen) {
				EpubViewerActivity.this.closeOptionsMenu();
			} else {
				EpubViewerActivity.this.openOptionsMenu();
			}

		}
	};

	/**
	 * Builds a javascript: URL that sets window.location.href to fileName. JSONObject.quote wraps
	 * the name in double quotes and escapes quotes, backslashes and control characters, so the
	 * name cannot end the string early. Each % then becomes \x25, which keeps a literal percent
	 * sign out of the URL while JavaScript still reads it as %. For example, ch%1.html yields
	 * "ch\x251.html", and a null name becomes the text null.
	 */
	private static String chapterLocationScript(String fileName) {
		String literal = JSONObject.quote(String.valueOf(fileName)).replace("%", "\\x25");
		return "javascript:(function(){window.location.href=" + literal + "})();";
	}

	/**
	 * Height in pixels of the default display.
	 */
	public int getScreenHeight(){
	        DisplayMetrics displayMetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	        return displayMetrics.heightPixels;
	}
	
	/**
	 * Slides the header's parent up by the header height over 200 ms. fillAfter keeps it at the
	 * shifted place, and the header is marked invisible when the slide ends.
	 */
	private void hideHeaderBar() {
		TranslateAnimation hide = new TranslateAnimation(0, 0, 0, -headerBar.getHeight());
		hide.setDuration(200);
		hide.setFillAfter(true);

		hide.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				headerBar.setVisibility(View.INVISIBLE);
			}
		});
		headerBarParent.startAnimation(hide);
	}

	/**
	 * Slides the nav bar down by its own height. Without fillAfter it jumps back when the
	 * animation ends, so it is made invisible at that moment.
	 */
	private void hideNavBar() {
		TranslateAnimation hide = new TranslateAnimation(0, 0, 0, navBar.getHeight());
		hide.setDuration(200);

		hide.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				navBar.setVisibility(View.INVISIBLE);
			}
		});
		navBar.startAnimation(hide);

	}

	/**
	 * Makes the header visible as the slide starts and moves the parent back from above into
	 * place, where fillAfter holds it.
	 */
	private void showHeaderBar() {
		TranslateAnimation show = new TranslateAnimation(0, 0, -headerBar.getHeight(), 0);
		show.setDuration(200);
		show.setFillAfter(true);

		show.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				headerBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		headerBarParent.startAnimation(show);

	}

	/**
	 * Makes the nav bar visible both at the start and at the end of its upward slide.
	 */
	private void showNavBar() {
		TranslateAnimation show = new TranslateAnimation(0, 0, navBar.getHeight(), 0);
		show.setDuration(200);

		show.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				navBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				navBar.setVisibility(View.VISIBLE);
			}
		});
		navBar.startAnimation(show);

	}

	/**
	 * Reuses one Toast: it is created the first time, then gets its text updated and is shown only
	 * when it is not already on screen, so repeated calls do not queue several toasts.
	 */
	public void showToast(String message) {
		if (toast == null)
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		if (toast != null)
			toast.setText(message);
		if (!toast.getView().isShown())
			toast.show();
	}

	/**
	 * The external copy is found by the external path followed by the volume id; the internal one
	 * is looked up by the id as a string.
	 */
	public void clearTempFiles() { // clear the extracted files from both
		// internal and external storage

		Helper.clearExtFile(EpubStorage.getExternalPath(activity) + volumeId);
		String path = EpubStorage.getInternalPath(Integer.toString(volumeId));
		Helper.clearIntFile(activity, path);
	}

	/**
	 * Finds the main layout views and inflates the preferences layout once; addShelfView and
	 * shareView come from that inflated layout, not the activity's, which is why the preferences
	 * dialog reuses it. The spinner is pushed down by 20% of the screen height, 384 pixels on a
	 * 1920-pixel screen.
	 */
	private void bindViews() {
		progressLoader = (LinearLayout) findViewById(R.id.ll_progressloader);
		webView = (WebView) findViewById(R.id.wb_epubdata);
		previewLabel = (TextView) findViewById(R.id.tv_previewmode);
		headerBarParent = (RelativeLayout) findViewById(R.id.rl_headerbarparent);
		headerBar = (LinearLayout) findViewById(R.id.ll_headerbar);
		progressText = (TextView) findViewById(R.id.tv_progressloader_text);
		navBar = (LinearLayout) findViewById(R.id.ll_navbar);
		progressBar = (ProgressBar) findViewById(R.id.pb_jsloader);
		final LayoutInflater inflaterbrowser = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		preferencesView = inflaterbrowser.inflate(R.layout.epub_preferencesdialog, null);
		addShelfView = (RelativeLayout) preferencesView.findViewById(R.id.rl_addshelf);
		shareView = (RelativeLayout) preferencesView.findViewById(R.id.rl_share);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
        params.setMargins(0, (int)(getScreenHeight() * 0.20), 0, 0);
        progressBar.requestLayout();
	}

	// ***************ON GESTURE CALLBACKS*******************

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Flings are consumed without any action.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Any scroll of the page hides a visible nav bar.
		if (navBar.getVisibility() == View.VISIBLE) {
			hideNavBar();
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		return;

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (headerBar.getVisibility() == View.VISIBLE) {
			hideHeaderBar();
			if (navBar.getVisibility() == View.VISIBLE)
				hideNavBar();

		} else {
			showHeaderBar();
			showNavBar();
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true from onDown is what lets the detector go on to report taps and scrolls
		// for this gesture.
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}

	/**
	 * Parses the volume JSON off the UI thread. It then builds a Document from the volume's id,
	 * name, description, thumbnail, type, title id, title name and price, and starts initDocument.
	 * When parsing gives no volume, nothing further happens.
	 */
	private class FetchDocumentTask extends AsyncTask<String, Integer, Boolean>
	{
		@Override
		protected Boolean doInBackground(String... params) 
		{
			VolumeParser reader = new VolumeParser(EpubViewerActivity.this.activity); 
			reader.parse(params[0]);
			volume = reader.getVolume();
			
			if(volume == null)
			{
				MyLog.d(logTag,"volume null returning false>>>>>>>>>>..");
				return false;
			}
			else 
				return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			if(result)
			{
				document = Document.createObject(String.valueOf(volume.getId()), volume.getName(), volume.getDesc(), volume.getThumbUrl(), volume.getType(), String.valueOf(volume.getTitleId()), volume.getTitleName(), volume.getPrice());
				initDocument();
			}
		}
	}
}
