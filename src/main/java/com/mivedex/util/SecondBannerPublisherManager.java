/*
 * Builds one Ad Manager banner from the ad unit id and size stored under the STORYPAGE_CUSTOM2
 * keys, and loads it once per instance, with getAdSizef turning the size string into an AdSize.
 * The view field is static, so every instance shares it. Each createAd that runs replaces that
 * shared view. getAd on any instance returns the most recently created view, or null if no
 * instance has run createAd yet.
 */
package com.mivedex.util;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Same as FirstBannerPublisherManager, but it uses the STORYPAGE_CUSTOM2 keys. The view is held
 * in a static field.
 */
public class SecondBannerPublisherManager {
    public boolean call = false;
    private final Context ctx;
    static AdManagerAdView ad;
    AdManagerAdRequest.Builder publisherAdRequestBuilder = new AdManagerAdRequest.Builder();

    public SecondBannerPublisherManager(Context ctx) {
        this.ctx = ctx;
    }

    public void createAd() {
        // This flag belongs to the instance, but the view it guards is static. A new instance
        // therefore builds a new view and replaces the one other instances return.
        if (!call) {
            call = true;
            // The view is built on the application context, not on the context given to the
            // constructor, because the static field keeps it beyond the life of any one instance.
            ad = new AdManagerAdView(ctx.getApplicationContext());
            AdSize adSize = getAdSizef(SharedPreferenceUtils.getInstance(ctx).getStringValue(SharedPreferenceUtils.STORYPAGE_CUSTOM2_SIZE, "320X100"));
            ad.setAdSizes(adSize);
            ad.setAdUnitId(SharedPreferenceUtils.getInstance(ctx).getStringValue(SharedPreferenceUtils.STORYPAGE_CUSTOM2, "/00000000/your_ad_unit_2"));
            if (publisherAdRequestBuilder.build() != null) {
                // Adds an empty AdMob adapter extras bundle to this instance's builder, so the
                // request built below carries it.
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
     * "320X100" yields 320 by 100. Text without an upper-case X, including a blank string, yields
     * 336 by 250. A null string or non-numeric parts yield 320 by 100.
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
