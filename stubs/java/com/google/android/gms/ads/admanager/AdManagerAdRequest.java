/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads). Maven Central serves no single
 * version holding both the old API (doubleclick.Publisher*, onAdFailedToLoad(int)) and the new one
 * (admanager.*, LoadAdError, interstitial.InterstitialAd.load) that the app calls. Own code written
 * from the callers; an ad service, so it loads no ad: every load reports "no fill".
 */
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {

    private AdManagerAdRequest() {
    }

    public static final class Builder extends AdRequest.Builder {

        /**
         * Network extras matter only to a real ad network; none is asked here.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
