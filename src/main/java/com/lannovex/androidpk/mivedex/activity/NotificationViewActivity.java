/*
 * Shows one stored notification story, picked by index from the list the application object holds.
 * It shows the category as the title, then the headline, date and HTML body, plus a share button.
 * The list must already be in MyApplication when this screen starts; nothing here loads it.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.databinding.ActivityNotificationViewBinding;
import com.lannovex.androidpk.mivedex.model.NotificationhubModel;

/**
 * A story of the notification hub (extra "position" into the list the hub hands the application):
 * headline, date, picture and text, with share.
 */
public class NotificationViewActivity extends MyActivity {
    private ActivityNotificationViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_view);
        // With no position extra, the first story in the list is shown.
        final NotificationhubModel item = myApplication.getNotificationhubModelList().get(getIntent().getIntExtra("position", 0));
        binding.textTitle.setText(item.catName);
        binding.txtNewsHeadline.setText(item.headline);
        binding.txtNewsDate.setText(item.crtdDate);
        // A null body is passed as an empty string, so the page loads blank instead of receiving
        // null.
        binding.webview.loadDataWithBaseURL(null, item.dtls == null ? "" : item.dtls, "text/html", "UTF-8", null);
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.newsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the headline, a newline, then the story's link.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, item.headline + "\n" + item.url);
                // A chooser is offered on every tap, titled by the share_using string, rather than
                // opening a default app.
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));
            }
        });
    }
}
