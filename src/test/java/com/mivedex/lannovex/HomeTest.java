/*
 * Starts the app through SplashActivity and checks the home screen it opens. Every tab name in
 * tabs.json must be visible, and each tab label must have room for its full text. The drawer must
 * list every menu.json category, with MY_CITY right after the first category and SAVED last. A
 * back press shows an exit dialog, which "no" dismisses.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.AppRunner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** SplashActivity opens the home screen: its drawer (the server's categories, My City, Saved), its tabs (each label with room to show), its exit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest {
    /**
     * The drawer texts compared here are also used by MyCityTest to find the My City entry.
     */
    static final String MY_CITY = "\u0a2e\u0a47\u0a30\u0a3e \u0a38\u0a3c\u0a39\u0a3f\u0a30";
    static final String SAVED = "\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02";

    @Test
    public void splashOpensHomeWithDrawerTabsAndExitDialog() throws Exception {
        Activity home = Lannovex.home();
        assertEquals("com.lannovex.androidpk.mivedex.activity.HomeActivity", home.getClass().getName());

        JSONArray tabs = new JSONArray(Lannovex.data("tabs.json"));
        List<String> shown = AppRunner.texts(home);
        // Only presence is checked, not the order or the count of tabs.
        for (int i = 0; i < tabs.length(); i++) assertTrue(shown.toString(), shown.contains(tabs.getJSONObject(i).getString("cat_name")));
        // the strip scrolls: each tab has the room its label needs
        TabLayout strip = AppRunner.find(home.getWindow().getDecorView(), TabLayout.class);
        for (int i = 0; i < strip.getTabCount(); i++) {
            TextView label = strip.getTabAt(i).getCustomView().findViewById(R.id.tab_title);
            // The room is the label's width less its total padding, and it must be at least the
            // measured width of the text. For example, a width of 120 with 8 padding on each side
            // leaves 104.
            float room = label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight();
            assertTrue(label.getText() + ": " + room, room >= label.getPaint().measureText(label.getText().toString()));
        }

        Lannovex.drawer(home).openDrawer(android.view.Gravity.START, false);
        AppRunner.settle(home, 2000);
        // Child 1 of the DrawerLayout is read as the drawer panel, and its texts are collected in
        // order.
        List<String> drawer = AppRunner.texts(Lannovex.drawer(home).getChildAt(1));
        JSONArray menu = new JSONArray(Lannovex.data("menu.json"));
        for (int i = 0; i < menu.length(); i++) assertTrue(drawer.toString(), drawer.contains(menu.getJSONObject(i).getString("Category")));
        // indexOf finds the first menu category, and the text right after it must be MY_CITY.
        assertEquals(MY_CITY, drawer.get(drawer.indexOf(menu.getJSONObject(0).getString("Category")) + 1));
        assertEquals(SAVED, drawer.get(drawer.size() - 1));

        Lannovex.drawer(home).closeDrawer(android.view.Gravity.START, false);
        home.onBackPressed();
        // Its "yes" ends the process (System.exit), so the test answers "no": the home screen stays.
        android.app.Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(com.lannovex.androidpk.mivedex.R.id.btn_no).performClick();
        // Both conditions must hold: the dialog has closed and home is not finishing.
        assertTrue(!exit.isShowing() && !home.isFinishing());
    }
}
