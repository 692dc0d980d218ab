/*
 * Lets the user request a password reset for an email address. The back and submit buttons share
 * one click handler, and submitting a non-empty email hands it to a ForgotProcess and shows a
 * loading indicator. Results arrive through the OnSignAction callbacks: errors hide the indicator
 * and open an error dialog, while success is ignored. Each time the screen resumes it reports a
 * screen view to analytics.
 */
package com.lannovex.androidpk.mivedex.activity.authentication;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lannovex.androidpk.mivedex.Interface.Action.OnSignAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.dialog.ErrorDialog;
import com.mivedex.model.loginmodel.SigninModel;
import com.lannovex.androidpk.mivedex.process.ForgotProcess;

import java.util.List;

public class ForgotActivity extends MyActivity implements OnSignAction{


	private LinearLayout btnback;
	private EditText email;
	private Button btnforgot;
	private ForgotProcess forgotProcess;
	/**
	 * Sent as both the page type and the screen name in onResume.
	 */
	public static final String SCREENNAME = "ਪਾਸਵਰਡ ਭੁੱਲ ਗਏ";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot);
		init();
		setListeners();
		settext();
	}

	/**
	 * Each call builds a new listener, which tells the buttons apart by comparing the clicked view
	 * with each field.
	 */
	private OnClickListener OnClickListener(){	
		return new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(btnback == v){
					finish();				
				}

				if(btnforgot == v){

					// An empty field does nothing, with no request and no loading indicator, but
					// whitespace alone counts as input.
					if (!email.getText().toString().isEmpty()) {
						forgotProcess.startprocess(ForgotActivity.this, email.getText().toString());
						showLoading();
					}
				}
			}
		};
	}
	private void init(){
		email = (EditText) $(R.id.email);
		btnback = (LinearLayout)$(R.id.btn_back);
		btnforgot = (Button)$(R.id.btn_forgot);
		btnforgot.setTypeface(Typeface.createFromAsset(getAssets(), "4CBanibold.ttf"));
		// Created before setListeners runs, so a click never finds it null.
		forgotProcess = new ForgotProcess(this);
	}

	private void setListeners(){
		btnforgot.setOnClickListener(OnClickListener());
		btnback.setOnClickListener(OnClickListener());
	}

	private void settext(){


	}

	@Override
	public void onFinishsignActions(List<SigninModel> loginModel, String msg) {


	}

	@Override
	public void onErrorsignAction(String errorTitle, String errorMessage) {

		// Clears the indicator shown at submit so it does not stay under the dialog.
		hideLoading();
		final ErrorDialog dialog = new ErrorDialog(this,
				errorMessage, errorTitle);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
		dialog.show();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHandler.getInstance().setPageType(SCREENNAME).setScreenName(SCREENNAME).sendScreenView(getApplicationContext());
	}

}
