/*
 * Exercises the push path in two tests. The first feeds MyFirebaseMessagingService a data message
 * built from a story in stories.json and checks the notification posted under the story's numeric
 * id. It then sends that notification's content intent and reads the story in the activity it
 * starts. The second starts NotificationNewsDetailActivity directly with an id the server lacks,
 * and checks that the screen stays open with its loading shimmer visible.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.mivedex.ui.activity.newsdetail.NotificationNewsDetailActivity;
import com.mivedex.ui.firebasenotification.MyFirebaseMessagingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** A pushed story shows as a notification; tapping it opens the story, fetched by its id from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PushTest {
    @Test
    public void pushPostsANotificationThatOpensItsStory() throws Exception {
        JSONArray stories = new JSONObject(HomeActivityTest.data("stories.json")).getJSONArray("stories");
        // The pushed story is the middle one, at index length/2; with 10 stories that is index 5.
        JSONObject story = stories.getJSONObject(stories.length() / 2);
        String id = story.getString("news_id");
        String headline = story.getString("head_line");
        // A data message as FCM hands it to the app: its data keys among the message's extras.
        Bundle fcm = new Bundle();
        fcm.putString("from", "/topics/news");
        fcm.putString("type", "Breaking News");
        fcm.putString("message", headline);
        fcm.putString("id", id);
        // crtd_date is parsed as an ISO local date-time and sent as month/day/year with a 12-hour
        // clock, formatted in English so the AM/PM marker does not depend on the default locale.
        fcm.putString("time", LocalDateTime.parse(story.getString("crtd_date"))
                .format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH)));
        // The image URL joins the site's host to the story's img_name path.
        fcm.putString("imageurl", "https://app.mivedex.com" + story.getString("img_name"));
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(fcm));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the story id parsed as an int, so the id must be
        // numeric and fit in an int.
        Notification posted = shadowOf(manager).getNotification(Integer.parseInt(id));
        assertEquals("Breaking News", shadowOf(posted).getContentTitle().toString());
        assertEquals(headline, shadowOf(posted).getContentText().toString());
        // A picture extra on the posted notification shows that the image from imageurl was
        // attached.
        assertNotNull(posted.extras.getParcelable(Notification.EXTRA_PICTURE));

        // Under Robolectric, sending the content intent only records the start on the application,
        // so the recorded intent is taken from there and launched.
        posted.contentIntent.send();
        Activity reader = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The result of waitFor is ignored here; the assertion below prints the screen's texts if
        // the headline never appears.
        AppRunner.waitFor(() -> AppRunner.texts(reader).contains(headline), 10000);
        assertTrue(AppRunner.texts(reader).toString(), AppRunner.texts(reader).contains(headline));
        assertTrue(AppRunner.texts(reader).contains(story.getString("auth_name")));
        // Once the story is opened, its notification must be gone.
        assertNull(shadowOf(manager).getNotification(Integer.parseInt(id)));
    }

    @Test
    public void aNotificationOfAStoryTheServerNoLongerHasLeavesTheReaderWaiting() throws Exception {
        // as a pushed story's notification opens the reader
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NotificationNewsDetailActivity.class)
                .putExtra("ALLNEWS", "").putExtra("TITLE", "Notifications").putExtra("POSITION", 0).putExtra("NEWSID", "1999999")
                .putExtra("HEADLINE", "A withdrawn story").putExtra("TIME", "05/20/2024 09:30:00 AM").setAction(Intent.ACTION_VIEW);
        Activity reader = AppRunner.start(open);
        // A condition that is never true makes waitFor just let three seconds of work run.
        AppRunner.waitFor(() -> false, 3000);
        assertFalse(reader.isFinishing());
        // The shimmer is still visible because no story ever replaced the loading state.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.shimmer_view_container).getVisibility());
    }
}
