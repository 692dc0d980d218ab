/*
 * Loads a Google Mobile Ads interstitial, using an ad unit id read from shared preferences, and
 * keeps the loaded ad in a static field that every instance shares and getAd returns.
 */
package com.mivedex.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {
    /**
     * Turns true only after a successful load, which stops further createAd calls on this
     * instance; a failed load leaves it false, so createAd can try again.
     */
    public boolean call = false;
    private final Context ctx;
    private static InterstitialAd mInterstitialAd;

    public AdManager(Context context) {
        this.ctx = context;
    }

    public void createAd() {
        if (!call) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(ctx, SharedPreferenceUtils.getInstance(ctx).getStringValue("interstitial_id", "ca-app-pub-0000000000000000/0000000000"), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    call = true;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Returns null before any load has succeeded and after a failed load.
     */
    public InterstitialAd getAd() {
        return mInterstitialAd;
    }
}
