/*
 * Drives the e-paper purchase end to end under Robolectric. start signs a user in and opens the
 * e-paper tab. order taps Read, pays on SubscribeActivity and returns the billing profile's
 * intent. payAndReturn carries that intent through the tax screen and the gateway page, then
 * resumes home and reads the status dialog. All three helpers share one home controller:
 * payAndReturn stops it before the later screens and restarts it afterwards. The two tests differ
 * only in the stub server's data: the first leaves the shared data as it is, while the second
 * serves a copy whose payments.json records the new order as Success.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.mivedex.ui.activity.epaper.EpaperReadViewActivity;
import com.mivedex.ui.activity.epaper.epaperpay.PaymentGSTActivity;
import com.mivedex.ui.activity.epaper.epaperpay.PaymentProfileActivity;
import com.mivedex.ui.activity.epaper.epaperpay.SubscribeActivity;
import com.mivedex.ui.activity.epaper.epaperpay.WebViewActivity;
import com.mivedex.ui.dialog.PaymentStatusDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * Paying for the e-paper: from the gate (a signed-in account the server does not verify) through
 * SubscribeActivity, the billing profile and the tax screen to the payment gateway, back to the
 * e-paper with the payment's status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = GatewayBrowser.class)
public class PaymentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Every test starts with the SIM country ISO set to "in", which the telephony shadow
        // reports to the app for the rest of that test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("in");
    }

    @Test
    public void theGatewayTakesNoPaymentSoTheStatusIsUnpaidAndTheGateStaysShut() throws Exception {
        // The shared stub data is left unchanged here, so nothing records this new order as paid.
        ActivityController<HomeActivity> home = start(703);
        Intent billing = order(home.get());
        List<String> status = payAndReturn(home, billing);
        assertTrue(status.toString(), status.contains("Transaction Declined!"));
        assertTrue(status.toString(), status.contains(home.get().getString(R.string.Your_subscription_has_declined)));
        // After the declined order the gate still holds: tapping Read again starts
        // SubscribeActivity rather than the edition.
        tapRead(home.get());
        EpaperTest.started(home.get(), SubscribeActivity.class);
    }

    @Test
    public void anOrderTheGatewayReportsPaidOpensTheEdition() throws Exception {
        ActivityController<HomeActivity> home = start(703);
        Intent billing = order(home.get());
        // serveCopy makes a copy of the stub data under the temporary folder, so writing
        // payments.json touches only this test.
        File data = StubData.serveCopy(tmp.getRoot());
        // The payment record is keyed by the billing intent's order_id, which is the order that
        // order() just created; the finally block returns to the shared data even when an
        // assertion fails.
        try {
            // the payer pays this order at the gateway
            StubData.write(data, "payments.json", new JSONArray().put(new JSONObject().put("orderId", billing.getStringExtra("order_id"))
                    .put("orderStatus", "Success").put("payment_mode", "Net Banking")).toString());
            List<String> status = payAndReturn(home, billing);
            assertTrue(status.toString(), status.contains("Transaction Successful!"));
            EpaperTest.started(home.get(), EpaperReadViewActivity.class);
        } finally {
            StubData.serve(StubData.shared());
        }
    }

    /**
     * Signs the user in, installs the app's providers, launches HomeActivity from the launcher
     * intent and taps the e-paper button, settling after the launch and after the tap; the caller
     * drives the returned controller's lifecycle from then on.
     */
    static ActivityController<HomeActivity> start(int userId) throws Exception {
        EpaperTest.signIn(userId);
        AppRunner.installProviders();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, AppRunner.launcherIntent()).setup();
        AppRunner.settle(home.get(), 3000);
        home.get().findViewById(R.id.epaper_btn).performClick();
        AppRunner.settle(home.get(), 5000);
        return home;
    }

    static void tapRead(Activity home) throws Exception {
        // The row to tap is found by the title of the first subedition of the first edition in the
        // epaper.json test data.
        JSONObject sub = new JSONObject(HomeActivityTest.data("epaper.json")).getJSONArray("editions").getJSONObject(0)
                .getJSONArray("subeditions").getJSONObject(0);
        EpaperTest.row(home.getWindow().getDecorView(), sub.getString("title")).findViewById(R.id.btn_read).performClick();
        AppRunner.settle(home, 3000);
    }

    /** Taps Read, is sent to SubscribeActivity and pays for the plan it offers; the billing profile's intent (it holds the new order). */
    static Intent order(Activity home) throws Exception {
        tapRead(home);
        // Robolectric only records the intent that Read started, so that intent is built into a
        // real SubscribeActivity here.
        Activity subscribe = Robolectric.buildActivity(SubscribeActivity.class, EpaperTest.started(home, SubscribeActivity.class)).setup().get();
        AppRunner.settle(subscribe, 3000);
        subscribe.findViewById(R.id.btn_pay).performClick();
        // Paying on SubscribeActivity starts PaymentProfileActivity; its intent is returned
        // without being started and carries the new order's order_id.
        return EpaperTest.started(subscribe, PaymentProfileActivity.class);
    }

    /** Completes the billing profile, pays on the tax screen, lets the gateway answer, returns to the e-paper; what the status dialog says. */
    static List<String> payAndReturn(ActivityController<HomeActivity> home, Intent billing) throws Exception {
        // Home is paused and stopped as if the payment screens covered it; the restart further
        // down brings it back before the status dialog is looked for.
        home.pause().stop();
        // fillBillingProfile completes the profile from the billing intent and yields the intent
        // that PaymentGSTActivity is built from.
        Activity gst = Robolectric.buildActivity(PaymentGSTActivity.class, SubscriptionTest.fillBillingProfile(billing)).setup().get();
        AppRunner.settle(gst, 3000);
        gst.findViewById(R.id.pay_btn).performClick();
        Activity gateway = Robolectric.buildActivity(WebViewActivity.class, EpaperTest.started(gst, WebViewActivity.class)).setup().get();
        // The gateway page must finish on its own within ten seconds, once the gateway's answer
        // comes back.
        assertTrue("the payment page closes with the gateway's answer", AppRunner.waitFor(gateway::isFinishing, 10000));
        home.restart().start().resume();
        AppRunner.settle(home.get(), 3000);
        Dialog status = null;
        // Several dialogs may have been shown during the run; the loop keeps the last
        // PaymentStatusDialog that is still showing, and status stays null if there is none, which
        // fails on the next line.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            status = d instanceof PaymentStatusDialog && d.isShowing() ? d : status;
        }
        // The dialog's texts are captured before its button is tapped, and the tap is followed by
        // a settle, so whatever it starts has run before the caller checks.
        List<String> shown = AppRunner.texts(status.getWindow().getDecorView());
        status.findViewById(R.id.btn_submitted).performClick();
        AppRunner.settle(home.get(), 3000);
        return shown;
    }
}
