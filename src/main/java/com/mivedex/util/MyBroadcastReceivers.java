/*
 * Handles the result of a share chooser. It works out which app the user picked and stores that
 * app's name on the application object. For shares tagged as Newsroom videos, it also passes the
 * name and the video's date and headline to FirebaseHelper.video_call.
 */
package com.mivedex.util;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class MyBroadcastReceivers extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        ComponentName componentName = null;
        // The chosen-component extra is read only on Lollipop MR1 and later; on earlier versions
        // componentName stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        }
        String app_name = "N/A";
        PackageManager packageManager = context.getPackageManager();
        try {
            // A null component throws NullPointerException here; that and an unknown package both
            // land in the catch.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(componentName.getPackageName(), PackageManager.GET_META_DATA);
            app_name = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "N/A");
        } catch (final PackageManager.NameNotFoundException | NullPointerException e) {

            try {
                // For an unknown package the package name stands in for the label. With a null
                // component this throws again and app_name stays "N/A".
                app_name = componentName.getPackageName();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        MyApplication.getInstance().setShareapplicationName(app_name);
        if (intent.getStringExtra("VIDEOLIST") != null && intent.getStringExtra("VIDEOLIST").equals("Newsroom")) {
            FirebaseHelper.video_call(
                    context,
                    "Video Interactions",
                    "Video Share",
                    app_name,
                    intent.getStringExtra("crtdDate"),
                    "Video",
                    intent.getStringExtra("headLine"),
                    "Video_Interactions_Social_Share"
            );
        }

    }
}
