/*
 * Builds and loads one bottom-of-story banner. The constructor makes the AdView, and createAd
 * sizes it from a stored "WIDTHXHEIGHT" string, sets the unit id from preferences and loads it
 * once per instance. getAd hands the view to whatever shows it, and getAdSizef turns the size text
 * into an AdSize with fixed fallbacks.
 */
package com.mivedex.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class BottomStoryPublisherManager {
    AdManagerAdRequest.Builder publisherAdRequestBuilder;
    private final Context ctx;
    AdSize customAdSize;
    AdView ad;
    /**
     * Set by the first createAd so later calls do nothing. It is public, so setting it back to
     * false lets createAd run again on the same view.
     */
    public boolean call;


    public BottomStoryPublisherManager(Context context) {
        call = false;
        this.ctx = context;
        publisherAdRequestBuilder = new AdManagerAdRequest.Builder();
        ad = new AdView(context);
    }

    public void createAd() {

        if (call) {
        } else {
            call = true;
            Log.d("StrictMode", "createAd:StrictMode ");

            // The split is on an upper-case X: "300X250" gives 300x250, but "300x250" has no X, so
            // it takes the 336x250 fallback.
            customAdSize = getAdSizef(SharedPreferenceUtils.getInstance(ctx).getStringValue("dfp_story_bottom_size", "300X250"));
            ad.setAdSize(customAdSize);
            ad.setAdUnitId(SharedPreferenceUtils.getInstance(ctx).getStringValue("dfp_story_page_bottom", "YOUR_BOTTOM_STORY_AD_UNIT_ID"));

            if (publisherAdRequestBuilder.build() != null) {
                // Adds an empty AdMob extras bundle to the builder, so the request built below
                // carries it.
                publisherAdRequestBuilder
                        .addNetworkExtrasBundle(AdMobAdapter.class, new Bundle());
                if (ad != null) {
                    if (!ad.isLoading()) {
                        try {
                            ad.loadAd(publisherAdRequestBuilder.build());
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Blank text leaves the array null, which falls back to 336x250. Null text throws on trim and,
     * like "abcX250", ends in 320x100.
     */
    public AdSize getAdSizef(String adTypeSize) {
        AdSize adSizeToSend;
        AdSize retAdSize;
        try {
            String[] adTypeSize1 = null;
            if (adTypeSize.trim().length() > 0) {
                adTypeSize1 = adTypeSize.split("X");
            }
            String widthText;
            String heightText;
            // A missing part falls back to 336x250; unparsable numbers fall back to 320x100 below
            try {
                widthText = adTypeSize1[0];
                heightText = adTypeSize1[1];

            } catch (Exception ae) {
                widthText = "336";
                heightText = "250";
            }
            retAdSize = new AdSize(Integer.parseInt(widthText), Integer.parseInt(heightText));
            adSizeToSend = retAdSize;

        } catch (Exception e) {
            retAdSize = new AdSize(320, 100);
            adSizeToSend = retAdSize;
        }
        return adSizeToSend;
    }

    /**
     * Returns the constructor's view even before createAd, when it has no size or unit id yet.
     */
    public AdView getAd() {
        return ad;
    }
}
