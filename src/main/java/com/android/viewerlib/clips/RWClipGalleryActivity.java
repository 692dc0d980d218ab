/*
 * Shows clips in a ViewPager, one per page, with the action bar title following the visible clip
 * and a share action for it. Clips come either as a parcelable list in the extras, shown at once
 * by initPager, or from a Volley request when a clip_id extra is present. That request's JSON goes
 * to ClipLoadTask, and onClipsLoaded takes a parsed list and builds the pager. currentPosition
 * follows page selection, while shareClip reads the pager's current item. onDestroy cancels the
 * running task and any pending requests under the gallery tag.
 */
package com.android.viewerlib.clips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.activity.BaseActivity;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.network.VolleyRequest;
import com.android.viewerlib.network.VolleyResponseListener;
import com.android.viewerlib.utility.DbHelper;
import com.android.viewerlib.utility.MyLog;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;

import java.util.ArrayList;

import org.json.JSONObject;

public class RWClipGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ClipListCallback, VolleyResponseListener {

    private static String TAG = "com.readwhere.app.v3.activity.RWClipGalleryActivity";
    private RWClipGalleryActivity activity;
    private Context context;
    private ViewPager clipPager;
    private ClipPagerAdapter pagerAdapter;
    private ArrayList<Clips> clips = new ArrayList<>();
    /**
     * Start page from the extras, raised to 0 when negative; trackClipPage and the first title
     * both read it.
     */
    private int position = 0;
    private int currentPosition = 0;
    private String clipId;
    private String clipApiUrl;
    private ClipLoadTask clipLoadTask;
    private Toast toast;
    private VolleyRequest volleyRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewer_plugin_image_gallery);

        activity = RWClipGalleryActivity.this;
        context = RWClipGalleryActivity.this;
        clipPager = (ViewPager) findViewById(R.id.clipPager);
        toast = new Toast(context);

        final Bundle bundle = getIntent().getExtras();
        position = bundle.getInt("position", 0);
        clips = bundle.getParcelableArrayList("cliplist");
        clipId = bundle.getString("clip_id", null);
        if (position < 0)
            position = 0;

        // A clip id switches to remote loading: the id is parsed as a number and the one after it
        // is requested, so clip_id "41" asks for clip 42.
        if (clipId != null) {

            MyLog.d(TAG, "clip id >>> " + clipId);
            int nId = Integer.parseInt(clipId);
            nId++;
            MyLog.d(TAG, "next clip id >> " + nId);

            clipApiUrl = "https://api.epaper.example/v1/clip/get/clip_id/" + nId + "/record/1";
            MyLog.d(TAG, "clipApiUrl >>> " + clipApiUrl);

            volleyRequest = new VolleyRequest(context, this);
            volleyRequest.sendRequest(clipApiUrl, false, "CLIPGALLERY.VOLLEY.TAG");
        } else {
            // Without an id, the list from the extras is shown directly.
            initPager();
        }
    }

    @Override
    public void showToast(String message) {

        // A toast still on screen gets its text replaced instead of stacking another; a hidden or
        // viewless one is replaced by a new toast.
        if (toast.getView() == null || !toast.getView().isShown())
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        else
            toast.setText(message);

        toast.show();
    }

    private void initPager() {
        // With no clips there is nothing to page through, so the screen closes after a toast; this
        // also guards the get(position) calls that follow.
        if (clips == null || clips.size() == 0) {
            showToast("Unable to load clips");
            finish();
            return;
        }

        trackClipPage();

        pagerAdapter = new ClipPagerAdapter(activity, clips, Helper.getRWToken(context));
        clipPager.setAdapter(pagerAdapter);
        clipPager.setPageMargin(10);
        clipPager.setPageMarginDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        clipPager.setOnPageChangeListener(this);
        // The pager moves to the start page before updateTitle so the title matches the clip shown
        // first.
        clipPager.setCurrentItem(position);
        updateTitle(position);
    }

    private void trackClipPage() {
        MyLog.d(TAG, "  clip list size >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + clips.size());
        // The analytics label joins the title id and the title, such as "ClipList : 7 : Daily" for
        // id 7 and title "Daily".
        String gaLabel = "ClipList : " + clips.get(position).getTitleId() + " : " + clips.get(position).getTitle();
        Helper.AnalyticsPage(context, gaLabel);

        // updateTitle in initPager then replaces this title with the clip's title alone.
        setActionBarTitle(clips.get(position).getTitle() + " " + "Clips");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        MyLog.d(TAG + " : position>>>>>>>>>> :" + position + "  positionOffset>>>>>>>>>>>>>>>>>. : " + "   total size:>>>>>>>>>>>>>>>>>>>>>> " + clips.size());

        // Checked on every scroll callback, so scrolling without a network keeps re-showing the
        // message through showToast's reuse.
        if (!Helper.isNetworkAvailable(activity))
            showToast("No network available");
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updateTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            shareClip();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void shareClip() {
        if (clipPager == null || clips == null)
            return;
        if (clips.size() == 0)
            return;

        // The clip shared is the one the pager shows now, not the start position.
        int currentIndex = clipPager.getCurrentItem();
        Clips clip = clips.get(currentIndex);

        String url;
        // A configured epaper address gets "c/" plus the clip id appended; otherwise a built-in
        // address is used.
        if (Viewerlib.getInstance().getEpaperURL() == null)
            url = "https://www.epaper.example/read/c/" + clip.getClipId();
        else
            url = Viewerlib.getInstance().getEpaperURL() + "c/" + clip.getClipId();

        String packageName = getPackageName();
        String playStoreString = "https://play.google.com/store/apps/details?id=" + packageName;
        String urlString = "Clip of " + clip.getTitle() + " " + url + "\n";
        String downloadString = "Download now ! ";
        String dmChat = "Clip of " + clip.getTitle() + "   " + url;
        // These share fields are inherited from BaseActivity, and shareContent runs only after all
        // of them are set; most variants add the store link built from this app's package name.
        shareChatText = "" + dmChat;
        String m1 = urlString + downloadString + playStoreString;
        shareMessageText = shareText = m1;
        shareSubject = "Clip of " + clip.getTitle();
        shareShortText = "Clip of " + clip.getTitle() + " " + url + ".  Download @myepaper app- " + playStoreString;
        shareLongText = "Clip of " + clip.getTitle() + " " + url + " .Download epaper app & read newspapers, magazines, books, comics & journals online & offline. Download now ! " + playStoreString;
        String imgUrl = clip.getImageUrl();
        AQuery aq = new AQuery(context);
        // AQuery writes the clip image to a shared file named android.png, which is attached to
        // the share.
        shareImageFile = aq.makeSharedFile(imgUrl, "android.png");
        shareContent();
    }

    private void updateTitle(int position) {
        setActionBarTitle(clips.get(position).getTitle());

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clipLoadTask != null)
            if (clipLoadTask.getStatus() == AsyncTask.Status.RUNNING)
                clipLoadTask.cancel(true);

        // Cancels pending Volley requests queued under the same tag that onCreate used.
        DbHelper.getInstance().cancelRequests("CLIPGALLERY.VOLLEY.TAG");
    }

    @Override
    public void onClipsRefreshed(ArrayList<Clips> clips) {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onClipsLoaded(ArrayList<Clips> clips) {
        // Replaces the list from the extras with the parsed one; position keeps its value from the
        // extras.
        this.clips = clips;
        initPager();
    }

    @Override
    public void onResponse(JSONObject jsonObject, String tag) {
        if (tag.equalsIgnoreCase("CLIPGALLERY.VOLLEY.TAG")) {
            if (jsonObject.toString() != null) {

                // A running parse is cancelled before a new one starts, so this activity has at
                // most one ClipLoadTask running.
                if (clipLoadTask != null)
                    if (clipLoadTask.getStatus() == AsyncTask.Status.RUNNING)
                        clipLoadTask.cancel(true);

                clipLoadTask = new ClipLoadTask(this, jsonObject.toString(), true, true);
                clipLoadTask.startLoading();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String tag) {
        String failMessage = "Failed to load.Please try later.";
        // Only a network error gets its own text; every other error type keeps the generic
        // message.
        if (volleyError instanceof NetworkError)
            failMessage = "Sorry, no internet connectivity.";
        else if (volleyError instanceof ServerError || volleyError instanceof AuthFailureError || volleyError instanceof ParseError || volleyError instanceof NoConnectionError || volleyError instanceof TimeoutError) {
        }
        showToast(failMessage);

    }

}
