/*
 * Stand-in for the open-source pinch-to-zoom image view that the viewer's clip screens use, which
 * Maven Central does not serve: an ImageView showing the whole image, without zoom.
 */
package com.android.viewerlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
