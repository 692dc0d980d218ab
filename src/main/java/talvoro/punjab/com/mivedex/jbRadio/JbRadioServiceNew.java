/*
 * Plays one network audio stream in a background service driven by start commands: a play action
 * builds and prepares a new MediaPlayer, and a pause or resume action toggles it. onPrepared
 * starts playback, and onInfo, onError, completion and audio focus changes update the shared
 * static playerState. Each change is announced through local broadcasts, the media session
 * playback state and a foreground notification that is rebuilt every time. A Wi-Fi lock is
 * acquired on each play command and released whenever that player is released or replaced, so
 * acquires and releases stay paired.
 */
package talvoro.punjab.com.mivedex.jbRadio;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivedex.R;

import java.io.IOException;

import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.ui.SplashScreen;
import talvoro.punjab.com.mivedex.utils.AdConfig;

/**
 * Service to play streaming audio in the background
 */
public class JbRadioServiceNew extends Service implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, AdVisibilityController {

    /**
     * State codes held in the static playerState and also handed to AdConfig.setRadioState; they
     * are separate from the PlaybackStateCompat values that the media session uses.
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_ENDED = 5;
    public static final int STATE_ERROR = -1;
    private MediaPlayer mediaPlayer = null;
    /**
     * These strings serve both as start-command actions for this service and as local broadcast
     * actions, and JbReciever also matches actionPause and actionStop coming from the notification
     * buttons.
     */
    public static String actionPlay = "talvoro.punjab.com.mivedex.jbradio.ACTION_JBPLAY";
    public static String actionStop = "talvoro.punjab.com.mivedex.jbradio.ACTION_JBSTOP";
    public static String actionPause = "talvoro.punjab.com.mivedex.jbradio.ACTION_JBPAUSE";
    public static String actionResume = "talvoro.punjab.com.mivedex.jbradio.ACTION_JBRESUME";
    public static String actionBuffer = "talvoro.punjab.com.mivedex.jbradio.ACTION_JBBUFFER";
    private static boolean serviceRunning = false;
    /**
     * Static, so other classes can read the current state directly, since onBind returns null and
     * nothing can bind to the service.
     */
    public static int playerState = STATE_STOPPED;
    /**
     * Set only when a permanent focus loss releases the player, so a later focus gain restarts the
     * stream with a play command; it is cleared on that restart and in onDestroy.
     */
    boolean resumeAfterFocusLoss;
    private Tracker tracker;
    /**
     * Created once in onCreate and reused by every player; holding it keeps Wi-Fi up while the
     * stream buffers with the screen off.
     */
    WifiManager.WifiLock wifiLock;
    public LocalBroadcastManager localBroadcastManager;


    private MediaSessionCompat mediaSession;


    @Override
    public void onCreate() {
        super.onCreate();
        tracker = ((AppController) getApplication()).getTracker();

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "auroralockwifi");
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        // Media button events for the session go to JbReciever, which turns play/pause and
        // headset-hook keys into actionPause start commands.
        ComponentName mediaButtonReceiver = new ComponentName(getPackageName(), JbReciever.class.getName());

