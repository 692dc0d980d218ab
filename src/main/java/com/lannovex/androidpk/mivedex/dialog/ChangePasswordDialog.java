/*
 * Collects the current, new and confirmation passwords, validates them locally, then hands the
 * request to ChangePasswordProcess, which reports back through the OnChangePasswordAction
 * callbacks implemented here. Save shows a progress bar that each callback hides again. On success
 * the server message is toasted and the dialog closes. On failure or a network error, a separate
 * modal message dialog built by the inner ViewDialog shows the result. init must run before
 * setlistener, since the listeners and the process use fields that init assigns.
 */
package com.lannovex.androidpk.mivedex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannovex.androidpk.mivedex.Interface.Action.OnChangePasswordAction;
import com.lannovex.androidpk.mivedex.R;
import com.mivedex.model.loginmodel.ChangePasswordModel;
import com.lannovex.androidpk.mivedex.process.ChangePasswordProcess;

import java.util.List;

public class ChangePasswordDialog extends Dialog implements OnChangePasswordAction {
    public Activity activity;
    private TextView btnsave, btncancel;
    private EditText editcurrentpassword, editnewpassword, editconfirmpassword;
    private String userid;
    public Dialog d;
    private ChangePasswordProcess changePasswordProcess;
    private ViewDialog alert;
    private ProgressBar loader;


    public ChangePasswordDialog(Activity activity, String userid) {
        super(activity);
        this.activity = activity;
        this.userid = userid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_password_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        init();
        setlistener();

    }

    private void setlistener() {
        btnsave.setOnClickListener(OnclickListener());
        btncancel.setOnClickListener(OnclickListener());
    }

    private View.OnClickListener OnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnsave == view) {
                    // This branch fires only when all three fields are empty. Otherwise the chain
                    // reports the first empty field in the order current, new, confirm, and then a
                    // mismatch. For example, current "a", new "" and confirm "" shows the
                    // new-password message.
                    if (editcurrentpassword.getText().toString().isEmpty() && editnewpassword.getText().toString().isEmpty() && editconfirmpassword.getText().toString().isEmpty()) {
                        alert.showDialog(activity, "\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a16\u0a47\u0a24\u0a30 \u0a26\u0a3e\u0a16\u0a32 \u0a15\u0a30\u0a4b");
                    } else if (editcurrentpassword.getText().toString().isEmpty()) {
                        ViewDialog alert = new ViewDialog();
                        alert.showDialog(activity, "\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a06\u0a2a\u0a23\u0a3e \u0a2e\u0a4c\u0a1c\u0a42\u0a26\u0a3e \u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b");
                    } else if (editnewpassword.getText().toString().isEmpty()) {
                        alert.showDialog(activity, "\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a06\u0a2a\u0a23\u0a3e \u0a28\u0a35\u0a3e\u0a02 \u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b");
                    } else if (editconfirmpassword.getText().toString().isEmpty()) {
                        alert.showDialog(activity, "\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a06\u0a2a\u0a23\u0a3e \u0a2a\u0a41\u0a16\u0a24\u0a3e \u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b");
                    } else if (!editnewpassword.getText().toString().equals(editconfirmpassword.getText().toString())) {
                        alert.showDialog(activity, "\u0a28\u0a35\u0a3e\u0a02 \u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a05\u0a24\u0a47 \u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a26\u0a40 \u0a2a\u0a41\u0a38\u0a3c\u0a1f\u0a40 \u0a15\u0a30\u0a4b \u0a2e\u0a47\u0a32 \u0a28\u0a39\u0a40\u0a02 \u0a16\u0a3e\u0a02\u0a26\u0a47");
                        editconfirmpassword.setText("");
                    } else {
                        // The loader is shown before the request starts, and both callbacks set it
                        // back to GONE.
                        loader.setVisibility(View.VISIBLE);
                        // Only the current and new passwords are sent. The confirmation is already
                        // known to equal the new one at this point.
                        changePasswordProcess.startprocess(activity, userid, editcurrentpassword.getText().toString(), editnewpassword.getText().toString());
                    }

                }
                if (btncancel == view) {
                    dismiss();
                }

            }

        };
    }



    private void init() {
        alert=new ViewDialog();
        loader = findViewById(R.id.loader_progress);
        // The process receives this dialog as its callback target, so results arrive in
        // onFinishCPActions or onErrorCPAction.
        changePasswordProcess=new ChangePasswordProcess(this);
        editcurrentpassword = findViewById(R.id.edit_current_password);
        editnewpassword = findViewById(R.id.edit_new_password);
        editconfirmpassword = findViewById(R.id.edit_confirm_password);
        btncancel = findViewById(R.id.btn_cancel);
        btnsave = findViewById(R.id.btn_save);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onFinishCPActions(List<ChangePasswordModel> changePasswordModels, String order) {
        loader.setVisibility(View.GONE);
        // Only the first model is read, so the result list must hold at least one element, or
        // get(0) throws IndexOutOfBoundsException.
        if(changePasswordModels.get(0).getSuccess()) {
            Toast.makeText(activity, changePasswordModels.get(0).getMessage(), Toast.LENGTH_SHORT).show();
            dismiss();
        }
        else
        {
            alert.showDialog(activity, changePasswordModels.get(0).getMessage());
        }
    }

    @Override
    public void onErrorCPAction(String s, String order) {
        loader.setVisibility(View.GONE);
        // Every error reported by the process produces the same connection message. The error text
        // s is not shown to the user.
        alert.showDialog(activity, "Please check internet connection");
    }

    /**
     * Each call builds a new Dialog showing msg with a single button that dismisses it.
     */
    public class ViewDialog {
        public void showDialog(Activity activity, String msg){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancelable set to false, neither the back key nor an outside touch closes the
            // message. Only its button does.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.message_dialog);
            TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
            text.setText(msg);
            TextView dialogButton = (TextView) dialog.findViewById(R.id.btn_dialog);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
