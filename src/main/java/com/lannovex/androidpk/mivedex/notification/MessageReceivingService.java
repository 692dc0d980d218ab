/*
 * Turns incoming push payloads into tappable status-bar notifications that open SplashActivity.
 * The two saveToLog variants build the launch intent, one from a JSON bundle and one from separate
 * fields, and pass it to postNotification. postNotification builds the notification, creates its
 * channel on Android O and later, shows it and posts a REFRESH event on the default EventBus.
 * onStartCommand opens the preferences that ServiceHandler later writes the GCM registration
 * outcome to, and probes the platform's notification text style. The notification methods take
 * their Context as a parameter, so they also work on an instance the system never started.
 */
package com.lannovex.androidpk.mivedex.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.SplashActivity;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventNotification;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MessageReceivingService extends Service {
    private AmazonSNSClient pushClient;
    private GoogleCloudMessaging gcm;
    /**
     * Static, so one preference handle set in onStartCommand is shared across instances;
     * ServiceHandler needs onStartCommand to have run first.
     */
    private static SharedPreferences savedValues;
    private ServiceHandler mServiceHandler;
    private Looper mServiceLooper;
    /**
     * recurseGroup takes color and size only from a TextView showing exactly this text.
     */
    private final String COLOR_SEARCH_RECURSE_TIP = "SOME_SAMPLE_TEXT";
    /**
     * Stays null until the probe finds a color or falls back; extractColors skips its work once it
     * is set.
     */
    private Integer notification_text_color = null;
    private float notification_text_size = 11;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Expects the "default" extra to be JSON with id, message and type. A missing key or bad JSON
     * is logged and no notification is posted.
     */
    public void saveToLog(Bundle extras, Context context) {
        try {
            String data = extras.getString("default");
            JSONObject jsonObject = new JSONObject(data);
            String id = jsonObject.getString("id");
            String message = jsonObject.getString("message");
            String type = jsonObject.getString("type");
            String typenotselected = "";

            if (typenotselected == null) {
                typenotselected = "";
            }
            // Splitting the empty filter string yields one empty entry, so only a type equal to ""
            // is filtered out; for example type "news" passes and is posted.
            String mesType[] = typenotselected.split("~");
            if (checkIfnotSelected(mesType, type)) {
                Intent myIntent = new Intent(context, SplashActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id is both an extra and postNotification's id argument, so a numeric id also
                // becomes the notification and PendingIntent id.
                myIntent.putExtra("notification", id);
                myIntent.putExtra("message", message);
                myIntent.putExtra("type", type);
                myIntent.putExtra("url", "");
                postNotification(myIntent, context, message, id, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts with no type filter, sets the url extra to "url" and also carries the time. If
     * building or posting throws, the catch block builds the same intent and tries once more, and
     * a failure there propagates to the caller.
     */
    public void saveToLog(String message, String type, String id, String time, Context context) {
        try {
            String borderUUIDTypesToShow = "";
            if (borderUUIDTypesToShow == null) {
                borderUUIDTypesToShow = "";
            }
            String[] mesType = borderUUIDTypesToShow.split("~");

            Intent myIntent = new Intent(context, SplashActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.putExtra("notification", id);
            myIntent.putExtra("message", message);
            myIntent.putExtra("type", type);
            myIntent.putExtra("url", "url");
            myIntent.putExtra("time", time);

            postNotification(myIntent, context, message, id, "url");

        } catch (Exception e) {
            String url = "url";

            Intent myIntent = new Intent(context, SplashActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.putExtra("notification", id);
            myIntent.putExtra("message", message);
            myIntent.putExtra("type", type);
            myIntent.putExtra("url", url);
            myIntent.putExtra("time", time);
            postNotification(myIntent, context, message, id, url);

        }
    }

    /**
     * Returns true when no entry equals type, ignoring case; an empty array lets every type
     * through, and a null entry throws.
     */
    boolean checkIfnotSelected(String[] mesType, String type) {
        for (int i = 0; i < mesType.length; i++) {
            if (mesType[i].equalsIgnoreCase(type)) {
                return false;
            }
        }
        return true;
    }

    protected void postNotification(Intent intent, Context context, String message, String notification, String url) {
        String URL1;
        NotificationManager notif = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id string becomes both the notify id and the PendingIntent request code; "42" gives
        // 42, while an empty or non-numeric value leaves 1, so such messages replace each other.
        int idno = 1;
        try {
            idno = Integer.valueOf(notification);
        } catch (Exception e) {
        }
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "News App(news.example) :");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(sendIntent, "Share with");
        // FLAG_UPDATE_CURRENT reuses a pending intent with the same request code and updates its
        // extras, so a second message with the same id opens with the newer data.
        PendingIntent pc = PendingIntent.getActivity(context, idno, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        URL1 = "http://app.news.example/mobilefeed.aspx?contenttype=imgredirect&newsid="
                + idno;
        NotificationCompat.Builder builder;
        // Both branches build the same notification; only Lollipop and later set the accent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle("News App")
                    .setStyle(
                            new NotificationCompat.BigTextStyle().bigText(Html
                                    .fromHtml(message)))
                    .setContentText(message)
                    .setTicker(message)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.notification_logo)
                    .setColor(context.getResources().getColor(R.color.colorAccent))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_noti))
                    .setContentIntent(pc)
                    .setAutoCancel(true);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle("News App")
                    .setStyle(
                            new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)))
                    .setContentText(message)
                    .setTicker(message)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(
                            R.drawable.notification_logo)
                    .setLargeIcon(
                            BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_noti))
                    .setContentIntent(pc).setAutoCancel(true);

        }
        {
            // From Android O a notification needs a channel, so the channel is created on every
            // post and the builder is pointed to it; its description takes the latest message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = context.getString(R.string.default_notification_channel_id);
                String channelName = "News App";
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(message);
                notif.createNotificationChannel(notificationChannel);
                builder.setChannelId(channelId);
            }

        }

        try {
            // An existing id replaces that notification. If building or showing fails, it is
            // retried once with the small logo as the large icon, and a second failure propagates.
            notif.notify(idno, builder.build());
        } catch (Exception e) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_logo));
            notif.notify(idno, builder.build());
        }
        try {
            // A failure to register with EventBus is only printed; REFRESH is posted either way.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new EventNotification("REFRESH"));
    }


    /**
     * Depth-first search for the tip TextView; on a match it stores the view's color and size. A
     * nested ViewGroup without a match does not stop the search of later siblings.
     */
    private boolean recurseGroup(ViewGroup gp) {
        final int count = gp.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (gp.getChildAt(i) instanceof TextView) {
                TextView text = ((TextView) gp.getChildAt(i));
                if (COLOR_SEARCH_RECURSE_TIP.equals(text.getText().toString())) {
                    this.notification_text_color = text.getTextColors().getDefaultColor();
                    this.notification_text_size = text.getTextSize();

                    DisplayMetrics metrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(metrics);
                    // Converts pixels to scaled pixels: 33 px at a scaledDensity of 3.0 gives 11.
                    notification_text_size /= metrics.scaledDensity;
                    return true;
                }
            } else if (gp.getChildAt(i) instanceof ViewGroup
                    && recurseGroup((ViewGroup) gp.getChildAt(i)))
                return true;
        }
        return false;
    }

    /**
     * Returns at once when a color is already known. A search that finds no match leaves the color
     * null, so a later call searches again.
     */
    private void extractColors() {
        if (notification_text_color != null)
            return;

        try {
            Notification notification = new Notification();
            LinearLayout group = new LinearLayout(this);
            ViewGroup viewGroup = (ViewGroup) notification.contentView.apply(this, group);
            recurseGroup(viewGroup);
            group.removeAllViews();
        } catch (Exception ex) {
            // Any failure stores android.R.color.black, and the text size keeps its default of 11.
            notification_text_color = android.R.color.black;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A non-null intent prepares state and asks not to be recreated after a kill; a null
        // intent skips all setup and returns the flags value.
        if (intent != null) {
            String preferences = getString(R.string.preferences);
            savedValues = this.getSharedPreferences(preferences, MODE_PRIVATE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                // Above Gingerbread, the private handle is replaced by one opened on the same file
                // with MODE_MULTI_PROCESS.
                savedValues = this.getSharedPreferences(preferences, MODE_MULTI_PROCESS);
            }
            gcm = GoogleCloudMessaging.getInstance(this.getBaseContext());
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            extractColors();
            return START_NOT_STICKY;
        }
        return flags;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Registers with GCM using the project number from resources and records the outcome in
     * savedValues.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Get a GCM object instance.
            gcm = GoogleCloudMessaging.getInstance(MessageReceivingService.this.getBaseContext());
            try {
                gcm.register(getString(R.string.project_number));
            } catch (InvalidParameterException ippex) {
                ippex.printStackTrace();
                SharedPreferences.Editor edit = savedValues.edit();
                edit.putBoolean(getString(R.string.first_launch), false);
                edit.commit();
                stopSelf(msg.arg1);
            } catch (Exception ex) {
                stopSelf(msg.arg1);
                ex.printStackTrace();
                SharedPreferences.Editor edit = savedValues.edit();
                edit.putBoolean(getString(R.string.first_launch), true);
                edit.apply();
            }
        }
    }

}
