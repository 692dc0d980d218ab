/*
 * Handles incoming GCM messages and posts a notification for the TITLE_PROMOTION type; tapping it
 * opens TitleDescriptionActivity for the title id in "content". onMessageReceived stores
 * per-message state (notificationId, message, thumbUrl, prefs, appPrefs) in instance fields, and
 * gotoTitle, showNotification and buildNotification read these later. They must therefore run only
 * after it has set them. With a thumb_url, a BitmapLoadTask downloads the image off the main
 * thread and posts the notification when done; without one the notification is posted at once. The
 * inbox-style branch merges messages with a set kept in SharedPreferences.
 */
package android.wl.paidlib.awsPush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.wl.paidlib.R;
import android.wl.paidlib.activity.TitleDescriptionActivity;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.utility.Preferences;

import com.google.android.gms.gcm.GcmListenerService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PushListenerService extends GcmListenerService {

    private static final String TAG = PushListenerService.class.getSimpleName();
    private int notificationId;
    private String message;
    private String appName;
    private String thumbUrl;
    private SharedPreferences prefs;
    private boolean useInboxStyle;
    /**
     * Static, so its contents outlive a single message; the inbox branch replaces it with the
     * stored set plus the new message.
     */
    public static ArrayList<String> pendingNotifications = new ArrayList<String>();
    private Preferences appPrefs;
    private String defaultTag = "";

    /**
     * A "default" key overrides whatever key is asked for. Otherwise the key's value is returned,
     * or "" when it is absent. Example: {default:"Hi", message:"Yo"} read with "message" returns
     * "Hi".
     */
    public static String getBundleString(Bundle message, String key) {
        if (message.containsKey("default"))
            return message.getString("default");
        return message.getString(key, "");
    }


    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Created for each message; showNotification and getNotificationIcon read stored app name
        // and meta id through it.
        appPrefs = new Preferences(this.getApplicationContext());
        Log.d("title_promotion noti","PushListenerService onMessageReceived");
        try {
            trackReceive();
            String notification_message = getBundleString(data, "message");
            Log.d("title_promotion noti","PushListenerService onMessageReceived>>"+notification_message);
            thumbUrl = getBundleValue(data,"thumb_url");
            // A blank message ends handling here, so nothing is tracked beyond the receive event
            // and no notification is shown.
            if (notification_message != null && !TextUtils.isEmpty(notification_message)) {
                // The cast keeps the low 32 bits of the millisecond clock, so the value can be
                // negative. It serves both as the notification id and as the PendingIntent request
                // code.
                notificationId = (int) System.currentTimeMillis();
                message = notification_message;
                // Must be set here, because the inbox branch of buildNotification reads stored
                // notifications through it.
                prefs = getSharedPreferences("notification_enable_database", MODE_PRIVATE);

                String notification_type = getBundleValue(data,"type");
                Log.d("title_promotion noti","PushListenerService notification_type>> " +notification_type);

                Log.d("title_promotion noti","PushListenerService in foreground");
                // Its own catch keeps a navigation failure from reaching the outer handler; it is
                // only printed.
                try {
                    if (notification_type != null && !TextUtils.isEmpty(notification_type)) {
                        handleNavigation(PushListenerService.this, data, notification_type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.d("title_promotion noti","PushListenerService catch >>"+e.getMessage());
        }
    }

    //Sending analytics for notification receive
    private void trackReceive() {
        try {
            Helper.AnalyticsEvent("Notification SNS", "Receive", "PushListenerService", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

        private Context context;
        private PendingIntent intent;
        private String imageUrl;
        private NotificationCompat.Builder builder;
        /**
         * Copied from the service fields when the task is constructed. A later message that
         * overwrites notificationId and message therefore does not change what this task posts.
         */
        private final int taskNotificationId = notificationId;
        private final String taskMessage = message;

        public BitmapLoadTask(Context context, String thumbUrl, PendingIntent intent, NotificationCompat.Builder contentBuilder) {
            this.context = context;
            this.intent = intent;
            this.imageUrl = thumbUrl;
            this.builder = contentBuilder;
        }

        @Override
        protected Bitmap doInBackground(String... uri) {
            // The varargs are ignored, because execute() is called without arguments; the URL
            // comes from the constructor. Any failure, or an image BitmapFactory cannot decode,
            // returns null.
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            InputStream input = null;
            try {
                URL url = new URL(imageUrl);
                connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream and connection are released whether or not the download worked.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return bitmap;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the main thread; with a null result the notification keeps the icon already
            // set on the builder.
            buildNotification(context, intent, builder, result, taskNotificationId, taskMessage);
        }
    }

    //Reads a string from the bundle, empty when the key is missing
    private String getBundleValue(Bundle bundle, String key) {
        // Unlike getBundleString, no "default" override applies; a null bundle or missing key
        // gives "".
        if (bundle != null) {
            return bundle.containsKey(key) ? bundle.getString(key) : "";
        }
        return "";
    }

    private void handleNavigation(PushListenerService pushListenerService, Bundle data, String notification_type) {

        Log.d("title_promotion noti","handleNofificationNavigationAws "+" >>");
        // Matched case-insensitively. Other types, or an empty "content", post no notification.
        if (notification_type != null && !TextUtils.isEmpty(notification_type) && notification_type.equalsIgnoreCase("TITLE_PROMOTION")) {
            Log.d(TAG,"title promotion type notification>>");
            String title_id = getBundleValue(data,"content");
            if (title_id!=null && !TextUtils.isEmpty(title_id)) {
                gotoTitle(PushListenerService.this,title_id);
            }
       }
    }

    private void gotoTitle(Context context, String title_id) {
        Log.d("title_promotion noti","gotoTitle "+" >>"+title_id);
        Intent intent = new Intent(context, TitleDescriptionActivity.class);
        intent.putExtra("title_id", title_id);
        intent.putExtra("load_config", true);
        // A distinct action per notificationId makes the intents unequal. PendingIntents for
        // different messages are then not merged, and FLAG_UPDATE_CURRENT only refreshes extras
        // for the same one.
        intent.setAction("dummy_action_"+notificationId);
        PendingIntent pending_intent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(context, pending_intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, PendingIntent intent) {
        String savedAppName = appPrefs.getString("rw_epaper.app.name.pref");
        Log.d("title_promotion noti", "push "+" >>"+savedAppName);
        // Falls back to "Epaper" when no app name has been stored.
        appName = (savedAppName == null || savedAppName.isEmpty()) ? "Epaper" : savedAppName;
        int id = notificationId;
        // The app's notification icon is used as the large icon, and a downloaded thumbnail later
        // replaces it. The null check covers a resource that cannot be decoded into a bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                getNotificationIcon());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(appName)
                .setTicker(appName)
                .setAutoCancel(true)
                .setContentText(message)
                .setSmallIcon(getNotificationIcon());

        if (bitmap != null) {
            Log.d("title_promotion noti", "setting large icon "+" >>");
            builder.setLargeIcon(bitmap);
        }
        // A non-empty URL takes the asynchronous path; both paths end in buildNotification.
        if (thumbUrl != null && !TextUtils.isEmpty(thumbUrl)) {
            new BitmapLoadTask(context, thumbUrl, intent, builder).execute();
        } else {
            buildNotification(context, intent, builder, null);
        }
    }

    /**
     * Synchronous path: uses the current field values, which this same message has just set.
     */
    private void buildNotification(Context context, PendingIntent intent, NotificationCompat.Builder builder, Bitmap result) {
        buildNotification(context, intent, builder, result, notificationId, message);
    }

    private void buildNotification(Context context, PendingIntent intent, NotificationCompat.Builder builder, Bitmap result, int notificationId, String message) {
        int id = notificationId;
        if (result != null) {
            builder.setLargeIcon(result);
        }
        // Example: stored set {"A","B"} plus new message "C" gives summary "You have 3
        // Notifications." and three lines. The order of the lines follows HashSet iteration, not
        // arrival.
        if (useInboxStyle) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle("Notification Alerts");
            Set<String> dummy = new HashSet<String>();
            dummy.addAll(pendingNotifications);
            Set<String> storedSet = prefs.getStringSet("notifications_list", dummy);
            pendingNotifications = new ArrayList(storedSet);
            pendingNotifications.add(message);
            // Id 0 makes every inbox notification replace the previous one instead of stacking.
            id = 0;
            saveNotificationList();
            inboxStyle.setSummaryText("You have " + pendingNotifications.size() + " Notifications.");
            for (int i = 0; i < pendingNotifications.size(); i++) {
                inboxStyle.addLine(pendingNotifications.get(i));
            }
            builder.setStyle(inboxStyle);
        } else {
            NotificationCompat.BigTextStyle bigTextStyle;
            bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);
        }
        builder.setAutoCancel(true);
        builder.setContentIntent(intent);
        try {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } catch (Exception e) {
            builder.setDefaults(Notification.DEFAULT_ALL);
            e.printStackTrace();
        }
        // The "updates" channel is created with high importance and no sound on each post.
        // Creating a channel that already exists with the same id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and above need a notification channel
            Log.d("title_promotion", " buildNotification setting channel for android O>> ");
            String CHANNEL_ID = "updates";
            builder.setChannelId(CHANNEL_ID);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = "Updates";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mChannel);
            mNotificationManager.notify(id, builder.build());
        } else {
            // If build is less than Oreo android version run this
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(id, builder.build());
        }
    }

    /**
     * Saving through a HashSet drops duplicate messages and their order; commit writes
     * synchronously. prefs is reloaded if onMessageReceived has not set it.
     */
    private void saveNotificationList() {
        try {
            if (prefs == null) {
                prefs = getSharedPreferences("notification_enable_database", MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = prefs.edit();
            Set<String> dummy = new HashSet<String>();
            dummy.addAll(pendingNotifications);
            editor.putStringSet("notifications_list", dummy);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int getNotificationIcon() {
        // Comparing from the literal side means a null stored id simply fails both
        // equalsIgnoreCase checks, with no exception.
        String app_meta_id = appPrefs.getString("rw_epaper.app.meta.id.pref");
        Log.d("title_promotion noti", "getNotificationIcon app_meta_id >>"+app_meta_id);
        // Any id other than the two listed, or none stored yet, gets the generic alert icon.
        if (String.valueOf(153).equalsIgnoreCase(app_meta_id)) {
            return R.drawable.mivedex_logo;
        } else if (String.valueOf(74).equalsIgnoreCase(app_meta_id)) {
            return R.drawable.punjab_talvoro_logo;
        } else {
            return R.drawable.ic_add_alert_black_24dp;
        }
    }

}
