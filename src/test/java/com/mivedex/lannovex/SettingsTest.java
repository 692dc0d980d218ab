/*
 * Walks each button of the settings screen reached from the drawer. The fragment is looked up by
 * its tag, and each button is then clicked in turn: the about page must show its title and load
 * its page in a WebView and close on back, feedback and share must start choosers around a mail
 * and a text intent, the rating dialog's yes must open the store entry and close, and the
 * notification button must open the app's system notification settings.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings, from the drawer: a static page with its title, feedback mail, share, the rating dialog, notification settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsTest {
    @Test
    public void settingsOpenPagesMailShareRatingAndNotifications() throws Exception {
        Activity home = Lannovex.home();
        Lannovex.drawerEntry(home, "Settings");
        // The fragment is found by the tag "SettingFragment"; if none is attached under that tag,
        // findFragmentByTag returns null and this line throws.
        View settings = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("SettingFragment").getView();

        settings.findViewById(R.id.btn_about).performClick();
        Activity page = Lannovex.next(home);
        // The expected page title is written as escaped characters and must match one shown text
        // exactly.
        assertTrue(AppRunner.texts(page).contains("\u0a38\u0a3e\u0a21\u0a47 \u0a2c\u0a3e\u0a30\u0a47"));
        assertEquals("https://app.newsportal.example/aboutus.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.btn_back).performClick();
        // Back finishes the page rather than starting another activity.
        assertTrue(page.isFinishing());

        settings.findViewById(R.id.btn_feedback).performClick();
        // The feedback button starts a chooser; the mail intent is its EXTRA_INTENT, and only the
        // first recipient is checked.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@newsapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        settings.findViewById(R.id.btn_share_app).performClick();
        // Sharing the app also goes through a chooser, with the store link as the text.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.mivedex", share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.btn_app_rating).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.btn_yes).performClick();
        assertEquals("market://details?id=com.mivedex", shadowOf(home).getNextStartedActivity().getDataString());
        // Clicking yes must both start the store intent and dismiss the dialog.
        assertTrue(!rating.isShowing());

        settings.findViewById(R.id.noti_btn).performClick();
        Intent notifications = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notifications.getAction());
        // The package travels in the extra key named by its string, not through a constant.
        assertEquals("com.mivedex", notifications.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
