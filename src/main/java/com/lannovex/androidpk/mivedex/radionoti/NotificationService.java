/*
 * Dispatches each start command on its intent's action. Play, Pause and Close set
 * NotificationHelper.playbool, call the matching static helper method and post an EventRadio on
 * the default EventBus. A start with no known action opens the stream, but only while no player
 * exists. openStream creates the MediaPlayer, stores it in NotificationHelper, prepares it
 * asynchronously and posts the notification; onPrepared then marks it ready and starts it if
 * playbool is set.
 */
package com.lannovex.androidpk.mivedex.radionoti;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.lannovex.androidpk.mivedex.widgets.EventBus.EventRadio;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the radio stream for NotificationHelper and answers the notification's buttons, telling
 * the screens (EventRadio "PLAY", "STOP", "CAN").
 */
public class NotificationService extends Service {
    static final String ACTION_PLAY = "radio.PLAY";
    static final String ACTION_PAUSE = "radio.PAUSE";
    static final String ACTION_CANCEL = "radio.CANCEL";
    private static final String STREAM_URL = "http://stream.radio.example/radio.mp3";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as a start with no action.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            NotificationHelper.playbool = true;
            NotificationHelper.playmp();
            EventBus.getDefault().post(new EventRadio("PLAY"));
        } else if (ACTION_PAUSE.equals(action)) {
            // playbool is cleared before pausemp, so a player that is still preparing stays silent
            // when onPrepared fires.
            NotificationHelper.playbool = false;
            NotificationHelper.pausemp();
            EventBus.getDefault().post(new EventRadio("STOP"));
        } else if (ACTION_CANCEL.equals(action)) {
            NotificationHelper.playbool = false;
            NotificationHelper.cancelnotification();
            EventBus.getDefault().post(new EventRadio("CAN"));
        } else if (NotificationHelper.mediaPlayer == null) {
            openStream();
        }
        // The system will not recreate the service on its own after killing it.
        return START_NOT_STICKY;
    }

    private void openStream() {
        MediaPlayer player = new MediaPlayer();
        NotificationHelper.mediaPlayer = player;
        NotificationHelper.prepared = false;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A callback from a player that is no longer the current one cannot mark the
                // current one prepared.
                if (mp == NotificationHelper.mediaPlayer) {
                    NotificationHelper.prepared = true;
                    if (NotificationHelper.playbool) {
                        mp.start();
                    }
                }
            }
        });
        try {
            player.setDataSource(STREAM_URL);
            player.prepareAsync();
        } catch (Exception e) {
            // If setDataSource fails, the player never prepares and playmp never starts it; the
            // notification is still posted.
            e.printStackTrace();
        }
        // The notification reflects playbool at this moment: a first start from startRadio with
        // playbool still false shows Paused with a Play button.
        NotificationHelper.postNotification(this, NotificationHelper.playbool);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
