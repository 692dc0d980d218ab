/*
 * Shows a centered dialog with no title that asks the user to rate the app, with yes, no and later
 * buttons. onCreate inflates the layout and widens the window. It then calls init to look up the
 * views and setlistener to attach the click handlers. init must run first, because the handlers
 * compare the clicked view against the fields it fills. Yes opens the store page through yesout,
 * while no and later only close the dialog.
 */
package com.mivedex.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.mivedex.R;

public class AppRatingDialog extends Dialog {

    public Dialog d;
    TextView titletxt, messagetxt, btnno, btnyes, btnlater;

    public AppRatingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_rating_rating);

        // Copying the current attributes before overriding width, height and gravity keeps the
        // window's other settings. The dialog then spans the full screen width and is only as tall
        // as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        init();
        setlistener();

    }

    private void setlistener() {
        btnyes.setOnClickListener(OnclickListener());
        btnno.setOnClickListener(OnclickListener());
        btnlater.setOnClickListener(OnclickListener());
    }

    /**
     * Each call builds a new listener, so each of the three buttons gets its own instance. Every
     * instance decides what to do by comparing the clicked view by identity with the stored button
     * fields.
     */
    private View.OnClickListener OnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Sends a view intent for the market URI. If no activity handles it, the exception is caught
     * and a toast is shown instead. The dialog is dismissed in both cases.
     */
    public void yesout() {

        Uri uri = Uri.parse("market://details?id=com.mivedex");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }

        dismiss();

    }

}
