/*
 * Lets the user pick one of three text sizes from a radio group and stores the choice as a string
 * in the shared application object's stringsize field. onCreate gets the application object, sizes
 * the window, and then calls init. init styles the buttons and attaches the change listener, then
 * setdata checks the button that matches the stored size. The listener writes the chosen size,
 * posts an EventGallery event with "PAGEVIEW" on the default EventBus and closes the dialog.
 */
package com.lannovex.androidpk.mivedex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.util.MyApplication;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventGallery;

import org.greenrobot.eventbus.EventBus;

public class FontSizeDialog extends Dialog {

    public Activity activity;
    private RadioGroup radioSizeGroup;
    private RadioButton radioSexButton;
    public Dialog d;
    MyApplication myApplication;

    public FontSizeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast only works when the app's Application class is MyApplication. Otherwise it
        // throws ClassCastException.
        myApplication = (MyApplication) activity.getApplicationContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Initialize dialog
        setContentView(R.layout.lannovex_font_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Center the dialog on the window.
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        // init must run before setdata, because setdata calls check on radioSizeGroup, which init
        // looks up.
        init();
        setlistener();
        setdata();

    }

    /**
     * Maps "15px" to small, "18px" to normal and "28px" to large. Any other stored value leaves
     * all buttons unchecked. stringsize must not be null.
     */
    private void setdata() {
        if (myApplication.stringsize.equals("15px")) {
            radioSizeGroup.check(R.id.small_btn);
        }
        if (myApplication.stringsize.equals("18px")) {
            radioSizeGroup.check(R.id.normal_btn);
        }
        if (myApplication.stringsize.equals("28px")) {
            radioSizeGroup.check(R.id.larga_btn);
        }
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

        radioSizeGroup = findViewById(R.id.size_btn);
        RadioButton radio_small = findViewById(R.id.small_btn);
        RadioButton radio_normal = findViewById(R.id.normal_btn);
        RadioButton radio_larga = findViewById(R.id.larga_btn);
        // Each button loads the font from assets with its own createFromAsset call, and the call
        // throws if 4CBanibold.ttf is not in assets.
        radio_small.setTypeface(Typeface.createFromAsset(activity.getAssets(), "4CBanibold.ttf"));
        radio_normal.setTypeface(Typeface.createFromAsset(activity.getAssets(), "4CBanibold.ttf"));
        radio_larga.setTypeface(Typeface.createFromAsset(activity.getAssets(), "4CBanibold.ttf"));
        radioSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The branches read the group's current checked id rather than the checkedId
                // argument. Only one branch can match, and if nothing is checked (-1) stringsize
                // keeps its old value.
                if (R.id.small_btn == group.getCheckedRadioButtonId()) {
                    myApplication.stringsize = "15px";
                }
                if (R.id.normal_btn == group.getCheckedRadioButtonId()) {
                    myApplication.stringsize = "18px";
                }
                if (R.id.larga_btn == group.getCheckedRadioButtonId()) {
                    myApplication.stringsize = "28px";
                }
                // The event is posted after stringsize is written, so subscribers that read it see
                // the new size.
                EventBus.getDefault().post(new EventGallery(0, "PAGEVIEW"));

                dismiss();
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


}
