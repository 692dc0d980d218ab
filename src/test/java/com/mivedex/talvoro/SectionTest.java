/*
 * Opens the Punjab section from its home row's "more" button and waits for a known story. The
 * DataSaverService start the list recorded is then run by hand so the stories are kept. With the
 * network off, the same section intent is started again, and the kept story must show.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import talvoro.punjab.com.mivedex.background.DataSaverService;
import talvoro.punjab.com.mivedex.ui.MainActivity;
import talvoro.punjab.com.mivedex.widgets.CollectionView;

/** A home row's "more" opens the section's list; its stories are kept and shown again with the network off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SectionTest {
    @Test
    public void moreOpensTheSectionListWhichIsShownAgainOffline() throws Exception {
        Activity home = HomeTest.fromSplash();
        HomeTest.scrollToEnd(home);
        CollectionView list = AppRunner.find(home.getWindow().getDecorView(), CollectionView.class);
        // Every attached row is checked, and the Punjab header's more button is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.headertext);
            if (header != null && header.getText().toString().equals("Punjab")) {
                list.getChildAt(i).findViewById(R.id.more).performClick();
            }
        }
        // The intent is peeked and kept so the same section can be started again later while
        // offline.
        Intent sectionIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity section = HomeTest.next(MainActivity.class);
        String story = "Patiala school wins science fair";
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(section).contains(story), 10000));
        // the list hands its stories to DataSaverService, which keeps them
        Intent save;
        // Recorded service starts are drained until the DataSaverService one; any others started
        // meanwhile are skipped.
        do {
            save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (save.getComponent() == null || !save.getComponent().getClassName().equals(DataSaverService.class.getName()));
        // handleIntent runs the service's work on this thread, so the stories are kept before the
        // network goes off.
        Robolectric.buildIntentService(DataSaverService.class, save).handleIntent();

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the section can only show what DataSaverService kept.
        shadowOf(network).setActiveNetworkInfo(null);
        // A fresh start of the kept intent, not the open screen, proves that the story comes back
        // from storage.
        Activity offline = AppRunner.start(sectionIntent);
        assertTrue(AppRunner.texts(offline).toString(), AppRunner.waitFor(() -> AppRunner.texts(offline).contains(story), 10000));
    }
}
