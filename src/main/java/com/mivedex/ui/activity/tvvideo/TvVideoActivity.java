/*
 * Shows a full-screen vertical list of TV videos taken from the application-wide list, starting at
 * the position passed in the intent. onCreate hands the list and the audio manager to
 * ExoPlayerRecyclerView. It also builds a MediaRecyclerAdapter whose click callback turns each
 * TvVideomodel into an AllNews object and dispatches on the action name to play, save, comment or
 * share. The lifecycle methods keep the player and the screen wake lock in step: both stop in
 * onPause and resume in onResume, and the player is released in onDestroy.
 */
package com.mivedex.ui.activity.tvvideo;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.mivedex.R;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.MyBroadcastReceivers;

import java.util.ArrayList;
import java.util.Objects;

public class TvVideoActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Intent extra key for the category name that is passed on to the save and comment helpers.
     */
    public static final String ARG_CATENGLSIHANME = "englishcatname";

    ExoPlayerRecyclerView mRecyclerView;
    private LinearLayout btnclose;
    protected PowerManager.WakeLock mWakeLock;
    /**
     * Guards the deferred first playVideo call in onCreate.
     */
    private boolean firstTime = true;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_tv_video;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Keep Screen On
         */
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock has no timeout. It is released while paused and taken again on resume.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
        // The cast requires the stored list to be an ArrayList; any other List type throws
        // ClassCastException here. The same list instance goes to both the recycler view and the
        // adapter.
        ArrayList<TvVideomodel> mediaObjects = (ArrayList<TvVideomodel>) MyApplication.getInstance().getTvnewsArrayList();
        // initView must run before the list is handed over, because it is what assigns
        // mRecyclerView.
        initView();

        mRecyclerView.setMediaObjects(mediaObjects, audioManager, this);
        MediaRecyclerAdapter adapter = new MediaRecyclerAdapter(this, mediaObjects, initGlide(),
                (mediaObject, position, name) -> {
                    // New empty lists are made on each click. catcolor is a single instance shared
                    // by catColor and categories.
                    final ArrayList<String> gallimges = new ArrayList<>();
                    final ArrayList<Object> catcolor = new ArrayList<>();
                    AllNews newsObject = new AllNews();
                    newsObject.headLine = mediaObject.mediaHeadline;
                    newsObject.imgname = mediaObject.thumbnailUrl;
                    newsObject.optimizeThumbnail = mediaObject.thumbnailUrl;
                    newsObject.gallImgs = gallimges;
                    newsObject.newsId = mediaObject.mediaId;
                    newsObject.videoObj = "dukrs";
                    newsObject.crtdDate = mediaObject.crtdDate;
                    newsObject.videoUrl = mediaObject.hlsurl;
                    newsObject.dtls = mediaObject.mediaDescrip;
                    newsObject.eng_headline = mediaObject.channelnameEnglish;
                    newsObject.auth_name ="Mivedex TV";
                    newsObject.auth_heading ="";
                    newsObject.auth_img ="";
                    newsObject.auth_role ="";
                    newsObject.authorHtml ="";
                    newsObject.authorId = 0;
                    newsObject.catColor = catcolor;
                    newsObject.categories = catcolor;
                    newsObject.publishOn = mediaObject.crtdDate;
                    newsObject.videoid = mediaObject.mediaId;
                    newsObject.newsUrl = mediaObject.shareurl;
                    newsObject.subcategoryname="";
                    newsObject.rownumber = null;
                    newsObject.tagsKeys = mediaObject.metaKeyword;
                    newsObject.type = null;
                    newsObject.news_priority = 0;
                    newsObject.islive = 0;
                    newsObject.longHeadline = mediaObject.mediaHeadline;
                    // Replaces the channel name set above, so the share analytics and the receiver
                    // extras below carry urlheadline.
                    newsObject.eng_headline = mediaObject.urlheadline;
                    // Only save, comment and share have cases. Every other name, including the
                    // "open" sent by a tap on the video, falls to default, which scrolls to the
                    // row, starts it and requests audio focus.
                    switch (name) {
                        default: {
                            Objects.requireNonNull(mRecyclerView.getLayoutManager()).scrollToPosition(position);
                            mRecyclerView.playclick(position);
                            audiostop();
                            break;
                        }
                        case "save": {
                            // getStringExtra returns null when the launching intent did not set
                            // the category name.
                            newssave(getIntent().getStringExtra(ARG_CATENGLSIHANME), newsObject);
                            break;
                        }
                        case "comment": {
                            coomentcall(getIntent().getStringExtra(ARG_CATENGLSIHANME), "COMMENT", "COMMENT", newsObject);
                            break;
                        }
                        case "share": {
                            FirebaseHelper.video_call(this, "Video Interactions",
                                    "Video Share Click", newsObject.eng_headline,newsObject.crtdDate, "Video", 
                                    newsObject.eng_headline,"Video_Interactions_Social_Share");
                            //Share News Intent
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Mivedex News:  "
                                    + newsObject.headLine + "\n" + mediaObject.shareurl + "\n" +getResources().getString(R.string.app_link_share));
                            // The system delivers this broadcast through the chooser's
                            // IntentSender after the user picks a target, with the video headline
                            // and date as extras.
                            Intent receiverintent = new Intent(this, MyBroadcastReceivers.class);
                            receiverintent.putExtra("VIDEOLIST", "Mivedex");
                            receiverintent.putExtra("headLine",newsObject.eng_headline);
                            receiverintent.putExtra("crtdDate",  newsObject.crtdDate);
                            PendingIntent pendingIntent ;
                            // From API 31 a PendingIntent must state its mutability. It is left
                            // mutable so the system can add the chosen component.
                            // FLAG_UPDATE_CURRENT with the fixed request code 1212 reuses one
                            // PendingIntent and overwrites its extras, so sharing video A and then
                            // video B reports B.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                pendingIntent = PendingIntent.getBroadcast(this, 1212, receiverintent, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                            else {
                                pendingIntent = PendingIntent.getBroadcast(this, 1212, receiverintent, PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                            // The createChooser overload that takes an IntentSender exists only
                            // from API 22, so older devices start the plain send intent with no
                            // chooser callback.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                sendIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_using), pendingIntent.getIntentSender());
                            }
                            // Starts only if some app can handle the intent, which avoids
                            // ActivityNotFoundException.
                            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                                startActivityForResult(sendIntent, 112);
                            }
                            break;
                        }
                    }
                });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.scrollToPosition(getIntent().getIntExtra("POSITION",0));

        if (firstTime) {
            // Posted to the main looper so that playVideo runs in a later message, after the
            // adapter and scroll position set here.
            new Handler(Looper.getMainLooper()).post(() -> mRecyclerView.playVideo(false));
            firstTime = false;
        }
        mRecyclerView.scrollToPosition(getIntent().getIntExtra("POSITION",0));
        btnclose.setOnClickListener(v -> finish());
        audiostop();
    }

    /**
     * Requests lasting focus on the music stream, so other apps are told they lost audio focus. It
     * does nothing when the inherited audioManager is null.
     */
    public void audiostop() {
        if (audioManager != null) {
            audioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void initView() {
        btnclose = findViewById(R.id.btn_close);
        mRecyclerView = findViewById(R.id.exoPlayerRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
    }

    /**
     * Glide bound to this activity's lifecycle with default options, so its loads follow the
     * activity and stop when it is destroyed.
     */
    private RequestManager initGlide() {
        RequestOptions option = new RequestOptions();
        return Glide.with(this).setDefaultRequestOptions(option);
    }

    @Override
    protected void onDestroy() {
        if(mRecyclerView!=null) {
            mRecyclerView.releasePlayer();
        }
        // Releasing a wake lock that is not held throws, so the lock is released only when isHeld
        // confirms it.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent("close"));
        // Takes back the lock dropped in onPause. The isHeld check avoids adding a second count to
        // the reference-counted lock.
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        if (mRecyclerView != null) {
            mRecyclerView.onresumeplay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRecyclerView != null) {
            mRecyclerView.onpauseplay();
        }
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Uses the same onpauseplay call as onPause, so a focus change such as an incoming call
        // stops the video the way leaving the screen does.
        if (mRecyclerView != null) {
            mRecyclerView.onpauseplay();
        }
    }
}
