/*
 * Holds an ad row's AdView and fills an ad container from a Colombia Item. populateContentAdView
 * registers the container's child views with the AdView, writes the item's texts and image into
 * them, and commits the item last. hideView collapses the holder's own AdView, which may be a
 * different view from the container that was filled.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.ixvevel.colombia.android.service.AdView;
import com.ixvevel.colombia.android.service.Item;

public class ColumbiaContentAdViewHolder extends RecyclerView.ViewHolder {
    private AdView adView;

    public ColumbiaContentAdViewHolder(AdView itemView) {
        super(itemView);
        this.adView = itemView;
    }

    /**
     * mContentAd must be an AdView whose layout contains the ids looked up below. The views are
     * registered before getHeadlineView and the other getters are read, so this order must be
     * kept.
     */
    public void populateContentAdView(final Item item, final ViewGroup mContentAd, boolean isColombiaIcon, boolean canShowCallToActionText) {
        ((AdView)mContentAd).setHeadlineView(((AdView)mContentAd).findViewById(R.id.contentad_headline));
        ((AdView)mContentAd).setImageView(((AdView)mContentAd).findViewById(R.id.contentad_image));
        ((AdView)mContentAd).setAdvertiserView(((AdView)mContentAd).findViewById(R.id.contentad_advertiser));
        ((AdView)mContentAd).setAttributionTextView(((AdView)mContentAd).findViewById(R.id.adAttributionText));

        if (isColombiaIcon) {
            ((AdView)mContentAd).setColombiaView((ImageView) ((AdView)mContentAd).findViewById(R.id.nativeColomIcon));
        }

        // The call-to-action text is cut to 12 characters plus an ellipsis. For example, "Download
        // the app now" (20 characters) becomes "Download the...", while a text of exactly 12
        // characters is kept whole.
        if (canShowCallToActionText) {
            ((AdView)mContentAd).setCallToActionView(((AdView)mContentAd).findViewById(R.id.install_button));
            String callToAction = item.getCtaText();
            ((AdView)mContentAd).findViewById(R.id.install_button).setVisibility(View.VISIBLE);
            String callToActionShort = item.getCtaText().length() > 12 ? item.getCtaText().substring(0, 12) + "..." : callToAction;
            ((TextView) ((AdView)mContentAd).getCallToActionView())
                    .setText(callToActionShort);
        } else {
            ((AdView)mContentAd).findViewById(R.id.install_button).setVisibility(View.GONE);
        }

        ((TextView) ((AdView) mContentAd).getHeadlineView()).setText(item.getTitle());

        // Brand text is cut at 25 characters in the same way. If it is null, the length call
        // throws, the exception is swallowed, and null is passed on to setText.
        String brandText = item.getBrandText();
        try {
            brandText = brandText.length() > 25 ? brandText.substring(0, 25) + "..." : brandText;
        } catch (Exception ignored) {
        }
        ((TextView) ((AdView) mContentAd).getAdvertiserView()).setText(brandText);
        ((TextView) ((AdView) mContentAd).getAttributionTextView()).setText(item.getAdAttributionText());
        String imageUrl = item.getImageUrl();
        // At least three characters are required because ImageLoaderHelper.LoadImage reads the
        // first three. Shorter or null URLs clear the image instead, so a reused view shows no
        // leftover picture.
        if (imageUrl != null && imageUrl.length() >= 3) {
            ImageLoaderHelper.LoadImage(mContentAd.getContext(), imageUrl, (ImageView) ((AdView)mContentAd).getImageView());
        } else {
            ((ImageView) ((AdView)mContentAd).getImageView()).setImageDrawable(null);
        }
        ((AdView)mContentAd).commitItem(item);
    }

    public void hideView() {
        adView.setVisibility(View.GONE);
    }
}
