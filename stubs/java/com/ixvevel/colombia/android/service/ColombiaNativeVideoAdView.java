/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout root of a native video ad; like AdView, with a ColombiaVideoView in place of the image.
 */
public class ColombiaNativeVideoAdView extends FrameLayout {
    private View headlineView;
    private ColombiaVideoView videoView;
    private View advertiserView;
    private View attributionTextView;
    private View callToActionView;
    private Item item;

    public ColombiaNativeVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setVideoView(ColombiaVideoView view) {
        videoView = view;
    }

    public ColombiaVideoView getVideoView() {
        return videoView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAttributionTextView(View view) {
        attributionTextView = view;
    }

    public View getAttributionTextView() {
        return attributionTextView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void commitItem(Item item) {
        this.item = item;
    }
}
