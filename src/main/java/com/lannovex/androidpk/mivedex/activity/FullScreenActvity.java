/*
 * Plays an HLS video full screen in landscape, starting from the "url" and "seek" values in the
 * launching intent's extras. videoplay builds a new ExoPlayer, attaches it to the player view and
 * registers a listener. The listener shows the loader while buffering; on errors it shows the
 * error text and records the current position in seek. Leaving by the exit icon or by back writes
 * the current position into VideoAutoPlayActivity.seektime before stopping the player. An
 * EventInternet "ON" event delivered through EventBus rebuilds the player from seek when there is
 * no player or it is idle, and a bright-screen wake lock is held from onCreate to onDestroy.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventInternet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenActvity extends AppCompatActivity {
    private SimpleExoPlayer player;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private boolean videovoice=true;
    private BandwidthMeter bandwidthMeter;
    private SimpleExoPlayerView simpleExoPlayer;
    private ImageView  fullscreenexit;
    private ProgressBar loader;
    /**
     * Start position in milliseconds, as ExoPlayer's seekTo expects. It is read from the extras
     * and overwritten by onPlayerError, so a rebuild in onMassageEvent resumes near the point
     * where playback failed.
     */
    long seek;
    private String url;
    Bundle extras;
   TextView interneterror;
    /**
     * Acquired without a timeout in onCreate and released only in onDestroy.
     */
    protected PowerManager.WakeLock mWakeLock;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Landscape is requested and the window made full screen before the layout is inflated.
        setRequestedOrientation(ActivityInfo
                .SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_video_activity);

        extras = getIntent().getExtras();

        interneterror=(TextView) findViewById(R.id.internet_error) ;
        simpleExoPlayer = (SimpleExoPlayerView) findViewById(R.id.player_view);
        fullscreenexit=(ImageView) findViewById(R.id.fullscreen_exit);
        loader=(ProgressBar) findViewById(R.id.loader_progress);
        // If extras is null or setup throws, the outer catch returns early, so neither the exit
        // listener nor the wake lock below is set up.
        try {
            // getLong returns 0 when the key is absent, so playback then starts at the beginning.
            seek=extras.getLong("seek");
            url=extras.getString("url");
            // On a fresh create, player has not been assigned yet; the inner catch stops the
            // exception from release() from skipping videoplay.
            try {
                player.release();
            }catch (Exception e){
                e.printStackTrace();
            }
            videoplay(url);
        }catch (Exception e){
            return;
        }

        fullscreenexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    try {
                        // The position is read before stop(), so the static field holds the point
                        // where the user left the video.
                        VideoAutoPlayActivity.seektime = player.getContentPosition();
                        player.stop();
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

            }
        });
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the video is shown.
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        this.mWakeLock.acquire();

    }

    // Maps the current display rotation to an activity orientation, taking the device's natural orientation into account.
    private int getScreenOrientation()
    {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // The first branch covers devices whose natural orientation is portrait, and the else
        // branch covers naturally landscape ones. For example, a naturally landscape tablet at
        // ROTATION_90 reports height greater than width, so it falls to the else branch and maps
        // to PORTRAIT.
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch(rotation) {

                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;

                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_0:
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        else {
            switch(rotation) {

                case Surface.ROTATION_90:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;

                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_0:
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }
    /**
     * Each call creates a new player and overwrites the field without releasing the old one, so
     * callers that rebuild must release the previous player first, as onMassageEvent does.
     */
    public void  videoplay(String url){
        bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter is also the data source's transfer listener, so it measures the
        // download throughput that the adaptive track selection below uses to pick a rendition.
        mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Newsdesk"), (TransferListener) bandwidthMeter);
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        simpleExoPlayer.setPlayer(player);
        // This Handler is bound to the calling thread's looper, which is the main thread here, for
        // media source events; no event listener is passed.
        Handler mainHandler = new Handler();
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        HlsMediaSource mediaSource = new HlsMediaSource(Uri.parse(url), mediaDataSourceFactory, mainHandler, null);
        // prepare comes first, then play-when-ready and the seek, so playback starts at seek
        // instead of at zero.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.seekTo(seek);
        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Every state other than buffering hides the loader, including ready, ended and
                // idle.
                if (playbackState == Player.STATE_BUFFERING) {
                    loader.setVisibility(View.VISIBLE);


                } else {
                    loader.setVisibility(View.GONE);

                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                interneterror.setVisibility(View.VISIBLE);
                // After an error the player is idle; keeping its position here lets the "ON"
                // restart in onMassageEvent continue from the same spot.
                seek=player.getContentPosition();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
       // Only pauses; the player is kept so that onResume can continue playback without rebuilding
       // it.
       if (player!=null){
           player.setPlayWhenReady(false);
       }


    }

    @Override
    protected void onResume() {

        super.onResume();
        if (player!=null){
            player.setPlayWhenReady(true);
        }
        AnalyticsHandler.getInstance()
                .setPageType("Full Screen Video")
                .setScreenName("Full Screen Video")
                .sendScreenView(getApplicationContext());
        try {
            // onResume runs each time the activity returns to the foreground, so the check
            // prevents a second registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The wake lock is released first so the screen-on hold ends even if releasing the player
        // fails.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBackPressed() {
        try {
            // Mirrors the exit icon: the position is stored before stopping so it can be read
            // after this activity finishes.
            VideoAutoPlayActivity.seektime = player.getContentPosition();

            player.stop();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onBackPressed();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent( EventInternet event) {
        // The error text is hidden for any event. A rebuild happens only for "ON" with no player
        // or an idle one. For example, after a network error the player sits in STATE_IDLE, so
        // "ON" stops and releases it and videoplay restarts from the seek saved by onPlayerError.
        interneterror.setVisibility(View.GONE);
        if (event.getType().equals("ON")
                && (player == null || player.getPlaybackState() == Player.STATE_IDLE)) {
            if (player != null){
                player.stop();
                player.release();
            }
            videoplay(url);
        }

    }
}
