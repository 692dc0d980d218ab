/*
 * Lets the user save a clip, a rectangle of the current page passed in as "cord", with an optional
 * caption and category. onCreate reads the extras and starts CategoryLoadTask, which fetches the
 * categories off the main thread and turns them into radio buttons. Pressing save runs
 * collectClipParams to copy the rectangle, the chosen category and the current page key into
 * fields. submitClip then posts those fields through VolleyRequest. This activity is the listener,
 * so onRequestStart, onResponse and onErrorResponse show the progress dialog and the outcome; a
 * created clip is announced by broadcast and the screen closes.
 */
package com.android.viewerlib.clips;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.viewerlib.R;
import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.network.VolleyRequest;
import com.android.viewerlib.network.VolleyResponseListener;
import com.android.viewerlib.utility.MyLog;
import com.android.viewerlib.utility.PageLoadException;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateClipActivity extends AppCompatActivity implements VolleyResponseListener {


    /**
     * Built by buildCategoryButtons only after the categories load, so it stays null until then,
     * and collectClipParams then sends no category.
     */
    public RadioGroup radioGroup;
    public String userToken;
    /**
     * Filled on the background thread by loadCategories; button ids and child indexes in
     * radioGroup match positions in this list.
     */
    public ArrayList<CategoryItem> categories;
    public ProgressDialog progressDialog;
    public String TAG = "com.readwhere.app.v3.activity.CreateClipActivity";
    final ArrayList<String> tempList = new ArrayList<>();
    private Context context;
    private CreateClipActivity activity;
    private ScrollView categoryScroll;
    private TextView captionField, captionLabel;
    private LinearLayout saveButton, cancelButton;
    private ProgressBar progressBar;
    private String viewerType;
    private RectF clipRect;
    private String categoryName;
    private int categoryId;
    private String pageKey;
    private float cropTop, cropLeft, cropBottom, cropRight;
    private Toast toast;
    /**
     * Stays null unless a signed-in user saves, and a null caption keeps the caption key out of
     * the request.
     */
    private String caption = null;
    private VolleyRequest volleyRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clipdata);

        activity = CreateClipActivity.this;
        context = CreateClipActivity.this;
        toast = new Toast(context);

        final Bundle bundle = getIntent().getExtras();
        // Without extras there is no rectangle or token to work with, so the screen closes; the
        // return stops initViews and the category load from running.
        if (bundle == null) {
            finish();
            return;
        }
        userToken = bundle.getString("userToken");
        viewerType = bundle.getString("viewer_type");


        // The clip rectangle arrives as a RectF extra; its four edges later become x0, y0, x1 and
        // y1 in the request.
        clipRect = (RectF) bundle.get("cord");
        initViews();
        // initViews must run first because the task's onPreExecute shows progressBar.
        CategoryLoadTask cTask = new CategoryLoadTask();
        cTask.execute();
    }

    public void onClick(View v) {
        if (v == cancelButton) {
            activity.finish();
        } else if (v == saveButton) {
            MyLog.d(TAG, " clip save clicked");

            // Only a signed-in user, one with a token, sees the caption field, so the caption is
            // read and checked only then; a caption of 141 characters stops here with a toast and
            // nothing is sent.
            if (userToken != null) {
                caption = captionField.getText().toString();

                if (caption != null) {
                    if (caption.length() > 140) {
                        Toast.makeText(activity, "Only 140 characters allowed in caption", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            Helper.AnalyticsEvent(context, "clip_create", "clicked", "CreateClipActivity", 0);
            if (Helper.isNetworkAvailable(activity)) {
                // collectClipParams must run before submitClip: it resets pageKey to null and sets
                // it only when the current page is found, and submitClip sends nothing while
                // pageKey is null.
                collectClipParams();
                submitClip();
            } else
                showToast("Sorry, no internet connectivity.");

        }
    }

    private void initViews() {
        cancelButton = (LinearLayout) findViewById(R.id.ll_cancel);
        saveButton = (LinearLayout) findViewById(R.id.ll_save);

        captionLabel = (TextView) findViewById(R.id.tv_caption);
        captionField = (TextView) findViewById(R.id.et_caption);
        categoryScroll = (ScrollView) findViewById(R.id.sc_category);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Caption views are shown only for a signed-in user; onCreate reads userToken from the
        // extras before calling this.
        if (userToken != null) {
            captionLabel.setVisibility(View.VISIBLE);
            captionField.setVisibility(View.VISIBLE);

        }

    }

    private void collectClipParams() {


        cropLeft = clipRect.left;
        cropTop = clipRect.top;
        cropRight = clipRect.right;
        cropBottom = clipRect.bottom;

        Log.d("clip_create", "" + cropLeft + ">" + cropTop + ">" + cropRight + ">" + cropBottom);

        // Reset on each save so values from an earlier attempt never carry into this request.
        categoryName = null;
        categoryId = 0;

        pageKey = null;

        if (radioGroup != null) {
            int selectedId = radioGroup.getCheckedRadioButtonId();
            View radioButton = radioGroup.findViewById(selectedId);
            // This is -1 when nothing is checked. Only an index of 0 or above picks a category.
            // Otherwise categoryId stays 0 and category_id is left out of the request.
            int radioId = radioGroup.indexOfChild(radioButton);
            if (radioId >= 0) {
                categoryName = categories.get(radioId).getName();
                categoryId = categories.get(radioId).getId();
            }
        }
        //get page Key
        try {
            // PDF pages are looked up by the current page number directly, others by zero-based
            // list position, so page 3 reads getPages().get(2).
            if (viewerType.equalsIgnoreCase("pdf"))
                pageKey = DownloadHelper.getPage(DownloadHelper.getCurrentPageNumber()).getPageKey();
            else
                pageKey = DownloadHelper.getPages().get(DownloadHelper.getCurrentPageNumber() - 1).getPageKey();
        } catch (PageLoadException e) {
            // pageKey stays null, so submitClip then shows its own message and sends nothing; that
            // later message replaces this one in the visible toast.
            showToast("Please try later.");
            return;
        } catch (Exception e) {
            showToast("Please try later.");
            return;
        }
    }


    private void submitClip() {

        if (pageKey == null) {
            showToast("Please try later.");
            return;
        }


        MyLog.d(TAG + " category_name " + categoryName);
        MyLog.d(TAG, "" + cropLeft);
        MyLog.d(TAG, "" + cropTop);
        MyLog.d(TAG, "" + cropRight);
        MyLog.d(TAG, "" + cropBottom);
        // Only whether a token is present is logged, never the token itself.
        MyLog.d(TAG, "userToken" + (userToken == null ? "null" : "****"));
        MyLog.d(TAG, "page_key" + pageKey);
        MyLog.d(TAG, "caption" + caption);
        MyLog.d(TAG, "category_id" + categoryId);

        // Numbers go in as strings, so a left edge of 12.5 becomes "12.5"; optional keys are added
        // only when set, and a categoryId of 0 means no category.
        HashMap<String, String> params = new HashMap<>();
        try {

            params.put("platform", "android");
            params.put("x0", "" + cropLeft);
            params.put("y0", "" + cropTop);
            params.put("x1", "" + cropRight);
            params.put("y1", "" + cropBottom);
            params.put("page_key", pageKey);

            if (userToken != null)
                params.put("session_key", userToken);

            if (caption != null)
                params.put("caption", caption);

            if (categoryId != 0)
                params.put("category_id", categoryId + "");

        } catch (Exception ex) {
            MyLog.d(TAG, ex.toString());
        }

        // Passing this as the listener routes the start, success and failure callbacks back to
        // this activity under the given tag.
        volleyRequest = new VolleyRequest(context, this);
        volleyRequest.postRequest("https://api.epaper.example/v1/clip/create", "CreateClip.Volley", params);
    }

    //callback from volleyRequest
    @Override
    public void onRequestStart() {

        // Not cancelable, so the user cannot dismiss it while the request is in flight;
        // onResponse, onErrorResponse and onDestroy dismiss it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Creating clip...");
        progressDialog.setMessage("Please wait.");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    public void onResponse(JSONObject jsonObject, String tag) {
        MyLog.d(TAG, " VResponse " + jsonObject.toString());
        try {
            if (progressDialog != null)
                progressDialog.dismiss();

            // A clip counts as created only when status is true and a data object is present; any
            // other shape gets the same failure toast, and a JSON error is only logged, leaving
            // the screen open.
            if (jsonObject.has("status") && jsonObject.getBoolean("status"))
                if (jsonObject.has("data")) handleClipCreated(jsonObject.getJSONObject("data"));
                else showToast("Failed to create clip.Please try later.");
            else showToast("Failed to create clip.Please try later.");

        } catch (JSONException e) {
            MyLog.d(TAG, e.toString());
        }
    }

    private void handleClipCreated(JSONObject data) {

        MyLog.d(TAG, "setUpResult :: " + data);
        if (data == null)
            return;

        String clipid = null;
        String clipKey = null;
        try {
            // Without a clipid no broadcast goes out, but the screen still closes below; listeners
            // receive the new id with position 0.
            if (data.has("clipid")) {
                clipid = data.getString("clipid");
                clipKey = data.getString("key");
                Intent updaterIntent = new Intent(VIEWERBroadcastConstant.VIEWER_CLIP_CREATED);
                updaterIntent.putExtra("clip_id", clipid);
                updaterIntent.putExtra("position", 0);
                context.sendBroadcast(updaterIntent);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.finish();

    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String tag) {

        MyLog.d(TAG, "VError >>");
        if (progressDialog != null)
            progressDialog.dismiss();

        String networkFail = "Failed to create clip.Please try later.";

        // Only NetworkError replaces the generic text; the server, auth, parse and timeout types
        // append their name, so a timeout shows the generic message followed by "  TimeoutError ".
        if (volleyError instanceof NetworkError) {
            networkFail = "Sorry, no internet connectivity.";
        } else if (volleyError instanceof ServerError) {
            networkFail += "  server error ";
        } else if (volleyError instanceof AuthFailureError) {
            networkFail += "  AuthFailureError ";
        } else if (volleyError instanceof ParseError) {
            networkFail += "  ParseError ";
        } else if (volleyError instanceof NoConnectionError) {
            networkFail += "  NoConnectionError ";
        } else if (volleyError instanceof TimeoutError) {
            networkFail += "  TimeoutError ";
        }

        showToast(networkFail);
        MyLog.d(TAG, networkFail);
    }

    //callback from volleyRequest end

    public void showToast(String message) {
        // A toast still on screen gets its text swapped so quick messages don't queue up; a hidden
        // or viewless one is replaced by a new toast.
        if (toast.getView() == null || !toast.getView().isShown())
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        else
            toast.setText(message);
        toast.show();
    }

    private void dismissProgress() {
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity when it closes during a
        // request.
        dismissProgress();
        super.onDestroy();
    }

    /**
     * As an inner class it reaches the activity's views and categories directly; onPreExecute and
     * onPostExecute run on the main thread, loadCategories in the background.
     */
    public class CategoryLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            return loadCategories(arg0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showCategories(result);
        }

        protected Boolean loadCategories(Void[] data) {
            Boolean b = false;
            CategoryFetcher getter = new CategoryFetcher(context, "https://api.epaper.example/v1/clip/getcategories");
            // A cancelled task returns false without fetching, which showCategories treats as a
            // failure.
            if (isCancelled()) {
                MyLog.d(TAG, "task canselled .....returning from backdround>>>>>>>>>>>>>>>");
                return false;
            }
            categories = getter.fetchCategories();

            // A null list and an empty list both count as failure, so no empty radio group is ever
            // built.
            if (categories != null && categories.size() > 0)
                b = true;
            return b;
        }

        protected void showCategories(Boolean b) {
            super.onPostExecute(b);
            // On failure, the progress bar is hidden and a message is shown.
            if (!b)
                if (!Helper.isNetworkAvailable(context)) {
                    progressBar.setVisibility(View.GONE);
                    showToast("Sorry, no internet connectivity.");
                } else {
                    progressBar.setVisibility(View.GONE);
                    showToast("Please try later.");
                }
            // On success the spinner gives way to the scrollable category list.
            if (b) {
                progressBar.setVisibility(View.GONE);
                categoryScroll.setVisibility(View.VISIBLE);
                buildCategoryButtons();
            }
        }

        public void buildCategoryButtons() {
            radioGroup = new RadioGroup(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 8, 0, 8);

            RadioButton radioButton;
            for (int i = 0; i < categories.size(); i++) {
                radioButton = new RadioButton(activity);
                // The id equals the index i, so a checked id of 2 finds the third button, and
                // indexOfChild gives 2, the same index in categories.
                radioButton.setId(i);
                radioButton.setText(categories.get(i).getName());
                radioButton.setTextColor(getResources().getColor(R.color.Black));
                radioButton.setTextSize(16);
                radioButton.setLayoutParams(params);
                radioGroup.addView(radioButton);
            }
            categoryScroll.addView(radioGroup);
        }
    }
}
