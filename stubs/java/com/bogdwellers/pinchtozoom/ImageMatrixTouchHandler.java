/*
 * Stand-in for the PinchToZoom library (com.bogdwellers.pinchtozoom), which Maven Central does not
 * serve. Own code written from the callers: pinch to zoom and drag an ImageView through its image
 * matrix, inside a ViewPager that does not steal the gesture.
 */
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener for an ImageView: two fingers zoom around their focus (from the fitted size up to
 * MAX_SCALE times it), one finger drags the zoomed image. While a pinch or a zoomed drag is under
 * way it asks the parents not to intercept, so a ViewPager pages only an unzoomed image.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private ImageView imageView;
    private Matrix baseMatrix;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public ImageMatrixTouchHandler(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof ImageView) || ((ImageView) view).getDrawable() == null) {
            return false;
        }
        if (imageView != view) {
            start((ImageView) view);
        }
        scaleDetector.onTouchEvent(event);
        boolean pinching = event.getPointerCount() > 1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pinching && scale > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen carries on the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(pinching || scale > 1f);
        }
        return true;
    }

    /**
     * Takes over the image's current (fitted) placement as the unzoomed state.
     */
    private void start(ImageView view) {
        imageView = view;
        baseMatrix = new Matrix(view.getImageMatrix());
        matrix.set(baseMatrix);
        scale = 1f;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
    }

    private void apply() {
        if (scale <= 1f) {
            scale = 1f;
            matrix.set(baseMatrix);
        }
        imageView.setImageMatrix(matrix);
    }
}
