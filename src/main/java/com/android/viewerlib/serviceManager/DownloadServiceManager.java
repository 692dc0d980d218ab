/*
 * Runs the single download notification and stops or removes volumes for the queue. The progress
 * notification and the halted notice share one id, so each replaces the other. stopJob stops the
 * download service only when the given volume is the one DownloadHelper is fetching, and it always
 * clears the notification. removeVolume calls stopJob before deleting the row, so a running job is
 * stopped before its row goes.
 */
package com.android.viewerlib.serviceManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.broadcasts.DownloadSkipReceiver;
import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.utility.DbHelper;

/**
 * The download queue as the user sees it: the progress notification (with its Skip action), a
 * halted download's notice, and removing or skipping volumes.
 */
public class DownloadServiceManager {
    /**
     * Shared by every notification here, so a newer one replaces the older in the shade, and
     * cancel clears whichever is showing.
     */
    private static final int NOTIFICATION_ID = 2;
    private static final String CHANNEL = "downloads";
    private static DownloadServiceManager sInstance;

    public static DownloadServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadServiceManager();
        }
        return sInstance;
    }

    /** Stops the volume's download; the service is restarted by the caller for the next one. */
    public void stopJob(Context context, String volumeId) {
        // Another volume's id leaves the running download alone; only the notification is cleared.
        if (volumeId != null && volumeId.equals(DownloadHelper.getVolumeId())) {
            DbHelper.stopJob();
        }
        manager(context).cancel(NOTIFICATION_ID);
    }

    public void removeVolume(Context context, String volumeId) {
        stopJob(context, volumeId);
        new DownloadDatabase().delete(volumeId);
    }

    public void updateProgress(Context context, int percent, int pages) {
        String volumeId = DownloadHelper.getVolumeId();
        Intent skip = new Intent(context, DownloadSkipReceiver.class).setAction(VIEWERBroadcastConstant.VIEWER_ACTION_SKIP);
        // The volume id of the running download is sent as an int, so the Skip broadcast names the
        // volume being fetched when it is tapped.
        skip.putExtra("vol_id", Integer.parseInt(volumeId));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // vol_id extra on each update. FLAG_IMMUTABLE stops the receiver's side from altering it.
        PendingIntent skipIntent = PendingIntent.getBroadcast(context, 0, skip, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notify(context, new Notification.Builder(context, channel(context))
                .setSmallIcon(R.drawable.ic_download)
                .setContentTitle(Viewerlib.getInstance().getAppName())
                .setContentText("Downloading " + pages + " of " + DownloadHelper.getTotalPages() + " pages")
                .setProgress(100, percent, false)
                .addAction(0, "Skip", skipIntent)
                .build());
    }

    public void notifyHalted(String volumeId, int progress) {
        notify(Viewerlib.checkInstance(), new Notification.Builder(Viewerlib.checkInstance(), channel(Viewerlib.checkInstance()))
                .setSmallIcon(R.drawable.ic_download)
                .setContentTitle(Viewerlib.getInstance().getAppName())
                .setContentText("Download halted at " + progress + "%")
                .build());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String channel(Context context) {
        // Called before each build so the channel exists; creating a channel whose id already
        // exists does not add a second one.
        manager(context).createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        return CHANNEL;
    }

    private static void notify(Context context, Notification notification) {
        manager(context).notify(NOTIFICATION_ID, notification);
    }
}
