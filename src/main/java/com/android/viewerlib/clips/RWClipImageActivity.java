/*
 * Shows one clip image, whose URL arrives in the clip_image_url extra, in a zoomable
 * TouchImageView that AQuery fills while a progress view is shown; without the URL the screen
 * closes after a toast.
 */
package com.android.viewerlib.clips;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import com.android.viewerlib.R;
import com.android.viewerlib.activity.BaseActivity;
import com.android.viewerlib.utility.MyLog;
import com.android.viewerlib.views.TouchImageView;
import com.androidquery.AQuery;

public class RWClipImageActivity extends BaseActivity {

    private static String TAG = "com.readwhere.app.v3.activity.RWClipImageActivity";
    private RWClipImageActivity activity;
    private Context context;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_image_dialog);

        activity = RWClipImageActivity.this;
        context = RWClipImageActivity.this;

        final Bundle bundle = getIntent().getExtras();
        imageUrl = bundle.getString("clip_image_url", null);
        // Returning right after finish keeps loadImage from running without a URL.
        if (imageUrl == null) {
            showToast("Please try later");
            finish();
            return;
        }
        loadImage();
        setActionBarTitle("Clips");
    }

    private void loadImage() {
        MyLog.d(TAG, "showing web clip>>>" + imageUrl);
        final TouchImageView imageView = (TouchImageView) findViewById(R.id.wvClipImage);

        AQuery aClipImage = new AQuery(imageView);
        // The two true flags are AQuery's memory-cache and file-cache options, so a repeat view
        // can load from cache.
        aClipImage.id(imageView).progress(findViewById(R.id.pbProgressFull)).image(imageUrl, true, true);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
