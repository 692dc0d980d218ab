/*
 * A vertically scrolling screen that plays a list of HLS videos one row at a time with ExoPlayer.
 * The list comes from a static field of the TV stories fragment and the starting row from the
 * intent. Whenever the active row changes (a scroll settles on a new row, the adapter reports
 * "Play", the screen resumes, or connectivity returns), the old player is usually released and a
 * new one built. That player is handed to the adapter through setvideoid, and startPlayer prepares
 * the row's HLS URL at a seek offset. The current row and position are shared through the static
 * fields videpostion and seektime and the preference keys VIDEO_POSOTION, VIDEO_SEEK and
 * VIDEO_URL. onResume reads them to choose where to resume, and they are passed to the full-screen
 * activities. initPlayer must run before startPlayer, because startPlayer uses the data source
 * factory and player that initPlayer creates.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.mivedex.util.SharedPreferenceUtils;
import com.lannovex.androidpk.mivedex.adapter.TvVideoPlayAdapter;
import com.lannovex.androidpk.mivedex.dialog.DeleteSaveNewsDialog;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.TVStoriesFragment;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.lannovex.androidpk.mivedex.radionoti.NotificationHelper;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventInternet;
import com.lannovex.androidpk.mivedex.widgets.Util;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoAutoPlayActivity extends AppCompatActivity {


    /**
     * Built by initPlayer and reused by the scroll listener, which makes a new player from it
     * without calling initPlayer.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Replaced on every row change; each new instance is passed to the adapter via setvideoid, so
     * the row displays the same player that startPlayer prepares.
     */
    private SimpleExoPlayer player;
    /**
     * Null until initPlayer runs; startPlayer reads it to build the HLS media source.
     */
    private DataSource.Factory mediaDataSourceFactory;
    private Handler mainHandler;
    private BandwidthMeter bandwidthMeter;
    private MediaSource mediaSource;



    protected PowerManager.WakeLock mWakeLock;
    private LinearLayout btnclose;
    Bundle extras;
    List<TvVideomodel> feed = new ArrayList<>();
    /**
     * Index of the row now playing, or -1 after close or back; being static, the value outlives a
     * single activity instance and is read by onResume and onMassageEvent.
     */
    public static int videpostion;
    RecyclerView videoplay;
    TvVideoPlayAdapter tvVideoPlayAdapter;
    /**
     * Last playback position in milliseconds reported by the adapter callback; reset to 0 on a
     * fresh create, on close and on back press.
     */
    public static long  seektime;
    int videoid = 0;
    LinearLayoutManager linearLayoutManager;
    String channelid;
    /**
     * Row the scroll listener last acted on; it starts at 0, so settling on row 0 before any other
     * row triggers nothing.
     */
    public int positionscroll;
    /**
     * True from onResume until onDestroy.
     */
    public static boolean VIDEOSCREENACTIVTY;
    public static final String SCREENNAME = "Video Screen";
    DeleteSaveNewsDialog saveNewsDialog ;
    public TextView titletxt;
    /**
     * Starting row index read from the intent extra "position".
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_auto_activity);
        extras = getIntent().getExtras();
        /*
         * set the views
         */
        try {
            // The activity keeps a reference to the fragment's static list rather than its own
            // copy. If the intent has no extras, getInt throws, the exception is caught and
            // onCreate returns with no views, adapter or wake lock set up.
            feed = TVStoriesFragment.tvVideomodels;
            position = extras.getInt("position");
            channelid = extras.getString("channelid");
        }catch(Exception e){
            return;
        }
        btnclose = findViewById(R.id.btn_close);

        videoplay = findViewById(R.id.video_play);

        videoid = position;
        videpostion = position;
        // Only on a fresh start, not on recreation from saved state, are the static seek and the
        // stored position and seek cleared. The stored position of -1 makes onResume fall through
        // to the videpostion branch.
        if (savedInstanceState == null) {
            seektime = 0;
            SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).setValue("VIDEO_POSOTION", -1);
            SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).setValue("VIDEO_SEEK", 0L);
        }

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopPlayer saves the current position to VIDEO_SEEK before -1 is stored as the
                // position, which marks the screen as deliberately closed.
                stopPlayer();
                videpostion = -1;
                seektime = 0;
                SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).setValue("VIDEO_POSOTION", videpostion);
                finish();
            }
        });

        setadapter(feed,videoid,channelid);

        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on while the activity is visible. It is
        // acquired with no timeout, released in onStop and acquired again in onResume.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        this.mWakeLock.acquire();

    }



    /**
     * Sends the screen-view analytics and a Firebase view event for row vp; vp must be a valid
     * index into feed.
     */
    public void GTMtag(int vp){
        AnalyticsHandler.getInstance().setPageType(SCREENNAME)
                .setScreenName(SCREENNAME)
                .setCategory(feed.get(vp).channelname)
                .setStoryId(feed.get(vp).mediaId)
                .setTags(feed.get(vp).metaKeyword)
                .setContentType(Util.VIDEOTYPE)
                .sendScreenView(getApplicationContext());
        FirebaseHelper.sendViewEvent("Video Screen ~ " + feed.get(vp).mediaId, "Video Screen", "video_screen", getApplicationContext());
    }

    /**
     * Sets up the list and its callbacks. It builds the first player here, but it always starts
     * item 0 whatever index a is. onResume, which runs next, releases this player and starts the
     * chosen row.
     */
    public void setadapter(List<TvVideomodel> reponse, int a, String channelId){

        initPlayer();
        startPlayer(reponse.get(0).getHlsurl().toString(),0,0,true);
        linearLayoutManager = new LinearLayoutManager(VideoAutoPlayActivity.this, LinearLayoutManager.VERTICAL, false);
        videoplay.setLayoutManager(linearLayoutManager);
        videoplay.setHasFixedSize(true);
        videoplay.setItemAnimator(new DefaultItemAnimator());
        videoplay.addItemDecoration(new VerticalItemDecoration(0, false));

        Log.e("viiii", String.valueOf(videoid));

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.color.black);
        requestOptions.error(R.drawable.request_img);
        requestOptions.centerInside();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        // The adapter receives the start index, the current seektime and the player, and reports
        // row actions by tag. A tag not listed below only updates seektime and videpostion.
        tvVideoPlayAdapter = new TvVideoPlayAdapter(true,reponse, true,a,channelId,seektime,player,requestOptions,new TvVideoPlayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TvVideomodel item, String tag, int i,long seek,String moode) {
                // Every tag first records the seek the adapter reports, so a later resume or
                // fullscreen handoff can continue from it.
                seektime = seek;
                if(tag.equals("SAVE")){
                    save_news(item,seek);
                }else if(tag.equals("COMMENT")) {
                    Intent intent = new Intent(VideoAutoPlayActivity.this, CommentActivity.class);
                    intent.putExtra("newsurl", item.mediaurl);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                }else if(tag.equals("SHARE")){
                    news_share(item);
                }else if(tag.equals("FULL")){
                    seektime = seek;
                    Intent intent = new Intent(VideoAutoPlayActivity.this,FullScreenActvity.class);
                    intent.putExtra("seek",seek);
                    intent.putExtra("url",item.hlsurl);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                }else if(tag.equals("Play")){

                    // The old player is stopped and released before initPlayer replaces the field.
                    // The adapter then gets the new instance at seek 0 before playback starts on
                    // it.
                    try {
                        player.stop();
                        player.release();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    initPlayer();

                    videoplay.scrollToPosition(i);
                    tvVideoPlayAdapter.setvideoid(i,0,true,player);

                    // In autoplay mode, rows whose channelId is "DFP" or "ADS" are passed over.
                    // For example, with rows [video, ADS, video] and i = 1, the list scrolls to
                    // row 2, the adapter is told row 2, and row 2's URL is saved to VIDEO_URL and
                    // played.
                    if (i < reponse.size()) {
                        if(moode.equals("autoplay")){

                            if (!reponse.get(i).channelId.toString().equals("DFP") && !reponse.get(i).channelId.toString().equals("ADS")) {
                                SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).setValue("VIDEO_URL", reponse.get(i).getHlsurl().toString());
                                startPlayer(reponse.get(i).getHlsurl().toString(),0,i,true);
                            } else {
                                // ad rows are skipped, the next item is played instead
                                videoplay.scrollToPosition(i + 1);

                                tvVideoPlayAdapter.setvideoid(i + 1,0,true,player);
                                SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).setValue("VIDEO_URL", reponse.get(i + 1).getHlsurl().toString());
                                startPlayer(reponse.get(i + 1).getHlsurl().toString(),0,i + 1,true);
                            }
                        }else{
                            // A non-autoplay Play starts the tapped item's own URL at row i, with
                            // no ad check.
                            startPlayer(item.getHlsurl().toString(),0,i,true);
                        }
                    }
                }
                // Set for every tag, so even a SAVE or SHARE on another row moves the index
                // onResume may resume from.
                videpostion = i;
            }
        });

        // Reacts on every scroll state change, but only when the last completely visible row
        // differs from positionscroll. The position is -1 when no row is fully visible, and then
        // nothing happens.
        videoplay.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: if row 3 is fully visible, row 4 partly, and positionscroll is 2, the
                // position becomes 3 and row 3 starts from 0. Further state changes while row 3
                // stays last fully visible do nothing.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() != -1 && positionscroll != linearLayoutManager.findLastCompletelyVisibleItemPosition()) {
                    positionscroll = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                    // On an ad row, positionscroll is still updated but the current player is left
                    // running. The analytics and the stored URL and position are not changed.
                    if (!reponse.get(positionscroll).channelId.equals("ADS") && !reponse.get(positionscroll).channelId.equals("DFP")) {
                        GTMtag(positionscroll);

                        try {
                            player.stop();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            player.release();
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        // The new player reuses the track selector and data source factory from
                        // the last initPlayer call, so no new bandwidth meter is made on scroll.
                        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);

                        tvVideoPlayAdapter.setvideoid(linearLayoutManager.findLastCompletelyVisibleItemPosition(),0,true,player);
                        startPlayer(reponse.get(positionscroll).getHlsurl().toString(),0,positionscroll,true);

                        AnalyticsHandler.getInstance().sendEvent(VideoAutoPlayActivity.this, "Scroll tracking", "75%", "75%");
                        // The stored URL and position are what the landscape handoff and onResume
                        // read to continue this row.
                        SharedPreferenceUtils.getInstance(getApplicationContext()).removeKey("VIDEO_URL");
                        SharedPreferenceUtils.getInstance(getApplicationContext()).setValue("VIDEO_URL", reponse.get(positionscroll).getHlsurl().toString());
                        SharedPreferenceUtils.getInstance(getApplicationContext()).setValue("VIDEO_POSOTION", positionscroll);

                    }

                }
            }
        });

        // The start row is scrolled to before the adapter is attached, so the first layout begins
        // at the intent's index.
        videoplay.getLayoutManager().scrollToPosition(position);
        videoplay.setAdapter(tvVideoPlayAdapter);



    }



    /**
     * Maps the display rotation to an ActivityInfo orientation constant by checking whether the
     * current size matches a naturally portrait device. For example, rotation 0 with a height of
     * 1920 and a width of 1080 gives PORTRAIT. Rotation 90 with a width greater than the height
     * gives LANDSCAPE. Rotation 0 with a width greater than the height takes the second branch and
     * gives LANDSCAPE.
     */
    private int getScreenOrientation() {
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == android.view.Surface.ROTATION_0
                || rotation == android.view.Surface.ROTATION_180) && height > width ||
                (rotation == android.view.Surface.ROTATION_90
                        || rotation == android.view.Surface.ROTATION_270) && width > height) {
            switch(rotation) {
                case android.view.Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case android.view.Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case android.view.Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case android.view.Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    // Unknown rotations fall back to landscape.
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch(rotation) {
                case android.view.Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case android.view.Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case android.view.Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case android.view.Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }



    /**
     * Logs the share to analytics and Firebase, then opens the system chooser with a text/plain
     * message. The message holds the headline, the share URL and the app link string, each on its
     * own line.
     */
    private void news_share(TvVideomodel news) {
        AnalyticsHandler.getInstance().sendEvent(getApplicationContext(), "ShareSocial", news.mediaHeadline, news.shareurl);

        FirebaseHelper.sendShareEvent("Video_share", news.channelId, getApplicationContext());
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_TEXT,"Newsdesk News:" + news.mediaHeadline+" \n  " + news.shareurl+" \n  "+ getResources().getString(R.string.app_link_share));
        startActivity(Intent.createChooser(i, getResources().getString(R.string.share_using)));
    }


    /**
     * Toggles the saved state of a video in the MySaveNews table, keyed by mynews_id equal to the
     * media id. An existing row is deleted; otherwise a new row is built from the model and saved.
     */
    private void save_news(TvVideomodel objFeed,long seecktime) {
        AnalyticsHandler.getInstance().sendEvent(getApplicationContext(), "SavedNews", objFeed.mediaHeadline, objFeed.mediaId);

        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(
                        Modifier.FINAL,
                        Modifier.TRANSIENT,
                        Modifier.STATIC)
                .serializeNulls()
                .create();
        List<MySaveNews> subnews = new ArrayList<>();
        try {
            // If the query throws, subnews stays the empty list set above, so the code takes the
            // insert branch.
            subnews  = new Select().from(MySaveNews.class).where("mynews_id = ?", objFeed.mediaId).execute();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(subnews != null && subnews.size()!=0){
            try {
                // The delete uses the newsId of the first match, which is the same media id, so it
                // removes every row with that mynews_id.
                new Delete().from(MySaveNews.class).where("mynews_id = ?", subnews.get(0).newsId).execute();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            MySaveNews mynews = new MySaveNews();
            mynews.newsId = objFeed.mediaId;
            mynews.headLine = objFeed.mediaHeadline;
            mynews.longHeadline = objFeed.mediaHeadline;
            mynews.imgName = objFeed.thumbnailUrl;
            mynews.tagsKeys = objFeed.metaKeyword;
            mynews.type = 0;
            mynews.crtdDate = objFeed.crtdDate;
            mynews.publishOn = objFeed.lstModDate;
            mynews.videoid = objFeed.mediaId;
            mynews.newsUrl = objFeed.shareurl;
            mynews.videoUrl = objFeed.hlsurl;
            mynews.optimizeThumbnail = objFeed.thumbnailUrl;
            mynews.videoObj = "hlsurl";
            mynews.dtls = "Newsdesk TV";

            AnalyticsHandler.getInstance().sendEvent(getApplicationContext(), "SavedNews", objFeed.mediaHeadline, objFeed.shareurl);

            try {
                mynews.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Runs after onCreate and each time the screen returns. It rebuilds the player, picks the row
     * to resume, and hands off to the rotated full-screen activity when sideways.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Registration is guarded because onResume runs repeatedly, while unregistering
            // happens only in onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        VIDEOSCREENACTIVTY = true;
        // Takes back the wake lock that onStop released.
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        try {
            // Releases whichever player exists, either the one from setadapter or from the last
            // visit. Each branch below builds a new one.
            player.stop();
            player.release();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Pauses any playback NotificationHelper is running and cancels its notification.
        if(NotificationHelper.playbool){
           try{
            NotificationHelper.playbool = false;
            NotificationHelper.pausemp();
            NotificationHelper.cancelnotification();
               }catch (Exception e){}
        }

        if(feed != null) {
            // Only SCREEN_ORIENTATION_LANDSCAPE skips this restart; reverse landscape still
            // restarts playback before the handoff below.
            if (getScreenOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                // The close button and back press store -1 here, as does nothing stored yet. Any
                // other stored value means the screen left without closing, so the item at the
                // saved position is resumed from VIDEO_SEEK.
                if (SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).getIntValue("VIDEO_POSOTION", -1) != -1) {
                    initPlayer();
                    tvVideoPlayAdapter.setvideoid(SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).getIntValue("VIDEO_POSOTION", 0), SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).getLongValue("VIDEO_SEEK", 0), true, player);
                    startPlayer(feed.get(SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).getIntValue("VIDEO_POSOTION", 0)).getHlsurl().toString(), SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).getLongValue("VIDEO_SEEK", 0), SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).getIntValue("VIDEO_POSOTION", 0), true);
                } else if (videpostion != 0) {
                    initPlayer();
                    tvVideoPlayAdapter.setvideoid(videpostion, SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).getLongValue("VIDEO_SEEK", 0), true, player);
                    startPlayer(feed.get(videpostion).getHlsurl().toString(), SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).getLongValue("VIDEO_SEEK", 0), videpostion, true);
                } else if (seektime != 0) {
                    initPlayer();
                    tvVideoPlayAdapter.setvideoid(videpostion, seektime, true, player);
                    startPlayer(feed.get(videpostion).getHlsurl().toString(), seektime, videpostion, true);
                } else {
                  // Nothing to resume: row 0 plays from its start.
                  initPlayer();
                    tvVideoPlayAdapter.setvideoid(0, 0, true, player);
                  startPlayer(feed.get(0).getHlsurl().toString(), 0, 0, true);
                }

            }

        }

        // Reports the starting row from the intent, not the row chosen above.
        GTMtag(position);

        // A sideways device hands the saved position and URL over to RotateFullScreenActvity.
        if(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            Intent intent = new Intent(VideoAutoPlayActivity.this,RotateFullScreenActvity.class);
            intent.putExtra("seek",SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).getLongValue("VIDEO_SEEK", 0));
            intent.putExtra("url",SharedPreferenceUtils.getInstance(this).getStringValue("VIDEO_URL", ""));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

        // stopPlayer saves the playing position to VIDEO_SEEK before release, and onResume resumes
        // from that value.
        stopPlayer();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayer();
        // The lock is nulled after release, so a later onResume does not acquire it again.
        if(mWakeLock !=null && mWakeLock.isHeld()) {
            this.mWakeLock.release();
            mWakeLock = null;
        }

        VIDEOSCREENACTIVTY = false;
        EventBus.getDefault().unregister(this);

    }
    /**
     * Stores -1 and a zero seek so the next open does not resume this row. stopPlayer runs after
     * the zero is written, so a player still set to play writes its current position back to
     * VIDEO_SEEK.
     */
    @Override
    public void onBackPressed() {
        seektime = 0;
        videpostion = -1;
        SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).setValue("VIDEO_POSOTION", videpostion);
        SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).setValue("VIDEO_SEEK",0L);
        finish();
        stopPlayer();
        super.onBackPressed();
    }

    /**
     * Builds a new bandwidth meter, a data source factory with the app's user agent, an adaptive
     * track selector and a player, replacing all four fields. It does not release the previous
     * player; the Play callback and onResume release it before calling this.
     */
    public void initPlayer() {
        bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter is also passed as the transfer listener, so the adaptive selector's
        // bandwidth estimates come from the same downloads the factory performs.
        mediaDataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), com.google.android.exoplayer2.util.Util.getUserAgent(getApplicationContext(), "newsdesk.example"), (TransferListener<? super DataSource>) bandwidthMeter);
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);
    }

    /**
     * Saves the content position in milliseconds to VIDEO_SEEK only while playWhenReady is true,
     * so a paused player leaves the earlier saved value in place. Errors from stop and release are
     * ignored, and release is tried even if stop fails.
     */
    public void stopPlayer() {
        if(player.getPlayWhenReady()) {
            SharedPreferenceUtils.getInstance(VideoAutoPlayActivity.this).setValue("VIDEO_SEEK", player.getContentPosition());
        }
        try {
            player.stop();
        }catch (Exception e){}
        try {
            player.release();
        }catch (Exception e){}
    }

    /**
     * Does nothing when player is null. Otherwise it prepares an HLS source for url on the current
     * player, seeks to seek milliseconds, and attaches a new listener.
     */
    public void startPlayer(String url,long seek,int videoid,boolean isvideo) {
        if (player != null) {


            mainHandler = new Handler();
            DefaultExtractorsFactory mediaExtractorFactory = new DefaultExtractorsFactory();
            // The null handler and null listener mean the media source reports no load events of
            // its own.
            mediaSource = new HlsMediaSource(Uri.parse(url), mediaDataSourceFactory, null, null);
            player.prepare(mediaSource);
            // The seek is applied right after prepare, so playback begins at the saved offset
            // instead of at 0.
            player.seekTo(seek);

            player.addListener(new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    trackSelections.getAll();
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                // On any change of play state, NotificationHelper's playback is paused and its
                // notification cancelled. Errors from that are ignored.
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    try{
                        NotificationHelper.playbool = false;
                        NotificationHelper.pausemp();
                        NotificationHelper.cancelnotification();
                    }catch (Exception e){}
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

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

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }
            });
        }
    }


    /**
     * Called on the main thread for each EventInternet. When the type is "ON", the list is rebound
     * and the current row restarts at seektime on the existing player, without releasing it first.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventInternet event){
        if(event.getType().equals("ON")) {
            tvVideoPlayAdapter.notifyDataSetChanged();
            tvVideoPlayAdapter.setvideoid(videpostion,seektime,true,player);
            startPlayer(feed.get(videpostion).getHlsurl().toString(),seektime,videpostion,true);
        }
    }
}
