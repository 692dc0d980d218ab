package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivedex.ui.activity.authentication.SignInActivity;
import com.mivedex.ui.activity.epaper.epaperpay.SubscribeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The e-paper gate (toolbar e-paper button, then a sub-edition's Read): sign-in first, and with
 * the premium flag on a subscription the server verifies and whose end date has not passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EpaperGateTest {
    @Test
    public void withoutASignedInUserTheGateAsksForSignIn() throws Exception {
        assertEquals(SignInActivity.class.getName(), tapRead(null).getComponent().getClassName());
    }

    @Test
    public void aSubscriptionTheServerDoesNotVerifyIsSentToSubscribe() throws Exception {
        assertEquals(SubscribeActivity.class.getName(), tapRead(703).getComponent().getClassName());
    }

    @Test
    public void aSubscriptionPastItsEndDateIsSentToSubscribe() throws Exception {
        assertEquals(SubscribeActivity.class.getName(), tapRead(702).getComponent().getClassName());
    }

    /** Opens the e-paper from the toolbar as the given account of users.json (none: signed out) and taps Read on the first sub-edition. */
    static Intent tapRead(Integer userId) throws Exception {
        if (userId != null) {
            EpaperTest.signIn(userId);
        }
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        home.findViewById(R.id.epaper_btn).performClick();
        AppRunner.settle(home, 5000);
        JSONObject sub = new JSONObject(HomeActivityTest.data("epaper.json")).getJSONArray("editions").getJSONObject(0)
                .getJSONArray("subeditions").getJSONObject(0);
        EpaperTest.row(home.getWindow().getDecorView(), sub.getString("title")).findViewById(R.id.btn_read).performClick();
        AppRunner.settle(home, 3000);
        return shadowOf(home).getNextStartedActivity();
    }
}