        // Create a new MediaSession
        mediaSession = new MediaSessionCompat(this, "PlayerService", mediaButtonReceiver, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // The session starts as paused with only play/pause allowed; the pause/resume command
        // reads this state back to choose its direction, so every player start or pause must
        // update it too.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .build());

        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Aurora Radio Team")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Aurora Radio")
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeResource(getResources(), R.drawable.radiobanner))
                .build());
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Audio focus is requested just above, once per service creation rather than per play
        // command, so focus callbacks can arrive while mediaPlayer is still null.
        mediaSession.setActive(true);


    }

    /**
     * Called by the system when there's a change to audio focus.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are handled by branching on the kind of change reported by the
        // AudioManager.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (mediaPlayer != null) {
                    // This restarts only when playerState still says playing, which is the state a
                    // transient loss leaves behind after pausing the player; a user pause sets
                    // STATE_PAUSED and therefore stays paused.
                    if (!mediaPlayer.isPlaying() && playerState == STATE_PLAYING) {
                        mediaPlayer.start();
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("AuroraA")
                                .setAction("Radio Playing")
                                .setLabel("")
                                .build());
                    }
                } else {
                    // After a permanent loss the player was released and the state set to stopped,
                    // so a fresh play command is needed to rebuild and re-prepare the stream.
                    if (playerState == STATE_STOPPED && resumeAfterFocusLoss) {
                        Intent i = new Intent(JbRadioServiceNew.this, JbRadioServiceNew.class);
                        i.setAction(JbRadioServiceNew.actionPlay);
                        startService(i);
                        resumeAfterFocusLoss = false;
                    }
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time:
                // stop playback and release media player

                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    // Releasing the lock here pairs with the acquire in the play command that
                    // created this player.
                    wifiLock.release();
                    playerState = STATE_STOPPED;
                    // This arms the restart in the gain case; without it a later focus gain would
                    // leave the stream stopped.
                    resumeAfterFocusLoss = true;
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // playerState is left as STATE_PLAYING on purpose, because that is what the
                    // gain case checks before calling start again.
                    mediaPlayer.pause();
                }
                break;

            // Nothing is done for ducking, so playback continues unchanged.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intents with no action, including a null intent, fall through and do nothing.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(actionPlay)) {
                // Any existing player is released together with its Wi-Fi lock before the new one
                // acquires the lock, so the lock is never acquired twice for one release.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    wifiLock.release();
                }
                mediaPlayer = new MediaPlayer();
                wifiLock.acquire();
                try {
                    mediaPlayer.setDataSource(getApplicationContext(), Uri.parse("http://203.0.113.10:8000/radio.mp3"));
                    mediaPlayer.setLooping(false);
                    mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                    // prepareAsync returns at once; onPrepared runs later to start playback, and
                    // until then the state stays STATE_PREPARING.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(JbRadioServiceNew.this);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnErrorListener(JbRadioServiceNew.this);
                    mediaPlayer.setOnBufferingUpdateListener(JbRadioServiceNew.this);
                    mediaPlayer.setOnInfoListener(JbRadioServiceNew.this);
                    // A live stream that ends is restarted by sending another play command, which
                    // replaces this player with a fresh one.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // The live stream ended; start it again
                            playerState = STATE_PREPARING;
                            Intent i = new Intent(JbRadioServiceNew.this, JbRadioServiceNew.class);
                            i.setAction(JbRadioServiceNew.actionPlay);
                            startService(i);

                        }
                    });
                    // The state is set before showNotification, so the notification shows the
                    // "Preparing..." text.
                    playerState = STATE_PREPARING;
                    showNotification(JbRadioServiceNew.this, actionBuffer);
                } catch (IOException e) {
                    e.printStackTrace();
                    playerState = STATE_ERROR;
                    onError(mediaPlayer, 1, 0);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    playerState = STATE_ERROR;
                    onError(mediaPlayer, 1, 0);
                }
            }
            else if (intent.getAction().equals(actionPause) || intent.getAction().equals(actionResume)) {
                // The direction is chosen from the session playback state, not from playerState.
                // For example, a session in STATE_PLAYING pauses, while any other session state
                // resumes the player or, if there is none, starts a new stream.
                if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING && mediaPlayer != null) {
                    if (mediaPlayer != null) {
                        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                                .build());
                        mediaPlayer.pause();
                        // The pause is published four ways: the state field, the notification
                        // icon, a local broadcast and AdConfig.
                        playerState = STATE_PAUSED;
                        showNotification(JbRadioServiceNew.this, actionPause);
                        Intent intent1 = new Intent(actionPause);
                        localBroadcastManager.sendBroadcast(intent1);
                        AdConfig.setRadioState(getApplicationContext(), STATE_PAUSED);
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("AuroraA")
                                .setAction("Radio Paused")
                                .setLabel("")
                                .build());
                    }
                } else {
                    if (mediaPlayer != null) {

                        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1)
                                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                                .build());


                        mediaPlayer.start();
                        playerState = STATE_PLAYING;
                        showNotification(JbRadioServiceNew.this, actionPlay);
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("AuroraA")
                                .setAction("Radio Playing")
                                .setLabel("")
                                .build());
                        Intent intent1 = new Intent(actionPlay);
                        localBroadcastManager.sendBroadcast(intent1);
                        AdConfig.setRadioState(getApplicationContext(), STATE_PLAYING);
                    } else {
                        // With no player, for example after a stop or a permanent focus loss, a
                        // play or pause tap starts the stream from scratch through the play
                        // command.
                        Intent i = new Intent(JbRadioServiceNew.this, JbRadioServiceNew.class);
                        i.setAction(actionPlay);
                        startService(i);
                    }
                }
            }


        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; clients rely on the static playerState and the broadcasts
        // instead.
        return null;
    }

    @Override
    public void onDestroy() {
        // Cleared before focus is abandoned, so nothing can queue a restart while the service is
        // being torn down.
        resumeAfterFocusLoss = false;
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        mediaSession.release();
        stopForeground(true);
        // Player teardown, including releasing the Wi-Fi lock, runs only while a player exists.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playerState = STATE_STOPPED;
            Intent intent = new Intent(actionStop);
            localBroadcastManager.sendBroadcast(intent);
            wifiLock.release();
            stopSelf();
            stopForeground(true);
            AdConfig.setRadioState(getApplicationContext(), STATE_STOPPED);

        }


    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The state passes through STATE_PREPARED while the notification is built and only becomes
        // STATE_PLAYING at the end; the actionPlay argument still selects the pause icon.
        playerState = STATE_PREPARED;
        mp.start();
        Intent intent = new Intent(actionPlay);
        localBroadcastManager.sendBroadcast(intent);
        // The play action goes both to in-app local receivers and out as a regular broadcast.
        sendBroadcast(intent);
        showNotification(JbRadioServiceNew.this, actionPlay);
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1)
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .build());

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("AuroraA")
                .setAction("Radio Playing")
                .setLabel("")
                .build());
        playerState = STATE_PLAYING;
    }


    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start shows the preparing text and sends actionBuffer. Buffering end rebuilds
        // the notification while the state is STATE_PREPARED, which clears that text, and because
        // neither icon branch matches, the layout's default button image is used; it then sets
        // STATE_PLAYING and sends actionPlay.
        switch (what) {

            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                playerState = STATE_PREPARING;
                showNotification(JbRadioServiceNew.this, actionBuffer);
                Intent intent = new Intent(actionBuffer);
                localBroadcastManager.sendBroadcast(intent);
                break;
            }

            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                playerState = STATE_PREPARED;
                showNotification(JbRadioServiceNew.this, actionBuffer);
                Intent i = new Intent(actionBuffer);
                localBroadcastManager.sendBroadcast(i);
                playerState = STATE_PLAYING;
                Intent intent = new Intent(actionPlay);
                localBroadcastManager.sendBroadcast(intent);
                break;
            }
        }
        // Returning false reports the info as not handled.
        return false;
    }

    /*
     * On a playback error release all the resources and remove the service from Foreground
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // When no player exists, only the state changes, to STATE_ERROR. Otherwise the player, the
        // media session and the Wi-Fi lock are released, listeners are sent actionStop, and the
        // service stops itself.
        playerState = STATE_ERROR;
        Log.e("aurorab", "Hey there is error!");
        if (mediaPlayer != null) {
            mediaSession.release();
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playerState = STATE_STOPPED;
            Intent intent = new Intent(actionStop);
            localBroadcastManager.sendBroadcast(intent);
            wifiLock.release();
            stopSelf();
            stopForeground(true);
            AdConfig.setRadioState(getApplicationContext(), STATE_STOPPED);


        }
        return false;
    }

    /**
     * A fixed ID makes each startForeground call replace the same notification instead of adding a
     * new one.
     */
    int notificationId = 1111;

    /**
     * Builds a large and a small custom layout, picks the play or pause icon from playerState and
     * changeImage, wires the stop and play/pause buttons to broadcasts, and re-enters the
     * foreground with the result.
     */
    public void showNotification(Context context, String changeImage) {

        Intent notificationIntent = new Intent(context, SplashScreen.class);
        notificationIntent.putExtra("radio", "mivedex");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String infotext = "Playing Aurora Radio";
        if (playerState == STATE_PREPARING)
            infotext = "Preparing...";
        RemoteViews remoteViewsbig = new RemoteViews(context.getPackageName(), R.layout.jbradionotification);
        RemoteViews remoteViewssmall = new RemoteViews(context.getPackageName(), R.layout.jbradionotificationsmall);

        android.support.v4.app.NotificationCompat.Builder builder = null;

        // Request code 9 differs from the codes 5 to 8 used for the buttons, so
        // FLAG_UPDATE_CURRENT cannot merge this PendingIntent with theirs.
        PendingIntent intent = PendingIntent.getActivity(context, 9,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Notification build = null;
        // On Lollipop and later the title, text and large icon are set on the builder; on older
        // releases the small layout is set as contentView after the build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            build = new NotificationCompat.Builder(context)
                    .setContentTitle("Aurora Radio")
                    .setContentText(infotext)
                    .setTicker(infotext)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(getNotificationIcon())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                    .setOngoing(true)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setColor(0xffff0000)
                    .setContentIntent(intent)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setStyle(new NotificationCompat.MediaStyle().setMediaSession(mediaSession.getSessionToken()))

                    .setContent(remoteViewsbig)
                    .build();
        } else {
            builder = new NotificationCompat.Builder(context).setTicker(infotext)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(getNotificationIcon())
                    .setOngoing(true)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setColor(0xffff0000)
                    .setContentIntent(intent)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setStyle(new NotificationCompat.MediaStyle().setMediaSession(mediaSession.getSessionToken()))
                    .setContent(remoteViewsbig);

            build = builder.build();
            build.contentView = remoteViewssmall;
        }


        // The icon follows the state. For example, STATE_PAUSED shows the play icon, while
        // STATE_PREPARING with actionBuffer matches neither branch and keeps the layout's default
        // image. The matching state is also written to AdConfig.
        if (playerState == STATE_PLAYING || changeImage.equals(actionPlay)) {
            AdConfig.setRadioState(getApplicationContext(), STATE_PLAYING);
            remoteViewsbig.setImageViewResource(R.id.play, android.R.drawable.ic_media_pause);
            remoteViewssmall.setImageViewResource(R.id.play, android.R.drawable.ic_media_pause);

        }
        else if (playerState == STATE_PAUSED) {
            AdConfig.setRadioState(getApplicationContext(), STATE_PAUSED);
            remoteViewsbig.setImageViewResource(R.id.play, android.R.drawable.ic_media_play);
            remoteViewssmall.setImageViewResource(R.id.play, android.R.drawable.ic_media_play);
        }

        if (playerState == STATE_PREPARING) {
            remoteViewsbig.setTextViewText(R.id.prepaing, "Preparing...");
            remoteViewssmall.setTextViewText(R.id.prepaing, "Preparing...");
        } else {
            remoteViewsbig.setTextViewText(R.id.prepaing, "");
            remoteViewssmall.setTextViewText(R.id.prepaing, "");
        }

        // Both button intents carry only an action; JbReciever.onReceive turns actionStop into
        // stopService and actionPause into a toggle command.
        Intent forcestop = new Intent();
        forcestop.setAction(actionStop);


        Intent playPause = new Intent();
        playPause.putExtra("fromnnotification", "1");
        playPause.setAction(actionPause);

        // The bigContentView and priority fields only exist from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            build.bigContentView = remoteViewsbig;
            build.priority = Notification.PRIORITY_MAX;
        }
        // Each button on each layout gets its own request code, from 5 to 8, so the four
        // PendingIntents stay distinct.
        remoteViewsbig.setOnClickPendingIntent(R.id.cross, PendingIntent.getBroadcast(context, 5, forcestop, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViewsbig.setOnClickPendingIntent(R.id.play, PendingIntent.getBroadcast(context, 6, playPause, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViewssmall.setOnClickPendingIntent(R.id.cross, PendingIntent.getBroadcast(context, 7, forcestop, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViewssmall.setOnClickPendingIntent(R.id.play, PendingIntent.getBroadcast(context, 8, playPause, PendingIntent.FLAG_UPDATE_CURRENT));

        // Every call re-enters the foreground with the same ID, which updates the visible
        // notification in place.
        startForeground(notificationId, build);


    }

    private int getNotificationIcon() {

        return R.drawable.silhuteradio;

    }

    /**
     * True only when a player exists and the state is prepared, playing, paused or ended; for
     * example, STATE_PREPARING with a player still returns false.
     */
    private boolean isPlayerActive() {
        if (mediaPlayer != null && playerState != STATE_ERROR && playerState != STATE_STOPPED && playerState != STATE_PREPARING)
            return true;
        return false;
    }
}
