/*
 * Gathers name, email, phone and password, checks that none is empty, and turns them into one JSON
 * object that is encrypted with a fresh IV and handed to SignViewModel as a hex string plus that
 * IV. onCreate wires the views and subscribes to both SignViewModel LiveData streams before any
 * click can start a request. Every outcome goes through those observers, and each of them first
 * cancels the loading dialog that signup opened. A success toasts the server message and closes
 * the screen. An error opens an ErrorDialog and leaves the form open for another try.
 */
package com.mivedex.ui.activity.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.activeandroid.query.Select;
import com.mivedex.R;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.ui.dialog.ErrorDialog;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.CryptLib;
import com.mivedex.util.utility.LoadingDialog;

import org.json.JSONObject;

import java.util.List;

/**
 * Registration form opened from SignInActivity, which closes and forwards its caller's result
 * here. The details go to the server encrypted the same way as a sign-in. When the server signs
 * the new user in, the caller gets "key" true and the user id.
 */
public class SignUpActivity extends BaseActivity {
    /**
     * Shown as the toolbar title and reused as the title of every ErrorDialog on this screen.
     */
    public static final String SCREENNAME = "\u0a38\u0a3e\u0a07\u0a28 \u0a05\u0a2a";

    private EditText nameedit, emailedit, phoneedit, passwordedit;
    private Button btnsignup;
    private LinearLayout btnback;
    private TextView titlename;
    private SignViewModel signViewModel;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameedit = findViewById(R.id.name);
        emailedit = findViewById(R.id.email);
        phoneedit = findViewById(R.id.phone);
        passwordedit = findViewById(R.id.password);
        btnsignup = findViewById(R.id.signup);
        btnback = findViewById(R.id.btn_back);
        titlename = findViewById(R.id.text_title);
        titlename.setText(SCREENNAME);

        // Scoped to this activity, so the LiveData observers below are bound to its lifecycle.
        signViewModel = ViewModelProviders.of(this).get(SignViewModel.class);
        signViewModel.getModelMutableLiveData().observe(this, model -> {
            LoadingDialog.cancelLoading();
            showToastShort(model.getMessage());
            // The result is set only when at least one SigninModel row is stored locally;
            // otherwise the screen closes with no result.
            List<SigninModel> signinModels = new Select().from(SigninModel.class).execute();
            if (signinModels != null && signinModels.size() != 0) {
                Intent result = new Intent();
                result.putExtra("key", true);
                // The cast makes this a long extra, so the caller must read it with getLongExtra.
                result.putExtra("userid", (long) model.getUser().getIds());
                setResult(Activity.RESULT_OK, result);
            }
            // Runs even when no result was set, in which case the caller receives RESULT_CANCELED.
            finish();
        });
        // Server refusals and network failures both arrive here as text; the form stays open so
        // the user can correct it and resend.
        signViewModel.getStringMutableLiveData().observe(this, error -> {
            LoadingDialog.cancelLoading();
            ErrorDialog ad = new ErrorDialog(this, error, SCREENNAME);
            ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            ad.show();
        });

        btnback.setOnClickListener(v -> finish());
        btnsignup.setOnClickListener(this::signup);
    }

    /**
     * All four fields are needed; the first empty one is marked, as on the sign-in form.
     */
    private void signup(View v) {
        // Only a fully empty form gets the general toast; any partly filled form falls through to
        // the per-field checks.
        if (nameedit.getText().toString().isEmpty() && emailedit.getText().toString().isEmpty()
                && phoneedit.getText().toString().isEmpty() && passwordedit.getText().toString().isEmpty()) {
            showToastShort("\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a16\u0a47\u0a24\u0a30 \u0a26\u0a3e\u0a16\u0a32 \u0a15\u0a30\u0a4b");
        } else if (nameedit.getText().toString().isEmpty()) {
            nameedit.setError("\u0a28\u0a3e\u0a2e \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b");
        } else if (emailedit.getText().toString().isEmpty()) {
            emailedit.setError("\u0a08\u0a2e\u0a47\u0a32 \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b");
        } else if (phoneedit.getText().toString().isEmpty()) {
            phoneedit.setError("\u0a2b\u0a3c\u0a4b\u0a28 \u0a28\u0a70\u0a2c\u0a30 \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b");
        } else if (passwordedit.getText().toString().isEmpty()) {
            passwordedit.setError("\u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b");
        } else {
            try {
                // Shown before the payload is built, so any exception below has to cancel it
                // again.
                LoadingDialog.showLoadingDialog(this, "Loading...");
                JSONObject send = new JSONObject();
                send.put("name", nameedit.getText().toString());
                send.put("emailid", emailedit.getText().toString());
                send.put("phone_no", phoneedit.getText().toString());
                send.put("password", passwordedit.getText().toString());
                send.put("fb_id", "");
                send.put("gmailid", "");
                send.put("device_os", "Android");
                // A new 16-character IV is made for each attempt and sent with the cipher text, so
                // the same details encrypt differently each time.
                String iv = CryptLib.generateRandomIV(16);
                String encodedString = new CryptLib().encrypt(send.toString(), "ENCRYPTION_KEY_PLACEHOLDER", iv);
                // encrypt returns Base64; it is decoded back to raw bytes and passed on in the hex
                // form that the sign-in screen also uses.
                byte[] dataBytes = Base64.decode(encodedString, Base64.DEFAULT);
                signViewModel.signupapicall(SignInActivity.bytesToHexs(dataBytes), iv);
            } catch (Exception e) {
                // A JSON or encryption failure only closes the spinner and logs; no request is
                // sent and the user sees no message.
                LoadingDialog.cancelLoading();
                e.printStackTrace();
            }
        }
    }
}
