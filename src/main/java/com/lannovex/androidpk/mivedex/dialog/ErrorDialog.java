/*
 * Shows a centered, full-width message dialog whose title, body and tap behavior all depend on the
 * mode string passed to the constructor. onCreate inflates the layout, sizes the window and looks
 * up the two text views through init. It then branches on the mode. "error" and "approval" build a
 * two-colored body and make it tappable. "true" and "false" show the caller's message under a
 * fixed title. Any other value shows a fixed email-confirmation prompt. When the body is tapped,
 * the click listener checks the same mode again to decide which activity to open.
 */
package com.lannovex.androidpk.mivedex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.activity.authentication.ForgotActivity;
import com.mivedex.ui.activity.authentication.SignInActivity;

public class ErrorDialog extends Dialog {

    public Activity activity;
    public Dialog d;
    private TextView txterror, titletxt;
    /**
     * error is the mode that both onCreate and the click listener compare with equals, so it must
     * not be null. s is the body text, and only the "true", "false" and "approval" modes read it.
     */
    private String error, s;

    public ErrorDialog(Activity activity, String error, String s) {
        super(activity);
        this.activity = activity;
        this.error = error;
        this.s = s;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Initialize dialog
        setContentView(R.layout.lannovex_error_dialog);
        // Copying the current attributes first keeps every other window setting and overrides only
        // the width, height and gravity.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Center the dialog on the window.
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        // init must run before the branches, since every branch writes to titletxt or txterror,
        // and both are null until they are looked up.
        init();
        if (error.equals("error")) {
            titletxt.setText("ਗਲਤੀ");
            // In this mode the body becomes the login error resource followed by a highlighted
            // tail, and tapping it opens ForgotActivity.
            setlistener();
            settext();

        } else if (error.equals("true")) {
            txterror.setText(s);
            titletxt.setText("Success");

        } else if (error.equals("false")) {
            txterror.setText(s);
            titletxt.setText("Error");
        } else if (error.equals("approval")) {
            // In this mode a tap on the body leads to SignInActivity, and the body is the caller's
            // message followed by " Click Here.".
            setlistener();
            titletxt.setText("ਮਨਜ਼ੂਰੀ");
            apprsettext(s);
            titletxt.setText("ਜਗਬਾਣੀ");

        } else {
            titletxt.setText("ਪੁਸ਼ਟੀ ਕਰੋ");
            txterror.setText("ਕਿਰਪਾ ਕਰਕੇ ਪਹਿਲੇ ਖਾਤੇ ਨੂੰ ਲੌਗ ਕਰਨ ਲਈ ਆਪਣੇ ਈਮੇਲ ਦੀ ਪੁਸ਼ਟੀ ਕਰੋ.");
        }
    }

    /**
     * Colors the whole message grey and appends " Click Here." in the accent color. Each span
     * covers its own piece, so for a 7-character message the grey span spans 0..7 and the
     * 12-character tail lands at 7..19 in the builder.
     */
    private void apprsettext(String s) {

        SpannableStringBuilder str = new SpannableStringBuilder();
        SpannableString reigster = new SpannableString(s);
        reigster.setSpan(new ForegroundColorSpan((activity.getResources().getColor(R.color.grey))), 0, s.length(), 0);
        str.append(reigster);

        SpannableString txt = new SpannableString(" Click Here.");
        txt.setSpan(new ForegroundColorSpan((activity.getResources().getColor(R.color.colorAccent))), 0, " Click Here.".length(), 0);
        str.append(txt);

        txterror.setText(str, TextView.BufferType.SPANNABLE);
    }

    /**
     * Builds the body the same way as apprsettext, but the grey part comes from
     * R.string.error_login and the accent tail is a fixed string.
     */
    private void settext() {

        SpannableStringBuilder str = new SpannableStringBuilder();
        String check = activity.getResources().getString(R.string.error_login);
        SpannableString register = new SpannableString(check);
        register.setSpan(new ForegroundColorSpan((activity.getResources().getColor(R.color.grey))), 0, check.length(), 0);
        str.append(register);

        SpannableString end = new SpannableString("  ਇਥੇ.");
        end.setSpan(new ForegroundColorSpan((activity.getResources().getColor(R.color.colorAccent))), 0, "  ਇਥੇ.".length(), 0);
        str.append(end);


        txterror.setText(str, TextView.BufferType.SPANNABLE);
    }

    /**
     * The listener goes only on the body view, so tapping the title does nothing.
     */
    private void setlistener() {

        View.OnClickListener problemListener = OnclickListener();
        txterror.setOnClickListener(problemListener);
    }


    private View.OnClickListener OnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == txterror) {
                    if (error.equals("error")) {
                        // Dismissing first keeps the dialog from still showing over this activity
                        // once the next screen returns.
                        dismiss();
                        Intent intent = new Intent(activity, ForgotActivity.class);
                        activity.startActivity(intent);
                        // Called right after startActivity, so the slide animation applies to this
                        // transition.
                        activity.overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                    } else if (error.equals("approval")) {
                        dismiss();
                        Intent myIntent = new Intent(activity, SignInActivity.class);
                        // The sign-in screen receives "My City" under the key LOGIN_TYPE. finish()
                        // then removes the host activity, so Back from sign-in does not return to
                        // it, unlike the "error" path.
                        myIntent.putExtra("LOGIN_TYPE", "My City");
                        activity.startActivity(myIntent);
                        activity.overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                        activity.finish();

                    }
                }
            }
        };
    }

    private void init() {
        titletxt = (TextView) findViewById(R.id.title_txt);
        txterror = (TextView) findViewById(R.id.txt_error);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

}
