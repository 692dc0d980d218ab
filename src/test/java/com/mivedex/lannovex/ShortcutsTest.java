/*
 * Starts SplashActivity with the "Tv" and then the "Radio" action and checks the screen each leads
 * to: the first channel name from tv.json, or the radio's play control and its visible volume bar.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.AppRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SplashActivity's shortcut actions: "Tv" opens the channels, "Radio" the radio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ShortcutsTest {
    /**
     * The intent names the component explicitly, so the action only tells Splash which screen to
     * open; next returns the activity Splash starts.
     */
    static Activity shortcut(String action) throws Exception {
        Activity splash = AppRunner.start(new Intent(action).setClassName("com.mivedex", "com.lannovex.androidpk.mivedex.SplashActivity"));
        return Lannovex.next(splash);
    }

    @Test
    public void tvAndRadioShortcutsOpenTheirScreens() throws Exception {
        Activity tv = shortcut("Tv");
        String channel = new JSONObject(Lannovex.data("tv.json")).getJSONArray("channels").getJSONObject(0).getString("channel_name");
        // The TV screen must list the first channel from tv.json.
        assertTrue(AppRunner.texts(tv).toString(), AppRunner.texts(tv).contains(channel));

        Activity radio = shortcut("Radio");
        // Checks that play_pause exists and that valume_seek is both present and shown.
        assertTrue(radio.findViewById(R.id.play_pause) != null && radio.findViewById(R.id.valume_seek).isShown());
    }
}
