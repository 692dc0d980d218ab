/*
 * Centered, full-width dialog with no buttons of its own. It shows a title and a message supplied
 * by the caller, both set once in onCreate from the error_dialog layout.
 */
package com.mivedex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivedex.R;

public class ErrorDialog extends Dialog {

    private final String title;
    private final String txt;


    /**
     * Arguments come message first, then title: msg fills message_txt and titles fills title_txt.
     */
    public ErrorDialog(Activity activity, String msg, String titles) {
        super(activity);
        this.title = titles;
        this.txt = msg;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.error_dialog);
        // Copies the existing window attributes, then widens the window to the screen and centers
        // it.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        getWindow().setAttributes(lWindowParams);
        TextView messagetxt = findViewById(R.id.message_txt);
        messagetxt.setText(txt);
        TextView titletxt = findViewById(R.id.title_txt);
        titletxt.setText(title);


    }


    @Override
    protected void onStop() {
        super.onStop();
    }

}
