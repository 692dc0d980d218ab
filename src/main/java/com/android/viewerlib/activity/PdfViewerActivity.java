/*
 * Runs a full-screen reader that shows one volume's pages in a ViewPager and drives their
 * download. The volume's details come from the last-read list, then the local download database,
 * then a server request that is parsed on a background task. Once the details are known,
 * showDocument either hands off to ImageViewerActivity or starts the download and analytics.
 * Progress arrives as broadcasts, which ViewerBroadcastReceiver turns into updates of the
 * downloadedPages map, the status text, the seek bar and the pager, all keyed to the shared
 * currentPage and to static state in DownloadHelper. Overlay bars add clipping, sharing, shelf,
 * feedback and ads, and back navigation decides whether downloading continues in the background
 * before the activity finishes.
 */
package com.android.viewerlib.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.clips.ClipsActivity;
import com.android.viewerlib.clips.CreateClipActivity;
import com.android.viewerlib.clips.frame.ClipFrame;
import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.coredownloader.Download;
import com.android.viewerlib.download.DownloadManager;
import com.android.viewerlib.download.PageDownloader;
import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.download.PageRedownloader;
import com.android.viewerlib.externalprojects.CropImageView;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.lastreads.LastReadDeleteService;
import com.android.viewerlib.network.VolleyRequest;
import com.android.viewerlib.network.VolleyResponseListener;
import com.android.viewerlib.pages.PdfPagesAdapter;
import com.android.viewerlib.pages.ThumbnailCache;
import com.android.viewerlib.pages.ViewerCleaner;
import com.android.viewerlib.serviceManager.DownloadDatabase;
import com.android.viewerlib.serviceManager.DownloadServiceManager;
import com.android.viewerlib.utility.BannerAdHelper;
import com.android.viewerlib.utility.CropRegion;
import com.android.viewerlib.utility.DbHelper;
import com.android.viewerlib.utility.Document;
import com.android.viewerlib.utility.DownloadRetryState;
import com.android.viewerlib.utility.InterstitialAdHelper;
import com.android.viewerlib.utility.MyLog;
import com.android.viewerlib.utility.RateAppHelper;
import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.volume.PageInfo;
import com.android.viewerlib.volume.Volume;
import com.android.viewerlib.volume.VolumeParser;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that displays PDF volumes page by page.
 */
