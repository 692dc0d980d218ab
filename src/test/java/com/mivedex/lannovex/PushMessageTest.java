package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.lannovex.androidpk.mivedex.notification.MyFirebaseMessagingService;
import com.mivedex.AppRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A push message: the messaging service posts its notification; tapping it starts SplashActivity, which opens the story. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PushMessageTest {
    @Test
    public void dataMessageNotifiesAndOpensItsStory() throws Exception {
        JSONObject story = Lannovex.stories(253).get(0);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("message", story.getString("head_line")).addData("type", "news")
                .addData("id", story.getString("news_id")).addData("time", "05/20/2024 09:30:00 AM").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tapped = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("com.lannovex.androidpk.mivedex.SplashActivity", tapped.getComponent().getClassName());

        Activity opened = Lannovex.next(AppRunner.start(tapped));
        assertEquals("com.lannovex.androidpk.mivedex.activity.NotificationFireActivity", opened.getClass().getName());
        assertTrue(AppRunner.texts(opened).toString(), AppRunner.texts(opened).contains(story.getString("head_line")));
    }
}
