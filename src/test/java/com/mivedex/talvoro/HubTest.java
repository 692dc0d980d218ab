/*
 * Checks the Notification Hub both reached through the drawer and started directly. The first test
 * opens it from the drawer and checks that one entry shows its message while the other opens its
 * story. The second test swaps the app's galleryService for failing ones and starts the hub
 * directly each time. It then checks that the loader goes away and the list stays empty.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import retrofit.Retrofit;
import talvoro.punjab.com.mivedex.api.GalleryService;
import talvoro.punjab.com.mivedex.ui.NewsDetail;
import talvoro.punjab.com.mivedex.ui.NotificationHub;

/** The drawer's Notification Hub lists past notifications: one opens its story, one without a story shows its message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HubTest {
    @Test
    public void hubOpensAStoryOrShowsTheMessage() throws Exception {
        Activity home = HomeTest.fromSplash();
        ListView menu = home.findViewById(R.id.menulist);
        // The drawer fills asynchronously; once it has more than five entries, position 4 is the
        // hub.
        AppRunner.waitFor(() -> menu.getCount() > 5, 10000);
        menu.performItemClick(null, 4, 4);
        Activity hub = HomeTest.next(NotificationHub.class);
        ListView list = hub.findViewById(R.id.notificationlist);
        // The feed yields two notifications: position 1 has no story and shows its message in a
        // dialog, while position 0 opens its story.
        assertTrue(AppRunner.waitFor(() -> list.getCount() == 2, 10000));
        list.performItemClick(null, 1, 1);
        assertTrue(AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Markets closed on Friday for the holiday"));
        list.performItemClick(null, 0, 0);
        Activity story = HomeTest.next(NewsDetail.class);
        assertTrue(AppRunner.texts(story).contains("Canal water reaches tail-end villages"));
    }

    @Test
    public void hubHidesItsLoaderWhenTheFeedFails() throws Exception {
        HomeTest.fromSplash();
        // An error status, then no server at all.
        for (String base : new String[] {"http://app.news-portal.example/missing/", "http://localhost:1/"}) {
            // The galleryService field of the application is replaced by reflection, so the next
            // hub fetches from the failing base.
            ReflectionHelpers.setField(RuntimeEnvironment.getApplication(), "galleryService",
                    new Retrofit.Builder().baseUrl(base).build().create(GalleryService.class));
            // The hub is started directly, so each pass builds a fresh one that uses the replaced
            // service.
            Activity hub = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), NotificationHub.class));
            View loader = hub.findViewById(R.id.loader);
            // The base is the assertion message, telling which failure left the loader showing.
            assertTrue(base, AppRunner.waitFor(() -> loader.getVisibility() == View.GONE, 10000));
            assertEquals(0, ((ListView) hub.findViewById(R.id.notificationlist)).getCount());
        }
    }
}
