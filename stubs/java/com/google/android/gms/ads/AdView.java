/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads). Maven Central serves no single
 * version holding both the old API (doubleclick.Publisher*, onAdFailedToLoad(int)) and the new one
 * (admanager.*, LoadAdError, interstitial.InterstitialAd.load) that the app calls. Own code written
 * from the callers; an ad service, so it loads no ad: every load reports "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    /** As a layout declares it. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The size matters only to a shown ad; this view shows none.
     */
    public void setAdSize(AdSize adSize) {
    }
}
