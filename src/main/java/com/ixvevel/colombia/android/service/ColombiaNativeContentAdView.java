package com.ixvevel.colombia.android.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ixvevel.colombia.android.R;
import com.ixvevel.colombia.android.commons.BitmapCache;
import com.ixvevel.colombia.android.commons.CommonUtil;
import com.ixvevel.colombia.android.commons.ImageLoader;
import com.ixvevel.colombia.android.internal.util.TextUtil;

/**
 * Same flow as the app-install view, but for content ads. commit() has no branch for third-party
 * ads other than NativeContentAd.
 */
public final class ColombiaNativeContentAdView extends FrameLayout {
    Item nativeAd;
    Context context;

    private View headlineView;
    private View imageView;
    private View bodyView;
    private View ctaView;
    private View advertiserView;
    private View attributionTextView;
    private View logoView;
    private ViewGroup mediatorView;
    private ImageView colombiaView;
    private AttributeSet attrs;
    private int defStyleAttr;
    private int defStyleRes;
    /**
     * Makes commit() do its wiring and child moves only once per view.
     */
    private boolean commitFlag;

    public ColombiaNativeContentAdView(Context context) {
        super(context);
        this.context = context;
    }

    public ColombiaNativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
    }

    public ColombiaNativeContentAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        this.defStyleAttr = defStyleAttr;
    }

    @TargetApi(21)
    public ColombiaNativeContentAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.attrs = attrs;
        this.defStyleAttr = defStyleAttr;
        this.defStyleRes = defStyleRes;

    }

    /**
     * Sets the view that displays the headline of the ad.
     */
    public final void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    /**
     * Sets the view that displays the image of the ad.
     */
    public final void setImageView(View imageView) {
        this.imageView = imageView;
    }

    /**
     * Sets the view that displays the body of the ad.
     */
    public final void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    /**
     * Sets the view that displays the advertiser's call to action.
     */
    public final void setCallToActionView(View ctaView) {
        this.ctaView = ctaView;
    }

    /**
     * Sets the view that displays the advertiser's logo.
     */
    public final void setLogoView(View logoView) {
        this.logoView = logoView;
    }

    /**
     * Sets the view that displays the advertiser of this ad
     */
    public final void setAdvertiserView(View advertiserView) {
        this.advertiserView = advertiserView;
    }

    public final void setAttributionTextView(View attributionTextView) {
        this.attributionTextView = attributionTextView;
    }

    /**
     * Sets the view that displays the Colombia logo.
     */
    public final void setColombiaView(ImageView colombiaView) {
        this.colombiaView = colombiaView;
    }

    /**
     * Returns the headline view if it has been previously set.
     */
    public final View getHeadlineView() {
        return headlineView;
    }

    /**
     * Returns the body view if it has been previously set.
     */
    public final View getBodyView() {
        return bodyView;
    }

    /**
     * Returns the call-to-action view if it has been previously set.
     */
    public final View getCallToActionView() {
        return ctaView;
    }

    /**
     * Returns the advertiser view if it has been previously set.
     */
    public final View getAdvertiserView() {
        return advertiserView;
    }

    /**
     * Returns the image view if it has been previously set.
     */
    public final View getImageView() {
        return imageView;
    }

    /**
     * Returns the logo view if it has been previously set.
     */
    public final View getLogoView() {
        return logoView;
    }

    /**
     * Returns the view that displays the attribution text if it has been previously set.
     */
    public final View getAttributionTextView() {
        return attributionTextView;
    }

    /**
     * Returns the view that displays the Colombia logo if it has been previously set.
     */
    public final View getColombiaView() {
        return colombiaView;
    }

    /**
     * A null item is ignored, and any previous item stays in place.
     */
    public final void setItem(Item item) {
        if (item != null) {
            this.nativeAd = item;

            fillThirdPartyView();
        }
    }

    private void fillThirdPartyView() {
        // Only content ads get a mediator view.
        if (nativeAd.thirdPartyAd() != null && nativeAd.thirdPartyAd() instanceof NativeContentAd) {
            // Built only once. context and attrs are cleared below, so a later item reuses this
            // view.
            if (mediatorView == null) {
                // A null attrs picks the one-argument constructor, a defStyleAttr of 0 the
                // two-argument one, and a positive defStyleAttr the three-argument one, or with a
                // positive defStyleRes the four-argument one.
                if (context != null && attrs == null) {
                    mediatorView = new NativeContentAdView(context);
                } else if (context != null && defStyleAttr == 0) {
                    mediatorView = new NativeContentAdView(context, attrs);
                } else if (context != null && defStyleAttr > 0 && defStyleRes > 0) {
                    mediatorView = new NativeContentAdView(context, attrs, defStyleAttr, defStyleRes);
                } else if (context != null && defStyleAttr > 0) {
                    mediatorView = new NativeContentAdView(context, attrs, defStyleAttr);
                } else {
                    mediatorView = new NativeContentAdView(context);
                }
            }
            // Cleared once the mediator exists. The mediator keeps the context it was built with.
            context = null;
            attrs = null;
            ((NativeContentAdView) mediatorView).setNativeAd((NativeContentAd) nativeAd.thirdPartyAd());
        }
    }

    /**
     * Invoke this function once your ad has been rendered and ready for display
     */
    public final synchronized void commit() {

        // setItem must have been called with a non-null item first, because nativeAd is read
        // without a null check.
        if (commitFlag) {
            return;
        }
        commitFlag = true;
        // mediatorView is created only for NativeContentAd items, so the casts in this branch
        // hold.
        if (nativeAd.thirdPartyAd() != null && mediatorView != null) {
            ((NativeContentAdView) mediatorView).setAdvertiserView(getAdvertiserView());
            ((NativeContentAdView) mediatorView).setLogoView(getLogoView());
            ((NativeContentAdView) mediatorView).setBodyView(getBodyView());
            ((NativeContentAdView) mediatorView).setImageView(getImageView());
            ((NativeContentAdView) mediatorView).setHeadlineView(getHeadlineView());
            ((NativeContentAdView) mediatorView).setCallToActionView(getCallToActionView());
            // Move every child into the mediator view
            while (getChildCount() > 0) {
                // Always index 0, so children keep their order. A view must be detached from this
                // parent before the mediator can add it.
                View view = getChildAt(0);
                removeViewAt(0);
                // Unlike the app-install view, moved children keep their own visibility.
                mediatorView.addView(view);
                mediatorView.setVisibility(VISIBLE);
            }
            removeAllViews();
            addView(mediatorView);
            bringChildToFront(mediatorView);
            setVisibility(VISIBLE);
            if (getColombiaView() != null) {
                // The Colombia logo is shown only for Colombia's own items.
                getColombiaView().setVisibility(GONE);
            }

        } else if (nativeAd.thirdPartyAd() == null) {
            // Items without a third-party ad are cast to NativeItem. Only network id "3700",
            // compared ignoring case, gets the ad-choice icon.
            if (((NativeItem) nativeAd).getNetworkId().equalsIgnoreCase("3700")) {
                final ImageView adChoiceView = new ImageView(getContext());
                //add to layout
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(CommonUtil.dpToPx(15, getContext()), CommonUtil.dpToPx(15, getContext()));
                // The icon is 15 dp square and pinned to the top-right corner with a 2 dp margin.
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                lp.topMargin = CommonUtil.dpToPx(2, getContext());
                lp.rightMargin = CommonUtil.dpToPx(2, getContext());
                this.addView(adChoiceView, lp);
                // A cached bitmap is used directly. Otherwise ImageLoader fetches the image from
                // the same URL.
                Bitmap bitmap = BitmapCache.get(((NativeItem) nativeAd).getAdChoiceImageUrl());
                if (bitmap != null) {
                    adChoiceView.setImageBitmap(bitmap);
                } else {
                    new ImageLoader().load(adChoiceView, ((NativeItem) nativeAd).getAdChoiceImageUrl());
                }
                adChoiceView.setOnClickListener(new ContentAdChoiceClickListener(this));
            }
            if (getColombiaView() != null) {
                getColombiaView().setBackgroundResource(R.drawable.colombia);
                getColombiaView().setVisibility(VISIBLE);
            }
            // With empty CTA text the call-to-action view is hidden, but it still gets the click
            // listener below.
            if (TextUtil.isEmpty(nativeAd.getCtaText())) {
                if (getCallToActionView() != null) {
                    getCallToActionView().setVisibility(GONE);
                }
            }

            // Here binding happens before the click listeners are attached, the reverse of the
            // app-install view.
            NativeAdBinder.getInstance().bind(((NativeItem) nativeAd).getItemResponse(), this);
            // One listener serves both the whole view and the CTA, so both clicks take the same
            // path.
            ContentAdClickListener listener = new ContentAdClickListener(this);
            setOnClickListener(listener);
            if (getCallToActionView() != null) {
                getCallToActionView().setOnClickListener(listener);
            }
        }
    }
}
