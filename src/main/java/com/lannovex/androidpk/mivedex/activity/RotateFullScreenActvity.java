/*
 * Plays an HLS stream full screen from the position passed in the launch intent. It hands the
 * playback position back through VideoAutoPlayActivity.seektime and the "VIDEO_SEEK" preference
 * when the user leaves. onCreate reads the "seek" and "url" extras and calls videoplay, which
 * builds a new player on every call and attaches a listener. That listener toggles the buffering
 * loader and, on an error, shows the error text and records the position. onResume registers this
 * activity with EventBus, so onMassageEvent can rebuild the player when an "ON" connectivity event
 * arrives. onResume also finishes the activity whenever getScreenOrientation reports a portrait
 * orientation, so the screen stays up only in landscape.
 */
package com.lannovex.androidpk.mivedex.activity;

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

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.mivedex.util.SharedPreferenceUtils;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventInternet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RotateFullScreenActvity extends AppCompatActivity {
    /**
     * Replaced by each videoplay call, which never releases the previous instance, so anyone
     * calling videoplay again must stop and release this one first.
     */
    public SimpleExoPlayer player;
    private SimpleExoPlayerView simpleExoPlayer;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private BandwidthMeter bandwidthMeter;
    private ImageView fullscreenexit;
    Bundle extras;
    TextView interneterror;
    private String url;
    /**
     * Start position in milliseconds for seekTo. It is taken from the "seek" extra, where
     * Bundle.getLong gives 0 when the key is absent. It is overwritten in onPlayerError, so a
     * rebuild after reconnecting resumes where playback failed.
     */
    long seek;
    private boolean videovoice=true;
    private ProgressBar loader;
    protected PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar. It is set before setContentView so the layout is measured against
        // the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_video_activity);
        extras = getIntent().getExtras();
        interneterror=(TextView)findViewById(R.id.internet_error);
        simpleExoPlayer =(SimpleExoPlayerView) findViewById(R.id.player_view);
        fullscreenexit=(ImageView)findViewById(R.id.fullscreen_exit);
        fullscreenexit.setVisibility(View.GONE);
        loader=(ProgressBar) findViewById(R.id.loader_progress);
        // If there are no extras, or playback setup throws, the activity closes and onCreate returns
        // here. In that case the exit-button listener and the wake lock below are never set up.
        try {
            // A missing extras bundle makes this line throw, and the outer catch then finishes the
            // activity.
            seek=extras.getLong("seek");
            url=extras.getString("url");
            try{
                // On a fresh activity player is still null, so this throws and the inner catch
                // prints and ignores it, letting videoplay run.
                player.release();
            }catch (Exception e){
                e.printStackTrace();
            }
            videoplay(url);

        }catch (Exception e){
            finish();
            return;
        }

        fullscreenexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Position is written both to the static field and to the preference before
                    // stop, because stop resets what getContentPosition would report afterwards.
                    VideoAutoPlayActivity.seektime=player.getContentPosition();
                    SharedPreferenceUtils.getInstance(RotateFullScreenActvity.this).setValue("VIDEO_SEEK",player.getContentPosition());
                    player.stop();
                    finish();
                }catch (Exception e){
                    e.printStackTrace();

                }
            }
        });
        // Keeps the screen on and bright while the video plays. It is released in onStop and
        // acquired again in onResume.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
    }

    /**
     * Maps the display rotation to an ActivityInfo orientation, taking into account whether the
     * device's natural orientation is portrait or landscape. Example: a phone at ROTATION_90 with
     * width 1920 and height 1080 enters the first branch and gives LANDSCAPE. A device with a
     * landscape natural orientation at ROTATION_0 with width greater than height enters the else
     * branch and also gives LANDSCAPE.
     */
    private int getScreenOrientation()
    {
        int Horientaton=0;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // True when the natural (ROTATION_0) orientation is portrait: upright with a tall screen,
        // or turned 90/270 with a wide screen.
        if(((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                height > width) || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                && width > height))
        {
            switch(rotation)
            {
                case Surface.ROTATION_0:
                    Horientaton = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    Horientaton = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    Horientaton = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    Horientaton = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    Horientaton = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        else {
            // Natural-landscape devices, where rotation 0 is landscape and a quarter turn gives
            // portrait.
            switch(rotation)
            {
                case Surface.ROTATION_0:
                    Horientaton = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    Horientaton = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    Horientaton = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    Horientaton = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    Horientaton = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }

        }
        return Horientaton;
    }
    /**
     * Builds the whole playback chain from scratch: a bandwidth meter, a data source factory, an
     * adaptive track selector, the player, and an HLS source. It then prepares the player, starts
     * it and seeks to the current value of seek.
     */
    public void videoplay(String url){
        bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter is passed as the transfer listener so it measures real download
        // throughput, which the adaptive selection on the next line uses to pick a bitrate.
        mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Mivedex"), (TransferListener) bandwidthMeter);
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        simpleExoPlayer.setPlayer(player);
        Handler mainHandler = new Handler();
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaSource videoSource = new HlsMediaSource(Uri.parse(url), mediaDataSourceFactory, mainHandler, null);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        // The seek is issued after prepare, so the player starts loading at seek milliseconds
        // rather than at 0.
        player.seekTo(seek);
        simpleExoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // Together with RESIZE_MODE_FILL this fills the view and crops the video instead of
        // showing letterbox bars.
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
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
                // The loader shows only while buffering. Ready, idle and ended all hide it.
                if (playbackState ==  com.google.android.exoplayer2.Player.STATE_BUFFERING){
                    loader.setVisibility(View.VISIBLE);
                } else{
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
                // The saved position is what videoplay seeks to when onMassageEvent rebuilds the
                // player after the connection returns.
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
    protected void onStop() {
        // Uses getCurrentPosition, unlike the exit paths that use getContentPosition.
        SharedPreferenceUtils.getInstance(RotateFullScreenActvity.this).setValue("VIDEO_SEEK", player.getCurrentPosition());
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }

        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In portrait the position is handed back to VideoAutoPlayActivity.
        if( (getScreenOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ||(getScreenOrientation()==ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT))
        {
            VideoAutoPlayActivity.seektime=player.getContentPosition();
        }
        // Pauses playback without releasing the player, so onResume can continue with
        // setPlayWhenReady(true).
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (player != null) {
            player.setPlayWhenReady(true);
        }
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        AnalyticsHandler.getInstance().setPageType("Full Screen Video").setScreenName("Full Screen Video").sendScreenView(getApplicationContext());

        // In portrait the activity hands its position to VideoAutoPlayActivity and closes.
        // Rotating back to portrait therefore returns the user to the previous screen.
        if( (getScreenOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ||(getScreenOrientation()==ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)){
            VideoAutoPlayActivity.seektime=player.getContentPosition();
            finish();
        }

        try {

            // The guard is needed because onResume runs on every return to the activity, and
            // registering the same subscriber twice with EventBus throws.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player, and the wake lock when onCreate acquired it and onStop has not
        // released it.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
        // Unregisters only after super.onDestroy, so events delivered during teardown can still
        // reach onMassageEvent.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBackPressed() {
        try {
            // Same save-then-stop sequence as the exit button. super.onBackPressed then finishes
            // the activity even if saving threw.
            VideoAutoPlayActivity.seektime=player.getContentPosition();
            SharedPreferenceUtils.getInstance(RotateFullScreenActvity.this).setValue("VIDEO_SEEK",player.getContentPosition());
            player.stop();
        }catch (Exception e){
            e.printStackTrace();

        }
        super.onBackPressed();
    }
    /**
     * Any EventInternet hides the error text. Only "ON", when there is no player or it went idle
     * (as on an error), stops and releases the old player and builds a new one from the same url
     * at the last stored seek.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventInternet event) {
        interneterror.setVisibility(View.GONE);
        if (event.getType().equals("ON")
                && (player == null || player.getPlaybackState() == ExoPlayer.STATE_IDLE)){
            if (player != null) {
                // The old player is released here because videoplay creates a new one without
                // touching the existing instance.
                player.stop();
                player.release();}

            videoplay(url);}
            }
}
