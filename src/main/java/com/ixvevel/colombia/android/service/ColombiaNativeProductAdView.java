/*
 * Android view that holds a native product ad. The host app hands it its own child views through
 * the setters and the Item to show, then calls commit. commit works on the logo view, the
 * call-to-action view and the item together. It shows the logo, hides a call-to-action that has no
 * text, attaches a click listener, and passes the item's response and this view to NativeAdBinder.
 * The getters return the same views that were set, so code given this view can reach each
 * registered child.
 */
package com.ixvevel.colombia.android.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvevel.colombia.android.R;
import com.ixvevel.colombia.android.internal.util.StringUtils;

public final class ColombiaNativeProductAdView extends FrameLayout {

	private android.view.View offerTextView;
	private android.view.View offerPriceView;
	/**
	 * Package-private, unlike the view fields, so classes in this package can read the item
	 * directly; it is set only through setItem.
	 */
	Item nativeAd;
	private ImageView colombiaView;
	private View headlineView;
	private View attributionTextView;
	private View priceView;
	private View imageView;
	private View bodyView;
	private View callToActionView;
	private View iconView;
	private View advertiserView;

	public ColombiaNativeProductAdView(Context context) {
		super(context);
	}

	public ColombiaNativeProductAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColombiaNativeProductAdView(Context context, AttributeSet attrs,
									   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ColombiaNativeProductAdView(Context context, AttributeSet attrs,
									   int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public final void setHeadlineView(View headlineView) {
		this.headlineView = headlineView;
	}

	public final void setImageView(android.view.View imageView) {
		this.imageView = imageView;
	}

	public final void setBodyView(android.view.View bodyView) {
		this.bodyView = bodyView;
	}

	public final void setCallToActionView(android.view.View callToActionView) {
		this.callToActionView = callToActionView;
	}

	public final void setIconView(android.view.View iconView) {
		this.iconView = iconView;
	}

	public final void setAdvertiserView(android.view.View advertiserView) {
		this.advertiserView = advertiserView;
	}

	public final void setPriceView(android.view.View priceView) {
		this.priceView = priceView;
	}

	public final void setAttributionTextView(
			android.view.View attributionTextView) {
		this.attributionTextView = attributionTextView;
	}

	public final void setColombiaView(ImageView colombiaView) {
		this.colombiaView = colombiaView;
	}

	public final android.view.View getOfferPriceView() {
		return offerPriceView;
	}

	public final void setOfferPriceView(android.view.View offerPriceView) {
		this.offerPriceView = offerPriceView;
	}

	public final android.view.View getOfferTextView() {
		return offerTextView;
	}

	public final void setOfferTextView(android.view.View offerTextView) {
		this.offerTextView = offerTextView;
	}

	public final android.view.View getPriceView() {
		return priceView;
	}

	public final android.view.View getHeadlineView() {
		return headlineView;
	}

	public final android.view.View getBodyView() {
		return bodyView;
	}

	public final android.view.View getCallToActionView() {
		return callToActionView;
	}

	public final android.view.View getAdvertiserView() {
		return advertiserView;
	}

	public final android.view.View getImageView() {
		return imageView;
	}

	public final android.view.View getIconView() {
		return iconView;
	}

	public final android.view.View getAttributionTextView() {
		return attributionTextView;
	}

	public final ImageView getColombiaView() {
		return colombiaView;
	}

	/**
	 * A null argument is ignored and the previously set item stays in place, so commit always sees
	 * the last non-null item.
	 */
	public final void setItem(Item nativeAd) {
		if (nativeAd != null) {
			this.nativeAd = nativeAd;
		}
	}

	/**
	 * Must run after setItem and after the views are registered: it dereferences nativeAd and
	 * casts it to NativeItem, so an unset item or another Item type ends in an exception. It is
	 * synchronized on this view, so two commits cannot interleave.
	 */
	public final synchronized void commit() {

		if ((getColombiaView()) != null) {
			getColombiaView().setBackgroundResource(R.drawable.colombia); // set
			// Colombia
			// Logo
			getColombiaView().setVisibility(android.view.View.VISIBLE);

		}

		// The call-to-action view is hidden only when the item has no CTA text; when text exists,
		// the view keeps whatever visibility the caller gave it.
		if ((StringUtils.isEmpty(nativeAd.getCtaText()))
				&& (getCallToActionView()) != null) {
			getCallToActionView().setVisibility(android.view.View.GONE);
		}

		// One listener instance serves both the whole ad view and the call-to-action view, so a
		// tap on either gets the same handling.
		ProductAdClickListener clickListener = new ProductAdClickListener(this);

		setOnClickListener(clickListener);
		if (getCallToActionView() != null) {

			getCallToActionView().setOnClickListener(clickListener);
		}
		// Binding comes last, after visibility and listeners are set, and hands the item's
		// response together with this view to the shared binder instance.
		NativeAdBinder.getInstance().bind(((NativeItem) nativeAd).getItemResponse(), this);
	}

}
