/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads). Maven Central serves no single
 * version holding both the old API (doubleclick.Publisher*, onAdFailedToLoad(int)) and the new one
 * (admanager.*, LoadAdError, interstitial.InterstitialAd.load) that the app calls. Own code written
 * from the callers; an ad service, so it loads no ad: every load reports "no fill".
 */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * No-fill error code reported for every request.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    protected AdRequest() {
    }

    public static class Builder {
        /**
         * Test devices matter only to a real ad network; no ad is loaded here.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
