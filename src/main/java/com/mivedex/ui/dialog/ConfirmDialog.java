/*
 * Asks the user a yes/no question in a centered dialog and records the answer in a status string
 * that callers read through getStatus. A third button opens an email composer addressed to
 * support. Each button press runs its action and then dismisses the dialog. The status becomes
 * "next" after yes and "empty" after no, and the team button leaves it unchanged.
 */
package com.mivedex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivedex.R;

import java.util.List;

public class ConfirmDialog extends Dialog {

    public Activity activity;
    public Dialog d;
    /**
     * Holds "empty" or "next". It is set to "empty" in onCreate, which runs only on the first show
     * of an instance. A later show of the same instance therefore keeps the previous answer until
     * a button changes it.
     */
    public String status;
    private TextView btnyes, btnno,btnteam;
    public ConfirmDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirmdialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow()
                .getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
         init();
        setlistener();
        status="empty";
    }


    private void setlistener() {
        btnno.setOnClickListener(OnclickListener());
        btnyes.setOnClickListener(OnclickListener());
        btnteam.setOnClickListener(OnclickListener());
    }

    private View.OnClickListener OnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(btnno==view){
                    status="empty";
                }
                if(btnyes==view){
                    status="next";
                }
                if(btnteam==view){
                    feedback();
                }


               // Dismissal sits outside the branches, so it follows each of the three buttons,
               // including after feedback has started the mail app.
               dismiss();
            }
        };
    }

    /**
     * Builds a plain-text send intent with recipient, subject and body. When a matching client is
     * found among the activities that resolve it, the intent is made explicit to that class;
     * otherwise it stays implicit for the system to route.
     */
    public void feedback() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "support@newsapp.example"} );

        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "News App - Epaper - Support");

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Sent from my Android");

        // Prefer the Gmail client when one is installed; the last match wins
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        for(final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // No app on this device can send the message.
        }
    }


    private void init() {
        btnyes = (TextView) findViewById(R.id.btn_yes);
         btnno = (TextView) findViewById(R.id.btn_no);
         btnteam = (TextView) findViewById(R.id.btn_team);
    }



    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * Returns null only if read before the first onCreate, because the field starts unset.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
