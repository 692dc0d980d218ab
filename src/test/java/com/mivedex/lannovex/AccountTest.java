/*
 * Walks the home drawer's header through a full account cycle. A guest signs in with the first
 * user in users.json, and the header must then show that user's name and email. The profile is
 * opened from the header and must list the user's phone number, and then the user signs out. The
 * guest texts captured before sign-in are the expected values after sign-out, and the
 * ActiveAndroid User table must end up empty.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.lannovex.androidpk.mivedex.R;
import com.mivedex.AppRunner;
import com.mivedex.model.loginmodel.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer header: a guest signs in there, the header then shows the user and opens the profile, and signs out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountTest {
    /**
     * Returns header view 0 of the first NavigationView that AppRunner.find locates under the
     * decor view.
     */
    static View header(Activity home) {
        return AppRunner.find(home.getWindow().getDecorView(), NavigationView.class).getHeaderView(0);
    }

    /**
     * Reads a header TextView's text by its id; a view of any other type fails with
     * ClassCastException.
     */
    static String header(Activity home, int id) {
        return ((TextView) header(home).findViewById(id)).getText().toString();
    }

    @Test
    public void headerSignsInShowsTheUserOpensTheProfileAndSignsOut() throws Exception {
        JSONObject user = new JSONArray(Lannovex.data("users.json")).getJSONObject(0);
        Activity home = Lannovex.home();
        Lannovex.drawer(home).openDrawer(Gravity.START, false);
        AppRunner.settle(home, 1000);
        // These texts are captured before sign-in, so sign-out is compared with whatever guest
        // texts the app shows rather than with fixed strings.
        String guest = header(home, R.id.user_name), signIn = header(home, R.id.sign_btn);

        header(home).findViewById(R.id.sign_btn).performClick();
        MyCityTest.signIn(home, user);
        // Home is paused and resumed after the sign-in screen finishes, so the header is read only
        // after that resume.
        MyCityTest.back(home);
        assertEquals(user.getString("fullName"), header(home, R.id.user_name));
        assertEquals(user.getString("email"), header(home, R.id.user_email));

        header(home).findViewById(R.id.ll).performClick();
        Activity profile = Lannovex.next(home);
        assertTrue(AppRunner.texts(profile).toString(), AppRunner.texts(profile).contains(user.getString("phoneNumber")));
        profile.finish();

        AppRunner.settle(home, 1000);
        // The same sign_btn that started sign-in is clicked again, this time while a user is
        // signed in.
        header(home).findViewById(R.id.sign_btn).performClick();
        AppRunner.settle(home, 2000);
        assertEquals(signIn, header(home, R.id.sign_btn));
        assertEquals(guest, header(home, R.id.user_name));
        // Sign-out must also delete the stored User rows, not just reset the header texts.
        assertTrue(new Select().from(User.class).execute().isEmpty());
    }
}
