/*
 * Shows a full-screen pager of images from a list, opened at a given index. The constructor keeps
 * the context, the start index and the caller's list. onCreate sizes the window to fill both
 * dimensions, and init finds the ViewPager. setdata then attaches a MyWebimagePagerAdapter built
 * from the list and moves to the start index.
 */
package com.lannovex.androidpk.mivedex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.adapter.MyWebimagePagerAdapter;

import java.util.List;

public class ImageViewDialog extends Dialog {

    public Context context;
    MyWebimagePagerAdapter myCustomPagerAdapter;
    ViewPager viewpage;
    private int postion;
    public Dialog d;
    /**
     * This holds the caller's list itself, not a copy, and it is passed unchanged to the adapter.
     */
    private List<String> list;

    public ImageViewDialog(Context context, int p, List<String> list) {
        super(context);
        this.context = context;
        this.postion = p;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Initialize dialog
        setContentView(R.layout.lannovex_image_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the other dialogs, the height also matches the parent, so the pager fills the
        // screen.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Center the dialog on the window.
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        // init must run first, because setdata calls methods on viewpage.
        init();
        setlistener();
        setdata();
    }

    private void setdata() {
        myCustomPagerAdapter = new MyWebimagePagerAdapter(context, list);
        viewpage.setAdapter(myCustomPagerAdapter);
        // The index is set after the adapter, because ViewPager positions pages against the
        // adapter's count and clamps an index outside 0..count-1 to the nearest end.
        viewpage.setCurrentItem(postion);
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
        viewpage = (ViewPager) findViewById(R.id.viewPager);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

}
