/*
 * Takes the pack chosen earlier, shown as the first SubscriptionOption held by MyApplication, and
 * the order_id from the launching intent. onCreate blocks the screen with a progress dialog and
 * starts gstcall. gstcall reads the reply as a JSON object and fills the shared tax list behind
 * GstTaxAdapter. It then stores amount and shows it on the Pay button. onClick sends that amount,
 * the order id and the pack details to WebViewActivity. Every exit, whether paying, pressing back
 * or an error, finishes this screen; back and errors also reopen SubscribeActivity.
 */
package com.mivedex.ui.activity.epaper.epaperpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Adapter.GstTaxAdapter;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.R;
import com.mivedex.model.epapermodel.SubscriptionOption;
import com.mivedex.model.epapermodel.Tax;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.MyApplication;
import com.mivedex.util.SharedPreferenceUtils;
import com.mivedex.util.utility.ServiceUtility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step before the gateway: shows the tax breakdown the server computes for the chosen pack
 * and order (subsinfo), then opens the payment page with the total it returns. A failed or
 * refused answer is toasted and returns to SubscribeActivity.
 */
public class PaymentGSTActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btnback;
    private TextView txtpack, paybtn;
    private GstTaxAdapter gstTaxAdapter;
    /**
     * Handed to GstTaxAdapter in onCreate and then cleared and refilled in place, so the adapter
     * and this screen share one list.
     */
    private final List<Tax> taxList = new ArrayList<>();
    private ProgressDialog progress;
    /**
     * Kept so the same order_id goes into both the tax request and the gateway request.
     */
    private Intent mainIntent;
    private SubscriptionOption subscriptionOption;
    /**
     * The payable total from the server; Pay does nothing until it has arrived.
     */
    private String amount;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_payment_gst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainIntent = getIntent();
        // The pack chosen in SubscribeActivity or SubscribeFragment.
        subscriptionOption = MyApplication.getInstance().getSubscriptionOption().get(0);

        btnback = findViewById(R.id.btn_back);
        txtpack = findViewById(R.id.txt_pack);
        paybtn = findViewById(R.id.pay_btn);
        RecyclerView gstlist = findViewById(R.id.gst_list);
        gstlist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        gstTaxAdapter = new GstTaxAdapter(this, taxList);
        gstlist.setAdapter(gstTaxAdapter);
        txtpack.setText(subscriptionOption.getName());
        btnback.setOnClickListener(this);
        paybtn.setOnClickListener(this);

        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        // Not cancelable, so Pay and back cannot be used before the tax reply; both callbacks
        // dismiss it.
        progress.setCancelable(false);
        progress.show();
        gstcall();
    }

    private void gstcall() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getgst(userid, mainIntent.getStringExtra("order_id"), String.valueOf(subscriptionOption.getId()), ApiClient.ORG_ID, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                progress.dismiss();
                Gson gson = new Gson();
                JsonObject result = null;
                // A body that is not a JSON object, including a null body, throws here; result
                // then stays null and takes the refusal path.
                try {
                    result = gson.toJsonTree(response.body()).getAsJsonObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // {"success":false,"message":"X"} toasts "X"; a missing or null message, a missing
                // success flag, or no object at all toasts "TRY AGAIN".
                if (result == null || !result.has("success") || !result.get("success").getAsBoolean()) {
                    JsonElement message = result == null ? null : result.get("message");
                    backtosubscribe(message == null || message.isJsonNull() ? "TRY AGAIN" : message.getAsString());
                    return;
                }
                Type listType = new TypeToken<List<Tax>>() {
                }.getType();
                // A missing "tax" entry parses to null, leaving an empty breakdown while the
                // amount is still shown.
                List<Tax> taxes = gson.fromJson(result.get("tax"), listType);
                taxList.clear();
                if (taxes != null) {
                    taxList.addAll(taxes);
                }
                gstTaxAdapter.setgsttax(taxList);
                // Setting amount is what enables Pay in onClick.
                amount = result.get("amount").getAsString();
                // The currency symbol comes from the adapter, so it matches the symbol on the tax
                // rows.
                paybtn.setText("Pay " + gstTaxAdapter.currencysymbel + amount);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                progress.dismiss();
                backtosubscribe(t.getMessage());
            }
        });
    }

    /**
     * Opens a new SubscribeActivity and closes this one, so back from there does not return here.
     */
    private void backtosubscribe(String message) {
        showToastShort(message);
        startActivity(new Intent(this, SubscribeActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Taps before the tax reply has set amount are ignored.
        if (v == paybtn && amount != null) {
            // Gateway request. The payment page reports its result through
            // BaseActivity.paymentdone / paymentstatus, read by the subscribe screens on resume.
            String currency = "rupess".equalsIgnoreCase(SharedPreferenceUtils.getInstance(this).getStringValue("CURRENCY", "rupess")) ? "INR" : "USD";
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("view_type", "ACTIVITY");
            intent.putExtra("access_code", "YOUR_ACCESS_CODE");
            intent.putExtra("merchant_id", "YOUR_MERCHANT_ID");
            intent.putExtra("order_id", mainIntent.getStringExtra("order_id"));
            intent.putExtra("amount", amount);
            intent.putExtra("currency", currency);
            intent.putExtra("redirect_url", "https://epaper.publisher.example/payment/ccavResponseHandlerMobile.aspx");
            intent.putExtra("cancel_url", "https://epaper.publisher.example/payment/ccavResponseHandlerMobile.aspx");
            intent.putExtra("rsa_key_url", "https://epaper.publisher.example/payment/GetRSA.aspx");
            // The user id is passed through ServiceUtility.chkNull and sent as text in the first
            // merchant parameter, along with the pack id, pack name and platform.
            intent.putExtra("merchant_param1", String.valueOf(ServiceUtility.chkNull(userid)));
            intent.putExtra("merchant_param2", String.valueOf(subscriptionOption.getId()));
            intent.putExtra("merchant_param3", subscriptionOption.getName());
            intent.putExtra("merchant_param4", "Android");
            startActivity(intent);
            // Closed so that leaving the payment page does not land back on this breakdown.
            finish();
        }
        // Back reopens the pack choice instead of simply popping this screen.
        if (v == btnback) {
            startActivity(new Intent(this, SubscribeActivity.class));
            finish();
        }
    }
}
