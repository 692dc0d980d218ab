package com.android.viewerlib.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;

/**
 * Base of the viewer's list and gallery screens: the action bar title, messages, and sharing of
 * the texts and image a screen fills in.
 */
public class BaseActivity extends AppCompatActivity {
    protected String shareText, shareMessageText, shareChatText, shareSubject, shareShortText, shareLongText;
    protected File shareImageFile;

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Offers the filled-in texts and image to the apps that share. */
    public void shareContent() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(shareImageFile != null ? "image/png" : "text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        if (shareImageFile != null) {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareImageFile));
        }
        startActivity(Intent.createChooser(share, "Share via"));
    }
}
