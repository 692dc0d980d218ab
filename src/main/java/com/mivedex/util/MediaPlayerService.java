/*
 * Keeps one MediaPlayer for a single stream URL and mirrors its state into WebFragment's static
 * fields, which the radio screen reads. A foreground start takes the URL from StorageUtil's saved
 * list and index and prepares it asynchronously. onPrepared then starts playback unless the screen
 * was paused meanwhile, and onError tears the player down. playMedia and pauseMedia are shared by
 * the broadcast receiver, the notification buttons and focus loss, and each refreshes the
 * notification to match the player. The prepared flag and WebFragment.isPLAYING, where true means
 * not playing, together decide what a resume does.
 */
package com.mivedex.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.mivedex.HomeActivity;
import com.mivedex.R;
import com.mivedex.ui.home.WebFragment;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the radio stream stored by WebFragment through StorageUtil, in the foreground with a
 * notification (id 101). The radio screen drives it by the broadcasts "playagain" (play), "close"
 * (pause) and "play_stop" (stop), and by the notification's play/pause and close buttons.
 */
public class MediaPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String CHANNEL_ID = "radio";
    /**
     * Handed out by onBind; getService on it returns this running instance.
     */
    private final IBinder iBinder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Set only by the foreground start action and kept after errors, so playMedia can rebuild the
     * player for the same stream.
     */
    private String mediaFile;
    /**
     * True once the stream is prepared, so a resume can start the player instead of preparing
     * again.
     */
    private boolean prepared = false;

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    private final BroadcastReceiver playReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked first because a switch on a null String throws NullPointerException.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "playagain":
                    playMedia();
                    break;
                case "close":
                    pauseMedia();
                    break;
                case "play_stop":
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("playagain");
        filter.addAction("close");
        filter.addAction("play_stop");
        // Registered here and unregistered in onDestroy, so the screen's broadcasts reach the
        // service even before any stream has started.
        registerReceiver(playReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(Constants.ACTION.STARTFOREGROUND_ACTION)) {
                StorageUtil storage = new StorageUtil(getApplicationContext());
                ArrayList<String> audioList = storage.loadAudio();
                int audioIndex = storage.loadAudioIndex();
                // A missing list or an index outside it stops the service instead of throwing; for
                // example, index 2 with one saved URL fails the size check.
                if (audioList != null && audioIndex >= 0 && audioIndex < audioList.size()) {
                    mediaFile = audioList.get(audioIndex);
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    initMediaPlayer();
                    // The notification first reads Playing while the stream still prepares;
                    // onPrepared replaces it with the real state.
                    showNotification(true);
                } else {
                    stopSelf();
                }
            } else if (intent.getAction().equals(Constants.ACTION.PLAY_ACTION)) {
                // The notification's play/pause button
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseMedia();
                } else {
                    playMedia();
                }
            } else if (intent.getAction().equals(Constants.ACTION.STOPFOREGROUND_ACTION)) {
                stopSelf();
            }
        }
        // Once the system kills the service it doesn't recreate it, so the screen must start it
        // again.
        return START_NOT_STICKY;
    }

    private void initMediaPlayer() {
        // Releasing first means a second start never leaves an old player running, and it clears
        // prepared until the new stream is ready.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (WebFragment.radioload != null) {
            WebFragment.radioload.setVisibility(View.VISIBLE);
        }
        try {
            mediaPlayer.setDataSource(mediaFile);
            // The outcome arrives later, in onPrepared or onError.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            // Calling onError directly makes an immediate failure reset the screen just as an
            // asynchronous one does, and it also releases this player, leaving mediaPlayer null.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (WebFragment.radioload != null) {
            WebFragment.radioload.setVisibility(View.GONE);
        }
        // A pause pressed while the stream was still loading keeps it paused.
        if (!WebFragment.isPLAYING) {
            mp.start();
        }
        showNotification(mp.isPlaying());
    }

    /**
     * Releases the player, puts the radio screen back to its play state and shows its error
     * dialog.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releasePlayer();
        if (WebFragment.radioload != null) {
            WebFragment.radioload.setVisibility(View.GONE);
        }
        WebFragment.isPLAYING = true;
        if (WebFragment.btnplay != null) {
            WebFragment.btnplay.setImageResource(R.drawable.ic_play_arrow);
        }
        if (WebFragment.dialog != null) {
            try {
                WebFragment.dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showNotification(false);
        // True marks the error as handled, so the player sends no completion callback.
        return true;
    }

    private void playMedia() {
        showPlaying(true);
        // After an error mediaPlayer is null, so play rebuilds the player from mediaFile; with no
        // mediaFile yet, only the button changes.
        if (mediaPlayer == null) {
            if (mediaFile != null) {
                initMediaPlayer();
            }
        } else if (prepared && !mediaPlayer.isPlaying()) {
            // Reached only when the stream is prepared and paused. A player that is still
            // preparing skips this branch, and the isPLAYING value cleared by showPlaying above
            // makes onPrepared start it instead.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mediaPlayer.start();
            showNotification(true);
        }
    }

    private void pauseMedia() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            showNotification(false);
            showPlaying(false);
        } else if (mediaPlayer != null && !prepared) {
            // Still preparing: only the flag and button change, and onPrepared then leaves the
            // stream unstarted.
            showPlaying(false);
        }
    }

    /**
     * The radio screen's play/pause button follows the player, whichever control (screen,
     * notification, another screen's "close") moved it.
     */
    private void showPlaying(boolean playing) {
        // The flag is inverted, with true meaning paused, so showPlaying(true) stores false.
        WebFragment.isPLAYING = !playing;
        if (WebFragment.btnplay != null) {
            WebFragment.btnplay.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
        }
    }

    private void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            // A released player can't be reused, so the field is nulled for the null checks in
            // playMedia and pauseMedia.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Another player took the sound: a short loss pauses the stream, a lasting one stops it.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Both loss kinds pause here, and a focus gain falls to default without resuming.
                // The lines below set the button even when there is no player to pause.
                pauseMedia();
                WebFragment.isPLAYING = true;
                if (WebFragment.btnplay != null) {
                    WebFragment.btnplay.setImageResource(R.drawable.ic_play_arrow);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the service in the foreground under the same id, so the notification is replaced in
     * place on each change.
     */
    private void showNotification(boolean playing) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Mivedex Radio", NotificationManager.IMPORTANCE_LOW);
            // Runs on every update; creating a channel whose id already exists adds no second
            // channel.
            notificationManager.createNotificationChannel(channel);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from API 23, hence the version check.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        Intent openIntent = new Intent(this, HomeActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent, flags);
        // The button intents come back to onStartCommand, where PLAY_ACTION toggles playback and
        // STOPFOREGROUND_ACTION stops the service.
        PendingIntent playIntent = PendingIntent.getService(this, 1,
                new Intent(this, MediaPlayerService.class).setAction(Constants.ACTION.PLAY_ACTION), flags);
        PendingIntent stopIntent = PendingIntent.getService(this, 2,
                new Intent(this, MediaPlayerService.class).setAction(Constants.ACTION.STOPFOREGROUND_ACTION), flags);

        // setOngoing(playing) lets the user swipe the notification away only while paused.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Mivedex Radio")
                .setContentText(playing ? "Playing" : "Paused")
                .setSmallIcon(playing ? R.drawable.ic_pause : R.drawable.ic_play_arrow)
                .setLargeIcon(Constants.getDefaultAlbumArt(this))
                .setContentIntent(contentIntent)
                .setOngoing(playing)
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play_arrow, playing ? "Pause" : "Play", playIntent)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", stopIntent)
                .build();
        startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Pairs with the focus requests in onStartCommand and playMedia.
        audioManager.abandonAudioFocus(this);
        unregisterReceiver(playReceiver);
        // Passing true also removes the notification.
        stopForeground(true);
        // The screen's statics are reset so it shows a play button and serviceBound reads false.
        WebFragment.serviceBound = false;
        WebFragment.isPLAYING = true;
        if (WebFragment.btnplay != null) {
            WebFragment.btnplay.setImageResource(R.drawable.ic_play_arrow);
        }
    }
}
