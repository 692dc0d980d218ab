/*
 * Shows the signed-in user's clipbooks in a popup and lets each one gain or lose the current clip.
 * onCreate reads the session token and the clip_id extra, binds the views and starts a
 * ClipbookLoadTask built with this activity as its ClipbookListListener. The listener callback
 * showClipbooks builds one row per clipbook, each with an Add or Remove toggle button. A click on
 * a button runs an AddClipTask, which posts to the add or remove endpoint and, on success, flips
 * that button's text and tag. The shared addTask field lets only one add/remove request run at a
 * time, and onDestroy cancels any running task.
 */
package com.android.viewerlib.clips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.coredownloader.Download;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RWClipbookListPopupActivity extends Activity implements ClipbookListListener {
    private RWClipbookListPopupActivity activity;
    private Context                   context;
    private ProgressBar               progressBar;
    private TextView                  emptyText;
    private LinearLayout              clipbookContainer;

    /**
     * addButton is overwritten for every inflated row, so it ends up holding only the last row's
     * button; the click handler works on the clicked view instead.
     */
    private Button addButton,               createButton;

    private ArrayList<ClipBook> clipbooks;

    /**
     * One field is shared by every row's button: it is the in-flight add/remove request that each
     * click checks before starting another.
     */
    private AddClipTask        addTask;
    private ClipbookLoadTask   loadTask;
    private String             clipId;
    private String             rwToken;
    /**
     * Set to true in AddClipTask.doInBackground and back to false in onPostExecute.
     */
    private Boolean            isBusy          = false;
    /**
     * Holds the locked flag of the row currently being built in showClipbooks; true means the row
     * starts as a Remove button.
     */
    private Boolean            isAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewer_clipbooklistpopup);
        context = this;
        activity = this;
        MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity",
                "onCreate");
        // finish() only schedules the close, so the rest of onCreate still runs when a check
        // fails; loadClipbooks checks the token again before any request.
        rwToken = Helper.getRWToken(context);
        if (rwToken == null) {
            Toast.makeText(context, "Please login", Toast.LENGTH_SHORT).show();
            finish();
        }
        clipId = getIntent().getStringExtra("clip_id");
        if (clipId == null) {
            Toast.makeText(context, "Unable to load clipbooks",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        Helper.AnalyticsPage(activity, "clipbooklistpopup");
        bindViews();
        loadClipbooks();
    }

    private void bindViews () {
        clipbookContainer = (LinearLayout) findViewById(R.id.ll_clipbooks);
        progressBar = (ProgressBar) findViewById(R.id.pbProgressFull);
        emptyText = (TextView)findViewById(R.id.tv_no_clipbook);
        createButton = (Button) findViewById(R.id.btn_create_clipbbok);

    }

    private void loadClipbooks () {
        // With no network or no session it returns without starting a request or changing any
        // view.
        if (!Helper.isNetworkAvailable(context) || rwToken == null) {
            return;
        }
        // The session token and the clip id are both path segments of the load URL.
        String url = "https://api.clipbooks.example/v1/clipbook/getallbyuser/session_key/" + rwToken + "/clip_id/" + clipId;
        loadTask = new ClipbookLoadTask(activity,url);
        loadTask.execute(new String[0]);

    }

    /**
     * Without network it only shows a toast, and without a session it opens the login activity
     * from Viewerlib. Otherwise it hands the clip id to RWCreateClipbookActivity and closes this
     * popup. That activity starts this list again after a create or a cancel, because this intent
     * leaves from_user_profile unset.
     */
    public void createClipBook(View v) {
        if (!Helper.isNetworkAvailable(activity)) {
            Toast.makeText(context, "Sorry, no internet connectivity.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (rwToken == null) {
            Toast.makeText(context, "Please login", Toast.LENGTH_SHORT).show();
            Intent profileIntent = new Intent(this, Viewerlib.getInstance().getLoginClass());
            startActivity(profileIntent);
            return;
        }
        Intent createIntent = new Intent(this, RWCreateClipbookActivity.class);
        createIntent.putExtra("clip_id", clipId);

        startActivity(createIntent);
        finish();
    }


    /**
     * Finishing in onStop closes the popup as soon as it leaves the foreground, for example when
     * the login or create screen opens; onDestroy then runs and cancels its tasks.
     */
    @Override
    public void onStop () {
        super.onStop ();
        finish();

    }

    @Override
    public void onDestroy() {
        // Only RUNNING tasks are cancelled; an AsyncTask cancelled with true has its worker
        // interrupted and skips onPostExecute, so no button is updated after the screen is gone.
        super.onDestroy();
        if (addTask != null
                && addTask.getStatus() == AsyncTask.Status.RUNNING) {

            addTask.cancel(true);
        }
        if (loadTask != null
                && loadTask.getStatus() == AsyncTask.Status.RUNNING) {

            loadTask.cancel(true);
        }

    }
    /**
     * Hides the progress bar, then either shows the empty text for a null or empty list or appends
     * one inflated clipbook_item row per entry to the container.
     */
    @Override
    public void showClipbooks(ArrayList<ClipBook> clipbooks) {
        this.clipbooks = clipbooks;
        progressBar.setVisibility(View.GONE);
        if (this.clipbooks == null || this.clipbooks.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < this.clipbooks.size(); i++) {
            LinearLayout clipBook = (LinearLayout) inflater.inflate(
                    R.layout.clipbook_item, null);
            ClipBook clipbook = this.clipbooks.get(i);
            TextView clipBookName = (TextView) clipBook
                    .findViewById(R.id.tv_clipbook_name);
            clipBookName.setText(clipbook.getTitle());
            addButton = (Button) clipBook.findViewById(R.id.btn_addToClipbook);
            // The locked flag is read as "clip already in this clipbook": true gives a Remove
            // button, false gives an Add button, and the tag records the same action.
            isAdded = clipbook.getLocked();
            if(isAdded){
                addButton.setText("Remove");
                MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity"," inside already added true setting button new tag "+clipbook.getId()+"  "+"Remove");
                addButton.setTag(null);
                // For example, clipbook id "42" gives the tag "42!@#Remove", which the click
                // handler splits back into the id and the action.
                addButton.setTag(clipbook.getId() + "!@#" + "Remove");
            }
            else{
                addButton.setText("Add");
                MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity"," inside already added false setting button new tag "+clipbook.getId()+"  "+"Add");
                addButton.setTag(null);
                addButton.setTag(clipbook.getId() + "!@#" + "Add");
            }

            addButton.setOnClickListener (new View.OnClickListener() {
                    @Override
                    public void onClick (View v)
                    {
                        // While an earlier add/remove request from any row is still running, the
                        // click is ignored and the button keeps its label.
                        if (addTask != null
                                && addTask.getStatus() == AsyncTask.Status.RUNNING) {
                            MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity","onClick already loading >>");
                            return;
                        }
                        // tag holds "<clipbook id>!@#<Add|Remove>"
                        String buttonTag[]=v.getTag().toString().split("!@#");
                        // For example, "42!@#Add" splits into ["42", "Add"].
                        String clipbook_id = buttonTag[0];
                        String buttonstatus =buttonTag[1];

                        Button btnClicked = (Button)v;
                        MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity","button tag and text >>>"+v.getTag().toString() +"  "+btnClicked.getText());
                        MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity","button action >>>"+buttonstatus);
                        String eventName ="Add";
                        // Either the tag or the visible text reading Remove selects removal; the
                        // progress label stays until AddClipTask restores or flips it.
                        if(buttonstatus.equals("Remove") || btnClicked.getText().equals("Remove")){
                            eventName = "Remove";
                            btnClicked.setText("Removing...");
                        }
                        else{
                            eventName = "Add";
                            btnClicked.setText("Adding...");
                        }
                        Helper.AnalyticsEvent(context, eventName, "click","RWClipbookListPopupActivity",0);
                        // The button itself is passed to the task so the result updates only that
                        // row.
                        addTask = new AddClipTask(clipId,clipbook_id,eventName,btnClicked);
                        addTask.execute();

                    }
            });

            clipbookContainer.addView(clipBook);

        }

    }
    public void close (View v) {

        finish();

    }


    /**
     * Adds the clip to one clipbook or removes it; action is "Add" or "Remove" and is also the
     * label put back when the request fails.
     */
    private class AddClipTask extends AsyncTask<String, Void, String> {
        String clipbookId,clipId;
        String action;
        Button btnClicked;

        public AddClipTask(String clip_id,String clipbook_id,String action,Button btn) {
            this.clipId = clip_id;
            this.clipbookId = clipbook_id;
            this.action = action;
            this.btnClicked=btn;

        }


        @Override
        protected void onPreExecute() {

            // Cancelling here means the request is never sent; the "Adding..." or "Removing..."
            // text goes back to the action name.
            if (!Helper.isNetworkAvailable(activity)) {
                Toast.makeText(context, "Sorry, no internet connectivity.",
                        Toast.LENGTH_SHORT).show();
                btnClicked.setText(action);
                cancel(true);
                return;
            }

            if (rwToken == null) {
                Toast.makeText(context, "Please log in",
                        Toast.LENGTH_SHORT).show();
                cancel(true);
                return;
            }


        }

        @Override
        protected String doInBackground(String... value) {
            // isBusy is an activity field shared by every AddClipTask.
            if (isBusy) {
                MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity.Async_AddClipToClipbook",
                        "doInBackground already loading >>");
                cancel(true);
            }
            isBusy = true;

            // Any action other than Remove, compared case-insensitively, posts to addclip.
            String clipbookAPI = "https://api.clipbooks.example/v1/clipbook/addclip";
            if(action.equalsIgnoreCase("Remove")){
                clipbookAPI = "https://api.clipbooks.example/v1/clipbook/removeclip";
            }

            MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity.Async_AddClipToClipbook",
                    "doInBackground::api>>clip_id>>clipbbok_id>>action"
                            + clipbookAPI + "  " + clipId + "  "
                            + clipbookId + "   " + action);

            String jsonForAdClip = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                    3);


            // Both endpoints receive the same three form fields.
            nameValuePairs.add(new BasicNameValuePair("session_key", rwToken));
            nameValuePairs.add(new BasicNameValuePair("clip_id", clipId));
            nameValuePairs.add(new BasicNameValuePair("clipbook_id", clipbookId));

            // The response body is returned unchanged; onPostExecute treats null as a failed
            // request.
            jsonForAdClip = Download.postHttpResponse(clipbookAPI,
                    nameValuePairs);

            MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity.Async_AddClipToClipbook",
                    "doInBackground::jsonForAdClip>>>>>>>>>>>>>>>> "
                            + jsonForAdClip);

            return jsonForAdClip;
        }

        @Override
        protected void onPostExecute(String json) {
            MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity.Async_AddClipToClipbook", "onPostExecute>>");
            super.onPostExecute(json);
            // isBusy is cleared before the response is examined, so every outcome, including a
            // parse error, releases it.
            isBusy = false;
            if (json == null) {
                Toast.makeText(context, "Please try later",
                        Toast.LENGTH_SHORT).show();
                btnClicked.setText(action);
                return;
            }
            try {
                JSONObject data = new JSONObject(json);
                // Success requires a present and true "status". The button then offers the
                // opposite action, so a successful Add on clipbook 42 shows "Remove" with the tag
                // "42!@#Remove", and the next click removes the clip.
                if (data.has("status") && data.getBoolean("status")) {
                    String displayAction;
                    if(action.equalsIgnoreCase("Remove")){
                        displayAction = "Add";
                    }
                    else{
                        displayAction = "Remove";
                    }
                    btnClicked.setText(displayAction);
                    MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity.Async_AddClipToClipbook", " inside if setting button new tag "+this.clipbookId+"  "+displayAction);
                    btnClicked.setTag(null);
                    btnClicked.setTag(this.clipbookId + "!@#" + displayAction);

                }
                else {
                    // When the server refuses, the text and tag return to the same action so the
                    // user can retry it.
                    Toast.makeText(context, "Unable to "+action.toLowerCase()+" clip.Please try later.",
                            Toast.LENGTH_SHORT).show();
                    btnClicked.setText(action);
                    MyLog.d("com.readwhere.app.v3.activity.RWClipbookListPopupActivity.Async_AddClipToClipbook", " inside else setting button new tag "+this.clipbookId+"  "+action);
                    btnClicked.setTag(null);
                    btnClicked.setTag(this.clipbookId + "!@#" + action);

                }
            } catch (Exception e) {
                // A body that is not JSON, or a status that is not boolean, lands here: the text
                // is restored, but the tag keeps its earlier value.
                Toast.makeText(context, "Unable to "+action.toLowerCase()+" clip.Please try later.",
                        Toast.LENGTH_SHORT).show();
                btnClicked.setText(action);
                return;
            }

        }

    }

}
