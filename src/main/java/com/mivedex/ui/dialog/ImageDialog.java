/*
 * Shows one bitmap in a dialog that fills the screen width, is centered vertically and lets the
 * user pinch to zoom the image. The constructor only stores the activity and bitmap. The layout is
 * inflated and the image is attached in onCreate, when the dialog is first shown.
 */
package com.mivedex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.mivedex.R;

public class ImageDialog extends Dialog {

    ImageView imageView;

    private final Activity activity;

    private final Bitmap bitmap;

    public ImageDialog(Activity activity, Bitmap image)
    {
        super(activity);
        this.activity = activity;
        this.bitmap = image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // made after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_dialog);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, so only width,
        // height and gravity change.
        wmlp.copyFrom(getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;

        getWindow().setAttributes(wmlp);
        imageView=(ImageView)findViewById(R.id.img);
        imageView.setImageBitmap(bitmap);
        // The pinchtozoom handler scales and moves the displayed image in response to touch
        // gestures.
        imageView.setOnTouchListener(new ImageMatrixTouchHandler(activity));

    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
