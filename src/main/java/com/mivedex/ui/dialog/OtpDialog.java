/*
 * Asks for a six-character code sent to the given email address, in a full-width dialog pinned to
 * the top of the screen. onCreate calls init to bind the views and fill in the prompt, then calls
 * setlistener to wire the submit button. An entry of exactly six characters is stored for getOtp
 * and closes the dialog. Any other length shows an error and keeps the dialog open.
 */
package com.mivedex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivedex.R;
import com.mivedex.util.OtpEditText;

import java.util.Objects;

public class OtpDialog extends Dialog {

    public Activity activity;
    public Dialog d;
    private final String email;
    private TextView error;
    private OtpEditText etotp;
    private Button submitbtn;
    private String otp;

    public OtpDialog(Activity activity, String email)
    {
        super(activity);
        this.activity=activity;
        this.email=email;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, or Android throws an AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.otpdialog);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.TOP;

        getWindow().setAttributes(wmlp);
        init();
        setlistener();
    }

    private void setlistener()
    {
        submitbtn.setOnClickListener(OnclickListener());
    }

    private View.OnClickListener OnclickListener()
    {
        return view -> {
            if(submitbtn==view)
            {
                // The check counts characters, not digits, so any six characters pass.
                // requireNonNull throws if the field returns no text.
                if(Objects.requireNonNull(etotp.getText()).length()==6)
                {
                    otp=etotp.getText().toString();
                    dismiss();
                }
                else
                {
                    error.setText(activity.getResources().getString(R.string.OTP_not_vaild));
                }
            }
        };
    }

    private void init()
    {
        TextView email = (TextView) findViewById(R.id.email);
        etotp =(OtpEditText) findViewById(R.id.et_otp);
        error =(TextView) findViewById(R.id.error);
        submitbtn =(Button) findViewById(R.id.submit_btn);

        // The prompt is the we_have_sent string followed directly by the email, with no separator
        // added here.
        email.setText(activity.getResources().getString(R.string.we_have_sent).concat(this.email));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Returns null until a six-character entry is submitted, and the empty string after
     * errorstring.
     */
    public String getOtp() {
        return otp;
    }

    /**
     * Lets the caller reject a submitted code by clearing the field and the stored value. It must
     * be called after onCreate, because etotp and error are only bound in init.
     */
    public void errorstring(String error1) {
        etotp.setText("");
        otp="";
        error.setText(error1);
    }
}
