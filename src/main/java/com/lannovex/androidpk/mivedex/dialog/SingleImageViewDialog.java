/*
 * Shows one news item's image in a centered, full-width dialog, loaded with Glide into a
 * ScaleImageView. onCreate adds the item passed to the constructor to a list, then sizes the
 * window and calls init. setdata then loads element 0's imgName into the view. An upload drawable
 * is shown while the image loads and if the load fails, and the image is scaled to fit inside the
 * view.
 */
package com.lannovex.androidpk.mivedex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.ScaleImageView;
import com.mivedex.model.topstoriesmodel.AllNews;

import java.util.ArrayList;
import java.util.List;

public class SingleImageViewDialog extends Dialog {

    public Context context;

    public Dialog d;
    private ScaleImageView scaleImageView;
    private AllNews allNews;
    /**
     * setdata reads only element 0 of this list, which onCreate fills with the constructor's item.
     */
    private List<AllNews> allNewsList = new ArrayList<>();

    public SingleImageViewDialog(Context context, AllNews a) {
        super(context);
        this.context = context;
        this.allNews = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Initialize dialog
        setContentView(R.layout.image_view_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        // The item must be added before setdata runs, or get(0) would throw on the empty list.
        allNewsList.add(allNews);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Center the dialog on the window.
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        init();
        setlistener();
        setdata();
    }

    private void setdata() {

        // centerInside scales the image down to fit entirely within the view without cropping.
        // Both placeholder and error use the same upload drawable.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.upload);
        options.error(R.drawable.upload);
        options.centerInside();
        // The options are set as defaults on the request manager for context, then applied to this load
        // into scaleImageView.
        Glide.with(context).setDefaultRequestOptions(options).load(allNewsList.get(0).imgName).into(scaleImageView);



    }

    private void setlistener() {
    }


    private View.OnClickListener OnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    private void init() {
        // init must run before setdata, because Glide needs this view as the load target.
        scaleImageView = (ScaleImageView) findViewById(R.id.img_single);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

}
