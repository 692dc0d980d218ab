/*
 * Plays the video whose URI arrives as the launching intent's data in a VideoView, keeping a
 * loader and black overlay on screen until the player reports it is prepared. The user can share
 * the "shareurl" extra or leave through a share button, a toolbar menu item, a back button or the
 * toolbar's up arrow. Orientation decides the chrome: landscape hides the support action bar, and
 * the inner MediaController subclass then shows a title, share and back layout only while the
 * controls are visible. Playback position is saved in onPause and restored in onResume. Analytics
 * events labelled with the "contentid" extra mark open, begin, share and stop.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivedex.R;

import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;

/**
 * Registers itself on the VideoView as both completion and prepared listener, so playback start
 * and end arrive through the methods below.
 */
public class VideoViewActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    VideoView videoView;

    private Uri videoUri;
    private Toolbar actionBarToolbar;
    private ShareActionProvider shareActionProvider;
    String shareUrl;
    ProgressBar progressBar;
    LinearLayout blackOverlay;
    /**
     * Set from the current orientation in onPostCreate and onConfigurationChanged, and read by
     * MediaControls.show to decide whether the overlay layout appears.
     */
    boolean isLandscape;
    LinearLayout hiddenLayout;
    TextView titleView;
    Button shareButton;
    private Tracker tracker;
    private Button backButton;
    /**
     * Playback position in milliseconds, captured in onPause and applied in onResume; it is 0 on
     * first launch.
     */
    private int savedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        progressBar = (ProgressBar) findViewById(R.id.loader);
        videoUri = getIntent().getData();
        // May be null when the extra is absent; it is passed on unchanged as the share text.
        shareUrl = getIntent().getStringExtra("shareurl");
        videoView = (VideoView) findViewById(R.id.myVideo);
        blackOverlay = (LinearLayout) findViewById(R.id.black);
        hiddenLayout = (LinearLayout) findViewById(R.id.hidden);
        titleView = (TextView) findViewById(R.id.title);
        shareButton = (Button) findViewById(R.id.share);
        backButton = (Button) findViewById(R.id.back);

        // The URI comes straight from getIntent().getData(), so the launching intent must carry
        // the video location as its data.
        videoView.setVideoURI(videoUri);
        videoView.setOnCompletionListener(this);
        // Playback is only requested here; once preparation finishes, onPrepared also calls
        // mp.start() and removes the loader.
        videoView.start();
        MediaControls mediaControls = new MediaControls(this);
        // Anchoring to the VideoView places the controller's bar over the video area.
        mediaControls.setAnchorView(videoView);
        videoView.setMediaController(mediaControls);
        videoView.setOnPreparedListener(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setText("Video");

        actionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);

        //get the global tracker object used for logging various event used in the activity
        tracker = ((AppController)getApplication()).getTracker();

        // setting toolbar as your ActionBar
        setSupportActionBar(actionBarToolbar);

        // Enabling Up / Back navigation
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
       shareButton.setOnClickListener( new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // On click, create a new intent and send it to open any application which can handle sending share intents

               Intent shareIntent = new Intent(Intent.ACTION_SEND);
               shareIntent.setType("text/plain");
               shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
               // preparing for sharing via intent
               startActivity(Intent.createChooser(shareIntent, "Share with"));

           }
       });
        backButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    @Override
    protected void onPostCreate( final Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );

        resetAppState();

        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);

        // Two separate checks, so any orientation other than landscape or portrait leaves
        // isLandscape and the action bar as they were.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            getSupportActionBar().hide();
        }
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            getSupportActionBar().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.share) {

            // On click of the option item, create a new intent and send it to open any application which can handle sending share intents

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            // preparing for sharing via intent
            startActivity(Intent.createChooser(shareIntent, "Share with"));

            // Only the menu share path logs an event; the on-screen share button sends no
            // analytics.
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MivedexA")
                    .setAction("Video Share")
                    .setLabel(getIntent().getStringExtra("contentid"))
                    .build());
            // Returning true stops other handlers from also processing the share item.
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position must be read before pause() so the value reflects where the viewer actually
        // stopped.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first display, so returning to the screen logs "Video
        // Open" again.
        AnalyticsHelper.logEvent("video_open", "Video Screen","Screen",getApplicationContext());
        tracker.setScreenName("Video Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
		tracker.send(new HitBuilders.EventBuilder()
                .setCategory("MivedexA")
                .setAction("Video Open")
                .setLabel(getIntent().getStringExtra("contentid"))
                .build());
        // Seeks back to the position saved in onPause and leaves playback paused. For example,
        // pausing at 42000 ms and returning seeks to 42000 ms.
        videoView.seekTo(savedPosition);
        videoView.pause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("MivedexA")
                .setAction("Video Begin")
                .setLabel(getIntent().getStringExtra("contentid"))
                .build());

        // Starts playback through the prepared MediaPlayer, then hides the loader and black
        // overlay so the first frames become visible.
        mp.start();
        progressBar.setVisibility(View.GONE);
        blackOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the same orientation rule as onPostCreate; any exception from the action bar
        // calls is caught and ignored, leaving the bar as it was.
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                isLandscape = true;
                getSupportActionBar().hide();
            }
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false;
                getSupportActionBar().show();
            }
        } catch (Exception e) {

        }

    }

    // Called when the media playback is completed
    @Override public void onCompletion(MediaPlayer mp) {
        handleInterstitialBroadcast();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Sent on every stop, including when the user leaves mid-video, so "Video Complete" counts
        // stops rather than finished playbacks.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("MivedexA")
                .setAction("Video Complete")
                .setLabel(getIntent().getStringExtra("contentid"))
                .build());

    }

    /**
     * MediaController subclass that ties the custom overlay layout to the controller's show and
     * hide calls.
     */
    class MediaControls extends MediaController {

        public MediaControls(Context context) {
            super(context);
        }

        @Override
        public void show() {
            super.show();

            // The overlay appears only in landscape, where the action bar is hidden. In portrait
            // the action bar stays up and the overlay stays hidden.
            if (isLandscape) {
                hiddenLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void hide() {
            super.hide();
            // Hidden in every orientation, so the overlay never outlasts the controls.
            hiddenLayout.setVisibility(View.GONE);
        }
    }
}
