/*
 * Shows a full-width, centred prompt with three buttons. Yes opens a store listing through a
 * market: URI, while no and later only close the dialog. init looks up the views after
 * setContentView, and setlistener must run after init because it reads those fields.
 */
package com.lannovex.androidpk.mivedex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lannovex.androidpk.mivedex.R;

public class AppRatingDialog extends Dialog {
    public Activity activity;
    TextView titletxt, messagetxt;
    TextView btnyes, btnno, btnlater;
    private String newsid;
    public Dialog d;


    public AppRatingDialog(Activity activity, String newsid) {
        super(activity);
        this.activity = activity;
        this.newsid = newsid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_rating_rating);
        // Copying the window's current attributes first keeps its other settings while only width,
        // height and gravity are overridden.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        init();
        setlistener();
    }

    private void setlistener() {
        // Each button gets its own listener instance. The listener identifies the clicked button
        // by reference comparison, so one handler body serves all three.
        btnyes.setOnClickListener(OnclickListener());
        btnno.setOnClickListener(OnclickListener());
        btnlater.setOnClickListener(OnclickListener());
    }

    private View.OnClickListener OnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are independent checks rather than else-if, but the three views are
                // distinct objects, so at most one branch matches per click.
                if (btnyes == view) {
                    yesout();
                }
                if (btnno == view) {
                    dismiss();
                }
                if (btnlater == view) {
                    dismiss();
                }

            }

        };
    }



    private void init() {
        titletxt = (TextView) findViewById(R.id.title_txt);
        messagetxt = (TextView) findViewById(R.id.message_txt);
        btnno = (TextView) findViewById(R.id.btn_no);
        btnyes = (TextView) findViewById(R.id.btn_yes);
        btnlater = (TextView) findViewById(R.id.btn_later);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void yesout() {

        Uri uri = Uri.parse("market://details?id=com.mivedex");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // If no app handles market: URIs, startActivity throws ActivityNotFoundException and a
        // toast is shown instead. The dialog is dismissed in both cases.
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show();
        }
        dismiss();
    }
}
