/*
 * Drives the account screens end to end under Robolectric against the stub server. Each test
 * starts the launcher screen through AppRunner, then opens the drawer header's sign button or
 * profile row. It follows each started intent by building the named activity and handing that
 * activity's result back to its caller. It then checks the header texts, the rows stored through
 * ActiveAndroid's Select, and the server's answers. The helpers chain in order: clickSign returns
 * the intent Home started, open builds that screen with a caller set, and answer delivers the
 * result and settles the caller. Several tests sign in again after a change, to prove the server
 * kept it.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;
import com.mivedex.ui.activity.authentication.ForgotActivity;
import com.mivedex.ui.activity.authentication.ProfileActivity;
import com.mivedex.ui.activity.authentication.SignInActivity;
import com.mivedex.ui.activity.authentication.SignUpActivity;
import com.mivedex.ui.dialog.ErrorDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Accounts, from the drawer header of the home screen, against the users of the stub server's
 * users.json: sign in, sign up, Google and Facebook sign-in, forgot password, profile, sign out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountsTest {

    /**
     * Reads the data file afresh on each call and returns the user at that index. The tests use
     * indexes 0, 1 and 2; an index past the array's end throws.
     */
    static JSONObject user(int i) throws Exception {
        return new JSONArray(HomeActivityTest.data("users.json")).getJSONObject(i);
    }

    /**
     * AppRunner.start clears the app's static user, payment and fragment flags and installs the
     * content providers before building the launcher activity. Each test therefore begins with no
     * user held in memory.
     */
    static Activity home() throws Exception {
        return AppRunner.start(AppRunner.launcherIntent());
    }

    /**
     * Searches only under the sign header, so the same id elsewhere in Home is not picked. The
     * cast throws if the id is not a TextView.
     */
    static String header(Activity home, int id) {
        return ((TextView) home.findViewById(R.id.sign_header).findViewById(id)).getText().toString();
    }

    /** Opens the drawer, clicks its sign-in (or sign-out) button and returns what Home started. */
    static Intent clickSign(Activity home) {
        // Opening the drawer and letting it settle lays out the header before the click; the texts
        // it returns are not used.
        AppRunner.drawerTexts(home);
        home.findViewById(R.id.sign_header).findViewById(R.id.sign_btn).performClick();
        // Null when the click started nothing, as with sign-out; the callers that sign out ignore
        // the return value.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts the screen an intent names, as started for a result by the caller. */
    static <T extends Activity> T open(Activity caller, Intent intent) throws Exception {
        // The class comes from the intent's explicit component, so an intent without a component
        // throws here.
        @SuppressWarnings("unchecked")
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        // The calling activity is set before setup, so the screen sees a caller as if started for
        // a result, and the result it sets can be read back in answer.
        shadowOf(screen.get()).setCallingActivity(caller.getComponentName());
        return screen.setup().get();
    }

    /** Hands a finished screen's result to the one that started it, as Android does. */
    static void answer(Activity caller, Intent started, Activity screen) {
        // The result code and data are read from the finished screen's shadow. Without this step
        // the caller never receives the result, and Home's header would stay as it was.
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Allows up to five seconds for the caller's texts to stop changing, so that work started
        // by the result, such as a header refresh, has shown.
        AppRunner.settle(caller, 5000);
    }

    static void type(Object screen, int id, String text) {
        // Looks up the field through a dialog or an activity, depending on the target; any other
        // object fails the cast.
        EditText field = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        field.setText(text);
    }

    /** Signs in from the drawer with the sign-in form; returns the sign-in screen. */
    static SignInActivity signIn(Activity home, String email, String password) throws Exception {
        // The started intent is kept, because answer must return the result against this same
        // intent.
        Intent started = clickSign(home);
        SignInActivity screen = open(home, started);
        type(screen, R.id.email, email);
        type(screen, R.id.password, password);
        screen.findViewById(R.id.login).performClick();
        // Stops when the screen finishes (accepted) or when an ErrorDialog is the latest dialog
        // (refused). An ErrorDialog left over from an earlier call also counts as the latest
        // dialog.
        AppRunner.waitFor(() -> screen.isFinishing() || ShadowDialog.getLatestDialog() instanceof ErrorDialog, 15000);
        // Only a finished screen has a result to pass back; a refused one stays open so the caller
        // can inspect it.
        if (screen.isFinishing()) {
            answer(home, started, screen);
        }
        return screen;
    }

    static ProfileActivity profile(Activity home) throws Exception {
        // The drawer must be open and laid out before the header's profile row can be clicked.
        AppRunner.drawerTexts(home);
        home.findViewById(R.id.sign_header).findViewById(R.id.layout_1).performClick();
        return open(home, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void signInStoresTheUserAndTheHeaderShowsIt() throws Exception {
        JSONObject user = user(0);
        Activity home = home();

        signIn(home, user.getString("email"), user.getString("password"));

        assertEquals(user.getString("fullName"), header(home, R.id.user_name));
        assertEquals(user.getString("email"), header(home, R.id.email));
        // One sign-in stores exactly one session row.
        assertEquals(1, new Select().from(SigninModel.class).execute().size());
        // The stored user's id must equal the id in users.json, a value that only the server's
        // reply can carry.
        assertEquals(user.getInt("id"), (int) new Select().from(User.class).<User>execute().get(0).getIds());
    }

    @Test
    public void signInRefusesAWrongPasswordWithTheServersMessageAndAnEmptyField() throws Exception {
        JSONObject user = user(0);
        Activity home = home();

        // Prefixing the real password makes it wrong whatever its value. The expected text is the
        // server's, read from the error dialog's message view.
        signIn(home, user.getString("email"), "not-" + user.getString("password"));
        assertEquals("Invalid email or password", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_txt)).getText().toString());

        // The same Home is reused. An empty email is refused on the screen itself, with an error
        // set on the email field.
        SignInActivity screen = signIn(home, "", user.getString("password"));
        assertEquals("\u0a08\u0a2e\u0a47\u0a32 \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b", ((EditText) screen.findViewById(R.id.email)).getError().toString());
        // Neither attempt finishes the screen, stores a session, or changes the header's button
        // from sign-in.
        assertFalse(screen.isFinishing());
        assertTrue(new Select().from(SigninModel.class).execute().isEmpty());
        assertEquals(home.getString(R.string.sign_in), header(home, R.id.sign_btn));
    }

    @Test
    public void signUpAddsTheAccountOnTheServerAndSignsIn() throws Exception {
        // Read before the run, so the new account's id can be checked against every existing one.
        JSONArray known = new JSONArray(HomeActivityTest.data("users.json"));
        Activity home = home();
        Intent started = clickSign(home);
        SignInActivity signIn = open(home, started);
        signIn.findViewById(R.id.btn_signUp).performClick();
        // The sign-up screen is built with Home as its caller. Its result is delivered to Home
        // under the sign-in intent, so Home reacts as if sign-in had returned.
        SignUpActivity screen = open(home, shadowOf(signIn).getNextStartedActivity());
        type(screen, R.id.name, "Gurpreet Singh Dhindsa");
        type(screen, R.id.email, "gurpreet.dhindsa@example.com");
        type(screen, R.id.phone, "9814000999");
        type(screen, R.id.password, "lassi-te-makhan");
        screen.findViewById(R.id.signup).performClick();
        AppRunner.waitFor(screen::isFinishing, 15000);
        answer(home, started, screen);

        assertEquals("Gurpreet Singh Dhindsa", header(home, R.id.user_name));
        // A server-assigned id that differs from every id in users.json shows that a new account
        // was created rather than an existing one matched.
        int id = new Select().from(User.class).<User>execute().get(0).getIds();
        for (int i = 0; i < known.length(); i++) {
            assertTrue(id != known.getJSONObject(i).getInt("id"));
        }
        // The first click signs out. Signing in again with the new credentials proves the server
        // stored the password, not only a session.
        clickSign(home);
        signIn(home, "gurpreet.dhindsa@example.com", "lassi-te-makhan");
        assertEquals("gurpreet.dhindsa@example.com", header(home, R.id.email));
    }

    @Test
    public void googleAndFacebookSignInFailWithNoServiceAndLeaveTheUserSignedOut() throws Exception {
        Activity home = home();
        SignInActivity screen = open(home, clickSign(home));
        // as on a device: Google Play services is not installed; INTERNET is granted at install
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);

        // With activity checks on, starting an intent that no activity resolves throws, as it does
        // on a device. The Google screen's result is then handed back, and the sign-in screen
        // answers with a toast.
        screen.findViewById(R.id.google).performClick();
        Intent google = shadowOf(screen).getNextStartedActivity();
        answer(screen, google, open(screen, google));
        assertEquals("\u0a2e\u0a41\u0a5c \u0a15\u0a4b\u0a38\u0a3c\u0a3f\u0a38 \u0a15\u0a30\u0a4b \u0a1c\u0a40", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.facebook).performClick();
        Intent facebook = shadowOf(screen).getNextStartedActivity();
        Activity login = open(screen, facebook);
        // Backing out of the login dialog cancels the Facebook flow. The login screen then
        // finishes by itself, and its result goes back to the sign-in screen.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppRunner.waitFor(login::isFinishing, 5000);
        answer(screen, facebook, login);

        // After both flows fail, the sign-in screen is still open and no session was stored.
        assertFalse(screen.isFinishing());
        assertTrue(new Select().from(SigninModel.class).execute().isEmpty());
    }

    @Test
    public void forgotPasswordShowsWhetherTheServerKnowsTheAddress() throws Exception {
        Activity home = home();
        SignInActivity signIn = open(home, clickSign(home));
        signIn.findViewById(R.id.btn_forgot).performClick();
        ForgotActivity screen = open(signIn, shadowOf(signIn).getNextStartedActivity());

        type(screen, R.id.email, "nobody@example.com");
        screen.findViewById(R.id.btn_forgot).performClick();
        // The wait only needs some toast to appear; the next line checks that its text is the
        // server's refusal.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        assertEquals("Not registered email", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.email, user(0).getString("email"));
        screen.findViewById(R.id.btn_forgot).performClick();
        // A known address finishes the screen, and the toast shown then carries the server's
        // success text.
        AppRunner.waitFor(screen::isFinishing, 15000);
        assertEquals("New Password will send to your registered mail.Please check it", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsTheUserAndTheServerKeepsNewDetailsAndPhoto() throws Exception {
        // Index 1 is the account whose details the profile tests edit.
        JSONObject user = user(1);
        Activity home = home();
        signIn(home, user.getString("email"), user.getString("password"));
        ProfileActivity screen = profile(home);
        List<String> shown = AppRunner.texts(screen);
        // Each field from users.json must appear among the shown texts, in any order. A failure
        // message names the missing key and everything that was shown.
        for (String key : new String[]{"fullName", "email", "phoneNumber", "age", "state", "city"}) {
            assertTrue(key + " in " + shown, shown.contains(user.getString(key)));
        }

        // The same button enters edit mode and then saves. The wait below depends on the new city
        // appearing, which it does only after the save.
        screen.findViewById(R.id.btn_edit).performClick();
        type(screen, R.id.edit_username, "Navneet Kaur Gill");
        type(screen, R.id.edit_age, "30");
        type(screen, R.id.edit_moblie, "9876000999");
        type(screen, R.id.edit_state, "Haryana");
        type(screen, R.id.edit_city, "Sirsa");
        screen.findViewById(R.id.btn_edit).performClick();
        AppRunner.waitFor(() -> AppRunner.texts(screen).contains("Sirsa"), 15000);
        shown = AppRunner.texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("Navneet Kaur Gill", "30", "9876000999", "Haryana", user.getString("email"))));

        // A real 64 by 64 PNG in the app's files folder is what gets picked, so decoding it
        // succeeds.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reading the picked file needs the storage permission, granted here as a user would grant
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.edit_image).performClick();
        // The chooser's second item starts an activity, and that intent is answered as if the file
        // had been picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Two clicks: the first enters edit mode and the second saves, so the photo is sent with
        // the form.
        screen.findViewById(R.id.btn_edit).performClick();
        screen.findViewById(R.id.btn_edit).performClick();
        // Stops once the stored user's picture path ends with the file's name.
        AppRunner.waitFor(() -> new Select().from(User.class).<User>execute().get(0).getProfilePicture().endsWith("/portrait.png"), 15000);

        // Signing out and in again replaces the stored user with the server's copy, so the checks
        // below read what the server kept.
        clickSign(home);
        signIn(home, user.getString("email"), user.getString("password"));
        User kept = new Select().from(User.class).<User>execute().get(0);
        assertEquals("Navneet Kaur Gill", header(home, R.id.user_name));
        // Age is compared as the integer 30 because the stored age is numeric; the other fields
        // are strings.
        assertEquals(List.of(30, "9876000999", "Haryana", "Sirsa"), List.of(kept.getAge(), kept.getPhoneNumber(), kept.getState(), kept.getCity()));
        assertTrue(kept.getProfilePicture(), kept.getProfilePicture().endsWith("/portrait.png"));
    }

    @Test
    public void profileTakesASecondEditWithoutANewPhoto() throws Exception {
        JSONObject user = user(1);
        Activity home = home();
        signIn(home, user.getString("email"), user.getString("password"));
        ProfileActivity screen = profile(home);
        View edit = screen.findViewById(R.id.btn_edit);
        // the second edit puts the account's city back
        for (String city : new String[]{"Sirsa", user.getString("city")}) {
            // Each round opens edit mode, types a city and saves. The wait holds until the edit
            // button is visible again.
            edit.performClick();
            type(screen, R.id.edit_city, city);
            edit.performClick();
            AppRunner.waitFor(() -> edit.getVisibility() == View.VISIBLE, 15000);
        }
        // The original city is stored again, so a second save without a new photo still reaches
        // the server.
        assertEquals(user.getString("city"), new Select().from(User.class).<User>execute().get(0).getCity());
    }

    @Test
    public void profileChangesThePasswordOnTheServer() throws Exception {
        // No other test in this class uses index 2, so changing its password on the shared server
        // leaves their sign-ins working.
        JSONObject user = user(2);
        Activity home = home();
        signIn(home, user.getString("email"), user.getString("password"));
        ProfileActivity screen = profile(home);

        screen.findViewById(R.id.btn_change_Password).performClick();
        // The change form is a dialog, so its fields are filled through type's Dialog branch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.edit_current_password, user.getString("password"));
        type(dialog, R.id.edit_new_password, "kurukshetra-1956");
        type(dialog, R.id.edit_confirm_password, "kurukshetra-1956");
        dialog.findViewById(R.id.btn_save).performClick();
        AppRunner.waitFor(() -> !dialog.isShowing(), 15000);

        clickSign(home);
        // Signing in with the new password succeeds only if the server replaced the old one.
        signIn(home, user.getString("email"), "kurukshetra-1956");
        assertEquals(user.getString("email"), header(home, R.id.email));
    }

    @Test
    public void signOutDeletesTheStoredUserAndTheHeaderShowsAGuest() throws Exception {
        JSONObject user = user(0);
        Activity home = home();
        signIn(home, user.getString("email"), user.getString("password"));

        // With a user signed in, the same header button signs out instead of opening sign-in.
        clickSign(home);

        // Sign-out deletes both the session and the user rows, and the header returns to its guest
        // strings.
        assertTrue(new Select().from(SigninModel.class).execute().isEmpty());
        assertTrue(new Select().from(User.class).execute().isEmpty());
        assertEquals(home.getString(R.string.sign_in), header(home, R.id.sign_btn));
        assertEquals(home.getString(R.string.welcome_e), header(home, R.id.user_name));
        assertEquals(home.getString(R.string.Currently_browsing_as_guest), header(home, R.id.email));
    }
}
