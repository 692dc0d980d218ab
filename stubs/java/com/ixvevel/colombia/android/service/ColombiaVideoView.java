/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Where a video ad would play. No ad is loaded, so no video ever plays here.
 */
public class ColombiaVideoView extends FrameLayout {
    private boolean autoPause;

    public ColombiaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks the video to pause by itself when it scrolls out of sight.
     */
    public void autoPause() {
        autoPause = true;
    }
}
