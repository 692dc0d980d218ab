/*
 * Shows the current live video. After building the layout it asks the app's user service for the
 * live status and hands the response stream to LiveStreamParser on a background task. The result
 * is shown in the embedded YouTube player, or in WebViewActivity or an external viewer on older
 * systems or when the YouTube service is missing. A local broadcast with liveAction triggers a new
 * fetch while the receiver is registered, from onPostCreate to onDestroy. The fields videoId and
 * videoUrl are shared state: showLiveVideo and saveLiveInfo set them, the player cues videoId once
 * it is ready, and the share menu sends videoUrl.
 */
package talvoro.punjab.com.mivedex.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.background.LiveReciever;
import talvoro.punjab.com.mivedex.tasks.LiveStreamParser;
import talvoro.punjab.com.mivedex.model.LiveInfo;
import talvoro.punjab.com.mivedex.utils.AdConfig;
import talvoro.punjab.com.mivedex.utils.ActionBarUtils;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;
import talvoro.punjab.com.mivedex.widgets.MessageDialogs;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

/**
 * Implements the player's initialization listener because showLiveVideo passes this activity to
 * the player fragment's initialize call, which later calls back into onInitializationSuccess or
 * onInitializationFailure.
 */
public class Live_Activity extends BaseActivity implements YouTubePlayer.OnInitializedListener  {

    private Toolbar actionBarToolbar;
    private CoordinatorLayout coordinatorLayout;
    private WeakActivityRunnable cleanupTask;
    private ProgressBar progressBar;
    TextView titleText;
    String videoUrl;
    private TextView statusText;
    private TextView subtitleText;
    /**
     * Starts empty and is replaced by showLiveVideo or saveLiveInfo; onInitializationSuccess cues
     * whatever value this holds at the moment the player becomes ready.
     */
    String videoId = "";
    BackupManager backupManager;
    private YouTubePlayerSupportFragment playerFragment;
    String pendingTitle;
    /**
     * Stays null until the player initializes, so onConfigurationChanged checks it before
     * switching fullscreen.
     */
    private YouTubePlayer youTubePlayer;
    private BroadcastReceiver liveReceiver;
    private Handler handler;
    boolean isLandscape;
    /**
     * The same string is used for the receiver's IntentFilter, so a broadcast must carry exactly
     * this action to trigger a refresh; it is public static so code outside this class can
     * reference it.
     */
    public static String liveAction = "talvoro.punjab.com.telsanex.ACTION_JBLIVE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_live);

        backupManager = new BackupManager(this);
        titleText = (TextView) findViewById(R.id.title);


