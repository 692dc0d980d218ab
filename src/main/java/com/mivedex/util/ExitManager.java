/*
 * Builds one Ad Manager banner view, reading its size and ad unit id from shared preferences with
 * built-in defaults. Each instance runs createAd's setup only once. The view is kept in a static
 * field, so getAd returns the last view created by any instance, or null if none has been created.
 */
package com.mivedex.util;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class ExitManager {

    /**
     * Static, so a later instance's createAd replaces the view every instance's getAd returns.
     */
    static AdManagerAdView ad;
    private final Context ctx;

    /**
     * Set on the first createAd call; later calls on the same instance do nothing while it stays
     * true.
     */
    public boolean call = false;
    AdManagerAdRequest.Builder publisherAdRequestBuilder;

    public ExitManager(Context ctx) {
        this.ctx = ctx;
        publisherAdRequestBuilder = new AdManagerAdRequest.Builder();
    }

    public void createAd() {
        if (!call) {
            call = true;
            ad = new AdManagerAdView(ctx.getApplicationContext());
            String exitadssize = SharedPreferenceUtils.getInstance(ctx).getStringValue("exitadssize", "320X100");
            AdSize adsize = getAdSizef(exitadssize);
            ad.setAdSizes(adsize);
            ad.setAdUnitId(SharedPreferenceUtils.getInstance(ctx).getStringValue("exitads", "/0000000/ad_unit_id"));
            Bundle extras = new Bundle();
            // An empty extras bundle is registered for the AdMob adapter before the request is
            // built.
            publisherAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            if (ad != null && ad.isLoading() != true) {
                ad.loadAd(publisherAdRequestBuilder.build());
            }
        }
    }

    // Parses a "WIDTHXHEIGHT" string, falling back to 320x100
    public AdSize getAdSizef(String adsize) {
        AdSize getadsize;
        try {
            String[] adsizef = null;
            // "728X90" splits into 728 and 90. Blank input leaves the array null, and "300" or a
            // lowercase "320x100" gives one element, so indexing throws and the inner catch uses
            // 320 by 100. Non-numeric parts such as "aXb" fail parseInt, and the outer catch
            // returns 320 by 100.
            if (adsize.trim().length() > 0) {
                adsizef = adsize.split("X");
            }

            String height = "";
            String width = "";
            try {
                width = adsizef[0];
                height = adsizef[1];
            } catch (Exception e) {
                width = "320";
                height = "100";
            }

            int heightf = Integer.parseInt(height);
            int widthf = Integer.parseInt(width);
            getadsize = new AdSize(widthf, heightf);
            return getadsize;
        } catch (Exception e) {
            return new AdSize(320, 100);
        }

    }

    /**
     * Null until some instance has called createAd.
     */
    public AdManagerAdView getAd() {
        return ad;
    }


}
