/*
 * Downloads a zip named libmupdf_java.so.zip from a caller-given URL prefix into the app's
 * download directory, unzips it there, and then reports the outcome. onStartCommand copies the
 * "volume_id" and "so_path" extras into fields and starts a DownloadTask, which reads those fields
 * and the service reference from its callbacks. The task posts notification id 1 before the work,
 * downloads and unzips on the background thread, then shows a toast or broadcasts to
 * SODownloadedReceiver. Every outcome ends by cancelling that notification and calling stopSelf().
 */
package com.android.viewerlib.serviceManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.android.viewerlib.R;
import com.android.viewerlib.broadcasts.SODownloadedReceiver;
import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.coredownloader.FileDownloader;
import com.android.viewerlib.utility.MyLog;

import java.io.File;

public class DownloadServiceHDVIEWER extends Service {

    private DownloadServiceHDVIEWER service;
    private String soPath;
    private NotificationCompat.Builder notificationBuilder;
    private String volumeId = null;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        MyLog.d("com.android.viewerlib.serviceManager.DownloadServiceHDVIEWER onStartCommand");
        // Set before the task starts because its callbacks use this field as their Context.
        service = this;
        // The extras are required: a missing bundle throws on the next line.
        Bundle bundle = intent.getExtras();
        volumeId = bundle.getString("volume_id");
        soPath = bundle.getString("so_path");

        // Each start runs a new task, and all tasks read the same volumeId and soPath fields, so a
        // later start overwrites the values an earlier, unfinished task reports.
        new DownloadTask().execute();
        // If the process dies before stopSelf(), the system restarts the service and redelivers
        // this same intent, which runs the download again.
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        MyLog.d("com.android.viewerlib.serviceManager.DownloadServiceHDVIEWER onBind");
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        MyLog.d("com.android.viewerlib.serviceManager.DownloadServiceHDVIEWER onCreate");
    }

    /**
     * Called by the system to notify a Service that it is no longer used and is being removed.  The
     * service should clean up any resources it holds (threads, registered
     * receivers, etc) at this point.  Upon return, there will be no more calls
     * in to this Service object and it is effectively dead.  Do not call this method directly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        MyLog.d("com.android.viewerlib.serviceManager.DownloadServiceHDVIEWER onDestroy ");
    }

    /**
     * Result codes: 0 means no download directory, 1 means downloaded and unzipped, 2 means the
     * download returned false or threw.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {

            Toast.makeText(service, "Downloading HD Library", Toast.LENGTH_LONG).show();

            notificationBuilder = new NotificationCompat.Builder(service);
            notificationBuilder.setContentTitle("HD Library").setContentText("Downloading").setSmallIcon(R.drawable.ic_download);
            // On Android O and later a notification needs a channel. Creating a channel whose id
            // already exists does not add a second one, so this can run on every download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MyLog.d("com.android.viewerlib.serviceManager.DownloadServiceHDVIEWER", " buildNotification setting channel for android O>> ");

                String channelId = "updates";
                notificationBuilder.setChannelId(channelId);
                NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Updates", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null,null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses the same id 1 that handleResult cancels.
            notificationManager.notify(1, notificationBuilder.build());


            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            File file = DownloadStorage.getDownloadDir(service);
            if (file == null) {
                return 0;
            } else {

                String url = soPath + "libmupdf_java.so.zip";
                MyLog.d("com.android.viewerlib.serviceManager.DownloadServiceHDVIEWER downloadContent :: url " + url);
                FileDownloader fileDownloader = new FileDownloader(service, url, null, "libmupdf_java.so" + ".zip");
                String outputFilePath = file.toString() + "/libmupdf_java.so" + ".zip";
                // download() receives the ".temp" path together with the final path and reports
                // success as a boolean.
                String tempFilePath = outputFilePath + ".temp";
                try {

                    if (fileDownloader.download(tempFilePath, outputFilePath)) {
                        String saveLoc = file.toString() + "/";

                        // The unzip output goes into the same directory as the zip. Only an
                        // exception from unzip changes the result; otherwise 1 is returned.
                        fileDownloader.unzip(outputFilePath, saveLoc);
                        return 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Reached when download() returns false or any exception is caught, giving code 2.
            return 2;
        }


        @Override
        protected void onPostExecute(Integer result) {

            handleResult(result);
        }

        /**
         * Code 2 shows no message. All three codes still cancel the notification and stop the
         * service.
         */
        protected void handleResult(Integer result) {
            super.onPostExecute(result);
            if (result == 0) {
                Toast.makeText(service, "Directory not available.", Toast.LENGTH_LONG).show();
            } else if (result == 1) {
                MyLog.d("com.android.viewerlib.serviceManager.DownloadServiceHDVIEWER sending broadcast to SODownloadedReceiver ");
                Intent intent = new Intent(service, SODownloadedReceiver.class);
                intent.putExtra("volume_id", volumeId);
                service.sendBroadcast(intent);
            }
            NotificationManager notificationManager = (NotificationManager) service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
            // stopSelf() without a start id stops the service even if a newer start arrived while
            // this task ran.
            service.stopSelf();
        }


    }
}
