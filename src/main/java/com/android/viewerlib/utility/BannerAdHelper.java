package com.android.viewerlib.utility;

import android.content.Context;
import android.view.ViewGroup;

import com.android.viewerlib.Viewerlib;

/**
 * Banner ad of a free volume, under the banner id set on Viewerlib. No ad network is reached
 * here, so the container stays empty.
 */
public class BannerAdHelper {
    private final ViewGroup container;

    public BannerAdHelper(Context context, ViewGroup container) {
        this.container = container;
    }

    public void loadAd() {
        MyLog.d("BannerAdHelper", "loadAd " + Viewerlib.getInstance().getEpaperBannerAdsId() + " into " + container);
    }
}
