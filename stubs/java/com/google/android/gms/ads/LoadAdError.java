/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads). Maven Central serves no single
 * version holding both the old API (doubleclick.Publisher*, onAdFailedToLoad(int)) and the new one
 * (admanager.*, LoadAdError, interstitial.InterstitialAd.load) that the app calls. Own code written
 * from the callers; an ad service, so it loads no ad: every load reports "no fill".
 */
package com.google.android.gms.ads;

/**
 * Why a load failed.
 */
public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ")";
    }
}