        // Passes false as the refresh flag, unlike the first fetch and the snackbar retry, which
        // pass true; the flag is only forwarded to LiveStreamParser.
        liveReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetchLiveStream(false);
            }
        };

        progressBar = (ProgressBar) findViewById(R.id.buffering);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinateLayout);
        handler = new Handler();
        statusText = (TextView) findViewById(R.id.livestatus);

        actionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        FontApplier.applyToActivity(this);
        ActionBarUtils.prepare(this);

        // The subtitle is a plain TextView added as a child of the toolbar, so setSubtitle works
        // only after onCreate has run; it is built in code and gets its own font call.
        subtitleText = new TextView(this);
        subtitleText.setTextSize(18);
        subtitleText.setTextColor(Color.WHITE);
        FontApplier.applyToTextView(subtitleText);
        actionBarToolbar.addView(subtitleText);

    }

    public void setSubtitle(String title) {
        subtitleText.setText(title);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBarUtils.apply(this);

        // Registered here and unregistered in onDestroy, so broadcasts sent before onPostCreate or
        // after onDestroy do not trigger a fetch.
        LocalBroadcastManager.getInstance(this).registerReceiver(liveReceiver,
                new IntentFilter(Live_Activity.liveAction));


        setSupportActionBar(actionBarToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Relies on setSupportActionBar above having installed the toolbar, so getSupportActionBar
        // is not null at this point.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);


        // The two orientation checks are separate; for any other orientation value, isLandscape
        // keeps its default false and the action bar is left as it is.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {

            isLandscape = true;
            getSupportActionBar().hide();
        }
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {

            isLandscape = false;
            getSupportActionBar().show();
        }


        // The first fetch runs only when a connection is present; otherwise the snackbar's RETRY
        // action is the only way to start it.
        if (NetworkUtils.isConnected(this)) {
            fetchLiveStream(true);
        } else {
            showNoInternetSnackbar();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {


        youTubePlayer = player;
        // Only the video start and end callbacks report analytics events; the loading, loaded, ad
        // and error callbacks do nothing.
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded(String s) {
            }

            @Override
            public void onAdStarted() {
            }

            @Override
            public void onVideoStarted() {



                ((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("MivedexA")
                        .setAction("Live Video Started")
                        .build());

            }

            @Override
            public void onVideoEnded() {

                ((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("MivedexA")
                        .setAction("Live Video Ended")
                        .build());
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {


            }
        });
        // When wasRestored is true the player has restored its own state, so cueing again would
        // reset it; otherwise cueVideo loads videoId without starting playback.
        if (!wasRestored) {

            player.cueVideo(videoId);


        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {


    }


    private void loadAdvanceNativeAd() {

    }


    /**
     * The request is asynchronous. LiveStreamParser reads the response body on a background task,
     * receiving this activity and the refresh flag. The body stream is handed to the parser before
     * cancel() runs. Failures and error responses show the retry snackbar; the progress bar stays visible.
     */
    protected void fetchLiveStream(final boolean refresh) {
        final Call<ResponseBody> call = ((AppController) getApplication())
                .getUserService()
                .getLiveStatus();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response) {

                if (response.body() == null) {
                    showNoInternetSnackbar();
                    return;
                }

                try {

                    InputStream inputStream = response.body().byteStream();
                    LiveStreamParser liveStreamParser = new LiveStreamParser(Live_Activity.this, refresh);

                    // From Honeycomb on, executeOnExecutor with the thread pool lets the parser
                    // run alongside other tasks; the older branch uses plain execute.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        liveStreamParser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inputStream);
                    } else {
                        liveStreamParser.execute(inputStream);
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }

                call.cancel();

            }

            @Override
            public void onFailure(Throwable t) {

                t.printStackTrace();
                showNoInternetSnackbar();

            }
        });
    }


    public void showLiveVideo(final String videoId, String section, final String timestamp, final String url, final String title, final String isLive, final String shareLink, boolean isDebugMode) {

        // The network callback can arrive after the user has left, so nothing is shown on an
        // activity that is already finishing.
        if (isFinishing())
            return;

        // A null isLive means no live record was found, which leads to the message and finish in
        // the else branch; "Y" gives the live label and any other value gives the past-tense
        // label.
        if (isLive != null) {

            if (isLive.equals("Y")) {
                statusText.setText("Mivedex is Live");
            } else {
                statusText.setText("Mivedex was Live");
            }

            // Below Jelly Bean the embedded player is not used: the activity finishes and the
            // share link opens in WebViewActivity instead.
            if (Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.JELLY_BEAN) {

                finish();
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", shareLink);
                intent.putExtra("title", title);
                startActivity(intent);
            } else {
                // Stored before the player is initialized so that onInitializationSuccess can cue
                // this id and the share menu can send this link.
                this.videoUrl = shareLink;
                this.videoId = videoId;


                if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this).equals(YouTubeInitializationResult.SUCCESS)) {

                    playerFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.video_frame);
                    // Initialization is asynchronous; the result arrives through
                    // onInitializationSuccess or onInitializationFailure on this activity.
                    playerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);

                } else {

                    // finish() only schedules the close, so starting the next activity afterwards
                    // still works from this context.
                    finish();
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", shareLink);
                    intent.putExtra("title", title);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // Fallback when WebViewActivity cannot be started: opens a youtu.be link
                        // built from videoId with whatever app handles ACTION_VIEW.
                        Intent intent1 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtu.be/"
                                        + videoId));
                        startActivity(intent1);
                    }

                }
                // The subtitle is set only for a non-blank title, e.g. "  " is skipped and the
                // toolbar keeps its earlier text.
                if (title != null && title.trim().length() > 0) {
                    setSubtitle(title);
                }

            }
        } else {

            MessageDialogs.showMessage(this, "Punjab Talvoro is not Live yet");
            finish();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Shares videoUrl as plain text; before showLiveVideo has set it, the shared text is null.
        if (id == R.id.share) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(Intent.EXTRA_TEXT, videoUrl);
            startActivity(Intent.createChooser(sharingIntent, "Share with"));

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // Schedules a broadcast to LiveReciever five seconds from now
    public void initRemoteConfig() {

        Intent intent1 = new Intent(this, LiveReciever.class);
        // A fixed request code with FLAG_UPDATE_CURRENT gives the same PendingIntent on every
        // call, so calling this again replaces the pending alarm rather than adding another one.
        // RTC_WAKEUP wakes the device when the time is reached.
        PendingIntent pi = PendingIntent
                .getBroadcast(getApplicationContext(),
                        1253,
                        intent1,
                        PendingIntent.FLAG_UPDATE_CURRENT | 2);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + (1000 * 5), pi);

    }

    /**
     * Stores videoId, url and tittle as a LiveInfo object serialized to JSON with Gson, then asks
     * the backup service to schedule a backup of the changed data.
     */
    public void saveLiveInfo(String videoId, String timestamp, String title, String shareLink, boolean isLive, String url, String tittle) {

        this.videoId = videoId;
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setVideoId(videoId);

        liveInfo.setUrl(url);
        liveInfo.setTitle(tittle);

        String jsonString = new Gson().toJson(liveInfo);
        AdConfig.saveLiveInfo(getApplicationContext(), jsonString);
        backupManager.dataChanged();

        // This is the only place in this class that hides the buffering indicator, so it stays
        // visible until saveLiveInfo runs.
        progressBar.setVisibility(View.GONE);


    }

    private void showNoInternetSnackbar() {

        Snackbar snackbar = Snackbar
                .make(coordinatorLayout,
                        "No internet connection!",
                        Snackbar.LENGTH_LONG)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // RETRY checks connectivity again: it refetches with refresh set to true
                        // when online, or shows this snackbar again, so the prompt repeats until a
                        // connection exists or the user dismisses it.
                        if (NetworkUtils.isConnected(Live_Activity.this)) {
                            fetchLiveStream(true);

                        } else {
                            showNoInternetSnackbar();
                        }
                    }
                });


        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        // Looks up the snackbar's own text view by the support library id to recolour the message,
        // separately from the action colour.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();

    }

    /**
     * Sends a screen view and a "Live Screen Open" event on every resume, including returns from
     * other apps, not just the first open.
     */
    public void onResume() {
        super.onResume();

        ((AppController) getApplication()).getTracker().setScreenName("Live");
        ((AppController) getApplication()).getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        ((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("MivedexA")
                .setAction("Live Screen Open")
                .build());

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops every pending runnable and message on this
        // handler, so nothing posted to it runs after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(cleanupTask);
            handler.removeCallbacksAndMessages(null);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(liveReceiver);

    }



    /**
     * Called only when the orientation change is handled without recreating the activity;
     * landscape sets window fullscreen and player fullscreen, portrait clears both.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(true);
            }
            isLandscape = true;

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(false);
            }
            isLandscape = false;
        }
    }



    /**
     * On Honeycomb and later the system UI flags are flipped with XOR from their current value, so
     * each call toggles the hidden bars whatever turnOn is; turnOn decides the window flag only on
     * older versions, and it always decides whether the action bar is hidden or shown.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setImmersiveMode(Activity activity, boolean turnOn) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int newUiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
            // True when the sticky immersive bit is already set, because OR-ing in a bit that is
            // present leaves the value unchanged; this only chooses the log message.
            boolean isImmersiveModeEnabled = ((newUiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == newUiOptions);

            if (isImmersiveModeEnabled) {
                Log.i(this.getPackageName(), "Turning immersive mode mode off. ");
            } else {
                Log.i(this.getPackageName(), "Turning immersive mode mode on.");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // Hide navigation bar
                newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // Hide status bar
                newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // Keep them hidden. Even when the user swipes the screen.
            }

            activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);

        } else { // Immersive mode not supported. Make the activity full-screen.
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (turnOn) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            activity.getWindow().setAttributes(attrs);
        }

        // getSupportActionBar or getActionBar can return null when there is no action bar; the
        // resulting exception is caught and logged.
        try {
            if (activity instanceof AppCompatActivity) {
                if (turnOn) {
                    ((AppCompatActivity) activity).getSupportActionBar().hide();
                } else {
                    ((AppCompatActivity) activity).getSupportActionBar().show();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (turnOn) {
                    activity.getActionBar().hide();
                } else {
                    activity.getActionBar().show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onBackPressed() {
        // The interstitial is requested after the default back handling has already started
        // finishing this activity.
        super.onBackPressed();
        ((AppController) getApplication()).showInterstitialAd();
    }


    /**
     * Static and holding only a weak reference, so a runnable left in the handler queue does not
     * keep a destroyed activity alive.
     */
    public static class WeakActivityRunnable implements Runnable {
        WeakReference<Live_Activity> activityRef;

        WeakActivityRunnable(Live_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            Live_Activity activity = activityRef.get();

            if (activity != null) {
                activity.loadAdvanceNativeAd();
                // Clearing the reference after the first run makes any later run of the same
                // instance do nothing.
                activityRef.clear();
            }
        }
    }


}
