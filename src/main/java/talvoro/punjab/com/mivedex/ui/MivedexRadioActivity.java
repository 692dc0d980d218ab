/*
 * Controls a radio stream that plays in JbRadioServiceNew. Buttons send actions to the service
 * through startService and stopService, and the service reports back through local broadcasts that
 * update the buttons, the spinner and a player-state value stored through AdConfig. Taps and
 * onResume read the service's static playerState to pick an action or restore the buttons.
 * onResume also starts playback by itself when the player is stopped or in error and the network
 * is up. The receiver is registered in onStart and removed in onStop, so broadcasts only change
 * the UI while the activity is started.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivedex.R;

import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.jbRadio.JbRadioServiceNew;
import talvoro.punjab.com.mivedex.utils.AnalyticsUtils;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;
import talvoro.punjab.com.mivedex.utils.AdConfig;

public class MivedexRadioActivity extends BaseActivity {
    /**
     * Built once in onCreate and registered for five actions in onStart; it updates the same
     * buttons the click listeners change.
     */
    private BroadcastReceiver statusReceiver;
    private Tracker analyticsTracker;
    ImageButton
            stopButton,
            playButton;
    LinearLayout progressLayout;
    CoordinatorLayout coordinatorLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbradio);

        playButton = (ImageButton) findViewById(R.id.play);
        stopButton = (ImageButton) findViewById(R.id.stop);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        Toolbar mtoolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        progressLayout = (LinearLayout) findViewById(R.id.progressslayout);
        setSupportActionBar(mtoolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        AppController application = (AppController) getApplication();
        analyticsTracker = application.getTracker();
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Playing and paused both send actionPause to the service; only the broadcast it
                // sends back changes the icons here.
                if (JbRadioServiceNew.playerState == JbRadioServiceNew.STATE_PLAYING) {
                    Intent intent = new Intent(MivedexRadioActivity.this, JbRadioServiceNew.class);
                    intent.setAction(JbRadioServiceNew.actionPause);
                    startService(intent);
                } else if (JbRadioServiceNew.playerState == JbRadioServiceNew.STATE_PAUSED) {
                    Intent intent = new Intent(MivedexRadioActivity.this, JbRadioServiceNew.class);
                    intent.setAction(JbRadioServiceNew.actionPause);
                    startService(intent);
                } else if (JbRadioServiceNew.playerState == JbRadioServiceNew.STATE_PREPARING) {
                    // While preparing, a tap only disables play; an actionPlay or actionStop
                    // broadcast re-enables it.
                    playButton.setEnabled(false);
                } else {
                    // Any other state, stopped or error included, starts playback. The spinner is shown,
                    // play is locked and stop is armed before the service receives actionPlay.
                    // When offline, a retry snackbar is shown instead.
                    if (NetworkUtils.isNetworkAvailable(MivedexRadioActivity.this)) {
                        progressLayout.setVisibility(View.VISIBLE);
                        playButton.setEnabled(false);
                        progressLayout.setVisibility(View.VISIBLE);
                        stopButton.setImageResource(R.drawable.ic_stop_white);
                        stopButton.setEnabled(true);
                        Intent intent = new Intent(MivedexRadioActivity.this, JbRadioServiceNew.class);
                        intent.setAction(JbRadioServiceNew.actionPlay);
                        startService(intent);
                    } else
                        initRemoteConfig();
                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping does not reset the buttons directly; that happens when the service
                // broadcasts actionStop.
                Intent intent = new Intent(MivedexRadioActivity.this, JbRadioServiceNew.class);
                stopService(intent);
            }
        });
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // actionPlay: stores player-state value 3 through AdConfig, unlocks play with a
                // pause icon and hides the spinner shown when the start was requested.
                if (intent.getAction().equals(JbRadioServiceNew.actionPlay)) {
                    AdConfig.setPlayerState(MivedexRadioActivity.this, 3);
                    playButton.setEnabled(true);
                    playButton.setImageResource(android.R.drawable.ic_media_pause);
                    progressLayout.setVisibility(View.GONE);
                } else if (intent.getAction().equals(JbRadioServiceNew.actionPause)) {
                    // actionPause: stores value 4, keeps stop armed and switches play back to the
                    // play icon.
                    AdConfig.setPlayerState(MivedexRadioActivity.this, 4);
                    stopButton.setEnabled(true);
                    stopButton.setImageResource(R.drawable.ic_stop_white);
                    playButton.setImageResource(android.R.drawable.ic_media_play);
                } else if (intent.getAction().equals(JbRadioServiceNew.actionResume)) {
                    // actionResume stores the same value as actionPlay but changes only the play
                    // icon.
                    AdConfig.setPlayerState(MivedexRadioActivity.this, 3);
                    playButton.setImageResource(android.R.drawable.ic_media_pause);
                } else if (intent.getAction().equals(JbRadioServiceNew.actionStop)) {
                    // actionStop greys out and disables stop, stores value 0 and leaves play
                    // enabled with its play icon, the same look as an idle player.
                    stopButton.setEnabled(false);
                    stopButton.setImageResource(R.drawable.icon_stop_gray);
                    AdConfig.setPlayerState(MivedexRadioActivity.this, 0);
                    progressLayout.setVisibility(View.GONE);
                    playButton.setEnabled(true);
                    playButton.setImageResource(android.R.drawable.ic_media_play);
                } else if (intent.getAction().equals(JbRadioServiceNew.actionBuffer)) {
                    // A buffer broadcast shows the spinner only while the service is preparing.
                    // Any other state hides it.
                    if (JbRadioServiceNew.playerState == JbRadioServiceNew.STATE_PREPARING)
                        progressLayout.setVisibility(View.VISIBLE);
                    else
                        progressLayout.setVisibility(View.GONE);
                }
            }
        };
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows a long snackbar with a red RETRY action. Retry checks the network again; if still
     * offline it calls this method again for a fresh snackbar, so retrying loops while there is no
     * connection. When online, retry only shows the spinner and sends actionPlay, without the
     * button changes the play click makes.
     */
    private void initRemoteConfig() {

        final Snackbar mySnackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG).setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(MivedexRadioActivity.this)) {
                    progressLayout.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(MivedexRadioActivity.this, JbRadioServiceNew.class);
                    intent.setAction(JbRadioServiceNew.actionPlay);
                    startService(intent);
                } else
                    initRemoteConfig();
            }
        });
        mySnackbar.setActionTextColor(Color.RED);
        View snackbarView = mySnackbar.getView();
        // The message view is found by the support library's snackbar_text id so its colour can be
        // set to yellow.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        mySnackbar.show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AnalyticsUtils.initialize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        analyticsTracker.setScreenName("Radio Screen");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("SampleApp").setAction("Radio Screen Open").setLabel("").build());
        AnalyticsHelper.sendEvent("radio", "Radio Screen", "Screen", getApplicationContext());

        // Broadcasts sent while the activity was stopped never reached the receiver, so the
        // buttons are rebuilt from the service's static playerState on each resume.
        if (JbRadioServiceNew.playerState == JbRadioServiceNew.STATE_PREPARING) {
            progressLayout.setVisibility(View.VISIBLE);
            playButton.setEnabled(false);
        }
        // This check is separate from the preparing check above, so a preparing player only gets
        // the spinner and a locked play button.
        if (JbRadioServiceNew.playerState == JbRadioServiceNew.STATE_PLAYING) {
            playButton.setEnabled(true);
            stopButton.setEnabled(true);
            playButton.setImageResource(android.R.drawable.ic_media_pause);
            stopButton.setImageResource(R.drawable.ic_stop_white);
        } else if (JbRadioServiceNew.playerState == JbRadioServiceNew.STATE_PAUSED) {
            stopButton.setEnabled(true);
            stopButton.setImageResource(R.drawable.ic_stop_white);
            playButton.setImageResource(android.R.drawable.ic_media_play);
        } else if (JbRadioServiceNew.playerState == JbRadioServiceNew.STATE_STOPPED || JbRadioServiceNew.playerState == JbRadioServiceNew.STATE_ERROR) {
            // not playing yet: start the stream when online
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Same sequence as the play button's start path: spinner on, play locked, stop
                // armed, then actionPlay to the service.
                progressLayout.setVisibility(View.VISIBLE);
                playButton.setEnabled(false);
                progressLayout.setVisibility(View.VISIBLE);
                stopButton.setImageResource(R.drawable.ic_stop_white);
                stopButton.setEnabled(true);
                Intent intent = new Intent(this, JbRadioServiceNew.class);
                intent.setAction(JbRadioServiceNew.actionPlay);
                startService(intent);
            }
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // The same receiver is registered once per action, each time with a one-action filter; the
        // single unregister call in onStop removes all five.
        LocalBroadcastManager.getInstance(this).registerReceiver((statusReceiver), new IntentFilter(JbRadioServiceNew.actionPlay));
        LocalBroadcastManager.getInstance(this).registerReceiver((statusReceiver), new IntentFilter(JbRadioServiceNew.actionPause));
        LocalBroadcastManager.getInstance(this).registerReceiver((statusReceiver), new IntentFilter(JbRadioServiceNew.actionResume));
        LocalBroadcastManager.getInstance(this).registerReceiver((statusReceiver), new IntentFilter(JbRadioServiceNew.actionStop));
        LocalBroadcastManager.getInstance(this).registerReceiver((statusReceiver), new IntentFilter(JbRadioServiceNew.actionBuffer));
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop keeps broadcasts from reaching the views after the
        // activity stops.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.jbradio_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; share sends a fixed subject and link as plain text; comments
        // opens the comments screen with a fixed url and title only when online, otherwise a toast
        // is shown.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample FM(samplefm.example) :");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://www.samplefm.example/");
            startActivity(Intent.createChooser(sharingIntent, "Share with"));
        } else if (item.getItemId() == R.id.comments) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                final Intent i = new Intent(this, FacebookCommentsActivity.class);
                i.putExtra("url", "http://samplefm.example/");
                i.putExtra("title", "Comments");
                startActivity(i);
                overridePendingTransition(R.anim.slide_up_dialog, R.anim.slide_down_dialog);

            } else {
                Toast.makeText(MivedexRadioActivity.this, "Unable to process request, No internet connection", Toast.LENGTH_SHORT).show();

            }
        } else {
            // Unmatched items go to the superclass; every item matched above returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
