/*
 * Builds one Ad Manager banner and loads it, using the ad unit id and "WIDTHXHEIGHT" size stored
 * under the STORYPAGE_CUSTOM1 keys. createAd reads both values through SharedPreferenceUtils,
 * turns the size into an AdSize with getAdSizef, sets up the view and starts the load. getAd
 * returns null until createAd has run. The call flag limits creation to once per instance.
 */
package com.mivedex.util;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class FirstBannerPublisherManager {
    /**
     * Set by the first createAd, and never cleared here, so later createAd calls on this instance
     * do nothing.
     */
    public boolean call = false;
    private final Context ctx;
    AdManagerAdView ad;
    AdManagerAdRequest.Builder publisherAdRequestBuilder = new AdManagerAdRequest.Builder();

    public FirstBannerPublisherManager(Context ctx) {
        this.ctx = ctx;
    }

    public void createAd() {

        //Loads the banner ad only once
        if (!call) {
            call = true;
            ad = new AdManagerAdView(ctx);
            // When no size has been stored, the default "320X100" gives a 320 by 100 view.
            AdSize adSize = getAdSizef(SharedPreferenceUtils.getInstance(ctx).getStringValue(SharedPreferenceUtils.STORYPAGE_CUSTOM1_SIZE, "320X100"));
            ad.setAdSizes(adSize);
            ad.setAdUnitId(SharedPreferenceUtils.getInstance(ctx).getStringValue(SharedPreferenceUtils.STORYPAGE_CUSTOM1, "/00000000/your_ad_unit_1"));
            if (publisherAdRequestBuilder.build() != null) {
                // Adds an empty extras bundle for the AdMob adapter to the builder, so the request
                // built below carries it.
                publisherAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, new Bundle());
                if (ad != null && !ad.isLoading()) {
                    try {
                        ad.loadAd(publisherAdRequestBuilder.build());
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * The size is split on an upper-case X, so "320X100" gives 320 by 100. A blank string, or one
     * with no capital X such as "300x250", has no second part and falls back to 336 by 250. A null
     * string or non-numeric parts such as "aXb" reach the outer catch and give 320 by 100.
     */
    public AdSize getAdSizef(String size) {
        String adWidth = "336";
        String adHeight = "250";
        AdSize adsize;
        try {
            String[] list = null;
            if (size.trim().length() > 0) {
                list = size.split("X");
            }
            try {
                adWidth = list[0];
                adHeight = list[1];
            } catch (Exception ex) {
                adWidth = "336";
                adHeight = "250";
            }
            adsize = new AdSize(Integer.parseInt(adWidth), Integer.parseInt(adHeight));
        } catch (Exception e) {
            adsize = new AdSize(320, 100);
        }
        return adsize;
    }

    public AdManagerAdView getAd() {
        return ad;
    }
}
