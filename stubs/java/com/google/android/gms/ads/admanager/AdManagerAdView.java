/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads). Maven Central serves no single
 * version holding both the old API (doubleclick.Publisher*, onAdFailedToLoad(int)) and the new one
 * (admanager.*, LoadAdError, interstitial.InterstitialAd.load) that the app calls. Own code written
 * from the callers; an ad service, so it loads no ad: every load reports "no fill".
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {

    public AdManagerAdView(Context context) {
        super(context);
    }

    /**
     * The sizes matter only to a shown ad; this view shows none.
     */
    public void setAdSizes(AdSize... adSizes) {
    }
}
