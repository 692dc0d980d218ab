/*
 * Collects a clipbook name and posts it with the user's session token to a clipbook-creation
 * endpoint on a background task, then leaves for the clip list. onCreate reads the token and the
 * intent extras, then binds the views that the View-taking handlers createClipbook and cancel work
 * with. CreateClipbookTask swaps the action row for the progress bar before the request. Its
 * onPostExecute reports the JSON "status" and calls returnToClipList, which reopens
 * ClipbookListPopupActivity with the same clip id unless the screen came from the user profile.
 * onDestroy cancels a task that is still running.
 */
package com.android.viewerlib.clips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.viewerlib.R;
import com.android.viewerlib.coredownloader.Download;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CreateClipbookActivity extends Activity{

	private TextView clipbookNameText;
	private Button createButton;
	private Context context;
	private CreateClipbookActivity activity;
	private String sessionKey;
	private CreateClipbookTask createTask;
	private ProgressBar progressBar;
	private RelativeLayout actionLayout ;
	private String clipId;
	private Boolean reloadClipList=false;
	/**
	 * When true, returnToClipList only finishes this screen and does not relaunch the list popup.
	 */
	private Boolean fromUserProfile=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewer_create_clipbook);
		this.context=this;
		this.activity=this;
		MyLog.d("com.samplepub.app.v3.activity.ClipbookListPopupActivity", "onCreate");
		sessionKey=Helper.getRWToken(this.context);
		// finish() only schedules closing, so the rest of onCreate still runs and the views are
		// still bound.
		if(sessionKey==null){
			MyLog.d("com.samplepub.app.v3.activity.ClipbookListPopupActivity", "user not logged in");
			Toast.makeText(context, "Please login",Toast.LENGTH_SHORT).show();
			finish();
			
		}
		// Carried back unchanged to ClipbookListPopupActivity; it is null if the caller passed no
		// "clip_id".
		clipId=getIntent().getStringExtra("clip_id");
		reloadClipList=getIntent().getBooleanExtra("reload_cliplist", false);	
		fromUserProfile=getIntent().getBooleanExtra("from_user_profile", false);	
		Helper.AnalyticsPage(activity, "createclipbookpopup");
		bindViews();
	}
	
	private void bindViews(){
		clipbookNameText=(TextView)findViewById(R.id.et_clipbook_name);
		
		progressBar=(ProgressBar)findViewById(R.id.pbProgressFull);
		createButton=(Button)findViewById(R.id.btn_create_clipbook);
		actionLayout=(RelativeLayout)findViewById(R.id.rl_clipbook_action);
		
	}
	
	public void createClipbook(View V){
		
		MyLog.d("com.samplepub.app.v3.activity.ClipbookListPopupActivity", "creating clipbook>>"+clipbookNameText.getText().toString());
		String clipbookName=clipbookNameText.getText().toString();
		// Only a zero-length name is rejected; a name of a single space, for example, is not empty
		// and is sent as it is.
		if(clipbookName==null || clipbookName.isEmpty()){
			Toast.makeText(context, "Please enter clipbook name",Toast.LENGTH_SHORT).show();
		}else{
			// A new task is built for each tap because an AsyncTask instance can execute only
			// once; the field keeps only the latest, which is the one onDestroy can cancel.
			createTask=new CreateClipbookTask(clipbookName);
			createTask.execute();
		}
	}
	
	public void cancel(View v){
		reloadClipList=false;
		returnToClipList();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Resets the screen to its input state each time it comes to the front, hiding any
		// progress bar left from before.
		progressBar.setVisibility(View.GONE);
		actionLayout.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(createTask!=null && createTask.getStatus()==AsyncTask.Status.RUNNING){
			// cancel(true) interrupts the background thread, and a cancelled task skips
			// onPostExecute, so no toast or navigation happens after the activity is gone.
			createTask.cancel(true);
		}
	}
	
	/**
	 * Relaunches the list popup with the original clip id unless opened from the user profile, and
	 * closes this screen in both cases.
	 */
	private void returnToClipList(){
		if(!fromUserProfile){
			Intent intent=new Intent(context,ClipbookListPopupActivity.class);
			intent.putExtra("clip_id", clipId);
			startActivity(intent);
		}
		finish();
	}
	
	private class CreateClipbookTask extends AsyncTask<String, Void, String>{
		String name;
		public CreateClipbookTask(String name){
			this.name=name;
		}
		@Override
		protected void onPreExecute() {
			if(!Helper.isNetworkAvailable(activity)){
				Toast.makeText(context, "Sorry, no internet connectivity.",Toast.LENGTH_SHORT).show();
				// Cancelling here keeps doInBackground from sending the request and skips
				// onPostExecute, so the action row stays visible for another try.
				cancel(true);
				
			}else if(sessionKey==null){
				Toast.makeText(context, "Please log in",Toast.LENGTH_SHORT).show();
				cancel(true);
			}else{
				progressBar.setVisibility(View.VISIBLE);
				actionLayout.setVisibility(View.GONE);
			}
		}
		@Override
		protected String doInBackground(String... params) {
			
			MyLog.d("com.samplepub.app.v3.activity.CreateClipbookActivity.Async_CreateClipbook", "doInBackground::api>>clipbbok_name>>session>>https://api.samplepub.example/v1/clipbook/create  "+name);
			
			// The request body has two form fields: the session token and the entered clipbook
			// name.
			List<NameValuePair> parameters = new ArrayList<NameValuePair>(2);
            parameters.add(new BasicNameValuePair("session_key", sessionKey));
            parameters.add(new BasicNameValuePair("name", name));
            String json=Download.postHttpResponse("https://api.samplepub.example/v1/clipbook/create",parameters);
			
            MyLog.d("com.samplepub.app.v3.activity.CreateClipbookActivity.Async_CreateClipbook", "doInBackground::json>>>>>>>>>>>>>>>> "+json);
            return json;
		}
		@Override
		protected void onPostExecute(String json) {
			MyLog.d("com.samplepub.app.v3.activity.CreateClipbookActivity.Async_CreateClipbook", "onPostExecute>>");
			super.onPostExecute(json);
			
			// A null response keeps the user on this screen and restores the action row so the
			// create button can be pressed again.
			if(json==null){
				Toast.makeText(context, "Please try later",Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.GONE);
				actionLayout.setVisibility(View.VISIBLE);
			}else{
			
				try{
					JSONObject object=new JSONObject(json);
					// Success needs "status" present and true; {"status":false} or a missing key
					// shows the failure toast, and a value that getBoolean cannot read throws into
					// the catch below.
					if(object.has("status") && object.getBoolean("status")){
						Toast.makeText(context, "Clipbook created",Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "Unable to create clipbook.Please try later.",Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					MyLog.d("com.samplepub.app.v3.activity.CreateClipbookActivity.Async_CreateClipbook", "onPostExecute::invalid response>> "+e);
					Toast.makeText(context, "Unable to create clipbook.Please try later.",Toast.LENGTH_SHORT).show();
				}
				// Reached after any non-null response, whether it parsed or not, so the user
				// leaves this screen after success and after failure alike.
				returnToClipList();
			}
		}
		
	}


}
