/*
 * Hosts a full-screen activity that exists only to show a "Please update app" dialog. Update opens
 * the app-store details page for this app's own package: it sends ACTION_VIEW with a market: URI.
 * Later, or cancelling with back or an outside tap, just closes the screen. All three handlers
 * finish the activity, so the empty host does not linger once the dialog is gone.
 */
package com.android.viewerlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class UpdateAppPopUpActivity extends AppCompatActivity {

    /**
     * Held so the anonymous listeners can start the store intent from this activity and then
     * finish it.
     */
    private UpdateAppPopUpActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showUpdateDialog();
    }

    private void showUpdateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("Please update app")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getPackageName returns the package of the app that contains this code,
                        // so the store opens that app's listing. If nothing on the device handles
                        // the market scheme, startActivity throws ActivityNotFoundException.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        activity.finish();
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        activity.finish();
                    }
                }).create().show();
    }
}
