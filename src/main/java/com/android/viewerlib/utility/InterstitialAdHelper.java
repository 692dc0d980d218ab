package com.android.viewerlib.utility;

import android.app.Activity;

import com.android.viewerlib.Viewerlib;

/**
 * Interstitial ad of a free volume, under the interstitial id set on Viewerlib. No ad network is
 * reached here, so no ad shows.
 */
public class InterstitialAdHelper {

    public InterstitialAdHelper(Activity activity, String adUnitId) {
    }

    public void showAd() {
        MyLog.d("InterstitialAdHelper", "showAd " + Viewerlib.getInstance().getEpaperInterstitialAdsId());
    }

    public void onExit() {
        showAd();
    }
}
