/*
 * Builds and loads the mid-story Ad Manager banner. On its first call for an instance, createAd
 * makes a new view on the application context, sizes it from the stored "WIDTHXHEIGHT" text, sets
 * the stored unit id and loads it, and getAd returns that view. The view sits in a static field,
 * so all instances share it and the latest createAd on any of them replaces it.
 */
package com.mivedex.util;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class MidStoryPublisherManager {
    AdManagerAdRequest.Builder publisherAdRequestBuilder;
    private final Context ctx;
    /**
     * Static, so getAd returns null on every instance until some instance runs createAd, and each
     * later first run on a new instance replaces it.
     */
    static AdManagerAdView ad;
    /**
     * Limits createAd to a single run per instance. It is public, so clearing it allows another
     * run.
     */
    public boolean call;


    public MidStoryPublisherManager(Context context) {
        call = false;
        this.ctx = context;
        publisherAdRequestBuilder = new AdManagerAdRequest.Builder();
    }

    public void createAd() {
        if (call) {
        } else {
            call = true;
            // Using the application context keeps this shared, long-lived view from holding the
            // calling activity.
            ad = new AdManagerAdView(ctx.getApplicationContext());

            // With the default "300X250" this gives 300x250; getAdSizef holds the fallbacks.
            AdSize customAdSize = getAdSizef(SharedPreferenceUtils.getInstance(ctx).getStringValue("dfp_story_mid_size", "300X250"));
            ad.setAdSizes(customAdSize);
            ad.setAdUnitId(SharedPreferenceUtils.getInstance(ctx).getStringValue("dfp_story_page_mid", "YOUR_MID_ARTICLE_AD_UNIT_ID"));

            if (publisherAdRequestBuilder.build() != null) {
                publisherAdRequestBuilder
                        .addNetworkExtrasBundle(AdMobAdapter.class, new Bundle());
                if (ad != null) {
                    if (!ad.isLoading()) {
                        if (publisherAdRequestBuilder != null)
                            try {
                                ad.loadAd(publisherAdRequestBuilder.build());
                            } catch (OutOfMemoryError e) {
                                // The error is printed and swallowed, and because call stays true
                                // no retry happens.
                                e.printStackTrace();
                            }
                    }
                }
            }

        }
    }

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
            // A missing part falls back to 300x250; unparsable numbers fall back to 320x100 below
            try {
                // An empty or one-part size such as "300" throws here and falls back to 300x250.
                // Numbers that fail to parse, or null text, end in 320x100.
                widthText = adTypeSize1[0];
                heightText = adTypeSize1[1];

            } catch (Exception ae) {
                widthText = "300";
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

    public AdManagerAdView getAd() {
        return ad;
    }
}
