/*
 * Drives the app's push handling without a device. Messages are handed straight to
 * MyFirebaseMessagingService: a data message must post exactly one notification whose tap intent
 * targets SplashActivity, which then opens NotificationFireActivity on the story, and an empty
 * message must post none. A refreshed token is expected under "regId" in the "Mivedex" prefs. A
 * boot broadcast must start three services in a set order; MyService's alarm, delivered to
 * FirebaseDataReceiver, must restart it, and a legacy receive broadcast must reach
 * GCMNotificationIntentService, which posts the message text.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.notification.FirebaseDataReceiver;
import com.lannovex.androidpk.mivedex.notification.GCMNotificationIntentService;
import com.lannovex.androidpk.mivedex.notification.MyFirebaseInstanceIDService;
import com.lannovex.androidpk.mivedex.notification.MyFirebaseMessagingService;
import com.lannovex.androidpk.mivedex.notification.MyService;
import com.mivedex.AppRunner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * A push message: the messaging service posts its notification; tapping it starts SplashActivity, which opens the story.
 * The token lands in the prefs; the keep-alive receivers and service run as the system starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PushMessageTest {
    /** Robolectric starts no content provider, so the other tests run with no default FirebaseApp: leave none behind. */
    @After
    public void noFirebaseApp() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void dataMessageNotifiesAndOpensItsStory() throws Exception {
        // Takes the first story that Lannovex.stories returns for 253, so its headline and news_id
        // match fixture data the app can load.
        JSONObject story = Lannovex.stories(253).get(0);
        // The service is only created, not started; onMessageReceived is called directly with data
        // keys message, type, id and time, as a delivered data message would carry them.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("message", story.getString("head_line")).addData("type", "news")
                .addData("id", story.getString("news_id")).addData("time", "05/20/2024 09:30:00 AM").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification: a second post or none at all both fail.
        assertEquals(1, posted.size());
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent without
        // firing it.
        Intent tapped = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("com.lannovex.androidpk.mivedex.SplashActivity", tapped.getComponent().getClassName());

        // Starting the saved intent runs SplashActivity, and next returns the activity that Splash
        // goes on to start.
        Activity opened = Lannovex.next(AppRunner.start(tapped));
        assertEquals("com.lannovex.androidpk.mivedex.activity.NotificationFireActivity", opened.getClass().getName());
        assertTrue(AppRunner.texts(opened).toString(), AppRunner.texts(opened).contains(story.getString("head_line")));
    }

    @Test
    public void aMessageWithNeitherDataNorNotificationPostsNothing() throws Exception {
        // A builder with only a recipient gives a message with no data map entries and no
        // notification part.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender@fcm").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aRefreshedTokenLandsInThePrefs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a new process: Firebase started by its provider, the instance-id library's token store opened on this app
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "zzb", null);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.mivedex.firebaseinitprovider");
        // Called after the provider has set up the default FirebaseApp, so the instance-id object
        // is built on this application.
        FirebaseInstanceId.getInstance();
        // the token its registration stores there (there are no Play services here to register with)
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*",
                new JSONObject().put("token", "token-1").put("timestamp", System.currentTimeMillis())
                        .put("appVersion", String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode)).toString()).commit();

        // Starts the service with the instance-id event action, as the system would deliver it;
        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // The service must copy the stored token into the app's own "Mivedex" prefs.
        assertEquals("token-1", app.getSharedPreferences("Mivedex", 0).getString("regId", null));
    }

    @Test
    public void bootStartsTheKeepAliveServiceItsAlarmRestartsItAndAPushBroadcastNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("Xiaomi");
        // Clearing first means the started-service queue holds only what the boot broadcast
        // starts.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // sendBroadcast only queues delivery on the main looper; idle runs the receivers.
        shadowOf(Looper.getMainLooper()).idle();
        Intent keepAlive = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), keepAlive.getComponent().getClassName());
        // The three getNextStartedService calls pop the queue in order, so the services must start
        // in exactly this order.
        assertEquals(MyFirebaseMessagingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MyFirebaseInstanceIDService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // now is read before MyService starts, so the alarm must be set between 300 ms and 5 s
        // after that moment, checked just below.
        long now = System.currentTimeMillis();
        Robolectric.buildService(MyService.class, keepAlive).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertTrue(restart.getTriggerAtMs() + " vs " + now, restart.getTriggerAtMs() >= now + 300 && restart.getTriggerAtMs() < now + 5000);
        shadowOf(app).clearStartedServices();
        // Instead of firing the alarm, its PendingIntent's saved intent is handed straight to
        // FirebaseDataReceiver.
        new FirebaseDataReceiver().onReceive(app, shadowOf(restart.operation).getSavedIntent());
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        shadowOf(app).clearStartedServices();
        // The message travels as a JSON string in the "default" extra, with id, message and type
        // fields.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("default",
                new JSONObject().put("id", "4521").put("message", "Flood warning for the river towns").put("type", "news").toString()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), push.getComponent().getClassName());
        // handleIntent runs the intent service's work synchronously on this thread, so the
        // notification exists right after.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, push).create().handleIntent();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's text must equal the message field of the JSON.
        assertEquals("Flood warning for the river towns", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
