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

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.ixvevel.colombia.android.R;
import com.ixvevel.colombia.android.commons.BitmapCache;
import com.ixvevel.colombia.android.commons.CommonUtil;
import com.ixvevel.colombia.android.commons.ImageLoader;
import com.ixvevel.colombia.android.internal.util.TextUtil;

/**
 * Wraps either a mediated third-party native ad or a Colombia item. The caller sets the asset
 * views, then commit() wires them up once.
 */
public final class ColombiaNativeAppAdView extends FrameLayout {
    Item nativeAd;
    Context context;
    private ImageView colombiaView;
    private View headlineView;
    private View imageView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View storeView;
    private View priceView;
    private View attributionTextView;
    private View rating;
    private View reviews;
    private ViewGroup mediatorView;
    private AttributeSet attrs;
    private int defStyleAttr;
    private int defStyleRes;
    /**
     * Makes commit() do its wiring and child moves only once per view, even if setItem is called
     * again later.
     */
    private boolean commitFlag;

    public ColombiaNativeAppAdView(Context context) {
        super(context);
        this.context = context;
    }

    public ColombiaNativeAppAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
    }

    public ColombiaNativeAppAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        this.defStyleAttr = defStyleAttr;
    }

    @TargetApi(21)
    public ColombiaNativeAppAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
     * Sets the view that displays the app's call to action.
     */
    public final void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    /**
     * Sets the view that displays the app's icon.
     */
    public final void setIconView(View iconView) {
        this.iconView = iconView;
    }

    /**
     * Sets the view that displays the app's store listing.
     *
     * @deprecated Use {@link #setAdvertiserView(View)} instead.
     */
    @Deprecated
    public final void setStoreView(View storeView) {
        setAdvertiserView(storeView);
    }

    /**
     * Sets the view that displays the app's advertiser.
     */
    public final void setAdvertiserView(View advertiserView) {
        this.storeView = advertiserView;
    }

    /**
     * Sets the view that displays the app's price.
     */
    public final void setPriceView(View priceView) {
        this.priceView = priceView;
    }

    /**
     * Sets the view that displays the app's star rating.
     */
    public final void setRating(View rating) {
        this.rating = rating;
    }

    /**
     * set the reviews view
     */
    public final void setReviews(View reviews) {
        this.reviews = reviews;
    }

    /**
     * Sets the view that displays the attribution text.
     */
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
     * Returns the price view if it has been previously set.
     */
    public final View getPriceView() {
        return priceView;
    }

    /**
     * Returns the rating view if it has been previously set.
     */
    public final View getRating() {
        return rating;
    }

    /**
     * Returns the reviews view if it has been previously set.
     */
    public final View getReviews() {
        return reviews;
    }

    /**
     * Returns the view that displays the headline of an ad if it has been
     * previously set.
     */
    public final View getHeadlineView() {
        return headlineView;
    }

    /**
     * Returns the view that displays the body of an ad if it has been
     * previously set.
     */
    public final View getBodyView() {
        return bodyView;
    }

    /**
     * Returns the view that displays the call-to-action of an ad if it has been
     * previously set.
     */
    public final View getCallToActionView() {
        return callToActionView;
    }

    /**
     * Returns the view that displays the store listing of an ad if it has been
     * previously set.
     *
     * @deprecated Use {@link #getAdvertiserView()} instead.
     */
    @Deprecated
    public final View getStoreView() {
        return getAdvertiserView();
    }

    /**
     * Returns the view that displays the advertiser of an ad if it has been previously
     * set.
     */
    public final View getAdvertiserView() {
        return storeView;
    }

    /**
     * Returns the view that displays the image of an ad if it has been previously set.
     */
    public final View getImageView() {
        return imageView;
    }

    /**
     * Returns the view that displays the app's icon if it has been previously set.
     */
    public final View getIconView() {
        return iconView;
    }

    /**
     * Returns the view that displays the attribution text if it has been previously set.
     */
    public final View getAttributionTextView() {
        return attributionTextView;
    }

    /**
     * Returns the {@link ImageView} that displays the Colombia logo if it has been previously set.
     */
    public final ImageView getColombiaView() {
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
        // Only install ads get a mediator view. Other third-party ads are handled in commit().
        if (nativeAd.thirdPartyAd() != null && nativeAd.thirdPartyAd() instanceof NativeAppInstallAd) {
            // Built only once. context and attrs are cleared below, so a later item reuses this
            // view.
            if (mediatorView == null) {
                // A null attrs picks the one-argument constructor, a defStyleAttr of 0 the
                // two-argument one, and a positive defStyleAttr the three-argument one, or with a
                // positive defStyleRes the four-argument one.
                if (context != null && attrs == null) {
                    mediatorView = new NativeAppInstallAdView(context);
                } else if (context != null && defStyleAttr == 0) {
                    mediatorView = new NativeAppInstallAdView(context, attrs);
                } else if (context != null && defStyleAttr > 0 && defStyleRes > 0) {
                    mediatorView = new NativeAppInstallAdView(context, attrs, defStyleAttr, defStyleRes);
                } else if (context != null && defStyleAttr > 0) {
                    mediatorView = new NativeAppInstallAdView(context, attrs, defStyleAttr);
                } else {
                    mediatorView = new NativeAppInstallAdView(context);
                }
            }
            // Cleared once the mediator exists. The mediator keeps the context it was built with.
            context = null;
            attrs = null;
            ((NativeAppInstallAdView) mediatorView).setNativeAd((NativeAd) nativeAd.thirdPartyAd());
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
        // mediatorView is created only for NativeAppInstallAd items, so the casts in this branch
        // hold.
        if (nativeAd.thirdPartyAd() != null && mediatorView != null) {
            ((NativeAppInstallAdView) mediatorView).setHeadlineView(getHeadlineView());
            ((NativeAppInstallAdView) mediatorView).setImageView(getImageView());
            ((NativeAppInstallAdView) mediatorView).setBodyView(getBodyView());
            ((NativeAppInstallAdView) mediatorView).setCallToActionView(getCallToActionView());
            ((NativeAppInstallAdView) mediatorView).setIconView(getIconView());
            ((NativeAppInstallAdView) mediatorView).setStoreView(getStoreView());
            ((NativeAppInstallAdView) mediatorView).setPriceView(getPriceView());
            ((NativeAppInstallAdView) mediatorView).setStarRatingView(getRating());
            // Move every child into the mediator view
            while (getChildCount() > 0) {
                // Always index 0, because each removal shifts the rest down and so children keep
                // their order. A view must be detached from this parent before another parent can
                // add it.
                View view = getChildAt(0);
                removeViewAt(0);
                // Moved children are made visible whatever their previous state.
                view.setVisibility(VISIBLE);
                mediatorView.addView(view);
                mediatorView.setVisibility(VISIBLE);
            }
            removeAllViews();
            // The mediator becomes the only child and holds every asset view registered above.
            addView(mediatorView);
            bringChildToFront(mediatorView);
            setVisibility(VISIBLE);
            if (getColombiaView() != null) {
                // The Colombia logo is shown only for Colombia's own items.
                getColombiaView().setVisibility(GONE);
            }

            // The rating and reviews views are hidden when the item has no value for them.
            if (nativeAd.getStarRating() == null && ((NativeAppInstallAdView) mediatorView).getStarRatingView() != null) {
                ((NativeAppInstallAdView) mediatorView).getStarRatingView().setVisibility(GONE);
            }
            if (nativeAd.getReviewsCount() == null && getReviews() != null) {
                getReviews().setVisibility(GONE);
            }

        } else if (nativeAd.thirdPartyAd() != null && nativeAd.thirdPartyAd() instanceof com.facebook.ads.NativeAd) {
            ((com.facebook.ads.NativeAd) nativeAd.thirdPartyAd()).registerViewForInteraction(this);
        } else if (nativeAd.thirdPartyAd() == null) {
            // Reached only when there is no third-party ad, and such items are cast to NativeItem.
            // A third-party ad that is neither an install ad with a mediator nor a Facebook ad
            // matches no branch, so commit only sets the flag. Only network id "3700", compared
            // ignoring case, gets the ad-choice icon.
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
                adChoiceView.setOnClickListener(new AdChoiceClickListener(this));
            }

            if (getColombiaView() != null) {
                getColombiaView().setBackgroundResource(R.drawable.colombia);
                getColombiaView().setVisibility(VISIBLE);
            }
            if (nativeAd.getReviewsCount() == null && getReviews() != null) {
                getReviews().setVisibility(GONE);
            }
            if (nativeAd.getStarRating() == null && getRating() != null) {
                getRating().setVisibility(GONE);
            }

            // With empty CTA text the call-to-action view is hidden, but it still gets the click
            // listener below.
            if (TextUtil.isEmpty(nativeAd.getCtaText())) {
                if (getCallToActionView() != null) {
                    getCallToActionView().setVisibility(GONE);
                }
            }
            // One listener serves both the whole view and the CTA, so both clicks take the same
            // path.
            NativeAdClickListener listener = new NativeAdClickListener(this);
            setOnClickListener(listener);
            if (getCallToActionView() != null) {
                getCallToActionView().setOnClickListener(listener);
            }
            NativeAdBinder.getInstance().bind(((NativeItem) nativeAd).getItemResponse(), this);

        }
    }
}
