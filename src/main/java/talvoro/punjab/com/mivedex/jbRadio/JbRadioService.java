/*
 * Plays one fixed HTTP radio stream from a started service (onBind returns null), driven by action
 * strings passed to onStartCommand. ACTION_PLAY builds a fresh MediaPlayer, takes the Wi-Fi lock
 * and prepares asynchronously, and onPrepared then starts playback, broadcasts ACTION_PLAY and
 * posts the foreground notification, whose buttons send ACTION_STOP and ACTION_PAUSE broadcasts.
 * ACTION_PAUSE toggles between pause and resume, while ACTION_STOP and onDestroy release the
 * player, the lock and the timer. The static playbackState is shared by every method and read by
 * isPlayable and showNotification, and most state changes are also persisted through
 * PlaybackStatus.saveState. Audio focus callbacks pause, duck, resume or release the same player.
 */
package talvoro.punjab.com.mivedex.jbRadio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.mivedex.R;

import java.io.IOException;
import java.util.Timer;

import talvoro.punjab.com.mivedex.ui.SplashScreen;
import talvoro.punjab.com.mivedex.utils.PlaybackStatus;
import talvoro.punjab.com.mivedex.widgets.ToastHelper;

public class JbRadioService extends Service implements
		AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	/**
	 * Static, so it outlives the service instance and can be read by other classes; it holds one
	 * of the STATE_ constants below and is the value isPlayable checks.
	 */
	public static int playbackState = JbRadioService.STATE_STOPPED;
	public static final int STATE_ERROR = -1;
	public static final int STATE_STOPPED = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PREPARED = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_BUFFERING = 5;
	private MediaPlayer mediaPlayer = null;
	private AudioManager audioManager;
	private MediaSessionManager mediaSessionManager;
	private MediaSession mediaSession;
	private MediaController mediaController;
	/**
	 * Gates the RemoteControlClient path in onStartCommand, onPrepared and the pause toggle; while
	 * it is false those calls are skipped and remoteControlClient stays null.
	 */
	private static boolean mediaSessionEnabled = false;

	public LocalBroadcastManager broadcastManager;
	/**
	 * Created in onCreate, acquired on each ACTION_PLAY and released on stop, destroy or before a
	 * player is replaced, so the radio stays up while streaming with the screen off.
	 */
	WifiManager.WifiLock wifiLock;

	private RemoteControlClient remoteControlClient;
	private ComponentName mediaButtonComponent;

	/**
	 * Each action string does two jobs: it is the command action handled by onStartCommand and the
	 * broadcast action announcing the matching state change.
	 */
	public static String ACTION_PLAY = "talvoro.punjab.com.mivedex.jbradio.ACTION_JBPLAY";
	public static String ACTION_STOP = "talvoro.punjab.com.mivedex.jbradio.ACTION_JBSTOP";
	public static String ACTION_PAUSE = "talvoro.punjab.com.mivedex.jbradio.ACTION_JBPAUSE";
	public static String ACTION_RESUME = "talvoro.punjab.com.mivedex.jbradio.ACTION_JBRESUME";

    /**
     * The same id goes to every startForeground call, so a later showNotification replaces the
     * existing notification instead of adding a second one.
     */
    int notificationId = 1111;

    /**
     * Created in onCreate and cancelled on stop and in onDestroy; a cancelled java.util.Timer
     * cannot schedule further tasks.
     */
    Timer playTimer;
    public JbRadioService getService()
    {
    	return this;
    }

	@Override
	public void onCreate() {
		super.onCreate();
        WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// WIFI_MODE_FULL keeps the Wi-Fi radio fully active while the lock is held; it is held
		// only between acquire in ACTION_PLAY and one of the release calls.
		wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, "lockwifi");

		broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		playTimer = new Timer();
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			// After a permanent loss has nulled the player, this creates a new MediaPlayer with no
			// data source, so nothing sounds until the next ACTION_PLAY configures one.
			if (mediaPlayer == null)
				mediaPlayer = new MediaPlayer();
			else if (!mediaPlayer.isPlaying())
				mediaPlayer.start();
			mediaPlayer.setVolume(1.0f, 1.0f);
			break;

		// Permanent loss releases and nulls the player but leaves playbackState unchanged;
		// isPlayable then returns false only because mediaPlayer is null.
		case AudioManager.AUDIOFOCUS_LOSS:
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			break;

		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			if (mediaPlayer != null && mediaPlayer.isPlaying())
				mediaPlayer.pause();
			break;

		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			if (mediaPlayer != null && mediaPlayer.isPlaying())
				mediaPlayer.setVolume(0.1f, 0.1f);
			break;
		}
	}
	
	
	@SuppressLint("NewApi")
	private void registerRemoteControl() {
		mediaButtonComponent = new ComponentName(getApplicationContext(), new JbReciever().getClassName());
		try {
            // The null check keeps repeated ACTION_PLAY commands from registering a second client
            // and receiver.
            if (remoteControlClient == null) {
    			audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
    			Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                intent.setComponent(mediaButtonComponent);
                PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                remoteControlClient = new RemoteControlClient(mediaPendingIntent);
                audioManager.registerRemoteControlClient(remoteControlClient);
            }
			remoteControlClient.setTransportControlFlags(
					RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
					RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
					RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
					RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
					RemoteControlClient.FLAG_KEY_MEDIA_STOP |
					RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
		} catch (Exception e) {
		}

		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() !=null) {
            if (intent.getAction().equals(ACTION_PLAY)) {
                // Releasing the old player and the lock first keeps the reference-counted Wi-Fi
                // lock at one holder when acquire runs below.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    if (wifiLock.isHeld())
                        wifiLock.release();
                }
                mediaPlayer = new MediaPlayer();
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (mediaSessionEnabled)
                    registerRemoteControl();

                    // This block runs whether or not mediaSessionEnabled is set. On Lollipop and
                    // later it releases any previous session and creates a new one, which
                    // showNotification needs because it calls mediaSession.setActive.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mediaSession != null)
                            mediaSession.release();
                        mediaSession = new MediaSession(getApplicationContext(), "player session");
                        mediaController = new MediaController(getApplicationContext(), mediaSession.getSessionToken());
                        mediaSession.setCallback(new MediaSessionCallback(this));
                    }
                wifiLock.acquire();
                try {
                    mediaPlayer.setDataSource(getApplicationContext(), Uri.parse("http://203.0.113.10:8000/sunlineradio.mp3"));
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                    // prepareAsync returns at once and completion arrives in onPrepared. Until
                    // then playbackState stays STATE_PREPARING, so isPlayable is false and
                    // ACTION_PAUSE is ignored.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnErrorListener(this);
                    playbackState = STATE_PREPARING;
                } catch (IOException exception) {
                    // A failed setDataSource marks the state as an error and routes through
                    // onError with what = 1, which only logs. The service then returns
                    // START_STICKY_COMPATIBILITY without releasing the lock acquired above.
                    exception.printStackTrace();
                    playbackState = STATE_ERROR;
                    onError(mediaPlayer, 1, 0);
                    return START_STICKY_COMPATIBILITY;
                } catch (IllegalArgumentException exception) {
                    exception.printStackTrace();
                    playbackState = STATE_ERROR;
                    onError(mediaPlayer, 1, 0);
                    return START_STICKY_COMPATIBILITY;
                }
            } else if (intent.getAction().equals(ACTION_STOP)) {
                // Without a player there is nothing to stop; the state, broadcast and stored
                // status are left as they are.
                if (mediaPlayer == null)
                    return START_STICKY;
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                playbackState = STATE_STOPPED;
                // Sent with Context.sendBroadcast, so receivers outside the local broadcast
                // manager get it, unlike the pause and play toggles below.
                final Intent stopped = new Intent(ACTION_STOP);
                sendBroadcast(stopped);
                wifiLock.release();
                // stopSelf leads to onDestroy, which finds mediaPlayer already null and returns
                // after releasing the media session, so the lock and player are not released
                // twice.
                stopSelf();
                playTimer.cancel();
                PlaybackStatus.saveState(getApplicationContext(), STATE_STOPPED);
            } else if (intent.getAction().equals(ACTION_PAUSE)) {
                // toggles between pause and play
                if (isPlayable() && mediaPlayer != null) {
                    // Toggles only once onPrepared has run. In STATE_PREPARING, STATE_STOPPED or
                    // STATE_ERROR the command is ignored and START_STICKY is returned.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playbackState = STATE_PAUSED;
                        // Rebuilds the foreground notification; with playbackState already
                        // STATE_PAUSED and ACTION_PAUSE passed, showNotification picks the play
                        // icon.
                        showNotification(this, ACTION_PAUSE);
                        // remoteControlClient exists here only if registerRemoteControl ran during
                        // ACTION_PLAY, which happens under the same flag.
                        if (mediaSessionEnabled)
                            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                        final Intent paused = new Intent(ACTION_PAUSE);
                        broadcastManager.sendBroadcast(paused);
                        PlaybackStatus.saveState(getApplicationContext(), STATE_PAUSED);
                        return START_STICKY;
                    } else {
                        mediaPlayer.start();
                        playbackState = STATE_PLAYING;
                        showNotification(this, ACTION_PLAY);
                        if (mediaSessionEnabled)
                            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                        final Intent playing = new Intent(ACTION_PLAY);
                        broadcastManager.sendBroadcast(playing);
                        PlaybackStatus.saveState(getApplicationContext(), STATE_PLAYING);
                        return START_STICKY;
                    }
                }
            }
        }
		return START_STICKY;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		playbackState = STATE_PREPARED;
		if (isPlayable()) {
			mediaPlayer.start();
            final Intent play = new Intent(ACTION_PLAY);
			broadcastManager.sendBroadcast(play);
            sendBroadcast(play);
            // Called while playbackState is still STATE_PREPARED, so the pause icon is chosen only
            // because ACTION_PLAY is passed as intentType.
            showNotification(this, ACTION_PLAY);
			if (mediaSessionEnabled) {
				updateMetadata();
				remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
			}
		}
        // Set after the branch, so the state reads PLAYING even when isPlayable failed because the
        // field had been nulled.
        playbackState = STATE_PLAYING;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells MediaPlayer the error was not handled, so it goes on to call an
		// OnCompletionListener; none is set here. onStartCommand also calls this directly after a
		// setDataSource failure.
		playbackState = STATE_ERROR;
        Log.e("sunlineb", "Hey there is error!");
		return false;
	}

	private boolean isPlayable() {
		// True only for PREPARED, PLAYING, PAUSED or BUFFERING with a live player.
		return (mediaPlayer != null && playbackState != STATE_ERROR
				&& playbackState != STATE_STOPPED && playbackState != STATE_PREPARING);
	}
	
	@Override
	public void onDestroy() {
		if (mediaSession != null) {
			mediaSession.release();
			mediaSession = null;
		}
		if (mediaPlayer == null)
			return;
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		playbackState = STATE_STOPPED;
		final Intent stopped = new Intent(ACTION_STOP);
		broadcastManager.sendBroadcast(stopped);
		wifiLock.release();
		stopSelf();
		playTimer.cancel();
        PlaybackStatus.saveState(getApplicationContext(), STATE_STOPPED);
	}

	/**
	 * Builds an ongoing notification from the jbradionotification RemoteViews and starts the
	 * service in the foreground with it. On Lollipop and later the first build is replaced by a
	 * red-accented one, and the media session is activated. On Jelly Bean and later the play
	 * button icon, the saved status and the close and play/pause click intents are set.
	 */
	public void showNotification(final Context context, String intentType) {
        android.support.v4.app.NotificationCompat.Builder builder = null;
        Notification notification = null;
		final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent openActivity = new Intent(context, SplashScreen.class);
		openActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.jbradionotification);

		// Request code 0 and flags 0, so repeated calls resolve to the same PendingIntent for the
		// splash screen.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openActivity, 0);

		builder = new android.support.v7.app.NotificationCompat.Builder(context)
		.setTicker("Playing Sunline Radio")
		.setWhen(System.currentTimeMillis() + 9999999999L)
		.setSmallIcon(R.drawable.radiobanner)
		.setContentIntent(contentIntent)
		.setOngoing(true)
		.setContent(remoteViews);

        notification = builder.build();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Throws if mediaSession is null, so on these versions ACTION_PLAY must have run
			// before any notification is shown.
			mediaSession.setActive(true);
			builder = new NotificationCompat.Builder(context)
			.setTicker("Playing Sunline Radio")
			.setWhen(System.currentTimeMillis() + 9999999999L)
			.setSmallIcon(R.drawable.silhuteradio)
			.setOngoing(true)
			.setColor(Color.RED)
			.setContentIntent(contentIntent)
			.setContent(remoteViews);
			notification = builder.build();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Example: the pause toggle calls this with STATE_PAUSED and ACTION_PAUSE, which shows
            // the play icon and saves STATE_PAUSED. The resume path passes ACTION_PLAY, which
            // shows the pause icon and saves STATE_PLAYING.
            if (playbackState == STATE_PLAYING || intentType.equals(ACTION_PLAY)) {
                PlaybackStatus.saveState(getApplicationContext(), STATE_PLAYING);
                remoteViews.setImageViewResource(
                        R.id.play, android.R.drawable.ic_media_pause);
            } else {
                PlaybackStatus.saveState(getApplicationContext(), STATE_PAUSED);
                remoteViews.setImageViewResource(
                        R.id.play, android.R.drawable.ic_media_play);
            }
			Intent close = new Intent();
			close.setAction(ACTION_STOP);
			// Both broadcasts use request code 0 but carry different actions, so they resolve to
			// two distinct PendingIntents; the "fromnnotification" extra plays no part in that
			// matching.
			PendingIntent pendingClose = PendingIntent.getBroadcast(context, 0, close, 0);
			Intent playPause = new Intent();
			playPause.putExtra("fromnnotification", "1");
			playPause.setAction(ACTION_PAUSE);
			PendingIntent pendingPlayPause = PendingIntent.getBroadcast(context, 0, playPause, 0);
			notification.bigContentView = remoteViews;
			notification.priority = Notification.PRIORITY_MAX;
			remoteViews.setOnClickPendingIntent(R.id.cross,	pendingClose);
			remoteViews.setOnClickPendingIntent(R.id.play, pendingPlayPause);
		}		
		// Both branches call startForeground identically; only the toast text differs.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastHelper.show(context, "Problem is this no problem");
			startForeground(notificationId, notification);
		}else{
			ToastHelper.show(context, "Problem is this");
			startForeground(notificationId, notification);
		}
	}

	@SuppressLint("NewApi")
	private void updateMetadata() {
		// Without a registered client there is nothing to update. Otherwise it clears album and
		// artist, sets the title and artwork, applies them, and requests audio focus again.
		if (remoteControlClient == null)
			return;

		RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);
		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "");
		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "");
		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, "Sunline Radio");
		metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, BitmapFactory.decodeResource(getResources(), R.drawable.radiobanner));
		metadataEditor.apply();

		audioManager.requestAudioFocus(this,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}
}
