/*
 * Tests the settings reached through the drawer. openSettings looks up the Settings entry's name
 * in menu.json, scrolls the drawer menu to its end and taps the nearest clickable ancestor of the
 * matching text. withText performs the depth-first search for that text. The tests cover night
 * mode across a simulated restart, notification category toggles kept between two openings, and
 * the intents of the rating, share and static-page buttons.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.ui.activity.NotificationSettingActivity;
import com.mivedex.ui.activity.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Settings, from the drawer (and the drawer header's day/night switch); what is set is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsTest {

    /**
     * Searches depth-first and returns the first match in child order. A TextView matches only if
     * it is shown and its trimmed text equals the given text exactly; null is returned when
     * nothing matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the drawer, scrolls its menu to the end and taps the server's Settings entry. */
    static void openSettings(Activity home) throws Exception {
        JSONArray menu = new JSONArray(HomeActivityTest.data("menu.json"));
        String settings = null;
        for (int i = 0; i < menu.length(); i++) {
            // The Settings entry is the menu item whose CategoryId is -6; if several match, the
            // last one wins, and if none does, settings stays null and the search below fails.
            if (menu.getJSONObject(i).getInt("CategoryId") == -6) settings = menu.getJSONObject(i).getString("Category");
        }
        AppRunner.drawerTexts(home);
        RecyclerView list = home.findViewById(R.id.menu_list);
        // Scrolling to the last item lays out the end of the menu, because only rows that are laid
        // out are in the view tree that withText walks.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.settle(home, 2000);
        View row = withText(list, settings);
        while (!row.isClickable()) row = (View) row.getParent();
        // The matched text view may not be clickable itself, so the loop above climbs its parents
        // to the row that takes the tap.
        row.performClick();
        AppRunner.settle(home, 3000);
    }

    @Test
    public void nightModeFromTheDrawerIsKeptWhenTheAppStartsAgain() throws Exception {
        MyCityTest.prefs();
        // Screens of earlier tests in this JVM went with their process, but AppCompat still lists them.
        Field screens = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // AppCompat keeps a static list of activity delegates across the tests in this JVM and
        // applies night mode changes to them, so the list is cleared by reflection first.
        screens.setAccessible(true);
        ((Collection<?>) screens.get(null)).clear();
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        home.findViewById(R.id.lightdark_mode).performClick();
        // The mode is polled for up to five seconds, since the toggle may apply it later.
        AppRunner.waitFor(() -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES, 5000);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A new process: night mode is process state again unset, and the app sets it from what it kept.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        // Running the application's onCreate again plays the part of a new process, which must
        // restore night mode from what the app saved.
        RuntimeEnvironment.getApplication().onCreate();
        Activity again = AppRunner.start(AppRunner.launcherIntent());
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits of the new activity's
        // configuration.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        // and back to day, which the next start in this JVM reads
        AppRunner.drawerTexts(again);
        again.findViewById(R.id.lightdark_mode).performClick();
        AppRunner.waitFor(() -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO, 5000);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void notificationSettingsOfferTheMenusCategoriesAndKeepEachToggle() throws Exception {
        // Menu entries with these CategoryIds are left out of the expected list; every other entry
        // must appear, in menu order.
        List<Integer> notOffered = List.of(-1, -2, -4, -6, -7, -33);
        List<String> categories = new ArrayList<>();
        JSONArray menu = new JSONArray(HomeActivityTest.data("menu.json"));
        for (int i = 0; i < menu.length(); i++) {
            if (!notOffered.contains(menu.getJSONObject(i).getInt("CategoryId"))) categories.add(menu.getJSONObject(i).getString("Category"));
        }
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        openSettings(home);

        home.findViewById(R.id.noti_btn).performClick();
        // MyCityTest.follow turns the recorded intent into a running NotificationSettingActivity.
        NotificationSettingActivity screen = MyCityTest.follow(shadowOf(home).getNextStartedActivity(), NotificationSettingActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(categories, names(list));
        // The first category starts checked, and one tap turns it off.
        ToggleButton first = list.getChildAt(0).findViewById(R.id.cat_id);
        assertTrue(first.isChecked());
        first.performClick();
        // Finishing the screen and opening it again shows whether the toggle was kept: the first
        // category must now be off and the second unchanged.
        screen.finish();

        home.findViewById(R.id.noti_btn).performClick();
        NotificationSettingActivity again = MyCityTest.follow(shadowOf(home).getNextStartedActivity(), NotificationSettingActivity.class);
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        assertEquals(categories, names(list2));
        assertFalse(((ToggleButton) list2.getChildAt(0).findViewById(R.id.cat_id)).isChecked());
        assertTrue(((ToggleButton) list2.getChildAt(1).findViewById(R.id.cat_id)).isChecked());
    }

    /**
     * Only rows attached to the RecyclerView are its children, so the names cover the laid-out
     * rows only.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.cat_name)).getText().toString());
        return names;
    }

    @Test
    public void rateShareAndTheStaticPagesOpenWhatTheySay() throws Exception {
        JSONObject pages = new JSONObject(HomeActivityTest.data("pages.json"));
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        openSettings(home);

        home.findViewById(R.id.btn_app_rating).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.btn_yes).performClick();
        // Yes in the rating dialog must open the market: details page for this app's own package
        // and close the dialog.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertFalse(rating.isShowing());

        home.findViewById(R.id.btn_share_app).performClick();
        // Share starts a chooser; the ACTION_SEND intent itself is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.app_link_share), share.getStringExtra(Intent.EXTRA_TEXT));

        // Each static-page button starts WebViewActivity with a URL extra; that URL's last path
        // segment must be a key in pages.json, and the WebView must load exactly that URL.
        for (int id : new int[]{R.id.btn_help, R.id.btn_about, R.id.btn_teams, R.id.btn_adver, R.id.btn_policy}) {
            home.findViewById(id).performClick();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertTrue(page.getStringExtra("URL"), pages.has(Uri.parse(page.getStringExtra("URL")).getLastPathSegment()));
            WebViewActivity shown = MyCityTest.follow(page, WebViewActivity.class);
            assertEquals(page.getStringExtra("URL"), shadowOf(AppRunner.find(shown.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        }
    }
}
