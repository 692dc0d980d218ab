package talvoro.punjab.com.mivedex.colombia;

import android.view.View;
import android.view.ViewGroup;

import com.ixvevel.colombia.android.service.ColombiaAdManager;

/**
 * Makes a Colombia slot's view: an empty frame until an ad is delivered to it.
 */
public class ColombiaAdViewFactory {
    private final ColombiaAdUnit adUnit;
    private final ColombiaAdManager adManager;

    public ColombiaAdViewFactory(ColombiaAdUnit adUnit, ColombiaAdManager adManager) {
        this.adUnit = adUnit;
        this.adManager = adManager;
    }

    public View createView(View convertView, ViewGroup parent) {
        return new android.widget.FrameLayout(parent.getContext());
    }
}
