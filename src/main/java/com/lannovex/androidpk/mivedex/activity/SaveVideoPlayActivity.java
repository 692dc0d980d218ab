/*
 * Plays a saved HLS video full screen, given by the "videourl" extra and headed by the "title"
 * extra. onCreate reads the extras, then init binds the views and settext fills the header and
 * starts playback through videoplay. setonclicklistener wires the back button to finish. The
 * player is stopped in onPause and released in onDestroy, and onResume only reports a screen view
 * to analytics.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;

public class SaveVideoPlayActivity extends MyActivity  {
    public static final String SCREENNAME = "Saved Screen";
    Bundle extras;
    private SimpleExoPlayer player;
    private SimpleExoPlayerView playerview;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private BandwidthMeter bandwidthMeter;
    private String videourl;
    private String title;
    private TextView txtneswheadline;
    private TextView titlename;
    private LinearLayout loaderprogress;
    private LinearLayout btnback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        extras = getIntent().getExtras();
        // Without extras, onCreate returns before views are bound and before any player exists.
        // The try blocks in onPause and onDestroy then catch the resulting exceptions.
        if (extras == null) {
            return;
        }
        title = extras.getString("title");
        videourl = extras.getString("videourl");
        init();
        settext();
        setonclicklistener();
    }

    private void setonclicklistener() {
        btnback.setOnClickListener(OnClickListener());

    }

    /**
     * One listener is shared by identity comparison; only the back button reacts, by closing the
     * activity.
     */
    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btnback) {
                    finish();
                }
            }
        };
    }

    private void settext() {
        titlename.setText("MY SAVE VIDEO");
        txtneswheadline.setText(title);
        // Playback starts here, so init must have bound playerview before settext runs.
        videoplay(videourl);
    }

    private void init() {
        playerview=(SimpleExoPlayerView) $(R.id.player_view);
        txtneswheadline = (TextView) $(R.id.txt_news_headline);
        loaderprogress = (LinearLayout) $(R.id.loader_progress);
        titlename = (TextView) $(R.id.text_title);
        btnback = (LinearLayout) $(R.id.btn_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHandler.getInstance().setPageType(SCREENNAME).setScreenName(SCREENNAME).sendScreenView(getApplicationContext());
    }

    /**
     * Builds a bandwidth meter, an adaptive track selector, a player and an HLS source for url. It
     * attaches the player to the view and starts at the beginning, with no seek.
     */
    public void videoplay(String url){
        bandwidthMeter = new DefaultBandwidthMeter();
        mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Mivedex"), (TransferListener) bandwidthMeter);
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerview.setPlayer(player);
        Handler mainHandler = new Handler();
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaSource videoSource = new HlsMediaSource(Uri.parse(url), mediaDataSourceFactory, mainHandler, null);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);


    }

    @Override
    protected void onPause() {
        try{
            // stop leaves the player idle, and onResume does not prepare it again, so coming back
            // to this screen leaves the video stopped.
            player.stop();
        }catch (Exception e){
            e.printStackTrace();

        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try{
            // Frees the player's codecs and buffers. If onCreate returned early, player is null
            // and the catch absorbs the exception.
            player.release();
        }catch (Exception e){
            e.printStackTrace();

        }
        super.onDestroy();
    }
}
