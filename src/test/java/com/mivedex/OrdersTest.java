/*
 * Covers the order history shown after Mivedex Premium is chosen in the drawer, for users from the
 * subscribers fixture signed in through EpaperTest.signIn. Rows are found by their order-id label
 * through orderRow. Two tests serve an edited copy of the fixture data through StubData. They
 * restore the shared data in a finally block, so a failure does not leave later tests reading the
 * copy.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An account's orders under Mivedex Premium (its subscription has ended): the history, a status asked again, an invoice saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrdersTest {
    /**
     * Gives each test a fresh directory for the copied data and removes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theHistoryListsTheOrdersAStatusIsAskedAgainAndTheInvoiceIsSaved() throws Exception {
        JSONArray orders = new JSONArray(HomeActivityTest.data("subscribers.json")).getJSONObject(0).getJSONArray("orders");
        EpaperTest.signIn(new JSONArray(HomeActivityTest.data("subscribers.json")).getJSONObject(0).getInt("user_id"));
        // Storage permissions are granted so the invoice can be written under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        EpaperTest.click(home.getWindow().getDecorView(), "Mivedex Premium");
        AppRunner.settle(home, 5000);
        assertTrue(AppRunner.texts(home).contains(home.getString(R.string.Expired)));
        JSONObject pending = null;
        JSONObject paid = null;
        // Every order's status text is checked. The last Noresponse order and the last Success
        // order are kept for the status and invoice steps below.
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            assertEquals(order.getString("status"), ((TextView) orderRow(home, order).findViewById(R.id.txt_status)).getText().toString());
            pending = "Noresponse".equals(order.getString("status")) ? order : pending;
            paid = "Success".equals(order.getString("status")) ? order : paid;
        }

        // the gateway, asked again about an order it had not answered for, reports it unpaid
        orderRow(home, pending).findViewById(R.id.r1).performClick();
        AppRunner.settle(home, 3000);
        assertEquals("Failure", ((TextView) orderRow(home, pending).findViewById(R.id.txt_status)).getText().toString());

        // The invoice is expected at Download/<orderId>.pdf under external storage; order 1001
        // would give Download/1001.pdf.
        File invoice = new File(Environment.getExternalStorageDirectory(), "Download/" + paid.getString("orderId") + ".pdf");
        orderRow(home, paid).findViewById(R.id.pdf).performClick();
        assertTrue(AppRunner.waitFor(() -> invoice.length() > 0, 5000));
        // ISO-8859-1 maps each byte to one char, so the binary PDF reads back whole, and its %PDF
        // header and text object can be matched.
        String pdf = new String(Files.readAllBytes(invoice.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("(Order " + paid.getString("orderId") + ")"));
    }

    @Test
    public void aHistoryThatFailedToLoadIsLoadedAgainOnRetry() throws Exception {
        JSONObject subscriber = new JSONArray(HomeActivityTest.data("subscribers.json")).getJSONObject(0);
        EpaperTest.signIn(subscriber.getInt("user_id"));
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        File data = StubData.serveCopy(tmp.getRoot());
        try {
            // A lone "[" makes the history unparsable for the first load. Serving the shared data
            // again before the retry lets the second load succeed, and the adapter must then hold
            // one item per fixture order.
            StubData.write(data, "subscribers.json", "[");
            AppRunner.drawerTexts(home);
            EpaperTest.click(home.getWindow().getDecorView(), "Mivedex Premium");
            AppRunner.settle(home, 5000);
            StubData.serve(StubData.shared());
            home.findViewById(R.id.no_try_again).performClick();
            AppRunner.settle(home, 3000);
            RecyclerView history = home.findViewById(R.id.order_list);
            assertEquals(subscriber.getJSONArray("orders").length(), history.getAdapter().getItemCount());
        } finally {
            StubData.serve(StubData.shared());
        }
    }

    @Test
    public void aPaidOrderInDollarsShowsItsPriceInDollars() throws Exception {
        JSONArray subscribers = new JSONArray(HomeActivityTest.data("subscribers.json"));
        // put changes the parsed order in place and returns it, so paid is the changed order, and
        // subscribers.toString() carries the USD currency into the written file.
        JSONObject paid = subscribers.getJSONObject(1).getJSONArray("orders").getJSONObject(0).put("currency", "USD");
        EpaperTest.signIn(subscribers.getJSONObject(1).getInt("user_id"));
        File data = StubData.serveCopy(tmp.getRoot());
        try {
            StubData.write(data, "subscribers.json", subscribers.toString());
            Activity home = AppRunner.start(AppRunner.launcherIntent());
            AppRunner.drawerTexts(home);
            EpaperTest.click(home.getWindow().getDecorView(), "Mivedex Premium");
            AppRunner.settle(home, 5000);
            String price = ((TextView) orderRow(home, paid).findViewById(R.id.txt_pack)).getText().toString();
            assertTrue(price, price.contains("/ " + home.getString(R.string.dollar)));
        } finally {
            StubData.serve(StubData.shared());
        }
    }

    static View orderRow(Activity home, JSONObject order) throws Exception {
        // Matches the whole label text: the localized order-id prefix followed directly by the
        // orderId.
        return EpaperTest.row(home.getWindow().getDecorView(), home.getString(R.string.order_Id) + order.getString("orderId"));
    }
}
