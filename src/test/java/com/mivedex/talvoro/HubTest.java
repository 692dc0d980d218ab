package com.mivedex.talvoro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
        AppRunner.waitFor(() -> menu.getCount() > 5, 10000);
        menu.performItemClick(null, 4, 4);
        Activity hub = HomeTest.next(NotificationHub.class);
        ListView list = hub.findViewById(R.id.notificationlist);
        assertTrue(AppRunner.waitFor(() -> list.getCount() == 2, 10000));
        list.performItemClick(null, 1, 1);
        assertTrue(AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Markets closed on Friday for the holiday"));
        list.performItemClick(null, 0, 0);
        Activity story = HomeTest.next(NewsDetail.class);
        assertTrue(AppRunner.texts(story).contains("Canal water reaches tail-end villages"));
    }
}