public class PdfViewerActivity extends AppCompatActivity implements VolleyResponseListener {
    /**
     * Static copy of the shown 1-based page number, readable without an activity reference. It is
     * set to 1 on creation, to position plus one on each page change, and to -1 once resources are
     * released.
     */
    public static int currentPageGlobal;
    /**
     * Static reference to the latest instance, assigned in initViews.
     */
    private static Context appContext;
    private final String activityTag = "com.android.viewerlib.activity.PdfViewerActivity";
    /**
     * Limit that retryPageDownload compares against the per-page counts in retryCounts.
     */
    private final int maxRetries = 3;
    /**
     * Set to true when the user resumes a stopped download from the toggle text; the activity
     * itself only ever sets it to true.
     */
    public boolean isResuming;
    /**
     * Counts download and generation error broadcasts; the resume action resets it to 0.
     */
    public int errorCount = 0;
    /**
     * Self reference used as the Context for toasts, dialogs and intents created inside anonymous
     * listeners.
     */
    PdfViewerActivity activity;
    /**
     * Gate checked by the pager touch listener and the seek bar. Any value other than "UnLock"
     * blocks page changes and shows the please-wait toast instead.
     */
    String lockMode = "UnLock";
    private ImageView viewerTypeButton;
    private Context context;
    private String volumeId;
    /**
     * Read from the "viewer_type" extra; the value "SD" makes showDocument route the volume to
     * ImageViewerActivity.
     */
    private String viewerType = "HD";
    /**
     * Page requested through the "current_page_no" extra. A value of 0 means none was requested,
     * so the last read page is used instead.
     */
    private int startPageNo;
    private boolean isPreview = false;
    /**
     * Chooses RESULT_OK over RESULT_CANCELED when onBackPressed sets the result.
     */
    private boolean volumeOpenedFlag = false;
    /**
     * shouldShowInterstitial resets this to false on each run and sets it to true only when it
     * approves an ad. onBackPressed calls the ad helper's onExit only while it is true.
     */
    private boolean adShouldShow = true;
    /**
     * Time of the last ad or timer reset, in whole seconds since the epoch; 0 means no timer has
     * been started yet.
     */
    private long lastAdTime = 0;
    /**
     * Volume metadata the viewer works on. It stays null until loadDocument or the server response
     * fills it, and steps such as showDocument, sharing and shelf handling expect it to be set.
     */
    private Document document;
    // paging
    private PdfPagesAdapter pagesAdapter = null;
    /**
     * 1-based page the viewer is on; the pager's positions are this value minus one.
     */
    private int currentPage = 1;
    /**
     * Last read page taken from the document. onPageSelected also compares against it, so the rate
     * dialog waits until the reader leaves that page.
     */
    private int lastReadPage;
    /**
     * Page list taken from DownloadHelper.getPages when a page is selected or deleted, indexed by
     * 0-based position.
     */
    private ArrayList<PageInfo> pageList;
    /**
     * Count of downloaded pages as stored on the document when it is shown.
     */
    private int downloadPages;
    /**
     * Latest single-page download task; each startPageDownload call that passes its checks
     * replaces it.
     */
    private PageDownloadTask pageDownloadTask;
    private String volumeType, thumbUrl;
    private String volumeName;
    // downloading
    private HashMap<Integer, Integer> downloadedPages = new HashMap<>();
    /**
     * Number of regeneration requests made for each page, consulted by retryPageDownload.
     */
    private HashMap<Integer, Integer> retryCounts = new HashMap<>();
    /**
     * Recreated in each startPageDownload call and read by PageDownloadTask when that task runs.
     */
    private PageDownloader pageDownloader;
    // ui
    private FrameLayout mainFrame;
    private ViewAnimator topSwitcher;
    private LinearLayout clipLayout;
    private LinearLayout switchViewerLayout;
    private LinearLayout sectionsLayout;
    /**
     * Shown from bindViews until the page-list-size broadcast or the list-not-available broadcast
     * dismisses it.
     */
    private ProgressDialog loadingDialog;
    private TextView readingModeLabel;
    private TextView headerBarValue;
    private TextView downloadStatusText;
    private SeekBar navigationSeekBar;
    private TextView navigationBarValue;
    private ImageView navThumb;
    private ImageView clipButton;
    private ViewPager pageViewPager;
    private RelativeLayout navigationLayout;
    private TextView navThumbValue;
    private LinearLayout optionsLayout;
    private ImageView browseButton;
    private LinearLayout addToShelfButton;
    private ImageView shareButton;
    private FrameLayout navBarRoot;
    private LinearLayout problemLayout;
    private RelativeLayout adContainer;
    private TextView downloadToggleText;
    private LinearLayout navValuesHolder;
    /**
     * Fade of the page-number holder, started when the seek bar is released.
     */
    private Animation fadeOutAnimation;
    // broadcast receivers
    private ViewerBroadcastReceiver bestFitReceiver;
    private ViewerBroadcastReceiver pdfListReceiver;
    private ViewerBroadcastReceiver toggleBarReceiver;
    private PluginClickReceiver pluginClickReceiver;
    private ViewerBroadcastReceiver downloadErrorReceiver;
    private ViewerBroadcastReceiver pagesDeletedReceiver;
    private ViewerBroadcastReceiver bitmapErrorReceiver;
    private ViewerBroadcastReceiver shelfReceiver;
    private ViewerBroadcastReceiver downloadInitReceiver;
    private ViewerBroadcastReceiver networkSlowReceiver;
    /**
     * These two are registered separately in initViews and removed only in onDestroy, so they keep
     * working after releaseResources runs during a full redownload.
     */
    private ViewerBroadcastReceiver singlePageDeletedReceiver;
    private ViewerBroadcastReceiver allPagesDeletedReceiver;
    // volume shelf operations
    private ShelfAddTask shelfAddTask;
    private ShelfCheckTask shelfCheckTask;
    /**
     * Session token from Helper.getRWToken. It is null when no user is logged in, which drops the
     * session segment from the volume URL and changes the shelf flow.
     */
    private String rwToken;
    /**
     * Last shelf API URL built, passed to the shelf tasks.
     */
    private String requestUrl;
    /**
     * Single toast reused by showToast, so repeated messages replace one another instead of
     * queueing.
     */
    private Toast errorToast;
    private Toast pleaseWaitToast;
    /**
     * Mode delivered by the shelf broadcast; only processShelf assigns it. The value "s" hides the
     * shelf and download controls, stops last-read marking and changes the status wording.
     */
    private String readingMode;
    private LayoutInflater layoutInflater;
    private CropImageView cropView;
    private ViewAnimator clipSwitcher;
    // rate app
    private RateAppHelper rateAppHelper;
    /**
     * One-shot flag so the rate dialog is offered at most once per activity instance.
     */
    private boolean rateAppPendingFlag = true;
    // interstitial ad
    private InterstitialAdHelper interstitialAd;
    /**
     * Number of ads approved by shouldShowInterstitial, capped by the per-volume limit from
     * Viewerlib.
     */
    private int adShownCount = 0;
    // sharing
    private String shareChooserTitle = "Share Via";
    private String shareSubject;
    private String shareHtmlText;
    private String twitterText;
    private String facebookText;
    private String shareText = "";
    // feedback
    private String deviceJson;
    private String feedbackJson;
    private String userJson;
    /**
     * Created on the main thread during construction; the activity uses it to post and cancel
     * screenOnResetTask.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    /**
     * Clears the keep-screen-on flag once the delay posted by keepScreenOn passes without a newer
     * call.
     */
    private Runnable screenOnResetTask = new Runnable() {
        @Override
        public void run() {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };

    /**
     * Binds the views first, so they are ready for both the permission callback and loadDocument.
     * Without storage permission, loading waits for onRequestPermissionsResult, which matches
     * request code 101.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // A version above LOLLIPOP_MR1 means API 23 or later, where storage permissions are
        // granted at run time.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Helper.checkIfAlreadyhaveWritePermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            loadDocument();
        }

    }

    /**
     * Prepares everything that does not need the document: layout and fullscreen, the library
     * singleton, the static download flags, the intent extras, the views, the listeners and the
     * receivers. setListeners and registerBroadcastReceivers use views that bindViews looks up, so
     * bindViews must run first.
     */
    private void initViews() {
        setContentView(R.layout.pdf);
        currentPageGlobal = 1;//tracks the page currently shown in the viewer
        activity = this;
        this.context = this;
        appContext = this;
        MyLog.d(activityTag, "onCreate ");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MyLog.d(activityTag, "onCreate Viewerlib.getInstance() " + Viewerlib.checkInstance());
        // Initialises the library singleton with the application context when no instance exists
        // yet, so later getInstance calls have configuration to read.
        if (Viewerlib.checkInstance() == null) {
            MyLog.d(activityTag, "onCreate Viewerlib.getInstance().init ");
            Viewerlib.getInstance().init(getApplicationContext());
            MyLog.d(activityTag, "onCreate Viewerlib.getInstance().init " + Viewerlib.getInstance());
        }
        MyLog.d(activityTag, "onCreate Viewerlib.getInstance().init " + Viewerlib.getInstance());
        // Stops the DbHelper job and marks the viewer as open in DownloadHelper. Several exit
        // paths set the flag back to false and restart the job.
        DbHelper.stopJob();
        DownloadHelper.viewerActivityOpened = true;

        // getExtras is used without a null check, so the launching intent must carry extras,
        // including "volume_id".
        Bundle extras = getIntent().getExtras();
        volumeId = extras.getString("volume_id");
        viewerType = extras.getString("viewer_type");
        startPageNo = extras.getInt("current_page_no", 0);

        // This local variable is separate from the readingMode field. Only the value "preview", in
        // any letter case, turns on preview mode.
        String readingMode = extras.getString("readingmode");
        if (readingMode != null && readingMode.equalsIgnoreCase("preview")) {
            isPreview = true;
        } else {
            isPreview = false;
        }
        rwToken = Helper.getRWToken(context);
        bindViews();
        setListeners();
        rateAppHelper = new RateAppHelper(this);
        // registerBroadcastReceivers can run again later, after releaseResources. That is why the
        // two deletion receivers are created and registered here instead.
        registerBroadcastReceivers();
        singlePageDeletedReceiver = new ViewerBroadcastReceiver();
        allPagesDeletedReceiver = new ViewerBroadcastReceiver();
        registerReceiver(singlePageDeletedReceiver, new IntentFilter(VIEWERBroadcastConstant.VIEWER_SINGLE_PAGES_DELETED));
        registerReceiver(allPagesDeletedReceiver, new IntentFilter(VIEWERBroadcastConstant.VIEWER_ALL_PAGES_DELETED));
        // resetAdTimer starts the ad interval now, so the first interstitial waits the configured
        // number of seconds after the viewer opens.
        this.interstitialAd = new InterstitialAdHelper(activity, null);
        resetAdTimer();

    }


    /**
     * Pushes currentPage into DownloadHelper and redraws the pager's pages; it runs when a
     * download is initiated.
     */
    private void refreshPagesAdapter() {
        MyLog.d(activityTag, "init() _currentPageno " + currentPage);
        DownloadHelper.setCurrentPage(currentPage);
        if (pagesAdapter != null) {
            pagesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resolves the document in three steps: a matching VID in the library's last-read list, then a
     * row in the local download database, then a server request answered in onResponse. The first
     * two steps call showDocument directly; the server path calls it later from VolumeLoadTask.
     */
    private void loadDocument() {
        // Linear search by volume id; the first match wins and sets the header title.
        ArrayList<Document> lastReads = Viewerlib.getInstance().getLastreads(context);
        for (int i = 0; i < lastReads.size(); i++) {
            if (volumeId.equals(lastReads.get(i).get_VID())) {
                document = lastReads.get(i);
                headerBarValue.setText(document.get_titlename());
                break;
            }
        }
        if (document != null) {
            showDocument();
        } else {
            //check for DB
            Cursor cursor = new DownloadDatabase()
                    .getVolume(volumeId);
            // A row count above zero means the volume is known locally, and its columns rebuild
            // the Document.
            if (cursor != null && cursor.getCount() > 0) {
                String name = cursor.getString(cursor
                        .getColumnIndex("name"));
                String thumbUrl = cursor.getString(cursor
                        .getColumnIndex("thumbURL"));
                String type = cursor.getString(cursor
                        .getColumnIndex("type"));
                String titleId = cursor.getString(cursor
                        .getColumnIndex("title_id"));
                String titleName = cursor.getString(cursor.getColumnIndex("title_name"));
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                String price = cursor.getString(cursor.getColumnIndex("price"));
                document = Document
                        .createObject(volumeId, name, desc,
                                thumbUrl, type, titleId, titleName, price);
                headerBarValue.setText(document.get_titlename());
                showDocument();
            } else {
                loadVolumeFromServer();
            }
            // The cursor is closed on both branches; on the server branch the request has only
            // been queued by this point.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Empty callback required by VolleyResponseListener.
     */
    @Override
    public void onRequestComplete() {

    }


    /**
     * Volley success callback for the volume request. A null body ends the viewer with a toast;
     * otherwise VolumeLoadTask parses the JSON text off the main thread.
     */
    @Override
    public void onResponse(JSONObject response, String tag) {
        if (response == null) {
            showToast("Failed to load data.Please try later.");
            finish();
            return;
        }
        new VolumeLoadTask().execute(new String[]{response.toString()});
    }

    /**
     * Volley failure callback; the activity finishes whatever the error type. When
     * Helper.showUpdatePopUp is set, a broadcast whose action is built from the package name is
     * sent first and the flag is cleared, so it goes out once per setting of the flag.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError, String tag) {
        if (Helper.isNetworkAvailable(context) && volleyError instanceof ServerError || volleyError instanceof AuthFailureError ||
                volleyError instanceof ParseError || volleyError instanceof NoConnectionError) {

        } else if (volleyError instanceof TimeoutError) {

        }
        if (Helper.showUpdatePopUp) {
            Intent intent = new Intent();
            intent.setAction(Helper.getInstance().getPackageName() + ".RWUpdateAppReceiver");
            context.sendBroadcast(intent);
            Helper.showUpdatePopUp = false;
        }
        finish();
    }

    /**
     * Builds the volume URL from volumeId and adds the session segment only when a token exists.
     * The request tag lets unregisterLifecycleReceivers cancel the request if the activity is
     * destroyed first.
     */
    private void loadVolumeFromServer() {
        MyLog.d(activityTag, "load_volume ");
        String url = "https://api.newsstand.example/v1/content/viewervolume/volume_id/" + volumeId;
        if (rwToken != null) {
            url = url + "/session_key/" + rwToken;
        }
        VolleyRequest request = new VolleyRequest(context, this);
        request.sendRequest(url, true, "loadvol.volley.tag");
    }


    /**
     * Raw AsyncTask: doInBackground receives the one-element string array from onResponse, parses
     * it with VolumeParser and returns whether a volume came out. onPostExecute then runs on the
     * main thread to build the document.
     */
    private class VolumeLoadTask extends AsyncTask {

        /**
         * Written on the background thread and read in onVolumeLoaded after the task finishes.
         */
        private Volume volume;

        @Override
        protected Object doInBackground(Object[] objects) {
            return loadVolumeInfo((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            onVolumeLoaded((Boolean) result);

        }

        protected Boolean loadVolumeInfo(String... param) {

            VolumeParser loader = new VolumeParser(context);
            loader.parse(param[0]);
            volume = loader.getVolume();
            if (volume == null) {
                MyLog.d(activityTag, "volume null returning false>>>>>>>>>>..");
                return false;
            }
            return true;
        }

        /**
         * On false nothing happens, so the loading dialog stays up. On true, the numeric ids are
         * converted to strings to match the Document factory used by the other sources.
         */
        protected void onVolumeLoaded(Boolean result) {
            if (result) {
                document = Document.createObject(String.valueOf(volume.getId()), volume.getName(), volume.getDesc(), volume.getThumbUrl(),
                        volume.getType(), String.valueOf(volume.getTitleId()), volume.getTitleName(), volume.getPrice());
                headerBarValue.setText(document.get_titlename());
                showDocument();
            }
        }


    }

    /**
     * Copies the document fields that later steps need and picks the start page, then takes one of
     * three paths. Preview goes through the switch-viewer click handler, "SD" starts
     * ImageViewerActivity directly, and anything else starts downloading in this viewer.
     */
    private void showDocument() {
        volumeType = document.get_type();
        volumeName = document.get_name();
        thumbUrl = document.get_thumbURL();
        downloadPages = document.get_downloadPages();
        lastReadPage = document.getLastReadPage();
        // Example: a last read page of 0 and no start page gives page 1, and a last read page of 5
        // gives 5. A start page of 8 overrides both.
        currentPage = lastReadPage == 0 ? 1 : lastReadPage;
        currentPage = startPageNo == 0 ? currentPage : startPageNo;
        if (isPreview) {
            // performClick runs the same migration as tapping the switch, which finishes this
            // activity.
            switchViewerLayout.performClick();
        } else if (viewerType != null && viewerType.equalsIgnoreCase("SD")) {
            Intent imageViewerIntent = new Intent(activity,
                    ImageViewerActivity.class);
            imageViewerIntent.putExtra("document", document);
            imageViewerIntent.putExtra("current_page_no", currentPage);
            imageViewerIntent.putExtra("is_preview", isPreview);
            startActivity(imageViewerIntent);
            finish();
        } else {
            startDownloadProcess(volumeId, volumeType, volumeName, thumbUrl);
            startPageAnalytics();
            checkFreeVolumeAds();
        }
    }

    /**
     * Keeps the display awake for three minutes (180000 ms) from the latest call. Removing the
     * pending reset first makes each call restart the countdown.
     */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler.removeCallbacks(screenOnResetTask);
        handler.postDelayed(screenOnResetTask, 180000);
    }

    /**
     * Cancels only the pending reset, which leaves the keep-screen-on flag set.
     */
    public void allowScreenSleep() {
        handler.removeCallbacks(screenOnResetTask);
    }

    /**
     * Creates fresh receiver objects and registers each one for its action. downloadErrorReceiver
     * is registered twice, once for download errors and once for generation errors. This method
     * must be paired with releaseResources, and it runs again after releaseResources when all
     * pages are redownloaded.
     */
    private void registerBroadcastReceivers() {
        bestFitReceiver = new ViewerBroadcastReceiver();
        pdfListReceiver = new ViewerBroadcastReceiver();
        toggleBarReceiver = new ViewerBroadcastReceiver();
        pluginClickReceiver = new PluginClickReceiver();
        pagesDeletedReceiver = new ViewerBroadcastReceiver();
        bitmapErrorReceiver = new ViewerBroadcastReceiver();
        shelfReceiver = new ViewerBroadcastReceiver();
        downloadErrorReceiver = new ViewerBroadcastReceiver();
        downloadInitReceiver = new ViewerBroadcastReceiver();
        networkSlowReceiver = new ViewerBroadcastReceiver();
        registerReceiver(bestFitReceiver, new IntentFilter(
                VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED));
        registerReceiver(pdfListReceiver, new IntentFilter(
                VIEWERBroadcastConstant.VIEWER_PDFLIST_SIZE_AVAILABLE));
        registerReceiver(toggleBarReceiver, new IntentFilter(
                VIEWERBroadcastConstant.VIEWER_TOGGLE_BAR));
        registerReceiver(
                downloadErrorReceiver,
                new IntentFilter(
                        VIEWERBroadcastConstant.VIEWER_PDF_DOWNLOADED_ERROR));
        registerReceiver(downloadErrorReceiver, new IntentFilter(
                VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED_ERROR));
        registerReceiver(pluginClickReceiver, new IntentFilter(
                VIEWERBroadcastConstant.VIEWER_PLUGIN_CLICK));
        registerReceiver(pagesDeletedReceiver,
                new IntentFilter(
                        VIEWERBroadcastConstant.VIEWER_LIST_NOT_AVAILABLE
                ));
        registerReceiver(bitmapErrorReceiver,
                new IntentFilter(VIEWERBroadcastConstant.VIEWER_BEST_FIT_BITMAP_ERROR));
        registerReceiver(shelfReceiver, new IntentFilter(VIEWERBroadcastConstant.VIEWER_PROCESS_SHELF));
        registerReceiver(downloadInitReceiver, new IntentFilter(VIEWERBroadcastConstant.VIEWER_DOWNLOAD_INITITATED));
        registerReceiver(networkSlowReceiver, new IntentFilter(VIEWERBroadcastConstant.VIEWER_NETWORK_SLOW));

    }

    /**
     * Looks up the views and shows the loading dialog; setListeners depends on every field set
     * here.
     */
    private void bindViews() {
        loadingDialog = ProgressDialog.show(activity, "",
                "Preparing...");
        mainFrame = (FrameLayout) findViewById(R.id.fl_main);
        topSwitcher = (ViewAnimator) findViewById(R.id.switcher);
        clipSwitcher = (ViewAnimator) findViewById(R.id.switcher_clip);
        readingModeLabel = (TextView) findViewById(R.id.tv_pdfreadingmode);
        headerBarValue = (TextView) findViewById(R.id.header_bar_value);
        downloadStatusText = (TextView) findViewById(R.id.tvDownloadStatus);
        navigationLayout = (RelativeLayout) findViewById(R.id.navigation_layout);

        navigationBarValue = (TextView) findViewById(R.id.navigation_bar_value);
        navThumb = (ImageView) findViewById(R.id.iv_navigation_bar_thumb);
        // Sizes the seek bar thumbnail to the library's thumb width with a 1.25 height ratio; for
        // example, a width of 200 gives a height of 250.
        navThumb.getLayoutParams().height = (int) (1.25 * Helper
                .getThumbWidth(context));
        navThumb.getLayoutParams().width = Helper
                .getThumbWidth(context);
        navThumb.requestLayout();
        navBarRoot = (FrameLayout) findViewById(R.id.fl_navbarroot);
        navBarRoot.requestLayout();

        optionsLayout = (LinearLayout) findViewById(R.id.ll_options_layout);
        navValuesHolder = (LinearLayout) findViewById(R.id.ll_navigation_values_holder);
        navThumbValue = (TextView) findViewById(R.id.navigation_bar_thumb_value);
        downloadToggleText = (TextView) findViewById(R.id.tv_pdftoggle);
        browseButton = (ImageView) findViewById(R.id.btn_browse);
        addToShelfButton = (LinearLayout) findViewById(R.id.btn_addtoshelf);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        clipLayout = (LinearLayout) findViewById(R.id.view_clip);
        sectionsLayout = (LinearLayout) findViewById(R.id.view_sections);
        switchViewerLayout = (LinearLayout) findViewById(R.id.ll_switch_viewer);

        adContainer = (RelativeLayout) findViewById(R.id.r_ad);
        // Being offline at start hides the download toggle.
        if (!Helper.isNetworkAvailable(context)) {
            downloadToggleText.setVisibility(View.GONE);
        }
        problemLayout = (LinearLayout) findViewById(R.id.ll_problem);

        viewerTypeButton = (ImageView) findViewById(R.id.btn_viewer_type);
        // The viewer type button is hidden when the library is configured not to show the HD
        // button.
        if (!Viewerlib.getInstance().IsShowingHDButton())
            viewerTypeButton.setVisibility(View.GONE);
    }

    /**
     * initializes the {@link CropImageView} overlay used for clipping pages
     */
    protected void initCropView() {

        // Reuses the overlay if one exists. disableClip sets the field to null, so the next clip
        // inflates a new overlay.
        if (cropView != null) {
            return;
        }

        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pdf = layoutInflater.inflate(R.layout.cropimageview, null);
        cropView = (CropImageView) pdf
                .findViewById(R.id.CropImageView);

        if (mainFrame != null) {
            // Index 1 places the overlay directly above the main frame's first child.
            mainFrame.addView(cropView, 1);
        }

    }

    /**
     * Wires every control. Because the loading dialog cannot be cancelled, its key listener
     * forwards the back key to onBackPressed; returning false lets the dialog process the key as
     * well.
     */
    private void setListeners() {
        loadingDialog.setCancelable(false);
        loadingDialog.setOnCancelListener(new DownloadProgressCanceledOnCancelListener());
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    activity.onBackPressed();
                }
                return false;
            }
        });
        // Switches to the light viewer. It broadcasts the two cancel actions to stop the content
        // and PDF downloads, passes the document, page and preview flag to ImageViewerActivity,
        // drops the adapter and the frame's views, and finishes.
        switchViewerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isPreview) {
                    Toast.makeText(
                            activity,
                            "Pages will not be downloaded for offline reading in light version ",
                            Toast.LENGTH_LONG).show();
                }
                // stop content download
                Intent intent = new Intent();
                intent.setAction(VIEWERBroadcastConstant.VIEWER_CANCEL_CONTENT_SCRIPT);
                sendBroadcast(intent);

                //stop PDF download
                Intent intentPDF = new Intent();
                intentPDF.setAction(VIEWERBroadcastConstant.VIEWER_CANCEL_PDF_DOWNLOAD_SCRIPT);
                context.sendBroadcast(intentPDF);

                Intent migrationIntent = new Intent(activity,
                        ImageViewerActivity.class);
                migrationIntent.putExtra("document", document);
                migrationIntent.putExtra("current_page_no", currentPage);
                migrationIntent.putExtra("is_preview", isPreview);
                migrationIntent.putExtra("show_HD_switch_dialog", false);
                startActivity(migrationIntent);
                pagesAdapter = null;
                mainFrame.removeAllViews();

                finish();
            }
        });

        // Performs the same migration as the switch layout, triggered from the viewer type button.
        viewerTypeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isPreview) {
                    Toast.makeText(
                            activity,
                            "Pages will not be downloaded for offline reading in light version ",
                            Toast.LENGTH_LONG).show();
                }
                // stop content download
                Intent intent = new Intent();
                intent.setAction(VIEWERBroadcastConstant.VIEWER_CANCEL_CONTENT_SCRIPT);
                sendBroadcast(intent);

                //stop PDF download
                Intent intentPDF = new Intent();
                intentPDF.setAction(VIEWERBroadcastConstant.VIEWER_CANCEL_PDF_DOWNLOAD_SCRIPT);
                context.sendBroadcast(intentPDF);

                Intent migrationIntent = new Intent(activity,
                        ImageViewerActivity.class);
                migrationIntent.putExtra("document", document);
                migrationIntent.putExtra("current_page_no", currentPage);
                migrationIntent.putExtra("is_preview", isPreview);
                migrationIntent.putExtra("show_HD_switch_dialog", false);
                startActivity(migrationIntent);
                pagesAdapter = null;
                mainFrame.removeAllViews();

                finish();
            }
        });

        // Shows or hides the options panel.
        browseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (optionsLayout.getVisibility() == View.GONE) {
                    optionsLayout.setVisibility(View.VISIBLE);

                } else {
                    optionsLayout.setVisibility(View.GONE);
                }
            }
        });


        // Builds the share strings from the document and one URL, then hands them to shareContent.
        // The URL is the configured epaper URL plus "r/" and the volume id, or a fallback URL with
        // the title id when no epaper URL is configured.
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String epaperUrl = null;
                if (Viewerlib.getInstance().getEpaperURL() == null) {
                    epaperUrl = "https://www.newsstand.example/goto/t/"
                            + document
                            .get_titleid();
                } else {
                    epaperUrl = Viewerlib.getInstance()
                            .getEpaperURL()
                            + "r/"
                            + document.get_VID();
                }
                // play store url
                String playStoreUrl = "https://play.google.com/store/apps/details?id="
                        + getPackageName();
                // shareText and shareHtmlText start out equal; some share targets receive the
                // plain form and others the HTML-parsed form.
                shareText = shareHtmlText = "Read "
                        + document.get_titlename()
                        + " "
                        + document.get_type()
                        + " on "
                        + epaperUrl
                        + " Download now ! "
                        + playStoreUrl;

                shareSubject = "Read " + document.get_titlename()
                        + " " + document.get_type();
                twitterText = "Read "
                        + document.get_titlename()
                        + " "
                        + document.get_type()
                        + " on @mynewsstand "
                        + epaperUrl + " "
                        + playStoreUrl;
                facebookText = "Read " + document.get_titlename()
                        + " " + document.get_type() + " "
                        + epaperUrl;
                MyLog.d("skype share", "btn_share onclick call to share");
                shareContent();
                String label = "Share : "
                        + document.get_titlename()
                        + " : "
                        + document.get_name();
                Helper.AnalyticsEvent(context, label, "clicked",
                        "PdfViewerActivity", 0);
            }
        });

        clipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent clipsIntent = new Intent(activity, ClipsActivity.class);
                clipsIntent.putExtra("v_id", volumeId);
                startActivity(clipsIntent);
            }
        });
        sectionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSectionsDialog();
            }
        });
        // Clears the stored clip frame and size; until they are set again, the create_clip handler
        // skips the frame mapping.
        ClipFrame.setRect((Rect) null);
        ClipFrame.setSize((Point) null);

        // Holds null if the layout has no such view; initCropView creates the overlay when a clip
        // starts.
        cropView = (CropImageView) findViewById(R.id.CropImageView);
        clipButton = (ImageView) findViewById(R.id.intitiate_clip);
        // Starts clipping only for a page present in downloadedPages and only when online. It then
        // shows the overlay and swaps the navigation bars for the clip bar.
        clipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!downloadedPages.containsKey(currentPage))
                {
                    Toast.makeText(
                            activity,
                            "Page is not available to clip.",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (!Helper.isNetworkAvailable(activity)) {
                    showToast("Sorry, no internet connectivity.");
                    return;
                }
                initCropView();

                cropView.setVisibility(View.VISIBLE);

                Helper.AnalyticsEvent(context, "clip_init", "clicked",
                        "PdfViewerActivity", 0);
                toggleNavigationBar();
                toggleClipBar();
            }
        });
        TextView cancelClip = (TextView) findViewById(R.id.cancel_clip);
        // Reverses the clip start, hides the options panel and releases the overlay through
        // disableClip.
        cancelClip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                toggleNavigationBar();
                toggleClipBar();
                cropView.setVisibility(View.GONE);
                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsLayout.setVisibility(View.GONE);
                }

                disableClip();
            }
        });
        // Offers the issue dialog. The email is looked up only for a logged-in user; otherwise the
        // feedback form hides its email field.
        problemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Helper.isNetworkAvailable(activity)) {
                    showToast("Sorry, no internet connectivity.");
                    return;
                }
                String email = null;
                if (rwToken != null) {
                    email = Viewerlib.getInstance().getuser_email(context);
                }
                showIssueDialog(email);
            }
        });
        //screen dimensions used to map the crop rectangle
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;

        // Maps the crop rectangle into page coordinates and opens the clip editor.
        Button create_clip = (Button) findViewById(R.id.create_clip);
        create_clip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!Helper.isNetworkAvailable(context)) {
                    showToast("No Network");
                    return;
                }
                if (!Helper.isNetworkAvailable(context)) {

                    showToast("Sorry, no internet connectivity.");
                    return;
                }
                Helper.AnalyticsEvent(context, "clip_capture", "clicked",
                        "PdfViewerActivity", 0);
                RectF rect = cropView.getActualRect();
                float left = rect.left;
                float top = rect.top;
                float right = rect.right;
                float bot = rect.bottom;


                /*
                 * map the crop rectangle onto the stored page frame and size
                 */
                Rect frame = ClipFrame.getRect();
                Point background = ClipFrame.getSize();

                // Example: with frame.left 100, left 0.25, a screen 1080 pixels wide and a
                // background width of 1480, the result is (100 + 0.25 × 1080) / 1480 = 370 / 1480
                // = 0.25. The vertical values use frame.top, the screen height and background.y
                // the same way.
                if (frame != null) {

                    rect.left = (frame.left + left * screenWidth) / background.x;
                    rect.right = (frame.left + right * screenWidth) / background.x;

                    rect.top = (frame.top + top * screenHeight) / background.y;
                    rect.bottom = (frame.top + bot * screenHeight) / background.y;

                }
                // For magazines the mapped top moves up by 0.08 and the bottom by 0.04; for
                // example, 0.30 becomes 0.22 and 0.70 becomes 0.66.
                if (volumeType != null && !volumeType.isEmpty()) {
                    if (volumeType.equalsIgnoreCase("magazine")) {
                        rect.top = (float) (rect.top - 0.08);
                        rect.bottom = (float) (rect.bottom - 0.04);
                    }
                }
                startCreateClip(rect);

            }
        });


        // Toggles the download based on its label. "Resume" restarts the process with the counters
        // reset. Any other label broadcasts both cancel actions, resets DownloadRetryState and
        // DownloadHelper, and stops the DbHelper job.
        downloadToggleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!Helper.isNetworkAvailable(context)) {
                    showToast("Sorry, no internet connectivity.");
                    return;
                }
                if (downloadToggleText.getText().equals("Resume")) {
                    downloadToggleText.setText("Stop");
                    isResuming = true;
                    errorCount = 0;
                    startDownloadProcess(volumeId, volumeType, volumeName, thumbUrl);
                } else {
                    downloadToggleText.setText("Resume");
                    //stop content download
                    Intent intent = new Intent();
                    intent.setAction(VIEWERBroadcastConstant.VIEWER_CANCEL_CONTENT_SCRIPT);
                    sendBroadcast(intent);

                    //stop PDF download
                    Intent intentPDF = new Intent();
                    intentPDF.setAction(VIEWERBroadcastConstant.VIEWER_CANCEL_PDF_DOWNLOAD_SCRIPT);
                    context.sendBroadcast(intentPDF);

                    showToast("Downloading has been stopped.");
                    DownloadRetryState.count = 0;
                    DownloadHelper.resetDownload();
                    DbHelper.stopJob();
                }

            }
        });
        navigationSeekBar = (SeekBar) findViewById(R.id.navigation_bar);
        // Fades the page-number holder from opaque to transparent over 1.5 seconds. The listener
        // shows the holder during the fade, then hides it and brings back the bar value.
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(1500);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                navValuesHolder.setVisibility(View.VISIBLE);
                navigationBarValue.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navValuesHolder.setVisibility(View.INVISIBLE);
                navigationBarValue.setVisibility(View.VISIBLE);
            }
        });
        // Seek bar progress is 0-based, so progress p stands for page p + 1. Dragging only updates
        // the labels and the thumbnail; the page changes on release.
        navigationSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        if (context == null) {
                            return;
                        }
                        navigationBarValue.setText(getPageLabel());
                        showThumbnail(progress + 1);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                        navValuesHolder.clearAnimation();
                        navValuesHolder.setVisibility(View.VISIBLE);
                        navigationBarValue.setVisibility(View.INVISIBLE);
                    }

                    // On release in "UnLock" mode, currentPage takes the new value, and the pager
                    // moves only if the page actually changed. In any other mode the bar snaps
                    // back to the current page.
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        if (lockMode.equalsIgnoreCase("UnLock")) {
                            int prevPage = currentPage;
                            currentPage = navigationSeekBar.getProgress() + 1;
                            DownloadHelper.setCurrentPage(currentPage);
                            if (prevPage != navigationSeekBar.getProgress() + 1) {
                                updatePager();
                            }
                        } else {
                            navigationSeekBar.setProgress(currentPage - 1);
                            showPleaseWaitToast();
                        }
                        navValuesHolder.startAnimation(fadeOutAnimation);
                    }
                });
        pageViewPager = (ViewPager) findViewById(R.id.ViewPages);
        // Returning true consumes the touch, which stops the pager from swiping while locked.
        pageViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (lockMode.equals("UnLock")) {
                    return false;
                } else {
                    //block swiping
                    showPleaseWaitToast();
                    return true;
                }
            }
        });
        pageViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Any scroll hides the options panel.
                    @Override
                    public void onPageScrolled(int position, float v, int i1) {
                        if (optionsLayout.getVisibility() == View.VISIBLE) {
                            optionsLayout.setVisibility(View.GONE);
                        }
                    }

                    // Runs for each settled page. It syncs the page state and seek bar, calls
                    // ViewerCleaner and resumes best-fit generation, then handles the rate dialog,
                    // last-read marking, interstitial ads and a download of the new page.
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onPageSelected(int position) {
                        // position is 0-based, so position 0 is page 1.
                        currentPageGlobal = position + 1;
                        currentPage = position + 1;
                        DownloadHelper.setCurrentPage(currentPage);
                        updateSeekBar();
                        ViewerCleaner.clean();
                        sendBestFitResume();

                        //provides rate app option after few page scroll
                        if (lastReadPage != currentPage && rateAppPendingFlag && readingMode != null && !readingMode.equals("s")) {
                            // Cleared first so the dialog shows only once. The surrounding
                            // condition requires a page other than the last read one and a known
                            // reading mode other than "s".
                            rateAppPendingFlag = false;
                            Helper.AnalyticsPage(context, "Rate App");
                            rateAppHelper.showRateDialog();
                        }

                        // update last read value for current volume
                        if (readingMode != null && !readingMode.equals("s")) {
                            // Stores the page as last read; this is skipped in "s" mode and while
                            // the mode is still unknown.
                            document.markRead(currentPage);
                        }

                        //interstitial ads
                        if (currentPage % Viewerlib.getInstance()
                                .getInterstitialAdAfterSwipe() == 1) {
                            // Reached for pages whose remainder, divided by the configured swipe
                            // count, is 1; with a count of 5 these are pages 1, 6, 11 and so on.
                            if (shouldShowInterstitial()) {
                                showInterstitialAd();
                            }
                        }

                        // Any exception from the page list, such as a position beyond its size, is
                        // swallowed so it does not interrupt the page change.
                        try {
                            pageList = DownloadHelper.getPages();
                            if (pageList != null) {

                                PageInfo pageData = pageList
                                        .get(position);
                                if (pageData != null) {
                                    // Requests a download of the newly selected page's URL.
                                    startPageDownload(currentPage, pageData.getUrl());
                                }
                            }
                        } catch (Exception e) {

                        }

                        Helper.AnalyticsEvent(context, "viewer_page_change : pdfViewer",
                                "displayed", "", 0);

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
    }

    /**
     * Shows a "Sections" dialog holding a single inflated item view.
     */
    private void showSectionsDialog() {
        if (layoutInflater == null)
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogsView = layoutInflater.inflate(R.layout.sections_dialog, null);
        LinearLayout content = (LinearLayout) dialogsView.findViewById(R.id.ll_content);
        View itemView = layoutInflater.inflate(R.layout.sections_dialog_item, null);
        content.addView(itemView);
        new AlertDialog.Builder(this)
                .setTitle("Sections")
                .setView(dialogsView)
                .show();
    }

    /**
     * Asks what to do about a problem page. The selection lives in a one-element array so the
     * listeners can write to it through a final reference. While it is -1 (nothing chosen),
     * Proceed does nothing and the dialog stays open. Choices 0, 1 and 2 map to redownloading the
     * current page, redownloading all pages and opening the feedback form.
     */
    private void showIssueDialog(final String email) {
        final int[] choice = {-1};
        final CharSequence[] items = {"Redownload current page", "Redownload all pages", "Report an issue"};
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this)
                .setTitle("Facing an issue?")
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choice[0] = i;
                    }
                })
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        mAlertDialog.show();
        // the positive button is overridden after show so the dialog stays open until a choice is handled
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (choice[0] == 0) {
                            redownloadCurrentPage();
                            mAlertDialog.dismiss();
                        } else if (choice[0] == 1) {
                            redownloadAllPages();
                            mAlertDialog.dismiss();
                        } else if (choice[0] == 2) {
                            mAlertDialog.dismiss();
                            showFeedbackDialog(email, "Facing an issue?");
                        }


                    }
                });
    }

    /**
     * Feedback form: a known email is shown read-only, and otherwise the field is hidden. Proceed
     * checks for a network and a non-empty message before sending, and dismisses the dialog only
     * after sending.
     */
    public void showFeedbackDialog(final String email, final String title) {
        if (layoutInflater == null)
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogsView = layoutInflater.inflate(R.layout.viewer_feedback, null);
        final EditText feedback = (EditText) dialogsView.findViewById(R.id.et_message);
        final EditText emailAddress = (EditText) dialogsView.findViewById(R.id.et_email);
        if (email == null || email.isEmpty()) {
            emailAddress.setVisibility(View.GONE);
        } else {
            emailAddress.setText(email);
            emailAddress.setEnabled(false);
        }
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(dialogsView)
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.show();
        // the positive button is overridden after show so the dialog stays open until feedback is sent
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Helper.isNetworkAvailable(context)) {
                            Toast.makeText(context, "Sorry, no internet connectivity.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String message = feedback.getText().toString();
                        if (message == null || message.isEmpty()) {
                            Toast.makeText(context, "Please enter feedback", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        sendFeedback(email, message);
                        Toast.makeText(context, "Thanks for your feedback.", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Fills the three JSON fields that FeedbackSendTask posts, then starts the task. The "data"
     * entry joins DownloadHelper's volume id and the current page with " : ". The token is added
     * to the user JSON only when present.
     */
    private void sendFeedback(String email, String message) {
        deviceJson = Helper.getDeviceJson(context);
        JSONObject deviceInfoJSON = new JSONObject();

        try {
            deviceInfoJSON.put("message", message);
            deviceInfoJSON.put("data", DownloadHelper.getVolumeId() + " : " + currentPage);
            feedbackJson = deviceInfoJSON.toString();
        } catch (JSONException e) {
            MyLog.e("com.android.viewerlib.activity.PdfViewerActivity",
                    "getDeviceInfoJSON exception " + e.getMessage());
        }
        String token = Helper.getRWToken(context);
        JSONObject userJsonObject = new JSONObject();
        try {
            userJsonObject.put("email_address", email);
            if (token != null)
                userJsonObject.put("rw_token", token);
            userJson = userJsonObject.toString();
        } catch (JSONException e) {
            MyLog.e("com.android.viewerlib.activity.PdfViewerActivity",
                    "getDeviceInfoJSON exception " + e.getMessage());
        }
        new FeedbackSendTask().execute("https://api.newsstand.example/v1/feedback/sendfromdevice");
    }

    /**
     * Loads a banner only for volumes priced exactly "0.00"; the container is emptied before each
     * load.
     */
    private void checkFreeVolumeAds() {

        if (document != null && document.get_price() != null
                && document.get_price().equals("0.00")) {
            adContainer.removeAllViews();
            new BannerAdHelper(context, adContainer).loadAd();
        }

    }

    /**
     * Shows the interstitial for free volumes only, then restarts the timer.
     */
    private void showInterstitialAd() {
        if (document != null && document.get_price() != null
                && document.get_price().equals("0.00")) {
            this.interstitialAd.showAd();
            resetAdTimer();
        }
    }

    /**
     * Approves or refuses an interstitial. A zero lastAdTime approves at once without counting.
     * Otherwise it refuses once the per-volume count is reached, and approves when the configured
     * number of seconds has passed.
     */
    private Boolean shouldShowInterstitial() {
        adShouldShow = false;
        if (lastAdTime == 0) {
            return true;
        }
        if (adShownCount >= Viewerlib.getInstance()
                .getInterstitialAdPerVolume()) {
            return false;
        }

        // Times are in whole seconds. With lastAdTime 1000 and an interval of 60, the check passes
        // from 1060 on. Each pass counts one ad, and once adShownCount reaches the per-volume
        // limit no further ad is approved.
        long currentTime = System.currentTimeMillis() / 1000;
        if (lastAdTime + Viewerlib.getInstance()
                .getInterstitialAdAfterSeconds() <= currentTime) {
            adShouldShow = true;
            adShownCount++;
        }
        return adShouldShow;
    }

    private void resetAdTimer() {
        lastAdTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Opens the clip editor with the token, the mapped rectangle under "cord" and "pdf" as the
     * viewer type. When the activity returns, onResume folds the clip bar away.
     */
    protected void startCreateClip(RectF rect) {
        Intent createClipIntent = new Intent(activity,
                CreateClipActivity.class);
        createClipIntent.putExtra("userToken", rwToken);
        createClipIntent.putExtra("cord", rect);
        createClipIntent.putExtra("viewer_type", "pdf");
        startActivity(createClipIntent);

    }

    /**
     * Plain-text chooser started from the application context, which requires
     * FLAG_ACTIVITY_NEW_TASK. shareContent calls this before clearing shareText, so the text still
     * holds the message.
     */
    public void shareViaSkype() {
        MyLog.d("skype share", "shareViaSkype start");
        Intent shareint = new Intent(Intent.ACTION_SEND);
        shareint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareint.setType("text/plain");
        shareint.putExtra(Intent.EXTRA_TEXT, shareText);
        Intent j = Intent.createChooser(shareint, "Share via");
        j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(j);
    }

    /**
     * Builds a chooser around an email intent and adds tailored plain-text intents for matching
     * installed apps as extra initial intents. Packages are matched by substrings of their names.
     * The first substring checked sends everything to shareViaSkype and stops; an email client
     * becomes the base intent's package; each listed social or messaging app gets its own text.
     */
    public void shareContent() {
        final Intent i1 = new Intent();
        i1.setAction(Intent.ACTION_SEND);

        // Html.fromHtml parses the text for the email intent.
        i1.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareHtmlText));

        i1.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        i1.setType("message/rfc822");
        final PackageManager pacManager = getPackageManager();
        final Intent i2 = new Intent(Intent.ACTION_SEND);
        i2.setType("text/plain");
        Intent j = Intent.createChooser(i1, shareChooserTitle);
        // The candidates are all activities that handle plain-text sends.
        final List<ResolveInfo> resInfo = pacManager.queryIntentActivities(
                i2, 0);
        final List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        MyLog.d("skype share", "share pkg loop start");
        for (int i = 0; i < resInfo.size(); i++) {
            final ResolveInfo resInfos = resInfo.get(i);
            final String pkg = resInfos.activityInfo.packageName;
            if (pkg.contains("skype")) {
                MyLog.d("skype share", "share call to shareViaSkype");
                shareViaSkype();
                return;
            }
            if (pkg.contains("android.email")) {
                i1.setPackage(pkg);
            } else if (pkg.contains("twitter") || pkg.contains("facebook")
                    || pkg.contains("mms") || pkg.contains("android.gm") || pkg.contains("whatsapp")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkg,
                        resInfos.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");

                if (pkg.contains("twitter")) {
                    intent.putExtra(Intent.EXTRA_TEXT, twitterText);
                } else if (pkg.contains("facebook")) {
                    intent.putExtra(Intent.EXTRA_TEXT, facebookText);
                } else if (pkg.contains("mms")) {
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                } else if (pkg.contains("whatsapp")) {
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                }  else if (pkg.contains("android.gm")) {
                    intent.putExtra(Intent.EXTRA_TEXT,
                            Html.fromHtml(shareHtmlText));
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    intent.setType("message/rfc822");
                }

                // LabeledIntent keeps each app's own label and icon in the chooser.
                intentList.add(new LabeledIntent(intent, pkg, resInfos
                        .loadLabel(pacManager), resInfos.icon));
            }

        }
        MyLog.d("skype share", "loop ends");
        // Cleared only after the strings were copied into the intents, so the chooser is
        // unaffected; each share click must rebuild them.
        shareText = "";
        facebookText = "";
        twitterText = "";
        shareHtmlText = "";
        shareSubject = "";
        final LabeledIntent[] extraIntents = intentList
                .toArray(new LabeledIntent[intentList.size()]);

        j.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(j);
    }

    /**
     * Starts a background download when PageDownloader reports a different page in progress and
     * the page list has entries. The task receives currentPage and the given URL.
     */
    private void startPageDownload(int pageno, String url) {
        pageDownloader = new PageDownloader(context);
        if (pageno != pageDownloader.getDownloadingPage()) {
            if (pageList != null && pageList.size() > 0) {
                pageDownloadTask = new PageDownloadTask(currentPage, url);
                if (pageDownloadTask != null
                        && pageDownloadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    pageDownloadTask.execute();
                }
            }
        }

    }

    /**
     * Reports a page view. The label holds only the volume id and name when the document has no
     * title id; otherwise it holds the type, title id, title name, volume id and name.
     */
    private void startPageAnalytics() {

        String pageIdentifier = "";
        if (document.get_titleid() == null || document.get_titleid().equals("")) {
            pageIdentifier = "Viewer : " + document.get_VID()
                    + " : " + document.get_name();
        } else {
            pageIdentifier = "Viewer : " + volumeType
                    + " : " + document.get_titleid() + " : "
                    + document.get_titlename() + " : " + document.get_VID()
                    + " : " + document.get_name();
        }

        Helper.AnalyticsPage(this.context, pageIdentifier);

    }

    /**
     * Hands the volume and document metadata to DbHelper.startDownload; the document must be set
     * before this runs.
     */
    private void startDownloadProcess(String volumeId, String volumeType, String name, String thumbUrl) {


        MyLog.d(activityTag, "start_download_process vol_id " + volumeId);

        DbHelper.startDownload(volumeId, volumeType, false, name, thumbUrl, false, document.get_titleid(), document.get_titlename(), document.get_desc(), document.get_price());
    }

    /**
     * Reacts to the shelf broadcast's mode. Mode "s" shows the mode label and hides the shelf and
     * download controls. Any other mode records the last read page and total pages on the
     * document. When logged out or offline, it shows an add-to-shelf button whose click checks
     * login and network at tap time; when logged in and online, it asks the server right away
     * whether the volume is already shelved.
     */
    public void processShelf(String mode) {

        MyLog.d(activityTag, " ShelfProcess >>>>>>>>>>>>>>>");

        readingMode = mode;
        if (readingMode != null && readingMode.equals("s")) {
            MyLog.d(activityTag, " ShelfProcess >>>>>>>>>>>>>>> readingmode "
                    + readingMode + " btn_addtoshelf  GONE");
            readingModeLabel.setVisibility(View.VISIBLE);
            addToShelfButton.setVisibility(View.GONE);
            downloadToggleText.setVisibility(View.GONE);

        } else {
            MyLog.d(activityTag, " ShelfProcess >>>>>>>>>>>>>>> else ");
            // Returns early if the document has not been resolved yet.
            if (document == null) {
                return;
            }

            //last read and totalpages
            document.markRead(currentPage);
            // The total comes from DownloadHelper, so it is only as current as the download state.
            document.setTotalPagesCount(DownloadHelper.getTotalPages());

            if (Helper.getRWToken(context) == null || !Helper.isNetworkAvailable(activity)) {
                MyLog.d(activityTag,
                        " ShelfProcess >>>>>>>>>>>>>>> Helper.getRWToken(mContext) "
                                + (Helper.getRWToken(context) != null ? "present" : "null"));
                // The button appears only when the library has login enabled, but the listener is
                // attached either way.
                if(Viewerlib.getInstance().getLoginEnabled())
                {
                    addToShelfButton.setVisibility(View.VISIBLE);
                }
                
                addToShelfButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Helper.isNetworkAvailable(activity)) {
                            showToast("Sorry, no internet connectivity.");
                            return;
                        }
                        // When logged in and online, the shelf is checked first, and
                        // ShelfCheckTask attaches the add listener if the volume is absent. When
                        // online but logged out, the user is prompted to log in.
                        if (Helper.isNetworkAvailable(activity) && Helper.getRWToken(context) != null) {
                            // call shelf check asynctask to know if volume is
                            // added in shelf or not
                            requestUrl = "https://api.newsstand.example/v1/user/shelf/isissueexists/session_key/"
                                    + rwToken + "/vol_id/" + volumeId;
                            shelfCheckTask = new ShelfCheckTask();
                            shelfCheckTask.execute(requestUrl);
                        } else {

                            if (Helper.isNetworkAvailable(activity)) {

                                showToast("Sorry, you are not logged in.");
                                showLoginDialog();
                            }
                        }

                    }
                });

            } else {
                MyLog.d(activityTag,
                        " ShelfProcess >>>>>>>>>>>>>>> Helper.getRWToken(mContext) != null");
                // call shelf check asynctask to know if volume is added in shelf
                // or not
                requestUrl = "https://api.newsstand.example/v1/user/shelf/isissueexists/session_key/"
                        + rwToken + "/vol_id/" + volumeId;
                shelfCheckTask = new ShelfCheckTask();
                shelfCheckTask.execute(requestUrl);
            }
        }
    }

    private void sendBestFitResume() {

        Intent resumeBestFitIntent = new Intent(
                VIEWERBroadcastConstant.VIEWER_BEST_FIT_RESUME);
        context.sendBroadcast(resumeBestFitIntent);

    }

    /**
     * Asks PageRedownloader to fetch currentPage of this volume again.
     */
    public void redownloadCurrentPage() {
        Helper.AnalyticsEvent(context, "redownload : singlepage : " + volumeId, "clicked",
                "PdfViewerActivity", 0);
        new PageRedownloader(context).redownload(volumeId, currentPage);

    }

    /**
     * Full redownload. It unregisters the receivers, stops the job, deletes the volume's pages
     * from the database and starts LastReadDeleteService for this volume. It then re-registers the
     * receivers and restarts the download from currentPage. The local set of available pages is
     * emptied, so the status text restarts from zero.
     */
    public void redownloadAllPages() {
        Helper.AnalyticsEvent(context, "redownload : allpage : " + volumeId, "clicked",
                "PdfViewerActivity", 0);

        // releaseResources also sets currentPageGlobal to -1 and releases the crop overlay.
        releaseResources();
        MyLog.i(activityTag, "onRedownloadAllPage :: starts");
        DbHelper.stopJob();
        ArrayList<String> volumeIds = new ArrayList<>();
        volumeIds.add(volumeId);
        DownloadDatabase db = new DownloadDatabase();
        db.deletePages(volumeId);

        //to delete deleteLastReadPage
        Intent intent = new Intent(context, LastReadDeleteService.class);
        intent.putStringArrayListExtra("volumeids",
                volumeIds);
        context.startService(intent);
        // Initiating download process and adding activity
        // back to the current Context
        downloadToggleText.setVisibility(View.VISIBLE);
        // The receivers are created again here because releaseResources unregistered them just
        // above.
        registerBroadcastReceivers();
        DownloadHelper.setCurrentPage(currentPage);
        startDownloadProcess(volumeId, volumeType, volumeName, thumbUrl);

        MyLog.i(activityTag, "onRedownloadAllPage :: starts mPagesAdapter " + pagesAdapter);
        if (pagesAdapter != null) {
            MyLog.i(activityTag, "onRedownloadAllPage :: starts mPagesAdapter notifyDataSetChanged");
            pagesAdapter.notifyDataSetChanged();
        }
        if (downloadedPages.size() > 0) {
            downloadedPages.clear();
        }
        updateDownloadStatus();

    }

    /**
     * Counts each regeneration request per page. A missing count becomes 1 and passes; stored
     * counts 1 to 3 pass and grow by one; from 4 on the page is left alone. One page is therefore
     * regenerated at most four times.
     */
    private void retryPageDownload(int page) {
        Integer count = retryCounts.get(page);
        if (count == null || count <= maxRetries) {
            count = count == null ? 1 : count + 1;
            retryCounts.put(page, count);
            DownloadManager.regeneratePage(context, page);
        }
    }

    /**
     * broadcast receiver which receives different events from downloader and
     * actions are taken accordingly
     */
    public class ViewerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Page number extra, 0 when absent; the error and generated branches use it.
            int pageno = intent.getIntExtra("pagenum", 0);
            if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_PDFLIST_SIZE_AVAILABLE)) {
                // Scans pages 1 to the total and records each page that DownloadStorage reports as
                // available. For example, a 24-page volume with pages 1 to 10 stored starts with
                // 10 entries.
                for (int i = 1; i <= DownloadHelper.getTotalPages(); i++) {
                    if (DownloadStorage.isPageAvailable(context, i)) {
                        downloadedPages.put(i, i);
                    }
                }
                // The first list-size broadcast while loading dismisses the dialog and shows the
                // bars; later ones only refresh the status and the pager.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    toggleNavigationBar();
                }
                updateDownloadStatus();
                updatePager();

            } else if (intent.getAction().equals(
                    VIEWERBroadcastConstant.VIEWER_TOGGLE_BAR)) {
                toggleNavigationBar();
            } else if (intent.getAction().equals(
                    VIEWERBroadcastConstant.VIEWER_PDF_DOWNLOADED_ERROR)
                    || intent.getAction().equals(
                    VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED_ERROR)) {
                // Drops the page from the available set and counts the error. A "network" error
                // shows a toast only when offline. A "generation" error on best-fit output
                // requests a regeneration, within retryPageDownload's limit.
                String errorType = intent.getStringExtra("ERROR_TYPE");
                downloadedPages.remove(pageno);
                errorCount++;
                if (errorType.equals("network")) {
                    if (!Helper.isNetworkAvailable(PdfViewerActivity.this.context)) {
                        showToast("Sorry, no internet connectivity.");
                    }
                }
                if (intent.getAction().equals(
                        VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED_ERROR)) {
                    if (errorType.equals("generation")) {
                        showToast("Low memory for page " + pageno);
                        retryPageDownload(pageno);
                        updateDownloadStatus();
                    }
                }
            } else if (intent.getAction().equals(
                    VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED)) {
                // Records a newly generated page once; a repeat broadcast for the same page leaves
                // the status untouched.
                if (!downloadedPages.containsKey(pageno)) {
                    downloadedPages.put(pageno, pageno);
                    updateDownloadStatus();
                }
            } else if (intent.getAction().equals(
                    VIEWERBroadcastConstant.VIEWER_LIST_NOT_AVAILABLE)) {
                // List not available: when offline, shows the message, toggles the bars and writes
                // the status. The loading dialog is dismissed whether or not the device is online.
                if (!Helper.isNetworkAvailable(PdfViewerActivity.this.context)) {
                    showToast("Sorry, no internet connectivity.");
                    toggleNavigationBar();
                    downloadStatusText.setText("No Network available");
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } else if (intent.getAction().equals(
                    VIEWERBroadcastConstant.VIEWER_BEST_FIT_BITMAP_ERROR)) {
                // A bitmap ran out of memory: warns the user and requests garbage collection.
                showToast("Low memory.");
                System.gc();
            } else if (intent.getAction().equals(
                    VIEWERBroadcastConstant.VIEWER_SINGLE_PAGES_DELETED)) {

                // A single page was deleted: fetches the list again and downloads the current page
                // from index currentPage - 1.
                pageList = DownloadHelper.getPages();
                startPageDownload(
                        currentPage,
                        pageList.get(currentPage - 1).getUrl());

                if (pagesAdapter != null) {
                    pagesAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals(
                    VIEWERBroadcastConstant.VIEWER_ALL_PAGES_DELETED)) {

                // All pages were deleted: performs the same receiver and download restart as
                // redownloadAllPages, without deleting from the database or starting the last-read
                // service.
                releaseResources();
                registerBroadcastReceivers();
                DownloadHelper.setCurrentPage(currentPage);

                DbHelper.stopJob();
                startDownloadProcess(volumeId, volumeType, volumeName, thumbUrl);
                if (pagesAdapter != null) {
                    pagesAdapter.notifyDataSetChanged();
                }
                if (downloadedPages.size() > 0) {
                    downloadedPages.clear();
                }
                updateDownloadStatus();

            } else if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_PROCESS_SHELF)) {
                MyLog.d(activityTag, " VIEWERBroadcastConstant.VIEWER_PROCESS_SHELF >>>>>>>>>>>>>>>");
                String readingmode = intent.getStringExtra("mode");
                processShelf(readingmode);

            } else if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_DOWNLOAD_INITITATED)) {
                // A new download started: syncs the current page and refreshes the adapter.
                refreshPagesAdapter();
            } else if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_NETWORK_SLOW)) {

                // If configured, shows a slow-network snackbar whose action performs the same
                // light-version migration as the switch button. Exceptions thrown while building
                // it are ignored.
                if (Viewerlib.getInstance().getShowSlowNetworkSnackBar()) {
                    try {
                        Snackbar snackbar = Snackbar
                                .make(mainFrame, "Slow network", Snackbar.LENGTH_LONG)
                                .setAction("Switch to light version", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // stop content download
                                        Intent intent = new Intent();
                                        intent.setAction(VIEWERBroadcastConstant.VIEWER_CANCEL_CONTENT_SCRIPT);
                                        sendBroadcast(intent);

                                        //stop PDF download
                                        Intent intentPDF = new Intent();
                                        intentPDF.setAction(VIEWERBroadcastConstant.VIEWER_CANCEL_PDF_DOWNLOAD_SCRIPT);
                                        PdfViewerActivity.this.context.sendBroadcast(intentPDF);

                                        Intent migrationIntent = new Intent(activity,
                                                ImageViewerActivity.class);
                                        migrationIntent.putExtra("document", document);
                                        migrationIntent.putExtra("current_page_no", currentPage);
                                        migrationIntent.putExtra("is_preview", isPreview);
                                        migrationIntent.putExtra("show_HD_switch_dialog", false);
                                        startActivity(migrationIntent);
                                        pagesAdapter = null;
                                        mainFrame.removeAllViews();

                                        finish();
                                    }
                                });

                        snackbar.setActionTextColor(Color.RED);
                        snackbar.show();
                    } catch (Exception e) {
                    }
                }

            }
        }
    }

    /**
     * Configuration changes are handled in place by redrawing the pages and reloading the
     * free-volume banner.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (pagesAdapter != null) {
            pagesAdapter.notifyDataSetChanged();
        }
        checkFreeVolumeAds();
    }

    @Override
    public void onStart() {
        MyLog.d(activityTag, "onStart ");
        super.onStart();
        if (rateAppHelper != null) {
            rateAppHelper.onStart();
        }
        if (rwToken != null && Helper.isNetworkAvailable(activity)) {

        }
    }

    /**
     * Returning while the clip bar is visible, as after the clip editor, folds clipping away and
     * restores the navigation bars. Each resume restarts the three-minute screen-on window and
     * picks up a token obtained while the activity was away.
     */
    @Override
    public void onResume() {
        MyLog.d(activityTag, "onResume ");
        super.onResume();

        if (clipSwitcher.getVisibility() == View.VISIBLE) {
            slideOutClipBar();
            if (cropView != null)
                cropView.setVisibility(View.GONE);
            slideInNavBars();
            refreshSeekBarIfReady();
        }

        keepScreenOn();

        if (Helper.getRWToken(context) != null) {
            rwToken = Helper.getRWToken(context);
            // A visible shelf button gets the add listener, so a login made elsewhere takes
            // effect.
            if (addToShelfButton.getVisibility() == View.VISIBLE) {
                addToShelfButton.setOnClickListener(addToShelfListener);
            }
        }
        if (optionsLayout.getVisibility() == View.VISIBLE) {


        }
    }

    /**
     * Counterpart of the registrations at the end of initViews; it also cancels the volume request
     * by its tag. It is called only from onDestroy.
     */
    private void unregisterLifecycleReceivers() {
        unregisterReceiver(singlePageDeletedReceiver);
        unregisterReceiver(allPagesDeletedReceiver);
        DbHelper.getInstance().cancelRequests("loadvol.volley.tag");
    }

    /**
     * Unregisters the receivers created by registerBroadcastReceivers, and can run more than once,
     * for example in onBackPressed and again in onDestroy. Unregistering a receiver that is not
     * registered throws IllegalArgumentException, which is logged; the receivers after the failing
     * one are then skipped for that call.
     */
    private void releaseResources() {
        MyLog.d(activityTag, "doDestroy ");
        // -1 tells readers of the static field that no page is shown.
        currentPageGlobal = -1;
        try {
            unregisterReceiver(bestFitReceiver);
            unregisterReceiver(pdfListReceiver);
            unregisterReceiver(toggleBarReceiver);
            unregisterReceiver(downloadErrorReceiver);
            unregisterReceiver(pluginClickReceiver);
            unregisterReceiver(pagesDeletedReceiver);
            unregisterReceiver(bitmapErrorReceiver);
            unregisterReceiver(shelfReceiver);
            unregisterReceiver(downloadInitReceiver);
            unregisterReceiver(networkSlowReceiver);
        } catch (IllegalArgumentException e) {
            MyLog.d(activityTag + " IllegalArgumentException " + e.getMessage());
        }
        // Releases the crop overlay.
        disableClip();
    }

    /**
     * Back navigation first closes an open options panel. Otherwise it sets the result and ends ad
     * handling and the screen-on timer. It then compares the volume's total pages with the stored
     * downloaded count. If they are equal, everything is local, so the job restarts and the
     * activity finishes; if they differ, the user is asked about a background download. With no
     * total or no type, the viewer finishes without downloading.
     */
    @Override
    public void onBackPressed() {
        MyLog.d(activityTag, "onBackPressed ");

        if ((optionsLayout.getVisibility() == View.VISIBLE)
                && (topSwitcher.getVisibility() == View.VISIBLE)) {

            optionsLayout.setVisibility(View.GONE);
            return;
        }

        if (volumeOpenedFlag) {
            setResult(Activity.RESULT_OK, new Intent());
        } else {
            setResult(Activity.RESULT_CANCELED, new Intent());
        }

        //cancel add to shelf task
        if (shelfAddTask != null) {
            shelfAddTask.cancel(true);
        }

        if (interstitialAd != null && this.adShouldShow) {
            this.interstitialAd.onExit();
        }

        allowScreenSleep();
        // Stays -1 when the database has no row. That never equals a positive total, so the
        // background-download question follows.
        int _totalDownloadPages = -1;
        // check for vol in shelf and all pages downloaded or not

        DownloadDatabase db = new DownloadDatabase();
        Cursor cursor_ = db.getVolume(volumeId);

        // check if the volume is in shelf and all pages are downloaded
        // if [all page not downloaded]
        if (cursor_ != null && cursor_.getCount() > 0) {
            MyLog.d(activityTag,
                    "onBackPressed " + cursor_.getCount() + " >> downloadedPages "
                            + cursor_.getColumnIndex("downloadPages"));

            _totalDownloadPages = cursor_.getInt(cursor_
                    .getColumnIndex("downloadPages"));

        }

        if (cursor_ != null) {
            cursor_.close();
        }

        if (DownloadHelper.getTotalPages() > 0 && volumeType != null) {
            MyLog.d(activityTag,
                    "onBackPressed " + DownloadHelper.getTotalPages()
                            + " >> total page count " + _totalDownloadPages);

            // Example: with 24 total pages, a stored count of 24 finishes at once, while a stored
            // count of 20 opens the dialog.
            if (DownloadHelper.getTotalPages() == _totalDownloadPages) {
                releaseResources();
                DownloadHelper.viewerActivityOpened = false;
                MyLog.d(activityTag,
                        "onBackPressed if all pages downloaded : CurrentVolume._viewerActivityopened settting to false");

                MyLog.d(activityTag,
                        "onBackPressed if all pages downloaded : Re-Starting job and finisihing activity "
                );
                DbHelper.restartJob();
                finish();

            } else {
                MyLog.d(activityTag,
                        "onBackPressed if all pages not downloaded : asking for background downloading");
                askBackgroundDownload();
            }
        } else {
            releaseResources();
            finishWithoutDownload();
        }

    }

    /**
     * releaseResources may already have run during back navigation; a second call ends in its
     * IllegalArgumentException handler.
     */
    @Override
    public void onDestroy() {
        MyLog.d(activityTag, "onDestroy ");
        releaseResources();
        unregisterLifecycleReceivers();
        if (errorToast != null && errorToast.getView().isShown())
            errorToast.cancel();
        super.onDestroy();
    }

    /**
     * Proceed keeps downloading after the viewer closes. It flags the volume for background
     * download in the database, resets the progress, sets it to 100 if every page is already in
     * the available set, and finishes. Cancel resets the retry state and the download, then
     * finishes through finishWithoutDownload.
     */
    private void askBackgroundDownload() {

        new AlertDialog.Builder(this)
                .setTitle("Download volume in background?")
                .setMessage("Proceed to download this " + volumeType + " in background?")
                .setPositiveButton("Proceed",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                MyLog.d(activityTag,
                                        "AskforBackgroundDownloading :: OK :: vol_id "
                                                + DownloadHelper.getVolumeId());

                                MyLog.d(activityTag,
                                        "AskforBackgroundDownloading :: OK :: CurrentVolume._viewerActivityopened settting to false");

                                DownloadHelper.viewerActivityOpened = false;
                                MyLog.d(activityTag,
                                        "AskforBackgroundDownloading :: OK :: vol_id "
                                                + DownloadHelper.getVolumeId());
                                releaseResources();
                                DownloadDatabase db = new DownloadDatabase();
                                db.setDownloadInBackground(DownloadHelper.getVolumeId(), true);

                                //update download state
                                DownloadServiceManager.getInstance().updateProgress(context, 0, 0);

                                // Compares the local set's size with the total; for example, 24 of
                                // 24 reports complete progress and restarts the job.
                                if (downloadedPages.size() == DownloadHelper.getTotalPages()) {
                                    DownloadServiceManager.getInstance().updateProgress(context, 100,
                                            DownloadHelper.getTotalPages());

                                    MyLog.d(activityTag,
                                            "AskforBackgroundDownloading :: OK :: Re-Starting job and finisihing activity as all page downloaded already");
                                    DbHelper.restartJob();
                                }
                                if (!Helper.isNetworkAvailable(PdfViewerActivity.this.context)) {
                                    Toast.makeText(PdfViewerActivity.this.context,
                                            "Sorry, no internet connectivity.",
                                            Toast.LENGTH_SHORT).show();
                                }
                                Helper.AnalyticsEvent(PdfViewerActivity.this.context, "download-backpressed-yes",
                                        "clicked", "PdfViewerActivity", 0);

                                finish();

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                MyLog.d(activityTag,
                                        "AskforBackgroundDownloading :: NO :: vol_id "
                                                + DownloadHelper.getVolumeId());

                                MyLog.d(activityTag,
                                        "AskforBackgroundDownloading :: NO :: CurrentVolume._viewerActivityopened settting to false");

                                Helper.AnalyticsEvent(PdfViewerActivity.this.context, "download-backpressed-no",
                                        "clicked", "PdfViewerActivity", 0);
                                DownloadRetryState.count = 0;
                                DownloadHelper.resetDownload();
                                releaseResources();
                                finishWithoutDownload();
                            }
                        }).create().show();
    }

    /**
     * Shared exit for when downloading should not continue. It clears the viewer flag, marks the
     * volume as processed and not for background download, restarts the job and finishes.
     */
    private void finishWithoutDownload() {

        DownloadHelper.viewerActivityOpened = false;
        DownloadDatabase db = new DownloadDatabase();
        MyLog.d(activityTag,
                "AskforBackgroundDownloading :: NO :: markProcessed and stopping job");
        db.markProcessed(volumeId);
        db.setDownloadInBackground(DownloadHelper.getVolumeId(), false);

        MyLog.d(activityTag,
                "AskforBackgroundDownloading :: NO :: Re-Starting job and finisihing activity ");
        DbHelper.restartJob();
        finish();

    }

    /**
     * Releases the overlay and drops the reference, so initCropView builds a new one next time.
     */
    private void disableClip() {
        MyLog.d(activityTag, "disableClip ");

        if (cropView != null) {
            cropView.release();
        }
        cropView = null;

    }

    /**
     * Creates the adapter on first use, then scrolls with animation to currentPage - 1; for
     * example, page 5 selects position 4. When the position changes, onPageSelected brings the
     * rest of the state into step.
     */
    public void updatePager() {
        if (pagesAdapter == null) {
            pagesAdapter = new PdfPagesAdapter(activity);
            pageViewPager.setAdapter(pagesAdapter);
        }
        pageViewPager.setCurrentItem(currentPage - 1, true);
    }

    /**
     * Copies the frame origin and the given size into the static CropRegion fields.
     */
    public void storeCropRegion(Rect frame, int width, int height) {
        CropRegion.left = frame.left;
        CropRegion.top = frame.top;
        CropRegion.width = width;
        CropRegion.height = height;

    }

    /**
     * Decides by the bottom layout's visibility; showing the bars also refreshes the seek bar.
     */
    public void toggleNavigationBar() {
        if (navigationLayout.getVisibility() == View.VISIBLE) {
            slideOutNavBars();
        } else {
            slideInNavBars();
            refreshSeekBarIfReady();
        }
    }

    public void toggleClipBar() {
        if (clipSwitcher.getVisibility() == View.VISIBLE)
            slideOutClipBar();
        else slideInClipBar();
    }

    /**
     * Slides the clip bar down from one bar height above its place over 200 ms. It becomes visible
     * at the start, so it shows while moving.
     */
    void slideInClipBar() {
        Animation animation = new TranslateAnimation(0, 0, -clipSwitcher.getHeight(), 0);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                clipSwitcher.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        clipSwitcher.startAnimation(animation);
    }

    /**
     * Slides the clip bar up by its height over 200 ms and hides it only when the animation ends.
     */
    void slideOutClipBar() {
        Animation animation = new TranslateAnimation(0, 0, 0, -clipSwitcher.getHeight());
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clipSwitcher.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        clipSwitcher.startAnimation(animation);
    }

    /**
     * Slides the top bar down and the bottom bar up into place over 200 ms. The page value appears
     * when the bottom slide ends, and the options panel is closed.
     */
    void slideInNavBars() {
        Animation topAnimation = new TranslateAnimation(0, 0, -topSwitcher.getHeight(), 0);
        topAnimation.setDuration(200);
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                topSwitcher.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topSwitcher.startAnimation(topAnimation);
        Animation bottomAnimation = new TranslateAnimation(0, 0, navigationLayout.getHeight(), 0);
        bottomAnimation.setDuration(200);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                navigationLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigationBarValue.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        navigationLayout.startAnimation(bottomAnimation);
        if (optionsLayout.getVisibility() == View.VISIBLE) {
            optionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse of slideInNavBars. Both bars become invisible only when their slides end, and the
     * page value hides as soon as the bottom slide starts.
     */
    void slideOutNavBars() {
        Animation topAnimation = new TranslateAnimation(0, 0, 0, -topSwitcher.getHeight());
        topAnimation.setDuration(200);
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topSwitcher.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topSwitcher.startAnimation(topAnimation);
        Animation bottomAnimation = new TranslateAnimation(0, 0, 0, navigationLayout.getHeight());
        bottomAnimation.setDuration(200);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                navigationBarValue.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigationLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        navigationLayout.startAnimation(bottomAnimation);
    }

    /**
     * Picks the status wording from four cases. No total yet gives empty text. All pages local
     * gives a completion message and hides the toggle. Offline gives a no-network message and a
     * Resume toggle, except in "s" mode. Otherwise it shows a percentage with counts.
     */
    public void updateDownloadStatus() {
        if (DownloadHelper.getTotalPages() <= 0) {
            downloadStatusText.setText("");
            return;
        }
        int pagesDownloaded = downloadedPages.size();
        if (pagesDownloaded >= DownloadHelper.getTotalPages()) {
            if (readingMode == null || readingMode.equals("s")) {
                downloadStatusText
                        .setText("Pages available for Preview");
            } else {
                downloadStatusText
                        .setText("All pages available for offline reading");
            }
            downloadToggleText.setVisibility(View.GONE);
        } else if (!Helper.isNetworkAvailable(activity)) {
            downloadStatusText.setText("No network available");
            downloadToggleText.setVisibility(View.GONE);
            if (readingMode == null || !readingMode.equals("s")) {
                downloadToggleText.setVisibility(View.VISIBLE);
                downloadToggleText.setText("Resume");
            }
        } else {
            // Integer division truncates: 7 of 24 pages gives 700 / 24 = 29, shown as "Available
            // pages 29% [ 7/24 ]".
            int statusCount = (pagesDownloaded * 100) / DownloadHelper.getTotalPages();
            downloadStatusText.setText("Available pages " + statusCount + "% [ "
                    + pagesDownloaded + "/" + DownloadHelper.getTotalPages() + " ]");
        }
    }

    /**
     * The maximum is total - 1 because progress is 0-based; for example, 24 pages give progress 0
     * to 23, with page 5 at progress 4.
     */
    public void updateSeekBar() {
        navigationSeekBar.setMax(DownloadHelper.getTotalPages() - 1);
        navigationSeekBar.setProgress(currentPage - 1);
        navigationBarValue.setText(getPageLabel());
    }

    /**
     * Built from the bar's progress, not from currentPage, so during a drag it shows the page
     * under the thumb. Progress 2 of 24 reads "[ 3/24 ]".
     */
    public String getPageLabel() {
        return "[ " + String.valueOf(navigationSeekBar.getProgress() + 1) + "/"
                + DownloadHelper.getTotalPages() + " ]";
    }

    /**
     * Shows the cached thumbnail of the page, or a white placeholder when none is cached.
     */
    private void showThumbnail(int page) {

        Bitmap thumb = ThumbnailCache.getThumbnail(context, page);
        if (thumb != null) {
            navThumb.setImageBitmap(thumb);
        } else {
            navThumb.setImageResource(R.color.white);
        }
        navThumbValue.setText(getPageLabel());
    }

    /**
     * Updates the bar only when a total is known and the current page lies within it; for example,
     * page 30 with a 24-page total leaves it alone.
     */
    public void refreshSeekBarIfReady() {
        /*
         * depending upon total Page Count(document object),update total page
		 * count metaData and update seekbar
		 */
        if (DownloadHelper.getTotalPages() > 0) {
            if ((DownloadHelper.getTotalPages() >= currentPage)
            ) {
                updateSeekBar();
            }
        }
    }

    /**
     * Opens the URL with any handler for a plain view intent.
     */
    public void playVideo(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void playVideoIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        startActivity(intent);
    }

    public void openUri(String uri) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(browserIntent);
    }

    /**
     * Passes the URLs to RWGalleryActivity under "images_list".
     */
    public void openGallery(ArrayList<String> galleryUrls) {
        Intent galleryIntent = new Intent(context, RWGalleryActivity.class);
        galleryIntent.putStringArrayListExtra("images_list", galleryUrls);
        startActivity(galleryIntent);
    }

    /**
     * Handles plugin click broadcasts. A "link" click jumps to the page given in "pvloadPageValue"
     * and toggles the bars. A missing bundle or click type raises an exception that is only
     * logged.
     */
    public class PluginClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            try {
                String type = bundle.getString("click_type");
                if (type.equalsIgnoreCase("link")) {
                    int loadPageVal = bundle.getInt("pvloadPageValue");
                    currentPage = loadPageVal;
                    updatePager();
                    toggleNavigationBar();

                }
            } catch (Exception ex) {
                MyLog.d(
                        "com.android.viewerlib.activity.PdfViewerActivity",
                        " checkPluginClick >>> BoradcastLoadPluginView video exception=="
                                + ex.toString());
            }

        }
    }

    /**
     * displays dialog for sign up/login
     */
    private void showLoginDialog() {
        // Request code 1 ties the login result to onActivityResult.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("You are not Logged in");
        builder.setMessage("Click to login ")
                .setCancelable(true)
                .setPositiveButton("Login",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                if (!Helper.isNetworkAvailable(activity)) {
                                    showToast("Sorry, no internet connectivity.");
                                    return;
                                }
                                Intent loginIntent = new Intent(PdfViewerActivity.this, Viewerlib.getInstance().getLoginClass());
                                startActivityForResult(loginIntent, 1);
                                MyLog.d(activityTag, "Login Was Clicked");
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                MyLog.i(activityTag,
                                        "Cancel Was Clicked");
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * sets the current page
     *
     * @param page page to show
     */
    public void setCurrentPage(int page) {
        // Changes only the field; the pager moves on the next updatePager call.
        currentPage = page;
    }

    /**
     * shows message toast for string "please wait"
     */
    private void showPleaseWaitToast() {
        // Creates the toast once, and does not show it again while it is still on screen.
        if (pleaseWaitToast == null) {
            pleaseWaitToast = Toast.makeText(activity, "Please wait...",
                    Toast.LENGTH_SHORT);
        }
        if (!pleaseWaitToast.getView().isShown()) {
            pleaseWaitToast.show();
        }
    }

    /**
     * shows a message in a reused toast
     */
    public void showToast(String message) {
        // Creates the toast once, then swaps its text; a message arriving while the toast is
        // visible changes the text without a new show.
        if (errorToast == null) {
            errorToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        }
        if (errorToast != null) {
            errorToast.setText(message);
        }
        if (!errorToast.getView().isShown()) {
            errorToast.show();
        }
    }


    /**
     * Acts as the menu-key handler. It brings back hidden bars with the options panel open, and
     * otherwise toggles the panel; returning false keeps any system menu from appearing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (topSwitcher.getVisibility() == View.INVISIBLE) {
            slideInNavBars();
            optionsLayout.setVisibility(View.VISIBLE);
            return false;
        }
        if (optionsLayout.getVisibility() == View.GONE) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }

        return false;
    }

    /**
     * gets result after login/sign up from login activity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the login result from showLoginDialog. On success it reads the new token and, if
        // one exists, attaches the add listener to the shelf button.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    rwToken = Helper.getRWToken(context);
                    if (rwToken != null) {
                        MyLog.d(activityTag, "onActivityResult :: user found......");
                        addToShelfButton.setOnClickListener(addToShelfListener);
                    } else {
                        MyLog.d(activityTag, "onActivityResult :: user not found......");
                    }

                } else {

                    MyLog.d(activityTag, "onActivityResult :: incorrect result......");
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // grantResults[0] belongs to READ_EXTERNAL_STORAGE, the first permission
                // requested. If it is denied or no result is returned, the viewer closes without
                // loading anything.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyLog.d(activityTag, "permission granted");
                    loadDocument();
                } else {
                    MyLog.d(activityTag, "permission denied");
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * closes the viewer when the loading dialog is cancelled
     */
    class DownloadProgressCanceledOnCancelListener implements
            DialogInterface.OnCancelListener {

        /**
         * Routes a cancelled loading dialog through the normal back path.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            activity.onBackPressed();

        }
    }

    /**
     * Downloads one page off the main thread through the activity's pageDownloader field, as that
     * field stands when doInBackground runs.
     */
    public class PageDownloadTask extends AsyncTask<Void, Integer, Void> {
        int pageNumber;
        String url;


        public PageDownloadTask(int pageno, String url) {
            this.pageNumber = pageno;
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MyLog.d("com.android.viewerlib.activity.CurrentPageDownloaderAsync",
                    "downloading page from CurrentPageDownloaderAsync!!!!!!!!!!!!!!!!!!!!!!>>>>>>>>>.>>>>>>>>>>>>"
                            + this.pageNumber);
            pageDownloader.downloadPage(volumeId, pageNumber, url);
            return null;
        }
    }


    /**
     * Asks the server whether the volume is already on the shelf. The flag starts false, and a
     * failed request, a parse error or a missing key leaves it false, which shows the add button.
     */
    private class ShelfCheckTask extends AsyncTask<String, Void, Void> {

        boolean shelfItemExists = false;

        @Override
        protected Void doInBackground(String... params) {
            return fetchShelfStatus(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            updateShelfButton(result);
        }

        protected Void fetchShelfStatus(String... urls) {

            String response = Download.getHttpResponse(urls[0]);
            if (response != null) {

                try {
                    JSONObject responseJSONObject = new JSONObject(response);
                    // Only a response with status true and data.result true sets the flag.
                    if (responseJSONObject.has("status")) {
                        if (responseJSONObject.getBoolean("status")) {
                            if (responseJSONObject.has("data")) {
                                JSONObject dataJSONObject = responseJSONObject
                                        .getJSONObject("data");
                                if (dataJSONObject.has("result")) {
                                    if (dataJSONObject.getBoolean("result")) {
                                        shelfItemExists = true;
                                    } else {
                                        shelfItemExists = false;
                                    }
                                }
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }
            }
            return null;
        }

        /**
         * Runs on the main thread. The button appears only when login is enabled, but the listener
         * is attached either way.
         */
        protected void updateShelfButton(Void result) {
            MyLog.d(activityTag, " CheckShelfAsync >>>>>>>>>>>>>>>");
            if (!shelfItemExists) {
                MyLog.d(activityTag,
                        " CheckShelfAsync >>>>>>>>>>>>>>> if btn_addtoshelf VISIBLE ");
                if(Viewerlib.getInstance().getLoginEnabled())
                {
                    addToShelfButton.setVisibility(View.VISIBLE);
                }
                addToShelfButton.setOnClickListener(addToShelfListener);
            } else {
                MyLog.d(activityTag,
                        " CheckShelfAsync >>>>>>>>>>>>>>> else btn_addtoshelf GONE ");
                addToShelfButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Posts vol_id and session_key to the shelf URL in params[0]. params[1] names the action, and
     * only "addtoshelf" has success handling.
     */
    private class ShelfAddTask extends AsyncTask<String, Void, String> {

        String action;
        boolean shelfAdded = false;

        @Override
        protected String doInBackground(String... params) {
            return postShelfRequest(params);
        }

        @Override
        protected void onPostExecute(String response) {
            handleShelfResponse(response);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String postShelfRequest(String... params) {
            String url, response;
            action = params[1];
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                    2);
            nameValuePairs.add(new BasicNameValuePair("vol_id", volumeId));
            nameValuePairs.add(new BasicNameValuePair("session_key", rwToken));
            MyLog.d(activityTag, " ShelfDataAsync>>> shelf add api " + params[0]);
            MyLog.d(activityTag, " ShelfDataAsync>>> vol_id " + volumeId);
            MyLog.d(activityTag, " ShelfDataAsync>>> session_key " + (rwToken != null ? "present" : "null"));
            url = params[0];
            response = Download.postHttpResponse(url, nameValuePairs);
            return response;
        }

        /**
         * On success, hides the shelf button, confirms to the user and logs analytics. On failure,
         * shows the server's error message or a default one. If the response is not JSON or has no
         * error object, the JSONException is printed and no toast appears.
         */
        protected void handleShelfResponse(String response) {
            JSONObject jsonObject;
            JSONObject errorObject;
            try {
                jsonObject = new JSONObject(response);

                if (jsonObject.getBoolean("status")) {
                    if (action.equalsIgnoreCase("addtoshelf")) {

                        shelfAdded = true;
                        addToShelfButton.setVisibility(View.GONE);
                        Toast.makeText(activity,
                                "Successfully Added in Shelf.",
                                Toast.LENGTH_SHORT).show();
                        String label = "addtoshelf: " + volumeId + " : "
                                + document.get_name();
                        Helper.AnalyticsEvent(context, label, "clicked",
                                "PdfViewerActivity", 0);
                    }

                } else {
                    // make json object for error message
                    String error = "Failed to Add in Shelf.";
                    errorObject = jsonObject.getJSONObject("error");
                    if (errorObject != null && errorObject.has("message")) {
                        error = errorObject.getString("message");
                    }

                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Shelf Operation: asks for confirmation and adds the volume to the user's shelf
     */
    View.OnClickListener addToShelfListener = new View.OnClickListener() {
        // Asks for confirmation before adding. The "Yes" label sits on the negative button, so
        // that handler posts the add request after refreshing the token.
        @Override
        public void onClick(View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    PdfViewerActivity.this);

            builder.setTitle("Add to Shelf ");
            builder.setMessage("Do you want to add this content to your Shelf ?");
            builder.setCancelable(true)
                    .setNegativeButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    rwToken = Helper.getRWToken(context);
                                    requestUrl = "https://api.newsstand.example/v1/user/shelf/addfreeissuetoshelf";
                                    new ShelfAddTask().execute(requestUrl, "addtoshelf");

                                }
                            })
                    .setPositiveButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }

                            });
            AlertDialog alert = builder.create();
            alert.show();

        }
    };

    /**
     * Posts the three feedback JSON strings to the URL in params[0]; the server response is
     * ignored and the remaining callbacks do nothing.
     */
    public class FeedbackSendTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            return sendFeedbackRequest(params);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            onFeedbackProgress(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            onFeedbackSent(result);
        }

        protected String sendFeedbackRequest(String... urls) {
            String url;
            List<NameValuePair> nameValuePairs;
            MyLog.d("com.android.viewerlib.activity.PdfViewerActivity",
                    ": doInBackground starts");
            url = urls[0];
            nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("feedback_text", feedbackJson));
            nameValuePairs.add(new BasicNameValuePair("device_data", deviceJson));
            nameValuePairs.add(new BasicNameValuePair("user_data", userJson));
            Download.postHttpResponse(url, nameValuePairs);
            MyLog.d("com.android.viewerlib.activity.PdfViewerActivity",
                    ": doInBackground ends");
            return null;
        }

        protected void onFeedbackProgress(String... values) {
        }

        protected void onFeedbackSent(String result) {
        }
    }

}
