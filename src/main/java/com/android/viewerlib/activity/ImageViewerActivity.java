/*
 * Shows a downloaded volume as a swipeable image reader and offers a switch to PdfViewerActivity
 * once a native library is present. onCreate reads a serialized Document and a start page from the
 * intent, binds views, wires listeners and registers broadcast receivers, then starts
 * VolumeDownloader, after a storage permission request on Android 6.0 and later. Download progress
 * comes back as broadcasts: VIEWER_PDFLIST_SIZE_AVAILABLE makes updatePages build a PageAdapter
 * from DownloadHelper.getPages(). The 1-based currentPageNo is shared by the seek bar, the
 * ViewPager and DownloadHelper, and both widgets count pages from 0. Clip capture, sharing, shelf
 * tasks and interstitial and banner ads hang off the same screen state.
 */
package com.android.viewerlib.activity;

import android.Manifest;
import android.app.Activity;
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
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.download.DownloadManager;
import com.android.viewerlib.download.VolumeDownloader;
import com.android.viewerlib.pages.PageAdapter;
import com.android.viewerlib.pages.ThumbnailCache;
import com.android.viewerlib.pages.ViewerCleaner;
import com.android.viewerlib.clips.ClipsActivity;
import com.android.viewerlib.clips.CreateClipActivity;
import com.android.viewerlib.clips.frame.ClipFrame;
import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.coredownloader.Download;
import com.android.viewerlib.network.VolleyRequest;
import com.android.viewerlib.network.VolleyResponseListener;
import com.android.viewerlib.externalprojects.CropImageView;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.BannerAdHelper;
import com.android.viewerlib.utility.ClipBounds;
import com.android.viewerlib.utility.Document;
import com.android.viewerlib.utility.InterstitialAdHelper;
import com.android.viewerlib.utility.MyLog;
import com.android.viewerlib.utility.PageLoadException;
import com.android.viewerlib.utility.DbHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VolleyResponseListener so that onResponse and onErrorResponse receive the reply to
 * the native library lookup sent by requestHdLibrary.
 */
public class ImageViewerActivity extends AppCompatActivity implements VolleyResponseListener{

    /**
     * Static 1-based number of the page on screen: initialize sets it to 1, onPageSelected sets it
     * to the pager index plus one, and releaseResources sets it to -1 to mark that no page is
     * active.
     */
    public static int activePage;
    ImageViewerActivity activity;
    public String volumeId, readingMode;
    public int pageCursor;
    private Context context;
    private Toast toast;
    private ProgressDialog progressDialog;
    private FrameLayout navBarRoot,mainFrame;
    private LayoutInflater li;
    private PageAdapter pageAdapter = null;
    private ShelfStatusTask  shelfStatusTask;
    private ShelfAddTask  shelfAddTask;
    protected boolean interstitialShown = false;
    /**
     * Starts true. shouldShowInterstitial clears it on every call and sets it again only when
     * enough time has passed, and onBackPressed calls adHelper.onExit only while it is true.
     */
    private boolean interstitialDue=true;
    /**
     * Time of the last interstitial in whole seconds since the epoch. Zero means none was
     * recorded, but initialize calls recordAdTime, so it is non-zero once the screen is created.
     */
    private long lastAdTime = 0;
    private InterstitialAdHelper adHelper;
    private ViewAnimator switcher, clipSwitcher;
    private AsyncTask<String, String, String> task;
    private LinearLayout headerLayout, navigationValuesHolder, viewClipLayout,switchViewerLayout;
    private RelativeLayout navigationLayout, adLayout;
    private ImageView navigationThumb, shareButton, viewerTypeButton, browseButton,initiateClipButton,switchViewerIcon;
    private LinearLayout addToShelfButton;
    private TextView navigationValueText;
    private TextView thumbValueText, headerValueText, readingModeText,
            toggleText, downloadStatusText, switchViewerText;
    private String userToken;
    private Toast waitToast;
    private LinearLayout optionsLayout;
    private SeekBar pageSeekBar;
    private ViewPager pager;
    /**
     * 1-based page shown by the reader. initialize overwrites it with the "current_page_no" extra,
     * which is 0 if that extra is absent.
     */
    private int currentPageNo = 1;
    /**
     * Picks RESULT_OK or RESULT_CANCELED when onBackPressed returns a result to the caller.
     */
    private boolean resultOk;
    private Animation fadeOutAnimation;
    private ViewerBroadcastReceiver listReceiver, pdfListSizeReceiver, toggleBarReceiver, listNotAvailableReceiver, pdfDownloadErrorReceiver;
    private PluginClickReceiver pluginClickReceiver;
    private String shelfUrl;
    private int pendingCount = 0;
    /**
     * Any value other than "UnLock" blocks page changes. The seek bar compares it ignoring case,
     * the pager compares it exactly, and both show the please-wait toast while it is blocked.
     */
    String lockState = "UnLock";
    private HashMap<Integer, Integer> pageMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> pageSizeMap = new HashMap<Integer, Integer>();
    private Document document;
    private String documentType;
    private String price;
    private final int maxPreload = 3;
    private boolean isPreview;
    private final String tag = "com.android.viewerlib.activity.ImageViewerActivity";
    private CropImageView cropImageView;

