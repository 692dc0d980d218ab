/*
 * Runs the push path end to end. MessageReceivingService is built with a message's extras and
 * started once, which posts a notification. Sending that notification's content intent records a
 * SplashScreen start, which is run by hand. HomeTest.next then takes the NewsDetail it opens and
 * checks the story's title.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import talvoro.punjab.com.mivedex.gcm.MessageReceivingService;
import talvoro.punjab.com.mivedex.ui.NewsDetail;

/** A push message posts a notification; tapping it opens SplashScreen, which opens the story it names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PushTest {
    @Test
    public void pushNotificationOpensItsStory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The extras mirror a push message: its text, the story id 1009 and type news; a single
        // start command posts the notification.
        Robolectric.buildService(MessageReceivingService.class, new Intent(app, MessageReceivingService.class)
                .putExtra("message", "Wheat exports hit record").putExtra("id", "1009").putExtra("type", "news"))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken as the one from this message, and its text must
        // match.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Wheat exports hit record", shadowOf(posted).getContentText().toString());
        // Sending the content intent only records the start, so the recorded SplashScreen intent
        // is started by hand before NewsDetail is awaited.
        posted.contentIntent.send();
        AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity story = HomeTest.next(NewsDetail.class);
        assertTrue(AppRunner.texts(story).contains("Wheat exports hit record"));
    }
}
