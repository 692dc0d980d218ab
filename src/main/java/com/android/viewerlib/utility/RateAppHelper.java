/*
 * Shows a rate-the-app dialog at most once between onStart calls, and only while Viewerlib has
 * rating enabled. Choosing Rate opens the app's store page, found by its package name.
 */
package com.android.viewerlib.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.android.viewerlib.Viewerlib;

/**
 * Asks once per start of the viewer to rate the app, when rating is enabled on Viewerlib.
 */
public class RateAppHelper {
    private final Activity activity;
    /**
     * Cleared by onStart and set by the first dialog shown, so later calls in the same start do
     * nothing.
     */
    private boolean asked;

    public RateAppHelper(Activity activity) {
        this.activity = activity;
    }

    public void onStart() {
        asked = false;
    }

    public void showRateDialog() {
        if (asked || !Viewerlib.getInstance().getRatingEnabled()) {
            return;
        }
        // Set before the dialog shows, so the user is not asked again whether they choose Rate or
        // Later.
        asked = true;
        new AlertDialog.Builder(activity).setTitle("Rate " + Viewerlib.getInstance().getAppName())
                .setPositiveButton("Rate", (d, w) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))))
                .setNegativeButton("Later", null).show();
    }
}
