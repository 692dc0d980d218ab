package talvoro.punjab.com.mivedex.admob;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives an AdMob slot's ad view, taken out of the row it was last shown in.
 */
public class AdmobAdViewFactory {
    private final AdmobAdUnit adUnit;

    public AdmobAdViewFactory(AdmobAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public View createView(View convertView, ViewGroup parent) {
        View view = adUnit.getAdView(parent.getContext());
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
