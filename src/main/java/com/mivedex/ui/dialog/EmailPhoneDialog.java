/*
 * Top-anchored dialog for entering or correcting an email address, prefilled with the emailid
 * given to the constructor. Save keeps the dialog open until the field is non-empty and matches
 * isValidMail, then stores the text in email and dismisses. Cancel sets email to an empty string
 * and dismisses. Callers read the outcome through getEmailid; a null result means neither save nor
 * cancel ran, as after a back press.
 */
package com.mivedex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivedex.R;

public class EmailPhoneDialog extends Dialog {
    public Activity activity;
    public Dialog d;
    private TextView btnsave, btncancel;
    private EditText editemail;

    /**
     * Result holder: null until save succeeds, cancel is tapped or setmesage runs.
     */
    private String email;
    private final String emailid;

    public EmailPhoneDialog(Activity a, String emailid) {
        super(a);
        this.activity = a;
        this.emailid = emailid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.email_phone_dialog);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.TOP;
        getWindow().setAttributes(lWindowParams);
        init();
        setlistener();

    }

    private void setlistener() {
        btnsave.setOnClickListener(OnclickListener());
        btncancel.setOnClickListener(OnclickListener());
    }

    private View.OnClickListener OnclickListener() {
        return v -> {
            if (btnsave == v) {
                // Empty input and malformed input get separate toasts, and the dialog stays open
                // so the user can retry.
                if (editemail.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "\u0915\u0943\u092a\u092f\u093e \u0908\u092e\u0947\u0932 \u0926\u0930\u094d\u091c \u0915\u0930\u0947\u0902", Toast.LENGTH_SHORT).show();
                } else if (!isValidMail(editemail.getText().toString())) {
                    Toast.makeText(activity, "\u0915\u0943\u092a\u092f\u093e \u092e\u093e\u0928\u094d\u092f \u0908\u092e\u0947\u0932 \u0906\u0908\u0921\u0940 \u0926\u0930\u094d\u091c \u0915\u0930\u0947\u0902", Toast.LENGTH_SHORT).show();
                } else {
                    email = editemail.getText().toString();
                    dismiss();
                }
            }
            if (btncancel == v) {
                setEmailid("");
                dismiss();
            }
        };
    }

    private void init() {
        editemail = findViewById(R.id.edit_email);
        btncancel = findViewById(R.id.btn_cancel);
        btnsave = findViewById(R.id.btn_save);
        editemail.setText(emailid);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    public boolean isValidMail(String email) {
        String EMAIL_STRING = "[a-zA-Z0-9._-]+@[a-zA-Z]+\\.+[a-zA-Z]+(.+[a-zA-Z]+)?";
        return email.matches(EMAIL_STRING);
    }

    public String getEmailid() {
        return email;
    }

    public void setEmailid(String emailid) {
        this.email = emailid;
    }

    /**
     * Clears the result and the field and shows string as the field's error. It needs onCreate to
     * have run, because editemail is set in init.
     */
    public void setmesage(String string) {
        email = "";
        editemail.setText("");
        editemail.setError(string);
    }
}
