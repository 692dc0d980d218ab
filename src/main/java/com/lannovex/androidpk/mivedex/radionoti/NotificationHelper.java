/*
 * Keeps all radio state in static fields, so a helper instance only records the application
 * context and starts NotificationService; the service and callers then work through the static
 * methods. postNotification rebuilds the single notification each time, showing Pause or Play for
 * the current state plus Close, each button a PendingIntent to the service. playmp and pausemp
 * change the player and repost. cancelnotification releases the player, removes the notification
 * and stops the service.
 */
package com.lannovex.androidpk.mivedex.radionoti;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lannovex.androidpk.mivedex.R;

/**
 * The radio's player and its notification, shared by every screen: playbool says whether the
 * stream should be playing, and prepared whether the player may be started yet (until then,
 * NotificationService starts it once prepared if playbool is set). The notification's buttons
 * reach NotificationService.
 */
public class NotificationHelper {
    /**
     * Every post uses the same id, so each post replaces the last one and cancel removes it.
     */
    public static final int NOTIFICATION_ID = 101;
    public static boolean playbool = false;
    /**
     * Created by NotificationService.openStream; null means no stream is open.
     */
    static MediaPlayer mediaPlayer;
    static boolean prepared;
    /**
     * The application context can be held statically without keeping an activity alive; each new
     * helper overwrites it.
     */
    private static Context appContext;

    public NotificationHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Starts the radio: the service opens the stream and keeps the notification up. */
    public void startRadio() {
        appContext.startService(new Intent(appContext, NotificationService.class));
    }

    static void postNotification(Context context, boolean playing) {
        String channel = context.getString(R.string.default_notification_channel_id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0 on. Creating a channel that already exists
        // does not fail, so it is done on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel, "Radio", NotificationManager.IMPORTANCE_LOW));
        }
        // The notification is ongoing only while playing, so a paused one can be swiped away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.mipmap.ic_noti)
                .setContentTitle("Radio")
                .setContentText(playing ? "Playing" : "Paused")
                .setOngoing(playing);
        if (playing) {
            builder.addAction(R.drawable.ic_pause_button, "Pause", action(context, NotificationService.ACTION_PAUSE));
        } else {
            builder.addAction(R.drawable.ic_play_arrow, "Play", action(context, NotificationService.ACTION_PLAY));
        }
        builder.addAction(R.drawable.ic_cancel, "Close", action(context, NotificationService.ACTION_CANCEL));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent action(Context context, String action) {
        // The action's hash serves as the request code, giving each button its own PendingIntent.
        // A mutability flag is required when targeting Android 12 and later.
        return PendingIntent.getService(context, action.hashCode(),
                new Intent(context, NotificationService.class).setAction(action), PendingIntent.FLAG_IMMUTABLE);
    }

    public static void playmp() {
        // Starting is skipped until the player has prepared. NotificationService sets playbool
        // first, so its onPrepared starts the player later, while the notification already shows
        // Playing.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
        // appContext stays null until some NotificationHelper is constructed, and nothing is
        // posted before then.
        if (appContext != null) {
            postNotification(appContext, true);
        }
    }

    public static void pausemp() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Once Close has released the player, Pause posts nothing, so the notification does not
        // come back.
        if (appContext != null && mediaPlayer != null) {
            postNotification(appContext, false);
        }
    }

    /** Stops the stream and takes the notification down. */
    public static void cancelnotification() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field lets the next plain start open a fresh player.
            mediaPlayer = null;
        }
        if (appContext != null) {
            ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
            appContext.stopService(new Intent(appContext, NotificationService.class));
        }
    }
}
