package com.lannovex.androidpk.mivedex.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.databinding.ActivityNotificationViewFireBinding;

/**
 * The story a tapped notification names (extras notification, message, type, url, time, as the
 * splash screen hands them on): its headline and time, and its page. Back goes to the home screen.
 */
public class NotificationFireActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNotificationViewFireBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_view_fire);
        binding.txtNewsHeadline.setText(getIntent().getStringExtra("message"));
        binding.txtNewsDate.setText(getIntent().getStringExtra("time"));
        binding.webview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            binding.webview.loadUrl(url);
        }
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
