/*
 * Lets a user request a password reset by email. onCreate must obtain SignViewModel first, because
 * init both binds the views and subscribes to the model's result string. setListeners then
 * attaches the same click logic to the back and submit buttons. A non-empty email goes to the
 * model, and the observed reply picks the toast: "true" confirms and closes, "false" reports an
 * unregistered email, and any other value asks the user to try again.
 */
package com.mivedex.ui.activity.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mivedex.R;
import com.mivedex.util.BaseActivity;

public class ForgotActivity extends BaseActivity {
    private EditText email;
    private ImageView btnback;
    private Button btnforgot;
    SignViewModel signViewModel;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_forgot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signViewModel = ViewModelProviders.of(this).get(SignViewModel.class);

        init();
        setListeners();
    }

    /**
     * Returns a new listener on each call, and the listener tells the buttons apart by comparing
     * the clicked view with the bound fields.
     */
    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (btnback == view) {
                    finish();
                }

                if (btnforgot == view) {
                     // Blank input is ignored, with no request sent and no message shown.
                     if(!email.getText().toString().isEmpty()) {

                         signViewModel.forgetpasswardacall(email.getText().toString());
                     }
                }
            }
        };
    }

    private void init() {
        email = findViewById(R.id.email);
        btnback = findViewById(R.id.btn_back);
        btnforgot = findViewById(R.id.btn_forgot);

        // Using the activity as lifecycle owner means updates arrive only while it is started and
        // stop once it is destroyed.
        signViewModel.getStringMutableLiveData().observe(ForgotActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(s.equals("true")){
                    Toast.makeText(ForgotActivity.this,"New Password will send to your registered mail.Please check it",Toast.LENGTH_SHORT).show();
                    finish();
                }else if(s.equals("false")){
                    Toast.makeText(ForgotActivity.this,"Not registered email",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ForgotActivity.this,"Try Again",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    private void setListeners() {
        btnforgot.setOnClickListener(OnClickListener());
        btnback.setOnClickListener(OnClickListener());
    }



}