    /**
     * The share click handler fills the share texts and shareToApps reads them and then resets
     * them to empty. shareChooserTitle is never reset.
     */
    private String shareText="",shareSubject="",shareHtmlText="",twitterText="",facebookText="",shareChooserTitle="Share Via";
    /**
     * Counts the interstitials that shouldShowInterstitial has allowed, and is checked against the
     * per-volume limit from Viewerlib.
     */
    private int interstitialAdCount=0;
    /**
     * Read from the "show_HD_switch_dialog" extra with a default of true. It decides whether the
     * offer to switch to HD appears once the page list arrives.
     */
    private boolean showHdSwitchDialog=true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        //Android 6.0 permission request
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Helper.checkIfAlreadyhaveWritePermission(this)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
        }else{
            startReader(volumeId, documentType);}
    }


    /**
     * The extras must carry a Serializable "document", because its volume id, type and price are
     * read right away. A missing document makes document.get_VID() throw NullPointerException.
     * recordAdTime runs here so that the first-call branch in shouldShowInterstitial, which needs
     * lastAdTime to be zero, does not fire: the first interstitial waits the configured number of
     * seconds from the moment the screen opens.
     */
    private void initialize() {
        setContentView(R.layout.pdf);
        MyLog.d(tag, " onCreate");
        activePage = 1;
        activity = this;
        context = this;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle bundle = getIntent().getExtras();
        document = (Document) bundle.getSerializable("document");
        currentPageNo = bundle.getInt("current_page_no");
        isPreview = bundle.getBoolean("is_preview", false);
        showHdSwitchDialog = bundle.getBoolean("show_HD_switch_dialog", true);
        // readingMode is "preview" for preview reads and empty otherwise. It is passed on as the
        // "readingmode" extra when switching to PdfViewerActivity.
        readingMode = isPreview ? "preview" : "";
        MyLog.d("show_HD_switch_dialog 1 " , "" + showHdSwitchDialog);


        bundle.getString("readingmode");

        volumeId = document.get_VID();
        documentType = document.get_type();
        price = document.get_price();
        // userToken is null when no user is logged in. setReadingMode and onActivityResult branch
        // on that.
        userToken = Helper.getRWToken(context);

        bindViews();
        setListeners();
        // DownloadHelper is told the start page before VolumeDownloader begins, so downloads can
        // start from the page the user opened.
        DownloadHelper.setCurrentPage(currentPageNo);
        sendPageAnalytics();
        ViewerCleaner.clean();
        registerReceivers();
        adHelper = new InterstitialAdHelper(activity, null);
        recordAdTime();
        showBannerAd();

    }

    /**
     * The cancelable "Preparing..." dialog stays up until the page-list or list-not-available
     * broadcast arrives, or until startReader catches PageLoadException.
     */
    private void bindViews() {

        progressDialog = ProgressDialog.show(activity, "", "Preparing...");
        progressDialog.setCancelable(true);
        headerLayout = (LinearLayout) findViewById(R.id.header_layout);

        mainFrame = (FrameLayout)findViewById(R.id.fl_main);
        switcher = (ViewAnimator) findViewById(R.id.switcher);
        clipSwitcher = (ViewAnimator) findViewById(R.id.switcher_clip);
        readingModeText = (TextView) findViewById(R.id.tv_pdfreadingmode);
        headerValueText = (TextView) findViewById(R.id.header_bar_value);
        downloadStatusText = (TextView) findViewById(R.id.tvDownloadStatus);
        navigationLayout = (RelativeLayout) findViewById(R.id.navigation_layout);
        navigationValueText = (TextView) findViewById(R.id.navigation_bar_value);
        navigationThumb = (ImageView) findViewById(R.id.iv_navigation_bar_thumb);
        // The thumbnail keeps a 4:5 width-to-height ratio. For example, a thumb width of 80 px
        // gives a height of (int)(1.25 × 80) = 100 px.
        navigationThumb.getLayoutParams().height = (int) (1.25 * Helper.getThumbWidth(context));
        navigationThumb.getLayoutParams().width = Helper.getThumbWidth(context);
        navigationThumb.requestLayout();
        navBarRoot = (FrameLayout) findViewById(R.id.fl_navbarroot);
        navBarRoot.requestLayout();

        optionsLayout = (LinearLayout) findViewById(R.id.ll_options_layout);
        navigationValuesHolder = (LinearLayout) findViewById(R.id.ll_navigation_values_holder);
        thumbValueText = (TextView) findViewById(R.id.navigation_bar_thumb_value);
        toggleText = (TextView) findViewById(R.id.tv_pdftoggle);
        browseButton = (ImageView) findViewById(R.id.btn_browse);
        addToShelfButton = (LinearLayout) findViewById(R.id.btn_addtoshelf);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        switchViewerLayout = (LinearLayout)findViewById(R.id.ll_switch_viewer);
        switchViewerText=(TextView)findViewById(R.id.tv_switch_viewer);
        adLayout=(RelativeLayout)findViewById(R.id.r_ad);
        toggleText.setVisibility(View.GONE);
        viewClipLayout= (LinearLayout) findViewById(R.id.view_clip);

        switchViewerText.setText("Switch to high quality");
        ((LinearLayout)findViewById(R.id.ll_problem)).setVisibility(View.GONE);

        viewerTypeButton = (ImageView) findViewById(R.id.btn_viewer_type);
        viewerTypeButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_hd_white_24dp_off));
        switchViewerIcon=(ImageView) findViewById(R.id.ivSwitchViewer);
        switchViewerIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_hd_white_24dp_off));

        // The HD toolbar button is hidden when the library configuration says not to show it. The
        // switch entry in the options row stays visible either way.
        if(!Viewerlib.getInstance().IsShowingHDButton()){
            viewerTypeButton.setVisibility(View.GONE);
        }
        // The page-counter text starts hidden when offline. The touch and seek handlers below
        // toggle it again as connectivity changes.
        if (!Helper.isNetworkAvailable(context)) {
            navigationValueText.setVisibility(View.GONE);
        } else {
            navigationValueText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offline, it only shows a toast. Online, it starts the library lookup and shows a notice
     * whose OK button just closes the dialog, while the download continues through onResponse and
     * DbHelper.
     */
    private void showHdEnablingDialog(){
        if (!Helper.isNetworkAvailable(context)) {
            Toast.makeText(context, "Sorry, no internet connectivity.", Toast.LENGTH_SHORT).show();
        }else{
            requestHdLibrary();
            AlertDialog alertDialog = new AlertDialog.Builder(
                    this).setMessage("Please wait while high quality viewer is enabled.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
           alertDialog.show();

        }

    }

    /**
     * Proceed checks connectivity first and returns early when offline, so the "switchHD-yes"
     * analytics event is sent only when online. Online, it opens PdfViewerActivity at the same
     * document and page and finishes this screen if the native library is already present, and
     * otherwise requests the library.
     */
    private void showSwitchToHdDialog() {

           AlertDialog alertDialog = new AlertDialog.Builder(
                    this).setMessage("Switch to high quality reader and read offline")
                    .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!Helper.isNetworkAvailable(context)) {
                                Toast.makeText(context, "Sorry, no internet connectivity.", Toast.LENGTH_SHORT).show();
                                return;
                            }else{
                                if(Viewerlib.getInstance().isSoExists()){

                                    Intent pdfIntent = new Intent(activity, PdfViewerActivity.class);
                                    pdfIntent.putExtra("volume_id", document.get_VID());
                                    pdfIntent.putExtra("document",document);
                                    pdfIntent.putExtra("current_page_no", currentPageNo);
                                    pdfIntent.putExtra("viewer_type", "HD");
                                    pdfIntent.putExtra("readingmode", readingMode);
                                    startActivity(pdfIntent);
                                    finish();
                                }else{
                                    requestHdLibrary();
                                }
                            }

                            Helper.AnalyticsEvent(context, "switchHD-yes", "clicked", "ImageViewerActivity", 0);
                        }
                    }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Helper.AnalyticsEvent(context, "switchHD-no", "clicked", "ImageViewerActivity", 0);
        }
    }).create();
            alertDialog.show();

    }
    /*
    requestHdLibrary() reads the architecture and the supported abis, asks the backend for the
    matching so file link and passes that link to DbHelper.
    */
    public void requestHdLibrary(){
        // The value of "os.arch" becomes a path segment of the lookup URL, followed by the
        // comma-joined ABI list.
        String arch_for_so=System.getProperty("os.arch");
        MyLog.d("armabi arch_for_so" ,">>"+ arch_for_so);
        List<String> abiList = new ArrayList<>();
        // The SUPPORTED_ABIS list is used only above API 21. API 21 and below fall back to CPU_ABI
        // and CPU_ABI2, so the path could read ".../architecture/armv7l/abis/armeabi-v7a,armeabi".
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)) {
            String[] supported_abis = Build.SUPPORTED_ABIS;
            for (int i = 0; i < supported_abis.length; i++) {
                abiList.add(supported_abis[i]);
            }
        } else {
            MyLog.d("armabi", "less than 21 APIS");
            abiList.add(Build.CPU_ABI);
            abiList.add(Build.CPU_ABI2);
        }

        MyLog.d("armabi", TextUtils.join(",", abiList));
        String url = "https://api.paperleaf.example/v1/androidlookup/architecture/" + arch_for_so + "/abis/" + TextUtils.join(",", abiList);
        MyLog.d("armabi", "url " + url);

        // The reply goes to onResponse or onErrorResponse. Neither method checks requestTag, so
        // every reply on this listener is treated as the library lookup.
        new VolleyRequest(context,this).sendRequest(url, true, "load_so.volley.tag");
    }
    @Override
    public void onResponse(JSONObject response,String requestTag) {
        MyLog.d(tag, "armabi response " + response);
        if (response == null) {
            showToast("Failed to load library.Please try later.");

        }else{
            try {
                JSONObject objectData = new JSONObject(response.toString());

                boolean isSuccess = Boolean.valueOf(objectData.getBoolean("status"));
                if (!isSuccess) {
                    showToast("Failed to load library.Please try later.");
                } else {

                    JSONObject tempObjectData = objectData.getJSONObject("data");
                    DbHelper.downloadLibrary(tempObjectData.getString("url"), document.get_VID(),document,currentPageNo);


                }
            } catch (Exception e) {
                MyLog.e(tag, "parseData :: outer exception==" + e.toString());
                showToast("Failed to load library.Please try later.");
            }
        }

    }

    @Override
    public void onErrorResponse(VolleyError error, String requestTag) {
        showToast("Failed to load library.Please try later.");
    }


    /**
     * sets listeners
     */
    private void setListeners() {

        // The options-row entry and the toolbar HD button below behave the same way. If the native
        // library exists, PdfViewerActivity opens with the volume, the document, the current page,
        // "HD" and the reading mode, and this screen finishes. Otherwise the enabling dialog
        // starts the library download.
        switchViewerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Viewerlib.getInstance().isSoExists()){

                    Intent pdfIntent = new Intent(activity, PdfViewerActivity.class);
                    pdfIntent.putExtra("volume_id", document.get_VID());
                    pdfIntent.putExtra("document",document);
                    pdfIntent.putExtra("current_page_no", currentPageNo);
                    pdfIntent.putExtra("viewer_type", "HD");
                    pdfIntent.putExtra("readingmode", readingMode);
                    startActivity(pdfIntent);
                    finish();
                }else{
                   showHdEnablingDialog();
                }
            }
        });

        viewerTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Viewerlib.getInstance().isSoExists()){

                    Intent pdfIntent = new Intent(activity, PdfViewerActivity.class);
                    pdfIntent.putExtra("volume_id", document.get_VID());
                    pdfIntent.putExtra("document",document);
                    pdfIntent.putExtra("current_page_no", currentPageNo);
                    pdfIntent.putExtra("viewer_type", "HD");
                    pdfIntent.putExtra("readingmode", readingMode);
                    startActivity(pdfIntent);
                    finish();
                }else{
                    showHdEnablingDialog();
                }
            }
        });
        // Toggles the options row between GONE and VISIBLE. Page scrolls, showing the bars,
        // onResume and the back key also close it.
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
        // The share link is the configured e-paper base plus "r/" plus the volume id, or a fixed
        // link built from the title id when no base is set. One text variant is built per target
        // app, then shareToApps sends them and clears them.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareLink, appLink;
                if(Viewerlib.getInstance().getEpaperURL()==null){
                   shareLink="https://www.paperleaf.example/goto/t/" + document.get_titleid();
                }else{
                    shareLink=Viewerlib.getInstance().getEpaperURL()+ "r/" + document.get_VID();
                }
                appLink="https://play.google.com/store/apps/details?id=" + getPackageName();
                shareText = shareHtmlText = "Read " + document.get_titlename() + " " + document.get_type() + " on "+shareLink+". " +
                        "Download paperleaf app & read newspapers, magazines, books, comics & journals online & offline. Download now ! " +appLink ;
                shareSubject = "Read " + document.get_titlename() + " " + document.get_type();
                twitterText="Read " + document.get_titlename() + " " + document.get_type() + " on @mypaperleaf " + shareLink +" "+appLink ;
                facebookText = "Read " + document.get_titlename() + " " + document.get_type() + " " + shareLink;
                shareToApps();
                String analyticsLabel = "Share : " + document.get_titlename() + " : " + document.get_name();
                Helper.AnalyticsEvent(context, analyticsLabel, "clicked", "PdfViewerActivity", 0);

            }
        });
        // Opens ClipsActivity for this volume, passing only the volume id as "v_id".
        viewClipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewClipIntent = new Intent(activity, ClipsActivity.class);
                viewClipIntent.putExtra("v_id", volumeId);
                startActivity(viewClipIntent);
            }
        });
        // Clears the static clip rectangle and size left over from earlier use. The capture
        // handler maps coordinates only when ClipFrame.getRect() is non-null.
        ClipFrame.setRect(null);
        ClipFrame.setSize(null);
        initiateClipButton=(ImageView)findViewById(R.id.intitiate_clip);
        // initCropView adds the crop overlay only once. The handler then shows the overlay,
        // toggles the header and navigation bars, and toggles the clip bar, which during normal
        // use hides the reading bars and shows the clip bar.
        initiateClipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(tag, " clip init clicked");
                initCropView();
                cropImageView.setVisibility(View.VISIBLE);
                Helper.AnalyticsEvent(context, "clip_init", "clicked", "ImageViewerActivityActivity", 0);
                toggleNavigationBar();
                toggleClipBar();
            }
        });
        TextView cancelClip = (TextView) findViewById(R.id.cancel_clip);
        // Reverses the initiate steps and releases the crop view. releaseCropView sets the field
        // to null, so the next initiate inflates a new overlay.
        cancelClip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleNavigationBar();
                toggleClipBar();
                cropImageView.setVisibility(View.GONE);
                if(optionsLayout.getVisibility()==View.VISIBLE){
                    optionsLayout.setVisibility(View.GONE);
                }
                releaseCropView();
            }
        });

        // The screen size is measured once, when the listeners are set. Every later capture uses
        // these final values.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int totalWidth = metrics.widthPixels;
        final int totalHeight = metrics.heightPixels;
        Button create_clip = (Button) findViewById(R.id.create_clip);
        create_clip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Helper.isNetworkAvailable(context)) {
                    showToast("No Network");
                } else {
                    MyLog.d(tag, " clip capture clicked");
                    Helper.AnalyticsEvent(context, "clip_capture", "clicked", "ImageViewerActivity", 0);
                    // The crop rectangle is scaled by the screen size, shifted by the clip frame
                    // offset and divided by the frame size. For example, left 0.25, screen width
                    // 1080, frame left 120 and size.x 1200 give (0.25 × 1080 + 120) / 1200 =
                    // 0.325.
                    RectF cord = cropImageView.getActualRect();
                    float top = cord.top;
                    float bottom = cord.bottom;
                    float left = cord.left;
                    float right = cord.right;
                    Rect clipbounds = ClipFrame.getRect();
                    Point size = ClipFrame.getSize();
                    if (clipbounds != null) {
                        cord.left = (left * totalWidth + clipbounds.left) / size.x;
                        cord.right = (right * totalWidth + clipbounds.left) / size.x;
                        cord.top = ( (top * totalHeight) + clipbounds.top) / size.y;
                        cord.bottom = ( (bottom * totalHeight) + clipbounds.top ) / size.y ;
                    }

                    if(documentType!=null && !documentType.isEmpty() && documentType.equalsIgnoreCase("magazine")){
                        // magazines: shift the clip rectangle up
                        cord.top=(float) (cord.top - (0.08));
                        // top drops by 0.08 and bottom by 0.04, so the box also grows by 0.04. For
                        // example, 0.30–0.70 becomes 0.22–0.66.
                        cord.bottom=(float)(cord.bottom-(0.04));
                    }
                    startCreateClip(cord);
                }
            }
        });
        // The toggle text is hidden in bindViews, and this handler only logs.
        toggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(tag, " stop resume not available");

            }
        });
        pageSeekBar = (SeekBar) findViewById(R.id.navigation_bar);
        // The fade runs for 1.5 s with acceleration. At its start the thumbnail holder shows in
        // place of the counter text, and at its end they swap back. onStopTrackingTouch starts it
        // when a drag ends.
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(1500);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                navigationValuesHolder.setVisibility(View.VISIBLE);
                navigationValueText.setVisibility(View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                navigationValuesHolder.setVisibility(View.INVISIBLE);
                navigationValueText.setVisibility(View.VISIBLE);
            }
        });
        // Returning true consumes the touch while offline, so the seek bar cannot be dragged.
        // Returning false lets the bar handle it.
        pageSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!Helper.isNetworkAvailable(context)) {
                    showToast("No Network");
                    navigationValueText.setVisibility(View.GONE);
                    return true;
                } else {
                    navigationValueText.setVisibility(View.VISIBLE);
                    return false;
                }
            }
        });

        // perform seek bar change listener event used for getting the progress value

        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!Helper.isNetworkAvailable(context)) {
                    navigationValueText.setVisibility(View.GONE);
                    showToast("No Network");
                } else {
                    navigationValueText.setVisibility(View.VISIBLE);
                    navigationValueText.setText(getPageLabel());
                    showThumbnail(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!Helper.isNetworkAvailable(context)) {
                    navigationValueText.setVisibility(View.GONE);
                    showToast("No Network");
                } else {
                    navigationValueText.setVisibility(View.VISIBLE);
                    navigationValuesHolder.clearAnimation();
                    navigationValuesHolder.setVisibility(View.VISIBLE);
                    navigationValueText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!Helper.isNetworkAvailable(context)) {
                    showToast("No Network");
                    return;
                } else {
                    if (lockState.equalsIgnoreCase("UnLock")) {
                        int this_page_no = currentPageNo;
                        currentPageNo = (pageSeekBar.getProgress() + 1);
                        DownloadHelper.setCurrentPage(currentPageNo);
                        MyLog.d(tag, "setOnSeekBarChangeListener:onStopTrackingTouch >>this_page_no>> _currentPageno >> progress+1 " + this_page_no + "  " + currentPageNo + "  " + pageSeekBar.getProgress());
                        if (this_page_no != (pageSeekBar.getProgress() + 1)) {
                            MyLog.d(tag, "re setting pages from seek bar");
                            updatePages();
                        }
                    } else {
                        pageSeekBar.setProgress(currentPageNo - 1);
                        showPleaseWaitToast();
                    }

                }
                navigationValuesHolder.startAnimation(fadeOutAnimation);
            }
        });

        pager = (ViewPager) findViewById(R.id.ViewPages);

        // The touch is consumed, so no swipe happens, when the device is offline or lockState is
        // not "UnLock".
        pager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (!Helper.isNetworkAvailable(context)) {
                    showToast("No Network");
                    navigationValueText.setVisibility(View.GONE);
                    return true;
                } else {
                    navigationValueText.setVisibility(View.VISIBLE);
                    if (lockState.equals("UnLock")) {
                        return false;
                    } else {
                        showPleaseWaitToast();
                        return true;
                    }
                }
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // Any scroll movement closes the options row.
                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {
                ImageViewerActivity.activePage = i + 1;
                currentPageNo = i + 1;

                DownloadHelper.setCurrentPage(currentPageNo);
                refreshNavigation();
                if (!Helper.isNetworkAvailable(context)) {
                    showToast("No Network");

                }
                // With getInterstitialAdAfterSwipe() = 5, pages 1, 6, 11 and so on qualify. The &&
                // runs shouldShowInterstitial, which changes state, only on those pages. A value
                // of 1 leaves a remainder of 0 every time, so this never matches, and a value of 0
                // would throw ArithmeticException.
                if((currentPageNo % Viewerlib.getInstance().getInterstitialAdAfterSwipe() == 1) && shouldShowInterstitial()){
                    maybeShowInterstitial();
                }

                Helper.AnalyticsEvent(context, "viewer_page_change : imageViewer", "displayed", "", 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Only documents priced exactly "0.00" show ads. recordAdTime runs right after the ad, so the
     * next delay is counted from here.
     */
    private void maybeShowInterstitial() {
        if (document != null && document.get_price()!=null && document.get_price().equals("0.00"))
        {
            adHelper.showAd();
            recordAdTime();
        }

    }
    /**
     * Uses the same free-price test as the interstitial. Old banner views are removed first,
     * because onConfigurationChanged calls this again.
     */
    private void showBannerAd() {
        if (document != null && document.get_price()!=null && document.get_price().equals("0.00"))
        {
            adLayout.removeAllViews();
            BannerAdHelper adBannerHelper = new BannerAdHelper(context,adLayout);
            adBannerHelper.loadAd();

        }

    }
    /** Returns true on the first call, or when the configured seconds have passed since the last interstitial and the per-volume limit is not exceeded. */

    private Boolean shouldShowInterstitial()
    {
        interstitialDue = false;
        if(lastAdTime==0)
        {
            return true;
        }
        if(interstitialAdCount>=Viewerlib.getInstance().getInterstitialAdPerVolume()){
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        long lastAdPlusDelay=lastAdTime + Viewerlib.getInstance().getInterstitialAdAfterSeconds();
        if(lastAdPlusDelay<= now)
        {
            interstitialDue = true;
            interstitialAdCount=interstitialAdCount+1;
        }
        return interstitialDue;
    }

    /** Record the time that the last interstitial was shown. */

    private void recordAdTime()
    {
        // Stored in whole seconds, the unit shouldShowInterstitial compares against.
        this.lastAdTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Returns early if an overlay exists. Otherwise it inflates the crop layout without a parent
     * and inserts the view at index 1 of mainFrame, so it draws above the frame's first child. If
     * mainFrame is null, the view is created but not attached.
     */
    protected void initCropView() {
        MyLog.d(tag, "initializiing crop image");
        if (cropImageView != null) {
            MyLog.d(tag, "crop image view already added.returning");
            return;
        }
        li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mContainer = li.inflate(R.layout.cropimageview, null);
        cropImageView = (CropImageView) mContainer.findViewById(R.id.CropImageView);
        if (mainFrame != null) {
            MyLog.d(tag, "adding crop image view ");
            mainFrame.addView(cropImageView, 1);
        } else {
            MyLog.d(tag, "crop image view parent null");
        }
    }
    /**
     * Sends the user token, the normalised RectF and "image" as viewer_type to CreateClipActivity.
     */
    protected void startCreateClip(RectF cord) {
        Intent createClipInt= new Intent(activity,CreateClipActivity.class);
        createClipInt.putExtra("userToken",userToken);
        createClipInt.putExtra("cord",cord);
        createClipInt.putExtra("viewer_type","image");
        startActivity(createClipInt);
    }

    /**
     * Started from the application context, so both the send intent and the chooser need
     * FLAG_ACTIVITY_NEW_TASK. Only shareText is sent.
     */
    public void shareViaSkype() {

        MyLog.d("skype share", "shareViaSkype start");
        Intent intentSkype = new Intent(android.content.Intent.ACTION_SEND);
        intentSkype.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentSkype.setType("text/plain");
        intentSkype.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        Intent OpenInSkype = Intent.createChooser(intentSkype, "Share via");
        OpenInSkype.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(OpenInSkype);
        MyLog.d("skype share", "shareViaSkype end");
    }
    /**
     * The email intent is the base of the chooser, and apps that accept plain-text sends are
     * queried. The first package whose name contains "skype" diverts the whole share to
     * shareViaSkype and returns, so later packages are never checked and the share strings are not
     * cleared on that path.
     */
    public void shareToApps() {
        MyLog.d("skype share ", "share start");
        final Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareHtmlText));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        emailIntent.setType("message/rfc822");
        PackageManager pm = getPackageManager();
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent openInChooser = Intent.createChooser(emailIntent, shareChooserTitle);
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        MyLog.d("skype share", "share pkg loop start");
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            if (packageName.contains("skype")) {
                MyLog.d("skype share", "share call to shareViaSkype");
                shareViaSkype();
                return;
            }
            // A package containing "android.email" becomes the base intent's target. Each package
            // matching one of the listed substrings gets its own explicit intent carrying its own
            // text variant.
            if (packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            } else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("whatsapp")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if (packageName.contains("twitter")) {
                    intent.putExtra(Intent.EXTRA_TEXT, twitterText);
                } else if (packageName.contains("facebook")) {
                    intent.putExtra(Intent.EXTRA_TEXT, facebookText);
                } else if (packageName.contains("mms")) {
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                } else if (packageName.contains("whatsapp")) {
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                } else if (packageName.contains("android.gm")) {
                    // Packages containing "android.gm" get the HTML body, the subject and the
                    // rfc822 type, like the email intent.
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareHtmlText));
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    intent.setType("message/rfc822");
                }
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        MyLog.d("skype share", "loop ends");
        // Clearing the fields does not touch the intents, because putExtra already stored the
        // string values.
        shareText="";
        facebookText="";
        twitterText="";
        shareHtmlText="";
        shareSubject="";
        // The labelled intents are added to the chooser as extra entries next to the targets found
        // for the email intent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(openInChooser);
    }


    /**
     * sends analytics
     */
    private void sendPageAnalytics() {
        // Without a title id, the path is "ImageViewer : <vid> : <name>". With one, it also
        // carries the type, the title id and the title name before the volume id.
        String analyticsPath;
        if (document.get_titleid() == null || document.get_titleid().equals("")) {
            analyticsPath = "ImageViewer : " + document.get_VID() + " : " + document.get_name();
        } else {
            analyticsPath = "ImageViewer : " + documentType + " : " + document.get_titleid() + " : " + document.get_titlename() + " : " + document.get_VID() + " : " + document.get_name();
        }
        Helper.AnalyticsPage(context, analyticsPath);
    }

    /**
     * handles register receivers
     */
    private void registerReceivers() {

        pdfListSizeReceiver = new ViewerBroadcastReceiver();
        toggleBarReceiver = new ViewerBroadcastReceiver();

        pluginClickReceiver = new PluginClickReceiver();
        listNotAvailableReceiver = new ViewerBroadcastReceiver();

        registerReceiver(pdfListSizeReceiver, new IntentFilter(VIEWERBroadcastConstant.VIEWER_PDFLIST_SIZE_AVAILABLE));
        registerReceiver(toggleBarReceiver, new IntentFilter(VIEWERBroadcastConstant.VIEWER_TOGGLE_BAR));
        registerReceiver(pdfDownloadErrorReceiver, new IntentFilter(VIEWERBroadcastConstant.VIEWER_PDF_DOWNLOADED_ERROR));
        registerReceiver(pluginClickReceiver, new IntentFilter(VIEWERBroadcastConstant.VIEWER_PLUGIN_CLICK));
        registerReceiver(listNotAvailableReceiver, new IntentFilter(VIEWERBroadcastConstant.VIEWER_LIST_NOT_AVAILABLE));
    }

    /**
     * this method starts the image reader
     *
     * @param volumeId  : volume id of the volume to be read
     * @param viewerLed : type of the document
     */
    private void startReader(String volumeId, String viewerLed) {
        DownloadHelper.init(context, volumeId, "", document.get_titleid(), document.get_titlename());
        DownloadHelper.setVolumeType(viewerLed);
        VolumeDownloader volumeDownloader = new VolumeDownloader(context);

        try {
            volumeDownloader.start(activity);
        } catch (PageLoadException e) {
            MyLog.d("com.android.viewerlib.activity.ImageViewerActivity RWException :: e.message " + e.getMessage());
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showToast("Failed to load the volume. Please try later.");
        }
    }

    /**
     * sets current page
     */
    public void setCurrentPage(int page) {
        // Updates only the field. DownloadHelper, the pager and the seek bar are not changed.
        currentPageNo = page;
    }

    /**
     * sets reading mode
     */
    public void setReadingMode(String mode) {
        readingMode = mode;
        if (isPreview) {
            readingModeText.setVisibility(View.VISIBLE);
            addToShelfButton.setVisibility(View.GONE);
            toggleText.setVisibility(View.GONE);
        } else {
            if (userToken != null && Helper.isNetworkAvailable(activity)) {
                shelfUrl = "https://api.paperleaf.example/v1/user/shelf/isissueexists/" + "session_key/" + userToken + "/vol_id/" + volumeId;
                shelfStatusTask = new ShelfStatusTask();
                shelfStatusTask.execute(shelfUrl);

            } else {
                if(Viewerlib.getInstance().getLoginEnabled()){
                addToShelfButton.setVisibility(View.VISIBLE);
            }
            addToShelfButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Helper.isNetworkAvailable(activity)) {
                        showLoginDialog();
                        showToast("Sorry, you are not logged in.");
                    } else {
                        showToast("Sorry, no internet connectivity.");
                    }
                }
            });
        }
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        if (userToken != null && Helper.isNetworkAvailable(activity)) {
            return;
        }
    }

    /**
     * When returning with the clip bar open, for example from CreateClipActivity, the clip UI is
     * put away and the reading bars come back with fresh page numbers.
     */
    @Override
    public void onResume() {
        MyLog.d(tag, " onResume");
        super.onResume();
        if (clipSwitcher.getVisibility() == View.VISIBLE) {
            hideClipBar();
            cropImageView.setVisibility(View.GONE);
            showHeaderAndNavigation();
            onUiRefresh();
            onUiRefreshNoop();
        }
        if (optionsLayout.getVisibility() == View.VISIBLE) {
            optionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestComplete() {

    }

    /**
     * releaseResources may already have run from onBackPressed. The IllegalArgumentException catch
     * inside it absorbs the second unregister.
     */
    @Override
    public void onDestroy() {
        releaseResources();
        DbHelper.release();
        super.onDestroy();
    }

    private void releaseResources() {
        activePage = -1;
        if (task != null) {
            task.cancel(true);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is no longer
        // registered, which happens when this method runs a second time. The catch skips the
        // remaining steps of the block.
        try {
            if (listReceiver != null) {
                unregisterReceiver(listReceiver);
            }
            unregisterReceiver(pdfListSizeReceiver);
            unregisterReceiver(toggleBarReceiver);
            if (pdfDownloadErrorReceiver != null) {
                unregisterReceiver(pdfDownloadErrorReceiver);
            }
            unregisterReceiver(pluginClickReceiver);
            unregisterReceiver(listNotAvailableReceiver);
            VolumeDownloader.stopAll();
            DownloadManager.getInstance().cancelAll();
        } catch (IllegalArgumentException exception) {
            MyLog.d("com.android.viewerlib.activity.ImageViewerActivity IllegalArgumentException " + exception.getMessage());
        }
        // Runs outside the try, so the crop view is released even when unregistering fails.
        releaseCropView();
    }

    /**
     * overriding on back pressed
     */
    @Override
    public void onBackPressed() {
        MyLog.d(tag, "onBackPressed Called");
        if (optionsLayout.getVisibility() == View.VISIBLE && switcher.getVisibility() == View.VISIBLE) {
            optionsLayout.setVisibility(View.GONE);
        } else {
            if (resultOk) {
                setResult(Activity.RESULT_OK, new Intent());
            } else {

                setResult(Activity.RESULT_CANCELED, new Intent());
            }

            if(shelfAddTask!=null)
                shelfAddTask.cancel(true);

            if(adHelper!=null && interstitialDue)
                adHelper.onExit();

            Intent cancelContentScriptIntent = new Intent();
            cancelContentScriptIntent.setAction(VIEWERBroadcastConstant.VIEWER_CANCEL_CONTENT_SCRIPT);
            sendBroadcast(cancelContentScriptIntent);

            releaseResources();
            super.onBackPressed();
        }
    }
    /**
     * inShelf becomes true only when the response parses, "status" is true and "data.result" is
     * true. A null body or any parse error leaves it false, so the add button is offered.
     */
    private class ShelfStatusTask  extends AsyncTask<String, String, Void>{

        boolean inShelf = false;

        /**
         Private ASyncTask which handles shelf related task
         */
        protected Void doInBackground(String[] params) {
            String jstring = Download.getHttpResponse(params[0]);
            if (jstring != null) {
                try {
                    JSONObject resultObj = new JSONObject(jstring);
                    if (resultObj.has("status") && resultObj.getBoolean("status")) {
                        if (resultObj.has("data")) {
                            JSONObject dataJsonObj = resultObj.getJSONObject("data");
                            if (dataJsonObj.has("result") && dataJsonObj.getBoolean("result")) {
                                inShelf = true;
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

        @Override
        protected void onPostExecute(Void result) {
            MyLog.d(tag, "ShelfDataAsync : onPostExecute:: checkmyshelf==" + inShelf);
            if (inShelf == false) {
                if(Viewerlib.getInstance().getLoginEnabled()){
                addToShelfButton.setVisibility(View.VISIBLE);
            }
            addToShelfButton.setOnClickListener(shelfAddClickListener);
            } else {

                addToShelfButton.setVisibility(View.GONE);

            }

        }

    }

    /**
     * The "Yes" action sits on the negative button slot and posts to the add endpoint with the
     * session token in the path. "No" only closes the dialog.
     */
    View.OnClickListener shelfAddClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    ImageViewerActivity.this);
            alertDialogBuilder.setTitle("Add to Shelf ");
            alertDialogBuilder
                    .setMessage("Do you want to add this content to your Shelf ?")
                    .setCancelable(true)
                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            shelfUrl = "https://api.paperleaf.example/v1/user/shelf/addfreeissuetoshelf/session_key/" + userToken;
                            new ShelfAddTask().execute(shelfUrl, "addtoshelf");
                        }
                    });
            alertDialogBuilder.setPositiveButton("No",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                }
            });
            alertDialogBuilder.show();
        }
    };
    /**
     * params[0] is the URL and params[1] the action name. The volume id is posted as the form
     * field "vol_id", and added becomes true only when "status" is true and the action is
     * "addtoshelf".
     */
    private class ShelfAddTask extends AsyncTask<String, String, Void>{

        boolean added = false;
        String actionType;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(String[] params) {
            actionType = params[1];
            List<NameValuePair> nameValuePairs;
            nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair("vol_id", volumeId));

            String jstring = Download.postHttpResponse(params[0], nameValuePairs);

            MyLog.e(tag, "ShelfDataAsync ::jstring====" + jstring);
            try {
                JSONObject resultObj = new JSONObject(jstring);
                boolean status = resultObj.getBoolean("status");

                if (status && actionType.equalsIgnoreCase("addtoshelf")) {
                    added = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Only the "addtoshelf" action is handled. Success hides the button, shows a toast and
         * logs analytics, and any other outcome shows the failure toast.
         */
        protected void onPostExecute(Void result) {
            if (actionType.equalsIgnoreCase("addtoshelf")) {
                if (added == true) {
                    addToShelfButton.setVisibility(View.GONE);
                    MyLog.i(tag, "Added to shelf :: removing visibility");
                    Toast.makeText(activity, "Successfully Added in Shelf.", Toast.LENGTH_SHORT).show();
                    String analyticsLabel = "addtoshelf: " + volumeId + " : " + document.get_name();
                    Helper.AnalyticsEvent(context, analyticsLabel, "clicked", "ImageViewerActivity", 0);
                } else {
                    Toast.makeText(activity, "Failed to Add in Shelf.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Setting the field to null is what lets initCropView inflate a fresh overlay next time.
     */
    private void releaseCropView() {
        if (cropImageView != null) {
            cropImageView.release();
        }
        cropImageView = null;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
        showBannerAd();
    }


    /**
     * The adapter is created only once DownloadHelper has a non-empty page list, and later calls
     * just notify it. The jump always runs: page 7 becomes item 6, and a changed item fires
     * onPageSelected, which syncs the navigation.
     */
    public void updatePages() {

        if (pageAdapter == null) {
            if (DownloadHelper.getPages() != null && DownloadHelper.getPages().size() > 0) {
                pageAdapter = new PageAdapter(activity, DownloadHelper.getPages());
                pager.setAdapter(pageAdapter);
            }
        } else {
            pageAdapter.notifyDataSetChanged();
        }
        pager.setCurrentItem(currentPageNo - 1, true);
    }



    /**
     * Only the "link" click type is handled: the pager jumps to "pvloadPageValue" and the bars are
     * toggled. Missing extras throw inside the try and are ignored.
     */
    public class PluginClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            try {
                String clickType = data.getString("click_type");
                if (clickType.equalsIgnoreCase("link")) {
                    int page = data.getInt("pvloadPageValue");
                    currentPageNo = page;
                    MyLog.d(tag, " checkPluginClick >>> BoradcastLoadPluginView _currentPageno==" + currentPageNo);
                    updatePages();
                    toggleNavigationBar();
                }
            } catch (Exception e) {
            }
        }
    }

    public class ViewerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // "pagenum" is read only for the log line.
            int pdfNumber = intent.getIntExtra("pagenum", 0);
            MyLog.d(tag + " Broadcast_Best_Fit() braodcast onReceive for pagenum>>>" + intent.getAction() + ">>>>>>" + pdfNumber);
            // Once the page list size is known, the dialog is dismissed, the pages are shown when
            // the list is non-empty, the header and status are set, and the HD switch is offered
            // if allowed and the library is missing.
            if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_PDFLIST_SIZE_AVAILABLE)) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                if (DownloadHelper.getPages() != null && DownloadHelper.getPages().size() > 0) {
                    updatePages();
                    toggleNavigationBar();
                }
                headerValueText.setText(document.get_titlename());
                downloadStatusText.setVisibility(View.VISIBLE);
                downloadStatusText.setText("Reading in light version");
                MyLog.d("show_HD_switch_dialog 2 " , "" + showHdSwitchDialog);

                if(showHdSwitchDialog && !Viewerlib.getInstance().isSoExists()){

                    showSwitchToHdDialog();
                }

            } else if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_TOGGLE_BAR)) {
                toggleNavigationBar();

            } else if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_LIST_NOT_AVAILABLE)) {
                MyLog.d(tag, " VIEWER_LIST_NOT_AVAILABLE broadcast receive ");
                if (!Helper.isNetworkAvailable(ImageViewerActivity.this.context)) {
                    showToast("Sorry, no internet connectivity.");
                    toggleNavigationBar();
                    headerValueText.setText("No Network");
                }
                if (progressDialog.isShowing()) {
                    MyLog.d(tag, " VIEWER_LIST_NOT_AVAILABLE removing dialog ");
                    progressDialog.dismiss();
                }

            }


        }
    }

    /**
     * Writes the static ClipBounds fields. Width and height come from the arguments, not from the
     * rectangle.
     */
    public void setClipBounds(Rect rect, int width, int height) {
        ClipBounds.left = rect.left;
        ClipBounds.top = rect.top;
        ClipBounds.width = width;
        ClipBounds.height = height;
    }

    /**
     * Decides from the visibility of navigationLayout. INVISIBLE counts as hidden, and showing
     * also refreshes the seek bar and the counter.
     */
    public void toggleNavigationBar() {
        if (navigationLayout.getVisibility() == View.VISIBLE) {
            hideHeaderAndNavigation();
        } else {
            showHeaderAndNavigation();
            onUiRefresh();
            onUiRefreshNoop();
        }
    }

    public void toggleClipBar() {
        if(clipSwitcher.getVisibility()==View.VISIBLE){
            hideClipBar();
        }else{
            showClipBar();
        }
    }

    /**
     * Slides the bar down from one bar-height above its place over 200 ms. It is made visible at
     * animation start so it is drawn during the slide, and a height of 0 before layout means no
     * slide.
     */
    void showClipBar() {
        Animation animTopAppear = new TranslateAnimation(
                0, 0, -clipSwitcher.getHeight(), 0);
        animTopAppear.setDuration(200);
        animTopAppear.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                clipSwitcher.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        clipSwitcher.startAnimation(animTopAppear);
    }

    /**
     * Leaves the view INVISIBLE rather than GONE, so it keeps its layout slot, and toggleClipBar
     * and onResume treat it as closed.
     */
    void hideClipBar() {
        // Bar out
        Animation animTopDisappear = new TranslateAnimation(
                0, 0, 0, -clipSwitcher.getHeight());
        animTopDisappear.setDuration(200);
        animTopDisappear.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                clipSwitcher.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });

        clipSwitcher.startAnimation(animTopDisappear);

    }

    /**
     * The header slides down from above and the navigation bar slides up from below, each over 200
     * ms. The page counter reappears when the bottom slide ends, and an open options row is
     * closed.
     */
    void showHeaderAndNavigation() {
        Animation animTopAppear = new TranslateAnimation(
                0, 0, -switcher.getHeight(), 0);
        animTopAppear.setDuration(200);
        animTopAppear.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                switcher.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        switcher.startAnimation(animTopAppear);

        Animation animBottomAppear = new TranslateAnimation(
                0, 0, navigationLayout.getHeight(), 0);
        animBottomAppear.setDuration(200);
        animBottomAppear.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                navigationLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigationValueText.setVisibility(View.VISIBLE);
            }
        });

        navigationLayout.startAnimation(animBottomAppear);
        if (optionsLayout.getVisibility() == View.VISIBLE) {
            optionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showHeaderAndNavigation. The counter is hidden as the bottom slide starts, and both
     * bars end INVISIBLE.
     */
    void hideHeaderAndNavigation() {
        // Bar out
        Animation animTopDisappear = new TranslateAnimation(
                0, 0, 0, -switcher.getHeight());
        animTopDisappear.setDuration(200);
        animTopDisappear.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                switcher.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });

        switcher.startAnimation(animTopDisappear);
        Animation animBottomDisappear = new TranslateAnimation(
                0, 0, 0, navigationLayout
                .getHeight());
        animBottomDisappear.setDuration(200);
        animBottomDisappear.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                navigationValueText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigationLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        navigationLayout.startAnimation(animBottomDisappear);
    }

    /**
     * The maximum is total − 1, so progress 0..total − 1 maps to pages 1..total. With 20 pages and
     * page 7, max is 19, progress is 6 and the label reads "[ 7/20 ]".
     */
    public void refreshNavigation() {
        pageSeekBar.setMax(DownloadHelper.getTotalPages() - 1);
        pageSeekBar.setProgress(currentPageNo - 1);
        navigationValueText.setText(getPageLabel());
    }

    /**
     * Built from the seek bar progress, not from currentPageNo, so during a drag it shows the page
     * under the thumb.
     */
    public String getPageLabel() {
        String str = "[ " + String.valueOf(pageSeekBar.getProgress() + 1) + "/"
                + DownloadHelper.getTotalPages() + " ]";
        return str;
    }

    /**
     * Takes a 1-based page number and falls back to a white fill when the cache has no bitmap for
     * it.
     */
    private void showThumbnail(int seekBarPoistion) {
        Bitmap bitmap = ThumbnailCache.getThumbnail(context,seekBarPoistion);
        if (bitmap != null) {
            navigationThumb.setImageBitmap(bitmap);
        } else {
            navigationThumb.setImageResource(R.color.white);
        }
        thumbValueText.setText(getPageLabel());
    }

    /**
     * Refreshes only when the total is known and the current page is within it, for example page 5
     * of 20.
     */
    public void onUiRefresh() {
        if (DownloadHelper.getTotalPages() > 0)
            if (DownloadHelper.getTotalPages() >= currentPageNo)
                refreshNavigation();
    }

    public void onUiRefreshNoop() {

    }


    /**
     * shows please wait toast
     */
    private void showPleaseWaitToast() {
        // One toast is reused and shown only when not already on screen, so repeated blocked
        // touches do not stack toasts.
        if (waitToast == null) {
            waitToast = Toast.makeText(activity, "Please wait...", Toast.LENGTH_SHORT);
        }
        if (!waitToast.getView().isShown()) {
            waitToast.show();
        }
    }

    // opens a link with ACTION_VIEW
    public void openUrl(String link) {
        // startActivity throws ActivityNotFoundException when no app can handle the URI. The same
        // holds for openVideo and openLink.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    // opens a video link
    public void openVideo(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(link), "video/*");
        startActivity(intent);
    }

    // opens a link with ACTION_VIEW
    public void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

    // for open RWGallery activity
    public void openGallery(ArrayList<String> list) {
        // Passes the image list to RWGalleryActivity under "images_list".
        Intent galleryIntent = new Intent(context, RWGalleryActivity.class);
        galleryIntent.putStringArrayListExtra("images_list", list);
        startActivity(galleryIntent);
    }

    /**
     * Opens the login class configured in Viewerlib with request code 1, which onActivityResult
     * matches.
     */
    private void showLoginDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("You are not Logged in");
        alertDialogBuilder
                .setMessage("Click to login ")
                .setCancelable(true)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        if (!Helper.isNetworkAvailable(activity)) {
                            showToast("Sorry, no internet connectivity.");
                        } else {
                            Intent loginIntent = new Intent(ImageViewerActivity.this, Viewerlib.getInstance().getLoginClass());
                            startActivityForResult(loginIntent, 1);
                            MyLog.i(tag, "Login Was Clicked");
                            dialog.cancel();
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, just close
                // the dialog box and do nothing
                MyLog.i(tag, "Cancel Was Clicked");
                dialog.cancel();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       /* Check which request we're responding to */
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {
                userToken = Helper.getRWToken(context);
                if (userToken != null) {
                    MyLog.d(tag, "onActivityResult :: user found......");
                    addToShelfButton.setOnClickListener(shelfAddClickListener);

                } else {
                    MyLog.d(tag, "onActivityResult :: user not found......");
                }
            } else {
                MyLog.d(tag, "onActivityResult :: incorrect result......");
            }
        }
    }

    /**
     * One toast is reused with its text replaced, and show is called only when it is not on
     * screen. A message arriving while it is visible updates the text in place.
     */
    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        }
        if (toast != null) {
            toast.setText(msg);
        }
        if (!toast.getView().isShown()) {
            toast.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (switcher.getVisibility() == View.INVISIBLE) {
            showHeaderAndNavigation();
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            if (optionsLayout.getVisibility() == View.GONE) {
                optionsLayout.setVisibility(View.VISIBLE);
            } else {
                optionsLayout.setVisibility(View.GONE);
            }
        }
        return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyLog.d(tag, "permission granted");
                    startReader(volumeId, documentType);
                } else {
                    MyLog.d(tag, "permission denied");
                    finish();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

}
