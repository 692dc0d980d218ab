/*
 * Shows a payment's outcome and closes on the submit button or on back; either way, when the
 * launching intent's "transStatus" extra equals the success text, payment is first set to false.
 */
package com.mivedex.ui.activity.epaper.epaperpay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.mivedex.R;
import com.mivedex.util.BaseActivity;

public class StatusActivity extends BaseActivity {
    Intent mainIntent;
    public interface DataFromActivityToFragment {
        void sendData(String str);
    }
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_status;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainIntent = getIntent();
        Button submitted = findViewById(R.id.btn_submitted);

        submitted.setOnClickListener(v -> {
            // The intent must carry a "transStatus" extra; any other text leaves payment as it
            // was.
            if (mainIntent.getStringExtra("transStatus").equals("Transaction Successful!")) {
                payment = false;
            }
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This repeats the button's check, so back and submit end the screen the same way.
        if (mainIntent.getStringExtra("transStatus").equals("Transaction Successful!")) {
            payment = false;
        }
        finish();
    }

}
