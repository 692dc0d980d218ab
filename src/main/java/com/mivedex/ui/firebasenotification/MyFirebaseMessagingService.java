/*
 * Turns incoming push data messages into logged events and system notifications. onMessageReceived
 * hands each message to getImage, which copies the type, message, id, time and imageurl entries
 * into the public fields, logs receipt through FirebaseHelper, and calls createNotification. The
 * builders read those shared fields, so the fields must be filled before a builder runs. The
 * numeric id is used both as the notification id and as the tap intent's request code, so a
 * repeated id replaces the earlier notification. A tap opens NotificationNewsDetailActivity with
 * the news extras, and dismissing the notification from createNotification fires
 * MyBroadcastReceiver.
 */
package com.mivedex.ui.firebasenotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mivedex.R;
import com.mivedex.ui.activity.newsdetail.NotificationNewsDetailActivity;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.SharedPreferenceUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * These fields are shared by every builder below and are overwritten by each message. They
     * become null when the data map lacks the matching key.
     */
    public String content="";
    public String title="";
    public String newsid="";
    public String time="";
    public String imageurl="";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);
        // All handling, including the image download in getBitmapfromUrl, runs synchronously
        // inside this callback.
        getImage(remoteMessage);
    }

    private void scheduleJob()
    {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance().beginWith(work).enqueue();
    }

    private void handleNow()
    {

    }

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token)
    {

    }

    private void sendNotificationnimg()
    {
        PendingIntent pendingIntent;
        // Increments a count kept in shared preferences under the key "0". A missing entry reads
        // as 0, so the first notification stores 1.
        int count=SharedPreferenceUtils.getInstance(this).getIntValue(String.valueOf(0),0);
        count++;

        SharedPreferenceUtils.getInstance(this).setValue(String.valueOf(0),count);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent = new Intent(getApplicationContext(), NotificationNewsDetailActivity.class);
        intent.putExtra("ALLNEWS", "");
        intent.putExtra("TITLE", "Notifications");
        intent.putExtra("POSITION", 0);
        intent.putExtra("NEWSID", newsid);
        intent.putExtra("HEADLINE", content);
        intent.putExtra("TIME",time);
        intent.setAction(Intent.ACTION_VIEW);

        // From Android 12 (S) a pending intent must declare its mutability, which is why
        // FLAG_MUTABLE is added only on that branch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // The request code is the numeric news id, so different ids keep separate pending
            // intents, and FLAG_CANCEL_CURRENT replaces an earlier one with the same id.
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric id, and
            // nothing in this method catches it.
            pendingIntent = PendingIntent.getActivity(getApplicationContext(),Integer.parseInt(newsid), intent, PendingIntent.FLAG_CANCEL_CURRENT |PendingIntent.FLAG_MUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), Integer.parseInt(newsid), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Each news id gets its own channel, named after the message type and created only on
        // Android O and later, where channels exist.
        String NOTIFICATION_CHANNEL_ID=newsid;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, title, NotificationManager.IMPORTANCE_MAX);

            // Configure the notification channel.
            notificationChannel.setDescription("Notifications");

            notificationChannel.enableLights(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder =new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)

                .setSmallIcon(R.drawable.notification_logo)
                .setContentTitle(title)
                .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH);


        // On Android 6.0 (M) and earlier the notification comes from the custom layout in K_M_N_I,
        // and the builder above is discarded.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M ) {
            // Older versions get a custom text-only layout
            K_M_N_I(pendingIntent,notificationManager,title);
        } else{
            notificationManager.notify(Integer.parseInt(newsid), builder.build());
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void getImage(RemoteMessage remoteMessage)
    {
        // The map stays null if getData throws, and in that case nothing is logged or shown.
        Map<String, String> data = null;

        try {
            data = remoteMessage.getData();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        if (data!=null) {
            title = data.get("type");
            content = data.get("message");
            newsid = data.get("id");
            time = data.get("time");
            imageurl = data.get("imageurl");

            if (remoteMessage.getData() != null) {
                // The application's homeactivity flag only picks the event strings: "Receive" when
                // it is false, "Foreground" when it is true. Both branches pass the same fields.
                if(!MyApplication.getInstance().homeactivity)
                {
                    FirebaseHelper.notification_call(getApplicationContext(),
                            "Notifications",
                            "Notification Receive",
                            content,
                            content,
                            time,
                            newsid,
                            content,title,title,
                            "notification_receive_manual");
                }
                else
                {
                    FirebaseHelper.notification_call(getApplicationContext(),
                            "Notifications",
                            "Notification Foreground",
                            content,
                            content,
                            time,
                            newsid,
                            content,title,title,
                            "notification_foreground_manual");
                }

                // Any exception while building the notification is printed and dropped, so that
                // message produces no notification. This includes NumberFormatException from a
                // non-numeric id.
                try {

                    createNotification(title, content, imageurl,newsid,time);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a notification the pre-builder way. textAsBitmap draws the content field into a
     * bitmap for the label view, and the title is set as plain text. The notification is posted
     * under the numeric newsid, replacing any notification with that id.
     */
    public void K_M_N_I(PendingIntent pendingIntent,NotificationManager notificationManager, String title)
    {
        long when = System.currentTimeMillis();         // notification time

        Notification notification = new Notification(R.drawable.notification_logo, content, when);
        RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);


        contentView.setImageViewBitmap(R.id.label, textAsBitmap(this,content, 30, R.color.colorAccent));
        contentView.setTextViewText(R.id.title,title);
        notification.contentView = contentView;
        notification.contentIntent=pendingIntent;
        notificationManager.notify(Integer.parseInt(newsid), notification);
    }

    /**
     * Works like K_M_N_I but sets no title, and puts the given bitmap into the layout's image_item
     * view.
     */
    public void K_M(Bitmap bitmapimg,PendingIntent pendingIntent,NotificationManager notificationManager)
    {
        long when = System.currentTimeMillis();         // notification time
        Notification notification = new Notification(R.drawable.notification_logo, content, when);

        RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);

        contentView.setImageViewBitmap(R.id.label, textAsBitmap(this,content, 30, R.color.colorAccent));
        contentView.setImageViewBitmap(R.id.image_item, bitmapimg);
        notification.contentView = contentView;
        notification.contentIntent=pendingIntent;
        notificationManager.notify(Integer.parseInt(newsid), notification);

    }

    /**
     * Renders one line of text, in the webfont.ttf asset font, into a bitmap sized exactly to it.
     * The baseline sits at -ascent so the tallest glyphs touch the top, and descent is added
     * below. For example, an ascent of -28 and a descent of 7 give a baseline of 28 and a height
     * of 35. The width is the measured advance truncated to an int. An empty string gives width 0,
     * for which Bitmap.createBitmap throws IllegalArgumentException.
     */
    public static Bitmap textAsBitmap(Context context, String text, float textSize, int textColor)
    {
        String fontname =String.format("fonts/webfont.ttf", "abcd");
        Typeface typeface= Typeface.createFromAsset(context.getAssets(),fontname);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text)); // round
        int height = (int) (baseline + paint.descent());
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void createNotification(String messageTitle, String messageBody,String imagerul,String newsid,String time)
    {
        // This pending intent is the dismiss broadcast. pendingIntent1 below is the tap action.
        PendingIntent pendingIntent;
        int count=SharedPreferenceUtils.getInstance(this).getIntValue(String.valueOf(0),0);
        count++;

        SharedPreferenceUtils.getInstance(this).setValue(String.valueOf(0),count);

        // The broadcast carries the title, newsid, content and time fields under the keys
        // MyBroadcastReceiver reads back.
        Intent broadcastIntent = new Intent(this, MyBroadcastReceiver.class);
        Bundle bundle=new Bundle();
        bundle.putString("title",title);
        bundle.putString("newsid",this.newsid);
        bundle.putString("content",content);
        bundle.putString("time",time);
        // The current time is the action so each broadcast intent is distinct. Intents that differ
        // only in extras count as equal, so with a fixed action and request code 0,
        // FLAG_UPDATE_CURRENT would make every dismiss share one pending intent and overwrite
        // earlier extras.
        broadcastIntent.setAction(Long.toString(System.currentTimeMillis()));
        broadcastIntent.putExtras(bundle);

        Intent intent = new Intent(getApplicationContext(), NotificationNewsDetailActivity.class);
        intent.putExtra("ALLNEWS","");
        intent.putExtra("TITLE", "Notifications");
        intent.putExtra("POSITION", 0);
        intent.putExtra("NEWSID", newsid);
        intent.putExtra("HEADLINE", messageBody);
        intent.putExtra("TIME",time);
        intent.putExtra("Type",title);
        intent.setAction(Intent.ACTION_VIEW);

        PendingIntent pendingIntent1;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this,0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        } else {

            pendingIntent = PendingIntent.getBroadcast(this,0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // As in sendNotificationnimg, the news id is the request code, so a repeated id
            // cancels and replaces the earlier tap intent.
            pendingIntent1 = PendingIntent.getActivity(getApplicationContext(), Integer.parseInt(this.newsid), intent, PendingIntent.FLAG_CANCEL_CURRENT |PendingIntent.FLAG_MUTABLE);

        } else {
            pendingIntent1 = PendingIntent.getActivity(getApplicationContext(), Integer.parseInt(this.newsid), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        // Every notification built here uses the single "News" channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "News");
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // Channels are required from Oreo on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's display name comes from the current message type. Recreating an
            // existing channel id updates its name and description but not its importance.
            NotificationChannel mChannel = new NotificationChannel("News", title, NotificationManager.IMPORTANCE_DEFAULT);

            mChannel.setDescription("Notifications");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);

            try {

                notificationManager.createNotificationChannel(mChannel);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setSmallIcon(R.drawable.notification_logo)
                .setSound(defaultSoundUri)
                // Set the intent that will fire when the user taps the notification
                .setContentIntent(pendingIntent1).setDeleteIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        // A large picture is attached only when imageurl is present and downloads and decodes into
        // a bitmap. Otherwise the notification stays text-only.
        if (imagerul!=null) {
            Bitmap bitmapimg= getBitmapfromUrl(imagerul);
            if(bitmapimg != null)
            {
                // bigLargeIcon(null) hides the large icon while the notification is expanded, so
                // the picture is not shown twice. When collapsed, the same bitmap is the large
                // icon.
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmapimg).
                        bigLargeIcon(null))
                        .setLargeIcon(bitmapimg);

            }
        }

        // Posting under the news id replaces any shown notification with that id instead of adding
        // another.
        notificationManager.notify(Integer.parseInt(this.newsid) /* ID of notification */, builder.build());
    }

    /**
     * Downloads and decodes an image on the calling thread. The cast to HttpsURLConnection makes a
     * plain http URL fail. That failure, a malformed URL, network errors and undecodable data all
     * end in a null result.
     */
    public Bitmap getBitmapfromUrl(String imageUrl)
    {
        try {
            URL url = new URL(imageUrl);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            return BitmapFactory.decodeStream(input);
        }
        catch (Exception e) {
            // Without an image the notification is shown as plain text
        }

        return null;
    }
}
