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
import android.widget.ImageView;

/**
 * Layout root of a native content or app ad. The app tells it which of its child views show which
 * part of the ad, fills them, then commits the item to the view.
 */
public class AdView extends FrameLayout {
    private View headlineView;
    private View imageView;
    private View advertiserView;
    private View attributionTextView;
    private View callToActionView;
    private ImageView colombiaView;
    private Item item;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public View getImageView() {
        return imageView;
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

    public void setColombiaView(ImageView view) {
        colombiaView = view;
    }

    public void commitItem(Item item) {
        this.item = item;
    }
}
