/*
 * Collects the current, new and confirmed passwords in a dialog at the top of the screen and
 * passes them to a ProfileViewModel to change the password for the given user id. The save click
 * handler validates the form; when it passes, the handler shows the progress bar, sets submitted
 * and calls changepassword. Replies come back through two LiveData streams that are observed only
 * between onStart and onStop. The string stream hides the progress bar, and the change-password
 * list stream closes the dialog once a submit has been made. The submitted flag is shared between
 * the click handler and the list observer.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.mivedex.R;
import com.mivedex.model.loginmodel.ChangePasswordModel;
import com.mivedex.ui.activity.authentication.ProfileViewModel;

import java.util.List;

public class ChangePasswordDialog extends Dialog {

    public Activity activity;
    public Dialog d;
    private ProfileViewModel profileViewModel;
    private String userid;
    private TextView btnsave,btncancel;
    private EditText editcurrentpassword,editnewpassword,editconfirmpassword;
    private ProgressBar loader;
    /**
     * Reset to false on every onStart, so a list value that LiveData delivers as soon as
     * observation begins does not close the dialog before any save in this showing.
     */
    private boolean submitted;
    private final Observer<List<ChangePasswordModel>> changePasswordObserver = new Observer<List<ChangePasswordModel>>() {
        @Override
        public void onChanged(List<ChangePasswordModel> changePasswordModels) {
            if (submitted) {
                dismiss();
            }

        }
    };
    /**
     * Any string emission hides the progress bar, whether or not a request is pending.
     */
    private final Observer<String> stringObserver = s -> loader.setVisibility(View.GONE);

    /**
     * The activity must implement LifecycleOwner, because onStart casts it to one in order to
     * observe the view model.
     */
    public ChangePasswordDialog(Activity activity, String userid, ProfileViewModel profileViewModel) {
        super(activity);
        this.activity = activity;
        this.userid=userid;
        this.profileViewModel=profileViewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_password_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow()
                .getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);
        init();
        setlistener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        submitted = false;
        // Both observers are tied to the Activity's lifecycle and are removed when the dialog
        // stops. Any emission of the change-password list after a submit from this dialog closes
        // the dialog, whatever the list holds.
        profileViewModel.getChangePasswordModelMutableLiveData().observe((LifecycleOwner)activity, changePasswordObserver);

        profileViewModel.getStringMutableLiveData().observe((LifecycleOwner)activity, stringObserver);
    }


    private void setlistener() {
        btnsave.setOnClickListener(OnclickListener());
        btncancel.setOnClickListener(OnclickListener());
    }

    private View.OnClickListener OnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(btnsave==view){
                    // The checks run in order and only the first failing one shows its message.
                    // The order is all three fields empty, then each field empty on its own, then
                    // new and confirmation not matching. For example, an empty current field with
                    // the other two filled reaches the second branch.
                    if(editcurrentpassword.getText().toString().isEmpty()
                            &&editnewpassword.getText().toString().isEmpty()
                            &&editconfirmpassword.getText().toString().isEmpty()){
                        Toast.makeText(activity,"\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a16\u0a47\u0a24\u0a30 \u0a26\u0a3e\u0a16\u0a32 \u0a15\u0a30\u0a4b",Toast.LENGTH_SHORT).show();
                    }

                   else if(editcurrentpassword.getText().toString().isEmpty()){
                        Toast.makeText(activity,"\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a06\u0a2a\u0a23\u0a3e \u0a2e\u0a4c\u0a1c\u0a42\u0a26\u0a3e \u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b",Toast.LENGTH_SHORT).show();
                    }else if(editnewpassword.getText().toString().isEmpty()){
                        Toast.makeText(activity,"\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a06\u0a2a\u0a23\u0a3e \u0a28\u0a35\u0a3e\u0a02 \u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b",Toast.LENGTH_SHORT).show();
                    }else if(editconfirmpassword.getText().toString().isEmpty()){
                        Toast.makeText(activity,"\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a06\u0a2a\u0a23\u0a3e \u0a2a\u0a41\u0a16\u0a24\u0a3e \u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a26\u0a30\u0a1c \u0a15\u0a30\u0a4b",Toast.LENGTH_SHORT).show();

                    }else if(!editnewpassword.getText().toString().equals(editconfirmpassword.getText().toString())){
                        Toast.makeText(activity,"\u0a28\u0a35\u0a3e\u0a02 \u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a05\u0a24\u0a47 \u0a2a\u0a3e\u0a38\u0a35\u0a30\u0a21 \u0a26\u0a40 \u0a2a\u0a41\u0a38\u0a3c\u0a1f\u0a40 \u0a15\u0a30\u0a4b \u0a2e\u0a47\u0a32 \u0a28\u0a39\u0a40\u0a02 \u0a16\u0a3e\u0a02\u0a26\u0a47",Toast.LENGTH_SHORT).show();
                        // Only the confirmation field is cleared on a mismatch, so the new
                        // password stays and the user retypes just the confirmation.
                        editconfirmpassword.setText("");
                    }
                    else {
                        // Reached only when all three fields are non-empty and the new password
                        // equals the confirmation. The current password is sent as typed and is
                        // never compared with the new one.
                        loader.setVisibility(View.VISIBLE);
                        submitted = true;
                        profileViewModel.changepassword(userid,editcurrentpassword.getText().toString(),editnewpassword.getText().toString());
                    }
                }if(btncancel==view){
                dismiss();
            }


            }
        };

    }

    private void init() {
        loader = (ProgressBar) findViewById(R.id.loader_progress);

        editcurrentpassword=(EditText)findViewById(R.id.edit_current_password);
        editnewpassword=(EditText)findViewById(R.id.edit_new_password);
        editconfirmpassword=(EditText)findViewById(R.id.edit_confirm_password);

        btncancel=(TextView)findViewById(R.id.btn_cancel);
        btnsave=(TextView)findViewById(R.id.btn_save);
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Removing both observers here pairs with the observe calls in onStart, so reopening the
        // dialog does not stack duplicate observers on the shared view model.
        profileViewModel.getChangePasswordModelMutableLiveData().removeObserver(changePasswordObserver);
        profileViewModel.getStringMutableLiveData().removeObserver(stringObserver);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
