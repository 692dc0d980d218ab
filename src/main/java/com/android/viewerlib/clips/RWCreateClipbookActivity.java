/*
 * Lets a signed-in user name and create a new clipbook, then leaves the screen. onCreate reads the
 * session token and the clip_id, reload_cliplist and from_user_profile extras. createClipbook
 * checks the name and starts a CreateClipbookTask, which swaps the action buttons for a progress
 * bar, posts the name with the session key and shows the result. After any non-null response, and
 * on cancel, finishAndReturn reopens RWClipbookListPopupActivity with the same clip id, unless the
 * screen came from the user profile.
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

public class RWCreateClipbookActivity extends Activity {
    private RWCreateClipbookActivity activity;
    private Context                   context;
    private RelativeLayout            actionLayout;
    private ProgressBar               progressBar;
    private TextView                  nameInput;

    private Button                    createButton;

    private CreateClipbookTask        createTask;
    private String                    clipId;
    private String                    rwToken;
    /**
     * Read from the reload_cliplist extra and set to false by cancel.
     */
    private Boolean                   reloadClipList = false;
    /**
     * When true, finishing goes back to the screen underneath instead of reopening the clipbook
     * list.
     */
    private Boolean                   fromUserProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewer_create_clipbook);
        context = this;
        activity = this;
        MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity",
                "onCreate");
        rwToken = Helper.getRWToken(context);
        // finish() only schedules the close, so the extras are still read and the views still
        // bound below.
        if (rwToken == null) {
            MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity",
                    "user not logged in");
            Toast.makeText(context, "Please login", Toast.LENGTH_SHORT).show();
            finish();
        }
        clipId = getIntent().getStringExtra("clip_id");
        reloadClipList = getIntent().getBooleanExtra("reload_cliplist",false);
        fromUserProfile = getIntent().getBooleanExtra("from_user_profile",false);
        Helper.AnalyticsPage(activity, "createclipbookpopup");
        bindViews();
    }

    private void bindViews () {
        nameInput = (TextView) findViewById(R.id.et_clipbook_name);
        progressBar = (ProgressBar) findViewById(R.id.pbProgressFull);
        createButton = (Button) findViewById(R.id.btn_create_clipbook);
        actionLayout = (RelativeLayout) findViewById(R.id.rl_clipbook_action);
    }

    /**
     * Only an empty name is rejected; a name of spaces such as "  " passes isEmpty and is sent as
     * typed.
     */
    public void createClipbook(View v) {
        MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity",
                "creating clipbook>>" + nameInput.getText().toString());
        String title = nameInput.getText().toString();
        if (title == null || title.isEmpty()) {
            Toast.makeText(context, "Please enter clipbook name",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        createTask = new CreateClipbookTask(title);
        createTask.execute();
    }


    /**
     * Leaves without creating anything; the list is still reopened unless the screen came from the
     * user profile.
     */
    public void cancel(View v) {
        reloadClipList=false;
        finishAndReturn();

    }

    /**
     * Each time the screen returns, it resets to the editable state; onPreExecute swaps the two
     * views back while a request runs.
     */
    @Override
    public void onResume () {
        super.onResume();
        progressBar.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);

    }


    @Override
    public void onDestroy() {
        // A running request is cancelled so that its onPostExecute, which would toast and call
        // finishAndReturn, does not run after the screen is destroyed.
        super.onDestroy();
        if (createTask != null
                && createTask.getStatus() == AsyncTask.Status.RUNNING) {

            createTask.cancel(true);
        }

    }

    // Goes back to the clipbook list unless opened from the user profile.
    private void finishAndReturn() {
        if(!fromUserProfile) {
            // Passing clip_id back lets the reopened list load clipbooks for the same clip.
            Intent getClipbooksIntent = new Intent(context, RWClipbookListPopupActivity.class);
            getClipbooksIntent.putExtra("clip_id", clipId);
            startActivity(getClipbooksIntent);
        }

        finish();
    }

    private class CreateClipbookTask extends AsyncTask<String, Void, String> {
        String clipbookName;

        public CreateClipbookTask(String title) {
            clipbookName = title;

        }

        @Override
        protected void onPreExecute() {

            // Both checks cancel the task before the progress bar appears, so the form stays
            // usable.
            if (!Helper.isNetworkAvailable(activity)) {
                Toast.makeText(context, "Sorry, no internet connectivity.",
                        Toast.LENGTH_SHORT).show();
                cancel(true);
                return;
            }

            if (rwToken == null) {
                Toast.makeText(context, "Please log in",
                        Toast.LENGTH_SHORT).show();
                cancel(true);
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... value) {

            MyLog.d("com.readwhere.app.v3.activity.RWCreateClipbookActivity.Async_CreateClipbook",
                    "doInBackground::api>>clipbbok_name>>"
                            + "https://api.clipbooks.example/v1/clipbook/create"
                            + "  " + clipbookName);

            String createClipbookJson = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                    2);


            // The create request sends only the session key and the clipbook name.
            nameValuePairs.add(new BasicNameValuePair("session_key", rwToken));
            nameValuePairs.add(new BasicNameValuePair("name",
                    clipbookName));

            createClipbookJson = Download.postHttpResponse(
                    "https://api.clipbooks.example/v1/clipbook/create",
                    nameValuePairs);

            MyLog.d("com.readwhere.app.v3.activity.RWCreateClipbookActivity.Async_CreateClipbook",
                    "doInBackground::json>>>>>>>>>>>>>>>> "
                            + createClipbookJson);

            return createClipbookJson;
        }

        @Override
        protected void onPostExecute(String json) {
            MyLog.d("com.readwhere.app.v3.activity.RWCreateClipbookActivity.Async_CreateClipbook", "onPostExecute>>");
            super.onPostExecute(json);
            // A null response keeps the screen open with the form restored so the user can retry;
            // every other outcome ends in finishAndReturn.
            if (json == null) {
                Toast.makeText(context, "Please try later",
                        Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                return;
            }
            try {
                JSONObject data = new JSONObject(json);
                // Only a present and true "status" counts as created; a false or missing status
                // and a parse error all show the same failure toast.
                if (data.has("status") && data.getBoolean("status")) {
                    Toast.makeText(context, "Clipbook created",
                            Toast.LENGTH_SHORT).show();

                }
                else {
                    Toast.makeText(context, "Unable to create clipbook.Please try later.",
                            Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                MyLog.d("com.readwhere.app.v3.activity.RWCreateClipbookActivity.Async_CreateClipbook",
                        "onPostExecute::invalid response>> " + e);
                Toast.makeText(context, "Unable to create clipbook.Please try later.",
                        Toast.LENGTH_SHORT).show();
            }
            finishAndReturn();

        }

    }
}
