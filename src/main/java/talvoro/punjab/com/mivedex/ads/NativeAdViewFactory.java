/*
 * Each call builds a new NativeExpressAdView, sets the unit's id and starts an ad request.
 */
package talvoro.punjab.com.mivedex.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Makes a native ad slot's view for a section list's row, loading its ad.
 */
public class NativeAdViewFactory {
    private final AdUnit adUnit;
    private final int layoutType;

    public NativeAdViewFactory(AdUnit adUnit, int layoutType) {
        this.adUnit = adUnit;
        this.layoutType = layoutType;
    }

    public View createView(View convertView, ViewGroup parent) {
        // A new view and request are made on every call, so rows never share an ad view, and each
        // new row causes another load.
        NativeExpressAdView adView = new NativeExpressAdView(parent.getContext());
        adView.setAdUnitId(adUnit.adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
