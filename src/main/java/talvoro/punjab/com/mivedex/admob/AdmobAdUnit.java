package talvoro.punjab.com.mivedex.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * An AdMob slot of the home screen: its unit id and, once made, its ad view, so a slot bound
 * again keeps its ad.
 */
public class AdmobAdUnit {
    private final String adUnitId;
    private NativeExpressAdView adView;

    public AdmobAdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    NativeExpressAdView getAdView(Context context) {
        if (adView == null) {
            adView = new NativeExpressAdView(context);
            adView.setAdUnitId(adUnitId);
            adView.loadAd(new AdRequest.Builder().build());
        }
        return adView;
    }
}
