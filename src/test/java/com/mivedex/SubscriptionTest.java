/*
 * Walks the premium subscription flow with a SIM country of "in" set before each test, taking the
 * expected plans, section title, OTP and GST rate from subscription.json. Two tests reach the
 * billing profile through the e-mail dialog and enterOtp; the first goes on through
 * fillBillingProfile and pick to the tax screen and checks what the payment page receives, and the
 * third clears the SIM country and shadows the geocoder. Dialogs are found with
 * ShadowDialog.getLatestDialog, so each lookup has to come right after the click that shows that
 * dialog, and started screens are built by hand from the intents they were asked with.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.mivedex.ui.activity.epaper.epaperpay.PaymentGSTActivity;
import com.mivedex.ui.activity.epaper.epaperpay.PaymentProfileActivity;
import com.mivedex.ui.activity.epaper.epaperpay.SubscribeActivity;
import com.mivedex.ui.activity.epaper.epaperpay.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Mivedex Premium from the drawer (SubscribeFragment): the plans, an e-mail checked with an OTP,
 * the billing profile and the tax breakdown, up to the payment page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SubscriptionTest {
    /**
     * Runs before each test; the third test sets the ISO to empty inside its own body, which
     * replaces this value because setUp has already run.
     */
    @Before
    public void setUp() {
        // an Indian SIM: prices in rupees
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("in");
    }

    @Test
    public void plansAnEmailCheckedByOtpAndTheBillingProfileLeadToThePaymentPage() throws Exception {
        JSONObject subscription = new JSONObject(HomeActivityTest.data("subscription.json"));
        JSONArray plans = subscription.getJSONArray("plans");
        EpaperTest.signIn(704);
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        EpaperTest.click(home.getWindow().getDecorView(), "Mivedex Premium");
        AppRunner.settle(home, 5000);
        List<String> shown = AppRunner.texts(home);
        assertTrue(shown.toString(), shown.contains(subscription.getString("section1Title")));
        for (int i = 0; i < plans.length(); i++) {
            assertTrue(shown.toString(), shown.contains(plans.getJSONObject(i).getString("name")));
        }

        // Pay opens the e-mail dialog first; saving it makes the OTP dialog the latest one.
        home.findViewById(R.id.btn_pay).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((TextView) email.findViewById(R.id.edit_email)).setText("simran.gill@example.com");
        email.findViewById(R.id.btn_save).performClick();
        AppRunner.settle(home, 3000);
        Dialog otp = ShadowDialog.getLatestDialog();
        // A code that differs from the file's OTP: the same dialog must stay open with a non-empty
        // error and no screen started, and it is then reused for the right code.
        enterOtp(otp, "111111");
        AppRunner.settle(home, 3000);
        assertTrue("a wrong OTP is refused", otp.isShowing());
        assertFalse(((TextView) otp.findViewById(R.id.error)).getText().toString().isEmpty());
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
        enterOtp(otp, subscription.getString("otp"));
        Intent billing = EpaperTest.started(home, PaymentProfileActivity.class);
        // The tax screen is expected to show the second plan (index 1), though no plan is tapped
        // above.
        JSONObject plan = plans.getJSONObject(1);

        Intent tax = fillBillingProfile(billing);
        // Robolectric records started intents instead of launching them, so the tax screen is
        // built from the intent fillBillingProfile returns.
        Activity gst = Robolectric.buildActivity(PaymentGSTActivity.class, tax).setup().get();
        AppRunner.settle(gst, 3000);
        shown = AppRunner.texts(gst);
        assertTrue(shown.toString(), shown.contains(plan.getString("name")));
        assertTrue(shown.toString(), shown.contains("GST (" + subscription.getInt("gstPercent") + "%)"));
        assertTrue(shown.toString(), shown.contains(plan.getInt("days") + " Days"));
        // The total is the text that follows the "Total" label in view order; if that text is "₹
        // 590.00", the check below passes only when the payment page's amount extra is "590.00".
        String total = shown.get(shown.indexOf("Total") + 1);
        gst.findViewById(R.id.pay_btn).performClick();
        Intent pay = EpaperTest.started(gst, WebViewActivity.class);
        assertTrue(total, total.endsWith(" " + pay.getStringExtra("amount")));
        // The order id made for the billing screen must reach the payment page unchanged, and
        // merchant_param2 must carry the chosen plan's id.
        assertEquals(billing.getStringExtra("order_id"), pay.getStringExtra("order_id"));
        assertEquals(plan.getString("id"), pay.getStringExtra("merchant_param2"));
    }

    @Test
    public void theSubscribeScreenOrdersWithTheOtpEntered() throws Exception {
        JSONObject subscription = new JSONObject(HomeActivityTest.data("subscription.json"));
        // Starts the subscribe screen directly from the read gate's intent instead of the drawer,
        // then needs only the right OTP to reach the billing profile.
        Activity subscribe = Robolectric.buildActivity(SubscribeActivity.class, EpaperGateTest.tapRead(704)).setup().get();
        AppRunner.settle(subscribe, 3000);
        subscribe.findViewById(R.id.btn_pay).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((TextView) email.findViewById(R.id.edit_email)).setText("simran.gill@example.com");
        email.findViewById(R.id.btn_save).performClick();
        AppRunner.settle(subscribe, 3000);
        enterOtp(ShadowDialog.getLatestDialog(), subscription.getString("otp"));
        EpaperTest.started(subscribe, PaymentProfileActivity.class);
    }

    /**
     * Only the section title is checked: the plans must load with an empty SIM country and a
     * geocoded address with no country code.
     */
    @Test
    @Config(shadows = CityGeocoder.class)
    public void thePlansShowWhereNeitherTheSimNorThePlaceGivesACountry() throws Exception {
        // no SIM, and the geocoder's address carries no country code
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("");
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        EpaperTest.click(home.getWindow().getDecorView(), "Mivedex Premium");
        AppRunner.settle(home, 5000);
        List<String> shown = AppRunner.texts(home);
        assertTrue(shown.toString(), shown.contains(new JSONObject(HomeActivityTest.data("subscription.json")).getString("section1Title")));
    }

    /**
     * Types the code and submits on whichever OTP dialog is passed, so a refused code can be
     * followed by another on the same dialog.
     */
    static void enterOtp(Dialog otp, String code) {
        ((TextView) otp.findViewById(R.id.et_otp)).setText(code);
        otp.findViewById(R.id.submit_btn).performClick();
    }

    /**
     * Completes the billing profile top-down as a user does (the server's profile fills it; a
     * country and a state picked from the server's lists, a PIN code) and goes on; the tax
     * screen's intent.
     */
    static Intent fillBillingProfile(Intent billing) throws Exception {
        JSONObject places = new JSONObject(HomeActivityTest.data("countries.json"));
        Activity profile = Robolectric.buildActivity(PaymentProfileActivity.class, billing).setup().get();
        AppRunner.settle(profile, 3000);
        // The first country and the second state from countries.json; pick asserts exactly one
        // suggestion, so each name must match only itself in those lists.
        pick(profile, R.id.autoCompleteTextView, places.getJSONArray("countries").getJSONObject(0).getString("CountryName"));
        pick(profile, R.id.edit_state, places.getJSONArray("states").getJSONObject(1).getString("StateName"));
        ((TextView) profile.findViewById(R.id.edit_zipcode)).setText("143001");
        profile.findViewById(R.id.nextButton).performClick();
        return EpaperTest.started(profile, PaymentGSTActivity.class);
    }

    /** Types a name into a suggesting field and picks the one suggestion it offers. */
    static void pick(Activity screen, int field, String name) {
        AutoCompleteTextView view = screen.findViewById(field);
        view.requestFocus();
        view.setText(name);
        AppRunner.settle(screen, 2000);
        assertEquals(1, view.getAdapter().getCount());
        // Filtering runs off the main thread, hence the settle before the count is read;
        // performCompletion takes the selected suggestion only while the drop-down shows, so it is
        // opened and row 0 selected first, and completing fires the item listener as a tap would,
        // which setText alone does not.
        view.showDropDown();
        AppRunner.settle(screen, 1000);
        view.setListSelection(0);
        view.performCompletion();
    }
}
