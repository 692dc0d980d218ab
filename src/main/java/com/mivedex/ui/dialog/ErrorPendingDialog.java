/*
 * Uses the same error_dialog layout and centered full-width window as the plain error dialog. It
 * fills the title and message from the constructor and always makes the resend view visible. The
 * resend tap opens the loading dialog before dismissing this one and then starts the request.
 */
package com.mivedex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivedex.R;
import com.mivedex.ui.activity.authentication.SignViewModel;
import com.mivedex.util.utility.LoadingDialog;

/**
 * Error dialog with a resend link that passes email to signViewModel.resetverify. email must
 * not be null, because onCreate calls equals on it.
 */
public class ErrorPendingDialog extends Dialog {

    private final String title;
    private final String txt;
    private final String email;

    /**
     * Held only so the resend tap can call resetverify.
     */
    SignViewModel signViewModel;
    public ErrorPendingDialog(SignViewModel signViewModel, Activity activity, String email, String msg, String titles) {
        super(activity);
        this.email = email;
        this.title = titles;
        this.txt = msg;
        this.signViewModel=signViewModel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.error_dialog);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        getWindow().setAttributes(lWindowParams);
        TextView messagetxt = findViewById(R.id.message_txt);
        messagetxt.setText(txt);
        TextView titletxt = findViewById(R.id.title_txt);
        TextView resend = findViewById(R.id.resend_txt);
        titletxt.setText(title);
        // The resend link is visible for every email value, not only the pending-approval one.
        resend.setVisibility(View.VISIBLE);
        if (email.equals("User approval is pending")) {
            resend.setVisibility(View.VISIBLE);
        }

        // Order is loader, then dismiss, then request. Nothing in this class hides the loader
        // again, so it stays up until code outside this class closes it.
        resend.setOnClickListener(v -> {
            LoadingDialog.showLoadingDialog(getContext(), "Loading...");
            dismiss();
            signViewModel.resetverify(email);

        });


    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
