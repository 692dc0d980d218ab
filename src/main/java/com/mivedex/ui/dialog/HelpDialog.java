/*
 * Confirms whether the user wants to contact support and, on yes, opens an email composer
 * prefilled with device details. setdata fills the texts from string resources after init finds
 * the views in the shared news_dialog layout. Each button logs an analytics event labeled Yes or
 * Cancel through FirebaseHelper. Yes then calls feedback and dismisses; no only dismisses.
 * feedback builds a plain-text ACTION_SEND intent, pins it to a matching mail app when one is
 * found, and starts it.
 */
package com.mivedex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivedex.R;
import com.mivedex.util.FirebaseHelper;

import java.util.List;
import java.util.Objects;

public class HelpDialog extends Dialog {
    public Activity activity;
    public Dialog d;
    TextView btnyes, btnno, titletxt, messagetxt;

    public HelpDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_dialog);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        getWindow().setAttributes(lWindowParams);
        init();
        setlistener();
        setdata();
    }

    private void setdata() {

        titletxt.setText(activity.getResources().getString(R.string.CONTACT_SUPPORT));
        messagetxt.setText(activity.getResources().getString(R.string.Do_you_want_to_contact));
        btnno.setVisibility(View.VISIBLE);
        btnyes.setVisibility(View.VISIBLE);
        btnno.setText(activity.getResources().getString(R.string.cancel_e));
        btnyes.setText(activity.getResources().getString(R.string.yes));

    }

    private void setlistener() {
        btnyes.setOnClickListener(OnclickListener());
        btnno.setOnClickListener(OnclickListener());
    }

    private View.OnClickListener OnclickListener() {
        return v -> {
            if (btnyes == v) {
                yesout();
            }
            if (btnno == v) {
                // Same event arguments as the yes path except for the action label.
                FirebaseHelper.clickopenscreendate("", getContext(), "E-Paper", "Contact Support", "Cancel", "E-Paper Screen", "epaper_contact_support");
                dismiss();

            }
        };
    }

    private void init() {

        titletxt = findViewById(R.id.title_txt);
        messagetxt = findViewById(R.id.message_txt);
        btnno = findViewById(R.id.btn_no);
        btnyes = findViewById(R.id.btn_yes);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * The event is logged before feedback, so it is recorded even when no app can take the intent.
     * dismiss runs either way, because feedback swallows ActivityNotFoundException.
     */
    public void yesout() {
        FirebaseHelper.clickopenscreendate("", getContext(), "E-Paper", "Contact Support", "Yes", "E-Paper Screen", "epaper_contact_support");
        feedback();
        dismiss();
    }

    public void feedback() {

        // Width and height come from the default display's metrics; density comes from the
        // resources' metrics.
        DisplayMetrics metrics = new DisplayMetrics();
        Objects.requireNonNull(activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        // Build.VERSION.SDK is the API level as a string. The version code and version name lines
        // are fixed text, not read from the package.
        String message = "Android SDK: " + android.os.Build.VERSION.SDK;
        message += "\n" + "DEVICE: " + android.os.Build.DEVICE;
        message += "\n" + "MODEL: " + android.os.Build.MODEL;
        message += "\n" + "PRODUCT: " + android.os.Build.PRODUCT;
        message += "\n" + "DISPLAY WIDHT(in px): " + width;
        message += "\n" + "DISPLAY HEIGHT(in px): " + height;
        message += "\n" + "SCREEN DENSITY: " + dm.density;
        message += "\n" + "VERSION CODE: 84";
        message += "\n" + "VERSION NAME : 4.5.7";
        message += "\n";


        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        // EXTRA_EMAIL takes an array of recipients, hence the one-element array.
        i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@newsapp.example"});
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mivedex - Epaper - Support");
        i.putExtra(android.content.Intent.EXTRA_TEXT, message + "\nSent from my Android");
        // prefer the Gmail app when it is installed
        final PackageManager pm = activity.getPackageManager();
        // Flag 0 lists every activity that accepts a plain-text send. When several pass the check,
        // the last one in the list wins, because best is overwritten each time.
        final List<ResolveInfo> matches = pm.queryIntentActivities(i, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // With no match, the intent stays implicit and the system resolves it, possibly with a
        // chooser.
        if (best != null)
            i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No app on this device can send the message.
        }

    }


}
