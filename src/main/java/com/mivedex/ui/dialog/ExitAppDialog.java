/*
 * Asks the user to confirm leaving the app and can host an ad view below the buttons. onCreate
 * sizes the window, finds the views, wires the buttons, and then attaches the ad from a new
 * ExitManager when the stored exitadsshow preference is "y". Yes stops the media player service,
 * cancels its notification and ends the process with System.exit(0). No only dismisses.
 */
package com.mivedex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.mivedex.R;
import com.mivedex.util.Constants;
import com.mivedex.util.ExitManager;
import com.mivedex.util.MediaPlayerService;
import com.mivedex.util.SharedPreferenceUtils;

public class ExitAppDialog extends Dialog {
    /**
     * Used as the context for the ad manager, the stop intent and the notification service.
     */
    public Activity activity;
    public Dialog d;
    TextView btnyes, btnno;
    private FrameLayout bottomimageads;

    public ExitAppDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_app_dialog);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        getWindow().setAttributes(lWindowParams);
        init();
        setlistener();

        // The default "y" shows the ad when the preference was never set; any other stored value
        // skips the whole ad block.
        if (SharedPreferenceUtils.getInstance(getContext()).getStringValue("exitadsshow", "y").equals("y")) {
            ExitManager adsManager = new ExitManager(activity);
            // A View can have only one parent, and addView throws if the ad is still attached to
            // an earlier container, so it is detached first.
            if (adsManager.getAd().getParent() != null) {
                ((ViewGroup) adsManager.getAd().getParent()).removeView(adsManager.getAd());
            }

            bottomimageads.addView(adsManager.getAd());
            adsManager.getAd().setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }
            });
        }
    }

    private void setlistener() {
        btnyes.setOnClickListener(OnclickListener());
        btnno.setOnClickListener(OnclickListener());
    }

    private View.OnClickListener OnclickListener() {
        return v -> {
            if (btnyes == v) {

                // Stops the media service and cancels its foreground notification before the process ends,
                // so neither outlives the exit.
                Intent stopIntent = new Intent(activity, MediaPlayerService.class);
                activity.stopService(stopIntent);
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE);

                System.exit(0);
            }
            if (btnno == v) {
                dismiss();
            }
        };
    }

    private void init() {

        btnno = findViewById(R.id.btn_no);
        btnyes = findViewById(R.id.btn_yes);
        // bottomimageads is the frame that receives the ad view; it must be found here before
        // onCreate adds to it.
        bottomimageads = findViewById(R.id.bottom_image_ads);


    }

    @Override
    protected void onStop() {
        super.onStop();

    }


}
