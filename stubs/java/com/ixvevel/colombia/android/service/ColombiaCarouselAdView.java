/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Shows a carousel answer. No ad is loaded, so it is never given one to show.
 */
public class ColombiaCarouselAdView extends FrameLayout {
    private ItemResponse response;

    public ColombiaCarouselAdView(Context context) {
        super(context);
    }

    public void setAdResponse(ItemResponse response) {
        this.response = response;
    }

    public void commit() {
    }
}
