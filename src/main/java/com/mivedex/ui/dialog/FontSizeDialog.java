/*
 * Lets the reader pick one of three article text sizes, stores the choice and refreshes the news
 * pager that opened the dialog. setdata reads the saved fontsize, which defaults to "18px", and
 * marks the matching option. onClick stores a fontsize and lineheight pair, marks the tapped
 * option, notifies the adapter chosen by detailScreen and dismisses. The stored pairs are
 * 15px/24px, 18px/26px and 28px/36px.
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

import androidx.appcompat.app.AppCompatDelegate;

import com.mivedex.R;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.ui.activity.newsdetail.DeepNewsDetailActivity;
import com.mivedex.ui.activity.newsdetail.NewsDetailActivity;
import com.mivedex.ui.activity.newsdetail.NotificationNewsDetailActivity;
import com.mivedex.util.SharedPreferenceUtils;

import java.util.ArrayList;

public class FontSizeDialog extends Dialog implements View.OnClickListener {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public Activity activity;
    public Dialog d;
    NewsDetailActivity.CollectionPagerAdapter newsPagerAdapter;

    /**
     * Each constructor sets only its own adapter and leaves the other two null. detailScreen must
     * match the constructor used: 1 for NewsDetailActivity, 3 for DeepNewsDetailActivity, anything
     * else for NotificationNewsDetailActivity. A mismatch makes onClick throw.
     */
    int detailScreen;
    DeepNewsDetailActivity.CollectionPagerAdapter deepNewsPagerAdapter;
    NotificationNewsDetailActivity.CollectionPagerAdapter notificationNewsPagerAdapter;
    ArrayList<AllNews> allNews;
    private TextView largebtn;
    private TextView smallbtn;
    private TextView normalbtn;

    /**
     * The three constructors differ only in the adapter type. Java picks one from the static type
     * of the first argument, so a bare null literal there would not compile as ambiguous.
     */
    public FontSizeDialog(NewsDetailActivity.CollectionPagerAdapter collectionPagerAdapter, Activity a, ArrayList<AllNews> ArrayNews, int check) {
        super(a);
        this.detailScreen = check;
        this.allNews = ArrayNews;
        this.activity = a;
        this.newsPagerAdapter = collectionPagerAdapter;
    }

    public FontSizeDialog(NotificationNewsDetailActivity.CollectionPagerAdapter collectionPagerAdapter, Activity a, ArrayList<AllNews> ArrayNews, int check) {
        super(a);
        this.detailScreen = check;
        this.allNews = ArrayNews;
        this.activity = a;
        this.notificationNewsPagerAdapter = collectionPagerAdapter;
    }

    public FontSizeDialog(DeepNewsDetailActivity.CollectionPagerAdapter collectionPagerAdapter, Activity a, ArrayList<AllNews> ArrayNews, int check) {
        super(a);
        this.detailScreen = check;
        this.allNews = ArrayNews;
        this.activity = a;
        this.deepNewsPagerAdapter = collectionPagerAdapter;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.font_dialog);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        getWindow().setAttributes(lWindowParams);

        init();
        setdata();
    }

    private void setdata() {
        // Only the three exact strings mark an option; any other stored value leaves all three
        // unmarked after unselected() clears them.
        String fontsize = SharedPreferenceUtils.getInstance(activity).getStringValue("fontsize", "18px");
        unselected();
        if (fontsize.equals("15px")) {
            selected(smallbtn);
        }
        if (fontsize.equals("18px")) {
            selected(normalbtn);
        }
        if (fontsize.equals("28px")) {
            selected(largebtn);
        }
    }

    /**
     * Puts the unselect icon at the end of each option; passing 0 for start, top and bottom leaves
     * those positions empty.
     */
    public void unselected() {
        smallbtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0);
        normalbtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0);
        largebtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unselect, 0);

    }

    /**
     * Called after unselected, so exactly one option shows the select icon.
     */
    public void selected(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select, 0);
    }

    private void init() {

        smallbtn = findViewById(R.id.small_btn);
        normalbtn = findViewById(R.id.normal_btn);
        largebtn = findViewById(R.id.larga_btn);
        smallbtn.setOnClickListener(this);
        normalbtn.setOnClickListener(this);
        largebtn.setOnClickListener(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    public void onClick(View v) {

        // Clearing first and then marking the tapped option keeps a single mark; each option
        // writes fontsize and lineheight as a pair.
        unselected();
        if (v == smallbtn) {
            // Example: tapping small stores "15px" and "24px". On reopening, setdata reads "15px"
            // and marks smallbtn.
            SharedPreferenceUtils.getInstance(activity).setValue("fontsize", "15px");
            SharedPreferenceUtils.getInstance(activity).setValue("lineheight", "24px");
            selected(smallbtn);
        }
        if (v == normalbtn) {
            SharedPreferenceUtils.getInstance(activity).setValue("fontsize", "18px");
            SharedPreferenceUtils.getInstance(activity).setValue("lineheight", "26px");
            selected(normalbtn);
        }
        if (v == largebtn) {
            SharedPreferenceUtils.getInstance(activity).setValue("fontsize", "28px");
            SharedPreferenceUtils.getInstance(activity).setValue("lineheight", "36px");
            selected(largebtn);
        }
        // detailScreen tells which detail screen's adapter this dialog was opened with
        if (detailScreen == 1) {
            newsPagerAdapter.notifyDataSetChanged();
        } else if (detailScreen == 3) {
            deepNewsPagerAdapter.notifyDataSetChanged();
        } else {
            notificationNewsPagerAdapter.notifyDataSetChanged();
        }
        dismiss();
    }
}
