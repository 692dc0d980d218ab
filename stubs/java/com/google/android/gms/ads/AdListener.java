/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads). Maven Central serves no single
 * version holding both the old API (doubleclick.Publisher*, onAdFailedToLoad(int)) and the new one
 * (admanager.*, LoadAdError, interstitial.InterstitialAd.load) that the app calls. Own code written
 * from the callers; an ad service, so it loads no ad: every load reports "no fill".
 */
package com.google.android.gms.ads;

/**
 * Ad events of a banner view; subclasses override the ones they need.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    /**
     * Old form of the failure event. The views report failures through the LoadAdError form, which
     * passes the code on to this one, so listeners written for either form hear of it.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
